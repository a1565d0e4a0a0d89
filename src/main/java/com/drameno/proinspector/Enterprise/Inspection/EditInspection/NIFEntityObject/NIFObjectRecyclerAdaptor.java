/*
 * Shows a list of EntityObjects rows in a RecyclerView using the spinner_list_layout card, and
 * highlights the row whose index equals selectedPosition. setObjectList supplies the list, the
 * starting selection and the NIFFragmentCommunicator, then rebinds everything. onBindViewHolder
 * fills up to six labels, picks the card colour and installs a click listener that moves the
 * selection. No callback fires during binding; onObjectClicked is called only when the user taps a
 * row other than the selected one.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection.NIFEntityObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjects;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class NIFObjectRecyclerAdaptor extends RecyclerView.Adapter<NIFObjectRecyclerAdaptor.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Last row view inflated by onCreateViewHolder; the ViewHolder constructor reads its child
     * views through this field, so it must hold the view just inflated when a holder is created.
     */
    public View rootView;
    private List<EntityObjects> arrayList = new ArrayList<EntityObjects>();
    private NIFEntityObjectFragment.NIFFragmentCommunicator communicator;
    /**
     * Adapter index of the highlighted row, read by onBindViewHolder and changed only by
     * setObjectList and the click listeners.
     */
    private int selectedPosition;

    public NIFObjectRecyclerAdaptor(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the given list reference as the backing list, sets the selection and callback target,
     * and rebinds all rows. Until this runs the list is empty, so no row is bound and the unset
     * communicator is never used.
     */
    public void setObjectList(List<EntityObjects> objects, int selectedPosition, NIFEntityObjectFragment.NIFFragmentCommunicator communicator) {
        this.arrayList = objects;
        this.selectedPosition = selectedPosition;
        this.communicator = communicator;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final EntityObjects entityObject = arrayList.get(position);
        // Stored so the highlight check and the click listener compare against the index this
        // holder currently shows.
        holder.position = position;
        // A null or empty first label becomes blank text, but the view stays visible, so every
        // card keeps its first line.
        if (entityObject.getObjectLabel1() != null) {
            if (!entityObject.getObjectLabel1().isEmpty()) {
                holder.label1TextView.setText(entityObject.getObjectLabel1());
            } else {
                holder.label1TextView.setText("");
            }
        } else {
            holder.label1TextView.setText("");
        }
        // Because holders are reused for other rows, each optional label sets visibility and text
        // in both branches; skipping either could leave text or visibility from the previous row.
        if (entityObject.getObjectLabel2() != null) {
            if (!entityObject.getObjectLabel2().isEmpty()) {
                holder.label2TextView.setVisibility(View.VISIBLE);
                holder.label2TextView.setText(entityObject.getObjectLabel2());
            } else {
                holder.label2TextView.setVisibility(View.GONE);
                holder.label2TextView.setText("");
            }
        } else {
            holder.label2TextView.setVisibility(View.GONE);
            holder.label2TextView.setText("");
        }
        // Label3 is plain text with no icon; its image view is only looked up in the constructor
        // and never shown or hidden here.
        if (entityObject.getObjectLabel3() != null) {
            if (!entityObject.getObjectLabel3().isEmpty()) {
                holder.label3TextView.setVisibility(View.VISIBLE);
                holder.label3TextView.setText(entityObject.getObjectLabel3());
            } else {
                holder.label3TextView.setVisibility(View.GONE);
                holder.label3TextView.setText("");
            }
        } else {
            holder.label3TextView.setVisibility(View.GONE);
            holder.label3TextView.setText("");
        }
        // Label4 pairs with a location icon and label5 below with a phone icon; a null or empty
        // label hides the icon along with its text.
        if (entityObject.getObjectLabel4() != null) {
            if (!entityObject.getObjectLabel4().isEmpty()) {
                holder.label4ImageView.setVisibility(View.VISIBLE);
                holder.label4TextView.setVisibility(View.VISIBLE);
                holder.label4TextView.setText(entityObject.getObjectLabel4());
                holder.label4ImageView.setImageDrawable(context.getDrawable(R.drawable.ic_location_red));
            } else {
                holder.label4ImageView.setVisibility(View.GONE);
                holder.label4TextView.setVisibility(View.GONE);
                holder.label4TextView.setText("");
            }
        } else {
            holder.label4ImageView.setVisibility(View.GONE);
            holder.label4TextView.setVisibility(View.GONE);
            holder.label4TextView.setText("");
        }
        if (entityObject.getObjectLabel5() != null) {
            if (!entityObject.getObjectLabel5().isEmpty()) {
                holder.label5ImageView.setVisibility(View.VISIBLE);
                holder.label5TextView.setVisibility(View.VISIBLE);
                holder.label5TextView.setText(entityObject.getObjectLabel5());
                holder.label5ImageView.setImageDrawable(context.getDrawable(R.drawable.phone));
            } else {
                holder.label5ImageView.setVisibility(View.GONE);
                holder.label5TextView.setVisibility(View.GONE);
                holder.label5TextView.setText("");
            }
        } else {
            holder.label5ImageView.setVisibility(View.GONE);
            holder.label5TextView.setVisibility(View.GONE);
            holder.label5TextView.setText("");
        }
        // Unlike label1, label6 is hidden entirely when it has no text, so the card shrinks
        // instead of keeping a blank line.
        if (entityObject.getObjectLabel6() != null) {
            if (!entityObject.getObjectLabel6().isEmpty()) {
                holder.label6TextView.setVisibility(View.VISIBLE);
                holder.label6TextView.setText(entityObject.getObjectLabel6());
            } else {
                holder.label6TextView.setVisibility(View.GONE);
                holder.label6TextView.setText("");
            }
        } else {
            holder.label6TextView.setVisibility(View.GONE);
            holder.label6TextView.setText("");
        }
        // Only the selected index gets the recyclerBorder colour; all other rows are set back to
        // ReferenceNoBG so a recycled holder never keeps an old highlight.
        if (selectedPosition == holder.position) {
            holder.detailsCardView.setCardBackgroundColor(context.getResources().getColor(R.color.recyclerBorder));
        } else {
            holder.detailsCardView.setCardBackgroundColor(context.getResources().getColor(R.color.ReferenceNoBG));
        }
        holder.detailsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected row is ignored. Example: with row 0 selected, tapping row
                // 3 saves 0, sets selectedPosition to 3, and rebinds rows 0 and 3 so the highlight
                // moves, then reports the object of row 3.
                if (selectedPosition != holder.position) {
                    int selectedPositionBefore = selectedPosition;
                    selectedPosition = holder.position;
                    notifyItemChanged(selectedPositionBefore);
                    notifyItemChanged(selectedPosition);
                    // The object id must be a decimal integer string; a null or non-numeric id
                    // makes parseInt throw NumberFormatException. The index passed along is the
                    // position captured when this listener was bound.
                    communicator.onObjectClicked(Integer.parseInt(entityObject.getObjectId()), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is given only for layout parameters, without attaching, since RecyclerView
        // adds item views itself; rootView keeps the view for the holder constructor.
        rootView = inflater.inflate(R.layout.spinner_list_layout, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Caches one row's card and label views for onBindViewHolder; position defaults to 0 and is
     * replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView detailsCardView;
        public final TextView label1TextView;
        public final TextView label2TextView;
        public final TextView label3TextView;
        public final TextView label4TextView;
        public final TextView label5TextView;
        public final ImageView label4ImageView;
        public final ImageView label5ImageView;
        public final TextView label6TextView;
        public int position = 0;

        /**
         * All lookups except the card read the outer rootView, which equals itemView here because
         * onCreateViewHolder assigns it just before calling this constructor.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            detailsCardView = itemView.findViewById(R.id.detailsCV);
            label1TextView = rootView.findViewById(R.id.label1TV);
            label2TextView = rootView.findViewById(R.id.label2TV);
            label3TextView = rootView.findViewById(R.id.label3TV);
            label4TextView = rootView.findViewById(R.id.label4TV);
            label5TextView = rootView.findViewById(R.id.label5TV);
            label6TextView = rootView.findViewById(R.id.label6TV);
            ImageView label1ImageView = rootView.findViewById(R.id.label1IV);
            ImageView label2ImageView = rootView.findViewById(R.id.label2IV);
            ImageView label3ImageView = rootView.findViewById(R.id.label3IV);
            label4ImageView = rootView.findViewById(R.id.label4IV);
            label5ImageView = rootView.findViewById(R.id.label5IV);
            ImageView label6ImageView = rootView.findViewById(R.id.label6IV);
        }
    }
}
