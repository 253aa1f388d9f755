/*
 * Shows a list of images, one per row, where each array entry is a drawable resource id set on the
 * row's ImageView; rows react to no clicks.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;

public class DefaultColorSelectAdapter extends RecyclerView.Adapter<DefaultColorSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Drawable resource ids, not colour values: each is passed to setImageResource, and the array
     * length is the item count.
     */
    int[] colorArrayList;

    public DefaultColorSelectAdapter(Context context, int[] colorArrayList)
    {
        this.context = context;
        this.colorArrayList = colorArrayList;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivColorItem;
        public ViewHolder( View view) {
            super(view);
            this.ivColorItem = view.findViewById(R.id.ivColorItem);

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keyborad_bg_color_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.ivColorItem.setImageResource(this.colorArrayList[position]);

    }
    @Override
    public int getItemCount() {
        return colorArrayList.length;
    }

}
