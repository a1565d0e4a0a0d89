/*
 * Lists lookup templates as buttons, one per row, for a dialog. The button shows the trimmed
 * description. Tapping it passes the untrimmed description to the communicator's onClickProceed
 * and then dismisses the dialog. An empty or null description sends nothing, but the dialog still
 * closes.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

public class PredefinedTemplateListAdapter extends RecyclerView.Adapter<PredefinedTemplateListAdapter.PredefinedTemplateViewHolder> {

    private List<Lookup> lookupList = null;
    private Context context;
    private LayoutInflater inflater = null;
    private Dialog dialog;
    private PredefinedTemplateListDialog.PredefinedTemplateListCommunicator predefinedTemplateListCommunicator;

    public PredefinedTemplateListAdapter(List<Lookup> templateListToAddInInspectionObject
            , Context context,
                                         PredefinedTemplateListDialog.PredefinedTemplateListCommunicator predefinedTemplateListCommunicator,
                                         Dialog dialog) {
        // The inflater is built once from the given context and reused for every row in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
        this.lookupList = templateListToAddInInspectionObject;
        this.context = context;
        this.dialog = dialog;
        this.predefinedTemplateListCommunicator = predefinedTemplateListCommunicator;
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list yields no rows.
        return lookupList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PredefinedTemplateViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (lookupList.size() > 0) {
            // Trimming applies to the label only; the click handler below reads the description as
            // stored.
            holder.templateButton.setText(lookupList.get(position).getDescription().trim());
            holder.templateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lookupList.size() > 0) {
                        String templateName = lookupList.get(position).getDescription();
                        // A null or empty description skips the callback, and the dialog is still
                        // dismissed below.
                        if (templateName != null && !templateName.equals("")) {
                            if (predefinedTemplateListCommunicator != null)
                                predefinedTemplateListCommunicator.onClickProceed(templateName);
                        }
                    }
                     if (dialog != null)
                       dialog.dismiss();
                }
            });
        }
    }

    @NonNull
    @Override
    public PredefinedTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View listItem = inflater.inflate(R.layout.predefined_template_list_layout,
                parent, false);
        PredefinedTemplateViewHolder predefinedTemplateViewHolder = new PredefinedTemplateViewHolder(listItem);
        return predefinedTemplateViewHolder;
    }

    public class PredefinedTemplateViewHolder extends RecyclerView.ViewHolder {
        public final Button templateButton;

        public PredefinedTemplateViewHolder(View itemView) {
            super(itemView);
            this.templateButton = itemView.findViewById(R.id.templateNameBT);
        }
    }
}
