/*
 * Binds a list of contacts to rows that each show a name and a radio button, and keeps at most one
 * contact checked. A row click is reported, with its adapter position, to the SingleClickListener
 * set through setSClickListener. selectItem flips the checked flags stored on the contacts
 * themselves and redraws every row.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;

import java.util.List;

public class AllocatedToRecyclerAdapter extends RecyclerView.Adapter<AllocatedToRecyclerAdapter.AllocatedToViewHolder> {
    private LayoutInflater inflater;
    private SingleClickListener sClickListener;
    private List<ObjectContacts> contactsList;

    /**
     * Keeps the given list itself rather than a copy, so other holders of the list see the flag
     * changes made by selectItem.
     */
    public AllocatedToRecyclerAdapter(List<ObjectContacts> contactsList, Context context) {
        this.contactsList = contactsList;
        inflater = LayoutInflater.from(context);
    }

    public final void setSClickListener(final SingleClickListener singleClickListener) {
        this.sClickListener = singleClickListener;
    }

    @Override
    public AllocatedToViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.allocatedto_list_recycler_row, parent, false);
        return new AllocatedToViewHolder(view);
    }

    public interface SingleClickListener {
        void onItemClickListener(int position, View view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return contactsList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        // help JVM to free up some memory
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(AllocatedToViewHolder holder, int position) {
        // Holders are never reused, so a row whose name is the text "null" keeps the layout's
        // default text instead of a previous row's name.
        holder.setIsRecyclable(false);
        ObjectContacts objContacts = contactsList.get(position);
        if (!objContacts.getContactName().equals("null")) {
            holder.line1TextView.setText(objContacts.getContactName().trim());
        }
        holder.checkButton.setChecked(objContacts.isChecked());
        BaseFunction.setTextViewSize(holder.line1TextView);
    }

    public class AllocatedToViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView line1TextView;
        public final RadioButton checkButton;

        public AllocatedToViewHolder(View itemView) {
            super(itemView);
            line1TextView = (TextView) itemView.findViewById(R.id.allocatedToRecycler_line1TV);
            checkButton = (RadioButton) itemView.findViewById(R.id.single_list_item_check_button);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A listener must be set before any row is clicked. The position can be
            // RecyclerView.NO_POSITION (-1) during layout changes; selectItem ignores that value
            // but still redraws.
            sClickListener.onItemClickListener(getAdapterPosition(), view);
        }
    }

    /**
     * With three rows and row 1 checked, selectItem(1) clears rows 0 and 2 and toggles row 1 off,
     * leaving none checked. selectItem(2) instead clears row 1 and checks row 2. Out-of-range
     * positions change nothing but still refresh the list.
     */
    public final void selectItem(int position) {
        if (position >= 0 && position < contactsList.size()) {
            for (int x = 0; x < contactsList.size(); x++) {
                if (position != x) {
                    contactsList.get(x).setChecked(false);
                }
            }
            if (contactsList.get(position).isChecked()) {
                contactsList.get(position).setChecked(false);
            } else {
                contactsList.get(position).setChecked(true);
            }
        }
        notifyDataSetChanged();
    }
}
