/*
 * Fills a RecyclerView with emoji category cards, each showing the category name and an icon that
 * Picasso loads at one of three fixed sizes chosen from the screen width in dp. Tapping an icon
 * stores the category's emoji list in Hawk under its category code. It then opens
 * StickerShareActivity with the category fields and the same emoji list as extras. The context
 * given to the constructor is used for Picasso, for starting the activity and for the transition
 * call, so it has to be an Activity.
 */
package com.ralsatia.adultemoji.keyboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.activity.StickerShareActivity;
import com.ralsatia.adultemoji.keyboard.extra.Utils;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategorydataAdapter extends RecyclerView.Adapter<CategorydataAdapter.ViewHolder> {

    private List<Categorydata> cadapter_CategoryList;
    private Context cadapter_context;
    /**
     * Icon size in pixels, written on every bind before Picasso uses it, so no bind depends on an
     * earlier one.
     */
    private int cadapter_Pwidth, cadapter_Pheight;

    public CategorydataAdapter(List<Categorydata> categoryList, Context context) {
        cadapter_CategoryList = categoryList;
        cadapter_context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_categotry_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        DisplayMetrics displayMetrics = cadapter_context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // Width in dp is pixel width over density, e.g. 1080 px at density 3.0 gives 360 dp, which
        // falls in the middle bucket.
        int dpWidht = (int) (displayMetrics.widthPixels / displayMetrics.density);

        // The buckets are up to 320 dp, 321 to 480 dp, and anything wider; each picks its own
        // width and height pair from Utils.
        if (dpWidht <= 320) {
            cadapter_Pwidth = Utils.CImageWidth320;
            cadapter_Pheight = Utils.CImageHeight320;
        } else if (dpWidht > 320 && dpWidht <= 480) {
            cadapter_Pwidth = Utils.CImageWidth480;
            cadapter_Pheight = Utils.CImageHeight480;
        } else {
            cadapter_Pwidth = Utils.CImageWidth600;
            cadapter_Pheight = Utils.CImageHeight600;
        }

        // The progress bar stays visible when loading fails and is hidden only after a successful
        // load.
        Picasso.with(cadapter_context).load(cadapter_CategoryList.get(position).getCaticon()).resize(cadapter_Pwidth, cadapter_Pheight).into(holder.category_icon, new Callback() {
            @Override
            public void onSuccess() {
                holder.category_progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holder.category_progressbar.setVisibility(View.VISIBLE);
            }
        });
        holder.category_name.setText(cadapter_CategoryList.get(position).getCatname());
        holder.category_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra is read from the item at the position captured when this holder was
                // bound.
                Intent i = new Intent(cadapter_context, StickerShareActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("catcode", cadapter_CategoryList.get(position).getCatcode());
                i.putExtra("caticon", cadapter_CategoryList.get(position).getCaticon());
                i.putExtra("catid", cadapter_CategoryList.get(position).getCatid());
                i.putExtra("catname", cadapter_CategoryList.get(position).getCatname());
                i.putExtra("packcode", cadapter_CategoryList.get(position).getPackcode());
                i.putExtra("packprice", cadapter_CategoryList.get(position).getPackprice());

                Bundle args = new Bundle();
                // putParcelableArrayList needs getEmojis to return an ArrayList of a Parcelable
                // type, and the list travels inside the intent.
                args.putParcelableArrayList("cat_emoji", cadapter_CategoryList.get(position).getEmojis());
                i.putExtras(args);

                // The same emoji list is also persisted in Hawk keyed by catcode, replacing any
                // earlier value stored for that code.
                Hawk.put(cadapter_CategoryList.get(position).getCatcode(), cadapter_CategoryList.get(position).getEmojis());

                // The cast below throws ClassCastException if the adapter was built with a
                // non-Activity context, and it runs after the new screen has already been started.
                cadapter_context.startActivity(i);
                ((Activity) cadapter_context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cadapter_CategoryList.size();
    }

    /**
     * Holds the card's icon, name and progress bar views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView category_icon;
        TextView category_name;
        ProgressBar category_progressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            category_icon = itemView.findViewById(R.id.category_icon);
            category_name = itemView.findViewById(R.id.category_name);
            category_progressbar = itemView.findViewById(R.id.category_progressbar);
        }
    }
}
