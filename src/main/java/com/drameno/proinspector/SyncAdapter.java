/*
 * Shows each checklist as a row with its name, creator, last-sync time and a sync control. The
 * control is a Sync/ReSync button, a progress bar or a synced badge, chosen from the checklist's
 * synced flag: 1 is synced, 2 is in progress, and any other value is idle. The host supplies the
 * list and a map of refresh values through setChecklists, and a SyncCommunicator through
 * setCommunicator. A tap switches the row to progress and hands the checklist and its current
 * position to the communicator. The host reports results through onRefresh or marks every row busy
 * with syncAll, and both rebind rows with notifyItemChanged.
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

import com.drameno.proinspector.checklist.model.Checklist;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncAdapter extends RecyclerView.Adapter<SyncAdapter.SyncHolder> {
    /**
     * Rows in display order, kept by reference. It must be set through setChecklists before the
     * adapter is used, because getItemCount reads its size.
     */
    private List<Checklist> checklists;
    /**
     * Assigned by each SyncHolder constructor, not by the adapter. setStokeColor and the binding
     * code read it, so they depend on at least one holder having been created.
     */
    private Context context;
    private SyncCommunicator communicator;
    /**
     * Keyed by checklist id, this map holds a refresh value that setDetails compares with the one
     * on the stored refresh row to choose between Sync and ReSync. setChecklists replaces it
     * wholesale.
     */
    private Map<Integer, ChecklistSyncRefresh> syncRefreshList = new HashMap<>();
    private StringConstants stringConstants = new StringConstants();

    @NonNull
    @Override
    public SyncHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sync_list_recycler_row, parent, false);
        return new SyncHolder(view);
    }

    /**
     * Lets the host rebind a single row after changing its checklist outside onRefresh.
     */
    public void notifyItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SyncHolder holder, int position) {
        holder.setDetails(checklists.get(position));
    }

    @Override
    public int getItemCount() {
        return checklists.size();
    }

    /**
     * Holders are reused for different checklists, so all visibility, text and listener state is
     * reset in setDetails on every bind rather than in the constructor.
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
        public void setDetails(final Checklist checklist) {
            String headerString = checklist.getChecklistName();
            headerText.setText(headerString);
            creatorText.setText(checklist.getCreatedUserName());
            // The three display states are mutually exclusive. A flag of 1 shows only the synced
            // badge, 2 shows only the progress bar with the button made unclickable, and any other
            // value shows only the button.
            if (checklist.getSynced() == 1) {
                syncText.setVisibility(View.GONE);
                syncedLayout.setVisibility(View.VISIBLE);
                syncProgress.setVisibility(View.GONE);
            } else if (checklist.getSynced() == 2) {
                syncText.setClickable(false);
                syncText.setVisibility(View.GONE);
                syncedLayout.setVisibility(View.GONE);
                syncProgress.setVisibility(View.VISIBLE);
            } else {
                syncText.setVisibility(View.VISIBLE);
                syncedLayout.setVisibility(View.GONE);
                syncProgress.setVisibility(View.GONE);
            }
            // Each label is looked up by translation key on every bind. When the lookup returns an
            // empty string, the bundled string resource is used instead.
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


            //checklist configuration table
            RefreshTables refreshTables = sqlAdapter.getRefreshTables(checklist.getChecklistId(), "CC_CONFIG");
            // The CC_CONFIG refresh row for this checklist supplies the last update time, the
            // expected record count and the refresh value used for the button below.
            String configTime = refreshTables.getUpdatedDate();
            // A null or empty update time shows NA. Otherwise the value is parsed as epoch
            // milliseconds, so a non-numeric value throws NumberFormatException here.
            if (configTime != null) {
                if (configTime.isEmpty()) {
                    timeText.setText(lastSyncLabel + " :  NA ");
                } else {
                    long longTime = Long.parseLong(configTime);
                    Format formatter = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
                    String strTime = formatter.format(longTime);
                    // The text shows locally stored configuration rows against the count on the
                    // refresh row. For example, 38 stored of 40 expected ends the text with " -
                    // (38 / 40)".
                    int count = (int) sqlAdapter.checklistConfigurationcount(refreshTables.getChecklistId());
                    timeString = lastSyncLabel + " : " + strTime + " - (" + count + " / " + refreshTables.getRecordCount() + ")  ";
                    timeText.setText(timeString);
                }
            } else {
                String timeString1 = lastSyncLabel + " :  NA ";
                timeText.setText(timeString1);
            }
            String btnText = "";
            // ReSync in red appears only when three things hold: the stored row has a refresh
            // value, the map has a non-null value for this checklist id, and the two differ
            // ignoring case. Every other path shows Sync in the primary colour. For example,
            // stored "v2" with map "V2" gives Sync, while stored "v2" with map "v3" gives ReSync.
            if (refreshTables.getRefreshValue() != null) {
                if (syncRefreshList.size() > 0) {
                    String refreshString = null;
                    ChecklistSyncRefresh checklistSyncRefresh = syncRefreshList.get(refreshTables.getChecklistId());
                    if (checklistSyncRefresh != null) {
                        refreshString = checklistSyncRefresh.getRefreshValue();
                    }
                    if (refreshString != null) {
                        if (refreshString.equalsIgnoreCase(refreshTables.getRefreshValue())) {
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
                } else {
                    btnText = BaseFunction.translateMessages(context, "SC012_lbl_Sync");
                    if (btnText.isEmpty()) {
                        btnText = context.getResources().getString(R.string.lbl_Sync);
                    }
                    syncText.setText(btnText);
                    syncText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    setStokeColor(syncText, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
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
            // A new listener is attached on every bind so that it captures the checklist now
            // shown. getAdapterPosition is read at tap time, so the index reflects the row's
            // current place.
            syncText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (communicator != null) {
                        // The row switches to the in-progress look without changing the
                        // checklist's synced flag. A rebind before onRefresh therefore puts the
                        // row back in its flag's state.
                        syncText.setClickable(false);
                        syncText.setVisibility(View.GONE);
                        syncedLayout.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                        communicator.onClickSync(checklist, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Maps the result onto the stored checklist at position. A value of 1 stays 1 and anything
     * else, including 2, becomes 0, so the row leaves the progress state either way. The position
     * must be a valid index into the list.
     */
    public void onRefresh(int position, Checklist checklist) {
        if (checklist.getSynced() == 1) {
            checklists.get(position).setSynced(1);
        } else {
            checklists.get(position).setSynced(0);
        }
        notifyItemChanged(position);
    }

    /**
     * Both references are stored as given, and nothing is notified. The caller has to trigger a
     * notify call afterwards for the rows to change.
     */
    public void setChecklists(List<Checklist> checklists, Map<Integer, ChecklistSyncRefresh> refreshList) {
        this.checklists = checklists;
        syncRefreshList = refreshList;
    }

    public void setCommunicator(SyncCommunicator communicator) {
        this.communicator = communicator;
    }

    public interface SyncCommunicator {
        void onClickSync(Checklist checklist, int index);
    }

    /**
     * Recolours the outline of a RippleDrawable background whose second layer (index 1) is a
     * GradientDrawable; any other background is left as is. mutate() keeps the change from
     * reaching views that share the drawable's state. The stroke is 1dp converted to pixels and
     * truncated, so it is 2 px at density 2.0 and 1 px at density 1.5.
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
     * Sets every checklist to flag 2 and rebinds each row, so all rows show the progress bar until
     * onRefresh resets them.
     */
    public void syncAll() {
        for (int i = 0; i < checklists.size(); i++) {
            checklists.get(i).setSynced(2);
            notifyItemChanged(i);
        }
    }


}
