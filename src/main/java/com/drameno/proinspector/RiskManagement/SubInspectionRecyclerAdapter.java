/*
 * Binds a list of SubInspection records into RecyclerView rows. Each row shows a trimmed first
 * label, a second line picked by schedule type, a status badge coloured by group code, a hold
 * icon, and a dimmed overlay with a tick when the item is checked. onBindViewHolder sets every
 * view it touches in every branch, so recycled rows keep no stale text, colour or icon. Callers
 * change the list through removeInspection and addInspection, which also notify the RecyclerView.
 * Selection is kept two ways: a checked flag on each model, which rendering reads, and a sparse
 * array of positions, which only the toggle, count and lookup methods use.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.WorkFlowActivity;

import java.util.List;

public class SubInspectionRecyclerAdapter extends RecyclerView.Adapter<SubInspectionRecyclerAdapter.SubInspectionViewHolder> {
    /**
     * Stored as given rather than copied, so the insert and remove methods change the caller's
     * list in place.
     */
    private List<SubInspection> subInspectionList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The value "L", in any case, makes the second line show label2; any other value shows the
     * status description.
     */
    private String scheduleType;
    private View.OnClickListener onClickListener = null;
    /**
     * Holds only positions whose value is true, because selectView deletes a key instead of
     * storing false.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private SparseBooleanArray selected_items;

    public SubInspectionRecyclerAdapter(List<SubInspection> subInspectionList, Context context, String scheduleType) {
        this.subInspectionList = subInspectionList;
        this.context = context;
        this.scheduleType = scheduleType;
        // Built once from the context and reused for every row that is inflated.
        inflater = LayoutInflater.from(context);
        selected_items = new SparseBooleanArray();
    }

    public SubInspectionRecyclerAdapter(List<SubInspection> subInspectionList, Context context, String scheduleType, OnClickListener onClickListener) {
        this.subInspectionList = subInspectionList;
        this.context = context;
        this.scheduleType = scheduleType;
        inflater = LayoutInflater.from(context);
        selected_items = new SparseBooleanArray();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public SubInspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.subinspection_list_recycler_row, parent, false);
        SubInspectionViewHolder viewHolder=new SubInspectionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubInspectionViewHolder holder, int position) {

        // The position indexes the same list whose size getItemCount reports, so it always lies
        // within range.
        final SubInspection inspection = subInspectionList.get(position);
        if(inspection.getLabel1()!=null){
            holder.label1TextView.setText(inspection.getLabel1().trim());
        }else {
            holder.label1TextView.setText("");
        }

        if (scheduleType.equalsIgnoreCase("L")) {
            if (inspection.getLabel2() != null)
                holder.label2TextView.setText(inspection.getLabel2().trim());
            else
                holder.label2TextView.setText("");
        } else {
            if (inspection.getStatusDescription() != null)
                holder.label2TextView.setText(inspection.getStatusDescription().trim());
            else
                holder.label2TextView.setText("");
        }

            // Codes are trimmed and compared ignoring case, and the first match wins. For example,
            // " inp " matches "INP" and gives the in-progress colour. Every branch shows the group
            // description text.
            if(inspection.getGroupCode().trim().equalsIgnoreCase("NEW")){
                holder.statusTextView.setText(inspection.getGroupDescription());
                // Looks up the status view again by its id under its parent and sets the colour on
                // the view that lookup returns.
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.inspectionNew));
            }else if(inspection.getGroupCode().trim().equalsIgnoreCase("INP")){
                holder.statusTextView.setText(inspection.getGroupDescription());
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.inspectionInProgress));
            }else if(inspection.getGroupCode().trim().equalsIgnoreCase("CL")){
                holder.statusTextView.setText(inspection.getGroupDescription());
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.inspectionClosed));
            }else if(inspection.getGroupCode().trim().equalsIgnoreCase("RU")){
                holder.statusTextView.setText(inspection.getGroupDescription());
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.inspectionReadytoUpload));
            }else if(inspection.getGroupCode().trim().equalsIgnoreCase(WorkFlowActivity.DISAGREE)){
                holder.statusTextView.setText(inspection.getGroupDescription());
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.disagree));
            }else if(inspection.getGroupCode().trim().equalsIgnoreCase(WorkFlowActivity.SUBMIT)){
                holder.statusTextView.setText(inspection.getGroupDescription());
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.Submitted));
            }else if (inspection.getGroupCode().trim().equalsIgnoreCase("COM")) {
                holder.statusTextView.setText(inspection.getGroupDescription());
                View view=(View)holder.statusTextView.getParent();
                TextView textView= (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
                textView.setBackground(context.getResources().getDrawable(R.color.inspectionCompleted));

            }else {
                // Clearing the background stops a recycled row from keeping a colour set for an
                // earlier item.
                holder.statusTextView.setText(inspection.getGroupDescription());
                holder.statusTextView.setBackground(null);
            }

        //checking is Hold
        if (inspection.IsHoldInspection()){
            // Hiding the tick here has no lasting effect on a checked item, because the checked
            // block below runs next and shows the tick again.
            holder.holdImage.setVisibility(View.VISIBLE);
            holder.tickImage.setVisibility(View.GONE);
        } else {
            holder.holdImage.setVisibility(View.GONE);
        }
        if(inspection.isChecked()){
            // 0x80000000 is black at about half alpha, which dims the row, while 0x00000000 below
            // is fully clear and removes the dimming from recycled rows.
            ColorDrawable colorDrawable=new ColorDrawable(0x80000000);
            holder.frameLayout.setForeground(colorDrawable);
           holder.tickImage.setVisibility(View.VISIBLE);
        }else {
            ColorDrawable colorDrawable=new ColorDrawable(0x00000000);
            holder.frameLayout.setForeground(colorDrawable);
            holder.tickImage.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return subInspectionList.size();
    }

    public class SubInspectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView statusTextView;
        public final TextView label1TextView;
        public final TextView label2TextView;
        public final FrameLayout frameLayout;
        public final ImageView tickImage;
        public final ImageView holdImage;

        /**
         * Looks up each child view once per holder, so binding does not search the view tree for
         * these views again.
         */
        public SubInspectionViewHolder(View view) {
            super(view);
            statusTextView = (TextView) view.findViewById(R.id.subInspectionRecycler_statusTV);
            label1TextView = (TextView) view.findViewById(R.id.subInspectionRecycler_label1TV);
            label2TextView = (TextView) view.findViewById(R.id.subInspectionRecycler_label2TV);
            frameLayout=(FrameLayout) view.findViewById(R.id.frameFL);
            tickImage=(ImageView)view.findViewById(R.id.tickIV);
            holdImage=(ImageView)view.findViewById(R.id.holdIV);
        }
    }

    public void removeInspection(int position) {
        // Removing an index outside the list throws. notifyItemRemoved updates only that row and
        // shifts the ones after it.
        subInspectionList.remove(position);
        notifyItemRemoved(position);
    }

    public void addInspection(SubInspection riskAction, int position) {
        // Any position from 0 up to the list size is valid, and the size itself appends at the
        // end.
        subInspectionList.add(position, riskAction);
        notifyItemInserted(position);
    }

    public interface OnClickListener {
        /**
         * Handlers get the whole list and a position, so they can read the item themselves.
         */
        void onItemClick(View view, List<SubInspection> subInspectionList, int pos);

        void onItemLongClick(View view, List<SubInspection> subInspectionList, int pos);
    }

    public void selectUnselectItem(int pos){
        // Flips the model's checked flag and rebinds just that row, which redraws its overlay and
        // tick.
        SubInspection subInspection=subInspectionList.get(pos);
        if(subInspection.isChecked()){
            subInspection.setChecked(false);
        }else {
            subInspection.setChecked(true);
        }
        notifyItemChanged(pos);
    }

    public void removeSelection() {
        // Clears the checked flag on every item, then replaces the position array. Any reference
        // that getSelectedIds returned earlier still holds the old entries.
        for(int i=0;i<subInspectionList.size();i++){
            SubInspection subInspection=subInspectionList.get(i);
            subInspection.setChecked(false);

        }
        mSelectedItemsIds=new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void toggleSelection(int pos) {
        // SparseBooleanArray.get returns false for a missing key, so the first toggle of position
        // 3 stores true and the second deletes it.
        selectView(pos, !mSelectedItemsIds.get(pos));
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        // Rebinds all rows even though a single entry changed.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // This equals the number of selected positions, since only true entries are ever stored.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array rather than a copy, so later toggles show through it until
        // removeSelection swaps in a new one.
        return mSelectedItemsIds;
    }
}
