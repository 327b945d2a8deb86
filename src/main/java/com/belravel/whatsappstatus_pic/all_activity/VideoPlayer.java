/*
 * Plays one video file named by the "videoPath" extra and lets the user share it, send it to
 * WhatsApp, or copy it into the app's savedImages folder. The file reaches VideoView through a
 * FileProvider URI and playback starts at once. A play overlay, hidden at start, appears when the
 * video ends and restarts it on tap. The "type" extra hides the download button for videos opened
 * from the saved list. Leaving through back or the toolbar home stops playback first.
 */
package com.belravel.whatsappstatus_pic.all_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.R;
import com.belravel.whatsappstatus_pic.Utils.Constant;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class VideoPlayer extends AppCompatActivity {
    ImageView share, download, whatsapp_share, playBtn;
    VideoView videoView;
    RelativeLayout playView;
    String videoPath, videoName, type;
    int position;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        share = findViewById(R.id.action_share);
        whatsapp_share = findViewById(R.id.whatsapp_share);
        download = findViewById(R.id.download);
        videoView = findViewById(R.id.videoView);
        playView = findViewById(R.id.play_view);
        playBtn = findViewById(R.id.playBtn);

        toolbar = findViewById(R.id.toolbar);
        // Both extras are dereferenced below without a check, so videoPath and type must be
        // present in the intent.
        videoPath = getIntent().getStringExtra("videoPath");

        playView.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle(new File(videoPath).getName());
        type = getIntent().getStringExtra("type");
        if (type.equals("savedView")){
            download.setVisibility(View.GONE);
        }else {
            download.setVisibility(View.VISIBLE);
        }

        File file = new File(videoPath);
        // Create URI
        Uri uri = FileProvider.getUriForFile(this,getApplication().getPackageName() + ".fileprovider", file);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);

        videoView.start();
        videoView.requestFocus();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playView.setVisibility(View.VISIBLE);
            }
        });

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playView.setVisibility(View.GONE);
                videoView.start();
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playView.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // By the MediaPlayer contract, returning false marks the error as unhandled, which
                // leads to the completion listener being called and so to the play overlay being
                // shown.
                return false;
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before handing off to another activity, as the WhatsApp button and
                // Image_Adapter also do.
                MainActivity.isView = true;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                File file = new File(videoPath);

                Uri uri1 = FileProvider.getUriForFile(getApplicationContext(),
                        getApplication().getPackageName() + ".fileprovider",
                        file);

                intent.putExtra(Intent.EXTRA_STREAM, uri1);
                startActivity(Intent.createChooser(intent, "Share Video!"));

            }
        });

        whatsapp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isView = true;
                File file = new File(videoPath);
                Uri uri1 = FileProvider.getUriForFile(getApplicationContext(),
                        getApplication().getPackageName() + ".fileprovider",
                        file);

                Intent shareVideo = new Intent(Intent.ACTION_SEND);
                shareVideo.setType("video/*");
                // Targeting the package skips the chooser, and the read-URI grant lets WhatsApp
                // open the content URI. The appInstalledOrNot check below avoids starting an
                // intent no installed app can take.
                shareVideo.setPackage("com.whatsapp");
                shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareVideo.putExtra(Intent.EXTRA_STREAM, uri1);
                if (Constant.appInstalledOrNot(VideoPlayer.this,"com.whatsapp")) {
                    startActivity(shareVideo);
                } else {
                    Toast.makeText(VideoPlayer.this, getResources().getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved copies go to the app's internal files dir under savedImages. mkdir creates
                // only that last level, which is enough because getFilesDir already exists.
                File folder = new File(getFilesDir() + "/savedImages");
                if (!folder.exists()) {
                    folder.mkdir();
                }
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                // The name is the current time to the millisecond, a 17-digit stem plus ".mp4",
                // which loadSaveFragment parses back to order files. Two downloads in the same
                // millisecond get the same name, and the earlier file is deleted and overwritten.
                String fileName = format.format(new Date()) + ".mp4";
                File file = new File(folder, fileName);

                if (file.exists()) {
                    file.delete();
                }
                try {
                    // copyFile deletes the target on failure, so a failed download leaves no
                    // partial file, only the failure toast.
                    Constant.copyFile(new File(videoPath), file);
                    loadSaveFragment(VideoPlayer.this);
                    Toast.makeText(VideoPlayer.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(VideoPlayer.this, "Download Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Lists every file in savedImages into a new local list. With more than two entries it sorts
     * them newest first by parsing the part of each name before the last dot; lists of two or
     * fewer keep listFiles order. A name that fails to parse compares as equal. A missing folder
     * gives a null array and an empty list.
     */
    public static void loadSaveFragment(Activity activity) {
        final ArrayList<ItemListModel> mlist = new ArrayList<>();
        File[] files = new File(activity.getFilesDir() + "/savedImages").listFiles();

        mlist.clear();
        if (files != null) {
            for (File file : files) {
                mlist.add(new ItemListModel(file.getAbsolutePath(), file.getName()));
            }
        }
        if (files != null && mlist.size() > 2) {
            // newest first, by the timestamp in the file name
            Collections.sort(mlist, new Comparator<ItemListModel>() {
                // One formatter instance is shared by every compare call of this sort.
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                @Override
                public int compare(ItemListModel o2, ItemListModel o1) {
                    try {
                        return f.parse(o1.name.substring(0, o1.name.lastIndexOf("."))).compareTo(f.parse(o2.name.substring(0, o2.name.lastIndexOf("."))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
        }

    }

    /**
     * Home, the toolbar up arrow, goes through onBackPressed so playback is stopped. Every item,
     * handled or not, is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;

        }

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Releases the player before the activity finishes.
        videoView.stopPlayback();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
