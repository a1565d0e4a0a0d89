/*
 * Shows lookup items as tappable cards that mirror and drive the selection of a Spinner. The
 * constructor copies the spinner's selected position and enabled state, and each bind colours the
 * selected card with the accent colour and the others by that enabled state. Items whose value is
 * zero or less are hidden with no padding. Tapping a card sets both the stored position and the
 * spinner's selection, then rebinds every row.
 */
package com.drameno.proinspector.Task;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

public class SimpleListAdaptor extends RecyclerView.Adapter<SimpleListAdaptor.SimpleViewHolder> {

    private List<Lookup> items;
    /**
     * Position shown as selected; it starts from the spinner and changes only when a card is
     * tapped.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Spinner spinner;
    private boolean isEnabled = true;


    public SimpleListAdaptor(List<Lookup> items, Spinner sp) {
        this.items = items;
        // Enabled state and selection are read once here, so later changes to the spinner are not
        // reflected until a new adapter is built.
        selectedPosition = sp.getSelectedItemPosition();
        this.isEnabled = sp.isEnabled();
        this.spinner = sp;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    @NonNull
    public SimpleListAdaptor.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);

        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleListAdaptor.SimpleViewHolder holder, int position) {

        Lookup item = items.get(position);
        holder.itemView.setEnabled(isEnabled);
        // A row counts as active only when its lookup value is above zero; inactive rows get no
        // padding and are hidden.
        holder.isActive = item.getValue() > 0;


        holder.labelText.setText(item.getDescription());
        // Active rows get 20 dp of horizontal and 10 dp of vertical padding converted to pixels;
        // inactive rows get zero.
        int hpx = (int) (holder.isActive ? BaseFunction.convertDpToPixels(holder.itemView.getContext(),20):0 * holder.itemView.getContext().getResources().getDisplayMetrics().density);
        int vpx = (int) (holder.isActive ? BaseFunction.convertDpToPixels(holder.itemView.getContext(),10):0 * holder.itemView.getContext().getResources().getDisplayMetrics().density);
        holder.labelText.setPadding(hpx, vpx, hpx, vpx);


        // GONE rather than INVISIBLE, so hidden rows take no space in the list.
        holder.itemView.setVisibility(holder.isActive ? View.VISIBLE : View.GONE);

        // The selected card uses the accent colour with white text; others are light or dark grey
        // depending on whether the spinner was enabled.
        if (selectedPosition == position) {

            holder.labelCard.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
            holder.labelText.setTextColor(Color.WHITE);
        } else {
            holder.labelCard.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), isEnabled ? R.color.recycBgColor : R.color.graydark));
            holder.labelText.setTextColor(isEnabled ? Color.BLACK : ContextCompat.getColor(holder.itemView.getContext(), R.color.grayTextColor));
        }
        // The bound position is captured here, so a click selects that row in the spinner and
        // redraws every card to move the highlight.
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            spinner.setSelection(position);
            notifyDataSetChanged();
        } );


    }



    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText;
        public final CardView labelCard;
        /**
         * Set on every bind from the item's value; the default true applies only before the first
         * bind.
         */
        public boolean isActive = true;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.label1TV);
            labelCard = itemView.findViewById(R.id.labelCV);
        }
    }
}
