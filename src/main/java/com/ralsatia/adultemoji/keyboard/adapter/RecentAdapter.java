/*
 * Binds favorite emojis into grid cells for the favorites screen. Each item's image URL is read as
 * a local file path and loaded by Picasso at one of three sizes picked from the screen width in
 * dp, and a progress bar is hidden once the image loads. Taps report the cell's position to the
 * OnFavEmojisClickListner given to the constructor, and the caller uses it to index the same list
 * it passed in.
 */
package com.ralsatia.adultemoji.keyboard.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.extra.Utils;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    private Context recent_Context;
    private ArrayList<Emojidata> recent_EmojidataArrayList;
    private OnFavEmojisClickListner emojisClickListner;
    /**
     * Image size in pixels, rewritten on every bind before use.
     */
    private int ca_Pwidth, ca_Pheight;

    public RecentAdapter(Context c, ArrayList<Emojidata> recent_HashMapArrayList, OnFavEmojisClickListner emojisClickListner) {
        recent_Context = c;
        recent_EmojidataArrayList = recent_HashMapArrayList;
        this.emojisClickListner = emojisClickListner;
    }

    /**
     * Called with the position of the tapped cell in the list given to the constructor.
     */
    public interface OnFavEmojisClickListner {
        void onClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView recent_sticker;
        private ProgressBar recent_progressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            recent_sticker = itemView.findViewById(R.id.recent_sticker);
            recent_progressbar = itemView.findViewById(R.id.recent_progressbar);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recent_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        DisplayMetrics displayMetrics = recent_Context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // For example, 480 px at density 1.5 gives exactly 320 dp, which stays in the first
        // bucket; 1080 px at density 2.75 gives 392 dp and picks the 480 sizes.
        int dpWidht = (int) (displayMetrics.widthPixels / displayMetrics.density);
        if (dpWidht <= 320) {
            ca_Pwidth = Utils.EImageWidth320;
            ca_Pheight = Utils.EImageHeight320;
        } else if (dpWidht > 320 && dpWidht <= 480) {
            ca_Pwidth = Utils.EImageWidth480;
            ca_Pheight = Utils.EImageHeight480;
        } else {
            ca_Pwidth = Utils.EImageWidth600;
            ca_Pheight = Utils.EImageHeight600;
        }

        // The value is treated as a file path, not a web URL: a null value makes the File
        // constructor throw NullPointerException, and a file that can't be read leads to onError,
        // leaving the progress bar visible.
        String imgUrl = recent_EmojidataArrayList.get(position).getImageUrl();
        Picasso.with(recent_Context)
                .load(new File(imgUrl))
                .resize(ca_Pwidth, ca_Pheight)
                .into(viewHolder.recent_sticker, new Callback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.recent_progressbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        viewHolder.recent_progressbar.setVisibility(View.VISIBLE);
                    }
                });

        viewHolder.recent_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emojisClickListner != null) {
                    // The position is the one captured at bind time, and with a null listener taps
                    // do nothing.
                    emojisClickListner.onClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return recent_EmojidataArrayList.size();
    }
}
