/*
 * Binds workflow execution rows to a RecyclerView, where each row is either a phase header or an
 * activity card. For an activity card, onBindViewHolder reads one WorkflowExecutionDetails and
 * fills its labels, date, status chip, type icon, process marker, border and avatar strip. It also
 * decides which action buttons show and wires clicks back to a WorkflowActivityListener. The
 * holder's per-bind fields (activityStatusCode, enabled, locked, isOpenStatus, hasActions) are set
 * early in the bind and read by the styling helpers called after them, so those helpers must run
 * after the fields are set. Avatar bitmaps are loaded through Glide, from web URLs when the
 * network is up and otherwise from Base64 images in the local database, and finished lists are
 * cached per adapter position.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.User.LoginWebServices;
import com.zen.overlapimagelistview.OverlapImageListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each element of executionDetails must be a WorkflowExecutionDetails, because onBindViewHolder
 * casts it on every bind. Listener callbacks get the position captured when the row was bound,
 * together with the whole list.
 */
public class WorkflowActivityListAdaptor extends RecyclerView.Adapter<WorkflowActivityListAdaptor.WorkflowActivityListViewHolder> {

    /**
     * Raw List typed field; the constructor fills it from a List<WorkflowExecutionDetails>, and
     * rows are cast back to that type when bound.
     */
    public final List executionDetails;
    public final LayoutInflater inflater;
    public final Inspection inspection;
    public final boolean canEdit;
    public final boolean canApprove;
    public final Context context;
    public final WorkflowActivityListener listener;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * When this equals "L" (case ignored), the cancel button stays hidden on every row. It must
     * not be null, because equalsIgnoreCase is called on it during each activity bind.
     */
    public String filterCode = "";
    /**
     * Maps an adapter position to the avatar bitmaps last shown there. Once a position has an
     * entry, later binds of that position show these bitmaps and start no new loads.
     */
    private Map<Integer, List<Bitmap>> imageCache = new HashMap<>();

    /**
     * The context serves for inflation, resources, shared preferences, translations, Glide and the
     * database adapter. filterCode must be non-null, and listener may be null, because every click
     * path checks it before calling.
     */
    public WorkflowActivityListAdaptor(Context context, List<WorkflowExecutionDetails> executionDetails, boolean canEdit, Inspection inspection, boolean canApprove, String filterCode, WorkflowActivityListener listener) {
        this.context = context;
        this.executionDetails = executionDetails;
        this.canEdit = canEdit;
        this.canApprove = canApprove;
        this.filterCode = filterCode;
        this.inspection = inspection;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        String serviceURL = sharedPreferences.getString(MainActivity.SERVICE_URL, "");
        LoginWebServices loginWebServices = new LoginWebServices(context, serviceURL);
    }

    /**
     * Chooses between two layouts in the same row view. A phase-type row only sets the header
     * text. An activity row sets the holder state first and then runs the styling helpers in an
     * order that depends on that state.
     */
    @Override
    public void onBindViewHolder(@NonNull WorkflowActivityListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final WorkflowExecutionDetails activityExecutionDetails = (WorkflowExecutionDetails) executionDetails.get(position);
        // Phase rows hide the activity layout and leave the holder's activity fields and click
        // listeners as an earlier bind left them. Those views are gone, so the old values have no
        // visible effect.
        if (activityExecutionDetails.getPhaseType().trim().equalsIgnoreCase("P")) {
            holder.phaseLayout.setVisibility(View.VISIBLE);
            holder.activityLayout.setVisibility(View.GONE);
            holder.phaseHeader.setText(activityExecutionDetails.getLabel1());
        } else {
            // Any non-zero isEnable counts as enabled, while locked needs exactly 1. A disabled
            // row ignores clicks, and a locked one shows a toast instead of opening.
            holder.enabled = activityExecutionDetails.getIsEnable() != 0;
            holder.locked = activityExecutionDetails.getLocked() == 1;
            // Stored trimmed, so later comparisons against codes such as NEW, RS, INP, RO, RE and
            // CAN match even when the source value is padded. getActivityStatusCode must not
            // return null.
            holder.activityStatusCode = activityExecutionDetails.getActivityStatusCode().trim();
            holder.phaseLayout.setVisibility(View.GONE);
            holder.activityLayout.setVisibility(View.VISIBLE);
            // The literal text "null" counts as no value. In that case the view's text is
            // cleared.
            if (!activityExecutionDetails.getLabel1().equalsIgnoreCase("null")) {
                holder.label1View.setText(activityExecutionDetails.getLabel1());
            } else {
                holder.label1View.setText("");
            }
            if (!activityExecutionDetails.getLabel2().equalsIgnoreCase("null")) {
                holder.label2View.setText(activityExecutionDetails.getLabel2());
            } else {
                holder.label2View.setText("");
            }
            if (!activityExecutionDetails.getLabel3().equalsIgnoreCase("null")) {
                holder.label3View.setText(activityExecutionDetails.getLabel3());
            } else {
                holder.label3View.setText("");
            }
            if (!activityExecutionDetails.getLabel4().equalsIgnoreCase("null")) {
                holder.label4View.setText(activityExecutionDetails.getLabel4());
            } else {
                holder.label4View.setText("");
            }
            // Unlike labels 1 to 4, label 5 may be null. A null, empty or "null" value also hides
            // the view, so no blank line takes space in the card.
            if (activityExecutionDetails.getLabel5() == null) {
                holder.label5View.setText("");
                holder.label5View.setVisibility(View.GONE);
            } else {
                if (activityExecutionDetails.getLabel5().equalsIgnoreCase("null") || activityExecutionDetails.getLabel5().isEmpty()) {
                    holder.label5View.setText("");
                    holder.label5View.setVisibility(View.GONE);
                } else {
                    holder.label5View.setText(activityExecutionDetails.getLabel5());
                    holder.label5View.setVisibility(View.VISIBLE);
                }
            }
            holder.statusView.setText(activityExecutionDetails.getActivityStatus());
            int statusColor;

            // Maps status ids to colours: 1 new, 7 ready to start, 6 reopen, 2 or 10 in progress,
            // 3 closed, 4 or 5 cancel, and any other id the accent colour. This one colour then
            // tints the chip, icon, border and process marker.
            if (activityExecutionDetails.getActivityStatusId() == 1) { //New
                statusColor = context.getResources().getColor(R.color.activityNew);
            } else if (activityExecutionDetails.getActivityStatusId() == 7) {
                statusColor = context.getResources().getColor(R.color.activityReadytoStart);
            } else if (activityExecutionDetails.getActivityStatusId() == 6) {
                statusColor = context.getResources().getColor(R.color.inspectionReopen);
            } else if (activityExecutionDetails.getActivityStatusId() == 2 || activityExecutionDetails.getActivityStatusId() == 10) {
                statusColor = context.getResources().getColor(R.color.inspectionInProgress);
            } else if (activityExecutionDetails.getActivityStatusId() == 3) { //Closed
                statusColor = context.getResources().getColor(R.color.inspectionClosed);
            } else if (activityExecutionDetails.getActivityStatusId() == 4 || activityExecutionDetails.getActivityStatusId() == 5) {
                statusColor = context.getResources().getColor(R.color.inspectionCancel);
            } else {
                statusColor = context.getResources().getColor(R.color.colorAccent);
            }
            // Reformats the start date for display and falls back to the raw string when it cannot
            // be parsed.
            holder.dateView.setText(dateFormat(activityExecutionDetails));
            // position is captured at bind time, and the lint warning for that is suppressed on
            // the parameter. The callback gets that index even if rows have moved since.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickCancelActivity(position, executionDetails);
                    }
                }
            });
            // Edit passes changeUserFlag false. The popup's edit item also ends here through
            // callOnClick.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditActivity(position, false);
                }
            });
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPopup(holder);
                }
            });
            holder.plusOtherView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is true only when both the more button and the edit button are
                    // hidden. For example, a row with edit rights collapsed into the more button
                    // sends false, while a row with no visible edit entry sends true.
                    boolean changeUserFlag = (holder.moreButton.getVisibility() == View.VISIBLE || holder.editButton.getVisibility() == View.VISIBLE) ? false : true;
                    openEditActivity(position, changeUserFlag);
                }
            });
            // A click on the row body does nothing when the row is disabled. A locked row shows
            // the translated locked message, or the string resource when the translation is empty.
            // Otherwise the listener opens the activity.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.enabled) {
                        if (holder.locked) {
                            String msgActivityLocked = BaseFunction.translateMessages(context, "SC023_msg_ActivityLocked");
                            if (msgActivityLocked.isEmpty()) {
                                msgActivityLocked = context.getResources().getString(R.string.msg_ActivityLocked);
                            }
                            Toast.makeText(context, msgActivityLocked, Toast.LENGTH_LONG).show();
                        } else {
                            if (listener != null) {
                                listener.onClickActivity(position, executionDetails);
                            }
                        }
                    }
                }
            });

            // With canEdit, the inline edit button is always hidden. Without it, edit shows only
            // for approvers on NEW or RS activities.
            if (canEdit) {
                holder.editButton.setVisibility(View.GONE);

                // Offline, this branch hides cancel, and the test just below then decides cancel's
                // visibility again.
                if (BaseFunction.checkNetworkConnection(context)) {
                    if (activityExecutionDetails.getIsCancelEnable() > 0) {
                        holder.cancelButton.setVisibility((activityExecutionDetails.getActivityStatusCode().trim().equalsIgnoreCase("NEW") || activityExecutionDetails.getActivityStatusCode().trim().equalsIgnoreCase("RS")) && !filterCode.equalsIgnoreCase("L") ? View.VISIBLE : View.GONE);
                    } else {
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                }
            } else {
                // Approvers get the edit entry only while the activity is still NEW or RS,
                // compared on the trimmed status code.
                if (canApprove) {
                    if (activityExecutionDetails.getActivityStatusCode().trim().equalsIgnoreCase("NEW") || activityExecutionDetails.getActivityStatusCode().trim().equalsIgnoreCase("RS")) {
                        holder.editButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.editButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.editButton.setVisibility(View.GONE);
                }
            }
            // Runs for every activity row and fixes cancelButton's final visibility. Cancel shows
            // when isCancelEnable is positive, the trimmed code is NEW or RS, and filterCode is
            // not L. For example, isCancelEnable 1, code "RS " and filter "A" shows it.
            if (activityExecutionDetails.getIsCancelEnable() > 0) {
                holder.cancelButton.setVisibility((activityExecutionDetails.getActivityStatusCode().trim().equalsIgnoreCase("NEW") || activityExecutionDetails.getActivityStatusCode().trim().equalsIgnoreCase("RS")) && !filterCode.equalsIgnoreCase("L") ? View.VISIBLE : View.GONE);
            } else {
                holder.cancelButton.setVisibility(View.GONE);
            }

            // Must be worked out before the collapse just below, because that step hides both
            // buttons. Reading it afterwards would give false for rows that have both actions.
            holder.hasActions = holder.editButton.getVisibility() == View.VISIBLE || holder.cancelButton.getVisibility() == View.VISIBLE;
            // When both actions are available, they go into the more popup instead of taking two
            // inline slots. With only one action, that button stays inline and the more button is
            // hidden.
            if (holder.editButton.getVisibility() == View.VISIBLE && holder.cancelButton.getVisibility() == View.VISIBLE) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
            // The chip uses a pale tint of the status colour as its fill, with the full colour for
            // its text.
            setTextviewBackground(holder, statusColor, activityExecutionDetails);

            setActivityTypeIcon(holder, statusColor, activityExecutionDetails);

            // Open statuses are RS, NEW, INP and RO. setBackgroundColor and setProcessStatus read
            // this flag, so it must be set before they run.
            holder.isOpenStatus = holder.activityStatusCode.equalsIgnoreCase("RS") || holder.activityStatusCode.equalsIgnoreCase("NEW") || holder.activityStatusCode.equalsIgnoreCase("INP") || holder.activityStatusCode.equalsIgnoreCase("RO");

            // Disabled rows get a white fill and the neutral border whatever their status.
            setBackgroundColor(holder, statusColor, holder.enabled);

            // Replaces the avatar strip, reusing cached bitmaps for this position when present.
            setProfileImages(holder, activityExecutionDetails, position);

            // Runs after label4View was set above, because it may replace that text with a
            // shortened list.
            setOthersLabel(holder, activityExecutionDetails);

            setProcessStatus(holder, statusColor, activityExecutionDetails);

            // Dims a row only when it is both disabled and without visible actions. For example, a
            // disabled row that still shows cancel stays fully opaque.
            if (!holder.hasActions && !holder.enabled) {
                holder.rowLayout.setAlpha(0.70f);
            } else {
                holder.rowLayout.setAlpha(1.0f);
            }
            // Hides the whole activity container for activities flagged for cancelled creation,
            // but only when the inspection itself was created offline, where getIsOfflineCreated
            // equals 1.
            int activityVisibility = (inspection.getIsOfflineCreated() == 1 && activityExecutionDetails.isCancelActivityCreation()) ? View.GONE : View.VISIBLE;
            holder.activityContainer.setVisibility(activityVisibility);
        }
    }

    @Override
    public int getItemCount() {
        return executionDetails.size();
    }

    /**
     * Every row uses one layout. Phase and activity rows differ only by which of its two sections
     * is visible.
     */
    @NonNull
    @Override
    public WorkflowActivityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.workflow_activity_list_recycler_row, parent, false);
        return new WorkflowActivityListViewHolder(view);
    }

    /**
     * The edit and change-user paths share the onClickChangeUser callback, and the flag tells them
     * apart. A null listener makes this a no-op.
     */
    private void openEditActivity(int position, boolean changeUserFlag) {
        if (listener != null) {
            listener.onClickChangeUser(position, executionDetails, changeUserFlag);
        }
    }

    /**
     * Builds the more menu anchored on the more button, under the MorePopupMenu theme. Its items
     * forward to the hidden edit and cancel buttons, so the popup and the inline buttons share one
     * set of click handlers.
     */
    private void openPopup(WorkflowActivityListViewHolder holder) {
        ContextThemeWrapper morePopupMenu = new ContextThemeWrapper(context, R.style.MorePopupMenu);
        PopupMenu popup = new PopupMenu(morePopupMenu, holder.moreButton);
        popup.getMenuInflater().inflate(R.menu.menu_workflow_activity_popup, popup.getMenu());

        Menu menu = popup.getMenu();

        // Menu titles come from the translation table first and fall back to string resources when
        // the translation is empty.
        String lblEditActivity = BaseFunction.translateMessages(context, "SC023_menu_EditActivity");
        if (lblEditActivity.equals("")) {
            lblEditActivity = context.getResources().getString(R.string.SC023_menu_EditActivity);
        }
        menu.findItem(R.id.menu_edit_activity).setTitle(lblEditActivity);

        String lblDeleteActivity = BaseFunction.translateMessages(context, "SC023_menu_DeleteActivity");
        if (lblDeleteActivity.equals("")) {
            lblDeleteActivity = context.getResources().getString(R.string.SC023_menu_DeleteActivity);
        }
        // The delete title is coloured over its whole length with a span, since PopupMenu offers
        // no per-item text colour.
        SpannableString spannableString = new SpannableString(lblDeleteActivity);
        int color = ContextCompat.getColor(context, R.color.deleteIconColor);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, lblDeleteActivity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        menu.findItem(R.id.menu_delete_activity).setTitle(spannableString);

        // Force the popup to show menu icons via the internal popup helper
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHeler = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHeler
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHeler, true);
                    break;
                }
            }
        } catch (Exception e) {
        }

        // callOnClick runs the listeners set in onBindViewHolder even though those buttons are
        // GONE at this point. Every item, unknown ids included, reports the click as handled.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_edit_activity:
                        holder.editButton.callOnClick();
                        return true;
                    case R.id.menu_delete_activity:
                        holder.cancelButton.callOnClick();
                        return true;

                    default:
                        return true;
                }
            }
        });

        popup.show();

    }

    /**
     * Asks the runtime for a garbage collection before the default detach handling.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The fill is the brightened status colour at alpha 15 of 255 for open statuses and 10
     * otherwise. The 4-pixel stroke uses the status colour only for enabled open rows and the
     * holder's border colour in every other case.
     */
    public void setBackgroundColor(@NonNull WorkflowActivityListViewHolder holder, int statusColor, boolean enable) {
        int alpha = holder.isOpenStatus ? 15 : 10;
        int alphaColor = ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(statusColor, true), alpha);
        GradientDrawable shape = new GradientDrawable();
        int activityBorderColor = holder.borderColor;
        if (enable) {
            shape.setColor(alphaColor);
            shape.setStroke(4, holder.isOpenStatus ? statusColor : activityBorderColor);
        } else {
            shape.setColor(Color.WHITE);
            shape.setStroke(4, activityBorderColor);
        }
        // The 20 dp corner radius is converted to pixels for the current screen density, then cast
        // to int.
        shape.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, holder.rowLayout.getResources().getDisplayMetrics()));
        holder.rowLayout.setBackground(shape);
    }

    /**
     * Mutates the drawable so that the tint set here does not spread to other users of the same
     * drawable resource. The fill is the brightened status colour at alpha 30.
     */
    private void setTextviewBackground(WorkflowActivityListViewHolder holder, int statusColor, WorkflowExecutionDetails activityExecutionDetails) {
        GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.workflow_status_background).mutate();
        int alpha = 30;
        int alphaColor = ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(statusColor, true), alpha);
        shape.setColor(alphaColor);
        holder.statusView.setBackground(shape);
        holder.statusView.setTextColor(statusColor);
    }

    /**
     * Fills a mutated copy of the white circle with a faint status tint. The type icon is also
     * tinted with the full status colour.
     */
    private void setActivityTypeIcon(WorkflowActivityListViewHolder holder, int statusColor, WorkflowExecutionDetails activityExecutionDetails) {
        GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.rounded_white_circle).mutate();
        int alpha = 30;
        int alphaColor = ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(statusColor, true), alpha);
        shape.setColor(alphaColor);
        holder.typeBackground.setBackground(shape);
        holder.typeBackground.setBackgroundTintList(ColorStateList.valueOf(statusColor));
        // Input activities (type I) always show the input icon. Other activities show approver,
        // rejected or approved icons chosen by status code, where RO and RE count as rejected and
        // any code not listed counts as approved.
        if (activityExecutionDetails.getActivityType().trim().equalsIgnoreCase("I")) {
            holder.typeIcon.setImageResource(R.drawable.activity_input_type);
        } else {
            if (holder.activityStatusCode.equalsIgnoreCase("RS") || holder.activityStatusCode.equalsIgnoreCase("NEW") || holder.activityStatusCode.equalsIgnoreCase("INP") || holder.activityStatusCode.equalsIgnoreCase("CAN")) {
                holder.typeIcon.setImageResource(R.drawable.activity_approver_type);
            } else if (holder.activityStatusCode.equalsIgnoreCase("RO") || holder.activityStatusCode.equalsIgnoreCase("RE")) {
                holder.typeIcon.setImageResource(R.drawable.activity_rejected);
            } else {
                holder.typeIcon.setImageResource(R.drawable.activity_approved);
            }
        }
        holder.typeIcon.setImageTintList(ColorStateList.valueOf(statusColor));
    }

    /**
     * Runs only when label 4 is non-null, is not "null", and splits on commas into more than two
     * parts. It then shows the first two names and a count of the rest. Otherwise the chip is
     * hidden and label 4 keeps its full text.
     */
    private void setOthersLabel(WorkflowActivityListViewHolder holder, WorkflowExecutionDetails activityExecutionDetails) {
        if (activityExecutionDetails.getLabel4() != null && !activityExecutionDetails.getLabel4().equalsIgnoreCase("null")) {
            String text = activityExecutionDetails.getLabel4();

            // Split the text using a comma as the delimiter
            String[] parts = text.split(",");

            // Check if there are more than 2 parts
            if (parts.length > 2) {
                // Create a new string with the first two elements
                StringBuilder resultBuilder = new StringBuilder();
                // The loop stops right after the second part, so the builder holds exactly two
                // trimmed names. For example, "A, B, C, D" gives "A, B".
                for (int i = 0; i < parts.length; i++) {
                    if (i == 0) {
                        resultBuilder = new StringBuilder(parts[i].trim());
                    } else {
                        resultBuilder.append(", ").append(parts[i].trim());
                        break;
                    }
                }

                // Get the result string
                String result = resultBuilder.toString();

                String othersLabel = BaseFunction.translateMessages(context, "SC023_lbl_Others");
                if (othersLabel.isEmpty()) {
                    othersLabel = context.getResources().getString(R.string.SC023_lbl_Others);
                }
                // The remainder count is parts minus two. For "A, B, C, D" the chip reads "+2"
                // followed by the translated Others label.
                String details = "+" + (parts.length - 2) + " " + othersLabel;
                holder.plusOtherView.setText(details);

                // The chip uses the same mutated status-background drawable, tinted with the
                // brightened others colour at alpha 30.
                GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.workflow_status_background).mutate();
                int alpha = 30;
                int statusColor = context.getResources().getColor(R.color.othersLabelColor);
                statusColor = BaseFunction.adjustColorBrightness(statusColor, true);
                int alphaColor = ColorUtils.setAlphaComponent(statusColor, alpha);
                shape.setColor(alphaColor);
                holder.plusOtherView.setBackground(shape);
                holder.plusOtherView.setVisibility(View.VISIBLE);

                holder.label4View.setText(result);
            } else {
                holder.plusOtherView.setVisibility(View.GONE);
            }
        } else {
            holder.plusOtherView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the process marker from enabled, isOpenStatus and the status code. Enabled open rows
     * show progress for INP and new otherwise. Enabled rows that are not open show new for CAN and
     * closed otherwise. Disabled rows show new in the neutral border colour.
     */
    private void setProcessStatus(WorkflowActivityListViewHolder holder, int statusColor, WorkflowExecutionDetails activityExecutionDetails) {
        int statusIcon;
        boolean enable = holder.enabled;
        View processCircle = holder.processView;
        FrameLayout processLayout = holder.processFrame;
        ImageView processIcon = holder.processIcon;
        if (enable) {
            if (holder.isOpenStatus) {
                // Compares the trimmed status code held in
                // holder.activityStatusCode.
                if (holder.activityStatusCode.equalsIgnoreCase("INP")) {
                    statusIcon = R.drawable.activity_progress;
                } else {
                    statusIcon = R.drawable.activity_new;
                }
            } else {
                if (holder.activityStatusCode.equalsIgnoreCase("CAN")) {
                    statusIcon = R.drawable.activity_new;
                } else {
                    statusIcon = R.drawable.activity_closed;
                }
            }
            processIcon.setImageResource(statusIcon);
            processLayout.setBackgroundTintList(ColorStateList.valueOf(statusColor));
            processCircle.setBackgroundTintList(ColorStateList.valueOf(statusColor));
        } else {
            statusIcon = R.drawable.activity_new;
            processIcon.setImageResource(statusIcon);
            statusColor = holder.borderColor;
            processLayout.setBackgroundTintList(ColorStateList.valueOf(statusColor));
            processCircle.setBackgroundTintList(ColorStateList.valueOf(statusColor));
        }
    }

    /**
     * Shows at most two avatars for the row. Online it loads them from URLs built from getEmpIds,
     * and offline from Base64 images in the local database. getEmpIds must not return null.
     */
    private void setProfileImages(WorkflowActivityListViewHolder holder, WorkflowExecutionDetails activityExecutionDetails, int position) {
        List<Bitmap> bitmapArrayList = new ArrayList<>();
        // Loads still pending from the holder's previous bind are cancelled. Finished loads have
        // left the list, so the bitmaps they delivered (kept in imageCache) are not released.
        for (CustomTarget<Bitmap> target : holder.avatarTargets) {
            Glide.with(context).clear(target);
        }
        holder.avatarTargets.clear();
        // Every non-empty comma-separated piece must parse as an int, because Integer.parseInt
        // throws on anything else. Empty pieces are skipped.
        String[] strings = activityExecutionDetails.getEmpIds().split(",");
        // The network state is checked on each bind, so the same position can go through the
        // online or offline branch on different binds. Whichever branch first fills the cache for
        // a position decides what that position shows afterwards.
        if (BaseFunction.checkNetworkConnection(context)) {
            List<String> webImagePaths = new ArrayList<>();
            for (String mString : strings) {
                if (mString.isEmpty()) {
                    continue;
                }
                int empId = Integer.parseInt(mString);
                String userImageUrl = BaseFunction.getUserImageUrl(context, empId);
                webImagePaths.add(userImageUrl);
                // Stops once two URLs are collected. For example, ids "4,7,9" build URLs for 4 and
                // 7 only.
                if (webImagePaths.size() > 1) {
                    break;
                }
            }
            // With no usable ids, the allocated user's image is used, so at least one URL is
            // always requested on this path.
            if (webImagePaths.isEmpty()) {
                String userImageUrl = BaseFunction.getUserImageUrl(context, (int) activityExecutionDetails.getAllocatedTo());
                webImagePaths.add(userImageUrl);
            }
            // On a cache hit the circle count comes from this bind's URL count, while the images
            // come from the cached list.
            if (imageCache.containsKey(position)) {
                List<Bitmap> bitmapCache = imageCache.get(position);
                holder.getOverlapImageListView().setImageList((ArrayList<Bitmap>) bitmapCache);
                holder.getOverlapImageListView().setCircleCount(webImagePaths.size());
            } else {
                // Collects the results of this bind's loads. itemCount fixes how many callbacks
                // must arrive before the strip is updated.
                final List<Bitmap> loadedImages = new ArrayList<>();
                final int itemCount = webImagePaths.size();
                // Clears any Glide request tied to the view itself before new targets are started.
                Glide.with(context).clear(holder.getOverlapImageListView());
                for (String imagePath : webImagePaths) {
                    // Each target is tracked in avatarTargets so a later rebind can cancel it.
                    // Memory and disk caching are turned off, so every load fetches the URL again.
                    holder.avatarTargets.add(Glide
                            .with(context)
                            .asBitmap()
                            .load(imagePath)
                            .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap loadedBitmap, @Nullable Transition<? super Bitmap> transition) {
                                    loadedImages.add(loadedBitmap);
                                    checkAndSetImages();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed load still counts toward itemCount, using the
                                    // holder's default picture, so the strip still fills when an
                                    // image is missing.
                                    Bitmap loadedBitmap = holder.defaultBitmap;
                                    loadedImages.add(loadedBitmap);
                                    checkAndSetImages();
                                }


                                // Removes this target from the pending list and publishes only
                                // when every expected result has arrived. Results are added in the
                                // order the loads finish, which need not match request order.
                                private void checkAndSetImages() {
                                    holder.avatarTargets.remove(this);
                                    if (loadedImages.size() == itemCount) {
                                        // Reverses the arrival order before display. For example,
                                        // if the second load finishes first, the list [second,
                                        // first] becomes [first, second].
                                        Collections.reverse(loadedImages);
                                        holder.getOverlapImageListView().setImageList((ArrayList<Bitmap>) loadedImages);
                                        holder.getOverlapImageListView().setCircleCount(loadedImages.size());
                                        // Caches a copy, so later changes to loadedImages do not
                                        // reach the cached list.
                                        imageCache.put(position, new ArrayList<>(loadedImages));
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            }));
                }
                if (webImagePaths.isEmpty()) {
                    loadedImages.add(holder.defaultBitmap);
                    holder.getOverlapImageListView().setImageList((ArrayList<Bitmap>) loadedImages);
                    holder.getOverlapImageListView().setCircleCount(loadedImages.size());
                    imageCache.put(position, new ArrayList<>(loadedImages));
                }
            }
        } else {
            // Offline, each non-empty id's stored image is decoded, or replaced by the default
            // bitmap when the stored string is empty. The loop stops after two entries.
            for (String employeeId : strings) {
                if (employeeId.isEmpty()) {
                    continue;
                }
                String imgStr = inspectionSQLAdapter.getEmployeeImage(Integer.parseInt(employeeId));
                if (imgStr.isEmpty()) {
                    bitmapArrayList.add(holder.defaultBitmap);
                } else {
                    bitmapArrayList.add(BaseFunction.decodeBase64ToBitmap(imgStr));
                }
                if (bitmapArrayList.size() > 1) {
                    break;
                }
            }
            // Same cache rule as the online branch, with the circle count taken from the bitmaps
            // decoded on this bind.
            if (imageCache.containsKey(position)) {
                List<Bitmap> bitmapCache = imageCache.get(position);
                holder.getOverlapImageListView().setImageList((ArrayList<Bitmap>) bitmapCache);
                holder.getOverlapImageListView().setCircleCount(bitmapArrayList.size());
            } else {
                final List<Bitmap> loadedImages = new ArrayList<>();
                final int itemCount = bitmapArrayList.size();
                Glide.with(context).clear(holder.getOverlapImageListView());
                // The decoded bitmaps still go through Glide for the circular crop. They use the
                // same completion counter and default-on-failure handling as the URL loads.
                for (Bitmap localImage : bitmapArrayList) {
                    holder.avatarTargets.add(Glide
                            .with(context)
                            .asBitmap()
                            .load(localImage)
                            .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap loadedBitmap, @Nullable Transition<? super Bitmap> transition) {
                                    loadedImages.add(loadedBitmap);
                                    checkAndSetImages();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    Bitmap loadedBitmap = holder.defaultBitmap;
                                    loadedImages.add(loadedBitmap);
                                    checkAndSetImages();
                                }


                                private void checkAndSetImages() {
                                    holder.avatarTargets.remove(this);
                                    if (loadedImages.size() == itemCount) {
                                        Collections.reverse(loadedImages);
                                        holder.getOverlapImageListView().setImageList((ArrayList<Bitmap>) loadedImages);
                                        holder.getOverlapImageListView().setCircleCount(loadedImages.size());
                                        imageCache.put(position, new ArrayList<>(loadedImages));
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            }));
                }
                // Applies when no non-empty ids were found. It shows a single default avatar and
                // caches it right away, since no load was started.
                if (bitmapArrayList.isEmpty()) {
                    loadedImages.add(holder.defaultBitmap);
                    holder.getOverlapImageListView().setImageList((ArrayList<Bitmap>) loadedImages);
                    holder.getOverlapImageListView().setCircleCount(loadedImages.size());
                    imageCache.put(position, new ArrayList<>(loadedImages));
                }
            }
        }
    }

    /**
     * Turns a day/month/year string with slashes into day, full month name and year joined by
     * dashes. The month name uses the default locale. When parsing fails, the original string is
     * returned unchanged.
     */
    private String dateFormat(WorkflowExecutionDetails activityExecutionDetails) {
        // Parse the input date string
        DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");
        try {
            // Parse the string into a Date object
            Date date = inputFormat.parse(activityExecutionDetails.getStartDate());
            // Format the date to the desired format
            return outputFormat.format(date);
        } catch (ParseException ignored) {
        }
        return activityExecutionDetails.getStartDate();
    }

    /**
     * Inner class, so it reads the adapter's context for the default avatar and the border colour.
     * Besides the looked-up views, it holds per-bind state written in onBindViewHolder and read by
     * the styling helpers.
     */
    public class WorkflowActivityListViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout phaseLayout;
        public final LinearLayout activityLayout;
        public final TextView phaseHeader;
        public final LinearLayout activityContainer;
        public final LinearLayout rowLayout;
        public final FrameLayout editButton;
        public final FrameLayout moreButton;
        public final FrameLayout cancelButton;
        public final TextView dateView;
        public final TextView label1View;
        public final TextView label2View;
        public final TextView label3View;
        public final TextView label4View;
        public final TextView label5View;
        public final TextView statusView;
        public final TextView plusOtherView;
        /**
         * Made once per holder from the default user drawable. It stands in for missing, failed or
         * empty avatars.
         */
        public final Bitmap defaultBitmap;
        public final FrameLayout typeBackground;
        public final ImageView typeIcon;
        public final View processView;
        public final FrameLayout processFrame;
        public final ImageView processIcon;
        /**
         * Neutral colour used for borders and the process marker when a row is not an enabled open
         * row.
         */
        public final int borderColor;
        private final OverlapImageListView overlapImageListView;
        public String activityStatusCode;
        public boolean enabled;
        public boolean locked;
        public boolean isOpenStatus;
        public boolean hasActions;
        /**
         * Glide targets started for this holder that have not finished. setProfileImages cancels
         * them on rebind, and each target removes itself when its load finishes or fails.
         */
        public final List<CustomTarget<Bitmap>> avatarTargets = new ArrayList<>();

        public WorkflowActivityListViewHolder(@NonNull View itemView) {
            super(itemView);
            phaseLayout = itemView.findViewById(R.id.phaseRL);
            activityLayout = itemView.findViewById(R.id.workflowActivityLL);
            phaseHeader = itemView.findViewById(R.id.phaseHeaderTV);
            activityContainer = itemView.findViewById(R.id.activityLL);
            rowLayout = itemView.findViewById(R.id.layoutLL);
            editButton = itemView.findViewById(R.id.editActivityFL);
            moreButton = itemView.findViewById(R.id.moreActivityFL);
            cancelButton = itemView.findViewById(R.id.cancelActivityFL);
            dateView = itemView.findViewById(R.id.dateTV);
            label1View = itemView.findViewById(R.id.label1TV);
            label2View = itemView.findViewById(R.id.label2TV);
            label3View = itemView.findViewById(R.id.label3TV);
            label4View = itemView.findViewById(R.id.label4TV);
            label5View = itemView.findViewById(R.id.Label5TV);
            plusOtherView = itemView.findViewById(R.id.plusOtherTV);
            overlapImageListView = itemView.findViewById(R.id.overlapImageView);
            statusView = itemView.findViewById(R.id.activityStatusTV);
            typeBackground = itemView.findViewById(R.id.activityTypeFL);
            typeIcon = itemView.findViewById(R.id.activityTypeIV);
            LinearLayout processLayout = itemView.findViewById(R.id.processLL);
            processFrame = itemView.findViewById(R.id.processFL);
            processIcon = itemView.findViewById(R.id.processIV);
            processView = itemView.findViewById(R.id.processView);

            // DEFAULT USER IMAGE
            Drawable defaultUserDrawable = ContextCompat.getDrawable(context, R.drawable.default_user);
            // Converted to a bitmap because the overlap image view takes a list of Bitmaps, not
            // drawables.
            defaultBitmap = BaseFunction.drawableToBitmap(defaultUserDrawable);

            borderColor = context.getResources().getColor(R.color.activityBorderColor);

        }

        /**
         * Accessor for the avatar strip, which setProfileImages uses for every image update.
         */
        public OverlapImageListView getOverlapImageListView() {
            return overlapImageListView;
        }
    }

    /**
     * Implemented by the screen that hosts the list. Each callback gets the row position captured
     * when it was bound and the adapter's list.
     */
    public interface WorkflowActivityListener {
        /**
         * Called for a click on an enabled, unlocked activity row.
         */
        void onClickActivity(int adapterPosition, List<WorkflowExecutionDetails> executionDetails);

        /**
         * Called from the edit button, the popup's edit item (flag false) and the others chip. The
         * chip passes true only when no edit entry is visible.
         */
        void onClickChangeUser(int adapterPosition, List<WorkflowExecutionDetails> executionDetails, boolean changeUserFlag);

        /**
         * Called from the cancel button or the popup's delete item.
         */
        void onClickCancelActivity(int adapterPosition, List<WorkflowExecutionDetails> executionDetails);

    }
}
