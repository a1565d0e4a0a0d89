/*
 * Supplies the checklist rows shown in a RecyclerView: it inflates a row layout per holder and
 * hands the checklist at each position to the holder for display.
 */
package com.drameno.proinspector.Enterprise.Checklist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistHolder> {

    /**
     * Backing list assigned through setChecklists; it must be set before the RecyclerView asks for
     * a count, since getItemCount reads it directly.
     */
    public List checklists;

    @Override
    public int getItemCount() {
        return checklists.size();
    }

    @NonNull
    @Override
    public ChecklistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = InspectionHelper.inflate(parent, R.layout.checklist_recycler_row, parent, false);
        return new ChecklistHolder(view);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setChecklists(List<Checklist> lstChecklist) {
        this.checklists = lstChecklist;
    }

    @Override
    public void onBindViewHolder(@NonNull ChecklistHolder holder, int position) {
        // The cast is needed because the field is declared as a raw List.
        holder.setChecklist((Checklist) this.checklists.get(position));
    }
}
