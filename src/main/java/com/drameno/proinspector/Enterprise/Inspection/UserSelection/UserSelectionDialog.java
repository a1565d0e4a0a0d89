/*
 * Shows a full-height bottom sheet that lists users in a three-column grid, filters them by a
 * search field and reports back through a UserSelectionListener. Callers create it with
 * newInstance, which stores the Activity in a static field shared by every instance. They should
 * call setCallBack before the view is built, because onCreateView hands the listener to the
 * adapter and the Assign button calls it directly. Typing refilters the list held by the adapter,
 * and Assign reports every user's checked state by position and dismisses. Cancel clears the
 * search, or, when the search is already empty, closes the sheet and reports that the close button
 * was used.
 */
package com.drameno.proinspector.Enterprise.Inspection.UserSelection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.List;

public class UserSelectionDialog
        extends BottomSheetDialogFragment {

    public static final String TAG = "UserSelectionDialog";
    private Context context;
    /**
     * Static, so every dialog instance reads the Activity from the latest newInstance call,
     * including an instance that is already showing.
     */
    private static com.drameno.proinspector.Enterprise.Inspection.Activity activity;
    private SharedPreferences appPreferences;
    private TextView userSearchTV;
    /**
     * Set only by Cancel when the search is empty; onDismiss passes it to the listener, so Assign,
     * back presses and other closes report false.
     */
    private boolean isClosedClicked=false;
    private RecyclerView userListRecyclerView;
    private UserListRecyclerAdapter userListRecyclerAdapter;
    private Button cancelButton;
    private Button assignButton;
    private StringConstants stringConstants;
    /**
     * Refreshed from the adapter's getUserList on each keystroke and each Assign tap before it is
     * read.
     */
    private List<ActivityUsers> activityUsersList=new ArrayList<>();
    private UserSelectionListener listener;
    /**
     * A blank or whitespace-only query empties the shown list and passes false. Any other query
     * keeps only non-null users for which containsIgnoringCase accepts the query and the lowercased employee
     * name, and passes true.
     */
    private void onTextChangedET(CharSequence s,List<ActivityUsers>activityUsersList,
                                 UserListRecyclerAdapter userListRecyclerAdapter) {
        // Because of trim, a query of only spaces takes this branch just like an empty one, and
        // the adapter gets the same empty list and false that onCreateView starts it with.
        if (s.toString().trim().isEmpty()) {
            userListRecyclerAdapter.setUsersDetails(context,activity,new ArrayList<ActivityUsers>(),
                    false,listener);
        } else {
            ArrayList<ActivityUsers>activityUsers=new ArrayList<>();
            // The source is the list passed in, which the text watcher takes from the adapter
            // itself, so each pass filters whatever the adapter holds at that keystroke.
            for (ActivityUsers activityUsers1: activityUsersList
                 ) {
                if(activityUsers1!=null&& InspectionHelper.containsIgnoringCase(s, activityUsers1.getEmployeeName().toLowerCase()))
                {
                    activityUsers.add(activityUsers1);
                }
            }
            userListRecyclerAdapter.setUsersDetails(context,activity, activityUsers,true,listener);
        }
    }

    public interface UserSelectionListener
    {
        void onUserChecked( ActivityUsers activityUsers, boolean isChecked, int position);
        void onDismiss(boolean isClosedButtonClicked);
    }


    /**
     * Stores the context in the new dialog's field and the activity in a static field that
     * onCreateView and the filter read.
     */
    public static UserSelectionDialog newInstance(Context mContext,Activity mActivity) {
        UserSelectionDialog dialog = new UserSelectionDialog();
        dialog.context=mContext;
        // Overwrites the static field, so creating a second dialog changes the Activity seen by
        // the first.
        activity=mActivity;
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // Keeps the context from newInstance when one was given; a dialog recreated by the
        // framework through the no-argument constructor has a null field and falls back to the
        // attach context.
        if (context == null) {
            context = ctx;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.user_selection_popup,container,false);
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector",
                Context.MODE_PRIVATE);
        cancelButton=view.findViewById(R.id.CancelBT);
        assignButton=view.findViewById(R.id.assignBT);
        userSearchTV = (TextView)view.findViewById(R.id.userSearchTV);
        userListRecyclerView= (RecyclerView)view.findViewById(R.id.userListRV);
        stringConstants = new StringConstants();

        userListRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        userListRecyclerAdapter = new UserListRecyclerAdapter();
        // The adapter receives the listener as it is now; a setCallBack call made later reaches
        // the adapter only when a keystroke calls setUsersDetails again.
        userListRecyclerAdapter.setUsersDetails(context,activity,new ArrayList<ActivityUsers>(),
                false,listener);
        userListRecyclerView.setAdapter(userListRecyclerAdapter);

        BaseFunction.translateButton(context,cancelButton,"SC044_lbl_Cancel");
        BaseFunction.translateButton(context,assignButton,"SC044_lbl_Assign");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideSoftKeyboard(getActivity(),userSearchTV);

                // Example: with "jo" typed, the first tap clears the field, which fires
                // onTextChanged with a blank query and empties the list; a second tap sets
                // isClosedClicked and dismisses.
                if(!userSearchTV.getText().toString().isEmpty())
                {
                    userSearchTV.setText("");
                }
                else
                {
                    isClosedClicked=true;
                    dismiss();
                }
            }
        });
        assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityUsersList=userListRecyclerAdapter.getUserList();

                // Example: with three users where only the second has isChecked 1, the calls are
                // onUserChecked(u0,false,0), (u1,true,1), (u2,false,2); the index is the position
                // in the adapter's current list, which may be a filtered one.
                for(int i=0;i<activityUsersList.size();i++)
                {
                    ActivityUsers activityUsers=activityUsersList.get(i);
                    listener.onUserChecked(activityUsers,activityUsers.getIsChecked()==1?true:false,i);
                }
                // Dismissing here leaves isClosedClicked false, so onDismiss reports that the
                // sheet was not closed by Cancel.
                dismiss();
            }
        });

        userSearchTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activityUsersList=userListRecyclerAdapter.getUserList();
                onTextChangedET(s,activityUsersList,userListRecyclerAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is optional here, and the dismissal goes ahead whether or not one was set.
        if(listener!=null)
        {
            listener.onDismiss(isClosedClicked);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        if(d != null) {
            // design_bottom_sheet is the Material Components id of the sheet container; expanding
            // it and setting its height to MATCH_PARENT makes the sheet fill its parent instead of
            // stopping at the peek height.
            View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT; //To match parent
            bottomSheet.requestLayout();
        }
    }

    /**
     * Call this before the dialog's view is created, for the reason given at onCreateView.
     */
    public void setCallBack(UserSelectionListener userSelectionListener) {
        listener=userSelectionListener;
    }
}
