/*
 * Lists the images in the app's private savedImages folder as a three-column grid, newest first,
 * and sometimes shows a full-screen ad when the view is built. The static loadSaveFragment
 * rebuilds the shared list, layout manager and adapter on each call. It needs onCreateView to have
 * set the static recyclerview first.
 */
package com.belravel.whatsappstatus_pic.all_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.R;
import com.belravel.whatsappstatus_pic.advertise_manager.FullScreen_Ads;
import com.belravel.whatsappstatus_pic.all_adapter.Saved_Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class Saved_Fragment extends Fragment {
    /**
     * Result of the last listing; null when the folder is missing or unreadable, which leaves the
     * list empty.
     */
    static File[] files;
    public static RecyclerView recyclerview;
    public static Saved_Adapter savedAdapter;
    public static boolean isSaveImageClick = false;
    public static ArrayList<ItemListModel> listFiles = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved, container, false);
        this.recyclerview =  view.findViewById(R.id.recyclerview);
        loadSaveFragment(getActivity());
        // nextInt(2) returns 0 or 1, so an ad is tried on about half of the views.
        if (new Random().nextInt(2) == 1) {
            Load_Ads();
        }
        return view;
    }

    public static void loadSaveFragment(Activity activity) {
        files = new File(activity.getFilesDir()+"/savedImages").listFiles();
        // Cleared first so repeated calls do not add duplicate entries.
        listFiles.clear();
        if(files!=null) {
            for (File file : files) {
                listFiles.add(new ItemListModel(file.getAbsolutePath(), file.getName()));
            }
        }
            // Newest saved images first
            if (files != null && listFiles.size() > 1) {
                Collections.sort(listFiles, new Comparator<ItemListModel>() {
                    @Override
                    public int compare(ItemListModel o1, ItemListModel o2) {
                        // The arguments are reversed (o2 before o1) to sort in descending order:
                        // modified times 200 and 100 put the 200 file first.
                        return Long.compare(new File(o2.path).lastModified(), new File(o1.path).lastModified());
                    }
                });
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerview.setLayoutManager(gridLayoutManager);
            // A new adapter is made on each call instead of updating the old one.
            savedAdapter = new Saved_Adapter(activity, listFiles);
            recyclerview.setAdapter(savedAdapter);
        }
    public void Load_Ads() {
        try {
            InterstitialAd interstitialAd = FullScreen_Ads.getInstance().getAd();
            // Only an ad that has already loaded is shown, and none is loaded here, so a missing
            // or unready ad is skipped.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }
