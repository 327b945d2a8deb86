/*
 * Exercises VideoPlayer as it is started for a status video: sharing through a chooser or straight
 * to one messenger package, downloading into savedImages, the replay overlay on completion, and
 * closing by Back or Up. It also pins down Constant.copyFile's contract, which MainActivity's
 * download relies on. Each test first writes the same small c.mp4 into the statuses folder.
 */
package com.belravel.whatsappstatus_pic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.belravel.whatsappstatus_pic.Utils.Constant;
import com.belravel.whatsappstatus_pic.all_activity.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends StatusesTest {
    /**
     * Only their exact values matter: copies are compared with them byte for byte.
     */
    private final byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
    private File video;

    @Before
    public void setUp() throws IOException {
        video = new File(statuses, "c.mp4");
        Files.write(video.toPath(), bytes);
    }

    /** Started by the intent that ViewImageActivity sends for a video. */
    private VideoPlayer start(String type) {
        // The same extras that ViewImageActivity sends: videoPath, and type, which names the
        // source list.
        Intent intent = new Intent(app, VideoPlayer.class).putExtra("videoPath", video.getAbsolutePath()).putExtra("type", type);
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
    }

    @Test
    public void sharesTheVideoThroughAChooser() {
        VideoPlayer player = start("videoFrag");
        player.findViewById(R.id.action_share).performClick();
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.belravel.whatsappstatus_pic.fileprovider", uri.getAuthority());
        // The content URI still ends with the file's own name.
        assertTrue(uri.getPath().endsWith("/c.mp4"));
    }

    @Test
    public void sharesToWhatsAppOnlyWhenItIsInstalled() {
        VideoPlayer player = start("videoFrag");
        player.findViewById(R.id.whatsapp_share).performClick();
        // With the package missing, nothing is started and the whatsapp_error string is toasted.
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(app.getString(R.string.whatsapp_error), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package of that name in the shadow package manager is enough for the player
        // to target it.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        player.findViewById(R.id.whatsapp_share).performClick();
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.belravel.whatsappstatus_pic.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void downloadCopiesTheVideoIntoSavedImagesAndTellsAFailure() throws IOException {
        VideoPlayer player = start("videoFrag");
        // The toolbar title is the video's file name.
        assertEquals("c.mp4", ((androidx.appcompat.widget.Toolbar) player.findViewById(R.id.toolbar)).getTitle().toString());
        // With the source gone the copy fails: a failure toast and no file. The folder itself must
        // exist, since listFiles would otherwise return null.
        video.delete();
        player.findViewById(R.id.download).performClick();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(app.getFilesDir(), "savedImages").listFiles().length);
        Files.write(video.toPath(), bytes);
        player.findViewById(R.id.download).performClick();
        File[] saved = new File(app.getFilesDir(), "savedImages").listFiles();
        assertEquals(1, saved.length);
        // Seventeen digits and then the source's extension, the same name form MainActivity uses.
        assertTrue(saved[0].getName().matches("\\d{17}\\.mp4"));
        assertArrayEquals(bytes, Files.readAllBytes(saved[0].toPath()));
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedVideoHidesDownload() {
        // Opened from the Saved list, the player offers no download.
        assertEquals(View.GONE, start("savedView").findViewById(R.id.download).getVisibility());
    }

    @Test
    public void completionShowsTheReplayOverlay() {
        VideoPlayer player = start("videoFrag");
        View overlay = player.findViewById(R.id.play_view);
        VideoView videoView = player.findViewById(R.id.videoView);
        // The overlay is hidden while the video plays, shown when playback completes, and hidden
        // again by the play button, which restarts the video.
        assertEquals(View.GONE, overlay.getVisibility());
        // The shadow keeps the listener that the player registered; calling it with null acts as
        // the end of playback.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        player.findViewById(R.id.playBtn).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void backAndUpStopPlaybackAndClose() {
        VideoPlayer player = start("videoFrag");
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // Back stops the video before finishing.
        assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) player.findViewById(R.id.videoView)).getCurrentVideoState());
        VideoPlayer up = start("videoFrag");
        // Up arrives as the android.R.id.home menu item.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void copyFileCopiesAndReplacesAndNeedsItsSource() throws IOException {
        File destination = new File(app.getFilesDir(), "copy.mp4");
        // A longer file already exists here, so the check also shows that the copy replaces the
        // old content rather than writing over its start.
        Files.write(destination.toPath(), new byte[100]);
        Constant.copyFile(video, destination);
        assertArrayEquals(bytes, Files.readAllBytes(destination.toPath()));
        try {
            // A missing source must raise IOException; reaching fail() means none was thrown.
            Constant.copyFile(new File(app.getFilesDir(), "missing.mp4"), destination);
            fail();
        } catch (IOException expected) {
        }
    }
}
