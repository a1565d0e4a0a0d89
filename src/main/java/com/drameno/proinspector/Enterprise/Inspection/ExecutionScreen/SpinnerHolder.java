/*
 * Binds one checklist answer shown as a drop-down inside a RecyclerView, and turns taps on it into
 * calls on a LevelAdapter.ExecutionScreenInterface listener. The constructor finds the row's
 * views, picks the touch behaviour from the inspection mode and wires the repeat, transaction and
 * attachment buttons. setSpinnerDetails runs on each bind: it loads the question and level
 * configuration, builds the answer key, finds the stored answer (falling back to other repeat
 * entries) and fills the field. A pick from the searchable popup list is reported back through the
 * listener. setSpinnerDetails must run before any drop-down or button is used.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.Api26Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Values passed to the constructor stay fixed for the holder's life. answerLevel, questionLevel,
 * executionDetails, repeatOrder, repeatLevelOrder, spinnerEdit and the internal-table lists are
 * replaced on every setSpinnerDetails call, so a recycled holder carries the previous row's values
 * until it is bound again.
 */
public class SpinnerHolder extends RecyclerView.ViewHolder{

    private ImageView imageIV,ncIV,commentsIV,bomIV;
    private Context context;

    private TextView imageTV,ncTV,commentsTV,bomTV,repeatTV,showAllTV,transactionTV,repeatLevelTV,showAllLevelTV;
    private LinearLayout attachmentLL,ncLL,bomLL,listLL,repeatLL,repeatLevelLL;
    private View viewLine;

    private TextInputEditText spinnerET;
    private TextInputLayout spinnerTV;

    /**
     * First input to the answer key built in setSpinnerDetails and to the execution-row queries,
     * so every stored value this row reads belongs to this inspection.
     */
    private long inspectionId;
    private StringConstants stringConstants;
    /**
     * Mode flags read once in the constructor to choose between a touch-to-open field and a
     * disabled one, and later passed on to the attachment and repeat helpers.
     */
    private boolean isNewInspectionMode;
    private  boolean isApproverMode,isViewMode;
    /**
     * May be null. Each click handler and the popup's item handler check it first and otherwise do
     * nothing, not even update the field text.
     */
    private LevelAdapter.ExecutionScreenInterface listener;

    private InspectionSQLAdapter sqlAdapter;
    /**
     * Rows of the answer's internal table, reloaded from the database during a bind only while
     * internalTableStringList is empty.
     */
    private List<Lookup> internalTableLookupList=new ArrayList<>();
    /**
     * Drop-down entries for answers of free-text type "IN": an empty string first, then each
     * non-empty lookup description in query order. Cleared at the start of every bind so it is
     * rebuilt for the new answer.
     */
    private List<String> internalTableStringList=new ArrayList<>();
    /**
     * Stored answer found for the current key, or null. The popup compares a picked value against
     * its observation to decide whether to report a change.
     */
    private ExecutionDetails executionDetails;
    /**
     * Copied from answerLevel.isEditList() on each bind, before enableEditText reads it.
     */
    private boolean spinnerEdit=false;
    private ChecklistConfiguration questionLevel;
    private ChecklistConfiguration answerLevel;
    private boolean isTaskRequired,isBOMRequired,refreshAfterDelete;
    private int layoutColor;
    /**
     * Zero unless the question repeats; otherwise the answer's repeat order. The fallback search
     * in setSpinnerDetails can replace it with the order of the stored row it finds.
     */
    private int repeatOrder;
    /**
     * Starts each bind as the answer's repeat level order. For non-"IN" answers it is overwritten
     * with the stored row's value when one is found.
     */
    private int repeatLevelOrder;
    /**
     * Most recent popup built by popupWindowSort. openDropDown checks isShowing on it, so repeated
     * touch events open at most one popup at a time.
     */
    private PopupWindow popupWindow;
    /**
     * Kept so enableEditText can put the icon-only listener back. It stays null when the
     * constructor disabled the field, and the edit-mode bind then sets a null touch listener.
     */
    private View.OnTouchListener dropDownIconTouchListener;


    /**
     * Stores the mode flags and options, caches every child view once, then installs the touch and
     * click handlers. Nothing here depends on the bound answer, so the handlers read answerLevel
     * and both orders from fields at click time.
     */
    public SpinnerHolder(View itemView, long inspectionId, final boolean isNewInspectionMode, final boolean isApproverMode, final boolean isViewMode, final LevelAdapter.ExecutionScreenInterface listener, boolean isTaskRequired, boolean isBOMRequired, boolean refreshAfterDelete, int layoutColor) {
        super(itemView);

        this.context = itemView.getContext();
        this.inspectionId = inspectionId;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode=isViewMode;
        this.listener = listener;
        this.isTaskRequired = isTaskRequired;
        this.isBOMRequired = isBOMRequired;
        this.refreshAfterDelete = refreshAfterDelete;
        this.layoutColor = layoutColor;

        attachmentLL = (LinearLayout) itemView.findViewById(R.id.attachmentLL);
        spinnerTV = (TextInputLayout) itemView.findViewById(R.id.spinnerTIL);
        spinnerET = (TextInputEditText) itemView.findViewById(R.id.spinnerET);
        imageIV = (ImageView) itemView.findViewById(R.id.imageIV);
        imageTV = (TextView) itemView.findViewById(R.id.imageTV);
        ncIV = (ImageView) itemView.findViewById(R.id.ncIV);
        ncTV = (TextView) itemView.findViewById(R.id.ncTV);
        commentsIV = (ImageView) itemView.findViewById(R.id.commentsIV);
        commentsTV = (TextView) itemView.findViewById(R.id.commentsTV);
        bomIV = (ImageView) itemView.findViewById(R.id.bomIV);
        bomTV = (TextView) itemView.findViewById(R.id.bomTV);
        viewLine = itemView.findViewById(R.id.viewLine);

        repeatLL=(LinearLayout)itemView.findViewById(R.id.repeatLL);

        ncLL = (LinearLayout) itemView.findViewById(R.id.ncLL);
        bomLL = (LinearLayout) itemView.findViewById(R.id.bomLL);
        listLL = (LinearLayout) itemView.findViewById(R.id.listLL);

        repeatTV=(TextView)itemView.findViewById(R.id.repeatTV);
        showAllTV=(TextView)itemView.findViewById(R.id.showAllTV);
        transactionTV=(TextView)itemView.findViewById(R.id.transactionTV);
        repeatLevelLL=(LinearLayout)itemView.findViewById(R.id.repeatLevelLL);
        repeatLevelTV=(TextView)itemView.findViewById(R.id.repeatLevelTV);
        showAllLevelTV=(TextView)itemView.findViewById(R.id.showAllLevelTV);

        // The SQL adapter is fetched as a shared instance for this context and serves every
        // configuration and execution lookup during binds.
        stringConstants = new StringConstants();
        sqlAdapter = InspectionSQLAdapter.getInstance(context);

        // Mode table, checked in order. Approver plus new inspection gets the icon-touch listener.
        // Otherwise approver, view or an existing inspection disables the field. The remaining
        // case (new, neither approver nor view) gets the same icon-touch listener. Example:
        // approver false, view true, new true fails the first test and is disabled by the second.
        if (isApproverMode && isNewInspectionMode){
            spinnerET.setOnTouchListener(dropDownIconTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Index 2 of getCompoundDrawables is the right-hand drawable. A
                            // release counts as on the icon when its raw X is at least the field's
                            // right edge minus the icon width; with right 900 and icon width 60, X
                            // must be 840 or more. That touch is consumed; any other returns false
                            // so normal text-field handling goes on.
                            Drawable drawable = spinnerET.getCompoundDrawables()[2];
                            if (drawable != null && event.getRawX() >= (spinnerET.getRight() - drawable.getBounds().width())) {
                                openDropDown(listLL);
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            break;
                    }
                    return false;
                }
            });
        }else if (isApproverMode || isViewMode || !isNewInspectionMode){
            // Disabled and unclickable, so neither the drop-down nor the free-text editor opens,
            // unless a later bind re-enables the field for a terminating answer.
            spinnerET.setEnabled(false);
            spinnerET.setClickable(false);
        }else if (!isApproverMode && !isViewMode && isNewInspectionMode){
            if (isNewInspectionMode) {
                spinnerET.setOnTouchListener(dropDownIconTouchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                Drawable drawable = spinnerET.getCompoundDrawables()[2];
                                if (drawable != null && event.getRawX() >= (spinnerET.getRight() - drawable.getBounds().width())) {
                                    openDropDown(listLL);
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_DOWN:
                                break;
                        }
                        return false;
                    }
                });

            }else {
                spinnerET.setEnabled(true);

                spinnerET.setClickable(true);
            }
        }

        // repeatTV and showAllTV both call onClickRepeat and differ only in the boolean: false
        // here, true for showAllTV. The level pair below follows the same pattern with
        // onClickRepeatLevel. All of them read answerLevel, questionLevel and both orders at click
        // time, so they reflect the latest bind.
        repeatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onClickRepeat(answerLevel,questionLevel,getAdapterPosition(),false,repeatOrder,repeatLevelOrder);
            }
        });

        repeatLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onClickRepeatLevel(questionLevel,getAdapterPosition(),false,repeatOrder,repeatLevelOrder);
            }
        });

        showAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onClickRepeat(answerLevel,questionLevel,getAdapterPosition(),true,repeatOrder,repeatLevelOrder);

            }
        });

        showAllLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onClickRepeatLevel(questionLevel,getAdapterPosition(),true,repeatOrder,repeatLevelOrder);

            }
        });

        // Passes only the answer and the adapter position; the repeat orders are not part of a
        // transaction click.
        transactionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onClickTransaction(answerLevel,getAdapterPosition());
            }
        });


        // The icon and label of each attachment action (image, NC, comments, BOM) route to one
        // shared handler, so a tap on either behaves the same.
        imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImage();
            }
        });


        imageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImage();
            }
        });

        ncIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNC();
            }
        });


        ncTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNC();
            }
        });

        commentsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickComments();
            }
        });


        commentsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickComments();
            }
        });

        bomIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBOM();
            }
        });


        bomTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBOM();
            }
        });



    }

    /**
     * Runs on every bind. A view holds only one touch listener, so in the non-edit case this
     * replaces the drawable-only listener set in the constructor and drops the click listener of
     * an earlier edit bind, and any touch then opens the list. In the edit case the constructor's
     * touch listener is put back, and a click also opens the free-text editor.
     */
    private void enableEditText() {
        if (spinnerEdit){
            spinnerET.setOnTouchListener(dropDownIconTouchListener);
            spinnerET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickAnswer();
                }
            });
        }else {

            spinnerET.setOnClickListener(null);
            spinnerET.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Fires for every event of a gesture (down, any moves, up). The isShowing
                    // check in openDropDown keeps that to one popup, and returning false leaves
                    // the event to the field's own handling.
                    openDropDown(listLL);
                    return false;
                }
            });
        }
    }

    /**
     * Gives the free-text editor the field itself, its trimmed text, the field's X offset within
     * its parent and the listener, along with the answer, question, position and both repeat
     * orders.
     */
    private void onClickAnswer() {
        if (listener!=null){
            listener.onClickFreeText(answerLevel,questionLevel,spinnerET,spinnerET.getText().toString().trim(),getAdapterPosition(),repeatOrder,(int)spinnerET.getX(),repeatLevelOrder,listener);
        }
    }

    /**
     * These four forward the bound answer with the adapter position and both repeat orders, and do
     * nothing when there is no listener.
     */
    private void onClickBOM() {
        if (listener!=null){
            listener.onClickBOM(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
        }
    }

    private void onClickComments() {
        if (listener!=null){
            listener.onClickComments(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
        }
    }

    private void onClickImage() {
        if (listener!=null){
            listener.onClickImage(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
        }
    }

    private void onClickNC() {
        if (listener!=null){
            listener.onClickNC(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
        }
    }

    /**
     * Chooses the list: answers of free-text type "IN" use internalTableStringList built during
     * the bind, all others split answerLevel's free-text list. The outer test skips the call only
     * when an existing popup is still showing; with no popup yet, or a dismissed one, a new one is
     * built. Requires a prior bind, since answerLevel is read here.
     */
    private void openDropDown(View listll) {
        if (popupWindow!=null){
            if (!popupWindow.isShowing()){
                if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")){
                    popupWindowSort(internalTableStringList,listll);
                }else {
                    popupWindowSort(splitData(answerLevel.getFreeTextList()),listll);
                }
            }
        }else {
            if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")){
                popupWindowSort(internalTableStringList,listll);
            }else {
                popupWindowSort(splitData(answerLevel.getFreeTextList()),listll);
            }
        }

    }

    @SuppressLint("RestrictedApi")
    private PopupWindow popupWindowSort(final List<String> items_list, View listll) {
        popupWindow = new PopupWindow(context);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.popup_text, items_list);

        ListView listView = new ListView(new ContextThemeWrapper(context, R.style.AppTheme1));
        listView.setBackgroundColor(Color.parseColor("#ffffff"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The popup is closed before the pick is handled. The value is read from the
                // adapter view, so a filtered list still yields the item shown at that position.
                popupWindow.dismiss();
                final String value = (String) parent.getItemAtPosition(position);

                // A change is reported only in these cases. With a stored observation: when the
                // pick differs from it, or when it matches but the field shows something else.
                // With no observation: always. With no stored answer: when the pick differs from
                // the field's text. Example: observation "OK", field "OK", pick "OK" sends
                // nothing. The field is set and unfocused in every case, as long as a listener
                // exists.
                if (listener!=null){
                    if (executionDetails!=null){
                        if (executionDetails.getObservation()!=null){
                            if (!executionDetails.getObservation().equals(value)) {
                                listener.onChangesAnswer(answerLevel,questionLevel, getAdapterPosition(), repeatOrder, value, 0.0, 0, false, repeatLevelOrder,false,"");
                            }else if (!spinnerET.getText().toString().trim().equals(value)){
                                listener.onChangesAnswer(answerLevel,questionLevel, getAdapterPosition(), repeatOrder, value, 0.0, 0, false, repeatLevelOrder,false,"");
                            }
                        }else {
                            listener.onChangesAnswer(answerLevel,questionLevel, getAdapterPosition(), repeatOrder, value, 0.0, 0, false, repeatLevelOrder,false,"");
                        }
                    }else {
                        if (!value.equals(spinnerET.getText().toString()))
                            listener.onChangesAnswer(answerLevel,questionLevel, getAdapterPosition(), repeatOrder, value, 0.0, 0, false, repeatLevelOrder,false,"");
                    }
                    spinnerET.setText(value);
                    spinnerET.clearFocus();
                }
            }
        });

        SearchView sv = new SearchView(new ContextThemeWrapper(context, R.style.SearchViewStyle));
        // Falls back to the bundled string resource when the translation lookup returns an empty
        // string.
        String strSearch = BaseFunction.translateMessages(context,"SC004_lbl_TypeToSearch");
        if (strSearch.isEmpty())
            sv.setQueryHint(context.getString(R.string.SC004_lbl_TypeToSearch));
        else
            sv.setQueryHint(strSearch);
        sv.setIconified(false);

        // Finds the SearchView's inner text field through the platform id
        // "android:id/search_src_text" so its focus can be cleared. setIconified(false) above has
        // already expanded the search box.
        int search_src_text_id = sv.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        EditText searchText = (EditText) sv.findViewById(search_src_text_id);
        searchText.clearFocus();
        // Closing the search box also closes the popup and unfocuses the answer field.
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                spinnerET.clearFocus();
                popupWindow.dismiss();
                return false;
            }
        });


        // Typing and submitting both run the adapter's filter on the query, narrowing the list
        // shown. Returning false leaves the default SearchView handling in place.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;

            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });


        TextView title = new TextView(context);
        // The hint was set to the answer's description during the bind, so the title repeats the
        // question text.
        title.setText((spinnerTV.getHint().toString().trim()));

        title.setPadding(16, 24, 16, 24);
        title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        title.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The title font helper is only called on API 26 or later; older devices keep the default
        // typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            title.setTypeface(Api26Helper.getTitleFont(context.getResources()));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(title);
        linearLayout.addView(sv);
        linearLayout.addView(listView);

        // Focusable lets the SearchView take keyboard input. With outside touches allowed and the
        // background drawable set below, a tap outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int popupWidth = displayMetrics.widthPixels;
        int popupheight = (int)(displayMetrics.heightPixels*0.83);

        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupheight);
        int color = ContextCompat.getColor(context,R.color.white);
        ColorDrawable shape = new ColorDrawable(color);
        popupWindow.setBackgroundDrawable(shape);

        // Set content
        popupWindow.setContentView(linearLayout);
        // Inflates the execution screen layout only to get a view to pass to showAtLocation below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_execution_screen, null);
        // Showing the popup at the specified location, here at the center.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        return popupWindow;

    }

    /**
     * Splits on the pipe character (escaped, because split takes a regex), trims each piece and
     * puts an empty string first, so the list starts with a blank choice. Example: "Yes| No |"
     * gives "", "Yes", "No", since split drops trailing empty pieces. An empty input gives "", "".
     * The input must not be null.
     */
    private ArrayList<String> splitData(String freeTextList) {
        String[] strArr = freeTextList.split("\\|");
        ArrayList<String> intArr = new ArrayList<String>();
        intArr.add("");
        for (int i = 0; i < strArr.length; i++) {
            intArr.add(strArr[i].trim());
        }
        return intArr;
    }


    /**
     * Per-bind entry point, and the order of steps matters: configuration first, then the repeat
     * bars, hint and edit mode, then the answer key, then the stored answer and its fallbacks. The
     * helpers come last, so they receive the final key, details and orders. notExecutionId and
     * inspectionType only affect answers marked terminate, and viewDetails skips the fallback
     * search.
     */
    public void setSpinnerDetails(ChecklistConfiguration answerLevel, boolean isRepeat,boolean fromApprovalScreen,boolean isAttachmentEnabled,boolean isTransaction,boolean isStartTransaction,boolean isLevel,boolean viewDetails, String inspectionType, long notExecutionId){

        this.answerLevel = answerLevel;
        repeatLevelOrder=answerLevel.getRepeatLevelOrder();

        internalTableStringList.clear();

        // The answer's parent configuration is its question, and the question's parent is the
        // level; both are read from the database on every bind.
        questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());
        ChecklistConfiguration levelChecklistConfiguration=sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());
        String localDetailsAnswerId="";

        if (questionLevel.isRepeatQuestion()){
            repeatOrder=answerLevel.getRepeatOrder();
        }else {
            repeatOrder=0;
        }


        // The divider, repeat bars and transaction link appear only for repeat rows. A bar's label
        // uses the configured translation unless it is null, empty or the text "null"; in that
        // case the translated default key is used.
        if (isRepeat){
            viewLine.setVisibility(View.VISIBLE);
            if (questionLevel!=null) {
                if (questionLevel.isRepeatQuestion()) {
                    repeatLL.setVisibility(View.VISIBLE);
                    if (questionLevel.getRepeatLevelTranslation()!=null && !questionLevel.getRepeatLevelTranslation().equals("") && !questionLevel.getRepeatLevelTranslation().equals("null")){
                        showAllTV.setText(questionLevel.getRepeatLevelTranslation());
                    }else {
                        BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");
                    }
                }else {
                    repeatLL.setVisibility(View.GONE);
                }


                // The level repeat bar needs a reason to show (isLevel or the answer's own flag)
                // and a level configuration that repeats. If either is missing, the bar is hidden.
                if (isLevel||answerLevel.isShowRepeatLevel()) {
                    if (levelChecklistConfiguration.isRepeatLevel()) {
                        repeatLevelLL.setVisibility(View.VISIBLE);

                        if (levelChecklistConfiguration.getRepeatLevelTranslation()!=null && !levelChecklistConfiguration.getRepeatLevelTranslation().equals("") && !levelChecklistConfiguration.getRepeatLevelTranslation().equals("null")){
                            showAllLevelTV.setText(levelChecklistConfiguration.getRepeatLevelTranslation());
                        }else {
                            BaseFunction.translateTextView(context, showAllLevelTV, "SC008_btn_RepeatLevel");
                        }

                    } else {
                        repeatLevelLL.setVisibility(View.GONE);
                    }
                } else {
                    repeatLevelLL.setVisibility(View.GONE);
                }
            }else {
                repeatLL.setVisibility(View.GONE);
                repeatLevelLL.setVisibility(View.GONE);

            }

            if (isTransaction)
                transactionTV.setVisibility(View.VISIBLE);
            else
                transactionTV.setVisibility(View.GONE);
        }else {
            repeatLL.setVisibility(View.GONE);
            repeatLevelLL.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        }


        // The hint and edit flag are set before enableEditText, which reads spinnerEdit to choose
        // the listeners. The hint later becomes the popup title.
        spinnerTV.setHint(answerLevel.getDescription());
        spinnerEdit = answerLevel.isEditList();
        enableEditText();


        // Builds the key that identifies this answer's stored row. It starts with the config id
        // fields; "_" and repeatOrder follow when the question repeats or a level order is set,
        // and "_" and repeatLevelOrder follow when that is above zero. The first two branches
        // build the same string. Examples: repeatOrder 2 and repeatLevelOrder 3 give fields +
        // "_2_3"; a non-repeated question at level order 3 gives fields + "_0_3"; a repeated
        // question at order 2 with no level gives fields + "_2".
        if (repeatLevelOrder>0 && questionLevel.isRepeatQuestion()){
            StringBuilder localDetailsIdStr = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(localDetailsIdStr, inspectionId, "",answerLevel );
            localDetailsAnswerId = localDetailsIdStr
                    .append("_")
                    .append(repeatOrder)
                    .append("_")
                    .append(repeatLevelOrder)
                    .toString();
        }else if (repeatLevelOrder>0){
            StringBuilder localDetailsIdStr = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(localDetailsIdStr, inspectionId, "",answerLevel );
            localDetailsAnswerId = localDetailsIdStr
                    .append("_")
                    .append(repeatOrder)
                    .append("_")
                    .append(repeatLevelOrder)
                    .toString();
        }else if (questionLevel.isRepeatQuestion()){
            StringBuilder localDetailsIdStr = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(localDetailsIdStr, inspectionId, "",answerLevel );
            localDetailsAnswerId = localDetailsIdStr
                    .append("_")
                    .append(repeatOrder)
                    .toString();
        }else {
            StringBuilder localDetailsIdStr = new StringBuilder();
            localDetailsAnswerId = CompleteScreenHelper.appendConfigId(localDetailsIdStr, inspectionId, "", answerLevel);
        }


        // On the approval screen without a level repeat, the answer's own execution details are
        // used. Otherwise the row is queried by configuration id and key.
        if (fromApprovalScreen && repeatLevelOrder==0)
            executionDetails=answerLevel.getExecutionDetails();
        else
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), localDetailsAnswerId);

        if (executionDetails!=null) {
            // For terminating answers outside inspection type "CL", the field is disabled only
            // when notExecutionId is set, belongs to another user and the screen is in view mode.
            // Otherwise it is enabled, which overrides a disable from the constructor. Example:
            // view mode with notExecutionId equal to the active user's id leaves the field
            // enabled.
            if (answerLevel.isTerminate() && !inspectionType.equalsIgnoreCase("CL")) {
                if (notExecutionId>0 && notExecutionId!=MainActivity.ACTIVE_USER_ID && isViewMode) {
                    spinnerET.setEnabled(false);
                    spinnerTV.setEnabled(false);
                } else {
                    spinnerET.setEnabled(true);
                    spinnerTV.setEnabled(true);
                }

            }

            // Built at most once per bind, since the list is cleared at the start: an empty first
            // entry, then the non-empty descriptions of the internal table.
            if (internalTableStringList.size() == 0) {
                internalTableLookupList = sqlAdapter.getLookupValuesForInternalTable(answerLevel.getInternalTableId());
                internalTableStringList.add("");
                for (int i = 0; i < internalTableLookupList.size(); i++) {
                    if (!internalTableLookupList.get(i).getDescription().equals(""))
                        internalTableStringList.add(internalTableLookupList.get(i).getDescription());
                }
            }


            // "IN" answers show the stored text unchanged. Other answers take repeatLevelOrder
            // from the stored row, which also changes the value later passed to the helpers and
            // listeners. They show the trimmed text and set it again when it equals an option.
            // Attachments are hidden on the approval screen and otherwise follow
            // isAttachmentEnabled; for "IN" answers their visibility is left as it was.
            if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")) {
                spinnerET.setText(executionDetails.getDbFreeText());
            } else {
                repeatLevelOrder=executionDetails.getRepeatLevelOrder();
                spinnerET.setText(executionDetails.getDbFreeText().trim());
                ArrayList<String> freeTextList = splitData(answerLevel.getFreeTextList());

                for (int k = 0; k < freeTextList.size(); k++) {
                    if (freeTextList.get(k).equals(executionDetails.getDbFreeText().trim())) {
                        spinnerET.setText(freeTextList.get(k).toString().trim());
                    }
                }
                if (fromApprovalScreen)
                    attachmentLL.setVisibility(View.GONE);
                else {
                    if (isAttachmentEnabled)
                        attachmentLL.setVisibility(View.VISIBLE);
                    else
                        attachmentLL.setVisibility(View.GONE);
                }
            }
        }else {
            // With no stored answer, the search for another repeat entry runs only outside
            // view-details, and only when the question has no execution rows for this repeat and
            // level. Every other path shows the blank choice.
            if (!viewDetails) {
                if (sqlAdapter.getChecklistExecutionDetails(inspectionId, answerLevel.getParentId(), repeatOrder, repeatLevelOrder).size()==0) {

                    // Fall back to the first repeat entry when nothing is stored for the current one
                    int tempRepeatOrder = 1;
                    String repeatAnswerId;
                    // Same key shapes as above, but with repeat order 1. Repeat 4 of a repeated
                    // question with no level therefore looks up fields + "_1".
                    if (repeatLevelOrder>0 && questionLevel.isRepeatQuestion()){
                        StringBuilder localDetailsIdStr = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(localDetailsIdStr, inspectionId, "",answerLevel );
                        repeatAnswerId = localDetailsIdStr
                                .append("_")
                                .append(tempRepeatOrder)
                                .append("_")
                                .append(repeatLevelOrder)
                                .toString();
                    }else if (repeatLevelOrder>0){
                        StringBuilder localDetailsIdStr = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(localDetailsIdStr, inspectionId, "",answerLevel );
                        repeatAnswerId = localDetailsIdStr
                                .append("_")
                                .append(tempRepeatOrder)
                                .append("_")
                                .append(repeatLevelOrder)
                                .toString();
                    }else if (questionLevel.isRepeatQuestion()){
                        StringBuilder localDetailsIdStr = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(localDetailsIdStr, inspectionId, "",answerLevel );
                        repeatAnswerId = localDetailsIdStr
                                .append("_")
                                .append(tempRepeatOrder)
                                .toString();
                    }else {
                        StringBuilder localDetailsIdStr = new StringBuilder();
                        repeatAnswerId = CompleteScreenHelper.appendConfigId(localDetailsIdStr, inspectionId, "", answerLevel);
                    }

                    if (fromApprovalScreen && repeatLevelOrder==0)
                        executionDetails=answerLevel.getExecutionDetails();
                    else
                        executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), repeatAnswerId);

                    // Second fallback. It takes the question's first repeat-question execution
                    // row, loads every row that shares its repeat question id, and tries each
                    // row's local details id as a key; "_" and repeatLevelOrder are appended when
                    // a level order is set. For a non-repeated question with no level, the key is
                    // the plain config id on every pass. The first hit ends the loop.
                    if (executionDetails == null) {
                        List<ExecutionDetails> checklistExecutionDetailsList = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerLevel.getParentId(), repeatLevelOrder, true);
                        if (checklistExecutionDetailsList.size() > 0) {
                            List<ExecutionDetails> repeatQuestionList = sqlAdapter.getChecklistExecutionDetailsByRepeateQuestionId(inspectionId, checklistExecutionDetailsList.get(0).getRepeatQuestionId());
                            for (int i = 0; i < repeatQuestionList.size(); i++) {
                                String candidateAnswerId;
                                if (repeatLevelOrder>0 && questionLevel.isRepeatQuestion()){
                                    candidateAnswerId=repeatQuestionList.get(i).getLocalDetailsId()+"_"+repeatLevelOrder;
                                }else if (repeatLevelOrder>0){
                                    candidateAnswerId=repeatQuestionList.get(i).getLocalDetailsId()+"_"+repeatLevelOrder;
                                }else if (questionLevel.isRepeatQuestion()){
                                    candidateAnswerId=repeatQuestionList.get(i).getLocalDetailsId();
                                }else {
                                    StringBuilder localDetailsIdStr = new StringBuilder();
                                    candidateAnswerId = CompleteScreenHelper.appendConfigId(localDetailsIdStr, inspectionId, "", answerLevel);
                                }
                                if (fromApprovalScreen && repeatLevelOrder==0)
                                    executionDetails=answerLevel.getExecutionDetails();
                                else
                                    executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), candidateAnswerId);

                                if (executionDetails != null) {
                                    tempRepeatOrder = executionDetails.getRepeatOrder();
                                    repeatAnswerId = candidateAnswerId;
                                    break;
                                } else {
                                    // After a miss, the search's own order and key are reset. The
                                    // row keeps its repeatOrder and key, so when every candidate
                                    // misses, an answer given here is stored for this repeat.
                                    tempRepeatOrder = 1;
                                    repeatAnswerId = "";
                                }
                            }
                        }
                    }

                    // On a hit, repeatOrder adopts the order found: 1 from the first fallback, or
                    // the matched row's order. At the end of this block the key becomes the hit's
                    // key, so the helpers below work against the found row. Terminating answers
                    // outside "CL" are enabled here without the user and view checks of the direct
                    // path.
                    if (executionDetails != null) {
                        repeatOrder=tempRepeatOrder;
                        if (answerLevel.isTerminate() && !inspectionType.equalsIgnoreCase("CL")) {
                            spinnerET.setEnabled(true);
                            spinnerTV.setEnabled(true);
                        }

                        if (internalTableStringList.size() == 0) {
                            internalTableLookupList = sqlAdapter.getLookupValuesForInternalTable(answerLevel.getInternalTableId());
                            internalTableStringList.add("");
                            for (int i = 0; i < internalTableLookupList.size(); i++) {
                                if (!internalTableLookupList.get(i).getDescription().equals(""))
                                    internalTableStringList.add(internalTableLookupList.get(i).getDescription());
                            }
                        }

                        if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")) {
                            spinnerET.setText(executionDetails.getDbFreeText());
                        } else {
                            repeatLevelOrder=executionDetails.getRepeatLevelOrder();
                            spinnerET.setText(executionDetails.getDbFreeText().trim());
                            ArrayList<String> freeTextList = splitData(answerLevel.getFreeTextList());

                            for (int k = 0; k < freeTextList.size(); k++) {
                                if (freeTextList.get(k).equals(executionDetails.getDbFreeText().trim())) {
                                    spinnerET.setText(freeTextList.get(k).toString().trim());
                                }
                            }
                            if (fromApprovalScreen)
                                attachmentLL.setVisibility(View.GONE);
                            else {
                                if (isAttachmentEnabled)
                                    attachmentLL.setVisibility(View.VISIBLE);
                                else
                                    attachmentLL.setVisibility(View.GONE);
                            }
                        }
                        localDetailsAnswerId = repeatAnswerId;
                    } else {
                        // Nothing was found anywhere. Both lists begin with an empty string, so
                        // index 0 clears the field, and attachments are hidden.
                        if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")) {
                            if (internalTableStringList.size() == 0) {
                                internalTableLookupList = sqlAdapter.getLookupValuesForInternalTable(answerLevel.getInternalTableId());
                                internalTableStringList.add("");
                                for (int i = 0; i < internalTableLookupList.size(); i++) {
                                    if (!internalTableLookupList.get(i).getDescription().equals(""))
                                        internalTableStringList.add(internalTableLookupList.get(i).getDescription());
                                }
                            }

                            spinnerET.setText(internalTableStringList.get(0).toString());
                            attachmentLL.setVisibility(View.GONE);
                        } else {
                            ArrayList<String> freeTextList = splitData(answerLevel.getFreeTextList());
                            spinnerET.setText(freeTextList.get(0).toString().trim());
                            attachmentLL.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Rows exist for this repeat and level but none for this answer, so no
                    // fallback search runs. The field is cleared to the blank first entry and
                    // attachments are hidden.
                    if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")) {
                        if (internalTableStringList.size() == 0) {
                            internalTableLookupList = sqlAdapter.getLookupValuesForInternalTable(answerLevel.getInternalTableId());
                            internalTableStringList.add("");
                            for (int i = 0; i < internalTableLookupList.size(); i++) {
                                if (!internalTableLookupList.get(i).getDescription().equals(""))
                                    internalTableStringList.add(internalTableLookupList.get(i).getDescription());
                            }
                        }

                        spinnerET.setText(internalTableStringList.get(0).toString());
                        attachmentLL.setVisibility(View.GONE);
                    } else {
                        ArrayList<String> freeTextList = splitData(answerLevel.getFreeTextList());
                        spinnerET.setText(freeTextList.get(0).toString().trim());
                        attachmentLL.setVisibility(View.GONE);
                    }
                }
            } else {
                // View-details mode never searches other repeat entries; the field is cleared the
                // same way.
                if (CompleteScreenHelper.isFreeTextType(answerLevel,"IN")) {
                    if (internalTableStringList.size() == 0) {
                        internalTableLookupList = sqlAdapter.getLookupValuesForInternalTable(answerLevel.getInternalTableId());
                        internalTableStringList.add("");
                        for (int i = 0; i < internalTableLookupList.size(); i++) {
                            if (!internalTableLookupList.get(i).getDescription().equals(""))
                                internalTableStringList.add(internalTableLookupList.get(i).getDescription());
                        }
                    }

                    spinnerET.setText(internalTableStringList.get(0).toString());
                    attachmentLL.setVisibility(View.GONE);
                } else {
                    ArrayList<String> freeTextList = splitData(answerLevel.getFreeTextList());
                    spinnerET.setText(freeTextList.get(0).toString().trim());
                    attachmentLL.setVisibility(View.GONE);
                }
            }

        }

        // The transaction label is translated on every bind, whether or not it is visible.
        BaseFunction.translateTextView(context,transactionTV,"SC008_lbl_Transaction");

        // The three helpers are created with the final key, stored details and orders, including
        // any values the fallback search adopted. The instances are not kept, so all their work
        // happens in their constructors.
        new AttachmentCommonHolder(inspectionId,localDetailsAnswerId,isNewInspectionMode,isApproverMode,isViewMode,answerLevel.isTerminate(), executionDetails,attachmentLL,context,imageIV,commentsIV,ncIV,bomIV,imageTV,commentsTV,ncTV,bomTV,bomLL,ncLL,sqlAdapter,isTaskRequired,isBOMRequired,answerLevel,layoutColor);
        new RepeatCommonHolder(answerLevel,questionLevel,sqlAdapter,inspectionId,executionDetails,repeatOrder,repeatTV,isNewInspectionMode,showAllTV,repeatLevelOrder,context,viewDetails);
        new RepeatLevelCommonHolder(answerLevel,questionLevel,levelChecklistConfiguration,sqlAdapter,inspectionId,executionDetails,repeatLevelOrder,repeatLevelTV,isNewInspectionMode,showAllLevelTV,context,0,refreshAfterDelete);

    }

}
