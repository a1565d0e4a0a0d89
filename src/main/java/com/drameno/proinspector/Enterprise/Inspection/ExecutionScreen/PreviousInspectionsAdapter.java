/*
 * Binds a list of PreviousInspectionsdata records to rows of the previous_inspections_items
 * layout. Tapping a row's report area opens ViewReportActivity for that record's report URL.
 * onCreateViewHolder inflates each row and stores the row's Context in the shared context field.
 * onBindViewHolder then uses that Context to look up labels and fill the three text views. Each
 * label comes from BaseFunction.translateMessages, with a string resource used when the
 * translation comes back empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class PreviousInspectionsAdapter extends RecyclerView.Adapter<PreviousInspectionsAdapter.ViewHolder> {

    /**
     * Reassigned from each newly inflated row in onCreateViewHolder and read in onBindViewHolder;
     * this works because RecyclerView always creates a holder before binding it.
     */
    public Context context;
    private List<PreviousInspectionsdata> arrayList;

    /**
     * The list is cast to ArrayList, so callers must pass one; the adapter keeps that same list
     * object, so changes made to it by the caller are what later binds and clicks see.
     */
    public PreviousInspectionsAdapter(List<PreviousInspectionsdata> arrayList, FragmentManager fragmentmanager) {
        this.arrayList = (ArrayList<PreviousInspectionsdata>) arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_inspections_items, parent, false);
        context = view.getContext();
        StringConstants db = new StringConstants();
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PreviousInspectionsdata inspectionsdata = arrayList.get(position);
        // An empty translation means none is available for this key, so the bundled string
        // resource is used instead.
        String checklistlabel = BaseFunction.translateMessages(context, "SC008_lbl_Checklist");
        if (checklistlabel.isEmpty()) {
            checklistlabel = context.getResources().getString((R.string.SC008_lbl_Checklist));
        }
        holder.ChecklistTV.setText(new StringBuilder().append(checklistlabel).append(" : ").append(inspectionsdata.getChecklist()).toString());

        holder.InspectionCodeTV.setText(inspectionsdata.getInspectionCode());

        String conductedBylabel = BaseFunction.translateMessages(context, "SC029_lbl_conductedBy");

        if (conductedBylabel.isEmpty()) {
            conductedBylabel = context.getResources().getString(R.string.SC029_lbl_conductedBy);
        }

        // Builds text of the form "<label> : <employee name> on <inspection date>", appending the
        // stored values as they are with no formatting.
        holder.EmployeeNameTV.setText(new StringBuilder().append(conductedBylabel).append(" : ").append(inspectionsdata.getEmployeeName()).append(" on ").append(inspectionsdata.getInspectionDate()).toString());

        holder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ViewReportActivity.class);
                // The report URL is read from the list again when the tap happens; the other three
                // extras are the same fixed values for every row.
                intent.putExtra("URL",arrayList.get(position).getReportUrl());
                intent.putExtra("ExecutionId","0");
                intent.putExtra("WarningMsg","");
                intent.putExtra("IsViewReport",true);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView InspectionCodeTV;
        public TextView ChecklistTV;
        public TextView EmployeeNameTV;
        public final FrameLayout reportLayout;

        public ViewHolder(View view) {
            super(view);
            InspectionCodeTV = (TextView) view.findViewById(R.id.InspectionCodeTV);
            ChecklistTV = (TextView) view.findViewById(R.id.ChecklistNameTV);
            EmployeeNameTV = (TextView) view.findViewById(R.id.EmployeeNameTV);
            reportLayout = view.findViewById(R.id.reportFL);
        }
    }

}
