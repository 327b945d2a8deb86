/*
 * Binds saved status media to RecyclerView rows, loading each file with Glide and letting the user
 * pick items for bulk actions. A long press starts selection mode by setting shared static flags
 * on MainActivity and checking the item. Later taps toggle items and keep MainActivity.count and
 * the toolbar title in step, and unchecking the last item ends selection mode. Outside selection
 * mode a tap opens ViewImageActivity at that position instead. The item list is a static field, so
 * clearSelection and getSelectedModel read whichever list the constructor or refreshAdapter set
 * last.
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

import androidx.annotation.NonNull;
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

public class Saved_Adapter extends RecyclerView.Adapter<Saved_Adapter.ViewHolder> {

    Activity activity;
    /**
     * Static, so every Saved_Adapter instance shares it, and each constructor call or
     * refreshAdapter call replaces it.
     */
    public static ArrayList<ItemListModel> list;

    public Saved_Adapter(Activity activity, ArrayList<ItemListModel> list) {
        this.activity = activity;
        Saved_Adapter.list = list;
    }

    /**
     * Only the reference is replaced and no notify call is made here, so rows show the new list
     * only after a later rebind or notify.
     */
    public void refreshAdapter(ArrayList<ItemListModel> newList) {
        list = newList;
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


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.title.setVisibility(View.GONE);
        // A path containing .jpg hides the play button, and a name ending in .gif or .mp4 shows
        // it; if neither matches, the button keeps whatever visibility the recycled view last had.
        if (list.get(position).getPath().contains(".jpg")) {
            holder.playBtn.setVisibility(View.GONE);
        } else if (list.get(position).getName().endsWith(".gif") || list.get(position).getName().endsWith(".mp4")) {
            holder.playBtn.setVisibility(View.VISIBLE);
        }

        Glide.with(activity).load(list.get(position).getPath()).into(holder.imageMedia);

        holder.imageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles the item. Example: with count 2, tapping a
                // checked item makes it 1 and the title "1 Selected"; tapping the last checked
                // item drops count to 0, which restores the app title, hides the tool bar and
                // resets every selection flag.
                if (MainActivity.checkbox_visbl) {
                    if (list.get(position).isChecked) {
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
                            Saved_Adapter.clearSelection();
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
                    // and the "savedView" tag as extras.
                    MainActivity.isView = true;
                    Intent intent = new Intent(activity, ViewImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("view", "savedView");
                    activity.startActivity(intent);


                    if (MainActivity.selecting && MainActivity.checkbox_visbl) {
                        MainActivity.modify_image_tool.setVisibility(View.GONE);
                        MainActivity.toolbar.setTitle(activity.getResources().getString(R.string.status_saver));
                        MainActivity.selecting = false;
                        MainActivity.checkbox_visbl = false;
                        MainActivity.count = 0;
                        Saved_Adapter.clearSelection();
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
        // With selection mode off, binding also clears the model's checked flag, so any notify
        // after leaving selection mode resets every shown item.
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
                // Records that the selection started on the saved tab rather than the image tab.
                Saved_Fragment.isSaveImageClick = true;
                // An item already checked is not counted again.
                if (!list.get(position).isChecked) {
                    MainActivity.count++;
                }
                list.get(position).setChecked(true);
                // Shows the bulk-action tools but keeps the download button hidden for saved
                // items.
                MainActivity.modify_image_tool.setVisibility(View.VISIBLE);
                MainActivity.download.setVisibility(View.GONE);
                MainActivity.checkbox_visbl = true;
                MainActivity.selecting = true;
                MainActivity.isBackPresed = false;
                MainActivity.isListSelected = true;
                MainActivity.toolbar.setTitle(MainActivity.count + " Selected");
                // Rebinds every row so all checkboxes become visible under the new checkbox_visbl
                // flag.
                notifyDataSetChanged();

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
