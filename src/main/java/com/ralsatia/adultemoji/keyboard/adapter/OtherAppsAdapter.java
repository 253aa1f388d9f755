/*
 * Shows one banner image per MoreApps item, loaded by Picasso from its large image URL. Each
 * banner is resized to one of three sizes picked from the screen width in dp. Each row's progress
 * bar is hidden after a successful load and left visible when loading fails. Rows get no click
 * handling here.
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
import com.ralsatia.adultemoji.keyboard.model.MoreApps;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.ViewHolder> {

    private Context moreapp_Context;
    private List<MoreApps> moreapp_ArrayList;
    /**
     * Banner size in pixels, written on every bind before Picasso uses it.
     */
    private int ba_Pwidth, ba_Pheight;

    public OtherAppsAdapter(Context context, List<MoreApps> moreapps) {
        moreapp_Context = context;
        moreapp_ArrayList = moreapps;
    }

    /**
     * Static holder that keeps the banner image and progress bar of each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView other_image;
        ProgressBar other_progressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            other_image = itemView.findViewById(R.id.other_image);
            other_progressbar = itemView.findViewById(R.id.other_progressbar);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_otherapps_list, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        DisplayMetrics displayMetrics = moreapp_Context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // For example, 720 px at density 2.0 gives 360 dp and picks the 480 sizes, while 1600 px
        // at density 2.0 gives 800 dp and picks the 600 sizes.
        int dpWidht = (int) (displayMetrics.widthPixels / displayMetrics.density);

        if (dpWidht <= 320) {
            ba_Pwidth = Utils.PBannerWidth320;
            ba_Pheight = Utils.PBannerHeight320;
        } else if (dpWidht > 320 && dpWidht <= 480) {
            ba_Pwidth = Utils.PBannerWidth480;
            ba_Pheight = Utils.PBannerHeight480;
        } else {
            ba_Pwidth = Utils.PBannerWidth600;
            ba_Pheight = Utils.PBannerHeight600;
        }

        // Picasso's resize takes pixels, so the Utils values are used as they are, without density
        // scaling.
        Picasso.with(moreapp_Context).load(moreapp_ArrayList.get(position).getImagelarge()).resize(ba_Pwidth, ba_Pheight).into(viewHolder.other_image, new Callback() {
            @Override
            public void onSuccess() {
                viewHolder.other_progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                viewHolder.other_progressbar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {

        return moreapp_ArrayList.size();
    }
}
