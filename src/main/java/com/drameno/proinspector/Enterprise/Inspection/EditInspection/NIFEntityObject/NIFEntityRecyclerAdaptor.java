/*
 * Shows a list of Entity rows in a RecyclerView, one card per entity inflated from
 * spinner_list_layout, and tracks which row is highlighted as selected. The owner passes the list,
 * the starting selection and a NIFFragmentCommunicator through setEntityList. onBindViewHolder
 * then fills each card and colours it by whether its index equals selectedPosition. It also wires
 * a click listener that moves the selection and reports the tapped entity's id and index back
 * through the communicator. On the first bind that happens while the selection is 0, it also
 * reports that row once with no tap, so the communicator gets a callback before any user input.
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

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class NIFEntityRecyclerAdaptor extends RecyclerView.Adapter<NIFEntityRecyclerAdaptor.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Last row view inflated by onCreateViewHolder; the ViewHolder constructor looks up its child
     * views through this field, so it must be assigned just before each holder is built.
     */
    public View rootView;
    private List<Entity> arrayList = new ArrayList<Entity>();
    private NIFEntityObjectFragment.NIFFragmentCommunicator communicator;
    /**
     * Adapter index of the highlighted row, shared by onBindViewHolder and every click listener; a
     * click rewrites it and rebinds the old and new rows.
     */
    private int selectedPosition;
    /**
     * Stays true until the automatic onEntityClicked call in onBindViewHolder fires; it is never
     * set back to true, so that call happens at most once for this adapter.
     */
    private boolean initialLoad = true;

    public NIFEntityRecyclerAdaptor(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the given list reference as the backing list, sets the starting selection and the
     * callback target, then rebinds every row. Before the first call the list is empty, so no row
     * is bound and the still-null communicator is never reached.
     */
    public void setEntityList(List<Entity> entityList, int selectedPosition, NIFEntityObjectFragment.NIFFragmentCommunicator communicator) {
        this.arrayList = entityList;
        this.selectedPosition = selectedPosition;
        this.communicator = communicator;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Entity entity = arrayList.get(position);
        // The highlight check and the click listener both compare against this copy of the index
        // the holder currently shows.
        holder.position = position;
        // Null and empty labels both end as blank text; label1 is never hidden, unlike the
        // optional labels below.
        if (entity.getEntityLabel1() != null) {
            if (!entity.getEntityLabel1().isEmpty()) {
                holder.label1TextView.setText(entity.getEntityLabel1());
            } else {
                holder.label1TextView.setText("");
            }
        } else {
            holder.label1TextView.setText("");
        }
        // Holders are recycled between rows, so each optional label sets both visibility and text
        // in every branch; otherwise a row with no label2 could show the one left over from an
        // earlier row.
        if (entity.getEntityLabel2() != null) {
            if (!entity.getEntityLabel2().isEmpty()) {
                holder.label2TextView.setVisibility(View.VISIBLE);
                holder.label2TextView.setText(entity.getEntityLabel2());
            } else {
                holder.label2TextView.setVisibility(View.GONE);
                holder.label2TextView.setText("");
            }
        } else {
            holder.label2TextView.setVisibility(View.GONE);
            holder.label2TextView.setText("");
        }
        // Label3 is shown with a location icon and label4 below with a phone icon; when the label
        // is null or empty, the icon is hidden together with its text.
        if (entity.getEntityLabel3() != null) {
            if (!entity.getEntityLabel3().isEmpty()) {
                holder.label3ImageView.setVisibility(View.VISIBLE);
                holder.label3TextView.setVisibility(View.VISIBLE);
                holder.label3TextView.setText(entity.getEntityLabel3());
                holder.label3ImageView.setImageDrawable(context.getDrawable(R.drawable.ic_location_red));
            } else {
                holder.label3ImageView.setVisibility(View.GONE);
                holder.label3TextView.setVisibility(View.GONE);
                holder.label3TextView.setText("");
            }
        } else {
            holder.label3ImageView.setVisibility(View.GONE);
            holder.label3TextView.setVisibility(View.GONE);
            holder.label3TextView.setText("");
        }
        if (entity.getEntityLabel4() != null) {
            if (!entity.getEntityLabel4().isEmpty()) {
                holder.label4ImageView.setVisibility(View.VISIBLE);
                holder.label4TextView.setVisibility(View.VISIBLE);
                holder.label4TextView.setText(entity.getEntityLabel4());
                holder.label4ImageView.setImageDrawable(context.getDrawable(R.drawable.phone));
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
        if (entity.getEntityLabel5() != null) {
            if (!entity.getEntityLabel5().isEmpty()) {
                holder.label5TextView.setVisibility(View.VISIBLE);
                holder.label5TextView.setText(entity.getEntityLabel5());
            } else {
                holder.label5TextView.setVisibility(View.GONE);
                holder.label5TextView.setText("");
            }
        } else {
            holder.label5TextView.setVisibility(View.GONE);
            holder.label5TextView.setText("");
        }
        // This adapter fills no sixth label, so label6 is hidden on every bind.
        holder.label6TextView.setVisibility(View.GONE);
        // Only the row whose index equals selectedPosition gets the recyclerBorder background;
        // every other row is reset to ReferenceNoBG, which also clears a highlight that a recycled
        // holder carried over.
        if (selectedPosition == holder.position) {
            holder.detailsCardView.setCardBackgroundColor(context.getResources().getColor(R.color.recyclerBorder));
        } else {
            holder.detailsCardView.setCardBackgroundColor(context.getResources().getColor(R.color.ReferenceNoBG));
        }

        // Fires on the first bind that happens while selectedPosition is 0 and reports the entity
        // of the row being bound. With a nonzero starting selection nothing fires here and
        // initialLoad stays true.
        if (initialLoad) {
            if (selectedPosition == 0) {
                initialLoad = false;
                communicator.onEntityClicked(Integer.parseInt(entity.getEntityId()), position);
            }
        }
        holder.detailsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. Example: with row 2
                // selected, tapping row 5 saves 2, sets selectedPosition to 5, and rebinds rows 2
                // and 5, so row 2 loses the highlight and row 5 gains it; row 5 is then reported.
                if (selectedPosition != holder.position) {
                    int selectedPositionBefore = selectedPosition;
                    selectedPosition = holder.position;
                    notifyItemChanged(selectedPositionBefore);
                    notifyItemChanged(selectedPosition);
                    // The entity id is parsed as a decimal int, so a null or non-numeric id throws
                    // NumberFormatException here. The reported index is the position captured when
                    // this listener was bound.
                    communicator.onEntityClicked(Integer.parseInt(entity.getEntityId()), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView attaches item views itself;
        // the view is stored in rootView for the holder constructor.
        rootView = inflater.inflate(R.layout.spinner_list_layout, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Caches one row's card and label views so onBindViewHolder can set them without repeated
     * lookups; position is overwritten on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView detailsCardView;
        public final TextView label1TextView;
        public final TextView label2TextView;
        public final TextView label3TextView;
        public final TextView label4TextView;
        public final TextView label5TextView;
        public final ImageView label3ImageView;
        public final ImageView label4ImageView;
        public final TextView label6TextView;
        public int position = 0;

        /**
         * Every lookup except the card goes through the outer rootView, which is the same view as
         * itemView here because onCreateViewHolder assigns it immediately before construction.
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
            label3ImageView = rootView.findViewById(R.id.label3IV);
            label4ImageView = rootView.findViewById(R.id.label4IV);
            ImageView label5ImageView = rootView.findViewById(R.id.label5IV);
            ImageView label6ImageView = rootView.findViewById(R.id.label6IV);
        }
    }
}
