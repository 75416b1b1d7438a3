/*
 * Exercises the text status editor opened at position 1 of the five cached statuses. Covers
 * stepping through statuses, a missing or empty cache, the style panels, dragging the quote,
 * backgrounds from the app or a gallery, copying, sharing as text or image, and saving. Rendered
 * colours are checked by drawing the background view into a bitmap and reading its centre pixel.
 * Every wait polls through Host until a load finishes.
 */
package com.garberia.mahadevstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.UI.StatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatusActivityTest {
    /**
     * Centre pixel of the background the editor shows first. It is waited for in setup and again
     * after a cancelled gallery pick.
     */
    private static final int DEFAULT_BACKGROUND = 0xFFBF360C;
    private ActivityController<StatusActivity> controller;
    private StatusActivity activity;
    private TextView quote;

    @Before
    public void startAtSecondStatus() throws Exception {
        Host.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class).putExtra("pos", 1);
        // The controller is kept so a test can drive the lifecycle through to destroy.
        controller = Robolectric.buildActivity(StatusActivity.class, intent).setup();
        activity = controller.get();
        quote = activity.findViewById(R.id.tvQuote);
        // Setup waits for the default background to render, so every test begins with loading
        // done.
        Host.waitUntil(() -> backgroundColour() == DEFAULT_BACKGROUND);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    private void pick(int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // picked position must be on screen.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
    }

    private int backgroundColour() {
        ImageView background = activity.findViewById(R.id.ivBackground);
        if (background.getDrawable() == null) {
            // 0 is fully transparent and never equals an opaque colour, so a wait keeps polling
            // until the drawable arrives.
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void showsTheStatusAtPosAndStopsAtBothEnds() {
        assertEquals("Om Namah Shivaya", quote.getText().toString());
        // ll_prev and iv_prev both step back: the first moves from 1 to 0, and the second hits the
        // start and shows the toast.
        click(R.id.ll_prev);
        click(R.id.iv_prev);
        assertEquals("This is the First status, please press next for more", ShadowToast.getTextOfLatestToast());
        assertEquals("हर हर महादेव", quote.getText().toString());
        // From 0, four nexts reach index 4, the last of five. The fifth shows the end toast while
        // the text stays put.
        for (int i = 0; i < 5; i++) {
            click(R.id.iv_next);
        }
        assertEquals("That's all, New status will be added soon", ShadowToast.getTextOfLatestToast());
        assertEquals("शिव ही सत्य है, शिव ही सुंदर है", quote.getText().toString());
    }

    @Test
    public void opensWithAMissingOrEmptyCacheFileAndNextPrevAndTextShareStayPut() throws Exception {
        activity.deleteFile("mahadev_status.txt");
        // No pos extra and no cache file: the editor must still open with an empty quote, and
        // next, prev and share-as-text must do nothing.
        StatusActivity fresh = Robolectric.buildActivity(StatusActivity.class).setup().get();
        assertEquals("Records not available.", ShadowToast.getTextOfLatestToast());
        fresh.findViewById(R.id.iv_next).performClick();
        fresh.findViewById(R.id.iv_prev).performClick();
        fresh.findViewById(R.id.ll_share).performClick();
        Host.pickInDialog(0);
        assertNull(shadowOf(fresh).getNextStartedActivity());
        assertEquals("", ((TextView) fresh.findViewById(R.id.tvQuote)).getText().toString());

        // Now an empty file exists, so readFromFile returns an empty string rather than null, and
        // that path must be handled too.
        activity.openFileOutput("mahadev_status.txt", Context.MODE_PRIVATE).close();
        fresh = Robolectric.buildActivity(StatusActivity.class).setup().get();
        fresh.findViewById(R.id.iv_next).performClick();
        assertEquals("", ((TextView) fresh.findViewById(R.id.tvQuote)).getText().toString());
    }

    @Test
    public void eachPanelOpensAloneAndItsOkClosesIt() {
        int[] holders = {R.id.ll_font_holder, R.id.ll_hindi_font_holder, R.id.ll_text_size_holder, R.id.ll_text_color_holder};
        // This test opens the Hindi font and colour panels through their iv_ ids, while the next
        // test uses the ll_ ids, so both controls are covered between them.
        int[] buttons = {R.id.ll_font, R.id.iv_font_hindi, R.id.ll_size, R.id.iv_color_picker};
        int[] oks = {R.id.iv_font_ok, R.id.iv_hindi_font_ok, R.id.iv_size_ok, R.id.iv_text_color_ok};
        for (int i = 0; i < holders.length; i++) {
            click(buttons[i]);
            for (int holder : holders) {
                assertEquals(holder == holders[i] ? View.VISIBLE : View.GONE, activity.findViewById(holder).getVisibility());
            }
            // While any panel is open the bottom bar is hidden, and that panel's OK brings the bar
            // back.
            assertEquals(View.GONE, activity.findViewById(R.id.llBottomParent).getVisibility());
            click(oks[i]);
            assertEquals(View.GONE, activity.findViewById(holders[i]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottomParent).getVisibility());
        }
    }

    @Test
    public void fontsColourAndSizeRestyleTheQuote() {
        click(R.id.ll_font);
        pick(R.id.rcvFonts, 1);
        RecyclerView fonts = activity.findViewById(R.id.rcvFonts);
        // assertSame holds because the picker hands on the row's own Typeface instance.
        assertSame(((TextView) fonts.findViewHolderForAdapterPosition(1).itemView).getTypeface(), quote.getTypeface());

        click(R.id.ll_font_hindi);
        pick(R.id.rcvHindiFonts, 2);
        RecyclerView hindiFonts = activity.findViewById(R.id.rcvHindiFonts);
        assertSame(((TextView) hindiFonts.findViewHolderForAdapterPosition(2).itemView).getTypeface(), quote.getTypeface());

        click(R.id.ll_color_picker);
        pick(R.id.rcvTextColor, 1);
        assertEquals(0xFFFFEB3B, quote.getCurrentTextColor());

        SeekBar size = activity.findViewById(R.id.sb_fontsize);
        size.setProgress(40);
        // At xhdpi with the default font scale, 20sp is 40 pixels, and both progress values must
        // give that size.
        float twentySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics());
        assertEquals(twentySp, quote.getTextSize(), 0.01f);
        size.setProgress(130);
        assertEquals(twentySp, quote.getTextSize(), 0.01f);
    }

    @Test
    public void dragMovesTheQuote() {
        float x = quote.getX();
        float y = quote.getY();
        long now = SystemClock.uptimeMillis();
        // Down at (100, 100) then a move to (130, 60) gives +30 and -40 through the drag
        // listener's stored offset, as long as the quote does not reach its parent's edge.
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 60, 0));
        assertEquals(x + 30, quote.getX(), 0.01f);
        assertEquals(y - 40, quote.getY(), 0.01f);
    }

    @Test
    public void backgroundsPanelSetsThePickedBackground() throws Exception {
        click(R.id.ll_change_bg);
        // Dialog choice 1 opens the built-in backgrounds panel; choice 0 is the gallery, used in
        // the next test.
        Host.pickInDialog(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bg_holder).getVisibility());
        pick(R.id.rcvBackgrounds, 2);
        Host.waitUntil(() -> backgroundColour() == 0xFF1A237E);
    }

    @Test
    public void galleryPickBecomesTheBackgroundAndCancelRestoresTheDefault() throws Exception {
        // Storage permissions are granted before the gallery choice, so the test does not depend
        // on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.iv_change_bg);
        Host.pickInDialog(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The returned Uri points at a bundled asset image, whose centre renders as 0xFF0277BD.
        Intent picked = new Intent().setData(Uri.parse("file:///android_asset/images/status3.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        Host.waitUntil(() -> backgroundColour() == 0xFF0277BD);

        click(R.id.iv_change_bg);
        Host.pickInDialog(0);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick returns no data, and the editor must show a toast and go back to the
        // default background.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> backgroundColour() == DEFAULT_BACKGROUND);
    }

    @Test
    public void copyPutsTheStatusAndStoreLinkOnTheClipboard() {
        click(R.id.ll_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The status, a blank line, then the app's store link as built by Utility.getAppUrl.
        assertEquals("Om Namah Shivaya\n\nhttps://play.google.com/store/apps/details?id=com.garberia.mahadevstatus",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Status Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsTextSendsTheStatusAndAppLink() {
        click(R.id.ll_share);
        Host.pickInDialog(0);
        // The chooser wraps the ACTION_SEND intent that carries the text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Om Namah Shivaya\n\nGet this app for more Mahadev status https://play.google.com/store/apps/details?id=com.garberia.mahadevstatus",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsImageSendsTheCaptureAndDestroyRemovesIt() throws Exception {
        click(R.id.iv_share);
        Host.pickInDialog(1);
        Host.assertSharedJpeg(activity);

        File share = new File(activity.getFilesDir(), "share");
        // Exactly one capture file is written per share.
        assertEquals(1, share.list().length);
        controller.pause().stop().destroy();
        // Removal after destroy is polled for, since it may finish off the main thread.
        Host.waitUntil(() -> share.list().length == 0);
    }

    @Test
    public void saveWritesTheCaptureIntoThePickedDocument() throws Exception {
        click(R.id.ll_download);
        Host.assertSavedIntoPickedDocument(activity);
    }
}
