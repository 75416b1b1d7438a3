/*
 * Builds and posts one notification each time the alarm broadcast arrives. onReceive fills two
 * parallel lists, one of titles and one of body texts, with 22 entries each. It then picks one
 * random index into pos that selects both the title and the text. A tap on the notification opens
 * MainActivity through a PendingIntent. Both the PendingIntent request code and the notification
 * id are NotificationHelper.ALARM_TYPE_RTC, so each new alarm replaces the previous notification
 * instead of stacking. buildLocalNotification reads titleList, textList and pos, so it only works
 * after onReceive has filled them.
 */
package com.garberia.mahadevstatus.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.UI.MainActivity;
import com.garberia.mahadevstatus.utils.Utility;

import java.util.ArrayList;

/**
 * onReceive() method of this class will be called when alarm triggers. Here we will build the notification.
 */

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The two lists are paired by index: the title at position n goes with the text at position n.
     */
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<String> textList = new ArrayList<>();

    /**
     * Index shared by both lists, set in onReceive before buildLocalNotification reads it.
     */
    int pos = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The entries are appended on every call to onReceive, since the lists are instance fields
        // and are never cleared.
        titleList.add("बोलो_हर_हर🚩🚩");
        titleList.add("हर हर महादेव");
        titleList.add("हर हर महादेव 🙏🙏🙏");
        titleList.add("\u200b#___\u091c\u092f_\u092e\u0939\u093e\u0915\u093e\u0932___");
        titleList.add("शिव सत्य है");
        titleList.add("शिव अनंत है");
        titleList.add("शिव शक्ति है");
        titleList.add("महादेव का त्यौहार");
        titleList.add("महाकाल का पुजारी");
        titleList.add("भस्मधारी महाकाल");

        titleList.add("ॐ नमः शिवाय्");
        titleList.add("🔥जय श्री महाकाल");
        titleList.add("जय श्री महादेव");


        titleList.add("महादेव की महफिल");
        titleList.add("बोलो_हर_हर🚩🚩");
        titleList.add("हर हर महादेव");
        titleList.add("हर हर महादेव 🙏🙏🙏");
        titleList.add("\u200b#___\u091c\u092f_\u092e\u0939\u093e\u0915\u093e\u0932___");
        titleList.add("शिव सत्य है");
        titleList.add("शिव अनंत है");
        titleList.add("शिव शक्ति है");
        titleList.add("महादेव का त्यौहार");


        textList.add("Aao Mahadev ke Darbar me");
        textList.add("10 new mahadev status added");
        textList.add("1000 mahadev status added");
        textList.add("530 mahadev status added");
        textList.add("Maine shayari add ki hai dekho");
        textList.add("\u0915\u094d\u092f\u093e \u0915\u0930\u0941 \u092e\u0948\u0902 \u0905\u092e\u0940\u0930 \u092c\u0928 \u0915\u0930\n" +
                ".\n" +
                ".\n" +
                "\u092e\u0947\u0930\u093e \u092e\u0939\u093e\u0926\u0947\u0935 \u0924\u094b \u092b\u0915\u0940\u0930\u094b\u0901 \u0915\u093e \u0926\u093f\u0935\u093e\u0928\u093e \u0939\u0948");
        textList.add("\u0939\u092e \u202a#\u200e\u092e\u0939\u093e\u0926\u0947\u0935\u202c \u0915\u0947 \u0926\u0940\u0935\u093e\u0928\u0947\u0939\u0948! \u0924\u093e\u0928 \u0915\u0947 \u202a#\u200e\u0938\u0940\u0928\u093e\u202c \u091a\u0932\u0924\u0947\u0939\u0948!\n" +
                "\u092f\u0947 #\u092e\u0939\u093e\u0926\u0947\u0935 \u0915\u093e \u091c\u0902\u0917\u0932 \u0939\u0948! \u092f\u0939\u093e\u0901 \u0936\u0947\u0930 \u202a#\u200e\u0936\u094d\u0930\u0940\u0930\u093e\u092e\u202c \u0915\u0947 \u092a\u0932\u0924\u0947\u0939\u0948!");
        textList.add("कैसे कह दूँ कि मेरी, हर दुआ बेअसर हो गई।\n" +
                "मैं जब जब भी रोया, मेरे भोलेनाथ को खबर हो गई ।");
        textList.add("\u0906\u091c \u202a#\u200eINDIA\u202c \u092e\u0947 \u202a#\u200eFOGG\u202c \u0928\u0939\u0940\n" +
                "\u092e\u0947\u0930\u0947 \u202a#\u200e\u092e\u0939\u093e\u0926\u0947\u0935\u202c \u0915\u0940 \u202a#\u200eMOJ\u202c \u091a\u0932 \u0930\u0939\u0940 \u0939\u0948");
        textList.add("\u0928\u093f\u0930\u093e\u0936 \u0928\u0939\u0940\u0902 \u0915\u0930\u0924\u0947 \u092c\u0938 \u090f\u0915 \u092c\u093e\u0930 \u0938\u091a\u094d\u091a\u0947 \u092e\u0928 \u0938\u0947 \u092d\u094b\u0932\u0947 \u0936\u0902\u0915\u0930 \u0938\u0947 \u092b\u093c\u0930\u093f\u092f\u093e\u0926 \u0915\u0930\u094b !!");
        textList.add("\u0938\u092c\u0938\u0947 \u092c\u0921\u093c\u093e \u0924\u0947\u0930\u093e \u0926\u0930\u092c\u093e\u0930 \u0939\u0948, \u0924\u0942 \u0939\u0940 \u0938\u092c \u0915\u093e \u092a\u093e\u0932\u0928\u0939\u093e\u0930 \u0939\u0948\n" +
                "\u0938\u091c\u093e \u0926\u0947 \u092f\u093e \u092e\u093e\u092b\u0940 \u092e\u0939\u093e\u0926\u0947\u0935, \u0924\u0942 \u0939\u0940 \u0939\u092e\u093e\u0930\u0940 \u0938\u0930\u0915\u093e\u0930 \u0939\u0948");
        textList.add("दिखावे की मोहब्बत से दूर रहता हूँ मैं….. इसलिए महाकाल के नशे मे चूर रहता हू मैं !!");
        textList.add("\u0928\u093f\u0939\u0940\u0930\u0947_\u092e\u094b\u0924\u0940_\u0914\u0930 \u091c\u0947\u0935\u0930\u093e\u0924_\u0924\u094b_\u0938\u0947\u0920_\u0932\u094b\u0917 \u092a\u0939\u0928\u0924\u0947 \u0939\u0948..!!#\u0939\u092e_\u0924\u094b \ud83d\udc80* *#\u092d\u094b\u0932\u0947_\u0915\u0947_\u092d\u0915\u094d\u0924_\u0939\u0948 \u0907\u0938\u0940\u0932\u093f\u090f \"\u0930\u0941\u0926\u094d\u0935\u093e\u0915\u094d\u0937\"  \u092a\u0939\u0928\u0924\u0947_\u0939\u0948..!!");
        textList.add("लगता है महादेव का त्यौहार आने वाला है।");
        textList.add("*मैं शिव हूँ।*  *मैं शिव हूँ।* *मैं शिव हूँ।*");
        textList.add("\u0939\u092e \u202a#\u200e\u092e\u0939\u093e\u0926\u0947\u0935\u202c \u0915\u0947 \u0926\u0940\u0935\u093e\u0928\u0947 \u0939\u0948! \u0924\u093e\u0928 \u0915\u0947 \u202a#\u200e\u0938\u0940\u0928\u093e\u202c \u091a\u0932\u0924\u0947 \u0939\u0948!");
        textList.add("\u092f\u0947 #\u092e\u0939\u093e\u0926\u0947\u0935 \u0915\u093e \u091c\u0902\u0917\u0932 \u0939\u0948! \u092f\u0939\u093e\u0901 \u0936\u0947\u0930 \u202a#\u200e\u0936\u094d\u0930\u0940\u0930\u093e\u092e\u202c \u0915\u0947 \u092a\u0932\u0924\u0947 \u0939\u0948!");
        textList.add("🙏भोलेनाथ के भक्त👦🏻 है 👍 इसलिये #भोले😘 बनकर फिरते");
        textList.add("\u0935\u0939\u0940 #\u0936\u0941\u0928\u094d\u092f \u0939\u0948 \u0935\u0939\u0940 #\u0907\u0915\u093e\u0908 \u091c\u093f\u0938\u0915\u0947 \u092d\u0940\u0924\u0930 \u092c\u0938\u093e #\u0936\u093f\u0935\u093e\u092f!");
        textList.add("महाकाल कि महेफील में बैठा किजिए साहब ।");

        textList.add("\u200e\u092e\u0948\u0901\u202c \u0914\u0930 \u202a\u092e\u0948\u0930\u093e\u202c \u202aBholenath\u202c \u0926\u094b\u0928\u094b \u0939\u0940 \u092c\u0919\u0947 \u202a\u092d\u0941\u0932\u0915\u094d\u0915\u0919\u202c \u0939\u0948.");
        textList.add("चिंता नहीं हैं#काल की…बस #कृपा बनी रहे #महाकाल की");

        // The bound passed is size - 1, which is 21 for the 22 texts. The same index is then used
        // for titleList, so both lists need at least as many entries as the largest value this can
        // return.
        pos = Utility.getRandomNum(textList.size() - 1);

        //This is the intent of PendingIntent
        Intent intentAction = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the tap
        // brings the user back to it.
        intentAction.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent with the same request code and
        // replaces its extras, rather than creating a second one.
        PendingIntent pIntent = PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC, intentAction, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder b = buildLocalNotification(context, pIntent);

        Notification notification = b.build();

        // Notifying with the same fixed id replaces any notification this receiver posted earlier.
        NotificationHelper.getNotificationManager(context).notify(NotificationHelper.ALARM_TYPE_RTC, notification);

    }

    /**
     * Builds the notification but does not post it. The caller decides when to build and notify.
     */
    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent) {
        // On Android 8.0 and later, this channel id must match a channel already registered with
        // the system, or the notification is not shown.
        return new NotificationCompat.Builder(context, "CH_ID_MAHADEV_STATUS")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(titleList.get(pos))
                .setContentText(textList.get(pos))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true);
    }
}
