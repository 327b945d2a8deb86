/*
 * Builds the Images page. Each time its view is made, the static list is refilled with the status
 * images and a new Image_Adapter over that list is set on the grid. loadImageFragment works only
 * after onCreateView has stored the grid, which is why MainActivity checks recyclerview for null
 * first.
 */
package com.belravel.whatsappstatus_pic.all_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.R;
import com.belravel.whatsappstatus_pic.Utils.Constant;
import com.belravel.whatsappstatus_pic.all_adapter.Image_Adapter;

import java.util.ArrayList;

/**
 * Lists the status images (.jpg, .png) in a three-column grid. Like Saved_Fragment, its state is
 * static so that MainActivity can reach the adapter and reload the list.
 */
public class Image_Fragment extends Fragment {
    public static RecyclerView recyclerview;
    public static Image_Adapter imageAdapter;
    /**
     * Static, so it keeps its value across reloads and across new activities until something
     * resets it.
     */
    public static boolean isImageClick = false;
    /**
     * Never reassigned, only refilled, so ViewImageActivity's lookup by position reads the current
     * entries.
     */
    public static ArrayList<ItemListModel> allStatusList = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved, container, false);
        recyclerview = view.findViewById(R.id.recyclerview);
        loadImageFragment(getActivity());
        return view;
    }

    public static void loadImageFragment(Activity activity) {
        Constant.listStatuses(allStatusList, ".jpg", ".png");
        // The adapter is given allStatusList itself: it reads the checked flags from there.
        imageAdapter = new Image_Adapter(activity, allStatusList);
        recyclerview.setAdapter(imageAdapter);
    }
}
