/*
 * Sets up the main screen: a three-page ViewPager of the image, video and saved grids, a storage
 * permission request, and a toolbar tool whose buttons save or share the checked items. The
 * selection state lives in public static fields that the adapters and this activity both read and
 * write, so a change made in one shows in the other. leaveSelection puts all of these fields back
 * to their idle values. Which tab's list is acted on comes from the static click flags of
 * Image_Fragment and Saved_Fragment, with Videos as the fallback.
 */
package com.belravel.whatsappstatus_pic.all_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.R;
import com.belravel.whatsappstatus_pic.Utils.Constant;
import com.belravel.whatsappstatus_pic.advertise_manager.FullScreen_Ads;
import com.belravel.whatsappstatus_pic.all_adapter.Image_Adapter;
import com.belravel.whatsappstatus_pic.all_adapter.Saved_Adapter;
import com.belravel.whatsappstatus_pic.all_adapter.Video_Adapter;
import com.belravel.whatsappstatus_pic.all_fragment.Image_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Saved_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Videos_Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The start: a toolbar and three tabs, Images, Videos and Saved. The selection state is static so
 * that the adapters can change it; the tool in the toolbar saves or shares the selected items.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The views are static so that adapters can retitle the toolbar and show or hide the tool;
     * they hold the views of whichever MainActivity ran onCreate last.
     */
    public static Toolbar toolbar;
    public static LinearLayout modify_image_tool;
    public static ImageView download;
    public static int count = 0;
    /**
     * True while the grids show checkboxes; onBackPressed uses it to choose between leaving
     * selection and closing.
     */
    public static boolean checkbox_visbl = false;
    public static boolean selecting = false;
    public static boolean isBackPresed = true;
    public static boolean isListSelected = false;
    public static boolean no_selectall = false;
    /**
     * Set by shareSelected; onResume clears it and reloads the Saved grid once.
     */
    public static boolean isView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        modify_image_tool = findViewById(R.id.modify_image_tool);
        download = findViewById(R.id.download);
        toolbar.setTitle(R.string.status_saver);
        setSupportActionBar(toolbar);
        // A new screen starts outside selection mode, whatever an earlier one left in the flags.
        count = 0;
        checkbox_visbl = false;
        selecting = false;

        FullScreen_Ads.getInstance().createAd(this);

        // One array drives both the page count and the page titles, so a new tab needs a title
        // here and a case in getItem.
        final String[] titles = {"Images", "Videos", "Saved"};
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 gives the Saved page.
                return position == 0 ? new Image_Fragment() : position == 1 ? new Videos_Fragment() : new Saved_Fragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // The request is made only when the permission is not granted. The answer comes to
        // onRequestPermissionsResult, which ignores request code 1 and reads only the first
        // result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSelected();
            }
        });
        findViewById(R.id.action_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSelected();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grids read the statuses folder again once it may be read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grid whose fragment view has not been made yet is skipped, since loading needs its
            // RecyclerView; that fragment loads when its view is created.
            if (Image_Fragment.recyclerview != null) {
                Image_Fragment.loadImageFragment(this);
            }
            if (Videos_Fragment.recyclerview != null) {
                Videos_Fragment.loadVideoFragment(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a viewer or a share: what was downloaded there shows on the Saved tab.
        if (isView && Saved_Fragment.recyclerview != null) {
            // Cleared first so the reload happens once per return, not on every resume.
            isView = false;
            Saved_Fragment.loadSaveFragment(this);
        }
    }

    /**
     * The checked items of the tab that the selection was made in: a long press marks it in
     * isImageClick (Images) or isSaveImageClick (Saved), neither for Videos.
     */
    private ArrayList<ItemListModel> getSelectedModel() {
        if (Image_Fragment.isImageClick) {
            return Image_Fragment.imageAdapter.getSelectedModel();
        }
        // With neither flag set the Videos adapter is used, so a selection on the Videos tab needs
        // both flags false.
        return Saved_Fragment.isSaveImageClick ? Saved_Fragment.savedAdapter.getSelectedModel() : Videos_Fragment.videoAdapter.getSelectedModel();
    }

    /**
     * Copies each selected status into files/savedImages under a timestamp name, as VideoPlayer
     * names its downloads, with the item's own extension.
     */
    private void downloadSelected() {
        // The same folder the Saved tab lists and VideoPlayer saves into; mkdir makes only this
        // one level, under getFilesDir.
        File folder = new File(getFilesDir() + "/savedImages");
        if (!folder.exists()) {
            folder.mkdir();
        }
        // Gives 17 digits (4+2+2+2+2+2+3), the name form VideoPlayerTest checks for a download.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Read once, then advanced per name: two items saved at time t get the names of t and t+1
        // ms.
        long time = System.currentTimeMillis();
        boolean failed = false;
        for (ItemListModel item : getSelectedModel()) {
            File file;
            // Each item a millisecond past the one before, and past any name already taken, so no
            // item replaces another.
            do {
                // The extension is taken from the last dot of the display name, so a.jpg gives
                // .jpg.
                file = new File(folder, format.format(new Date(time++)) + item.name.substring(item.name.lastIndexOf(".")));
            } while (file.exists());
            // A failed copy only sets the flag; the loop goes on with the remaining items, and one
            // toast reports whether any failed.
            try {
                Constant.copyFile(new File(item.path), file);
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
        }
        Toast.makeText(this, failed ? "Download Failed" : "Download Successfully", Toast.LENGTH_SHORT).show();
        // Selection ends whether or not a copy failed; the Saved grid is then reloaded so the new
        // files show without a tab switch.
        leaveSelection();
        if (Saved_Fragment.recyclerview != null) {
            Saved_Fragment.loadSaveFragment(this);
        }
    }

    /**
     * One ACTION_SEND_MULTIPLE through a chooser, with the content URIs of the selected files.
     */
    private void shareSelected() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (ItemListModel item : getSelectedModel()) {
            // The authority must match the provider declared for this package; a file outside its
            // configured roots makes getUriForFile throw IllegalArgumentException.
            uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(item.path)));
        }
        // Set before leaving, so the next onResume reloads the Saved grid.
        isView = true;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Saved items may be images or videos, hence the wildcard type.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The selection stays on after sharing; here only download and Back end it.
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Ends selection mode as unchecking the last item does in the adapters.
     */
    private void leaveSelection() {
        toolbar.setTitle(R.string.status_saver);
        modify_image_tool.setVisibility(View.GONE);
        selecting = false;
        checkbox_visbl = false;
        count = 0;
        // In this class only this method puts these three flags back; onCreate leaves them as they
        // are.
        no_selectall = false;
        isListSelected = false;
        isBackPresed = true;
        // The rebind hides every checkbox of the tab.
        if (Image_Fragment.isImageClick) {
            Image_Adapter.clearSelection();
            Image_Fragment.imageAdapter.notifyDataSetChanged();
        } else if (Saved_Fragment.isSaveImageClick) {
            Saved_Adapter.clearSelection();
            Saved_Fragment.savedAdapter.notifyDataSetChanged();
        } else {
            Video_Adapter.clearSelection();
            Videos_Fragment.videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back leaves selection mode; a second Back, with no checkboxes showing, closes
        // the activity.
        if (checkbox_visbl) {
            leaveSelection();
        } else {
            super.onBackPressed();
        }
    }
}
