/*
 * Opens the image viewer at position 1 of the four cached images. Checks the paging limits, the
 * missing-cache path, saving, sharing and the title bar's back action. Each test begins from a
 * fresh app start, so the cache files exist unless a test deletes them.
 */
package com.garberia.mahadevstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.garberia.mahadevstatus.imagestatus.ImageStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageStatusActivityTest {
    private ImageStatusActivity activity;
    private ViewPager pager;

    @Before
    public void startAtSecondImage() throws Exception {
        Host.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageStatusActivity.class).putExtra("pos", 1);
        activity = Robolectric.buildActivity(ImageStatusActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.viewpager);
        // Three children means pages 0, 1 and 2 exist around page 1 under the pager's default
        // one-page offscreen limit. The wait also requires page 1's image to be drawn.
        Host.waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 3
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.inf_status_tv_status)).getDrawable() != null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    @Test
    public void pagerStartsAtPosAndStopsAtBothEnds() {
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // From 1, the first prev reaches 0 and the second must leave it there. Then four nexts
        // from 0 pass 1, 2 and 3 and stop at the last index.
        click(R.id.inf_status_iv_prev);
        click(R.id.inf_status_iv_prev);
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            click(R.id.inf_status_iv_next);
        }
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void opensWithoutTheCacheFileAndNextStaysPut() {
        activity.deleteFile("mahadev_status_image.txt");
        // Built without an intent, so there is no pos extra. With no cache file, the viewer must
        // still open, show the toast and keep next at 0.
        ImageStatusActivity fresh = Robolectric.buildActivity(ImageStatusActivity.class).setup().get();
        Host.idle();
        assertEquals("Records not available.", ShadowToast.getTextOfLatestToast());
        fresh.findViewById(R.id.inf_status_iv_next).performClick();
        assertEquals(0, ((ViewPager) fresh.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void copyIconSavesThePageIntoThePickedDocument() throws Exception {
        click(R.id.inf_status_iv_copy);
        Host.assertSavedIntoPickedDocument(activity);
    }

    @Test
    public void shareIconSendsThePageThroughTheFileProvider() throws Exception {
        click(R.id.inf_status_iv_share);
        Host.assertSharedJpeg(activity);
    }

    @Test
    public void titleBarGoesBack() {
        click(R.id.tvActionTitle);
        assertTrue(activity.isFinishing());
    }
}
