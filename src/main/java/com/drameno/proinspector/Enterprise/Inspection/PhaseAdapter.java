/*
 * Renders a list of inspection activities as rows, each with a heading, a date field and a
 * responsible-user field marked with a red asterisk. setActivityList must be called first: it
 * supplies the list, and with it shared start, schedule and create buttons and an action layout
 * that live outside the rows. Each bind, and each dismissal of the user picker, changes the
 * visibility of those shared views according to whether MainActivity.ACTIVE_USER_ID is among the
 * row's assigned users. Date taps and user picks go out through PhaseInterface. A date callback
 * writes the new date back into the list and rebinds that row.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhaseAdapter extends RecyclerView.Adapter<PhaseAdapter.ActivityHolder> {
    /**
     * Null until setActivityList runs, so the adapter must not be asked for its count before then.
     */
    private List<Activity> activityList ;
    /**
     * One layout for the whole adapter, not one per row; any row's bind or picker dismissal can
     * show or hide it.
     */
    public LinearLayout actionLayout;
    /**
     * Copied into each holder when the holder is created, so setListener has to run before the
     * RecyclerView creates its holders. Holders made earlier keep their own null copy.
     */
    private PhaseInterface listener ;
    /**
     * Reassigned from the context on every bind in setActivityDetails, so a value set through
     * setAppPreferences lasts only until the next bind.
     */
    private SharedPreferences appPreferences;
    private boolean def = false  ;
    /**
     * Shared by all rows. A row only changes these when its conditions hold, so the visible state
     * is whatever the last such bind or dismissal set.
     */
    private Button startInspection,scheduleInspection,createInspection;
    /**
     * When true, none of the bind or dismissal paths make start and schedule visible. It is also
     * passed with every approver change.
     */
    private boolean isScheduleApproval ;

    /**
     * Takes nothing; the list, buttons and listener are supplied afterwards through the setters.
     */
    public PhaseAdapter(){

    }


    @Override
    public int getItemCount() {
        return activityList.size() ;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters (attachToRoot false); RecyclerView
        // attaches the view itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list, parent, false);

        return new ActivityHolder(listItem,listener);
    }

    /**
     * Only stores references and sends no change notification, so a list swapped in after
     * attachment shows once the caller refreshes the adapter.
     */
    public void setActivityList(List<Activity> activityList ,Button startInspection ,Button scheduleInspection,Button createInspection,LinearLayout actionLayout , boolean isScheduleApproval ){
        this.activityList = activityList ;
        this.startInspection = startInspection ;
        this.scheduleInspection = scheduleInspection ;
        this.createInspection = createInspection ;
        this.actionLayout = actionLayout ;
        this.isScheduleApproval = isScheduleApproval ;
    }

    /**
     * setActivityDetails resets def to false on every bind, so a value set here holds only until
     * the next row is bound.
     */
    public void setDef(boolean def){
        this.def = def  ;
    }

    public void setListener(PhaseInterface listener){
        this.listener = listener  ;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {

        holder.setActivityDetails(activityList.get(position));
    }

    /**
     * Holder class declaration
     */
    public class ActivityHolder extends RecyclerView.ViewHolder  {
        public final PhaseInterface listener;
        public final TextView activityHeadTV;
        public final EditText userField,dateField ;
        public final Context context ;
        public final AppCompatCheckBox checkBox ;

        public ActivityHolder(View itemView , PhaseInterface listener) {
            super(itemView);
            this.listener = listener ;
            this.context = itemView.getContext() ;
            Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppTheme);
            TextView dateTV  , responsibleTV;
            RelativeLayout userRL;
            this.activityHeadTV = itemView.findViewById(R.id.activityHeadTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            responsibleTV = itemView.findViewById(R.id.responsibleTV);
            this.dateField = itemView.findViewById(R.id.dateET);
            this.userField = itemView.findViewById(R.id.userET);
            userRL = itemView.findViewById(R.id.userRL);
            this.checkBox = itemView.findViewById(R.id.checkBox);

            // Hidden here and again on every bind, because recycled views may carry a visible
            // state.
            checkBox.setVisibility(View.GONE);

            // A translated label is used when available; an empty translation falls back to the
            // bundled string resource.
            String lbl_Responsible = BaseFunction.translateMessages(context, "SC007_lbl_Responsible");
            if (lbl_Responsible.isEmpty())
                lbl_Responsible = context.getString(R.string.lbl_Responsible);
            String lbl_Date = BaseFunction.translateMessages(context, "lbl_Date");
            if (lbl_Date.isEmpty())
                lbl_Date = context.getString(R.string.lbl_Date);

            // The span covers index 0 to 1 only, so in "* Responsible" just the asterisk turns
            // red.
            SpannableString str = new SpannableString("* " + lbl_Responsible);
            str.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            responsibleTV.setText(str);

            SpannableString str1 = new SpannableString("* " + lbl_Date);
            str1.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTV.setText(str1);

            // TYPE_NULL keeps the soft keyboard from opening, so both fields act as tap targets
            // for the date and user pickers set up in setActivityDetails.
            this.dateField.setInputType(InputType.TYPE_NULL);
            this.userField.setInputType(InputType.TYPE_NULL);

        }

        /**
         *
         * @param activity object f the class activity
         */
        public void setActivityDetails(final Activity activity){
            // Read on every bind so the send-for-approval flag reflects the current stored value;
            // it defaults to false when the key is absent.
            appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
            boolean isSendForSA = appPreferences.getBoolean("dbSendforSA",false);
            String activityName = activity.getActivityName() ;
            this.activityHeadTV.setText(activityName);

            checkBox.setVisibility(View.GONE);

            // A null date clears whatever text the recycled view already had.
            if (activity.getDate() != null) {
                this.dateField.setText(activity.getDate());
            } else {
                this.dateField.setText("");
            }
            // Cleared first because a recycled row would otherwise show the previous activity's
            // user; the branches below then overwrite it.
            userField.setText("");
            List<String> l1 = new ArrayList<>();
            l1.add(" ");
            for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                if (activity.getActivityUsers().get(i) != null) {
                    l1.add(activity.getActivityUsers().get(i).getEmployeeName());
                }
            }
            def = false;

            // For a single assigned user who is the active user, the first block shows
            // start/schedule. The second block then runs for the same user and, when the
            // send-for-approval flag is set, hides them and shows create. Example: one user,
            // active, type "I", flag true: the final state is create visible, and onApproverChange
            // fires twice for that user. Rows without the active user leave the shared buttons
            // untouched.
            for (int j = 0; j < activity.getActivityUsers().size(); j++) {
                if(activity.getActivityUsers().get(j) != null){
                    if (activity.getActivityUsers().size() == 1) {
                        if(MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(j).getEmployeeId()) {
                            if((CompleteScreenHelper.isActivityType(activity,"I")) && isScheduleApproval == false){
                                startInspection.setVisibility(View.VISIBLE);
                                scheduleInspection.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);
                                createInspection.setVisibility(View.GONE);
                            }
                        }
                        userField.setText(activity.getActivityUsers().get(j).getEmployeeName());
                        if(listener != null)
                            listener.onApproverChange(activity.getActivityUsers().get(j).getEmployeeId(),activity,true,isScheduleApproval);
                    }

                    if(MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(j).getEmployeeId()
                            && (CompleteScreenHelper.isActivityType(activity,"I")) && isScheduleApproval == false) {
                        if(isSendForSA == false) {
                            startInspection.setVisibility(View.VISIBLE);
                            scheduleInspection.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);
                            createInspection.setVisibility(View.GONE);
                        } else {
                            startInspection.setVisibility(View.GONE);
                            scheduleInspection.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            createInspection.setVisibility(View.VISIBLE);
                        }
                        userField.setText(activity.getActivityUsers().get(j).getEmployeeName());
                        if(listener != null)
                            listener.onApproverChange(activity.getActivityUsers().get(j).getEmployeeId(),activity,true,isScheduleApproval);
                    }
                    else if(MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(j).getEmployeeId()) {
                        userField.setText(activity.getActivityUsers().get(j).getEmployeeName());
                        if(listener != null)
                            listener.onApproverChange(activity.getActivityUsers().get(j).getEmployeeId(),activity,true,isScheduleApproval);
                    }
                }
            }
            // Collects names in activity-user order, not empIds order. The break moves on after
            // the first matching id for that user. Example: users A(1), B(2), C(3) with empIds [3,
            // 1] gives "A, C". With no matches s stays null and that is what is set.
            String s = null;
            // For multi-user activities this replaces any name set by the loop above; a null or
            // empty empIds list clears the field.
            if (activity.isAllowMultipleUsers()) {
                if (activity.getEmpIds() != null) {
                    if (activity.getEmpIds().size() > 0) {
                        for(int i = 0; i < activity.getActivityUsers().size() ; i++) {
                            for (int k = 0; k < activity.getEmpIds().size(); k++) {
                                if(activity.getActivityUsers().get(i) != null && activity.getEmpIds().get(k) ==
                                        activity.getActivityUsers().get(i).getEmployeeId()) {
                                    if(MainActivity.ACTIVE_USER_ID ==  activity.getActivityUsers().get(i).getEmployeeId()) {
                                        if((CompleteScreenHelper.isActivityType(activity,"I")) && isScheduleApproval == false) {
                                            startInspection.setVisibility(View.VISIBLE);
                                            scheduleInspection.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.VISIBLE);
                                            createInspection.setVisibility(View.GONE);
                                        }
                                    }
                                    if (s == null) {
                                        s = activity.getActivityUsers().get(i).getEmployeeName();
                                    }else{
                                        s= s+", "+activity.getActivityUsers().get(i).getEmployeeName();
                                    }
                                    break;
                                }
                            }
                        }
                        userField.setText(s);

                    } else {
                        userField.setText("");
                    }
                }else {
                    userField.setText("");
                }
            } else {
                // An empId of zero or less means nobody is chosen. In that case, and when no
                // candidate matches, the field keeps the text set above in this bind.
                if (activity.getEmpId() > 0) {
                    // Scans the whole list without breaking, so if two entries share the id the
                    // later name is the one shown.
                    for(int i = 0; i < activity.getActivityUsers().size() ; i++) {
                        if(activity.getActivityUsers().get(i) != null && activity.getEmpId() == activity.getActivityUsers().get(i).getEmployeeId()){
                            userField.setText(activity.getActivityUsers().get(i).getEmployeeName());
                        }
                    }
                }
            }

            // Re-registered on every bind, replacing the listener a recycled view had. The
            // position is read at tap time. The callback stores the date into activityList at the
            // position the listener passes back, and notifyItemChanged rebinds that row through
            // setActivityDetails.
            dateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDateChange(activity,getAdapterPosition(), new InspectionInterface() {
                            @Override
                            public void onChanges(int position, String date) {
                                activityList.get(position).setDate(date);
                                notifyItemChanged(position);
                            }
                        });
                }
            });

            // The picker starts with the current selection: empIds for multi-user activities,
            // otherwise the single empId narrowed to int.
            this.userField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        new CustomAutoCompleteView<>(
                            context,
                            "Select Responsible",
                            "Search users",
                            activity.getActivityUsers(), false, true,
                                activity.isAllowMultipleUsers(),
                                activity.isAllowMultipleUsers() ? activity.getEmpIds() : Collections.singletonList((int) activity.getEmpId()),
                                false,
                                0,
                                0,
                                false,
                            new CustomAutoCompleteView.AutoCompleteInterface() {
                                @Override
                                public void onSetChecked(Object object, boolean isChecked) {
                                    // Fired per toggle with the checked state. The field shows the
                                    // last toggled name until onDismiss rebuilds the full list.
                                    ActivityUsers activityUsers = (ActivityUsers) object;
                                    userField.setText(activityUsers.getEmployeeName());
                                    listener.onApproverChange(activityUsers.getEmployeeId(),activity,isChecked,isScheduleApproval);
                                }
                                @Override
                                public void onClick(Object selectedObject) {
                                    // A single pick reports the chosen user as selected (true).
                                    ActivityUsers activityUsers = (ActivityUsers) selectedObject;
                                    userField.setText(activityUsers.getEmployeeName());
                                    listener.onApproverChange(activityUsers.getEmployeeId(),activity,true,isScheduleApproval);
                                }
                                @Override
                                public void onSetName(UserListAdapter.UserListHolder holder, Object object) {
                                    // Labels each row of the picker's list with the employee name.
                                    ActivityUsers activityUsers = (ActivityUsers) object;
                                    holder.userTV.setText(activityUsers.getEmployeeName());
                                }
                                @Override
                                public void lazyDownload(int page, int lastPosition, Object selectedObject, UserListAdapter adapter, String searchKey, boolean rightDrawable, boolean isChecked) {
                                }

                                @Override
                                public void onDismiss(boolean isChecked) {
                                    if (activity.isAllowMultipleUsers()) {
                                        if (activity.getEmpIds() != null) {
                                            if (activity.getEmpIds().size() > 0) {
                                                String s = null;
                                                for(int i = 0; i < activity.getActivityUsers().size() ; i++) {
                                                    for (int k = 0; k < activity.getEmpIds().size(); k++) {
                                                        if(activity.getActivityUsers().get(i) != null && activity.getEmpIds().get(k) ==
                                                                activity.getActivityUsers().get(i).getEmployeeId()) {
                                                            if (s == null) {
                                                                s = activity.getActivityUsers().get(i).getEmployeeName();
                                                            }else{
                                                                s= s+", "+activity.getActivityUsers().get(i).getEmployeeName();
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }

                                                boolean found = false;
                                                for (int index = 0; index < activity.getEmpIds().size(); index++) {
                                                    if (activity.getEmpIds().get(index) == MainActivity.ACTIVE_USER_ID
                                                            && CompleteScreenHelper.isActivityType(activity, "I")
                                                            && isScheduleApproval == false) {
                                                        startInspection.setVisibility(View.VISIBLE);
                                                        scheduleInspection.setVisibility(View.VISIBLE);
                                                        actionLayout.setVisibility(View.VISIBLE);
                                                        createInspection.setVisibility(View.GONE);
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                // no assigned user may start the inspection
                                                if (!found && CompleteScreenHelper.isActivityType(activity, "I")) {
                                                    createInspection.setVisibility(View.VISIBLE);
                                                    startInspection.setVisibility(View.GONE);
                                                    scheduleInspection.setVisibility(View.GONE);
                                                    actionLayout.setVisibility(View.GONE);
                                                }
                                                userField.setText(s);

                                            } else {
                                                // An empty selection on an "I" activity leaves only
                                                // create visible.
                                                if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                                    createInspection.setVisibility(View.VISIBLE);
                                                    startInspection.setVisibility(View.GONE);
                                                    scheduleInspection.setVisibility(View.GONE);
                                                    actionLayout.setVisibility(View.GONE);
                                                }
                                                userField.setText("");
                                            }
                                        } else {
                                            if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                                createInspection.setVisibility(View.VISIBLE);
                                                startInspection.setVisibility(View.GONE);
                                                scheduleInspection.setVisibility(View.GONE);
                                                actionLayout.setVisibility(View.GONE);
                                            }
                                            userField.setText("");
                                        }
                                    }

                                }
                            });
                    }
            });

        }

    }
    /**
     * Interface for value changes in the activity list
     */
    public interface PhaseInterface{
        void onDateChange(Activity activity , int index , InspectionInterface listener);
        /**
         * The third argument is true on binds and single picks, and the checked state on
         * multi-select toggles.
         */
        void onApproverChange(long employeId,Activity activity,boolean multipleUser,boolean isScheduleApproval);
    }

    /**
     * Static accessors that let code outside the instance read or change its private state
     * directly.
     */
    public static SharedPreferences getAppPreferences(PhaseAdapter phaseAdapter) {
        return phaseAdapter.appPreferences;
    }

    public static void setAppPreferences(PhaseAdapter phaseAdapter, SharedPreferences appPreferences) {
        phaseAdapter.appPreferences = appPreferences;
    }

    /**
     * Same effect as the reset at the start of every bind.
     */
    public static void resetDef(PhaseAdapter phaseAdapter) {
        phaseAdapter.def = false;
    }

    public static boolean isScheduleApproval(PhaseAdapter phaseAdapter) {
        return phaseAdapter.isScheduleApproval;
    }

    public static Button getStartInspection(PhaseAdapter phaseAdapter) {
        return phaseAdapter.startInspection;
    }

    public static Button getScheduleInspection(PhaseAdapter phaseAdapter) {
        return phaseAdapter.scheduleInspection;
    }

    public static Button getCreateInspection(PhaseAdapter phaseAdapter) {
        return phaseAdapter.createInspection;
    }

    /**
     * Returns the stored list itself as a raw List, not a copy.
     */
    public static List getActivityList(PhaseAdapter phaseAdapter) {
        return phaseAdapter.activityList;
    }

}
