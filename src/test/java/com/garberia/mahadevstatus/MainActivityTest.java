/*
 * Launches the app through its launcher intent and checks the whole start screen. Both caches must
 * parse, giving 5 text and 4 image statuses, and the rows and grid cells must render. A tap on
 * either list must open the right viewer with its position, and a reminder alarm must be pending.
 * Optionally saves a screenshot of the finished screen.
 */
package com.garberia.mahadevstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.UI.MainActivity;
import com.garberia.mahadevstatus.UI.StatusActivity;
import com.garberia.mahadevstatus.imagestatus.ImageStatusActivity;
import com.garberia.mahadevstatus.imagestatus.models.ImageStatusModel;
import com.garberia.mahadevstatus.models.StatusModel;
import com.garberia.mahadevstatus.utils.Utility;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Test
    public void launcherCachesListsAndOpensTheViewers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Proves that the manifest's launcher entry points at MainActivity, not only that the
        // class works when started directly.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Gson gson = new Gson();
        // Reads back through readFromFile, the same path the viewers use, so this checks the
        // copies rather than the assets.
        assertEquals(5, gson.fromJson(Utility.readFromFile(activity, "mahadev_status"), StatusModel.class).getStatus().size());
        assertEquals(4, gson.fromJson(Utility.readFromFile(activity, "mahadev_status_image"), ImageStatusModel.class).getStatus().size());

        RecyclerView statuses = activity.findViewById(R.id.rcvStatus);
        RecyclerView images = activity.findViewById(R.id.rcvImageStatus);
        // Waits on the fourth cell's drawable because images load off the main thread. The row
        // count is checked afterwards, once those idles have laid the list out.
        Host.waitUntil(() -> images.getChildCount() == 4
                && ((ImageView) images.getChildAt(3).findViewById(R.id.inf_status_iv_status)).getDrawable() != null);
        assertEquals(5, statuses.getChildCount());
        assertEquals("Om Namah Shivaya", ((TextView) statuses.getChildAt(1)).getText().toString());

        // Set the screenshot system property to a file path to get a PNG of the decor view.
        // Without it, this step is skipped.
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(screenshot));
        }

        statuses.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), started.getComponent().getClassName());
        // Row 1 must arrive as pos 1; a value of -1 would mean the extra is missing.
        assertEquals(1, started.getIntExtra("pos", -1));

        images.getChildAt(1).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageStatusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pos", -1));

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any pending alarm passes; its time and intent are not checked.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
