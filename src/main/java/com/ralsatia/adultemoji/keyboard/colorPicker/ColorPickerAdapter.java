/*
 * Horizontal list of twelve fixed brush colours, given as hex strings. Each row shows one colour
 * as its background. A tap parses the same string and reports the colour as an int to the
 * listener, if one is set.
 */
package com.ralsatia.adultemoji.keyboard.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;

/**
 * The row of brush colours; a tap reports the colour to the listener.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {
    /**
     * Item count and row positions both index this array, so adding an entry adds a row.
     */
    private static final String[] COLORS = {"#000000", "#FFFFFF", "#D32F2F", "#C2185B", "#7B1FA2", "#303F9F",
            "#1976D2", "#0097A7", "#388E3C", "#FBC02D", "#F57C00", "#5D4037"};
    private final LayoutInflater inflater;
    private OnColorPickerClickListener listener;

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    public ColorPickerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // parseColor accepts #RRGGBB, so each swatch is fully opaque.
        holder.colorView.setBackgroundColor(Color.parseColor(COLORS[position]));
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View colorView;

        ViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while a layout change is pending. Such taps, and
                    // taps with no listener set, are ignored.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onColorPickerClickListener(Color.parseColor(COLORS[getAdapterPosition()]));
                    }
                }
            });
        }
    }
}
