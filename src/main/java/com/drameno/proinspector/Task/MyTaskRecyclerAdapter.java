/*
 * Binds a list of MyTask inspection records to expandable cards in a RecyclerView and wires each
 * card's actions to a MyTaskListener. onBindViewHolder drives the work: it picks a status colour,
 * passes it to setLayout and setImage, fills the text through setTime, setDate and userData, and
 * then calls setMoreButtons, which reads access levels from the local database to decide which
 * action buttons appear. Each MyTask carries its own expand state and checked flag, so a recycled
 * holder is redrawn from the model. A separate sparse array and a single selected position record
 * selection for callers. Icons come from Base64 strings or from LoginWebServices downloads, and
 * each ImageView gets a fresh tag on every bind so a download that finishes late cannot land on a
 * row that has been rebound.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.utils.Api26Helper;
import com.drameno.proinspector.utils.InspectionHelper;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Silences lint warnings about member visibility and unchecked operations for the whole class.
 */
@SuppressWarnings({"WeakerAccess", "unchecked"})

public class MyTaskRecyclerAdapter extends RecyclerView.Adapter<MyTaskRecyclerAdapter.MyTaskViewHolder> {

    // The backing list is held by reference, not copied. addInspection, removeInspection,
    // refreshItem and the selection methods change it in place and then send the matching notify
    // call. Any change made to the list from outside needs its own notify call to keep the
    // RecyclerView in step.
    private List<MyTask> myTaskList;
    private Context context;
    private LayoutInflater inflater;
    // Holds the positions marked through toggleSelection or selectView. Only true entries are
    // stored, so the size equals the selected count. The bind draws the tick from
    // MyTask.isChecked, not from this array.
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    // Row that gets the dark overlay on bind. The value -1 matches no row, because adapter
    // positions start at 0.
    private int selectedPosition = -1;
    // May be null. Every click path checks it before calling out, so a null listener makes taps do
    // nothing beyond their visual effects.
    public final MyTaskListener listener;
    // Created once per adapter and reused for every image download in setImage.
    public final LoginWebServices webServices;
    // Used only by setMoreButtons for access-level lookups. commonSQLAdapter, below, serves menu
    // lookups.
    private InspectionSQLAdapter sqlAdapter;
    private StringConstants stringConstants;
    private CommonSQLAdapter commonSQLAdapter;
    // When true, the whole card is bound: colours, labels, icon and action buttons. When false,
    // only the status label and its background are set.
    public final boolean useStatusColor;
    // Decides whether Generate Report can appear. No access-level check applies to that button.
    public final boolean reportEnabled;

    // Looks up every child view of the card once, when the holder is created, so binds do not
    // search the view tree again. The inflated layout must contain all of these ids.
    public class MyTaskViewHolder extends RecyclerView.ViewHolder {

        public final TextView statusText, label1Text, label2Text, label3Text, label4Text, label5Text, label6Text, phoneNumberText, dateText, timeText, progressText, label4DuplicateText;
        public final LinearLayout mainLayout, progressLayout, moreLayout, phoneNumberLayout,userLayout;
        public final RelativeLayout dayLayout;
        public final ImageView inspectionIcon, arrowUpIcon, arrowDownIcon, tickIcon, downloadIcon, uploadIcon;
        public final FrameLayout arrowUpLayout, arrowDownLayout , arrowDownHover;
        public final ProgressBar progressBar;
        public final FlexboxLayout moreButtonsLayout;
        /**
         * Colour of the current bind. The expand and collapse handlers read it to redraw the card
         * background. Each bind first sets it from the parsed server colour, and setLayout may
         * then replace it with a palette colour.
         */
        public int statusColor = -1;

        public MyTaskViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.inspRecycler_statusTV);
            label1Text = (TextView) itemView.findViewById(R.id.label1TV);
            label2Text = (TextView) itemView.findViewById(R.id.label2TV);
            label3Text = (TextView) itemView.findViewById(R.id.label3TV);
            label4Text = (TextView) itemView.findViewById(R.id.label4TV);
            label5Text = (TextView) itemView.findViewById(R.id.label5TV);
            label6Text = (TextView) itemView.findViewById(R.id.label6TV);
            phoneNumberText = (TextView) itemView.findViewById(R.id.phoneNumberTV);
            dateText = (TextView) itemView.findViewById(R.id.dateTV);
            timeText = (TextView) itemView.findViewById(R.id.timeTV);
            progressText = (TextView) itemView.findViewById(R.id.progressTV);
            label4DuplicateText = (TextView) itemView.findViewById(R.id.label4DuplicateTV);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            dayLayout = (RelativeLayout) itemView.findViewById(R.id.dayLL);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.progressLL);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.moreLL);
            phoneNumberLayout = (LinearLayout) itemView.findViewById(R.id.phoneNumberLL);
            userLayout =(LinearLayout)itemView.findViewById(R.id.userLL);
            inspectionIcon = (ImageView) itemView.findViewById(R.id.inspection_IV);
            arrowUpIcon = (ImageView) itemView.findViewById(R.id.arrowUpIV);
            arrowDownIcon = (ImageView) itemView.findViewById(R.id.arrowDownIV);
            tickIcon = (ImageView) itemView.findViewById(R.id.tickIV);
            downloadIcon = (ImageView) itemView.findViewById(R.id.downloadIV);
            uploadIcon = (ImageView) itemView.findViewById(R.id.uploadIV);
            // From here on the generic findViewById is used, which infers the view type from the
            // field, so no cast is needed.
            arrowUpLayout=itemView.findViewById(R.id.arrowUpFL);
            arrowDownLayout=itemView.findViewById(R.id.arrowDownFL);
            arrowDownHover=itemView.findViewById(R.id.arrowDownHover);
            progressBar = itemView.findViewById(R.id.progressPB);
            moreButtonsLayout = itemView.findViewById(R.id.moreButtonsFL);
        }
    }

    // Gets both SQL adapters as singletons and keeps them. The single LoginWebServices instance is
    // built with an empty second argument and serves every icon request this adapter makes.
    public MyTaskRecyclerAdapter(List<MyTask> myTaskList, Context context, boolean useStatusColor, boolean useReport, MyTaskListener listener) {
        this.myTaskList = myTaskList;
        this.context = context;
        this.useStatusColor = useStatusColor;
        this.listener=listener;
       inflater = LayoutInflater.from(context);
        webServices = new LoginWebServices(context,"");
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        this.reportEnabled = useReport;
    }

    @Override
    public MyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the card's layout params be resolved against it.
        View view = inflater.inflate(R.layout.insp_list_card_view, parent, false);
        return new MyTaskViewHolder(view);
    }

    // The click handlers below capture this bind's task and read the holder's current position.
    @Override
    public void onBindViewHolder(final MyTaskViewHolder holder,  @SuppressLint("RecyclerView") final int position) {
        final MyTask task = myTaskList.get(position);
        // Parsed before any branch so holder.statusColor has a value even when useStatusColor is
        // false. In colour mode the palette branch below may overwrite it through setLayout.
        holder.statusColor = BaseFunction.parseColor(task.getStatusColor());
        // Colour mode binds the whole card. The other mode sets only the status text and its
        // background, so labels, icon and action buttons are left as the view already shows them.
        if (useStatusColor) {
            // A blank server colour falls back to a fixed palette keyed by status. The checks run
            // in order and the first match wins; for example, status CER with no colour string is
            // drawn in inspectionCertificate.
            if(task.getStatusColor() == null || task.getStatusColor().equals("")){
                if (InspectionStatusHelper.isStatus(task, "NEW")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionNew), myTaskList.get(position).isExpand());
                } else if (InspectionStatusHelper.isStatus(task, "INP")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionInProgress), myTaskList.get(position).isExpand());
                }else if (InspectionStatusHelper.isStatus(task, "CAN")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionCancel), myTaskList.get(position).isExpand());
                }else if (InspectionStatusHelper.isStatus(task, "RO")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionReopen), myTaskList.get(position).isExpand());
                }else if (task.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionReadytoUpload), myTaskList.get(position).isExpand());
                }else if (InspectionStatusHelper.isStatus(task, "SH")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionScheduled), myTaskList.get(position).isExpand());
                }else if (InspectionStatusHelper.isStatus(task, "PL")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionPlanned), myTaskList.get(position).isExpand());
                }
                else if (InspectionStatusHelper.isStatus(task, "CL")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionClosed), myTaskList.get(position).isExpand());
                }
                else if (InspectionStatusHelper.isStatus(task, "TER")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionTerminate), myTaskList.get(position).isExpand());
                }else if (InspectionStatusHelper.isStatus(task, "CER")) {
                    setLayout(holder, context.getResources().getColor(R.color.inspectionCertificate), myTaskList.get(position).isExpand());
                } else {
                    // Any status not matched above, including codes this chain does not know, is
                    // drawn in the completed colour.
                    setLayout(holder, context.getResources().getColor(R.color.inspectionCompleted), myTaskList.get(position).isExpand());
                }
            } else {
                // A non-blank server colour takes priority over the palette for every status.
                setLayout(holder, holder.statusColor, myTaskList.get(position).isExpand());
            }
            // Runs after setLayout, so holder.statusColor already holds the final colour, and
            // setImage uses it as the icon tint.
            setImage(holder.inspectionIcon, holder.statusColor, task.getProductId(), task.getImageUrl(),task.getBitmapImage());

            // The literal text null is treated as missing, the same as null or blank text. Each
            // label follows this rule.
            if (task.getLabel1() != null && !task.getLabel1().equals("null") && !task.getLabel1().trim().isEmpty()) {

                holder.label1Text.setText(task.getLabel1().trim());
                holder.label1Text.setVisibility(View.VISIBLE);
            } else {
                holder.label1Text.setVisibility(View.GONE);
            }
            if (task.getLabel2() != null && !task.getLabel2().equals("null") && !task.getLabel2().trim().isEmpty()) {
                holder.label2Text.setText(task.getLabel2().trim());
                holder.label2Text.setVisibility(View.VISIBLE);
            } else {
                // label2 becomes INVISIBLE, not GONE, so its space is kept and the row does not
                // shift. The other labels collapse when empty.
                holder.label2Text.setVisibility(View.INVISIBLE);
            }
            if (task.getLabel3() != null && !task.getLabel3().equals("null") && !task.getLabel3().trim().isEmpty()) {
                holder.label3Text.setText(task.getLabel3().trim());
                holder.label3Text.setVisibility(View.VISIBLE);
            } else {
                holder.label3Text.setVisibility(View.GONE);
            }
            if (task.getLabel4() != null && !task.getLabel4().equals("null") && !task.getLabel4().trim().isEmpty()) {
                // label4 is written to two views. label4DuplicateText is the copy whose visibility
                // follows the expand state further down: it shows while the card is collapsed.
                holder.label4Text.setText(task.getLabel4().trim());
                holder.label4DuplicateText.setText(task.getLabel4().trim());
                holder.label4Text.setVisibility(View.VISIBLE);
            } else {
                // The copy is emptied rather than hidden, because its visibility is set from the
                // expand state and not from whether label4 exists.
                holder.label4DuplicateText.setText("");
                holder.label4Text.setVisibility(View.GONE);
            }
            if (task.getLabel5() != null && !task.getLabel5().equals("null") && !task.getLabel5().trim().isEmpty()) {
                // label5 is shown exactly as stored after trimming. It is not parsed or
                // reformatted.
                String sscDate = task.getLabel5().trim();
                holder.label5Text.setText(sscDate);
                holder.label5Text.setVisibility(View.VISIBLE);
            } else {
                holder.label5Text.setVisibility(View.GONE);
            }
            if (task.getLabel6() != null && !task.getLabel6().equals("null") && !task.getLabel6().trim().isEmpty()) {
               // userData sets the visibility of both the text and the layout itself, based on how
               // the value splits on the pipe character.
               userData(holder , task.getLabel6().trim());
            } else {
                holder.label6Text.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.GONE);
            }
            // The whole trimmed telephone value is shown here. It is not split on pipes the way
            // setPhoneNumber does.
            if (task.getTelephone() != null && !task.getTelephone().equals("null") && !task.getTelephone().trim().isEmpty()) {
                holder.phoneNumberText.setText(task.getTelephone().trim());
                holder.phoneNumberText.setVisibility(View.VISIBLE);
                holder.phoneNumberLayout.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a recycled holder does not carry a
                // number over from another task.
                holder.phoneNumberText.setText("");
                holder.phoneNumberText.setVisibility(View.GONE);
                holder.phoneNumberLayout.setVisibility(View.GONE);
            }

            // Follows the same status order as the colour chain. A resource string gives the
            // default text, and translateTextView is then called with a translation key for the
            // same label.
            if (InspectionStatusHelper.isStatus(task, "NEW")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_New, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_New");
            } else if (InspectionStatusHelper.isStatus(task, "INP")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Paused, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_InProgress");
            }else if (InspectionStatusHelper.isStatus(task, "CAN")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Cancelled, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Cancel");
            }else if (InspectionStatusHelper.isStatus(task, "RO")) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_Reopen));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Reopen");
            }else if(task.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_ReadyToUpload));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_ReadyToUpload");
            }else if (InspectionStatusHelper.isStatus(task, "SH")) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_Scheduled));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Scheduled");
            }else if (InspectionStatusHelper.isStatus(task, "PL")) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_Planned));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Planned");
            }else if (InspectionStatusHelper.isStatus(task, "CL")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Closed, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Closed");
            }
            else if (InspectionStatusHelper.isStatus(task, "TER")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Terminate, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Terminate");
            }
            else if (InspectionStatusHelper.isStatus(task, "CER")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_CertificateGenerator, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_CertificateGenerator");
            }
            else {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Completed, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Completed");
            }
            // Action buttons are configured only in colour mode.
            setMoreButtons(holder, task, position);
        }else{
            // Status-only mode paints the status label background with the parsed server colour in
            // every branch. There is no palette fallback here.
            if (InspectionStatusHelper.isStatus(task, "NEW")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_New, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_New");
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
            } else if (InspectionStatusHelper.isStatus(task, "INP")) {
                InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Paused, holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_InProgress");
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
            }else if (InspectionStatusHelper.isStatus(task, "CAN")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Cancelled));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Cancel");
            }else if (InspectionStatusHelper.isStatus(task, "RO")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Reopen));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Reopen");
            }else if(task.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_ReadyToUpload));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_ReadyToUpload");
            }else if (InspectionStatusHelper.isStatus(task, "SH")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Scheduled));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Scheduled");
            }else if (InspectionStatusHelper.isStatus(task, "PL")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Planned));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Planned");
            }else if (InspectionStatusHelper.isStatus(task, "CL")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Closed));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Closed");
            }
            else if (InspectionStatusHelper.isStatus(task, "TER")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Terminate));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Terminate");
            }else if (InspectionStatusHelper.isStatus(task, "CER")) {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_CertificateGenerator));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_CertificateGenerator");
            }
            else {
                holder.statusText.setText(context.getResources().getString(R.string.SC004_lbl_Completed));
                holder.statusText.setBackgroundColor(BaseFunction.parseColor(task.getStatusColor()));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Completed");

            }
        }
        // Any pending local change, a forced download, or an offline-created record shows the
        // upload icon. The download icon is hidden in both branches.
        if (task.isForceDownload() || task.isOffline() || task.isOfflineModified() || task.getIsOfflineCreated() == 1) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.uploadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.uploadIcon.setVisibility(View.GONE);
        }

        // The progress value is expected as num/denom with two integer parts. For example, 3/10
        // gives max 10, progress 3 and the text 3/10.
        if (task.getActivityProgress() != null && !task.getActivityProgress().isEmpty()) {
            String value = task.getActivityProgress();
            if (!value.equals("")) {
                String[] s = value.split("/");
                // Integer.parseInt needs each part to be a plain integer, so surrounding spaces or
                // a missing slash make this step throw.
                int num = Integer.parseInt(s[0]);
                int denom = Integer.parseInt(s[1]);
                ProgressBar progressBar = holder.progressBar;
                // setMax runs before setProgress because ProgressBar clamps progress to the
                // current max. If the old max were 5, setting 8 first would store 5 even after the
                // max became 10.
                progressBar.setMax(denom);
                progressBar.setProgress(num);
                try {
                    // Uses the server colour string whenever it is not null. Otherwise the tint
                    // comes from holder.statusColor, which in colour mode holds the palette colour
                    // picked above.
                    if(task.getStatusColor()!=null) {
                        progressBar.setProgressTintList(ColorStateList.valueOf(BaseFunction.parseColor(task.getStatusColor())));
                    }
                    else
                        progressBar.setProgressTintList(ColorStateList.valueOf(holder.statusColor));
                } catch (IllegalArgumentException exception) {
                  // An IllegalArgumentException only skips the tint. The bar values and the text
                  // below are still applied.
                  exception.printStackTrace();
                }
                // The text is rebuilt from the parsed numbers, so a stored 03/10 is shown as 3/10.
                String progressText = num + "/" + denom;

                holder.progressText.setText(progressText);
                progressBar.setVisibility(View.VISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);

            }
        } else {
            // Only the bar and its text are hidden here. progressLayout, which contains them,
            // follows the expand state below.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        }

        if (task.isChecked()) {
            // As an ARGB int, Integer.MIN_VALUE is 0x80000000, a half-transparent black overlay.
            // Unchecked rows reset the foreground to transparent so an overlay from an earlier
            // bind does not stay.
            holder.mainLayout.setForeground(new ColorDrawable(Integer.MIN_VALUE));
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mainLayout.setForeground(new ColorDrawable(Color.TRANSPARENT));
            holder.tickIcon.setVisibility(View.GONE);
        }
        // 00:00 acts as a marker. setTime overwrites it only when a schedule time parses, and
        // setDate then reads it to choose its layout. These three steps must stay in this order.
        holder.timeText.setText("00:00");
        if (task.getScheduleTime() != null && !task.getScheduleTime().isEmpty()) {
            setTime(holder, task.getScheduleTime());
        }
        if (task.getInsDate() != null && !task.getInsDate().isEmpty()) {
            setDate(holder, task.getInsDate());
        } else {
            // Cleared so a recycled holder shows no date from another task.
            holder.dateText.setText("");
        }
        // Expand state comes from the model, so a recycled holder shows each row the way the user
        // last left it.
        if (myTaskList.get(position).isExpand()) {
            holder.arrowDownLayout.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.label4DuplicateText.setVisibility(View.GONE);

        } else {
            holder.arrowDownLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.label4DuplicateText.setVisibility(View.VISIBLE);
        }
        // Collapse animates the sections out and writes the flag back to the task at the holder's
        // current position. It then redraws the background without the outline. NO_POSITION skips
        // only the model update, not the visual change.
        holder.arrowUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateViewVisibility(holder.arrowDownLayout , View.VISIBLE);
                animateViewVisibility(holder.moreLayout , View.GONE);
                animateViewVisibility(holder.progressLayout , View.GONE);
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    myTaskList.get(currentPosition).setExpand(false);
                }
                holder.label4DuplicateText.setVisibility(View.VISIBLE);
                // Uses the colour stored on the holder at bind time, so the background keeps this
                // row's status colour.
                setBackgroundColor(holder.mainLayout , holder.statusColor , false);
            }
        });
        // Mirrors the collapse handler: sections animate in, the model is set to expanded, the
        // label4 copy hides, and the background gets the 2 px outline.
        holder.arrowDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateViewVisibility(holder.arrowDownLayout , View.GONE);
                animateViewVisibility(holder.moreLayout , View.VISIBLE);
                animateViewVisibility(holder.progressLayout , View.VISIBLE);
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    myTaskList.get(currentPosition).setExpand(true);
                }
                holder.label4DuplicateText.setVisibility(View.GONE);
                setBackgroundColor(holder.mainLayout , holder.statusColor , true);
            }
        });
        // Copies hover enter and exit onto arrowDownHover's hovered state so its drawable can
        // react. Returning false leaves the event unconsumed for other handlers.
        holder.arrowDownLayout.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        holder.arrowDownHover.setHovered(true);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        holder.arrowDownHover.setHovered(false);
                        break;
                }
                return false;
            }
        });
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The card is disabled for 1000 ms after a tap so a double tap cannot call
                    // onClickItem twice.
                    view.setEnabled(false);
                    listener.onClickItem(holder.getAdapterPosition());
                    // The flag is read after onClickItem returns, so a listener that toggles it
                    // decides which case applies. Checked rows skip the flash because it ends with
                    // a transparent foreground, which would remove the checked overlay.
                    if (!task.isChecked()) {
                        animateItemClicked(view);
                    }
                    // A Handler built without arguments posts to the current thread's looper,
                    // which during a click is the UI thread, so the view is re-enabled there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 1000);

                }
            }
        });

        // Applied last so the selected row's overlay overrides the transparent reset that
        // unchecked rows receive above.
        if (selectedPosition == position) {
            holder.mainLayout.setForeground(new ColorDrawable(Integer.MIN_VALUE));
        }
    }

    // Applies one colour to the icon tints, the status text and label2 text, the card background,
    // the day badge and the outline of moreLayout. It also stores the colour in holder.statusColor
    // for the expand and collapse handlers.
    private void setLayout(MyTaskViewHolder holder , int color , boolean isExpand){
        holder.statusColor = color;
        holder.inspectionIcon.setColorFilter(color);
        holder.arrowUpIcon.setColorFilter(color);
        holder.arrowDownIcon.setColorFilter(color);
        holder.statusText.setTextColor(color);
        holder.label2Text.setTextColor(color);

        setBackgroundColor(holder.mainLayout , color , isExpand);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // Converted from 20 dp so the corner size looks the same on screens of any density.
        float topLeftCorner = BaseFunction.convertDpToPixels(context, 20);
        float topRightCorner = BaseFunction.convertDpToPixels(context, 20);
        // setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. This array therefore rounds the top-right and bottom-left corners and
        // leaves the other two square.
        float radii[] = new float[]{0, 0, topLeftCorner, topLeftCorner, 0, 0, topRightCorner, topRightCorner};
        gradientDrawable.setCornerRadii(radii);

        holder.dayLayout.setBackground(gradientDrawable);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The outline width 2 is in raw pixels, not dp, so it looks thinner on denser screens.
        drawable.setStroke(2, color);
        drawable.setColor(Color.WHITE);
        holder.moreLayout.setBackground(drawable);
    }


    // Fills the card with a lighter, mostly transparent version of the colour and adds a 2 px
    // outline in the full colour only when expanded. Toggling expand therefore just rebuilds this
    // drawable.
    public void setBackgroundColor(LinearLayout layout , int color , boolean isExpand) {
       int lighterColor = BaseFunction.adjustColorBrightness(color, false);
        int transparency = 30;
        // Alpha 30 out of 255 is about 12% opacity. setAlphaComponent replaces any alpha
        // lighterColor already had.
        int colorWithTransparency = ColorUtils.setAlphaComponent(lighterColor, transparency);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(colorWithTransparency);

        if (isExpand) {
            backgroundDrawable.setStroke(2, color);
        }

        int cornerRadiusInDp = 20;
        // Converts 20 dp using the layout's display metrics; at density 3 that is 60 px.
        int cornerRadiusInPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadiusInDp,
                layout.getResources().getDisplayMetrics()
        );
        backgroundDrawable.setCornerRadius(cornerRadiusInPx);

        layout.setBackground(backgroundDrawable);
    }

    // Returns true only when the product id is positive, a menu row comes back with the same
    // product id, and that menu's schedule type equals A without regard to case. Every other case
    // returns false, including when no menu is found.
    private boolean checkScheduleType(MyTask task) {
        if (task.getProductId() > 0) {
            MenuList menu = commonSQLAdapter.getMenu(task.getProductId(), "0");
            if (menu != null && menu.getProductId() == task.getProductId()) {
                return menu.getScheduleType().equalsIgnoreCase("A");
            }
        }
        return false;
    }

    // Any capital T in the text selects the ISO-style pattern with seconds. Anything else is read
    // as day/month/year.
    private static String getFormatForParsing(String date) {
        if (date.contains("T"))
            return "yyyy-MM-dd'T'HH:mm:ss";

        return "dd/MM/yyyy";
    }

    public void setDate(MyTaskViewHolder holder, String date) {
        // A new SimpleDateFormat is created on each call and uses the default locale and time
        // zone. DateFormat.parse(String) may stop before the end of the text, so characters after
        // the matched pattern are ignored.
        DateFormat df = new SimpleDateFormat(getFormatForParsing(date));
        try {
            Date dob = df.parse(date);
            // If the time slot still shows the 00:00 marker, no time was displayed. The day of
            // month then goes into the time slot, for example 07, and the date line shows month
            // and year. Otherwise the date line shows day, month and year.
            boolean isSet = holder.timeText.getText().equals("00:00");
            if (isSet) {
                Format formatter = new SimpleDateFormat("dd");
                Format dateFormatter = new SimpleDateFormat("MMM yyyy");

                String daySC = formatter.format(dob);
                String dateS = dateFormatter.format(dob);
                holder.timeText.setText(daySC);
                holder.dateText.setText(dateS);
            } else {
                Format dateFormatter = new SimpleDateFormat("dd MMM yyyy");
                String dateS = dateFormatter.format(dob);
                holder.dateText.setText(dateS);

            }
        } catch (ParseException e) {
            // On a parse failure nothing is written, so dateText keeps the text it already had.
            e.printStackTrace();
        }
    }

    // Splits on a literal pipe, escaped because split takes a regex, and shows only the first
    // part. Input x|y shows x. Input |y has an empty first part and is hidden. Input x|, like
    // plain x, splits to one element because split drops trailing empty strings, so it shows ---
    // and is hidden too.
    public void setPhoneNumber(MyTaskViewHolder holder, String phoneNumRawData) {
        String[] phoneNumberArray = phoneNumRawData.split("\\|");
        if (phoneNumberArray.length >= 2) {
            String name = phoneNumberArray[0].trim();
            if (!name.isEmpty()) {
                holder.phoneNumberText.setText(name);
                holder.phoneNumberLayout.setVisibility(View.VISIBLE);
            } else {
                holder.phoneNumberText.setText("---");
                holder.phoneNumberLayout.setVisibility(View.GONE);
            }
        }else {
            holder.phoneNumberText.setText("---");
            holder.phoneNumberLayout.setVisibility(View.GONE);
        }
    }

    // Splits on a literal pipe. With two or more parts, only the trimmed first part is shown, and
    // it is hidden if empty. A single part is shown as the whole raw string, so x| displays as x|
    // because the trailing empty piece is dropped. The bind passes trimmed, non-blank text, so the
    // last branch is reached only by other callers.
    public void userData(MyTaskViewHolder holder, String userRawData) {
        String[] userArray = userRawData.split("\\|");
        if (userArray.length >=2) {
            String name = userArray[0].trim();
            if (!name.isEmpty()) {
                holder.label6Text.setText(name);
                holder.label6Text.setVisibility(View.VISIBLE);
                holder.userLayout.setVisibility(View.VISIBLE);
            } else {
                holder.label6Text.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.GONE);
            }
        } else if (!userRawData.isEmpty()) {
            holder.label6Text.setText(userRawData);
            holder.label6Text.setVisibility(View.VISIBLE);
            holder.userLayout.setVisibility(View.VISIBLE);
        } else {
            holder.label6Text.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.GONE);
        }
    }


    // With a T, a time part such as 14:05:00 shows as 14:05. Text without a T is parsed as
    // day/month/year, which gives midnight and so 00:00, and setDate then treats the time slot as
    // empty and puts the day there.
    public void setTime(MyTaskViewHolder holder, String time) {
        DateFormat df = new SimpleDateFormat(getFormatForParsing(time));
        try {

            Date date = df.parse(time);
            Format formatter = new SimpleDateFormat("HH:mm");
            String s = formatter.format(date);

            holder.timeText.setText(s);
        } catch (ParseException e) {
            // On a parse failure the time slot keeps the 00:00 marker set during bind.
            e.printStackTrace();
        }

    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a missing key, so an unselected position
        // becomes selected and a selected one is removed.
        selectView(position, !mSelectedItemsIds.get(position));

    }

    // Clears both kinds of selection: the checked flag on every task and the position array. All
    // rows are redrawn because any of them may have shown a tick.
    public void removeSelection() {
        for (int i = 0; i < myTaskList.size(); i++) {
            myTaskList.get(i).setChecked(false);
        }
        // A new array replaces the old one, so a reference taken earlier from getSelectedIds keeps
        // its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }


    public void selectView(int position, boolean value) {
        // Deleting instead of storing false keeps the array size equal to the number of selected
        // positions. Only that row is rebound.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyItemChanged(position);
    }


    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }


    public SparseBooleanArray getSelectedIds() {

        // Returns the adapter's own array, not a copy, so callers see later changes until
        // removeSelection replaces it. Keys are positions at the time of selection; addInspection
        // and removeInspection do not renumber them.
        return mSelectedItemsIds;
    }


    @Override
    public int getItemCount() {
        return myTaskList.size();
    }

    public void addInspection(MyTask myTask, int position) {
        // position must be between 0 and the list size inclusive, as List.add requires.
        // notifyItemInserted lets RecyclerView shift the later rows and animate the insert.
        myTaskList.add(position, myTask);
        notifyItemInserted(position);
    }

    // Overwrites the stored task's fields with values from the Inspection, in place. The checked
    // flag and expand state are left alone, so the row keeps its selection and open state.
    public void refreshItem(int position, Inspection inspection) {
        MyTask myTask = myTaskList.get(position);
        myTask.setActivityProgress(inspection.getActivityProgress());
        myTask.setActivityStatus(inspection.getActivityStatus());
        myTask.setBpmDefId(inspection.getBpmDefId());
        // The checklist and object ids go through Long.parseLong, so they must be numeric strings.
        // Otherwise a NumberFormatException stops the copy partway, leaving earlier fields updated
        // and later ones unchanged.
        myTask.setChecklistId(Long.parseLong(inspection.getChecklistID()));
        // An execution id that is null or the literal text null leaves the task's earlier
        // execution id unchanged.
        if (inspection.getExecutionID() != null && !inspection.getExecutionID().equalsIgnoreCase("null")) {
            myTask.setExecutionId(Long.parseLong(inspection.getExecutionID()));
        }
        myTask.setLabel1(inspection.getInspLabel1());
        myTask.setLabel2(inspection.getInspLabel2());
        myTask.setLabel3(inspection.getInspLabel3());
        myTask.setLabel4(inspection.getInspLabel4());
        myTask.setLabel5(inspection.getInspLabel5());
        myTask.setLabel6(inspection.getInspLabel6());
        myTask.setInsDate(inspection.getInsDate());
        myTask.setScheduleTime(inspection.getScheduleTime());
        myTask.setTelephone(inspection.getTelephone());
        myTask.setObjectId(Long.parseLong(inspection.getObjectID()));
        myTask.setProductId(inspection.getProductID());
        myTask.setProjectId(inspection.getProjectId());
        myTask.setStatusId(inspection.getStatusId());
        myTask.setActivityStatusId(inspection.getActivityStatusId());
        myTask.setCreatedUserId(inspection.getCreateUserId());
        myTask.setOfflineModified(inspection.isOfflineModified());
        myTask.setOffline(inspection.isOffline());
        myTask.setForceDownload(inspection.isForceDownload());
        myTask.setIsOfflineCreated(inspection.getIsOfflineCreated());
        myTask.setSiteWalk(inspection.isSiteWalk());
        myTask.setApproval(inspection.isApproval());
        myTask.setInspectionStartDate(inspection.getInspectionStartDate());
        myTask.setDateDuration(inspection.getDateDuration());
        myTask.setParentScheduleId(inspection.getParentScheduleId());
        myTask.setWbsSelectedParentString(inspection.getWbsSelectedParentString());
        myTask.setWbsSelectedString(inspection.getWbsSelectedString());
        myTask.setScheduleType(inspection.getScheduleType());
        myTask.setInspectionEquipmentsRequired(inspection.getInspectionEquipmentsRequired());
        myTask.setInvoiceMandatory(inspection.isInvoiceMandatory());
        myTask.setDownloadExecutionDetails(inspection.isDownloadExecutionDetails());
        myTask.setInspectionComment(inspection.getInspectionComment());
        // The task is passed as a payload. This class has no payload-aware bind, and the default
        // three-argument onBindViewHolder calls the two-argument one, so the whole card is
        // rebound.
        notifyItemChanged(position, myTask);

    }

    public void removeInspection(int position) {
        // The index must exist. Later rows move up by one, and the click handlers follow the
        // change because they read getAdapterPosition.
        myTaskList.remove(position);
        notifyItemRemoved(position);
    }


    public void selectUnselectItem(int position) {

        MyTask myTask = myTaskList.get(position);
        // Flips only the task's checked flag, which the bind turns into the overlay and tick.
        // mSelectedItemsIds is not changed.
        myTask.setChecked(!myTask.isChecked());
        notifyItemChanged(position);

    }

    // Callbacks receive the holder's current adapter position.
    public interface MyTaskListener{
        /**
         * Called from View Report once its network and status checks pass. This adapter always
         * passes false for isFiledAppointment.
         */
        void onClickReport(int position,long projectID,long scheduleId,boolean isFiledAppointment,long bpmDefId);
        /**
         * Called from Generate Report once its network and status checks pass, with the same
         * arguments as onClickReport, including false for isFiledAppointment.
         */
        void onClickGenerateReport(int position,long projectID,long scheduleId,boolean isFiledAppointment,long bpmDefId);
        /**
         * Called on a tap on the card body, at most once per second because the card is disabled
         * in between.
         */
        void onClickItem(int position);
        /**
         * Called with true from the re-inspection button and with false from the clone button.
         */
        void reInspection(int position,boolean isRe);
        void inspectionProjectDocuments(int position);
        /**
         * status is EditInspectionActivity.NEW_INSPECTION, IS_CLOSED or NOT_CLOSED, chosen by the
         * edit button's handler from the task's schedule type, offline state and status.
         */
        void editInspection(int position, int status);
        void gotoCompleteScreen(int position);
        void gotoFinalizationScreen(int position);
    }

    // Shows the same dark overlay for 300 ms, then sets a transparent foreground regardless of
    // what the view showed before the tap.
    private void animateItemClicked(View view) {
        view.setForeground(new ColorDrawable(Integer.MIN_VALUE));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setForeground(new ColorDrawable(Color.TRANSPARENT));
            }
        }, 300);


    }

    public void selectionPosition(int position) {
        // Only stores the index. No notify is sent, so the overlay appears the next time that row
        // is bound.
        selectedPosition = position;
    }

    // Chooses the icon source in priority order: the menu's Base64 image or menu URL, then the
    // task's own Base64 image or URL, then a drawable chosen by menu code. A product with no menu
    // gets the group drawable.
    private void setImage(ImageView imageView,int color, long productId, String imageUrl,String bitmapImage) {
        // A late download is dropped once the view has been bound again.
        final Object requestTag = new Object();
        imageView.setTag(R.id.productIV, requestTag);
        // The product's menu is checked first, so a menu image always takes priority over the
        // task's own image fields.
        MenuList menu = CommonSQLAdapter.getInstance(context).getMenu(productId, "0");
        if(menu != null){
            if(!menu.getImageUrl().isEmpty()){
                // The placeholder is shown at once so a recycled row does not keep the previous
                // product's picture while decoding or downloading.
                imageView.setImageResource(R.drawable.loading);
                if(menu.getBitmapImage()!=null && !menu.getBitmapImage().trim().isEmpty()){
                    try{
                        // Base64.decode throws IllegalArgumentException on bad input, which the
                        // catch ignores and so leaves the placeholder. If the bytes are not an
                        // image, decodeByteArray returns null and the view is cleared.
                        byte[] decodedBytes = Base64.decode(menu.getBitmapImage(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        imageView.setImageBitmap(bitmap);
                    }catch (Exception e){
                        e.getMessage();
                    }
                }else {
                    // Without a stored bitmap, the menu URL is downloaded asynchronously. Only the
                    // two image callbacks do anything, and both handle a result the same way, so
                    // either one may deliver it.
                    webServices.getImage(menu.getImageUrl(), new LoginWebServices.LoginWebServicesCommunicator() {
                        @Override
                        public void onLoggedIn(User response, List<Enterprise> enterpriseResponse) {

                        }

                        @Override
                        public void clientDpReturned(Bitmap image) {
                            if(imageView.getTag(R.id.productIV) != requestTag){
                                return;
                            }
                            if(image!=null){
                                imageView.setImageBitmap(image);
                            }else{
                                imageView.setImageResource(R.drawable.group);
                                // A failed download shows the group drawable. The MULTIPLY tint
                                // set here is replaced right away by the status colour filter
                                // below.
                                imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                            // Reapplied after the bitmap changes. ImageView.setColorFilter(int)
                            // uses SRC_ATOP, so it replaces any filter set just above.
                            imageView.setColorFilter(color);
                        }

                        @Override
                        public void onUserDpReturned(Bitmap response) {
                            if(imageView.getTag(R.id.productIV) != requestTag){
                                return;
                            }
                            if(response!=null){
                               imageView.setImageBitmap(response);
                            }else{
                                imageView.setImageResource(R.drawable.group);
                                imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                            imageView.setColorFilter(color);
                        }

                        @Override
                        public void returnPasswordChangeResult(String response) {

                        }

                        @Override
                        public void returnVerticalListEnterprise(List<Enterprise> verticalList) {

                        }

                        @Override
                        public void EnterpriseSettingsReturned(int colorCode, boolean blueTeeth, boolean barCode, boolean qrCode, boolean onlineCode, String enterpriseKey) {

                        }

                        @Override
                        public void returnValidateKeyResult(String licenseKey, String code) {

                        }
                        @Override
                        public void translationResponse(List<Translation> translationResponse, int PI2Translation, int ScreenTranslation) {

                        }
                        @Override
                        public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

                        }
                    });
                }

            }else{
                // The menu has no image URL, so the task's own Base64 image is tried. Decode
                // errors are ignored in the same way as in the menu branch.
                if(bitmapImage != null && !bitmapImage.equals("")){
                    try{
                        byte[] decodedBytes = Base64.decode(bitmapImage, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        imageView.setImageBitmap(bitmap);
                    }catch (Exception e){
                        e.getMessage();
                    }

                }else if(imageUrl != null && !imageUrl.equals("")){
                    // The task's URL is downloaded with the same callback handling as the menu
                    // download, including the stale-tag check.
                    webServices.getImage(imageUrl, new LoginWebServices.LoginWebServicesCommunicator() {
                        @Override
                        public void onLoggedIn(User response, List<Enterprise> enterpriseResponse) {

                        }

                        @Override
                        public void clientDpReturned(Bitmap image) {
                            if(imageView.getTag(R.id.productIV) != requestTag){
                                return;
                            }
                            if(image!=null){
                                imageView.setImageBitmap(image);
                            }else{
                                imageView.setImageResource(R.drawable.group);
                                imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                            imageView.setColorFilter(color);
                        }

                        @Override
                        public void onUserDpReturned(Bitmap response) {
                            if(imageView.getTag(R.id.productIV) != requestTag){
                                return;
                            }
                            if(response!=null){
                                imageView.setImageBitmap(response);
                            }else{
                                imageView.setImageResource(R.drawable.group);
                                imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                            imageView.setColorFilter(color);
                        }

                        @Override
                        public void returnPasswordChangeResult(String response) {

                        }

                        @Override
                        public void returnVerticalListEnterprise(List<Enterprise> verticalList) {

                        }

                        @Override
                        public void EnterpriseSettingsReturned(int colorCode, boolean blueTeeth, boolean barCode, boolean qrCode, boolean onlineCode, String enterpriseKey) {

                        }

                        @Override
                        public void returnValidateKeyResult(String licenseKey, String code) {

                        }
                        @Override
                        public void translationResponse(List<Translation> translationResponse, int PI2Translation, int ScreenTranslation) {

                        }
                        @Override
                        public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

                        }
                    });
                }else{
                    // With no image at all, the menu code picks a bundled drawable. Matching
                    // ignores case, and a code not listed here sets no drawable.
                    if(menu.getMenuCode().equalsIgnoreCase("INSPECTION")){
                        imageView.setImageResource(R.drawable.group);
                        imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }else if(menu.getMenuCode().equalsIgnoreCase("TASK")){
                        imageView.setImageResource(R.drawable.mytask);
                    }else if(menu.getMenuCode().equalsIgnoreCase("REPORTS")){
                        imageView.setImageResource(R.drawable.report);
                    }else if(menu.getMenuCode().equalsIgnoreCase("ENTITY")){
                        imageView.setImageResource(R.drawable.entity);
                    }else if(menu.getMenuCode().equalsIgnoreCase("OBJECT")){
                        imageView.setImageResource(R.drawable.object);
                    }else if(menu.getMenuCode().equalsIgnoreCase("SITEWALK")){
                        imageView.setImageResource(R.drawable.group);
                        imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }else{
            // No menu row exists for the product, so the group drawable is used.
            imageView.setImageResource(R.drawable.group);
            imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        }
        // This tint runs after every branch that finishes synchronously. It replaces any MULTIPLY
        // filter set above, so the icon always ends tinted with the status colour; downloads
        // reapply the tint when they finish.
        imageView.setColorFilter(color);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Requests a garbage collection from the runtime before running the superclass hook. The
        // runtime treats gc as a hint.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    // Sets visibility, translated text, background and click handler for each action button in the
    // card. Visibility checks run on every bind, because access levels and task state can differ
    // between rows and holders are reused.
    private void setMoreButtons(MyTaskViewHolder holder, MyTask task,final int position) {
        View view = holder.moreButtonsLayout;
        // An access level counts only when a row exists and permissionView equals 1. A missing row
        // hides the button.
        PiAccessLevel accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Edit_Inspection");
        if (accessLevel != null && accessLevel.getPermissionView() == 1) {
            Button editButton = (Button) view.findViewById(R.id.menuEditInspDetails);
            editButton.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.menuEditInspDetails).setVisibility(View.GONE);
        }

        // View Activity is hidden on every bind, whatever the access level.
        view.findViewById(R.id.menuViewActivity).setVisibility(View.GONE);
        accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Re_Inspection");
        if (accessLevel != null && accessLevel.getPermissionView() == 1 && task.isReInspection()) {
            view.findViewById(R.id.menuReInspection).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.menuReInspection).setVisibility(View.GONE);
        }

        accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_IS_CloneInspection");
        if (accessLevel != null && accessLevel.getPermissionView() == 1 && task.isCloneInspection()) {
            view.findViewById(R.id.menuCloneInsp).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.menuCloneInsp).setVisibility(View.GONE);
        }

        accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_GOTOCompleteScreen");
        // Go To Complete Screen also needs bpmDefId equal to 0, and it is hidden for cancelled and
        // errored tasks even when permitted.
        if (accessLevel != null && accessLevel.getPermissionView() == 1 && task.getBpmDefId() == 0) {
            if(InspectionStatusHelper.isStatus(task,"CAN")||InspectionStatusHelper.isStatus(task,"ERR"))
            {
                view.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.VISIBLE);
            }
        } else {
            view.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.GONE);
        }
        accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ProjectDocuments");
        // View Document needs the permission and a bpmDefId of 0, the same condition as Go To
        // Complete Screen but without the status check.
        if (accessLevel != null && accessLevel.getPermissionView() == 1 && task.getBpmDefId() == 0) {
            view.findViewById(R.id.menuViewDocument).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.menuViewDocument).setVisibility(View.GONE);
        }

        accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_GOTOInvoiceGeneration");
        // Finalization needs both the permission and the task's invoice flag.
        if (accessLevel != null && accessLevel.getPermissionView() == 1&&task.isEnableInvoice()) {
            view.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.GONE);
        }

        // Generate Report depends on reportEnabled and status only, and is hidden for cancelled or
        // closed tasks.
        if(reportEnabled){
            if (InspectionStatusHelper.isStatus(task, "CAN")||InspectionStatusHelper.isStatus(task, "CL")) {
                view.findViewById(R.id.menuGenerateReport).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.menuGenerateReport).setVisibility(View.VISIBLE);
            }
        }else{
            view.findViewById(R.id.menuGenerateReport).setVisibility(View.GONE);
        }

        accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
        if (accessLevel != null && accessLevel.getPermissionView() == 1) {
            view.findViewById(R.id.menuViewReport).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.menuViewReport).setVisibility(View.GONE);
        }

        // translateMessages returning an empty string means there is no translation, so the
        // bundled resource string is used. Every button label below uses the same fallback.
        String mgsGenerateReport = BaseFunction.translateMessages(context, "SC004_menu_Generate_Report");
        if (mgsGenerateReport.equals("")) {
            mgsGenerateReport = context.getResources().getString(R.string.SC004_menu_Generate_Report);
        }
        Button generateReport = (Button) view.findViewById(R.id.menuGenerateReport);
        generateReport.setText(mgsGenerateReport);

        String msgViewReport = BaseFunction.translateMessages(context, "SC004_menu_ViewReport");
        if (msgViewReport.equals("")) {
            msgViewReport = context.getResources().getString(R.string.SC004_menu_ViewReport);
        }
        Button viewReport = (Button) view.findViewById(R.id.menuViewReport);
        viewReport.setText(msgViewReport);

        String msgViewDocument = BaseFunction.translateMessages(context, "SC004_menu_ViewDocument");
        if (msgViewDocument.equals("")) {
            msgViewDocument = context.getResources().getString(R.string.SC004_menu_ViewDocument);
        }
        Button viewDocument = (Button) view.findViewById(R.id.menuViewDocument);
        viewDocument.setText(msgViewDocument);

        String msgEditInspectionDetails = BaseFunction.translateMessages(context, "SC004_menu_EditInspDetails");
        if (msgEditInspectionDetails.equals("")) {
            msgEditInspectionDetails = context.getResources().getString(R.string.SC004_menu_EditInspDetails);
        }
        Button editInspection = (Button) view.findViewById(R.id.menuEditInspDetails);
        editInspection.setText(msgEditInspectionDetails);

        String msgCloneInspection = BaseFunction.translateMessages(context, "SC004_menu_CloneInsp");
        if (msgCloneInspection.equals("")) {
            msgCloneInspection = context.getResources().getString(R.string.SC004_menu_CloneInsp);
        }
        Button cloneInspection = (Button) view.findViewById(R.id.menuCloneInsp);
        cloneInspection.setText(msgCloneInspection);

        String msgViewActivityDetails = BaseFunction.translateMessages(context, "SC004_menu_ViewActivityDetails");
        if (msgViewActivityDetails.equals("")) {
            msgViewActivityDetails = context.getResources().getString(R.string.SC004_menu_ViewActivityDetails);
        }
        Button viewActivityDetails = (Button) view.findViewById(R.id.menuViewActivity);
        viewActivityDetails.setText(msgViewActivityDetails);

        String forceDownloadUpload = BaseFunction.translateMessages(context, "SC004_menu_ForceDownloadUpload");
        if (forceDownloadUpload.equals("")) {
            forceDownloadUpload = context.getResources().getString(R.string.SC004_menu_ForceDownloadUpload);
        }
        Button forceDownload = (Button) view.findViewById(R.id.menuForceDownloadUpload);
        // Only the label of this button is set here; its visibility and click handling are left as
        // the layout defines them.
        forceDownload.setText(forceDownloadUpload);


        String msgReInspection = BaseFunction.translateMessages(context, "SC004_menu_ReInspection");
        if (msgReInspection.equals("")) {
            msgReInspection = context.getResources().getString(R.string.SC004_menu_ReInspection);
        }
        Button bntReInspection = (Button) view.findViewById(R.id.menuReInspection);
        bntReInspection.setText(msgReInspection);


        String msgGoToCompleteScreen = BaseFunction.translateMessages(context, "SC004_menu_GoToCompleteScreen");
        if (msgGoToCompleteScreen.equals("")) {
            msgGoToCompleteScreen = context.getResources().getString(R.string.SC004_menu_GoToCompleteScreen);
        }
        Button bntGoToCompleteScreen = (Button) view.findViewById(R.id.menuGoToCompleteScreen);
        bntGoToCompleteScreen.setText(msgGoToCompleteScreen);

        String msgGoToFinalizationScreen = BaseFunction.translateMessages(context, "SC004_menu_GoToFinalizationScreen");
        if (msgGoToFinalizationScreen.equals("")) {
            msgGoToFinalizationScreen = context.getResources().getString(R.string.SC004_menu_GoToFinalizationScreen);
        }
        Button bntGoToFinalizationScreen = (Button) view.findViewById(R.id.menuGoToFinalizationScreen);
        bntGoToFinalizationScreen.setText(msgGoToFinalizationScreen);

        final Button bntViewReport = (Button) view.findViewById(R.id.menuViewReport);
        final int colorViewReport = context.getResources().getColor(R.color.viewReport);
        setButtonBackground(bntViewReport, colorViewReport);
        bntViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View Report returns silently when checkNetworkConnection reports no network,
                // before any status check.
                if(!BaseFunction.checkNetworkConnection(context)){
                    return;
                }
                if (InspectionStatusHelper.isStatus(task, "CAN")) {
                    String msgCancelled = BaseFunction.translateMessages(context, "SC004_msg_Cancelled");
                    if (msgCancelled.isEmpty()) {
                        msgCancelled = context.getResources().getString(R.string.SC004_msg_Cancelled);
                    }
                    Toast.makeText(context, msgCancelled, Toast.LENGTH_SHORT).show();
                }else if (InspectionStatusHelper.isStatus(task, "NEW") && task.getExecutionId() == 0 || InspectionStatusHelper.isStatus(task, "PL") || InspectionStatusHelper.isStatus(task, "SH")) {
                    String msgShowErrorSubmitIncompleteInspection_NoStart = BaseFunction.translateMessages(context, "SC023_lbl_InspectionNotStarted");
                    if (msgShowErrorSubmitIncompleteInspection_NoStart.isEmpty()) {
                        msgShowErrorSubmitIncompleteInspection_NoStart = context.getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                    }
                    Toast.makeText(context, msgShowErrorSubmitIncompleteInspection_NoStart, Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClickReport(holder.getAdapterPosition(), task.getProjectId(), task.getScheduleId(), false, task.getBpmDefId());
                    }
                }
            }
        });

        final Button bntViewDocument = (Button) view.findViewById(R.id.menuViewDocument);
        final int colorViewDocument = context.getResources().getColor(R.color.viewDocument);
        setButtonBackground(bntViewDocument, colorViewDocument);
        bntViewDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.inspectionProjectDocuments(holder.getAdapterPosition());
                }
            }
        });

        final Button bntGenerateReport = (Button) view.findViewById(R.id.menuGenerateReport);
        final int colorGenerateReport = context.getResources().getColor(R.color.generateReport);
        setButtonBackground(bntGenerateReport, colorGenerateReport);
        bntGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!BaseFunction.checkNetworkConnection(context)){
                    return;
                }
                if (InspectionStatusHelper.isStatus(task, "CAN")) {
                    String msgCancelled = BaseFunction.translateMessages(context, "SC004_msg_Cancelled");
                    if (msgCancelled.isEmpty()) {
                        msgCancelled = context.getResources().getString(R.string.SC004_msg_Cancelled);
                    }
                    Toast.makeText(context, msgCancelled, Toast.LENGTH_SHORT).show();
                } else if (InspectionStatusHelper.isStatus(task, "NEW") || InspectionStatusHelper.isStatus(task, "PL") || InspectionStatusHelper.isStatus(task, "SH")) {
                    String msgShowErrorSubmitIncompleteInspection_NoStart = BaseFunction.translateMessages(context, "SC023_lbl_InspectionNotStarted");
                    if (msgShowErrorSubmitIncompleteInspection_NoStart.isEmpty()) {
                        msgShowErrorSubmitIncompleteInspection_NoStart = context.getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                    }
                    Toast.makeText(context, msgShowErrorSubmitIncompleteInspection_NoStart, Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClickGenerateReport(holder.getAdapterPosition(), task.getProjectId(), task.getScheduleId(), false, task.getBpmDefId());
                    }
                }
            }
        });

        final Button bntViewEditInspection = (Button) view.findViewById(R.id.menuEditInspDetails);
        final int colorEditInspection = context.getResources().getColor(R.color.editInspection);
        setButtonBackground(bntViewEditInspection, colorEditInspection);
        bntViewEditInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing needs schedule type A or A2, trimmed and compared without case. Any
                // other type, or none, shows the advance-schedule toast.
                if(task.getScheduleType()!=null&&(task.getScheduleType().trim().equalsIgnoreCase("A")||task.getScheduleType().trim().equalsIgnoreCase("A2"))){
                    // A pending offline change or a forced download always opens the editor as
                    // NOT_CLOSED, before the status is looked at.
                    if(task.isOfflineModified() || task.isForceDownload()){
                        if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.editInspection(holder.getAdapterPosition(), EditInspectionActivity.NOT_CLOSED);
                        }
                    }else{
                        // Status then decides the mode: NEW gives NEW_INSPECTION, closed or
                        // cancelled gives IS_CLOSED, and the remaining statuses give NOT_CLOSED.
                        if (InspectionStatusHelper.isStatus(task, "NEW")) {
                            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                listener.editInspection(holder.getAdapterPosition(), EditInspectionActivity.NEW_INSPECTION);
                            }
                        } else if (InspectionStatusHelper.isStatus(task, "CL") || InspectionStatusHelper.isStatus(task, "CAN")) {
                            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                listener.editInspection(holder.getAdapterPosition(), EditInspectionActivity.IS_CLOSED);
                            }
                        } else if (InspectionStatusHelper.isStatus(task, "CAN") || InspectionStatusHelper.isStatus(task, "CAN")) {
                            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                listener.editInspection(holder.getAdapterPosition(), EditInspectionActivity.IS_CLOSED);
                            }
                        } else if (!InspectionStatusHelper.isStatus(task, "CL")) {
                            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                listener.editInspection(holder.getAdapterPosition(), EditInspectionActivity.NOT_CLOSED);
                            }
                        }
                    }
                }else{
                    String msgAdvanceScheduleEnable = BaseFunction.translateMessages(context, "SC030_msg_AdvanceScheduleEnable");
                    if (msgAdvanceScheduleEnable.isEmpty()) {
                        msgAdvanceScheduleEnable = context.getResources().getString(R.string.SC030_msg_AdvanceScheduleEnable);
                    }
                    Toast.makeText(context, msgAdvanceScheduleEnable, Toast.LENGTH_LONG).show();
                }

            }
        });

        final int colorReInspection = context.getResources().getColor(R.color.reInspection);
        // Reuses the re-inspection button found earlier in this method, when its label was set.
        setButtonBackground(bntReInspection, colorReInspection);
        bntReInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.reInspection(holder.getAdapterPosition(), true);
                }
            }
        });
        final Button bntcloneInspection = (Button) view.findViewById(R.id.menuCloneInsp);
        final int colorCloneInspection = context.getResources().getColor(R.color.cloneInspection);
        setButtonBackground(bntcloneInspection, colorCloneInspection);
        bntcloneInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Clone goes through the same listener method as re-inspection, with false
                    // marking it as a clone.
                    listener.reInspection(holder.getAdapterPosition(), false);
                }
            }
        });


        final Button bntgotoCompleteScreen = (Button) view.findViewById(R.id.menuGoToCompleteScreen);
        final int colorGoToCompleteScreen = context.getResources().getColor(R.color.gotoComplete);
        setButtonBackground(bntgotoCompleteScreen, colorGoToCompleteScreen);
        bntgotoCompleteScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.gotoCompleteScreen(holder.getAdapterPosition());
                }
            }
        });
        final Button bntGotoFinalizationScreen = (Button) view.findViewById(R.id.menuGoToFinalizationScreen);
        final int colorGotoFinalizationScreen = context.getResources().getColor(R.color.gotoFinalization);
        setButtonBackground(bntGotoFinalizationScreen, colorGotoFinalizationScreen);
        bntGotoFinalizationScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.gotoFinalizationScreen(holder.getAdapterPosition());
                }
            }
        });


    }

    // Hiding keeps the view visible while expand_out plays and applies the requested visibility
    // only when the animation ends, so the view stays in the layout for the animation's length.
    private void animateViewVisibility(final View view, final int visibility) {
        if (visibility == View.VISIBLE) {
            // Show the view with an expanding animation
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.expand_in);
            view.startAnimation(animation);
        } else {
            // Hide the view with a collapsing animation
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.expand_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // No action needed on animation start
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the animation ends, apply the requested visibility
                    view.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // No action needed on animation repeat
                }
            });

            view.startAnimation(animation);
        }
    }

    private void setButtonBackground(Button button , int statusColor) {
        // The cast needs the button's parent to be a FlexboxLayout. Margins, height, corner radius
        // and padding are raw pixels, so their physical size changes with density; for example, a
        // height of 90 px is 30 dp at density 3.
        ViewGroup.MarginLayoutParams layoutParams = (FlexboxLayout.LayoutParams) button.getLayoutParams();
        layoutParams.setMargins(0,10,10,10);
        layoutParams.height = 90;
        button.setLayoutParams(layoutParams);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(20);
        drawable.setColor(statusColor);
        button.setBackground(drawable);
        button.setPadding(25 , 17 , 25 , 20);
        button.setAllCaps(false);

        // Text colour is set through CompleteScreenHelper using the white colour resource, so
        // every action button shows white text on its coloured background.
        CompleteScreenHelper.setButtonTextColor(context, R.color.white, button);

        // getButtonFont is called only on API 26 or higher. Older devices keep the button's
        // default typeface.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            button.setTypeface(Api26Helper.getButtonFont(context.getResources()));
        }
        // The text is 11sp and scales with the user's font size.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP , 11);
    }

}
