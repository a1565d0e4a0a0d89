/*
 * Shows lookup lists in the same row layout and with the same three states as the checklist sync
 * list: flag 1 is synced, 2 is in progress, and any other value is idle. Each row shows the
 * description, sub-description, last-sync time and a sync control. Whether the button reads ReSync
 * comes from comparing the expected record count on the lookup's LL_CONFIG refresh row with the
 * rows stored locally. Taps go to a SyncLookupCommunicator with the lookup and its current
 * position. Results come back through onRefresh, and syncAll puts every row into progress.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.lookup.model.Lookup;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

public class SyncLookupAdapter extends RecyclerView.Adapter<SyncLookupAdapter.SyncHolder> {
    /**
     * Set through setLookupList before the adapter is used. onRefresh and syncAll change the
     * stored lookups in place.
     */
    private List<Lookup> lookupList;
    /**
     * Assigned by each SyncHolder constructor. setStokeColor and the binding code read it, so a
     * holder has to exist first.
     */
    private Context context;
    private SyncLookupCommunicator communicator;
    private StringConstants stringConstants = new StringConstants();

    @NonNull
    @Override
    public SyncHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sync_list_recycler_row, parent, false);
        return new SyncHolder(view);
    }

    public void notifyItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SyncHolder holder, int position) {
        holder.setDetails(lookupList.get(position));
    }

    @Override
    public int getItemCount() {
        return lookupList.size();
    }

    /**
     * Holders are reused across lookups, so setDetails resets every view's state on each bind.
     */
    public class SyncHolder extends RecyclerView.ViewHolder {
        public final TextView headerText, timeText, syncText, creatorText;
        public final LinearLayout syncedLayout;
        public final ProgressBar syncProgress;
        private final InspectionSQLAdapter sqlAdapter;
        public String lastSyncLabel;
        public String successLabel;
        public String failedLabel;

        public SyncHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            sqlAdapter = InspectionSQLAdapter.getInstance(itemView.getContext());

            headerText = itemView.findViewById(R.id.headerTV);
            timeText = itemView.findViewById(R.id.timeTV);
            syncText = itemView.findViewById(R.id.syncTV);
            TextView syncedText = itemView.findViewById(R.id.syncedTV);
            syncedLayout = itemView.findViewById(R.id.syncedLL);
            syncProgress = itemView.findViewById(R.id.syncProgress);
            creatorText = itemView.findViewById(R.id.creatorTV);

            syncedText.setText(context.getResources().getString(R.string.lbl_Synced));
            BaseFunction.translateTextView(context, syncedText, "SC012_lbl_Synced");
            BaseFunction.translateTextView(context, syncText, "SC012_lbl_Sync");
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        public void setDetails(final Lookup lookup) {
            String headerString = lookup.getDescription();
            headerText.setText(headerString);
            // The sub-description serves as the translation key for the header and is also shown
            // as the second line.
            BaseFunction.translateTextView(context, headerText, lookup.getSubDescription());
            creatorText.setText(lookup.getSubDescription());
            // A flag of 1 shows only the synced badge, 2 shows only the progress bar with the
            // button made unclickable, and any other value shows only the button.
            if (lookup.getSynced() == 1) {
                syncText.setVisibility(View.GONE);
                syncedLayout.setVisibility(View.VISIBLE);
                syncProgress.setVisibility(View.GONE);
            } else if (lookup.getSynced() == 2) {
                syncText.setClickable(false);
                syncText.setVisibility(View.GONE);
                syncedLayout.setVisibility(View.GONE);
                syncProgress.setVisibility(View.VISIBLE);
            } else {
                syncText.setVisibility(View.VISIBLE);
                syncedLayout.setVisibility(View.GONE);
                syncProgress.setVisibility(View.GONE);
            }
            // An empty translation falls back to the bundled string resource.
            lastSyncLabel = BaseFunction.translateMessages(context, "SC012_lbl_LastSync");
            successLabel = BaseFunction.translateMessages(context, "SC012_lbl_Success");
            failedLabel = BaseFunction.translateMessages(context, "SC012_lbl_Failed");
            if (lastSyncLabel.isEmpty()) {
                lastSyncLabel = context.getResources().getString(R.string.SC012_lbl_LastSync);
            }
            if (successLabel.isEmpty()) {
                successLabel = context.getResources().getString(R.string.SC012_lbl_Success);
            }
            if (failedLabel.isEmpty()) {
                failedLabel = context.getResources().getString(R.string.SC012_lbl_Failed);
            }

            String timeString = "";


            //lookup list table
            RefreshTables refreshTables = sqlAdapter.getRefreshTables(lookup.getLookupId(), "LL_CONFIG");
            String configTime = refreshTables.getUpdatedDate();
            // The local count is queried on every bind, before the time check, because both the
            // time text and the button choice use it.
            int itemCount = (int) sqlAdapter.lookupListCount(refreshTables.getChecklistId());
            // A null or empty time shows NA. Otherwise the value is parsed as epoch milliseconds,
            // where a non-numeric value throws NumberFormatException, and shown with the stored
            // and expected counts, such as " - (10 / 12)".
            if (configTime != null) {
                if (configTime.isEmpty()) {
                    timeText.setText(lastSyncLabel + " :  NA ");
                } else {
                    long longTime = Long.parseLong(configTime);
                    Format formatter = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
                    String strTime = formatter.format(longTime);
                    timeString = lastSyncLabel + " : " + strTime + " - (" + itemCount + " / " + refreshTables.getRecordCount() + ")  ";
                    timeText.setText(timeString);
                }
            } else {
                String timeString1 = lastSyncLabel + " :  NA ";
                timeText.setText(timeString1);
            }
            String btnText = "";
            // Any non-null update time, even an empty one, leads to the count comparison. Expected
            // 12 with 12 stored shows Sync in the primary colour, while expected 12 with 10 stored
            // shows ReSync in red. With no update time, the button reads Sync.
            if (configTime != null) {
                if (refreshTables.getRecordCount() == itemCount) {
                    btnText = BaseFunction.translateMessages(context, "SC012_lbl_Sync");
                    if (btnText.isEmpty()) {
                        btnText = context.getResources().getString(R.string.lbl_Sync);
                    }
                    syncText.setText(btnText);
                    syncText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    setStokeColor(syncText, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                } else {
                    btnText = BaseFunction.translateMessages(context, "SC012_lbl_ReSync");
                    if (btnText.isEmpty()) {
                        btnText = context.getResources().getString(R.string.lbl_ReSync);
                    }
                    syncText.setText(btnText);
                    syncText.setTextColor(context.getResources().getColor(R.color.statusRed));
                    setStokeColor(syncText, ColorStateList.valueOf(context.getResources().getColor(R.color.statusRed)));
                }
            } else {
                btnText = BaseFunction.translateMessages(context, "SC012_lbl_Sync");
                if (btnText.isEmpty()) {
                    btnText = context.getResources().getString(R.string.lbl_Sync);
                }
                syncText.setText(btnText);
                syncText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                setStokeColor(syncText, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            }
            // Rebuilt on every bind to capture the current lookup, with the position read at tap
            // time. The row shows progress without changing the lookup's flag, so a rebind before
            // onRefresh restores the flag's state.
            syncText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a communicator, a tap does nothing.
                    if (communicator != null) {
                        syncText.setClickable(false);
                        syncText.setVisibility(View.GONE);
                        syncedLayout.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                        communicator.onClickLookupSync(lookup, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A value of 1 stays 1 and any other result becomes 0, so the row leaves the progress state.
     * The lookup at position is updated in place.
     */
    public void onRefresh(int position, Lookup syncLookup) {
        if (syncLookup.getSynced() == 1) {
            lookupList.get(position).setSynced(1);
        } else {
            lookupList.get(position).setSynced(0);
        }
        notifyItemChanged(position);
    }

    /**
     * Nothing is notified here; the caller has to refresh the view after swapping the list.
     */
    public void setLookupList(List<Lookup> lookupList) {
        this.lookupList = lookupList;
    }

    public void setCommunicator(SyncLookupCommunicator communicator) {
        this.communicator = communicator;
    }

    public interface SyncLookupCommunicator {
        void onClickLookupSync(Lookup lookup, int index);
    }

    /**
     * Sets a 1dp stroke on layer 1 of a RippleDrawable background when that layer is a
     * GradientDrawable. mutate() keeps the change to this view. At density 3.0, for example, the
     * stroke is 3 px.
     */
    public void setStokeColor(TextView v, ColorStateList colorStateList) {
        Drawable background = v.getBackground();
        if (background instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) background.mutate();
            Drawable d = ripple.getDrawable(1); //additional layer in RippleDrawable
            if (d instanceof GradientDrawable) {
                GradientDrawable rect = (GradientDrawable) d;
                int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
                rect.setStroke(strokeWidth, colorStateList);
            }
        }
    }

    /**
     * Sets every lookup to flag 2 and rebinds each row.
     */
    public void syncAll() {
        for (int i = 0; i < lookupList.size(); i++) {
            lookupList.get(i).setSynced(2);
            notifyItemChanged(i);
        }
    }


}
