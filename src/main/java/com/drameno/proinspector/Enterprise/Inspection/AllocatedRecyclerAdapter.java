/*
 * Lists contacts as rows with a radio button and lets at most one row be checked at a time. Row
 * taps go to one listener stored in a static field, so every instance of this adapter shares it
 * and it must be set before any row is tapped. The listener usually calls toggleSelection, which
 * clears every other row's checked flag, flips the tapped row's flag, and redraws the list from
 * the contacts' flags.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;

import java.util.List;

public class AllocatedRecyclerAdapter extends RecyclerView.Adapter<AllocatedRecyclerAdapter.AllocatedViewHolder>  {

    private LayoutInflater inflater;
    private List<ObjectContacts> contactsList;

    /**
     * Static, so setting it from any screen replaces the listener for every adapter instance.
     */
    private static AllocatedRecyclerAdapter.SingleClickListener clickListener;

    /**
     * Instantiates a new allocated recycler adapter.
     *
     * @param datasets the datasets
     * @param context  the context
     */
    public AllocatedRecyclerAdapter(List<ObjectContacts> datasets, Context context) {

        this.contactsList = datasets;

        inflater = LayoutInflater.from(context);
    }

    /**
     * The interface Single click listener.
     */
    public interface SingleClickListener {
        /**
         * On item click listener.
         *
         * @param position the position
         * @param v        the v
         */
        void onItemClickListener(int position, View v);
    }

    public static AllocatedRecyclerAdapter.SingleClickListener getClickListener() {
        return clickListener;
    }

    public static void setClickListener(final AllocatedRecyclerAdapter.SingleClickListener clickListener) {
        AllocatedRecyclerAdapter.clickListener = clickListener;
    }

    /**
     * The type Single radio button tv holder.
     */
    public class AllocatedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The Line 1 tv.
         */
        public final TextView    line1TextView;

        /**
         * The Check button.
         */
        public final RadioButton checkButton;

        /**
         * Instantiates a new Single radio button tv holder.
         *
         * @param itemView the item view
         */
        public AllocatedViewHolder(View itemView) {
            super(itemView);


            line1TextView  = (TextView) itemView.findViewById(R.id.allocatedToRecycler_line1TV);
            checkButton    = (RadioButton) itemView.findViewById(R.id.single_list_item_check_button);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the list is changing; the listener
            // receives that value unchanged, and toggleSelection ignores it through its range
            // check.
            getClickListener().onItemClickListener(getAdapterPosition(), view);
        }
    }

    public final void toggleSelection(int position) {

        // Only an index inside the list changes flags; for example -1 or a position equal to the
        // size leaves all flags as they are and just redraws.
        if(position >=0 && position < contactsList.size()) {
            for(int i=0; i<contactsList.size(); i++) {

                if(position != i) {
                    contactsList.get(i).setChecked(false);
                }
            }

            // Flips rather than sets, so tapping the row that is already checked leaves no row
            // checked; with rows 0 to 2 and row 1 checked, position 2 clears rows 0 and 1 and
            // checks row 2.
            contactsList.get(position).setChecked(!(contactsList.get(position).isChecked()));
        }

        // Redraws every row because toggleSelection may have cleared flags anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * Setdata list.
     *
     * @param dataList the data list
     */
    public void setDataList(List<ObjectContacts> dataList) {
        // Replaces the list reference; toggleSelection then writes checked flags into the new
        // list's own objects.
        this.contactsList = dataList;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AllocatedViewHolder holder, int position) {
        // Stops RecyclerView from recycling this holder.
        holder.setIsRecyclable(false);

        final ObjectContacts contacts = contactsList.get(position);

        // A contact name stored as the literal text "null" is skipped, so the row keeps the text
        // view's layout default.
        if(!(contacts.getContactName().equals("null"))){
            holder.line1TextView.setText(contacts.getContactName().trim());
        }
        // The radio button always mirrors the contact's own checked flag, which toggleSelection
        // keeps to at most one true value.
        holder.checkButton.setChecked(contacts.isChecked());
        BaseFunction.setTextViewSize(holder.line1TextView);
    }

    @Override
    public AllocatedViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.allocatedto_list_recycler_row, parent, false);

        return new AllocatedViewHolder(view);
    }
}
