/*
 * RecyclerView adapter that lists tasks as map-view rows. Each row shows the sequence number on a
 * marker, which is green for status "CL" and red otherwise. It also shows the status text on the
 * task's status colour, five labels, and an optional progress bar parsed from "done/total" text.
 * Rows come from the list given to the constructor. Detaching the adapter requests a garbage
 * collection before the superclass call.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.List;

public class MyTaskMapRecyclerAdapter extends RecyclerView.Adapter<MyTaskMapRecyclerAdapter.MyTaskMapViewholder> {
    /**
     * Built once from the constructor's context and reused for every row view.
     */
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Static, so it holds the list of the last adapter made. Rows and counts are read from each
     * adapter's own list.
     */
    public static List myTaskList;

    /**
     * The list this adapter binds; its size is the item count.
     */
    private final List<MyTask> rows;

    public interface MyTaskMapListener {
        void onClickTask(MyTask task);
    }


    public final MyTaskMapListener listener;

    public MyTaskMapRecyclerAdapter(final List<MyTask> myTaskList, final Context context) {
        MyTaskMapRecyclerAdapter.myTaskList = myTaskList;
        this.rows = myTaskList;
        this.context = context;
        this.listener = null;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        // Requests a garbage collection each time the adapter is detached from a RecyclerView.
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }
    //-- Holder of the task map row list --
    public class MyTaskMapViewholder extends RecyclerView.ViewHolder {
        public final TextView statusTV;
        public final TextView label1TV, label3TV;
        public final TextView label2TV;
        public final TextView label4TV;
        public final TextView label5TV;
        public final TextView markerTextTV;
        public final LinearLayout mapLayout;
        public final ImageView markerImage;
        public final ProgressBar progressBar;
        public final TextView progressTV;

        public MyTaskMapViewholder(final View itemView) {
            super(itemView);

            // All these ids are looked up in the mytask_mapview_rowlist layout inflated in
            // onCreateViewHolder.
            statusTV = itemView.findViewById(R.id.ncFragment_StatusTV);
            label1TV = itemView.findViewById(R.id.ncFragment_Label1TV);
            label2TV = itemView.findViewById(R.id.ncFragment_Label2TV);
            label3TV = itemView.findViewById(R.id.ncFragment_Label3TV);
            label4TV = itemView.findViewById(R.id.ncFragment_Label4TV);
            label5TV = itemView.findViewById(R.id.ncFragment_Label5TV);
            markerTextTV = itemView.findViewById(R.id.inspMap_markerTextTV);
            mapLayout = itemView.findViewById(R.id.linearMapview);
            markerImage = itemView.findViewById(R.id.inspMap_markerIV);
            progressBar = itemView.findViewById(R.id.inspRecycler_ProgressPB);
            progressTV = itemView.findViewById(R.id.inspRecycler_ProgressTV);


        }
    }

    //--Passing Recycler row list to setting it in custom row list--
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyTaskMapViewholder holder, int position) {
        // Holders are not recycled, so each bind works on a fresh holder, and state set in an
        // earlier bind, such as a visible progress bar, does not carry over.
        holder.setIsRecyclable(false);
        final MyTask task = (MyTask) rows.get(position);

        final String sequenceNo = String.valueOf(task.getSequenceNo());
        holder.markerTextTV.setText(sequenceNo);

        // The status is trimmed and compared ignoring case, so " cl " also gives the green marker;
        // a null status gives red.
        if (task.getStatusId() != null && task.getStatusId().trim().equalsIgnoreCase("CL")) {
            holder.markerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location_green));
        } else {
            holder.markerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location_red));
        }
        Log.i("Holder" + position, "Success");


        final String statusColor = task.getStatusColor();
        // The colour is applied only when present and not the text "null", otherwise white.
        // Color.parseColor throws IllegalArgumentException for any other text it cannot parse.
        if (statusColor != null && !task.getStatusColor().equals("null")) {
            holder.statusTV.setBackgroundColor(Color.parseColor(task.getStatusColor()));
        } else {
            holder.statusTV.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A null status hides the label entirely; its background was already set to white above.
        if (task.getStatusId() != null) {
            holder.statusTV.setText(task.getStatusId());
            holder.statusTV.setVisibility(View.VISIBLE);
        } else {
            holder.statusTV.setVisibility(View.GONE);
        }

        // Label1
        final String label1 = task.getLabel1();
        holder.label1TV.setText(label1);

        // Label2
        final String label2 = task.getLabel2();
        holder.label2TV.setText(label2);

        //Label3
        final String label3 = task.getLabel3();
        holder.label3TV.setText(label3);

        //Label4
        final String label4 = task.getLabel4();
        holder.label4TV.setText(label4);

        //Label5
        final String label5 = task.getLabel5();
        holder.label5TV.setText(label5);

        // OnClick
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        holder.mapLayout.setOnClickListener(listener);

        // Progressbar In Map
        if (task.getActivityProgress() != null) {

            final String activityProgress = task.getActivityProgress();

            // The value must have the form "done/total" with integer parts; for "3/5" the bar gets
            // max 5 and progress 3. A part that is not an integer makes parseInt throw
            // NumberFormatException, and text without "/" fails when pges[1] is read.
            if (!activityProgress.equals("")) {
                final String[] pges = activityProgress.split("/");

                int activityCount = Integer.parseInt(pges[0]);
                int totalCount = Integer.parseInt(pges[1]);

                // Rebuilt from the parsed integers, so "03/5" is shown as "3/5".
                final String progress = activityCount + "/" + totalCount;

                holder.progressBar.setMax(totalCount);
                holder.progressBar.setProgress(activityCount);

                holder.progressTV.setText(progress);
                // These views are only ever made visible here; a null or empty progress leaves
                // them as the layout defines.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressTV.setVisibility(View.VISIBLE);

            }
        }


        BaseFunction.setTextViewSize(holder.statusTV);
        BaseFunction.setTextViewSize(holder.label1TV);
        BaseFunction.setTextViewSize(holder.label2TV);
        BaseFunction.setTextViewSize(holder.label3TV);
        BaseFunction.setTextViewSize(holder.label4TV);
        BaseFunction.setTextViewSize(holder.label5TV);
    }

    @Override
    public MyTaskMapViewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.mytask_mapview_rowlist, viewGroup, false); //-- Adding custom row list to recycler view--
        MyTaskMapViewholder myTaskMapViewholder = new MyTaskMapViewholder(view); //-- Passing the view to the holder view
        return myTaskMapViewholder;

    }


}
