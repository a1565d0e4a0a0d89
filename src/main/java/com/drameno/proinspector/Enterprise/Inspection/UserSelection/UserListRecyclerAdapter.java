/*
 * Shows the employees of an inspection Activity as selectable cards and records which ones are
 * picked, in single-user or multi-user mode as the Activity allows. Rows come from the Activity's
 * full user list, or in search mode from a caller-supplied filtered list. getItemCount and
 * onBindViewHolder switch on the same searchMode flag. Selection is kept in step in two places,
 * each ActivityUsers isChecked flag and the selectedUserIds list, and binding reconciles each row
 * against both. setUsersDetails must run before binding.
 */
package com.drameno.proinspector.Enterprise.Inspection.UserSelection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserListRecyclerAdapter extends RecyclerView.Adapter<UserListRecyclerAdapter.UserHolder> {

    private Context context;
    private List<ActivityUsers> templist;
    private List<ActivityUsers> activityUsersList;
    private Activity activity;
    private boolean isMultiUser = false, searchMode = false;
    private UserSelectionDialog.UserSelectionListener listener;
    /**
     * Employee ids treated as selected when rows are bound. This may be an immutable singleton
     * list, and it becomes null once the last id is deselected, so code that changes it builds a
     * new list.
     */
    private List<Integer> selectedUserIds = new ArrayList<>();
    private InspectionSQLAdapter inspectionSQLAdapter;

    @Override
    public int getItemCount() {
        // Counts whichever list onBindViewHolder reads from; a null list yields zero rows.
        if (searchMode) {
            return templist == null ? 0 : templist.size();
        }
        return activityUsersList == null ? 0 : activityUsersList.size();
    }

    public List<ActivityUsers> getUserList() {
        // Returns the Activity's live list; before setUsersDetails it returns a fresh empty list
        // that is not kept.
        return activityUsersList == null ? new ArrayList<>() : activityUsersList;
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_selecion_card_view, parent, false);
        return new UserHolder(view);
    }

    /**
     * Sets the context, database helper and lists used by binding. Seeds selectedUserIds from
     * users whose isChecked is 1, stopping at the first one in single-user mode; if none are
     * flagged, it uses the Activity's own ids. Example: with users 5 and 7 both checked, this
     * gives [5, 7] in multi mode and [5] in single mode.
     */
    public void setUsersDetails(Context context, Activity activity, List<ActivityUsers> templist, boolean searchMode,
                         UserSelectionDialog.UserSelectionListener listener) {
        this.context = context;
        this.activity = activity;
        this.activityUsersList = activity.getActivityUsers();
        this.templist = templist;
        this.searchMode = searchMode;
        this.isMultiUser = activity.isAllowMultipleUsers();
        selectedUserIds = new ArrayList<>();
        for (int selectedUser = 0; selectedUser < this.activityUsersList.size(); selectedUser++) {
            if (this.activityUsersList.get(selectedUser).getIsChecked() == 1) {
                selectedUserIds.add((int) this.activityUsersList.get(selectedUser).getEmployeeId());
                if (!this.isMultiUser) break;
            }
        }
        if (selectedUserIds.isEmpty()) {
            selectedUserIds = this.isMultiUser ? activity.getEmpIds() : Collections.singletonList((int) activity.getEmpId());
        }
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final UserHolder holder, @SuppressLint("RecyclerView") final int position) {
        ActivityUsers activityUsers;
        if (searchMode) {
            activityUsers = templist.get(position);
        } else {
            activityUsers = activityUsersList.get(position);
        }
        holder.userName.setText(activityUsers.getEmployeeName());
        // The overlay starts hidden and is shown only if setSelectedUserList finds the user
        // selected, so a recycled view never keeps the previous row's check.
        holder.checkLayout.setVisibility(View.GONE);
        String base64Image = activityUsers.getUserImageBase64();
        boolean validBase64 = BaseFunction.isValidBase64(base64Image);
        if (validBase64) {
            BaseFunction.setRoundedImageFromBase64(context, base64Image, holder.userImage);
        } else {
            // Falls back to the stored image for this employee when the inline Base64 string is
            // not valid.
            base64Image = inspectionSQLAdapter.getEmployeeImage((int) activityUsers.getEmployeeId());
            BaseFunction.setRoundedImageFromBase64(context, base64Image, holder.userImage);
        }
        // Binding also writes isChecked on the model, so rendering a row can change its selection
        // state.
        setSelectedUserList(holder.checkLayout, activityUsers, selectedUserIds, position);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiUser) {
                    handleMultiUserSelection(holder, position);
                } else {
                    handleSingleUserSelection(holder, position);
                }
            }
        };
        holder.userRow.setOnClickListener(clickListener);
    }

    /**
     * Toggles the clicked user. Unchecking also removes the id from selectedUserIds, or the next
     * bind would find it there and check it again. Checking does not add the id, because in multi
     * mode setSelectedUserList keeps any row whose flag is 1.
     */
    private void handleMultiUserSelection(UserHolder holder, int position) {
        if (searchMode) {
            if (templist.get(position).getIsChecked() == 1) {
                templist.get(position).setIsChecked(0);
                deselectUserId(templist.get(position).getEmployeeId());
            } else {
                templist.get(position).setIsChecked(1);
            }
            holder.checkLayout.setVisibility(templist.get(position).getIsChecked() == 1 ? View.VISIBLE : View.GONE);
            ActivityUsers activityUsers = templist.get(position);
            // Copies the new flag to the first full-list entry with the same employee id, so the
            // choice survives leaving search mode.
            for (int index = 0; index < activityUsersList.size(); index++) {
                if (activityUsersList.get(index).getEmployeeId() == activityUsers.getEmployeeId()) {
                    activityUsersList.get(index).setIsChecked(activityUsers.getIsChecked());
                    break;
                }
            }
        } else {
            if (activityUsersList.get(position).getIsChecked() == 1) {
                activityUsersList.get(position).setIsChecked(0);
                deselectUserId(activityUsersList.get(position).getEmployeeId());
            } else {
                activityUsersList.get(position).setIsChecked(1);
            }
            holder.checkLayout.setVisibility(activityUsersList.get(position).getIsChecked() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Works on a copy because selectedUserIds may be immutable. Every occurrence of the id is
     * removed, and an empty result is stored as null. Example: [5, 7] minus 7 gives [5]; [5] minus
     * 5 gives null.
     */
    private void deselectUserId(long employeeId) {
        if (selectedUserIds == null) return;
        List<Integer> ids = new ArrayList<>(selectedUserIds);
        ids.removeAll(Collections.singleton((int) employeeId));
        selectedUserIds = ids.isEmpty() ? null : ids;
    }

    /**
     * Makes the clicked user the only selection by clearing and refreshing every checked row, then
     * checking the clicked row. Clicking the user who is already selected keeps that user selected
     * rather than toggling it off.
     */
    private void handleSingleUserSelection(UserHolder holder, int position) {
        selectedUserIds = new ArrayList<>();
        if (searchMode) {
            selectedUserIds = Collections.singletonList((int) templist.get(position).getEmployeeId());
            // Both branches uncheck the same rows; the forEach path needs API 24.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                templist.forEach(activityUsers -> {
                    uncheckUserInTempList(activityUsers);
                });
            } else {
                for (int index = 0; index < templist.size(); index++) {
                    if (templist.get(index).getIsChecked() == 1) {
                        templist.get(index).setIsChecked(0);
                        notifyItemChanged(index);
                    }
                }
            }
            templist.get(position).setIsChecked(1);
            holder.checkLayout.setVisibility(View.VISIBLE);
            ActivityUsers activityUsers = templist.get(position);
            // Walks the whole full list, giving the matching id the clicked user's flag and
            // setting every other entry to 0.
            for (int index = 0; index < activityUsersList.size(); index++) {
                if (activityUsersList.get(index).getEmployeeId() == activityUsers.getEmployeeId()) {
                    activityUsersList.get(index).setIsChecked(activityUsers.getIsChecked());
                } else {
                    activityUsersList.get(index).setIsChecked(0);
                }
            }
        } else {
            selectedUserIds = Collections.singletonList((int) activityUsersList.get(position).getEmployeeId());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                activityUsersList.forEach(activityUsers -> {
                    uncheckUserInActivityList(activityUsers);
                });
            } else {
                for (int index = 0; index < activityUsersList.size(); index++) {
                    if (activityUsersList.get(index).getIsChecked() == 1) {
                        activityUsersList.get(index).setIsChecked(0);
                        notifyItemChanged(index);
                    }
                }
            }
            activityUsersList.get(position).setIsChecked(1);
            holder.checkLayout.setVisibility(View.VISIBLE);
        }
    }

    // Entry points used by UserListItemConsumer.
    static void uncheckUserInTempListOf(UserListRecyclerAdapter adapter, ActivityUsers activityUsers) {
        adapter.uncheckUserInTempList(activityUsers);
    }

    static void uncheckUserInActivityListOf(UserListRecyclerAdapter adapter, ActivityUsers activityUsers) {
        adapter.uncheckUserInActivityList(activityUsers);
    }

    /**
     * Only a checked row is cleared and refreshed; its index comes from indexOf, so the first
     * equal element's row is the one notified.
     */
    private void uncheckUserInTempList(ActivityUsers activityUsers) {
        if (activityUsers.getIsChecked() == 1) {
            activityUsers.setIsChecked(0);
            notifyItemChanged(templist.indexOf(activityUsers));
        }
    }

    private void uncheckUserInActivityList(ActivityUsers activityUsers) {
        if (activityUsers.getIsChecked() == 1) {
            activityUsers.setIsChecked(0);
            notifyItemChanged(activityUsersList.indexOf(activityUsers));
        }
    }

    /**
     * Walks selectedUserIds in order. A matching id shows the overlay, sets the flag to 1 and
     * stops. A non-matching id hides and clears the row unless multi mode already has it checked.
     * Example in single mode with ids [5, 7] and user 7: id 5 clears the row, then id 7 checks it.
     * An empty list leaves the row hidden and its flag unchanged.
     */
    private void setSelectedUserList(FrameLayout checkLayout, ActivityUsers activityUsers, List<Integer> selectedUserIds, int position) {
        if (selectedUserIds != null) {
            for (int selectedUserId = 0; selectedUserId < selectedUserIds.size(); selectedUserId++) {
                // getEmployeeId is a long and the Integer is unboxed and widened, so this compares
                // numbers, not references.
                if (activityUsers.getEmployeeId() == selectedUserIds.get(selectedUserId)) {
                    checkLayout.setVisibility(View.VISIBLE);
                    activityUsers.setIsChecked(1);
                    break;
                } else if (this.isMultiUser && activityUsers.getIsChecked() == 1) {
                    checkLayout.setVisibility(View.VISIBLE);
                } else {
                    checkLayout.setVisibility(View.GONE);
                    activityUsers.setIsChecked(0);
                }
            }
            return;
        }
        // With no id list, multi mode keeps a row visible when its flag is 1; otherwise the row is
        // hidden and its flag is left as it is.
        if (this.isMultiUser && activityUsers.getIsChecked() == 1) {
            checkLayout.setVisibility(View.VISIBLE);
            return;
        }
        checkLayout.setVisibility(View.GONE);
    }

    /**
     * Caches the card's views; userRow takes the clicks and checkLayout is the overlay shown for
     * selected users.
     */
    public static class UserHolder extends RecyclerView.ViewHolder {
        public final FrameLayout userRow;
        public final FrameLayout checkLayout;
        public final TextView userName;
        public final ShapeableImageView userImage;

        public UserHolder(@NonNull View itemView) {
            super(itemView);
            userRow = itemView.findViewById(R.id.userFL);
            checkLayout = itemView.findViewById(R.id.userCheckFL);
            userImage = itemView.findViewById(R.id.userImageIV);
            ImageView userCheckImage = itemView.findViewById(R.id.userCheckIV);
            userName = itemView.findViewById(R.id.userNameTV);
        }
    }
}
