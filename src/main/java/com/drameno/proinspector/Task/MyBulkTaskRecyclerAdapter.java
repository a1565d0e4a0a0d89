/*
 * Shows a list of MyTask rows in a RecyclerView and lets the user select them in bulk.
 * onCreateViewHolder inflates a row and MyTaskViewHolder looks up its views once; onBindViewHolder
 * then fills those views from the task: a status colour strip, the product image via setImage, up
 * to six labels, translated status text, disagree count, an upload icon and a selected-row
 * overlay. Clicks on the row and on the report label are passed to MyBulkListener. Selection is
 * kept in two separate places: a checked flag on each MyTask (selectUnselectItem, removeSelection)
 * and a position-keyed SparseBooleanArray (selectView, toggleSelection, getSelectedCount).
 * addInspection, removeInspection and refreshItem change the shared task list in place and notify
 * only the affected row.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.R;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;

import java.util.List;

public class MyBulkTaskRecyclerAdapter extends RecyclerView.Adapter<MyBulkTaskRecyclerAdapter.MyTaskViewHolder> {
    /**
     * May be null; both click handlers check for null before calling it.
     */
    public final MyBulkListener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list object the caller passed in, so insertions and removals made here are also
     * seen by the caller.
     */
    private List<MyTask> myTaskList;
    /**
     * Keys are adapter positions. selectView deletes a key instead of storing false, so every
     * entry present means "selected".
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    /**
     * The inflater is created once here and reused for every row that onCreateViewHolder inflates.
     */
    public MyBulkTaskRecyclerAdapter(final List<MyTask> myTaskList, Context context, boolean fromLightInspection, final MyBulkListener listener) {

        this.myTaskList = myTaskList;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        new LoginWebServices(context, "");
    }

    /**
     * Static accessor used by the anonymous click listener and by the inner view holder to reach
     * the adapter's context.
     */
    public static Context getContext(MyBulkTaskRecyclerAdapter adapter) {
        return adapter.context;
    }

    /**
     * Looks up the menu entry for productId with "0" as the second argument. With no entry the
     * view gets the tinted group icon. If the entry has a non-empty image URL, the view shows a
     * placeholder and is then replaced by the entry's Base64 bitmap, or by the tinted group icon
     * when there is no bitmap. With an empty URL the icon is chosen from the entry's menu code.
     */
    private void setImage(ImageView imageView, long productId, String imageUrl, String bitmap) {
        MenuList menuList = CommonSQLAdapter.getInstance(context).getMenu(productId, "0");
        if (menuList != null) {
            if (!menuList.getImageUrl().isEmpty()) {
                imageView.setImageResource(R.drawable.loading);
                // Rows are recycled, so a tint applied to an earlier row would otherwise darken
                // the decoded photo.
                imageView.clearColorFilter();

                if (menuList.getBitmapImage() != null && !menuList.getBitmapImage().trim().isEmpty()) {
                    try {
                        // If decoding throws, the loading placeholder
                        // stays. BitmapFactory returns null for bytes it cannot decode, which
                        // leaves the view with no image.
                        byte[] decodedByte = Base64.decode(menuList.getBitmapImage(), Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                        imageView.setImageBitmap(bitmap1);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    imageView.setImageResource(R.drawable.group);
                    // MULTIPLY keeps the icon's alpha shape and paints its pixels in the primary
                    // colour.
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                }

            } else {
                // equalsIgnoreCase is used, so a code is matched in any letter case.
                if (menuList.getMenuCode().equalsIgnoreCase("INSPECTION")) {
                    imageView.setImageResource(R.drawable.group);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                } else if (menuList.getMenuCode().equalsIgnoreCase("inspection")) {
                    imageView.setImageResource(R.drawable.mytask);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                } else if (menuList.getMenuCode().equalsIgnoreCase("REPORTS")) {
                    imageView.setImageResource(R.drawable.report);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                } else if (menuList.getMenuCode().equalsIgnoreCase("ENTITY")) {
                    imageView.setImageResource(R.drawable.entity);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                } else if (menuList.getMenuCode().equalsIgnoreCase("OBJECT")) {
                    imageView.setImageResource(R.drawable.object);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                } else if (menuList.getMenuCode().equalsIgnoreCase("SITEWALK")) {
                    imageView.setImageResource(R.drawable.group);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }
        } else {
            // No menu entry for this product, so the generic group icon is used, tinted like the
            // others.
            imageView.setImageResource(R.drawable.group);
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public int getItemCount() {
        // Always reflects the current size of the shared list, including changes made by the
        // caller.
        return myTaskList.size();
    }

    /**
     * position must be between 0 and the list size; otherwise List.add throws
     * IndexOutOfBoundsException before any notification is sent. Only the inserted row is
     * announced, so existing rows keep their holders.
     */
    public void addInspection(final MyTask item, final int position) {
        myTaskList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Counts only position-keyed selections made through selectView or toggleSelection. Checked
     * flags set by selectUnselectItem are not counted here.
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live field. removeSelection replaces the field with a new array, so a reference
     * taken before that call keeps the old entries.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // The value from freeMemory is not used, and gc only requests a collection before the
        // detach finishes.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Copies every field from the Inspection into the existing MyTask, so the list keeps the same
     * object. The checklist and object IDs go through Long.parseLong without a guard, so a
     * non-numeric string there throws NumberFormatException after the earlier fields have already
     * been updated. No payload-aware bind is overridden, so the full onBindViewHolder runs for
     * this row.
     */
    public void refreshItem(int position, Inspection items) {
        MyTask item = myTaskList.get(position);
        item.setActivityProgress(items.getActivityProgress());
        item.setActivityStatus(items.getActivityStatus());
        item.setBpmDefId(items.getBpmDefId());
        item.setChecklistId(Long.parseLong(items.getChecklistID()));
        // A null execution ID, or the literal text "null", leaves the task's previous execution ID
        // unchanged instead of failing in parseLong.
        if (items.getExecutionID() != null && !items.getExecutionID().equalsIgnoreCase("null")) {
            item.setExecutionId(Long.parseLong(items.getExecutionID()));
        }
        item.setLabel1(items.getInspLabel1());
        item.setLabel2(items.getInspLabel2());
        item.setLabel3(items.getInspLabel3());
        item.setLabel4(items.getInspLabel4());
        item.setLabel5(items.getInspLabel5());
        item.setLabel6(items.getInspLabel6());
        item.setObjectId(Long.parseLong(items.getObjectID()));
        item.setProductId(items.getProductID());
        item.setProjectId(items.getProjectId());
        item.setStatusId(items.getStatusId());
        item.setActivityStatusId(items.getActivityStatusId());
        item.setCreatedUserId(items.getCreateUserId());
        item.setOfflineModified(items.isOfflineModified());
        item.setOffline(items.isOffline());
        item.setForceDownload(items.isForceDownload());
        item.setIsOfflineCreated(items.getIsOfflineCreated());
        item.setSiteWalk(items.isSiteWalk());
        item.setApproval(items.isApproval());
        item.setInspectionStartDate(items.getInspectionStartDate());
        item.setDateDuration(items.getDateDuration());
        item.setParentScheduleId(items.getParentScheduleId());
        item.setWbsSelectedParentString(items.getWbsSelectedParentString());
        item.setWbsSelectedString(items.getWbsSelectedString());
        notifyItemChanged(position, item);
    }

    /**
     * position must be a valid index; otherwise List.remove throws before notifyItemRemoved.
     */
    public void removeInspection(final int position) {
        myTaskList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears both selection stores, the per-task checked flags and the position array, then
     * rebinds every row so each overlay and tick disappears.
     */
    public void removeSelection() {
        for (int i = 0; i < myTaskList.size(); i++) {
            MyTask item = myTaskList.get(i);
            item.setChecked(false);
        }
        // A new array is assigned instead of clearing the old one, so arrays already returned by
        // getSelectedIds are left as they were.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Flips only the task's checked flag, which onBindViewHolder reads to draw the overlay and
     * tick. mSelectedItemsIds is left untouched.
     */
    public void selectUnselectItem(int position) {

        MyTask item = myTaskList.get(position);
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
        notifyItemChanged(position);
    }

    /**
     * Storing only true values keeps getSelectedCount equal to the number of selected positions.
     * Every row is then rebound, not just this one.
     */
    public void selectView(final int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray.get returns false for a missing key. For example, with position 3 absent,
     * the first toggle calls selectView(3, true) and the second deletes key 3.
     */
    public void toggleSelection(int position) {

        selectView(position, !mSelectedItemsIds.get(position));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyTaskViewHolder holder, final int position) {
        final MyTask task = myTaskList.get(position);
        String readyToStart = BaseFunction.translateMessages(context, "SC027_lbl_ReadyToStart");
        String inProgress = BaseFunction.translateMessages(context, "SC027_lbl_InProgress");
        String cancel = BaseFunction.translateMessages(context, "SC027_lbl_Cancel");
        String readyToUpload = BaseFunction.translateMessages(context, "SC027_lbl_ReadyToUpload");
        String close = BaseFunction.translateMessages(context, "SC027_lbl_Close");
        String reOpen = BaseFunction.translateMessages(context, "SC027_lbl_ReOpen");

        // The status checks run in this order and the first match wins. Ready-to-upload is matched
        // directly on the trimmed status id, and any status not listed gets the
        // inspectionCompleted colour.
        if (InspectionStatusHelper.hasStatus(task, "NEW")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionStart);
        } else if (InspectionStatusHelper.hasStatus(task, "INP")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionInProgress);
        } else if (InspectionStatusHelper.hasStatus(task, "CAN")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionCancel);
        } else if (InspectionStatusHelper.hasStatus(task, "RO")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionStart);
        } else if (task.getStatusId() != null && task.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionStart);
        } else if (InspectionStatusHelper.hasStatus(task, "SH")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionScheduled);
        } else if (InspectionStatusHelper.hasStatus(task, "PL")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionPlanned);
        } else if (InspectionStatusHelper.hasStatus(task, "CL")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.completed);
        } else if (InspectionStatusHelper.hasStatus(task, "RS")) {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionStart);
        } else {
            InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionCompleted);
        }

        setImage(holder.productImage, task.getProductId(), task.getImageUrl(), task.getBitmapImage());

        // Each label is shown trimmed only when it is non-null, not blank and not the literal text
        // "null". Otherwise it is set to GONE so the row closes the gap; this has to be done
        // explicitly because a recycled row may still show an earlier task's label.
        String labelValue = task.getLabel1();
        TextView label1TV = holder.label1;
        if (labelValue != null && !task.getLabel1().trim().isEmpty() && !task.getLabel1().equals("null")) {
            labelValue = task.getLabel1().trim();
            label1TV.setText(labelValue);
            label1TV.setVisibility(View.VISIBLE);
        } else {
            label1TV.setVisibility(View.GONE);
        }

        labelValue = task.getLabel2();
        TextView label2TV = holder.label2;
        if (labelValue != null && !task.getLabel2().trim().isEmpty() && !task.getLabel2().equals("null")) {

            labelValue = task.getLabel2().trim();
            label2TV.setText(labelValue);
            label2TV.setVisibility(View.VISIBLE);
        } else {
            label2TV.setVisibility(View.GONE);
        }

        labelValue = task.getLabel3();
        TextView label3TV = holder.label3;
        if (labelValue != null && !task.getLabel3().trim().isEmpty() && !task.getLabel3().equals("null")) {
            labelValue = task.getLabel3().trim();
            label3TV.setText(labelValue);
            label3TV.setVisibility(View.VISIBLE);
        } else {
            label3TV.setVisibility(View.GONE);
        }

        labelValue = task.getLabel4();
        TextView label4TV = holder.label4;
        if (labelValue != null && !task.getLabel4().trim().isEmpty() && !task.getLabel4().equals("null")) {
            labelValue = task.getLabel4().trim();
            label4TV.setText(labelValue);
            label4TV.setVisibility(View.VISIBLE);
        } else {
            label4TV.setVisibility(View.GONE);
        }

        labelValue = task.getLabel5();
        TextView label5TV = holder.label5;
        if (labelValue != null && !task.getLabel5().trim().isEmpty() && !task.getLabel5().equals("null")) {
            labelValue = task.getLabel5().trim();
            label5TV.setText(labelValue);
            label5TV.setVisibility(View.VISIBLE);
        } else {
            label5TV.setVisibility(View.GONE);
        }

        labelValue = task.getLabel6();
        TextView label6TV = holder.label6;
        if (labelValue != null && !task.getLabel6().trim().isEmpty() && !task.getLabel6().equals("null")) {
            labelValue = task.getLabel6().trim();
            label6TV.setText(labelValue);
            label6TV.setVisibility(View.VISIBLE);
        } else {
            // Unlike labels 1 to 5, label 6 becomes INVISIBLE, so it keeps its space in the
            // layout.
            label6TV.setVisibility(View.INVISIBLE);
        }

        // The status id is trimmed and compared without regard to case, so " inp " shows the
        // in-progress text. INP, CAN, RO, ready-to-upload, CL and RS prefer the translated string
        // and use the resource when it is empty. NEW, SH and PL always use the resource, and
        // unknown codes are shown as the raw trimmed id.
        labelValue = task.getStatusId();
        TextView statusTV = holder.statusLabel;
        if (labelValue != null && !task.getStatusId().trim().isEmpty() && !task.getStatusId().equals("null")) {
            labelValue = task.getStatusId().trim();
            statusTV.setVisibility(View.VISIBLE);
            if (labelValue.equalsIgnoreCase("NEW")) {
                statusTV.setText(R.string.SC004_lbl_New);
            } else if (labelValue.equalsIgnoreCase("INP")) {
                if (inProgress.isEmpty()) {
                    statusTV.setText(R.string.lbl_Paused);
                } else statusTV.setText(inProgress);
            } else if (labelValue.equalsIgnoreCase("CAN")) {
                if (cancel.isEmpty()) {
                    statusTV.setText(R.string.lbl_Cancelled);
                } else statusTV.setText(cancel);
            } else if (labelValue.equalsIgnoreCase("RO")) {
                if (reOpen.isEmpty()) {
                    statusTV.setText(R.string.lbl_Reopen);
                } else statusTV.setText(reOpen);
            } else if (labelValue.equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                if (readyToUpload.isEmpty()) {
                    statusTV.setText(R.string.lbl_ReadyToUpload);
                } else statusTV.setText(readyToUpload);
            } else if (labelValue.equalsIgnoreCase("SH")) {
                statusTV.setText(R.string.lbl_Scheduled);
            } else if (labelValue.equalsIgnoreCase("PL")) {
                statusTV.setText(R.string.lbl_Planned);
            } else if (labelValue.equalsIgnoreCase("CL")) {
                if (close.isEmpty()) {
                    statusTV.setText(R.string.lbl_Close);
                } else statusTV.setText(close);
            } else if (labelValue.equalsIgnoreCase("RS")) {
                if (readyToStart.isEmpty()) {
                    statusTV.setText(R.string.SC004_lbl_ReadyToStart);
                } else statusTV.setText(readyToStart);
            } else {
                statusTV.setText(labelValue);
            }
        } else {
            statusTV.setVisibility(View.GONE);
        }

        long disAgreeCount = task.getDisAgreeCount();
        TextView disagreeCountLabel = holder.disagreeCountLabel;

        // Only a positive count is shown; zero or a negative count hides the label.
        if (disAgreeCount > 0) {
            disagreeCountLabel.setVisibility(View.VISIBLE);
            disagreeCountLabel.setText(context.getResources().getString(R.string.disagree_count) + ": " + task.getDisAgreeCount());
        } else {
            disagreeCountLabel.setVisibility(View.GONE);
        }

        // Captures the task and the position from this bind. A cancelled task shows a short toast
        // and a new task a long one, each using its translated message or the resource text when
        // that is empty. Any other status is passed to the listener with the task's project and
        // schedule ids.
        View.OnClickListener viewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (InspectionStatusHelper.hasStatus(task, "CAN")) {
                    String message = BaseFunction.translateMessages(getContext(MyBulkTaskRecyclerAdapter.this), "SC004_msg_Cancelled");

                    if (message.isEmpty()) {
                        message = MyBulkTaskRecyclerAdapter.getContext(MyBulkTaskRecyclerAdapter.this).getResources().getString(R.string.SC004_msg_Cancelled);
                    }
                    Toast.makeText(getContext(MyBulkTaskRecyclerAdapter.this), message, Toast.LENGTH_SHORT).show();
                } else if (InspectionStatusHelper.hasStatus(task, "NEW")) {
                    String message = BaseFunction.translateMessages(getContext(MyBulkTaskRecyclerAdapter.this), "msg_notExecuted");

                    if (message.isEmpty()) {
                        message = getContext(MyBulkTaskRecyclerAdapter.this).getResources().getString(R.string.msg_notExecuted);
                    }
                    Toast.makeText(getContext(MyBulkTaskRecyclerAdapter.this), message, Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.onClickReport(position, task.getProjectId(), task.getScheduleId());
                    }
                }
            }
        };

        TextView viewReportLabel = holder.viewReportLabel;
        viewReportLabel.setOnClickListener(viewClickListener);

        // Any of the four offline markers shows the upload icon; the download icon is hidden in
        // both branches.
        if (task.isForceDownload() || task.isOffline() || task.isOfflineModified() || task.getIsOfflineCreated() == 1) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.uploadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.uploadIcon.setVisibility(View.GONE);
        }

        if (task.isChecked()) {
            // half-transparent black overlay marks a selected row
            holder.rowLayout.setForeground(new ColorDrawable(Integer.MIN_VALUE));
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            // Setting a transparent foreground explicitly clears an overlay left by a recycled row
            // that was previously checked.
            holder.rowLayout.setForeground(new ColorDrawable(Color.TRANSPARENT));
            holder.tickIcon.setVisibility(View.GONE);
        }

        // The position is read when the click happens, not at bind time, so it stays correct after
        // rows are inserted or removed without a rebind. NO_POSITION occurs while the holder is
        // being removed and is ignored.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onClickItem(currentPosition);
                }
            }
        });

        // Connectivity is checked only at bind time, so the report label does not appear or
        // disappear until the row is bound again.
        if (BaseFunction.checkNetworkConnection(context)) {
            viewReportLabel.setVisibility(View.VISIBLE);
        } else {
            viewReportLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public MyBulkTaskRecyclerAdapter.MyTaskViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout params from the XML are applied.
        final View view = inflater.inflate(R.layout.insp_list_new1, parent, false);
        return new MyBulkTaskRecyclerAdapter.MyTaskViewHolder(view);
    }

    /**
     * onClickReport comes from the report label and receives the position captured at bind time.
     * onClickItem comes from the whole row and receives the holder's current adapter position.
     */
    public interface MyBulkListener {
        void onClickReport(int position, long projectId, long scheduleId);
        void onClickItem(int position);
    }

    /**
     * Inner (non-static) class so it can reach the enclosing adapter's context. Views are looked
     * up once per holder and reused on every bind.
     */
    public class MyTaskViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rowLayout;
        public final ImageView productImage;
        public final ImageView downloadIcon;
        public final ImageView uploadIcon;
        public final ImageView tickIcon;
        public final TextView statusLabel;
        public final TextView label1;
        public final TextView label2;
        public final TextView label3;
        public final TextView label4;
        public final TextView label5;
        public final TextView label6;
        public final TextView disagreeCountLabel;
        public final View statusColorView;
        public final TextView viewReportLabel;

        public MyTaskViewHolder(View view) {
            super(view);
            ImageView disagreeIcon = view.findViewById(R.id.disagreeIV);
            ImageButton offlineButton = view.findViewById(R.id.myTasks_RecyclerRow_offlineIB);

            rowLayout = view.findViewById(R.id.layoutLL);
            tickIcon = view.findViewById(R.id.tickIV);
            downloadIcon = view.findViewById(R.id.downloadIV);
            uploadIcon = view.findViewById(R.id.uploadIV);
            label1 = view.findViewById(R.id.label1TV);
            label2 = view.findViewById(R.id.label2TV);
            label3 = view.findViewById(R.id.label3TV);
            label4 = view.findViewById(R.id.label4TV);
            label5 = view.findViewById(R.id.label5TV);
            statusLabel = view.findViewById(R.id.labelStatus);
            label6 = view.findViewById(R.id.label6TV);
            disagreeCountLabel = view.findViewById(R.id.labelDisagreeCount);
            productImage = view.findViewById(R.id.productIV);
            statusColorView = view.findViewById(R.id.viewStatusColor);
            viewReportLabel = view.findViewById(R.id.viewReportTV);

            // The report label is translated once when the holder is created, not on each bind.
            BaseFunction.translateTextView(getContext(MyBulkTaskRecyclerAdapter.this), viewReportLabel,
                    "SC000_btn_viewReport");
        }
    }

}
