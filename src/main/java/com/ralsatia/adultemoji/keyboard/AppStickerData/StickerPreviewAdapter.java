/*
 * Binds the stickers of one StickerPack to square grid cells and lets the user delete a sticker
 * after a confirmation dialog. onCreateViewHolder inflates each cell and forces its size and
 * padding from the constructor values. onBindViewHolder chooses the image, the delete badge and
 * the click handlers for a position. A cell tap goes to the listener passed in, which learns the
 * position from the view's tag. A delete tap is handled here and ends by removing the sticker from
 * the pack and rebinding the whole grid.
 */
package com.ralsatia.adultemoji.keyboard.AppStickerData;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;

import java.io.File;

public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewViewHolder> {

    /**
     * Pixel edge of every cell; it is written into both the width and the height of the preview's
     * layout params.
     */
    private final int cellSize;
    private int cellPadding, cellLimit;
    private final LayoutInflater layoutInflater;
    private final int errorResource;
    private StickerPack stickerPack;
    View.OnClickListener clickListener;

    public StickerPreviewAdapter(final LayoutInflater layoutInflater, @DrawableRes final int errorResource, final int cellSize, final int cellPadding, StickerPack stickerPack, View.OnClickListener clickListener) {
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.cellLimit = 0;
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.stickerPack = stickerPack;
        this.clickListener = clickListener;

    }
    @NonNull
    @Override
    public StickerPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View stickerPreview = layoutInflater.inflate(R.layout.sticker_image, parent, false);
        StickerPreviewViewHolder viewHolder = new StickerPreviewViewHolder(stickerPreview);
        ViewGroup.LayoutParams layoutParams = viewHolder.stickerPreviewView.getLayoutParams();
        // Overriding the inflated size keeps every cell the same square, whatever the layout file
        // declares.
        layoutParams.width = layoutParams.height = cellSize;
        viewHolder.stickerPreviewView.setLayoutParams(layoutParams);
        viewHolder.stickerPreviewView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPreviewViewHolder holder, int pos) {
        Sticker thisSticker = stickerPack.getSticker(pos);
        final Context thisContext = holder.stickerPreviewView.getContext();
        // Start from the error drawable; both branches below then replace it, with the sticker's
        // URI or the add icon.
        holder.stickerPreviewView.setImageResource(errorResource);
        // The position travels in the tag so the shared click listener can find the tapped
        // sticker; CustomActivity reads it back with (int) view.getTag().
        holder.stickerPreviewView.setTag(pos);
        holder.stickerPreviewView.setOnClickListener(clickListener);

        // A sticker with a file name is shown from its URI; an empty name marks a free slot, shown
        // as the add icon with no delete badge.
        if (!TextUtils.isEmpty(thisSticker.getImageFileName())) {

            holder.stickerPreviewView.setImageURI(thisSticker.getUri());

            // Default packs never show the delete badge, so their stickers can't be removed from
            // this grid.
            if (stickerPack.isDefaultPack()){
                holder.img_delSticker.setVisibility(View.GONE);
            }else {
                holder.img_delSticker.setVisibility(View.VISIBLE);
            }
        } else{
            holder.stickerPreviewView.setImageResource(R.drawable.add_icon);
            holder.img_delSticker.setVisibility(View.GONE);
        }

        // The listener captures pos and thisSticker from this bind, and every deletion rebinds all
        // cells, so the captured positions are refreshed after each change.
        holder.img_delSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(thisContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dl_img_delete);
                ImageView logo = dialog.findViewById(R.id.img_delete_logo);
                logo.setImageURI(thisSticker.getUri());
                TextView img_delete_tv1 = dialog.findViewById(R.id.img_delete_tv1);
                img_delete_tv1.setText("Do you want to delete this sticker?");
                TextView img_delete_tv2 = dialog.findViewById(R.id.img_delete_tv2);
                img_delete_tv2.setText("Deleting this sticker will also remove it from your Keyboard app.");
                Button btn_confirm = dialog.findViewById(R.id.dl_img_confirm);
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before the sticker is removed, every file directly inside the app cache
                        // directory is deleted; File.delete leaves non-empty subdirectories in
                        // place.
                        File cacheDir = thisContext.getCacheDir();
                        File[] files = cacheDir.listFiles();
                        if(files!=null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                        dialog.dismiss();
                        // The pack removes the sticker at its bound position, and the full rebind
                        // follows because both the item count and the positions change.
                        stickerPack.deleteSticker(pos,thisSticker);
                        notifyDataSetChanged();
                    }
                });
                TextView btn_cancel = dialog.findViewById(R.id.dl_img_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is the size of the pack's list, so entries with empty file names count as
        // cells too.
        return stickerPack.getStickers().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so RecyclerView never
        // reuses a holder from another position.
        return position;
    }
}
