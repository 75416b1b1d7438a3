/*
 * Gives the Robolectric activity tests one start-up path and one way to wait. idle advances the
 * paused main looper's clock, and waitUntil alternates that with real sleeps so image loading on
 * background threads can finish. The share and save checks read what the activity started, follow
 * the returned Uri or file, and compare the bytes written.
 */
package com.garberia.mahadevstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.garberia.mahadevstatus.UI.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the activity tests share: starting the app, letting the main looper and the image loaders'
 * threads run until what a test waits for is done, and the checks of a share and a save.
 */
public class Host {
    /**
     * Starts the app as its launcher does, which caches the statuses. FileProvider keeps its paths
     * in a static cache, while every test gets a files folder of its own, so that cache is emptied.
     */
    public static void startApp() throws Exception {
        // sCache is a private static field of FileProvider. Reaching it by reflection ties these
        // tests to that library's internals.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup drives create, start, resume and visible, so MainActivity writes the .txt caches
        // that the viewers read.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle() {
        // Advances the main looper's virtual clock by 400 ms, running every task posted for that
        // window, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Allows up to 100 rounds before failing: about five seconds of real time and 40 seconds
        // of virtual time.
        for (int i = 0; i < 100; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The real sleep lets loader threads, which the looper clock does not drive, make
            // progress.
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Picks the item at position in the dialog that is showing. */
    public static void pickInDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        // getChildAt takes an index among the laid-out rows, which matches the list position only
        // while the list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Checks that the activity's last start is a share of a JPEG through the FileProvider. */
    public static void assertSharedJpeg(Activity activity) throws Exception {
        // The activity starts a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Dropping the last path segment leaves the authority and folder; for example,
        // .../share/x.jpeg becomes .../share/.
        assertEquals("content://com.garberia.mahadevstatus/share/", image.toString().replaceAll("[^/]*$", ""));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] jpeg = new byte[3];
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            in.read(jpeg);
        }
        // The JPEG start-of-image marker followed by the first byte of the next marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, jpeg);
    }

    /**
     * Checks that the activity's last start asks for a new document (request 3), then picks one
     * and checks that it receives the capture's bytes.
     */
    public static void assertSavedIntoPickedDocument(Activity activity) throws Exception {
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals(3, create.requestCode);
        File document = new File(activity.getCacheDir(), "saved.jpeg");
        document.createNewFile();
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        // The suggested document title is the capture's file name under files/share, so the saved
        // bytes are compared against that file.
        File capture = new File(activity.getFilesDir(), "share/" + create.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(capture.length() > 0);
        assertArrayEquals(Files.readAllBytes(capture.toPath()), Files.readAllBytes(document.toPath()));
        assertEquals(activity.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
    }
}
