package com.belravel.whatsappstatus_pic.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.belravel.whatsappstatus_pic.ItemListModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class Constant {
    public static boolean ad_maintain = false;

    /**
     * Copies the bytes of source into destination through file channels. Opening the
     * FileOutputStream creates destination or empties an existing one first, so a failed copy
     * deletes destination rather than leave it empty or cut short.
     */
    public static void copyFile(File source, File destination) throws IOException {
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;

        try {
            outputChannel = new FileOutputStream(destination).getChannel();
            inputChannel = new FileInputStream(source).getChannel();

            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();

        } catch (IOException e) {
            destination.delete();
            throw e;
        } finally {
            // Closes whichever channels were opened, so a failure while opening source still
            // closes destination. Closing a channel that is already closed does nothing.
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();

        }
    }

    /**
     * Expects a package name. Returns true only when PackageManager resolves it;
     * NameNotFoundException means the package is not installed.
     */
    public static boolean appInstalledOrNot(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Fills list with the files of the WhatsApp statuses folder on external storage whose names end
     * with one of extensions. A missing folder leaves it empty.
     */
    public static void listStatuses(ArrayList<ItemListModel> list, String... extensions) {
        list.clear();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                for (String extension : extensions) {
                    if (file.getName().endsWith(extension)) {
                        list.add(new ItemListModel(file.getAbsolutePath(), file.getName()));
                    }
                }
            }
        }
    }
}
