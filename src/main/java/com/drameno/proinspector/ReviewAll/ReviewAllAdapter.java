/*
 * Binds a list of WorkflowExecutionDetails into RecyclerView cards, one card per item, showing the
 * status text, a first label, and a second label joined with a reformatted start date. The list
 * must be supplied through setWorkflowExecutionDetails before the RecyclerView asks for the item
 * count, because getItemCount reads its size directly. Each holder remembers the item it last
 * bound. When its card is tapped, it reports the adapter position and that item to the
 * ReviewAllListener given through setListener. The status badge background is picked from the
 * activity status id.
 */
package com.drameno.proinspector.ReviewAll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewAllAdapter extends RecyclerView.Adapter<ReviewAllAdapter.ReviewAllHolder>{

    /**
     * Kept as passed; setWorkflowExecutionDetails does not notify the RecyclerView, so a refresh
     * must be triggered after the list is replaced.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetails;
    private Context context;
    /**
     * May stay null, in which case card taps are ignored.
     */
    private ReviewAllListener listener;

    public ReviewAllAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return workflowExecutionDetails.size();
    }

    @NonNull
    @Override
    public ReviewAllHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listView=InspectionHelper.inflate(parent, R.layout.activity_list_review,parent,false);
        ReviewAllHolder reviewAllHolder = new ReviewAllHolder(listView);
        return reviewAllHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewAllHolder holder, int position) {
        holder.setWorkflowDetails(workflowExecutionDetails.get(position));
    }

    public void setListener(ReviewAllListener listener) {
        this.listener = listener;
    }

    public void setWorkflowExecutionDetails(List<WorkflowExecutionDetails> workflowExecutionDetails) {
        this.workflowExecutionDetails = workflowExecutionDetails;

    }

    /**
     * Non-static inner class so that it can read the adapter's listener and context.
     */
    public class ReviewAllHolder extends RecyclerView.ViewHolder {

        public final TextView label1View, label2View, statusView;
        /**
         * Overwritten on every bind, so a recycled holder reports the item it currently shows, not
         * an earlier one.
         */
        public WorkflowExecutionDetails workflowDetails;

        public ReviewAllHolder(View view) {
            super(view);
            statusView = view.findViewById(R.id.statusTV);
            label1View = view.findViewById(R.id.label1TV);
            label2View = view.findViewById(R.id.label2TV);

            CardView cardView = view.findViewById(R.id.layoutCV);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at tap time and can be RecyclerView.NO_POSITION
                        // (-1) while the item is being removed or the list is changing.
                        listener.onClickLayout(getAdapterPosition(), workflowDetails);
                    }
                }
            });
        }

        public void setWorkflowDetails(WorkflowExecutionDetails workflowDetails) {
            this.workflowDetails = workflowDetails;

            String status = workflowDetails.getActivityStatus();
            statusView.setText(status);
            label1View.setText(workflowDetails.getLabel1());

            // Both formats use the default locale and are built on every bind; "05/03/2021" parses
            // as 5 March 2021 and, in an English locale, prints as "05-March-2021".
            SimpleDateFormat currentFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMMM-yyyy");

            Date d =null;
            try {
                 d = currentFormat.parse(workflowDetails.getStartDate());
            } catch (ParseException e) {
                // date stays null
            }
            // If parsing failed, d is null and the start date string is shown exactly as received.
            String startOn = d != null ? targetFormat.format(d) : workflowDetails.getStartDate();

            // For example, label2 "Block A" with the date above gives "Block A, 05-March-2021".
            String label2TV = workflowDetails.getLabel2()+", "+startOn;
            label2View.setText(label2TV);

            // Ids 3 and 9 share the inspectionClosed colour and 10 uses inspectionInProgress; any
            // other id, including 0, falls to Failed.
            if (workflowDetails.getActivityStatusId() == 3 || workflowDetails.getActivityStatusId() == 9) {
                statusView.setBackground(context.getResources().getDrawable(R.color.inspectionClosed));
            } else if(workflowDetails.getActivityStatusId() == 10){
                statusView.setBackground(context.getResources().getDrawable(R.color.inspectionInProgress));

            } else{
                statusView.setBackground(context.getResources().getDrawable(R.color.Failed));
            }
        }
    }

    public interface ReviewAllListener {
        void onClickLayout(int position, WorkflowExecutionDetails workflowDetails);
    }
}
