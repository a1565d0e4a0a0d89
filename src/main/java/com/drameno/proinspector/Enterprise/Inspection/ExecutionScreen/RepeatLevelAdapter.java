/*
 * Lists itemCount generated rows named "levelName - n", numbered from 1, with no data list behind
 * them. Taps on a row's name or its delete icon are reported through RepeatLevelInterface along
 * with the row's adapter position. setDetails must be called before the adapter is attached,
 * because binding reads levelName, deleteVisible and listener.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;

public class RepeatLevelAdapter extends RecyclerView.Adapter<RepeatLevelAdapter.RepeatLevelHolder> {

    public String levelName;
    /**
     * Number of rows shown. Each row is only a numbered label.
     */
    public int itemCount;
    public RepeatLevelInterface listener;
    public boolean deleteVisible = false;

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public RepeatLevelAdapter.RepeatLevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new RepeatLevelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.repeat_level_list, parent, false));
    }

    public void setDetails(String levelName, int itemCount, boolean deleteVisible, RepeatLevelInterface listener) {
        this.levelName = levelName;
        this.itemCount = itemCount;
        this.listener = listener;
        this.deleteVisible = deleteVisible;
    }

    @Override
    public void onBindViewHolder(@NonNull RepeatLevelAdapter.RepeatLevelHolder holder, int position) {
        holder.setDetails(position);
    }

    public class RepeatLevelHolder extends RecyclerView.ViewHolder {

        public final TextView levelNameView;
        public final ImageView deleteIcon;

        public RepeatLevelHolder(@NonNull View itemView) {
            super(itemView);
            levelNameView = itemView.findViewById(R.id.levelNameTV);
            deleteIcon = itemView.findViewById(R.id.deleteIV);

        }

        public void setDetails(final int position) {

            // Position 0 with level name "Floor" shows "Floor - 1".
            String levelCount = levelName + " - " + (position + 1);

            levelNameView.setText(levelCount);

            levelNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so the reported position follows any later
                    // changes. It is RecyclerView.NO_POSITION (-1) while the holder has no adapter
                    // position.
                    listener.onClick(true, false, getAdapterPosition());
                }
            });

            // The icon is only ever hidden here. Its click listener is still attached below.
            if (!deleteVisible) {
                deleteIcon.setVisibility(View.GONE);
            }

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(false, true, getAdapterPosition());
                }
            });
        }
    }

    public interface RepeatLevelInterface {
        /**
         * A name tap passes (true, false, position); a delete tap passes (false, true, position).
         */
        void onClick(boolean isClick, boolean isDelete, int position);
    }
}
