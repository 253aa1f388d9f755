/*
 * Draws one circular-image row per sound entry, styling each row only from its position, a shared
 * static selection index and the entry's own selected flag. The adapter has no click handling of
 * its own, so whatever changes GlobalClass.selectsounds or an entry's selected state must rebind
 * the rows before they show the change.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.NewSoundData;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SoundEffectSelectAdapter extends RecyclerView.Adapter<SoundEffectSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * The empty list is replaced in the constructor, which keeps the caller's list by reference,
     * so getItemCount reads that list's live size.
     */
    private ArrayList<NewSoundData> soundEffectArrayList = new ArrayList<>();
    public SoundEffectSelectAdapter(Context context, ArrayList<NewSoundData> soundEffectArrayList) {
        this.context = context;
        this.soundEffectArrayList = soundEffectArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sound_effect_color_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the first row shows the second image; the else branch is needed because a recycled
        // holder last bound at position 0 would otherwise keep it visible.
        if (position == 0){
            holder.ivSoundEffectItem1.setVisibility(View.VISIBLE);
        }
        else {
            holder.ivSoundEffectItem1.setVisibility(View.GONE);
        }


        // A static index shared across the app picks the highlighted row: with selectsounds = 3,
        // only row 3 shows its frame and every other row hides it.
        if (position == GlobalClass.selectsounds){
            holder.soundflBg.setVisibility(View.VISIBLE);
        }else {
            holder.soundflBg.setVisibility(View.GONE);
        }

        // Selected items get an orange border
        if(soundEffectArrayList.get(position).isSelected()) {
            holder.ivSoundEffectItem.setBorderColor(context.getResources().getColor(R.color.orange));
            holder.ivSoundEffectItem.setBorderWidth(1);}
        else{
            // Width 0 hides the border, so the orange color left from an earlier bind has no
            // visible effect.
            holder.ivSoundEffectItem.setBorderWidth(0);
        }

    }

    @Override
    public int getItemCount() {
        return soundEffectArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivSoundEffectItem,ivSoundEffectItem1;
        FrameLayout soundflBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSoundEffectItem = itemView.findViewById(R.id.ivSoundEffectItem);
            ivSoundEffectItem1 = itemView.findViewById(R.id.ivSoundEffectItem1);
            soundflBg = itemView.findViewById(R.id.soundflBg);

        }

    }
}
