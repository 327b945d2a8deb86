/*
 * Shows status images in a RecyclerView grid and runs a multi-select mode whose state lives in
 * static fields of MainActivity, such as checkbox_visbl, selecting, count and toolbar. A long
 * press enters selection and checks the item. While checkbox_visbl is set, taps toggle items and
 * keep count and the toolbar title in step, and dropping count to zero leaves the mode. Outside
 * selection a tap opens ViewImageActivity at that position. clearSelection resets the static list
 * without an instance, and getSelectedModel gathers the checked items.
 */
package com.belravel.whatsappstatus_pic.all_adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.R;
import com.belravel.whatsappstatus_pic.all_activity.MainActivity;
import com.belravel.whatsappstatus_pic.all_activity.ViewImageActivity;
import com.belravel.whatsappstatus_pic.all_fragment.Image_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Saved_Fragment;

import java.util.ArrayList;
import java.util.Iterator;

public class Image_Adapter extends RecyclerView.Adapter<Image_Adapter.ViewHolder> {

    /**
     * Static, so every instance and clearSelection share the list passed to the most recently
     * constructed adapter.
     */
    private static ArrayList<ItemListModel> list;
    private Activity activity;

    public Image_Adapter(Activity activity, ArrayList<ItemListModel> list) {
        this.activity = activity;
        Image_Adapter.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.whatsapp_media_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.playBtn.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);

        Glide.with(activity).load(list.get(position).getPath()).into(holder.imageMedia);

        holder.imageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Checked state is read from Image_Fragment.allStatusList but written to this
                    // adapter's list, so both must hold the same item at position. Example: with
                    // count 2, unchecking one sets the title to "1 Selected"; unchecking the last
                    // drops count to 0 and the block below leaves selection mode.
                    if (MainActivity.checkbox_visbl) {
                        if (Image_Fragment.allStatusList.get(position).isChecked) {
                            MainActivity.count--;
                            list.get(position).setChecked(false);
                            holder.checkBox.setVisibility(View.GONE);
                            MainActivity.toolbar.setTitle(MainActivity.count + " Selected");
                            if (MainActivity.count == 0) {
                                MainActivity.toolbar.setTitle(activity.getResources().getString(R.string.status_saver));
                                MainActivity.modify_image_tool.setVisibility(View.GONE);
                                MainActivity.selecting = false;
                                MainActivity.checkbox_visbl = false;
                                MainActivity.count = 0;
                                MainActivity.no_selectall = false;
                                // clearSelection and then notifyDataSetChanged rebind every row
                                // with checkbox_visbl false, which hides each checkbox.
                                clearSelection();
                                notifyDataSetChanged();
                                MainActivity.isListSelected = false;
                                MainActivity.isBackPresed = true;
                            }
                        } else {
                            MainActivity.count++;
                            list.get(position).setChecked(true);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(list.get(position).isChecked);
                            MainActivity.toolbar.setTitle(MainActivity.count + " Selected");
                            MainActivity.isListSelected = false;
                            MainActivity.isBackPresed = true;
                        }
                    } else {
                        MainActivity.isView = true;
                        Intent intent = new Intent(activity, ViewImageActivity.class);
                        // Only the position and the "imageFrag" tag are passed along, not the file
                        // path.
                        intent.putExtra("position", position);
                         intent.putExtra("view", "imageFrag");
                        activity.startActivity(intent);

                        if (MainActivity.selecting && MainActivity.checkbox_visbl) {
                            MainActivity.modify_image_tool.setVisibility(View.GONE);
                            MainActivity.toolbar.setTitle(activity.getResources().getString(R.string.status_saver));
                            MainActivity.selecting = false;
                            MainActivity.checkbox_visbl = false;
                            MainActivity.count = 0;
                            clearSelection();
                            notifyDataSetChanged();
                        }
                        MainActivity.isListSelected = false;
                        MainActivity.isBackPresed = true;
                    }
            }
        });

        // Clearing the listener first means setChecked below, on a recycled holder, fires no
        // callback left over from an earlier binding.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(View.GONE);

        if (MainActivity.checkbox_visbl) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // Outside selection mode, binding also unchecks the model, so checks left over are
            // cleared as rows scroll into view.
            holder.checkBox.setVisibility(View.GONE);
            list.get(position).setChecked(false);
        }

        holder.checkBox.setChecked(list.get(position).isChecked);
        holder.checkBox.setTag(position);
        holder.imageMedia.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onLongClick(View view) {
                // Records that the image grid, not the saved grid, started this selection.
                Image_Fragment.isImageClick = true;
                Saved_Fragment.isSaveImageClick = false;
                // An item already checked is not counted again.
                if (!list.get(position).isChecked) {
                    MainActivity.count = MainActivity.count + 1;
                }
                list.get(position).setChecked(true);
                MainActivity.modify_image_tool.setVisibility(View.VISIBLE);
                MainActivity.download.setVisibility(View.VISIBLE);
                MainActivity.checkbox_visbl = true;
                MainActivity.selecting = true;
                MainActivity.isBackPresed = false;
                MainActivity.isListSelected = true;
                MainActivity.toolbar.setTitle(MainActivity.count + " Selected");
                // Rebinding every row shows all checkboxes now that checkbox_visbl is set, with
                // this item already checked.
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Relies on list having been set by a constructor; before any adapter exists it is null and
     * the loop throws NullPointerException.
     */
    public static void clearSelection() {
        for (ItemListModel n : list) {
            n.isChecked = false;
        }
    }

    /**
     * Walks list in order and returns a new list of its checked items, empty when none are
     * checked. position cannot pass size before the iterator runs out, so hasNext is what ends the
     * loop.
     */
    public ArrayList<ItemListModel> getSelectedModel() {
        ArrayList<ItemListModel> selectedList = new ArrayList<>();
        Iterator<ItemListModel> iterator = list.iterator();
        int position = 0;
        while (position <= list.size() && iterator.hasNext()) {
            ItemListModel model = iterator.next();
            if (model.getchecked()) {
                selectedList.add(model);
            }
            position++;
        }
        return selectedList;
    }

    /**
     * Holds the views of one whatsapp_media_item row; onBindViewHolder hides the play button and
     * title for every image.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageMedia, playBtn;
        TextView title;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            imageMedia = itemView.findViewById(R.id.image_media);
            playBtn = itemView.findViewById(R.id.play_btn);
            title = itemView.findViewById(R.id.title);
            checkBox= itemView.findViewById(R.id.checkBox);

        }
    }
}
