/*
 * Looks up the tapped item in a fragment's static list, so the position extra must still index the
 * list it was taken from. An image is decoded into a bare ImageView.
 */
package com.belravel.whatsappstatus_pic.all_activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.whatsappstatus_pic.ItemListModel;
import com.belravel.whatsappstatus_pic.all_fragment.Image_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Saved_Fragment;
import com.belravel.whatsappstatus_pic.all_fragment.Videos_Fragment;

import java.util.ArrayList;

/**
 * Shows the item at the "position" extra of the list that the "view" extra names: "imageFrag",
 * "videoFrag" or "savedView". A video is handed on to VideoPlayer.
 */
public class ViewImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String view = getIntent().getStringExtra("view");
        // Any other value, such as savedView, selects Saved_Fragment.listFiles.
        ArrayList<ItemListModel> list = view.equals("imageFrag") ? Image_Fragment.allStatusList
                : view.equals("videoFrag") ? Videos_Fragment.allStatusList : Saved_Fragment.listFiles;
        String path = list.get(getIntent().getIntExtra("position", 0)).getPath();
        // Only the lower-case .mp4 suffix counts as video; every other file is decoded as an
        // image.
        if (path.endsWith(".mp4")) {
            // Finished here, so that Back from the player returns to the grid.
            startActivity(new Intent(this, VideoPlayer.class).putExtra("videoPath", path).putExtra("type", view));
            finish();
            return;
        }
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // decodeFile returns null for a file it cannot decode, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
