/*
 * Holds the two views of one sticker grid cell, looked up once in the constructor: the preview
 * image and the delete badge that StickerPreviewAdapter shows or hides for each sticker.
 */
package com.ralsatia.adultemoji.keyboard.AppStickerData;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public ImageView stickerPreviewView;
    public RelativeLayout img_delSticker;
    StickerPreviewViewHolder(View itemView) {
        super(itemView);
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
        img_delSticker = itemView.findViewById(R.id.img_delSticker);
    }
}
