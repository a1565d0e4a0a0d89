/*
 * Turns a list of inspection records into expandable card rows for a RecyclerView. Each card is
 * colored by status and shows labels, the schedule day and time, sync icons, activity progress and
 * a set of action buttons filtered by permissions. onBindViewHolder drives each row: it picks a
 * status color and passes it to setLayout and setBackgroundColor, fills text through setTime,
 * setDate and userData, and on the new-screen layout builds the buttons in setMoreButtons. The
 * backing list is a static field, so every adapter instance and getInspList see the list given to
 * the most recently constructed adapter. Clicks are not handled here but forwarded by position to
 * the InspectionListListener supplied by the host.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.utils.Api26Helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The adapter changes its rows only through addInspection, removeInspection, refreshItem and the
 * selection methods. Each of them edits the shared list and then sends the matching notify call,
 * so callers should go through them to keep positions in step with the RecyclerView.
 */
public class InspectionRecyclerAdapter extends RecyclerView.Adapter<InspectionRecyclerAdapter.InspectionViewHolder> {

    private StringConstants stringConstants;

    /**
     * Host callbacks for row and button clicks. Each call site checks it for null first, so a null
     * listener turns all clicks into no-ops.
     */
    public final InspectionListListener listener;
    /**
     * Static, so the constructor's assignment replaces the list for every instance. The adapter
     * holds the caller's list object rather than a copy, so changes made on either side are seen
     * by both.
     */
    private static List<Inspection> inspList;
    private LayoutInflater inflater;
    private Context context;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Keys are adapter positions, not inspection ids, so adding or removing rows does not move
     * existing entries. toggleSelection and selectView maintain it, and removeSelection swaps in a
     * new empty map.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private boolean isNewScreen;
    /**
     * Position that gets the dark overlay at the end of a bind. The value -1 matches no row
     * because adapter positions start at 0.
     */
    private int selectedPosition = -1;
    /**
     * When false, the generate-report button is hidden on every row regardless of status.
     */
    private boolean generateCertficate;
    /**
     * Compared with 0 and 1. With 1, the edit and finalization buttons skip the technician check,
     * re-inspection may show and go-to-complete is hidden. With 0, rows of other technicians get
     * the muted card fill and a black label2.
     */
    private int isGroupUsersScheduledList;
    /**
     * With 1, and the group flag not 1, the edit and finalization buttons are hidden.
     * Go-to-complete is hidden whenever this is 1.
     */
    private int isUnScheduledProjectList;
    private CommonSQLAdapter commonSQLAdapter;


    /**
     * Returns the shared static list itself as a raw List, so a caller can map the positions sent
     * through the listener back to inspections.
     */
    public static List getInspList() {
        return inspList;
    }

    /**
     * Both int flags are expected as 0 or 1, since setLayout, setBackgroundColor and
     * setMoreButtons compare them only with those values. The inflater and both SQL adapters are
     * fetched once here and reused on every bind.
     */
    public InspectionRecyclerAdapter(List<Inspection> inspList, Context context, boolean isNewScreen, boolean generateCertficate, int isGroupUsersScheduledList, int isUnScheduledProjectList, InspectionListListener listener) {
        this.inspList = inspList;
        this.context = context;
        this.isNewScreen = isNewScreen;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        this.generateCertficate = generateCertficate;
        this.isGroupUsersScheduledList = isGroupUsersScheduledList;
        this.isUnScheduledProjectList = isUnScheduledProjectList;

    }

    /**
     * onClickItem gets the holder's current adapter position; every other position is the one
     * captured when the row was bound.
     */
    public interface InspectionListListener {
        void onClickItem(int position);

        /**
         * In the calls shown, executionId receives the inspection id parsed with Long.valueOf,
         * while isAllowShareReport and bpmDefId come straight from the inspection.
         */
        void onClickGenerateReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId);

        void onClickReport(int position, long projectId, long executionId, boolean isAllowShareReport, long bpmDefId);

        /**
         * status is one of EditInspectionActivity.NEW_INSPECTION, IS_CLOSED or NOT_CLOSED, chosen
         * by the edit button's click handler from the schedule type, sync flags and status.
         */
        void editInspection(int position, int status);

        /**
         * Shared by the re-inspection button, which passes true, and the clone button, which
         * passes false.
         */
        void reInspection(int position, boolean isReInspection);

        void gotoCompleteScreen(int position);

        void gotoFinalizationScreen(int position);

        void inspectionProjectDocuments(int position);
    }

    /**
     * Holds the views of one card. Holders are recycled across inspections, so color and
     * technicianId describe whichever inspection was bound last. The click listeners, setLayout
     * and setMoreButtons all read those two values.
     */
    public class InspectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView statusText;
        public final TextView label1;
        public final TextView label2;
        public final TextView label3;
        public final TextView label4;
        public final TextView label5;
        public final TextView label6;
        public final TextView phoneNumber;
        public final TextView date;
        public final TextView time;
        public final TextView progress;
        public final TextView label4Duplicate;

        public final ProgressBar progressBar;
        public final LinearLayout moreLayout;
        public final LinearLayout progressLayout;
        public final RelativeLayout dayLayout;
        public final LinearLayout phoneNumberLayout;
        public final LinearLayout userLayout;
        public final LinearLayout layout;

        public final ImageView inspectionImage;
        public final ImageView arrowUp;
        public final ImageView arrowDown;
        public final ImageView tick;
        public final ImageView download;
        public final ImageView upload;
        public final FlexboxLayout moreButtons;
        public final FrameLayout frame;

        public final FrameLayout arrowUpLayout;
        public final FrameLayout arrowDownLayout;
        public final FrameLayout arrowDownHover;

        /**
         * Copied from the inspection on each bind, before setLayout runs, because setLayout,
         * setBackgroundColor and setMoreButtons compare it with MainActivity.ACTIVE_USER_ID. A
         * value of 0 or below counts as not assigned to anyone else.
         */
        public long technicianId;

        // Status color of the bound inspection; set on bind and by setLayout.
        public int color = Color.WHITE;

        public InspectionViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.inspRecycler_statusTV);
            label1 = (TextView) itemView.findViewById(R.id.label1TV);
            label2 = (TextView) itemView.findViewById(R.id.label2TV);
            label3 = (TextView) itemView.findViewById(R.id.label3TV);
            label4 = (TextView) itemView.findViewById(R.id.label4TV);
            label5 = (TextView) itemView.findViewById(R.id.label5TV);
            label6 = (TextView) itemView.findViewById(R.id.label6TV);
            phoneNumber = (TextView) itemView.findViewById(R.id.phoneNumberTV);
            date = (TextView) itemView.findViewById(R.id.dateTV);
            time = (TextView) itemView.findViewById(R.id.timeTV);
            progress = (TextView) itemView.findViewById(R.id.progressTV);
            label4Duplicate = (TextView) itemView.findViewById(R.id.label4DuplicateTV);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);

            // These five container layouts go into locals first and are assigned to the final
            // fields at the end of the constructor.
            RelativeLayout dayLayout = (RelativeLayout) itemView.findViewById(R.id.dayLL);
            LinearLayout progressLayout = (LinearLayout) itemView.findViewById(R.id.progressLL);
            LinearLayout moreLayout = (LinearLayout) itemView.findViewById(R.id.moreLL);
            LinearLayout phoneNumberLayout = (LinearLayout) itemView.findViewById(R.id.phoneNumberLL);
            LinearLayout userLayout = (LinearLayout) itemView.findViewById(R.id.userLL);

            inspectionImage = (ImageView) itemView.findViewById(R.id.inspection_IV);
            arrowUp = (ImageView) itemView.findViewById(R.id.arrowUpIV);
            arrowDown = (ImageView) itemView.findViewById(R.id.arrowDownIV);
            tick = (ImageView) itemView.findViewById(R.id.tickIV);
            download = (ImageView) itemView.findViewById(R.id.downloadIV);
            upload = (ImageView) itemView.findViewById(R.id.uploadIV);

            arrowUpLayout = (FrameLayout) itemView.findViewById(R.id.arrowUpFL);
            arrowDownLayout = (FrameLayout) itemView.findViewById(R.id.arrowDownFL);
            arrowDownHover = (FrameLayout) itemView.findViewById(R.id.arrowDownHover);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressPB);

            moreButtons = (FlexboxLayout) itemView.findViewById(R.id.moreButtonsFL);
            frame = (FrameLayout) itemView.findViewById(R.id.frameFL);

            this.dayLayout = dayLayout;
            this.progressLayout = progressLayout;
            this.moreLayout = moreLayout;
            this.phoneNumberLayout = phoneNumberLayout;
            this.userLayout = userLayout;
        }

        /**
         * With true, the upload arrow plays a looping slide. The TranslateAnimation keeps x at 0
         * and moves y from one full parent height below its place (RELATIVE_TO_PARENT 1.0) back to
         * its place (0.0). Each cycle takes 1000 ms at constant speed and restarts from the bottom
         * without end. With false, both sync icons are hidden and no animation is attached.
         */
        public void animate(boolean isReadyToUpload) {
            if (isReadyToUpload) {
                upload.setImageResource(R.drawable.upload);
                Animation rotate = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setRepeatMode(Animation.RESTART);
                Interpolator linearInterpolator = new LinearInterpolator();
                rotate.setInterpolator(linearInterpolator);
                upload.setAnimation(rotate);
            } else {
                download.setVisibility(View.GONE);
                upload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays a translucent black foreground over the tapped row and restores a transparent one 300
     * ms later. The new Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread.
     */
    private void animateItemClicked(View itemView) {
        itemView.setForeground(new ColorDrawable(0x60000000));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                itemView.setForeground(new ColorDrawable(Color.TRANSPARENT));
            }
        }, 300);
    }

    /**
     * Static entry point the bind-time click listeners use to run animateViewVisibility on the
     * given adapter.
     */
    public static void animateVisibilityFor(InspectionRecyclerAdapter adapter, View view, int visibility) {
        adapter.animateViewVisibility(view, visibility);
    }

    /**
     * Showing and hiding work differently. A view being shown becomes VISIBLE first so expand_in
     * has something to draw. A view being hidden stays visible while expand_out plays and takes
     * its new visibility only when the animation ends; setting it earlier would cut the animation
     * off.
     */
    private void animateViewVisibility(final View view, final int visibility) {
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.expand_in);
            view.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.expand_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Any value other than VISIBLE, such as GONE or INVISIBLE, is applied here
                    // once expand_out finishes.
                    view.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    @Override
    public InspectionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the card's root layout parameters be inflated.
        View view = inflater.inflate(R.layout.insp_list_card_view, parent, false);
        return new InspectionViewHolder(view);
    }

    /**
     * Every part of the row is set again on each bind because holders are recycled between
     * inspections. The row click reads the holder's current position; the other click listeners
     * capture this bind-time position and act on whatever item sits at that index until the row
     * is bound again.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final InspectionViewHolder inspViewHolder, @SuppressLint("RecyclerView") final int position) {
        // position indexes the shared static list directly, and the same index is captured by the
        // button and arrow listeners created below.
        final Inspection inspection = inspList.get(position);
        // Prefix of the translation keys built below, for example "SC004_lbl_New".
        String screenNo = "SC004";

        // Stored even when the record has no status color. On the new-screen path every branch
        // calls setLayout, which overwrites it with the color actually used.
        inspViewHolder.color = BaseFunction.parseColor(inspection.getStatusColor());
        inspViewHolder.technicianId = inspection.getTechnicianId();

        // Translated ready-to-upload label. The new-screen branch uses it as it is, while the
        // old-screen branch falls back to the resource string when it is empty.
        String readyToUpload = BaseFunction.translateMessages(context, screenNo + "_lbl_Ready");
        // The new-screen layout colors the whole card and builds the action buttons. The
        // old-screen layout only sets the status text, paints its background with the parsed
        // status color and sizes it.
        if (isNewScreen) { //new screen
            // A non-empty status color from the record wins. Only a null or empty one leads to a
            // fixed resource color chosen by status code, and any status not matched falls through
            // to inspectionCompleted.
            if (inspection.getStatusColor() != null && !inspection.getStatusColor().equals("")) {
                setLayout(inspViewHolder, inspViewHolder.color, inspList.get(position).isExpand());
            } else {
                if (CompleteScreenHelper.isInspectionStatus(inspection, "NEW")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionNew), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "INP")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionInProgress), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionCancel), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "RO")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionReopen), inspList.get(position).isExpand());
                } else if (inspection.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionReadytoUpload), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "SH")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionScheduled), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "PL")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionPlanned), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CL")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionClosed), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "TER")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionTerminate), inspList.get(position).isExpand());
                } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CER")) {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionCertificate), inspList.get(position).isExpand());
                }else {
                    setLayout(inspViewHolder, context.getResources().getColor(R.color.inspectionCompleted), inspList.get(position).isExpand());
                }
            }

            // Runs after setLayout so it gets the color stored in the holder by setLayout rather
            // than the raw parsed value.
            setImage(inspViewHolder.inspectionImage, inspViewHolder.color, inspection.getProductID());

            // A label counts as absent when it is null, the literal text "null", or blank after
            // trimming; otherwise its trimmed value is shown. The same test is repeated for labels
            // 2 to 6 and the telephone.
            if (inspection.getInspLabel1() != null && inspection.getInspLabel1().equals("null") != true && !inspection.getInspLabel1().trim().isEmpty()) {
                inspViewHolder.label1.setText(inspection.getInspLabel1().trim());
                inspViewHolder.label1.setVisibility(View.VISIBLE);
            } else {
                inspViewHolder.label1.setVisibility(View.GONE);
            }


            if (inspection.getInspLabel2() != null && inspection.getInspLabel2().equals("null") != true && !inspection.getInspLabel2().trim().isEmpty()) {
                inspViewHolder.label2.setText(inspection.getInspLabel2().trim());
                inspViewHolder.label2.setVisibility(View.VISIBLE);
            } else {
                // label2 becomes INVISIBLE rather than GONE, so it keeps its space in the card
                // while the other absent labels collapse.
                inspViewHolder.label2.setVisibility(View.INVISIBLE);
            }


            if (inspection.getInspLabel3() != null && inspection.getInspLabel3().equals("null") != true && !inspection.getInspLabel3().trim().isEmpty()) {
                inspViewHolder.label3.setText(inspection.getInspLabel3().trim());
                inspViewHolder.label3.setVisibility(View.VISIBLE);
            } else {
                inspViewHolder.label3.setVisibility(View.GONE);
            }

            if (inspection.getInspLabel4() != null && inspection.getInspLabel4().equals("null") != true && !inspection.getInspLabel4().trim().isEmpty()) {
                inspViewHolder.label4.setText(inspection.getInspLabel4().trim());
                // label4Duplicate carries the same text and is the copy shown while the card is
                // collapsed. The else branch clears it so a recycled row does not show the
                // previous inspection's text.
                inspViewHolder.label4Duplicate.setText(inspection.getInspLabel4().trim());
                inspViewHolder.label4.setVisibility(View.VISIBLE);
            } else {
                inspViewHolder.label4Duplicate.setText("");
                inspViewHolder.label4.setVisibility(View.GONE);
            }


            if (inspection.getInspLabel5() != null && inspection.getInspLabel5().equals("null") != true && !inspection.getInspLabel5().trim().isEmpty()) {
                inspViewHolder.label5.setText(inspection.getInspLabel5().trim());
                inspViewHolder.label5.setVisibility(View.VISIBLE);
            } else {
                inspViewHolder.label5.setVisibility(View.GONE);
            }

            if (inspection.getInspLabel6() != null && inspection.getInspLabel6().equals("null") != true && !inspection.getInspLabel6().trim().isEmpty()) {
                // Label 6 may hold pipe-separated text. userData shows only the part before the
                // first pipe when a second part exists.
                userData(inspViewHolder, inspection.getInspLabel6().trim());
            } else {
                inspViewHolder.label6.setVisibility(View.GONE);
                inspViewHolder.userLayout.setVisibility(View.GONE);
            }

            // Unlike the labels, the telephone passes the same absent test but is displayed
            // untrimmed.
            if (inspection.getTelephone() != null && inspection.getTelephone().equals("null") != true && !inspection.getTelephone().trim().isEmpty()) {
                inspViewHolder.phoneNumber.setText(inspection.getTelephone());
                inspViewHolder.phoneNumberLayout.setVisibility(View.VISIBLE);
                inspViewHolder.phoneNumber.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so nothing from an earlier inspection
                // survives in a recycled row.
                inspViewHolder.phoneNumber.setText("");
                inspViewHolder.phoneNumberLayout.setVisibility(View.GONE);
                inspViewHolder.phoneNumber.setVisibility(View.GONE);
            }

            // Follows the same status order as the color chain, with two differences.
            // Ready-to-upload is matched through isInspectionStatus using the translated label
            // rather than READYTOUPLOAD, and anything not matched reads as Completed.
            if (CompleteScreenHelper.isInspectionStatus(inspection, "NEW")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_New));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_New");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "INP")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Paused));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_InProgress");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Cancelled));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Cancel");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, readyToUpload)) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_ReadyToUpload));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, "SC004_lbl_ReadyToUpload");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "SH")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Scheduled));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Scheduled");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "PL")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Planned));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Planned");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CL")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Closed));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Closed");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "TER")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Terminate));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Terminate");
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CER")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_CertificateGenerator));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_CertificateGenerator");
            } else {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Completed));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Completed");
            }

            // Only the new-screen path rebuilds the action buttons' visibility, labels and
            // listeners for the bound inspection.
            setMoreButtons(inspViewHolder, inspection, position);

        } else { //old screen
            inspViewHolder.progressBar.setEnabled(false);
            // Falls back to the bundled string, so the ready-to-upload comparison below does not
            // run against an empty label when no translation exists.
            if (readyToUpload.isEmpty()) {
                readyToUpload = context.getResources().getString(R.string.SC004_lbl_Ready);
            }
            if (CompleteScreenHelper.isInspectionStatus(inspection, "NEW")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_New));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_New");
                // Looks up the view with the status text's id inside the status text's parent,
                // then paints its background with the parsed status color. Every old-screen branch
                // repeats this step.
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "INP")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Paused));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_InProgress");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Cancelled));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Cancel");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, readyToUpload)) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_ReadyToUpload));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, "SC004_lbl_ReadyToUpload");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "SH")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Scheduled));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Scheduled");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "PL")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Planned));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Planned");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CL")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Closed));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Closed");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "TER")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Terminate));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Terminate");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CER")) {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_CertificateGenerator));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_CertificateGenerator");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            } else {
                inspViewHolder.statusText.setText(context.getString(R.string.SC004_lbl_Completed));
                BaseFunction.translateTextView(context, inspViewHolder.statusText, screenNo + "_lbl_Completed");
                TextView referenceTextView = ((View) inspViewHolder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                int color = BaseFunction.parseColor(inspection.getStatusColor());
                referenceTextView.setBackgroundColor(color);
            }
            // Applied only on the old-screen path, after the status text has been set.
            BaseFunction.setTextViewSize(inspViewHolder.statusText);
        }

        // The flags are checked in this order and the first true one wins. All four produce the
        // same result: upload shown, download hidden. Only a row with none of them set hides both
        // icons, through animate(false).
        if (inspection.isForceDownload()) {
            inspViewHolder.download.setVisibility(View.GONE);
            inspViewHolder.upload.setVisibility(View.VISIBLE);
        } else if (inspection.isOffline()) {
            inspViewHolder.upload.setVisibility(View.VISIBLE);
            inspViewHolder.download.setVisibility(View.GONE);
        } else if (inspection.isOfflineModified()) {
            inspViewHolder.upload.setVisibility(View.VISIBLE);
            inspViewHolder.download.setVisibility(View.GONE);
        } else if (inspection.getIsOfflineCreated() == 1) {
            inspViewHolder.upload.setVisibility(View.VISIBLE);
            inspViewHolder.download.setVisibility(View.GONE);
        } else {
            inspViewHolder.download.setVisibility(View.GONE);
            inspViewHolder.upload.setVisibility(View.GONE);
            inspViewHolder.animate(false);
        }

        // Progress is stored as "completed/total": "3/10" gives the bar a max of 10 and progress
        // of 3, and the text reads "3/10". Both sides must be integers and the slash must be
        // present. Otherwise parseInt or the array index throws, and the bind stops.
        if (inspection.getActivityProgress() != null && !inspection.getActivityProgress().isEmpty()) {
            String[] farray = inspection.getActivityProgress().split("/");
            int completed = Integer.parseInt(farray[0]);
            int total = Integer.parseInt(farray[1]);
            inspViewHolder.progressBar.setMax(total);
            inspViewHolder.progressBar.setProgress(completed);
            // Only IllegalArgumentException from the tint step is caught. If tinting fails, the
            // count text and the visibility below are still set.
            try {
                // A null status color falls back to the holder's color. An empty but non-null
                // string still goes to parseColor.
                if (inspection.getStatusColor() != null) {
                    inspViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(BaseFunction.parseColor(inspection.getStatusColor())));
                } else {
                    inspViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(inspViewHolder.color));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            String progress = completed + "/" + total;
            inspViewHolder.progress.setText(progress);
            inspViewHolder.progressBar.setVisibility(View.VISIBLE);
            inspViewHolder.progress.setVisibility(View.VISIBLE);
        } else {
            inspViewHolder.progress.setText("");
            inspViewHolder.progressBar.setVisibility(View.GONE);
            inspViewHolder.progress.setVisibility(View.GONE);
        }

        // Checked rows get a darker translucent black foreground and the tick. Every other row
        // gets a transparent foreground, which also clears an overlay left from an earlier bind.
        if (inspection.isChecked()) {
            inspViewHolder.layout.setForeground(new ColorDrawable(0x80000000));
            inspViewHolder.tick.setVisibility(View.VISIBLE);
        } else {
            inspViewHolder.layout.setForeground(new ColorDrawable(Color.TRANSPARENT));
            inspViewHolder.tick.setVisibility(View.GONE);
        }
        // Reset first because setDate reads this text. If setTime is skipped or cannot parse,
        // "00:00" stays and setDate switches to the day-and-month layout.
        inspViewHolder.time.setText("00:00");

        // setTime has to run before setDate so the "00:00" check in setDate sees the parsed time.
        if (inspection.getScheduleTime() != null && !inspection.getScheduleTime().isEmpty()) {
            setTime(inspViewHolder, inspection.getScheduleTime());
        }

        if (inspection.getInsDate() != null && !inspection.getInsDate().isEmpty()) {
            setDate(inspViewHolder, inspection.getInsDate());
        } else {
            // Only the date text is cleared here. The time view keeps either "00:00" or the parsed
            // time.
            inspViewHolder.date.setText("");
        }

        // Expansion state lives on the Inspection rather than the holder, so a recycled row
        // restores each card's own expanded or collapsed state. Here the state is applied
        // directly, with no animation, unlike the arrow clicks.
        if (inspList.get(position).isExpand()) {
            inspViewHolder.arrowDownLayout.setVisibility(View.GONE);
            inspViewHolder.moreLayout.setVisibility(View.VISIBLE);
            inspViewHolder.progressLayout.setVisibility(View.VISIBLE);
            inspViewHolder.label4Duplicate.setVisibility(View.GONE);
        } else {
            inspViewHolder.arrowDownLayout.setVisibility(View.VISIBLE);
            inspViewHolder.moreLayout.setVisibility(View.GONE);
            inspViewHolder.progressLayout.setVisibility(View.GONE);
            inspViewHolder.label4Duplicate.setVisibility(View.VISIBLE);

        }

        // Collapses the panels with animation and records false on the item at the bind-time
        // position. setBackgroundColor then redraws the card without its stroke, using the
        // holder's current color and technician id.
        inspViewHolder.arrowUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateVisibilityFor(InspectionRecyclerAdapter.this, inspViewHolder.arrowDownLayout, View.VISIBLE);
                animateVisibilityFor(InspectionRecyclerAdapter.this, inspViewHolder.moreLayout, View.GONE);
                animateVisibilityFor(InspectionRecyclerAdapter.this, inspViewHolder.progressLayout, View.GONE);
                inspList.get(position).setExpand(false);
                inspViewHolder.label4Duplicate.setVisibility(View.VISIBLE);
                setBackgroundColor(inspViewHolder.layout, inspViewHolder.technicianId, inspViewHolder.color, false);
            }
        });
        // Mirrors the collapse listener: it expands the panels, stores true and redraws the card
        // with the 2 px stroke in the status color.
        inspViewHolder.arrowDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateVisibilityFor(InspectionRecyclerAdapter.this, inspViewHolder.arrowDownLayout, View.GONE);
                animateVisibilityFor(InspectionRecyclerAdapter.this, inspViewHolder.moreLayout, View.VISIBLE);
                animateVisibilityFor(InspectionRecyclerAdapter.this, inspViewHolder.progressLayout, View.VISIBLE);
                inspList.get(position).setExpand(true);
                inspViewHolder.label4Duplicate.setVisibility(View.GONE);
                setBackgroundColor(inspViewHolder.layout, inspViewHolder.technicianId, inspViewHolder.color, true);

            }
        });

        // Only toggles the hovered state of the separate arrowDownHover frame. Returning false
        // leaves the event unconsumed for the view's other handling.
        inspViewHolder.arrowDownLayout.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        inspViewHolder.arrowDownHover.setHovered(true);
                        break;

                    case MotionEvent.ACTION_HOVER_EXIT:
                        inspViewHolder.arrowDownHover.setHovered(false);
                        break;

                    default:
                        break;
                }

                return false;
            }
        });


        // Unlike the other listeners, this one reads the holder's current adapter position at
        // click time. It returns early with NO_POSITION, which RecyclerView reports when the
        // holder has no position in the adapter.
        inspViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    final View itemView = v;
                    final int currentPosition = inspViewHolder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The row is disabled before the callback and re-enabled 1000 ms later on the
                    // main looper, so a second tap within that second is ignored.
                    itemView.setEnabled(false);
                    listener.onClickItem(currentPosition);
                    // The short flash plays only on unchecked rows. On a checked row it would
                    // replace the checked overlay with the transparent foreground it restores
                    // after 300 ms.
                    if (!inspection.isChecked()) {
                        animateItemClicked(itemView);

                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemView.setEnabled(true);
                        }
                    }, 1000);  //1 seconds delay
                }
            }
        });

        // The frame's layout parameters must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inspViewHolder.frame.getLayoutParams();

        // The last row gets a 250 px bottom margin. Other rows reset it to 0 because a recycled
        // holder may still carry the margin from an earlier last row. The check for a positive
        // margin skips a layout request when there is nothing to reset.
        if (inspList.size() - 1 == position) {
            lp.bottomMargin = 250;
            inspViewHolder.frame.setLayoutParams(lp);
        } else {
            if (lp.bottomMargin > 0) {
                lp.bottomMargin = 0;
                inspViewHolder.frame.setLayoutParams(lp);
            }
        }

        // Runs last so the selection overlay wins over the foreground set above. Unselected rows
        // already got their foreground in the checked step, so nothing has to be undone here.
        if (selectedPosition == position) {
            inspViewHolder.layout.setForeground(new ColorDrawable(0x80000000));
        }
    }

    /**
     * position must lie between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException. The position-keyed selection map is not shifted.
     */
    public void addInspection(Inspection inspection, int position) {
        inspList.add(position, inspection);
        notifyItemInserted(position);
    }

    /**
     * Copies the new values into the existing Inspection, so fields not copied here, such as the
     * expanded and checked flags and the status color, keep their values. The object goes to
     * notifyItemChanged as a payload. No payload-aware bind is overridden, so the row is fully
     * rebound.
     */
    public void refreshItem(int position, Inspection newItem) {
        Inspection inspection = inspList.get(position);

        inspection.setActivityProgress(newItem.getActivityProgress());
        inspection.setActivityStatus(newItem.getActivityStatus());
        inspection.setBpmDefId(newItem.getBpmDefId());
        inspection.setChecklistID(newItem.getChecklistID());
        // The execution id is replaced only when newItem's is set and is not the text
        // "null", so a missing value never erases an existing one.
        if (newItem.getExecutionID() != null && !newItem.getExecutionID().equalsIgnoreCase("null")){
            inspection.setExecutionID(newItem.getExecutionID());
        }
        // The entity id is copied only when it is non-null. Unlike the execution id, the text
        // "null" is copied as it is.
        if(newItem.getEntityId() != null){
            inspection.setEntityId(newItem.getEntityId());
        }
        inspection.setInspLabel1(newItem.getInspLabel1());
        inspection.setInspLabel2(newItem.getInspLabel2());
        inspection.setInspLabel3(newItem.getInspLabel3());
        inspection.setInspLabel4(newItem.getInspLabel4());
        inspection.setInspLabel5(newItem.getInspLabel5());
        inspection.setInspLabel6(newItem.getInspLabel6());
        inspection.setInsDate(newItem.getInsDate());
        inspection.setScheduleTime(newItem.getScheduleTime());
        inspection.setTelephone(newItem.getTelephone());
        inspection.setObjectID(newItem.getObjectID());
        inspection.setProductID(newItem.getProductID());
        inspection.setProjectId(newItem.getProjectId());
        inspection.setStatusId(newItem.getStatusId());
        inspection.setActivityStatusId(newItem.getActivityStatusId());
        inspection.setOfflineModified(newItem.isOfflineModified());
        inspection.setOffline(newItem.isOffline());
        inspection.setForceDownload(newItem.isForceDownload());
        inspection.setIsOfflineCreated(newItem.getIsOfflineCreated());
        inspection.setLocalScheduleId(newItem.getLocalScheduleId());
        inspection.setLocalProjectId(newItem.getLocalProjectId());
        inspection.setSiteWalk(newItem.isSiteWalk());
        inspection.setWbsSelectedParentString(newItem.getWbsSelectedParentString());
        inspection.setWbsSelectedString(newItem.getWbsSelectedString());
        inspection.setIsDefaultWBSSelection(newItem.getIsDefaultWBSSelection());
        inspection.setScheduleType(newItem.getScheduleType());
        inspection.setInspectionEquipmentsRequired(newItem.getInspectionEquipmentsRequired());
        inspection.setInvoiceMandatory(newItem.isInvoiceMandatory());
        inspection.setDownloadExecutionDetails(newItem.isDownloadExecutionDetails());
        inspection.setInspectionComment(newItem.getInspectionComment());
        inspection.setTechnicianId(newItem.getTechnicianId());
        notifyItemChanged(position, inspection);
    }

    /**
     * Removes by index; the position-keyed selection map is not shifted, so later keys now refer
     * to different items.
     */
    public void removeInspection(int position) {
        inspList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return inspList.size();
    }

    /**
     * Asks the runtime for a garbage collection when the adapter leaves its RecyclerView. The
     * freeMemory result is not used.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Flips this position's entry in the selection map. A missing key reads as false, so the first
     * toggle adds the position.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Marks the row that the list returned to; -1 means no row. The overlay shows when the rows are
     * next bound.
     */
    public void selectionPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Clears both selection records: the per-item checked flags that drive the overlay and tick,
     * and the position map counted by getSelectedCount. It then rebinds every row.
     */
    public void removeSelection() {
        for (int i = 0; i < inspList.size(); i++) {
            inspList.get(i).setChecked(false);
        }
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Works on the item's checked flag, which onBindViewHolder renders as the overlay and tick. It
     * does not touch the position map.
     */
    public void selectUnselectItem(int position) {
        Inspection inspection = inspList.get(position);
        inspection.setChecked(!inspection.isChecked());
        notifyItemChanged(position);
    }

    /**
     * false deletes the key rather than storing false, so getSelectedCount equals the number of
     * selected positions.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live map, not a copy. removeSelection replaces the map rather than clearing it,
     * so a reference taken earlier keeps its old entries.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }


    /**
     * True only when the product id is positive, a menu row exists for it with the same product
     * id, and that row's schedule type equals "A" ignoring case. A type of "A2" gives false here.
     */
    private boolean checkScheduleType(Inspection inspection) {
        if (inspection.getProductID() > 0) {
            MenuList item = commonSQLAdapter.getMenu(inspection.getProductID(), "0");
            if (item != null && item.getProductId() == inspection.getProductID()) {
                return item.getScheduleType().equalsIgnoreCase("A");
            }
        }
        return false;
    }

    /**
     * Any string containing 'T' is parsed as year-month-day, a literal T and a 24-hour time.
     * Anything else is parsed as day/month/year, so a time-only string without a 'T' fails to
     * parse.
     */
    private static String getFormatForParsing(String dateString) {

        if (dateString.contains("T")) { //2017-08-23T10:10:10
            return "yyyy-MM-dd'T'HH:mm:ss";
        } else {//23/08/2017
            return "dd/MM/yyyy";
        }
    }

    /**
     * Formats the parsed instant as 24-hour "HH:mm". A 'T' value with time 10:10:10 shows "10:10".
     * The day/month/year pattern has no time part, so such a value parses at midnight and shows
     * "00:00". On a parse error the text stays as it was, normally the "00:00" set by the bind.
     */
    public void setTime(InspectionViewHolder inspViewHolder, String dateString) {
        DateFormat dfInput = new SimpleDateFormat(getFormatForParsing(dateString));
        DateFormat dfUSA = new SimpleDateFormat("HH:mm");
        try {
            Date date = dfInput.parse(dateString);
            String dateUSAString = dfUSA.format(date);
            inspViewHolder.time.setText(dateUSAString);
        } catch (ParseException e) {

            e.printStackTrace();
        }
    }

    /**
     * The display depends on the time text already written. With "00:00", the time view is reused
     * for the two-digit day and the date view gets "MMM yyyy". Otherwise the date view gets "dd
     * MMM yyyy" and the time stays. A schedule time that really is midnight produces the same
     * day-and-month layout.
     */
    public void setDate(InspectionViewHolder inspViewHolder, String dateString) {
        DateFormat dateInput = new SimpleDateFormat(getFormatForParsing(dateString));

        try {
            Date date = dateInput.parse(dateString);
            boolean isTimeZero = inspViewHolder.time.getText().equals("00:00");
            TextView dateTextView = inspViewHolder.date;

            if (isTimeZero) {
                DateFormat formatDay = new SimpleDateFormat("dd");
                DateFormat formatMonth = new SimpleDateFormat("MMM yyyy");
                String dayString = formatDay.format(date);
                String monthYearString = formatMonth.format(date);
                inspViewHolder.time.setText(dayString);
                dateTextView.setText(monthYearString);
            } else {
                DateFormat format = new SimpleDateFormat("dd MMM yyyy");
                String finalDate = format.format(date);
                dateTextView.setText(finalDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex, and needs at least two parts;
     * the trimmed first part is shown. Java's split drops trailing empty strings, so "A|" yields
     * one part and is treated like text with no pipe: "---" is written and the layout hidden.
     */
    public void setPhoneNumber(InspectionViewHolder inspViewHolder, String text) {
        String[] parts = text.split("\\|");
        if (parts.length >= 2) {
            String phoneNumber = parts[0].trim();
            if (!phoneNumber.isEmpty()) {
                inspViewHolder.phoneNumber.setText(phoneNumber);
                inspViewHolder.phoneNumberLayout.setVisibility(View.VISIBLE);
            } else {
                inspViewHolder.phoneNumber.setText("---");
                inspViewHolder.phoneNumberLayout.setVisibility(View.GONE);
            }
        } else {
            inspViewHolder.phoneNumber.setText("---");
            inspViewHolder.phoneNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same pipe split as setPhoneNumber, but text without a second part is shown whole.
     * "A|B" shows "A", "A" shows "A", and "A|" shows "A|" because split drops the trailing empty
     * part. A blank first part, as in " |B", hides the label and its layout.
     */
    public void userData(InspectionViewHolder inspViewHolder, String text) {
        String[] parts = text.split("\\|");
        if (parts.length >= 2) {
            String user = parts[0].trim();
            if (!user.isEmpty()) {
                inspViewHolder.label6.setText(user);
                inspViewHolder.label6.setVisibility(View.VISIBLE);
                inspViewHolder.userLayout.setVisibility(View.VISIBLE);
            } else {
                inspViewHolder.label6.setVisibility(View.GONE);
                inspViewHolder.userLayout.setVisibility(View.GONE);
            }
        } else if (!text.isEmpty()) {
            inspViewHolder.label6.setText(text);
            inspViewHolder.label6.setVisibility(View.VISIBLE);
            inspViewHolder.userLayout.setVisibility(View.VISIBLE);
        } else {
            inspViewHolder.label6.setVisibility(View.GONE);
            inspViewHolder.userLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the card icon from the product's menu row. It uses the stored Base64 image when the
     * row has an image URL and bitmap text, fixed drawables chosen by menu code otherwise, and the
     * group drawable when no menu row exists. The last line applies setColorFilter(color), which
     * replaces any filter set in the branches, so the icon ends up tinted with the status color.
     */
    private void setImage(ImageView imageView, int color, long productId) {
        MenuList menuItem = CommonSQLAdapter.getInstance(context).getMenu(productId,"0");
        if (menuItem != null) {
            if (!menuItem.getImageUrl().isEmpty()) {
                // The loading drawable is replaced within the same call, either by the group
                // drawable when no bitmap text is stored or by the decoded bitmap.
                imageView.setImageResource(R.drawable.loading);

                try {
                    if (menuItem.getBitmapImage() == null || menuItem.getBitmapImage().trim().isEmpty()) {
                        imageView.setImageResource(R.drawable.group);
                        imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } else {
                        // Any exception from decoding is caught and only its message is read, so
                        // the loading drawable set just above stays in place.
                        byte[] decodedString = Base64.decode(menuItem.getBitmapImage(), Base64.DEFAULT);
                        Bitmap decodeBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imageView.setImageBitmap(decodeBitmap);
                    }
                } catch (Exception ee) {
                    ee.getMessage();
                }
            } else if (menuItem.getMenuCode().equalsIgnoreCase("INSPECTION")) {
                imageView.setImageResource(R.drawable.group);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if (menuItem.getMenuCode().equalsIgnoreCase("inspection")) {
                imageView.setImageResource(R.drawable.mytask);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if (menuItem.getMenuCode().equalsIgnoreCase("REPORTS")) {
                imageView.setImageResource(R.drawable.report);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }  else if (menuItem.getMenuCode().equalsIgnoreCase("ENTITY")) {
                imageView.setImageResource(R.drawable.entity);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }  else if (menuItem.getMenuCode().equalsIgnoreCase("OBJECT")) {
                imageView.setImageResource(R.drawable.object);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }else if(menuItem.getMenuCode().equalsIgnoreCase("SITEWALK")){
                imageView.setImageResource(R.drawable.group);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            imageView.setImageResource(R.drawable.group);
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        }

        imageView.setColorFilter(color);
    }

    // Fills the card background; adds a stroke when the item is expanded
    public void setBackgroundColor(LinearLayout layout, long technicianId, int color, boolean isExpand) {
        int fillColor;

        // Inspection assigned to another technician
        if (technicianId > 0 && technicianId != MainActivity.ACTIVE_USER_ID && isGroupUsersScheduledList == 0) {
            fillColor = ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(0x10000000, true), 50);
        } else { // Default parameters
            fillColor = ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(color, false), 30);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);

        // When the Inspection is expanded, make the stroke visible as well
        if (isExpand) {
            drawable.setStroke(2, color);
            // applyDimension converts 20 dp to pixels for the screen density, for example 40 px at
            // density 2.0, and the int cast drops any fraction.
            int radiusInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, layout.getResources().getDisplayMetrics());
            drawable.setCornerRadius((float) radiusInPx);

        } else {

            int radiusInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, layout.getResources().getDisplayMetrics());
            drawable.setCornerRadius((float) radiusInPx);
        }

        layout.setBackground(drawable);
    }

    // Parameterize the Inspection Layout based on Inspection status.
    // The color is also stored in the ViewHolder.
    private void setLayout(InspectionViewHolder inspViewHolder, int color, boolean isExpand) {
        inspViewHolder.color = color;

        // Set Colored Drawables
        inspViewHolder.inspectionImage.setColorFilter(color);
        inspViewHolder.arrowUp.setColorFilter(color);
        inspViewHolder.arrowDown.setColorFilter(color);
        inspViewHolder.statusText.setTextColor(color);

        // Inspection assigned to another technician: apply black
        if (inspViewHolder.technicianId > 0
                && inspViewHolder.technicianId != MainActivity.ACTIVE_USER_ID && isGroupUsersScheduledList == 0) {
            inspViewHolder.label2.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            inspViewHolder.label2.setTextColor(color);
        }

        setBackgroundColor(inspViewHolder.layout, inspViewHolder.technicianId, color, isExpand);

        // Dynamically set the background colors
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);

        // All four values are 20 dp converted to pixels. They are kept separate only to fill the x
        // and y slots of each rounded corner.
        float topLeftX = BaseFunction.convertDpToPixels(context, 20.0f);
        float topLeftY = BaseFunction.convertDpToPixels(context, 20.0f);
        float bottomLeftX = BaseFunction.convertDpToPixels(context, 20.0f);
        float bottomLeftY = BaseFunction.convertDpToPixels(context, 20.0f);

        // Radii pairs go top-left, top-right, bottom-right, bottom-left, so the non-zero pairs
        // round the top-left and bottom-left corners of the day panel.
        gd.setCornerRadii(new float[]{topLeftX, topLeftY, 0, 0, 0, 0, bottomLeftX, bottomLeftY});
        inspViewHolder.dayLayout.setBackground(gd);

        // The expanded panel gets a white fill and a 2 px border in the status color, matching the
        // card stroke that setBackgroundColor draws when expanded.
        GradientDrawable gdMoreLayout = new GradientDrawable();
        gdMoreLayout.setShape(GradientDrawable.RECTANGLE);
        gdMoreLayout.setStroke(2, color);
        gdMoreLayout.setColor(Color.WHITE);

        inspViewHolder.moreLayout.setBackground(gdMoreLayout);
    }


    /**
     * Works in three passes. First, each button's visibility is decided from permission rows read
     * through getPiAccessLevel, the list flags and the inspection. Then every button label is
     * translated, with a resource fallback. Last, each button is styled and given a click listener
     * tied to the captured position and inspection. Permissions are read again from the database
     * on every bind.
     */
    private void setMoreButtons(final InspectionViewHolder inspViewHolder, final Inspection inspection, final int position) {

        final View moreButtons = inspViewHolder.moreButtons;

        // Permission to view all inspections. Its edit bit lets a user act on a row assigned to
        // another technician (technicianId positive and not ACTIVE_USER_ID) for the edit,
        // go-to-complete and finalization buttons.
        PiAccessLevel inspectionPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_View_All_Inspections");
        PiAccessLevel editPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Edit_Inspection");
        // Edit is decided in this order: no view permission hides it; the group list shows it; the
        // unscheduled list hides it; another technician's row needs the all-inspections edit bit;
        // any other row shows it.
        if (editPiAccessLevel != null && editPiAccessLevel.getPermissionView() == 1) {
            if (isGroupUsersScheduledList == 1) {
                moreButtons.findViewById(R.id.menuEditInspDetails).setVisibility(View.VISIBLE);
            } else if (isUnScheduledProjectList == 1) {
                moreButtons.findViewById(R.id.menuEditInspDetails).setVisibility(View.GONE);
            } else if (inspViewHolder.technicianId > 0 && inspViewHolder.technicianId != MainActivity.ACTIVE_USER_ID) {
                if (inspectionPiAccessLevel != null && inspectionPiAccessLevel.getPermissionEdit() == 1) {
                    moreButtons.findViewById(R.id.menuEditInspDetails).setVisibility(View.VISIBLE);
                } else {
                    moreButtons.findViewById(R.id.menuEditInspDetails).setVisibility(View.GONE);
                }
            } else {
                moreButtons.findViewById(R.id.menuEditInspDetails).setVisibility(View.VISIBLE);
            }
        } else {
            moreButtons.findViewById(R.id.menuEditInspDetails).setVisibility(View.GONE);
        }

        // The view-activity button is always hidden here, though its label is still set further
        // down.
        moreButtons.findViewById(R.id.menuViewActivity).setVisibility(View.GONE);

        PiAccessLevel reInspectionPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Re_Inspection");
        // Re-inspection shows only when all of these hold: view permission, the inspection's
        // re-inspection flag, and the group-scheduled list.
        if (reInspectionPiAccessLevel != null && reInspectionPiAccessLevel.getPermissionView() == 1 && inspection.isReInspection() && isGroupUsersScheduledList == 1) {
            moreButtons.findViewById(R.id.menuReInspection).setVisibility(View.VISIBLE);
        } else {
            moreButtons.findViewById(R.id.menuReInspection).setVisibility(View.GONE);
        }

        PiAccessLevel cloneInspectionPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_IS_CloneInspection");
        if (cloneInspectionPiAccessLevel != null && cloneInspectionPiAccessLevel.getPermissionView() == 1 && inspection.isCloneInspection()) {
            moreButtons.findViewById(R.id.menuCloneInsp).setVisibility(View.VISIBLE);
        } else {
            moreButtons.findViewById(R.id.menuCloneInsp).setVisibility(View.GONE);
        }

        PiAccessLevel completeScreenPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_GOTOCompleteScreen");
        // Go-to-complete can show only for rows with bpmDefId 0. It is then hidden for CAN and ERR
        // statuses and in either special list, and on another technician's row it needs the
        // all-inspections edit bit.
        if (completeScreenPiAccessLevel != null && completeScreenPiAccessLevel.getPermissionView() == 1 && inspection.getBpmDefId() == 0) {
            if (!CompleteScreenHelper.isInspectionStatus(inspection, "CAN") && !CompleteScreenHelper.isInspectionStatus(inspection, "ERR") && !(isGroupUsersScheduledList == 1)
                    && !(isUnScheduledProjectList == 1)) {
                if (inspViewHolder.technicianId > 0 && inspViewHolder.technicianId != MainActivity.ACTIVE_USER_ID) {
                    if (inspectionPiAccessLevel != null && inspectionPiAccessLevel.getPermissionEdit() == 1) {
                        moreButtons.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.VISIBLE);
                    } else {
                        moreButtons.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.GONE);
                    }
                } else {
                    moreButtons.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.VISIBLE);
                }
            } else {
                moreButtons.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.GONE);
            }
        } else {
            moreButtons.findViewById(R.id.menuGoToCompleteScreen).setVisibility(View.GONE);
        }

        PiAccessLevel projectDocumentPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ProjectDocuments");
        if (projectDocumentPiAccessLevel != null && projectDocumentPiAccessLevel.getPermissionView() == 1 && inspection.getBpmDefId() == 0) {
            moreButtons.findViewById(R.id.menuViewDocument).setVisibility(View.VISIBLE);
        } else {
            moreButtons.findViewById(R.id.menuViewDocument).setVisibility(View.GONE);
        }

        PiAccessLevel invoiceGenerationPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_GOTOInvoiceGeneration");
        // Uses the same decision order as the edit button, gated on the invoice permission and the
        // inspection's enableInvoice flag.
        if (invoiceGenerationPiAccessLevel != null && invoiceGenerationPiAccessLevel.getPermissionView() == 1 && inspection.isEnableInvoice()) {
            if (isGroupUsersScheduledList == 1) {
                moreButtons.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.VISIBLE);
            } else if (isUnScheduledProjectList == 1) {
                moreButtons.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.GONE);
            } else if (inspViewHolder.technicianId > 0 && inspViewHolder.technicianId != MainActivity.ACTIVE_USER_ID) {
                if (inspectionPiAccessLevel != null && inspectionPiAccessLevel.getPermissionEdit() == 1) {
                    moreButtons.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.VISIBLE);
                } else {
                    moreButtons.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.GONE);
                }
            } else {
                moreButtons.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.VISIBLE);
            }
        } else {
            moreButtons.findViewById(R.id.menuGoToFinalizationScreen).setVisibility(View.GONE);
        }

        // Generate report only when certificate generation is enabled
        if (generateCertficate) {
            // Hidden for cancelled and closed statuses and shown for all others, though its click
            // handler still refuses NEW, SH and PL.
            if (!CompleteScreenHelper.isInspectionStatus(inspection, "CAN") && !CompleteScreenHelper.isInspectionStatus(inspection, "CL")) {
                moreButtons.findViewById(R.id.menuGenerateReport).setVisibility(View.VISIBLE);
            } else {
                moreButtons.findViewById(R.id.menuGenerateReport).setVisibility(View.GONE);
            }
        } else {
            moreButtons.findViewById(R.id.menuGenerateReport).setVisibility(View.GONE);
        }

        PiAccessLevel viewReportPiAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
        if (viewReportPiAccessLevel != null && viewReportPiAccessLevel.getPermissionView() == 1) {
            moreButtons.findViewById(R.id.menuViewReport).setVisibility(View.VISIBLE);
        } else {
            moreButtons.findViewById(R.id.menuViewReport).setVisibility(View.GONE);
        }

        String screenNo = "SC004";

        // The same pattern repeats for every button: an empty translation falls back to the
        // bundled string resource, so the label is blank only if that resource is.
        String menuGenerateReport = BaseFunction.translateMessages(context, screenNo + "_menu_Generate_Report");
        if (menuGenerateReport.equals("")) {
            menuGenerateReport = context.getResources().getString(R.string.SC004_menu_Generate_Report);
        }
        ((Button) moreButtons.findViewById(R.id.menuGenerateReport)).setText(menuGenerateReport);

        String menuViewReport = BaseFunction.translateMessages(context, screenNo + "_menu_ViewReport");
        if (menuViewReport.equals("")) {
            menuViewReport = context.getResources().getString(R.string.SC004_menu_ViewReport);
        }
        ((Button) moreButtons.findViewById(R.id.menuViewReport)).setText(menuViewReport);

        String menuViewDocument = BaseFunction.translateMessages(context, screenNo + "_menu_ViewDocument");
        if (menuViewDocument.equals("")) {
            menuViewDocument = context.getResources().getString(R.string.SC004_menu_ViewDocument);
        }
        ((Button) moreButtons.findViewById(R.id.menuViewDocument)).setText(menuViewDocument);

        String menuEditInspDetails = BaseFunction.translateMessages(context, screenNo + "_menu_EditInspDetails");
        if (menuEditInspDetails.equals("")) {
            menuEditInspDetails = context.getResources().getString(R.string.SC004_menu_EditInspDetails);
        }
        ((Button) moreButtons.findViewById(R.id.menuEditInspDetails)).setText(menuEditInspDetails);

        String menuCloneInsp = BaseFunction.translateMessages(context, screenNo + "_menu_CloneInsp");
        if (menuCloneInsp.equals("")) {
            menuCloneInsp = context.getResources().getString(R.string.SC004_menu_CloneInsp);
        }
        ((Button) moreButtons.findViewById(R.id.menuCloneInsp)).setText(menuCloneInsp);

        String menuViewActivityDetails = BaseFunction.translateMessages(context, screenNo + "_menu_ViewActivityDetails");
        if (menuViewActivityDetails.equals("")) {
            menuViewActivityDetails = context.getResources().getString(R.string.SC004_menu_ViewActivityDetails);
        }
        ((Button) moreButtons.findViewById(R.id.menuViewActivity)).setText(menuViewActivityDetails);

        String menuForceDownloadUpload = BaseFunction.translateMessages(context, screenNo + "_menu_ForceDownloadUpload");
        if (menuForceDownloadUpload.equals("")) {
            menuForceDownloadUpload = context.getResources().getString(R.string.SC004_menu_ForceDownloadUpload);
        }
        ((Button) moreButtons.findViewById(R.id.menuForceDownloadUpload)).setText(menuForceDownloadUpload);

        String menuReInspection = BaseFunction.translateMessages(context, screenNo + "_menu_ReInspection");
        if (menuReInspection.equals("")) {
            menuReInspection = context.getResources().getString(R.string.SC004_menu_ReInspection);
        }
        ((Button) moreButtons.findViewById(R.id.menuReInspection)).setText(menuReInspection);

        String menuGoToCompleteScreen = BaseFunction.translateMessages(context, screenNo + "_menu_GoToCompleteScreen");
        if (menuGoToCompleteScreen.equals("")) {
            menuGoToCompleteScreen = context.getResources().getString(R.string.SC004_menu_GoToCompleteScreen);
        }
        ((Button) moreButtons.findViewById(R.id.menuGoToCompleteScreen)).setText(menuGoToCompleteScreen);

        String menuGoToFinalizationScreen = BaseFunction.translateMessages(context, screenNo + "_menu_GoToFinalizationScreen");
        if (menuGoToFinalizationScreen.equals("")) {
            menuGoToFinalizationScreen = context.getResources().getString(R.string.SC004_menu_GoToFinalizationScreen);
        }
        ((Button) moreButtons.findViewById(R.id.menuGoToFinalizationScreen)).setText(menuGoToFinalizationScreen);

        // Each button is found by id inside moreButtons. setButtonBackground needs its layout
        // parameters to be FlexboxLayout parameters.
        Button viewReport = (Button) moreButtons.findViewById(R.id.menuViewReport);
        setButtonBackground(viewReport, context.getResources().getColor(R.color.viewReport));
        viewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing further happens here when checkNetworkConnection returns false.
                if (BaseFunction.checkNetworkConnection(context)) {
                    if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                        String msgCancelled = BaseFunction.translateMessages(context, "SC004_msg_Cancelled");
                        if (msgCancelled.isEmpty()) {
                            msgCancelled = context.getResources().getString(R.string.SC004_msg_Cancelled);
                        }
                        Toast.makeText(context, msgCancelled, Toast.LENGTH_SHORT).show();
                    } else if ((CompleteScreenHelper.isInspectionStatus(inspection, "NEW") && inspection.getExecutionID() != null && isZeroExecutionId(inspection.getExecutionID())) || CompleteScreenHelper.isInspectionStatus(inspection, "SH") || CompleteScreenHelper.isInspectionStatus(inspection, "PL")) {
                        String msgInspectionNotStarted = BaseFunction.translateMessages(context, "SC023_lbl_InspectionNotStarted");
                        if (msgInspectionNotStarted.isEmpty()) {
                            msgInspectionNotStarted = context.getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                        }
                        Toast.makeText(context, msgInspectionNotStarted, Toast.LENGTH_LONG).show();
                    } else {
                        if (listener != null) {
                            // The inspection id must be numeric text, since Long.valueOf throws
                            // NumberFormatException otherwise. The parsed value is sent as the
                            // executionId argument.
                            listener.onClickReport(position, inspection.getProjectId(), Long.valueOf(inspection.getInspectionID()), inspection.getIsAllowShareReport(), inspection.getBpmDefId());
                        }
                    }
                }
            }
        });

        Button viewDocument = (Button) moreButtons.findViewById(R.id.menuViewDocument);
        setButtonBackground(viewDocument, context.getResources().getColor(R.color.viewDocument));
        viewDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.inspectionProjectDocuments(position);
                }
            }
        });

        Button generateReport = (Button) moreButtons.findViewById(R.id.menuGenerateReport);
        setButtonBackground(generateReport, context.getResources().getColor(R.color.generateReport));
        generateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseFunction.checkNetworkConnection(context)) {
                    if (CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                        String msgCancelled = BaseFunction.translateMessages(context, "SC004_msg_Cancelled");
                        if (msgCancelled.isEmpty()) {
                            msgCancelled = context.getResources().getString(R.string.SC004_msg_Cancelled);
                        }
                        Toast.makeText(context, msgCancelled, Toast.LENGTH_SHORT).show();
                    } else if (CompleteScreenHelper.isInspectionStatus(inspection, "NEW") || CompleteScreenHelper.isInspectionStatus(inspection, "SH") || CompleteScreenHelper.isInspectionStatus(inspection, "PL")) {
                        String msgInspectionNotStarted = BaseFunction.translateMessages(context, "SC023_lbl_InspectionNotStarted");
                        if (msgInspectionNotStarted.isEmpty()) {
                            msgInspectionNotStarted = context.getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                        }
                        Toast.makeText(context, msgInspectionNotStarted, Toast.LENGTH_LONG).show();
                    } else {
                        if (listener != null) {
                            listener.onClickGenerateReport(position, inspection.getProjectId(), Long.valueOf(inspection.getInspectionID()), inspection.getIsAllowShareReport(), inspection.getBpmDefId());
                        }
                    }
                }

            }
        });

        Button editInspection = (Button) moreButtons.findViewById(R.id.menuEditInspDetails);
        setButtonBackground(editInspection, context.getResources().getColor(R.color.editInspection));

        editInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs a schedule type of "A" or "A2" after trimming, ignoring case. Any
                // other type, or null, shows the advance-schedule toast instead.
                if (inspection.getScheduleType() != null && (inspection.getScheduleType().trim().equalsIgnoreCase("A") || inspection.getScheduleType().trim().equalsIgnoreCase("A2"))) {
                    // Rows with unsynced offline changes or a pending force download always open
                    // as NOT_CLOSED, whatever their status.
                    if (!inspection.isOfflineModified() && !inspection.isForceDownload()) {

                        // The status picks the mode: NEW opens as a new inspection, CL or CAN as
                        // closed, and any other status as not closed.
                        if (CompleteScreenHelper.isInspectionStatus(inspection, "NEW")) {
                            if (listener != null) {
                                listener.editInspection(position, EditInspectionActivity.NEW_INSPECTION);
                            }
                        } else if (CompleteScreenHelper.isInspectionStatus(inspection, "CL") || CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                            if (listener != null) {
                                listener.editInspection(position, EditInspectionActivity.IS_CLOSED);
                            }
                        } else if (!CompleteScreenHelper.isInspectionStatus(inspection, "CAN") && !CompleteScreenHelper.isInspectionStatus(inspection, "CAN")) {
                            if (!CompleteScreenHelper.isInspectionStatus(inspection, "CL")) {
                                if (listener != null) {
                                    listener.editInspection(position, EditInspectionActivity.NOT_CLOSED);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.editInspection(position, EditInspectionActivity.IS_CLOSED);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.editInspection(position, EditInspectionActivity.NOT_CLOSED);
                        }
                    }

                } else {
                    String msgAdvanceScheduleEnable = BaseFunction.translateMessages(context, "SC030_msg_AdvanceScheduleEnable");
                    if (msgAdvanceScheduleEnable.isEmpty()) {
                        msgAdvanceScheduleEnable = context.getResources().getString(R.string.SC030_msg_AdvanceScheduleEnable);
                    }
                    Toast.makeText(context, msgAdvanceScheduleEnable, Toast.LENGTH_LONG).show();
                }
            }
        });


        Button reInspection = (Button) moreButtons.findViewById(R.id.menuReInspection);
        setButtonBackground(reInspection, context.getResources().getColor(R.color.reInspection));
        // Re-inspection and clone use the same callback and differ only in the boolean they pass.
        reInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reInspection(position, true);
                }
            }
        });

        Button cloneInspection = (Button) moreButtons.findViewById(R.id.menuCloneInsp);
        setButtonBackground(cloneInspection, context.getResources().getColor(R.color.cloneInspection));
        cloneInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reInspection(position, false);
                }
            }
        });

        Button gotoCompleteScreen = (Button) moreButtons.findViewById(R.id.menuGoToCompleteScreen);
        setButtonBackground(gotoCompleteScreen, context.getResources().getColor(R.color.gotoComplete));
        gotoCompleteScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.gotoCompleteScreen(position);
                }
            }
        });

        Button gotoFinalizationScreen = (Button) moreButtons.findViewById(R.id.menuGoToFinalizationScreen);
        setButtonBackground(gotoFinalizationScreen, context.getResources().getColor(R.color.gotoFinalization));
        gotoFinalizationScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.gotoFinalizationScreen(position);
                }
            }
        });
    }

    /**
     * Examples: "0" and "000" give true. "5", "abc", "" or a number beyond the int range give
     * false, the last three because parseInt throws and the catch returns false.
     */
    private static boolean isZeroExecutionId(String executionId) {
        try {
            return Integer.parseInt(executionId) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sizes are raw pixels, not dp: margins of 0 on the left and 10 elsewhere, a height of 90 px,
     * padding of 25/17/25/20 and 20 px corners. Buttons therefore look smaller on denser screens,
     * while the 11 sp text scales. The custom font from Api26Helper is applied only on API 26 and
     * later; older devices keep the default typeface.
     */
    private void setButtonBackground(Button button, int color) {
        // The button must sit in a FlexboxLayout, since this cast throws ClassCastException for
        // any other parameter type.
        ViewGroup.MarginLayoutParams marginLayoutParams = (FlexboxLayout.LayoutParams) button.getLayoutParams();
        marginLayoutParams.setMargins(0, 10, 10, 10);
        marginLayoutParams.height = 90;
        button.setLayoutParams(marginLayoutParams);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(20.0f);
        gd.setColor(color);
        button.setBackground(gd);
        button.setPadding(25, 17, 25, 20);
        button.setAllCaps(false);
        CompleteScreenHelper.setButtonTextColor(context, R.color.white, button);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setTypeface(Api26Helper.getButtonFont(context.getResources()));
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
    }

}
