/*
 * Displays one checklist row: the checklist name always, plus a translated created-by line shown
 * only when a creator name is present.
 */
package com.drameno.proinspector.Enterprise.Checklist;

import android.content.Context;
import com.drameno.proinspector.utils.StringHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;

public class ChecklistHolder extends RecyclerView.ViewHolder{

    /**
     * Taken from the row view and used to look up translations and string resources.
     */
    public final Context context;
    public final TextView nameText, descriptionText;

    public ChecklistHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();

        final LinearLayout checkListLayout = itemView.findViewById(R.id.checklistLL);
        nameText = itemView.findViewById(R.id.checklistNameTV);
        descriptionText = itemView.findViewById(R.id.checklistDescTV);
    }

    /**
     * Called on each bind; visibility is set on every path, so a recycled row never keeps the
     * description state of a previous checklist.
     */
    public void setChecklist(Checklist checklist) {
        nameText.setText(checklist.getChecklistName());
        // A null, empty or whitespace-only creator name hides the description line.
        if (null != checklist.getCreatedUserName() && !checklist.getCreatedUserName().trim().isEmpty()) {
            descriptionText.setText("Created by " + checklist.getCreatedUserName());
            // Uses the translated label when one exists, otherwise falls back to the string
            // resource.
            String createdByMessage = BaseFunction.translateMessages(context, "SC015_lbl_CreatedBy");
            if (createdByMessage.isEmpty()) {
                createdByMessage = context.getString(R.string.SC015_lbl_CreatedBy);
            }
            // Replaces the text set above with the translated label followed by the creator's
            // name.
            descriptionText.setText(StringHelper.newBuilder(createdByMessage, " ").append(checklist.getCreatedUserName()).toString());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
    }
}
