/*
 * Binds a list of previous inspection records to rows of the previous_inspections_items layout.
 * Instead of starting an activity itself, it reports a tapped row to a PreviousInspCommunicator
 * supplied by the caller. onCreateViewHolder creates each row and stores its Context, which
 * onBindViewHolder uses for label lookups. Each label comes from BaseFunction.translateMessages,
 * with a string resource used when the translation is empty. The click target is the layoutLL
 * LinearLayout, which covers the whole row.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class PreviousInspectionsFragmentAdapter extends RecyclerView.Adapter<PreviousInspectionsFragmentAdapter.ViewHolder> {

    private List<PreviousInspectionsdata> arrayList;
    public Context context;
    /**
     * Called on every row tap without a null check, so it must be non-null before any row can be
     * tapped.
     */
    private PreviousInspectionsFragment.PreviousInspCommunicator communicator;

    public PreviousInspectionsFragmentAdapter(List<PreviousInspectionsdata> arrayList, FragmentManager fragmentmanager,PreviousInspectionsFragment.PreviousInspCommunicator communicator) {
        // The list is cast to ArrayList, so callers must pass one; the adapter reads from the
        // caller's own list object on every bind and click.
        this.arrayList = (ArrayList<PreviousInspectionsdata>) arrayList;
        this.communicator = communicator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_inspections_items, parent, false);
        context = view.getContext();
        StringConstants db = new StringConstants();
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PreviousInspectionsdata inspectionsdata = arrayList.get(position);
        // An empty translation falls through to the bundled string resource for the same key.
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

        // Produces text of the form "<label> : <employee name> on <inspection date>", with the
        // stored values appended unchanged.
        holder.EmployeeNameTV.setText(new StringBuilder().append(conductedBylabel).append(" : ").append(inspectionsdata.getEmployeeName()).append(" on ").append(inspectionsdata.getInspectionDate()).toString());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tapped record's report URL and its index to the communicator, which
                // decides what happens next.
                communicator.onViewReportClicked(arrayList.get(position).getReportUrl(), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's text views and click target once per inflated row, for reuse on every later
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView InspectionCodeTV;
        public TextView ChecklistTV;
        public TextView EmployeeNameTV;
        public final LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            InspectionCodeTV = (TextView) view.findViewById(R.id.InspectionCodeTV);
            ChecklistTV = (TextView) view.findViewById(R.id.ChecklistNameTV);
            EmployeeNameTV = (TextView) view.findViewById(R.id.EmployeeNameTV);
            layout =  view.findViewById(R.id.layoutLL);
        }
    }

}
