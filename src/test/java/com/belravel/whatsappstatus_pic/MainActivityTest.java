/*
 * Drives MainActivity end to end on a fixed set of files: two status images, one status video and
 * one saved image. Each test starts a new activity and shows a tab through the ViewPager. It lays
 * out that tab's grid at a set size and presses cells. It then checks the static state of
 * MainActivity and the fragments, the files in savedImages, the toasts and the started intents.
 */
package com.belravel.whatsappstatus_pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belravel.whatsappstatus_pic.advertise_manager.FullScreen_Ads;
import com.google.android.gms.ads.InterstitialAd;
import com.belravel.whatsappstatus_pic.all_activity.MainActivity;
import com.belravel.whatsappstatus_pic.all_activity.VideoPlayer;
import com.belravel.whatsappstatus_pic.all_activity.ViewImageActivity;
import com.belravel.whatsappstatus_pic.all_fragment.Image_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Saved_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Videos_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StatusesTest {
    /**
     * The folder that MainActivity's download writes to, kept so its files can be counted.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        saved = new File(app.getFilesDir(), "savedImages");
        saved.mkdirs();
        writeImage(new File(statuses, "a.jpg"));
        writeImage(new File(statuses, "b.jpg"));
        // Only a file with the .mp4 name is needed; no test here decodes its bytes.
        Files.write(new File(statuses, "c.mp4").toPath(), new byte[]{0, 0, 0, 24});
        // Named in the 17-digit form that downloads get, so the Saved tab starts with one item.
        writeImage(new File(saved, "20260101010101001.jpg"));
        // Granted before start, so onCreate asks for nothing and each grid loads when its view is
        // made.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void writeImage(File file) throws Exception {
        // A real 4x4 JPEG written with ImageIO, so the file is a decodable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Starts MainActivity as Android does and shows the tab at index. */
    private MainActivity start(ActivityController<MainActivity> controller, int tab) {
        // setup runs create, start, postCreate and resume, and makes the activity visible.
        MainActivity activity = controller.setup().get();
        showTab(activity, tab);
        return activity;
    }

    private static void showTab(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        // Idling the main looper lets the pager create the page's fragment and its view, which
        // sets the static grid field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the tab, laid out as on a screen. */
    private static RecyclerView grid(int tab) {
        RecyclerView grid = tab == 0 ? Image_Fragment.recyclerview : tab == 1 ? Videos_Fragment.recyclerview : Saved_Fragment.recyclerview;
        // Without a measure and a layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static View item(RecyclerView grid, int position) {
        // Returns the image_media view of the cell at that position; grid must have laid the
        // holder out first.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_media);
    }

    @Test
    public void startsOnThreeTabsListingStatusesAndSaved() {
        // Taken before start, to show that onCreate creates a new ad rather than keeping the
        // earlier one.
        InterstitialAd earlierAd = FullScreen_Ads.getInstance().getAd();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 0);
        assertEquals("Status Saver", MainActivity.toolbar.getTitle().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // a.jpg and b.jpg; the .mp4 goes only to the Videos tab.
        assertEquals(2, grid(0).getAdapter().getItemCount());
        showTab(activity, 1);
        RecyclerView videos = grid(1);
        assertEquals(1, videos.getAdapter().getItemCount());
        // Video cells show a play button.
        assertEquals(View.VISIBLE, videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_btn).getVisibility());
        showTab(activity, 2);
        assertEquals(1, grid(2).getAdapter().getItemCount());
        assertNotNull(FullScreen_Ads.getInstance().getAd());
        assertNotSame(earlierAd, FullScreen_Ads.getInstance().getAd());
    }

    @Test
    public void missingStatusesFolderGivesEmptyTabs() {
        // The folder is emptied first because File.delete does not remove a directory that still
        // has files.
        for (File file : statuses.listFiles()) {
            file.delete();
        }
        statuses.delete();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 0);
        assertEquals(0, grid(0).getAdapter().getItemCount());
        showTab(activity, 1);
        assertEquals(0, grid(1).getAdapter().getItemCount());
    }

    @Test
    public void asksForStoragePermissionAndLoadsOnceGranted() throws Exception {
        // Denied so that onCreate makes the request. The file added afterwards shows only because
        // the granted answer reloads the Images grid: a, b and d make 3.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 0);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        writeImage(new File(statuses, "d.png"));
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, grid(0).getAdapter().getItemCount());
    }

    @Test
    public void tappingAnImageShowsIt() {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 0);
        item(grid(0), 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a new ViewImageActivity, as Android would do on
        // launch.
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        ImageView image = (ImageView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shadow bitmap records the path it was decoded from, which must be the tapped item's
        // path.
        assertEquals(Image_Fragment.allStatusList.get(0).getPath(), shadowOf(shown).getCreatedFromPath());
    }

    @Test
    public void aVideoPlaysInVideoPlayerAndItsDownloadShowsOnSaved() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller, 1);
        item(grid(1), 0).performClick();
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(statuses, "c.mp4").getAbsolutePath(), intent.getStringExtra("videoPath"));
        assertEquals("videoFrag", intent.getStringExtra("type"));
        assertTrue(viewer.isFinishing());

        // The main activity is paused and stopped as when the player covers it, then restarted and
        // resumed as when the player is left. The resume must reload Saved, giving the fixture
        // file plus the download, 2.
        controller.pause().stop();
        Robolectric.buildActivity(VideoPlayer.class, intent).setup().get().findViewById(R.id.download).performClick();
        controller.restart().resume();
        assertEquals(2, Saved_Fragment.listFiles.size());
    }

    @Test
    public void selectedImagesAreSavedAsFilesOfTheirOwn() {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 0);
        RecyclerView images = grid(0);
        item(images, 0).performLongClick();
        // A fresh grid(0) follows each press, so the next cell is found in a laid-out grid.
        item(grid(0), 0).performLongClick();
        images = grid(0);
        item(images, 1).performClick();
        // The title shows the count of checked items: both images.
        assertEquals("2 Selected", MainActivity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, MainActivity.download.getVisibility());
        MainActivity.download.performClick();
        // The fixture file plus one copy per image; the names differ because of the millisecond
        // steps in downloadSelected.
        assertEquals(3, saved.listFiles().length);
        assertEquals(View.GONE, MainActivity.modify_image_tool.getVisibility());
        showTab(activity, 2);
        assertEquals(3, grid(2).getAdapter().getItemCount());

        showTab(activity, 0);
        item(grid(0), 0).performLongClick();
        // Deleting the source makes the copy fail. The failure must be reported without writing a
        // file, so the count stays 3.
        new File(Image_Fragment.allStatusList.get(0).getPath()).delete();
        MainActivity.download.performClick();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(3, saved.listFiles().length);
    }

    @Test
    public void savedSelectionHidesDownloadAndSharesEveryUri() throws Exception {
        writeImage(new File(saved, "20260101010101002.jpg"));
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 2);
        RecyclerView grid = grid(2);
        item(grid, 0).performLongClick();
        item(grid(2), 0).performLongClick();
        grid = grid(2);
        item(grid, 1).performClick();
        assertEquals("2 Selected", MainActivity.toolbar.getTitle().toString());
        // On the Saved tab only sharing is offered: the download button is hidden.
        assertEquals(View.GONE, MainActivity.download.getVisibility());
        activity.findViewById(R.id.action_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The authority is the package name plus .fileprovider, as shareSelected builds it.
        assertEquals("com.belravel.whatsappstatus_pic.fileprovider", uris.get(0).getAuthority());
    }

    @Test
    public void lastOneOffOrBackLeavesSelectionThenBackCloses() {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class), 1);
        item(grid(1), 0).performLongClick();
        item(grid(1), 0).performLongClick();
        // This tap turns the last checked item off, which alone hides the tool.
        item(grid(1), 0).performClick();
        assertEquals(View.GONE, MainActivity.modify_image_tool.getVisibility());
        item(grid(1), 0).performLongClick();
        // The first Back only leaves selection: the counter is zero, the title is restored, and
        // the tool and checkboxes are hidden.
        activity.onBackPressed();
        assertEquals(0, MainActivity.count);
        assertEquals("Status Saver", MainActivity.toolbar.getTitle().toString());
        assertEquals(View.GONE, MainActivity.modify_image_tool.getVisibility());
        assertEquals(View.GONE, grid(1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).getVisibility());
        // With no selection left, Back closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
