/*
 * Binds status videos to RecyclerView rows and always shows a play button over the image that
 * Glide loads from each file path. A long press sets MainActivity's shared static flags, checks
 * the item, and shows the tool bar with its download button. Taps in selection mode toggle items
 * and keep MainActivity.count and the toolbar title in step. Outside selection mode a tap opens
 * ViewImageActivity with the "videoFrag" tag. clearSelection and getSelectedModel both iterate the
 * static list.
 */
package com.belravel.whatsappstatus_pic.all_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.R;
import com.belravel.whatsappstatus_pic.all_activity.MainActivity;
import com.belravel.whatsappstatus_pic.all_activity.ViewImageActivity;
import com.belravel.whatsappstatus_pic.all_fragment.Image_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Saved_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Videos_Fragment;

import java.util.ArrayList;
import java.util.Iterator;

public class Video_Adapter extends RecyclerView.Adapter<Video_Adapter.ViewHolder> {
    /**
     * Static and private: each new Video_Adapter replaces it, and the static clearSelection reads
     * it.
     */
    private static ArrayList<ItemListModel> list;
    private Activity activity;

    public Video_Adapter(Activity activity, ArrayList<ItemListModel> list) {
        this.activity = activity;
        Video_Adapter.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: the parent supplies layout params, and RecyclerView
        // attaches the view itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.whatsapp_media_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every row here shows the play button, whatever its file name.
        holder.playBtn.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.GONE);
        Glide.with(activity).load(list.get(position).getPath()).into(holder.imageMedia);
        holder.imageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles the item; the checked state is read from
                // Videos_Fragment.allStatusList at the same position, while the new flag is
                // written to this adapter's list. Example: count 3 becomes 2 and the title "2
                // Selected"; reaching 0 ends selection mode.
                if (MainActivity.checkbox_visbl) {
                    if (Videos_Fragment.allStatusList.get(position).isChecked) {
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
                            // Clears every model's checked flag and rebinds all rows, so their
                            // checkboxes hide now that checkbox_visbl is false.
                            Video_Adapter.clearSelection();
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

                    // Outside selection mode the tap opens the viewer, passing the row position
                    // and the "videoFrag" tag as extras.
                    MainActivity.isView = true;
                    Intent intent = new Intent(activity, ViewImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("view", "videoFrag");
                    activity.startActivity(intent);

                    if (MainActivity.selecting && MainActivity.checkbox_visbl){
                        MainActivity.modify_image_tool.setVisibility(View.GONE);
                        MainActivity.toolbar.setTitle(activity.getResources().getString(R.string.status_saver));
                        MainActivity.selecting = false;
                        MainActivity.checkbox_visbl = false;
                        MainActivity.count = 0;
                        Video_Adapter.clearSelection();
                        notifyDataSetChanged();
                    }
                    MainActivity.isListSelected = false;
                    MainActivity.isBackPresed = true;
                }
            }
        });

        // Detaches any listener left on the recycled checkbox, so the setChecked call below cannot
        // fire it for the wrong row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(View.GONE);
        // With selection mode off, binding also clears the model's checked flag, so a notify after
        // leaving selection mode resets every shown item.
        if (MainActivity.checkbox_visbl) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            list.get(position).setChecked(false);
        }
        holder.checkBox.setChecked(list.get(position).isChecked);
        holder.checkBox.setTag(position);

        // A long press enters selection mode and checks this item.
        holder.imageMedia.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Image_Fragment.isImageClick = false;
                // Clears both fragment flags, whereas the saved adapter sets isSaveImageClick to
                // true.
                Saved_Fragment.isSaveImageClick = false;

                // An item already checked is not counted again.
                if (!list.get(position).isChecked) {
                    MainActivity.count++;
                }
                list.get(position).setChecked(true);
                MainActivity.checkbox_visbl = true;
                MainActivity.selecting = true;
                MainActivity.isBackPresed = false;
                MainActivity.isListSelected = true;
                // Rebinds every row so all checkboxes become visible under the new checkbox_visbl
                // flag.
                notifyDataSetChanged();
                MainActivity.modify_image_tool.setVisibility(View.VISIBLE);
                // Unlike the saved adapter, this one shows the download button alongside the
                // tools.
                MainActivity.download.setVisibility(View.VISIBLE);
                MainActivity.toolbar.setTitle(MainActivity.count + " Selected");
                // Returning true consumes the long press, so the click listener does not also run.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Resets the checked flags on the static list only; the views change only after a notify.
     */
    public static void clearSelection() {
        for (ItemListModel model : list) {
            model.isChecked = false;
        }
    }

    /**
     * Collects the checked models in list order; an empty list, or one with nothing checked, gives
     * an empty result.
     */
    public ArrayList<ItemListModel> getSelectedModel() {
        ArrayList<ItemListModel> selectedList = new ArrayList<>();
        Iterator<ItemListModel> iterator = list.iterator();
        int i = 0;
        while (i <= list.size() && iterator.hasNext()) {
            ItemListModel model = iterator.next();
            if (model.getchecked()) {
                selectedList.add(model);
            }
            i++;
        }
        return selectedList;
    }


    /**
     * Caches the row's views, which are looked up once for each inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageMedia, playBtn;
        CheckBox checkBox;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageMedia = itemView.findViewById(R.id.image_media);
            playBtn = itemView.findViewById(R.id.play_btn);
            title = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(R.id.checkBox);

        }
    }
}
