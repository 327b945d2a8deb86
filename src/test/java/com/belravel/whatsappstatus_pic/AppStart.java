/*
 * Prints rather than asserts: first the toolbar title, then for each tab its title, how many items
 * it lists and their names. The output shows what a user would see for the given folder. The run
 * follows the real startup path, including the permission answer that a device would deliver.
 */
package com.belravel.whatsappstatus_pic;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.belravel.whatsappstatus_pic.all_activity.MainActivity;
import com.belravel.whatsappstatus_pic.all_fragment.Image_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Saved_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Videos_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The start, under Robolectric, the app's host here (README): the files of the folder named by
 * -Dstatuses are copied into WhatsApp/Media/.Statuses on external storage, MainActivity is launched
 * as Android launches it, the storage permission that it asks for is granted, and each tab is shown
 * in turn with what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // Needs -Dstatuses to name an existing folder. Files.copy does not replace, so a file of
        // the same name already in the statuses folder makes it throw.
        for (File file : new File(System.getProperty("statuses")).listFiles()) {
            Files.copy(file.toPath(), new File(statuses, file.getName()).toPath());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Null when no request was made, for example when the permission was already granted; the
        // fragments then loaded when they were created.
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // Called by hand because granting in the shadow only changes the permission state and
            // delivers no answer to the activity; this call triggers the reload of the Images and
            // Videos grids.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ViewPager pager = activity.findViewById(R.id.viewpager);
        System.out.println(MainActivity.toolbar.getTitle());
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab, false);
            // Runs pending main-thread work so the page's fragment has created its view and filled
            // its list before the list is read.
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<ItemListModel> list = tab == 0 ? Image_Fragment.allStatusList : tab == 1 ? Videos_Fragment.allStatusList : Saved_Fragment.listFiles;
            System.out.println(pager.getAdapter().getPageTitle(tab) + ": " + list.size() + " item(s)");
            for (ItemListModel item : list) {
                System.out.println("  " + item.getName());
            }
        }
    }
}
