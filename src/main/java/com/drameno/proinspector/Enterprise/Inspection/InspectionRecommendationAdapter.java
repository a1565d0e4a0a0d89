/*
 * Shows execution recommendations as rows that hold a corrective action group and a corrective
 * action, and reports row clicks to a listener by adapter position. The list is the caller's own
 * object: addInspection and removeInspection edit it in place, then tell RecyclerView about the
 * single changed slot so the rows after it shift. A value that is null, empty, only whitespace or
 * the literal "null" hides its label. The group line collapses, while the action line keeps its
 * space.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;

import java.util.List;

public class InspectionRecommendationAdapter extends RecyclerView.Adapter
        <InspectionRecommendationAdapter.InspectionViewHolder>{

    private Context context;
    /**
     * getSelectedIds returns this array itself, so every caller shares the same instance.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * Held per instance. The constructor sets it, and addInspection and
     * removeInspection edit the caller's list directly.
     */
    private List<ExecutionRecommendations> recommendationsList;
    private LayoutInflater inflater;
    private boolean isNewScreen;
    /**
     * May be null; row clicks are then ignored.
     */
    public final InspectionRecommendationListListener listener;
    public InspectionRecommendationAdapter(List<ExecutionRecommendations> recommendations,
                                           Context context,InspectionRecommendationListListener listener){

        super();
        this.recommendationsList = recommendations;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

     public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
     }

    @Override
    public InspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.insp_recommendation_list_new, parent, false);
        InspectionViewHolder viewHolder = new InspectionViewHolder(itemView);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final InspectionViewHolder holder, final int position) {

        ExecutionRecommendations recommendations = recommendationsList.get(position);

        // The null check comes first, so trim and equals are only reached for a non-null value.
        if(recommendations.getCorrectiveActionGroup() == null ||
                recommendations.getCorrectiveActionGroup().trim().isEmpty() ||
                recommendations.getCorrectiveActionGroup().equals("null")){
            // GONE takes the group line out of the layout, while the action line below uses
            // INVISIBLE, so it keeps its space even without text.
            holder.label1Text.setVisibility(View.GONE);
        } else {
            holder.label1Text.setText(recommendations.getCorrectiveActionGroup().trim());
            holder.label1Text.setVisibility(View.VISIBLE);
        }

        if(recommendations.getCorrectiveAction() == null ||
                recommendations.getCorrectiveAction().trim().isEmpty()
                || recommendations.getCorrectiveAction().equals("null")){
            holder.label2Text.setVisibility(View.INVISIBLE);
        } else {
            holder.label2Text.setText(recommendations.getCorrectiveAction().trim());
            holder.label2Text.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener, which replaces the one from the holder's previous
        // binding.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int currentPosition = holder.getAdapterPosition();
                if(listener != null && currentPosition != RecyclerView.NO_POSITION){
                    // The position is read at click time, so rows shifted by an insert or
                    // removal report their current position.
                    listener.onClickItem(currentPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendationsList.size();
    }

    /**
     * position must lie in 0..size; with three rows, inserting at 1 moves old rows 1 and 2 to
     * positions 2 and 3, and only the insert is notified.
     */
    public void addInspection(ExecutionRecommendations inspection, int position){
        recommendationsList.add(position, inspection);
        notifyItemInserted(position);
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException; the rows
     * after it move up by one.
     */
    public void removeInspection(int position){
        recommendationsList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Asks the runtime for a garbage collection when the adapter leaves its RecyclerView,
        // before the superclass handles the detach.
        Runtime rt = Runtime.getRuntime();
        rt.freeMemory();

        rt.gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }
    /**
     * Receives the adapter position of the clicked row, read at the moment of the click.
     */
    public interface InspectionRecommendationListListener{
        void onClickItem(int position);
    }
    /**
     * Looks up the row container and both label views once, when the row is created.
     */
    public class InspectionViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout layout;
        public final TextView label1Text,label2Text;

        public InspectionViewHolder(View view) {
            super(view);

            layout = (LinearLayout)view.findViewById(R.id.layoutLL);
            label1Text = (TextView) view.findViewById(R.id.label1TV);
            label2Text = (TextView) view.findViewById(R.id.label2TV);

            view.findViewById(R.id.viewStatusColor);

        }
    }
}
