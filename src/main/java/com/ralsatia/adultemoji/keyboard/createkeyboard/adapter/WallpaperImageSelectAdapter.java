/*
 * Shows the items in a list of background images as clickable cards and reports the tapped index.
 * It inflates the same row layout as the color adapter. Picasso fills each card's ImageView with
 * that item's image during binding, and the click listener attached in the same pass sends the
 * row's position to the WallpaperTextualRelativeLayout callback supplied with the list.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.model.Kbbgimage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperImageSelectAdapter extends RecyclerView.Adapter<WallpaperImageSelectAdapter.ViewHolder> {

    Activity activity;
    /**
     * Despite its name this holds Kbbgimage entries; the list is kept by reference, so later
     * changes the caller makes to it show up here once rows are rebound.
     */
    List<Kbbgimage> colorWallpaperArrayList;
    public final WallpaperTextualRelativeLayout textualRelativeLayout;

    public WallpaperImageSelectAdapter(Activity activity, List<Kbbgimage> colorWallpaperArrayList, WallpaperTextualRelativeLayout textualRelativeLayout) {
        this.activity = activity;
        this.colorWallpaperArrayList = colorWallpaperArrayList;
        this.textualRelativeLayout = textualRelativeLayout;
    }

    @Override
    public WallpaperImageSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_wallpaper_color_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final WallpaperImageSelectAdapter.ViewHolder holder, int position) {

        // The Activity serves as Picasso's context; each bind starts a load into the card's
        // ImageView.
        Picasso.with(activity).load(colorWallpaperArrayList.get(position).getImage()).into(holder.wallpaper_iv);

        // The listener is attached on every bind so a recycled card always reports the position it
        // is currently showing.
        textualRelativeLayoutClick(holder.wallpaper_relative,position);
    }

    private void textualRelativeLayoutClick(CardView wallpaper_relative, final int position) {
        wallpaper_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the bound position, such as 0 for the first card, to the callback, which
                // looks up the image in its own list.
                textualRelativeLayout.wallpaperTextualClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorWallpaperArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView wallpaper_relative;
        ImageView wallpaper_iv;

        public ViewHolder(View itemView) {
            super(itemView);

            wallpaper_relative = itemView.findViewById(R.id.wallpaper_relative);
            wallpaper_iv = itemView.findViewById(R.id.wallpaper_iv);
        }
    }
    public interface WallpaperTextualRelativeLayout {
        public void wallpaperTextualClicked(int position);
    }
}
