/*
 * Robolectric tests of the picture pager fragment inside MainActivity. They cover the page count
 * and banner, sharing and downloading the first picture into Pictures/<app name>, the
 * missing-permission path, a file name that would escape that folder, the preview button and the
 * screenshot size. Each test starts a fresh MainActivity, whose bundled database lists red.png
 * first. Asynchronous work is awaited through Await.until.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter.ImageSlideAdapter;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Badge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImagesFragmentTest {

    private MainActivity activity;
    private ImagesFragment fragment;
    private File folder;

    @Before
    public void start() {
        // setupActivity runs create, start and resume, so onCreate has added the pager fragment by
        // now.
        activity = Robolectric.setupActivity(MainActivity.class);
        fragment = (ImagesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pager);
        // A device already holds a Pictures folder on external storage.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        // Where pictures are expected to be saved; tests check for files inside it or for its
        // absence.
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + activity.getString(R.string.app_name));
    }

    /**
     * Looks inside the view holder at adapter position 0, so the first page must already be laid
     * out.
     */
    private View button(int id) {
        RecyclerView pager = fragment.getView().findViewById(R.id.list);
        return pager.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pagerPagesThroughTheImagesUnderALoadedBanner() throws InterruptedException {
        RecyclerView pager = fragment.getView().findViewById(R.id.list);
        assertEquals(MainActivity.imageList.size(), pager.getAdapter().getItemCount());
        View banner = fragment.getView().findViewById(R.id.unitAd);
        // The stub AdView posts its load to the main looper, so the banner shows only after Await
        // idles it.
        Await.until(() -> banner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareSavesThePngAndOpensAChooser() throws InterruptedException {
        grantStorage();
        button(R.id.share).performClick();
        // Checked right after the click: the progress view is shown before the save finishes.
        assertEquals(View.VISIBLE, ImagesFragment.shareProgress.getVisibility());
        // Waits for the chooser, which starts only after the picture is written.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // red.png because the first picture's address ends in that segment.
        File saved = new File(folder, "red.png");
        assertTrue(saved.length() > 0);
        assertEquals(View.GONE, ImagesFragment.shareProgress.getVisibility());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutPermissionShareAsksForItAndSavesNothing() {
        // Both buttons are tried without permission; only the last request is checked, and nothing
        // may be created or toasted.
        button(R.id.share).performClick();
        button(R.id.download).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(folder.exists());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aNoteThatLeavesTheFolderSavesNothing() throws InterruptedException {
        grantStorage();
        ImageSlideAdapter adapter = new ImageSlideAdapter(activity);
        // The encoded %2F makes the file name ../red.png, which would land in Pictures itself;
        // neither call may write it, toast or leave progress shown.
        adapter.setImages(Collections.singletonList(new Badge(9, "file:///android_asset/pictures/..%2Fred.png")));
        // Called directly on a standalone adapter rather than through a click.
        adapter.shareImage(0);
        adapter.downloadImage(0);
        assertEquals(View.GONE, ImagesFragment.shareProgress.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(new File(folder.getParentFile(), "red.png").exists());
    }

    @Test
    public void downloadSavesThePngAndToastsThePath() throws InterruptedException {
        grantStorage();
        button(R.id.download).performClick();
        // The first toast is synchronous; the finishing toast comes later, with a newline before
        // the saved path.
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        File saved = new File(folder, "red.png");
        Await.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Download Finish"));
        assertEquals("Download Finish \n" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void viewButtonPreviewsThatPicture() {
        button(R.id.view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.imageList.get(0).getUrl(), MainActivity.imageUrl);
    }

    @Test
    public void screenShotHasTheContainerSize() throws InterruptedException {
        View container = fragment.getView().findViewById(R.id.container);
        // The bitmap appears asynchronously, so the test waits; its size must match the laid-out
        // container, whose width is first checked to be non-zero.
        fragment.takeScreenShot();
        Await.until(() -> fragment.getBitmap() != null);
        Bitmap bitmap = fragment.getBitmap();
        assertTrue(container.getWidth() > 0);
        assertEquals(container.getWidth(), bitmap.getWidth());
        assertEquals(container.getHeight(), bitmap.getHeight());
    }
}
