/*
 * Shows background images as clickable cards and reports which card was tapped. Picasso loads each
 * item's image into the card's ImageView while the card is bound. A click listener set in the same
 * step passes that row's position to the WallpaperRelativeLayout callback given at construction,
 * which then acts on the chosen entry in its own list.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.model.Kbgrediient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperColorSelectAdapater extends RecyclerView.Adapter<WallpaperColorSelectAdapater.ViewHolder> {

    Context context;
    List<Kbgrediient> colorWallpaperArrayList;
    /**
     * Set once in the constructor and called on every card click with no null check, so a non-null
     * listener has to be supplied.
     */
    public final WallpaperRelativeLayout wallpaperRelativeLayoutClickedListener;

    public WallpaperColorSelectAdapater(Context context, List<Kbgrediient> colorWallpaperArrayList, WallpaperRelativeLayout wallpaperRelativeLayout) {
        this.context = context;
        this.colorWallpaperArrayList = colorWallpaperArrayList;
        wallpaperRelativeLayoutClickedListener = wallpaperRelativeLayout;
    }


    @Override
    public WallpaperColorSelectAdapater.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_wallpaper_color_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final WallpaperColorSelectAdapater.ViewHolder holder, int position) {

        // Whatever getImage returns is handed straight to Picasso, which loads it into the card
        // asynchronously.
        Picasso.with(context).load(colorWallpaperArrayList.get(position).getImage()).into(holder.wallpaper_iv);
        // Runs on every bind, so a recycled card replaces its old listener and reports its current
        // position rather than the one it had before.
        relativeClick(holder.wallpaper_relative,position);
    }

    private void relativeClick(CardView wallpaper_relative, final int position) {
        wallpaper_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index sent is the position captured when the card was bound, for example 2
                // for the third card.
                wallpaperRelativeLayoutClickedListener.wallpaperRelativeLayoutClicked(position);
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
    /**
     * Callback the hosting screen implements to learn which entry was tapped; the index refers to
     * the list passed to this adapter.
     */
    public interface WallpaperRelativeLayout{
        public void wallpaperRelativeLayoutClicked(int position);
    }
}
