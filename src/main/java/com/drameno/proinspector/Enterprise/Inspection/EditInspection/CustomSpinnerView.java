/*
 * A reusable picker shown as a Material bottom sheet: it lists items of one model type in a
 * RecyclerView, filters them in memory as the user types, and reports a pick, a dismissal or the
 * checked states to a caller-supplied SpinnerInterface. The constructor builds and shows the sheet
 * at once through showDialog, which wires every view and sorts the list through collectionList
 * before the first frame. When a local filter finds nothing, a debounced request asks the caller
 * to fetch page 0 through lazyDownloadSpinner. Scrolling to the end, or picking a Lookup, asks for
 * the next page while fewer than rCount items are held. The sort buttons toggle isAscending and
 * re-order the filtered list, or the full list if no filter is active. With a "DCE" title in
 * full-screen mode, rows are ChecklistConfiguration levels drawn by a LevelAdapter instead.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.LevelAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the caller's list by reference, so sorting, reordering and clearing here change the
 * caller's list object too.
 */
public class CustomSpinnerView<T> {
    
    private Context context;
    private BottomSheetDialog dialog;
    private TextView okTV;
    private RecyclerView userRV;
    private ImageView clearIV, sortIV1, sortIV2;
    private boolean isNotDialog;
    private String title;
    /**
     * list and the dialogList captured by showDialog are the same object. searchList holds the
     * latest non-empty local filter result and decides what sortingList re-orders.
     */
    private List<T> list, searchList;
    private SpinnerInterface<T> listener;
    private SpinnerListAdapter adapter;
    private boolean isMultiple;
    /**
     * Pre-selection handed to the adapter only on the first fill; later refreshes pass null.
     */
    private List<Integer> selectedList;
    private boolean isFromExeScreen;
    /**
     * Total count the paging compares against: a next page is requested only while
     * dialogList.size() < rCount.
     */
    private int rCount;
    /**
     * Raised by one for each next-page request and reset to 0 whenever a new search text is sent.
     */
    private int pageIndex = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the picker.
     */
    private Handler handler = new Handler();
    /**
     * The pending debounced remote search, if any; it is removed when the text becomes blank, when
     * a newer one is scheduled and when the sheet is dismissed.
     */
    private Runnable searchRunnable;
    /**
     * Starts true, so the initial collectionList call sorts ascending; it is also sent with every
     * page request so the caller can order pages the same way.
     */
    private boolean isAscending = true;
    /**
     * Search text sent with every page request, so next pages follow the current search; reset to
     * empty each time showDialog runs.
     */
    public String searchText = "";
    /**
     * Milliseconds to wait after the last unmatched keystroke before asking the caller for a
     * remote search.
     */
    private static final int DEBOUNCE_DELAY = 800;
    /**
     * Building the object shows the sheet; there is no separate show call. The spinner argument is
     * not stored by this constructor.
     */
    public CustomSpinnerView(Context mContext, String mTitle, String msearch_hint, List<T> mList, boolean isNotDialog, boolean isShow, boolean multipleSelect, List<Integer> selectedList, boolean isFromExeScreen, int rCount, Spinner spinner, SpinnerInterface<T> listener) {
        this.context = mContext;
        this.listener = listener;
        this.isNotDialog = isNotDialog;
        this.title = mTitle;
        this.isShow = isShow;
        this.list = mList;
        this.isMultiple = multipleSelect;
        this.selectedList = selectedList;
        this.isFromExeScreen = isFromExeScreen;
        this.rCount = rCount;
        // Must stay last: showDialog and its listeners read isNotDialog, title, isMultiple, rCount
        // and listener, which are all set above.
        showDialog(mList, msearch_hint);

    }

    /**
     * The picker of the edit screen: each row shows the item's own text (toString) and a picked
     * item is reported together with the spinner it was opened for.
     */
    public CustomSpinnerView(Context mContext, String mTitle, String msearch_hint, List<T> mList, boolean isNotDialog, boolean isShow, boolean multipleSelect, List<Integer> selectedList, boolean isFromExeScreen, int rCount, final Spinner spinner, final SpinnerOnItemSelectListener<T> listener) {
        this(mContext, mTitle, msearch_hint, mList, isNotDialog, isShow, multipleSelect, selectedList, isFromExeScreen, rCount, spinner, new SpinnerInterface<T>() {
            @Override
            public void onClick(T mObj) {
                // The picked item and the spinner the picker was opened for travel together, so
                // one listener can serve several spinners.
                listener.onItemSelected(mObj, spinner);
            }

            // For this picker, dismissals, checked states and page requests are ignored, so it
            // works only on the list it was given.
            @Override
            public void onDismiss(boolean isClicked) {
            }

            @Override
            public void onSetName(SpinnerListAdapter.SpinnerListHolder<T> holder, T mObj) {
                // Row text is String.valueOf(mObj), so a null item shows as "null" and any other
                // uses its toString.
                holder.label1TV.setText(String.valueOf(mObj));
            }

            @Override
            public void onSetChecked(T mObj, boolean isChecked) {
            }

            @Override
            public void lazyDownloadSpinner(int tag, int pageIndex, SpinnerListAdapter listAdapter, SpinnerListAdapter adapter, String searchText, boolean isAscending) {
            }
        });
    }

    /** Reports the picked item of the edit screen's pickers (see the constructor above). */
    public interface SpinnerOnItemSelectListener<T> {
        void onItemSelected(T object, View view);

        /**
         * Lets a caller react to taps on custom views inside a row, together with the row and its
         * item.
         */
        void onCustomViewClicked(View view, T object, View itemView, onViewClickableListener viewClickableListener);
    }

    /** Handed to onCustomViewClicked; the edit screen's pickers declare no custom row views. */
    public interface onViewClickableListener {
    }

    /**
     * Height is 95 percent of the display, in pixels; for example, 2000 px gives (int) 1900.0 =
     * 1900. context must be an Activity, or the cast fails with ClassCastException.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = (int)(displayMetrics.heightPixels * 0.95);
        return height;
    }
    
    /**
     * Gives Material's own sheet container, design_bottom_sheet, the 95 percent height and forces
     * the expanded state, so the sheet does not open at its collapsed peek height. The layout
     * params are checked for null because they exist only once the container is attached.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        int windowHeight = getWindowHeight();
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
            bottomSheet.setLayoutParams(layoutParams);
        }
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Callbacks a caller implements; the picker itself only filters, sorts and displays what it is
     * given.
     */
    public interface SpinnerInterface<T> {
        void onClick(T mObj);

        /**
         * Receives isClosedClicked, which tells the close icon apart from back, picking, OK or
         * other dismissals.
         */
        void onDismiss(boolean isClicked);

        void onSetName(SpinnerListAdapter.SpinnerListHolder<T> holder, T mObj);

        /**
         * Called once per item, checked or not, when OK is pressed in multi-select mode.
         */
        void onSetChecked(T mObj, boolean isChecked);

        /**
         * Every request from this class passes tag 0 and a null listAdapter. The caller is
         * expected to add the fetched rows to adapter.
         */
        void lazyDownloadSpinner(int tag, int pageIndex, SpinnerListAdapter listAdapter, SpinnerListAdapter adapter, String searchText, boolean isAscending);
    }

    /**
     * Used only in the execution-screen level mode: the first level tap keeps the sheet open and
     * sets this, and every later tap closes it. It is never reset for this instance.
     */
    private boolean isLevelClicked = false;
    /**
     * Set by the close icon and passed to onDismiss; no other path sets it.
     */
    private boolean isClosedClicked = false;
    private boolean isShow;
    /**
     * Builds the whole sheet. The same filter, search and paging logic is wired to both text
     * fields, because only one of them is visible in a given mode.
     */
    private void showDialog(List<T> dialogList, String search_hint) {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.spinner_list_dialog);
        // Sizing waits for the show event, when the sheet container is laid out.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                setupFullHeight(d);
            }
        });
        TextView titleTV = (TextView) dialog.findViewById(R.id.titleTV);
        EditText userET = (EditText) dialog.findViewById(R.id.userET);
        EditText userET1 = (EditText) dialog.findViewById(R.id.userET1);
        userRV = (RecyclerView) dialog.findViewById(R.id.userRV);
        ImageView closeIV = (ImageView) dialog.findViewById(R.id.ivClose);
        clearIV = (ImageView) dialog.findViewById(R.id.clearIV);
        ImageView backIV = (ImageView) dialog.findViewById(R.id.backIV);
        CardView searchCV = (CardView) dialog.findViewById(R.id.searchCV);
        RelativeLayout titleRL = (RelativeLayout) dialog.findViewById(R.id.titleRL);
        RelativeLayout userRL = (RelativeLayout) dialog.findViewById(R.id.userRL);
        sortIV1 = (ImageView) dialog.findViewById(R.id.sortIV1);
        sortIV2 = (ImageView) dialog.findViewById(R.id.sortIV2);
        okTV = (TextView) dialog.findViewById(R.id.okTV);
        BaseFunction.translateTextView(context, okTV, "SC000_lbl_Ok");
        // Both search fields take plain text and start each sentence with a capital letter.
        userET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        userET1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Resets any search text left from earlier use before the first page requests.
        searchText = "";
        clearIV.setVisibility(View.GONE);
        // There are three layouts. DCE full-screen shows the search card and raises the keyboard.
        // Other full-screen pickers show the search card only. Dialog mode shows a title row with
        // its own field, userET.
        if (isNotDialog && title.equals("DCE")) {
            userET1.setHint(search_hint);
            showKeyBoard(userET1);
            searchCV.setVisibility(View.VISIBLE);
            titleRL.setVisibility(View.GONE);
            userRL.setVisibility(View.GONE);
        } else if (isNotDialog) {
            userET1.setHint(search_hint);
            searchCV.setVisibility(View.VISIBLE);
            titleRL.setVisibility(View.GONE);
            userRL.setVisibility(View.GONE);
        } else {
            titleTV.setText(title);
            userET.setHint(search_hint);
            searchCV.setVisibility(View.GONE);
            titleRL.setVisibility(View.VISIBLE);
            userRL.setVisibility(View.VISIBLE);
        }
        userET.setTextColor(context.getResources().getColor(R.color.black));
        userET1.setTextColor(context.getResources().getColor(R.color.black));
        userRV.setLayoutManager(new LinearLayoutManager(context));
        searchList = new ArrayList<>();
        adapter = new SpinnerListAdapter<>();
        // Row events from SpinnerListAdapter come back here; they are not sent straight to the
        // caller.
        adapter.setListener(new SpinnerListAdapter.SpinnerListListener<T>() {
            @Override
            public void onClick(T mObj) {
                if (mObj instanceof Checklist) {
                    Checklist obj = (Checklist) mObj;
                    if (isNotDialog) {
                        userET1.setText(obj.getChecklistName());
                    } else {
                        userET.setText(obj.getChecklistName());
                    }
                } else if (mObj instanceof ActivityUsers) {
                    ActivityUsers obj = (ActivityUsers) mObj;
                    if (isNotDialog) {
                        userET1.setText(obj.getEmployeeName());
                    } else {
                        userET.setText(obj.getEmployeeName());
                    }
                } else if (mObj instanceof Entity) {
                    Entity obj = (Entity) mObj;
                    if (isNotDialog) {
                        // Entities show as name plus NIF in parentheses, for example "Acme
                        // (B123)".
                        userET1.setText(obj.getEntityName() + " (" + obj.getSEN_NIF() + ")");
                    } else {
                        userET.setText(obj.getEntityName() + " (" + obj.getSEN_NIF() + ")");
                    }
                } else if (mObj instanceof Lookup) {
                    Lookup obj = (Lookup) mObj;
                    // Picking a Lookup also asks for the next page while the list is short; with
                    // rCount 50 and 20 items held, pageIndex goes from 0 to 1 and page 1 is
                    // requested.
                    if (dialogList.size() < rCount) {
                        pageIndex = pageIndex + 1;
                        listener.lazyDownloadSpinner(0, pageIndex, null, adapter, searchText, isAscending);
                    }
                    if (isNotDialog) {
                        userET1.setText(obj.getDescription());
                    } else {
                        userET.setText(obj.getDescription());
                    }
                } else if (mObj instanceof com.drameno.proinspector.Enterprise.Object.Object) {
                    com.drameno.proinspector.Enterprise.Object.Object obj = (com.drameno.proinspector.Enterprise.Object.Object) mObj;
                    if (isNotDialog) {
                        // Object and EntityObjects items both show as address followed by name in
                        // parentheses.
                        userET1.setText(obj.getObjectAddress() + " (" + obj.getObjectName() + ")");
                    } else {
                        userET.setText(obj.getObjectAddress() + " (" + obj.getObjectName() + ")");
                    }
                } else if (mObj instanceof EntityObjects) {
                    EntityObjects obj = (EntityObjects) mObj;
                    if (isNotDialog) {
                        userET1.setText(obj.getObjectAddress() + " (" + obj.getObjectName() + ")");
                    } else {
                        userET.setText(obj.getObjectAddress() + " (" + obj.getObjectName() + ")");
                    }
                }
                if (listener != null) {
                    listener.onClick(mObj);
                }
                // The sheet closes after every single pick, whatever the type.
                dialog.dismiss();
            }

            @Override
            public void onCheckBox(T mObj, boolean isChecked) {
                if (listener != null) {
                    if (mObj instanceof ActivityUsers) {
                        ActivityUsers obj = (ActivityUsers) mObj;
                        if (isChecked) {
                            obj.setIsChecked(1);
                        } else {
                            obj.setIsChecked(0);
                        }
                    }
                }
            }

            @Override
            public void onSetName(SpinnerListAdapter.SpinnerListHolder<T> holder, T mObj) {
                if (listener != null) {
                    listener.onSetName(holder, mObj);
                }
            }
        });
        userRV.setAdapter(adapter);

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set right after dismiss, and the dismiss listener passes it to
                // onDismiss.
                dialog.dismiss();
                isClosedClicked = true;
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without setting isClosedClicked, so onDismiss receives false.
                dialog.dismiss();
            }
        });

        clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty title, the clear icon empties dialogList, which is the caller's
                // list, and shows the empty level view. Otherwise it empties userET1; that runs
                // the watcher and then refills with the full list.
                if (title.isEmpty()) {
                    dialogList.clear();
                    setAdapter((List) dialogList);
                    showKeyBoard(userET1);
                } else {
                    userET1.setText("");
                    setAdapter(dialogList, adapter, false, null);
                }
            }
        });
        userET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyBoard(userET);
            }
        });
        userET1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyBoard(userET1);
            }
        });
        // Next-page trigger: a downward scroll (dy > 0) that can no longer scroll down means the
        // end has been reached. Each such event while size < rCount raises pageIndex by one.
        userRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if ((!(dy <= 0)) && (!userRV.canScrollVertically(1))) {
                    if (dialogList.size() < rCount) {
                        pageIndex = pageIndex + 1;
                        listener.lazyDownloadSpinner(0, pageIndex, null, adapter, searchText, isAscending);
                    }
                }
            }
        });
        // In dialog mode, the search field's right-hand drawable works as a clear button.
        userET.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                // A touch counts as the clear button when its raw x lies within the drawable's
                // width from the field's right edge. The layout must give userET a right drawable,
                // or index 2 is null.
                if (event.getRawX() >= (userET.getRight() - userET.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    userET.setText("");
                    SpinnerListAdapter adapters = adapter;
                    setAdapter(dialogList, adapters, false, null);
                    // Returning true consumes the clearing touch. The other branch returns false,
                    // so focus and cursor handling still take place.
                    return true;
                } else {
                    // Show the keyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(userET, InputMethodManager.SHOW_IMPLICIT);

                }
                return false;
            }
        });
        userET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters at once; only the remote fallback inside onTextChangedET is
                // debounced.
                onTextChangedET(s, dialogList, adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done, Next and Search send the trimmed text to the caller at once, restart at
                // page 0 and skip the 800 ms wait.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence searchValue = userET.getText();
                    searchText = searchValue.toString().trim();
                    pageIndex = 0;
                    listener.lazyDownloadSpinner(0, pageIndex, null, adapter, searchValue.toString().trim(), isAscending);
                    return true;
                }
                return false;
            }
        });


        userET1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChangedET(s, dialogList, adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userET1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A new search always restarts at page 0. The request and searchText both use the
                // trimmed text, so later page requests match the first one.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence searchValue = userET1.getText();
                    searchText = searchValue.toString().trim();
                    pageIndex = 0;
                    listener.lazyDownloadSpinner(0, pageIndex, null, adapter, searchValue.toString().trim(), isAscending);
                    return true;
                }
                return false;
            }
        });


        // The first fill uses the same split as typing: DCE full-screen gets the level view, and
        // every other mode gets SpinnerListAdapter with the caller's pre-selection.
        if (isNotDialog && title.equals("DCE")) {
            setAdapter((List) dialogList);
        } else {
            setAdapter(dialogList, adapter, false, selectedList);
        }
        dialog.show();
        // The window size is set after show(). Full-screen modes take the whole window, and dialog
        // mode wraps its content.
        if (isNotDialog) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Removing the pending runnable keeps a debounced search from reaching the caller after
        // the sheet is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                listener.onDismiss(isClosedClicked);
            }
        });
        // Both sort icons do the same thing, so whichever one the current layout shows flips the
        // order.
        sortIV1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAscending) {
                    isAscending = false;
                } else {
                    isAscending = true;
                }
                sortingList();
            }
        });
        sortIV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAscending) {
                    isAscending = false;
                } else {
                    isAscending = true;
                }
                sortingList();
            }
        });
        // OK appears only for multi-select, which is the only mode that needs a confirm step.
        if (isMultiple) {
            okTV.setVisibility(View.VISIBLE);
        } else {
            okTV.setVisibility(View.GONE);
        }
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is cast to ActivityUsers, so multi-select lists must hold only
                // ActivityUsers. Each item's stored flag is reported through onSetChecked before
                // the sheet closes.
                for (int i = 0; i < dialogList.size(); i++) {
                    if (((ActivityUsers) dialogList.get(i)).getIsChecked() == 1) {
                        listener.onSetChecked(dialogList.get(i), true);
                    } else{
                        listener.onSetChecked(dialogList.get(i), false);
                    }
                }
                dialog.dismiss();
            }
        });
        // Sorting happens after the adapter already holds dialogList, which is the same object, so
        // the rows show the sorted order as they bind.
        collectionList(dialogList);
    }

    /**
     * Filters dialogList by the typed text and refreshes the rows. Blank text restores the full
     * list. An empty match schedules a remote search.
     */
    public void onTextChangedET(CharSequence s, List<T> dialogList, SpinnerListAdapter adapter) {
        // Whitespace-only text counts as empty. searchText then takes the raw text, spaces
        // included, while every other path stores the trimmed text.
        if (s.toString().trim().isEmpty()) {
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }
            searchList = new ArrayList<>();
            clearIV.setVisibility(View.GONE);
            searchText = s.toString();
            if (isNotDialog && title.equals("DCE")) {
                setAdapter((List) dialogList);
            } else {
                setAdapter(dialogList, adapter, false, null);
            }
        } else {
            clearIV.setVisibility(View.VISIBLE);
            // The DCE level list matches on description only, and its result is not kept in
            // searchList and never falls back to a remote search.
            if (isNotDialog && title.equals("DCE")) {
                ArrayList<ChecklistConfiguration> arrayList = new ArrayList<>();
                for (int i = 0; i < dialogList.size(); i++) {
                    ChecklistConfiguration obj = (ChecklistConfiguration) dialogList.get(i);
                    // Each test passes the typed text and a lower-cased field to
                    // InspectionHelper.containsIgnoringCase. Every field tested must be non-null,
                    // since it is lower-cased first.
                    if (InspectionHelper.containsIgnoringCase(s, obj.getDescription().toLowerCase())) {
                        arrayList.add(obj);
                    }
                }
                setAdapter(arrayList);
            } else {
                ArrayList<T> arrayList = new ArrayList<>();
                for (int i = 0; i < dialogList.size(); i++){
                    if (dialogList.get(i) instanceof Checklist) {
                        Checklist entity = (Checklist) dialogList.get(i);
                        if (entity != null) {
                            if (InspectionHelper.containsIgnoringCase(s, entity.getChecklistName().toLowerCase())) {
                                arrayList.add(dialogList.get(i));
                            }
                        }
                    }else  if (dialogList.get(i) instanceof ActivityUsers) {
                        ActivityUsers obj = (ActivityUsers) dialogList.get(i);
                        if (obj != null) {
                            if (InspectionHelper.containsIgnoringCase(s, obj.getEmployeeName().toLowerCase())) {
                                arrayList.add(dialogList.get(i));
                            }
                        }
                    } else if (dialogList.get(i) instanceof Entity) {
                        Entity entity = (Entity) dialogList.get(i);
                        if (entity != null) {
                            // An entity matches on its name or its NIF.
                            if (InspectionHelper.containsIgnoringCase(s, entity.getEntityName().toLowerCase()) || InspectionHelper.containsIgnoringCase(s, entity.getSEN_NIF().toLowerCase())) {
                                arrayList.add(dialogList.get(i));
                            }
                        }
                    } else if (dialogList.get(i) instanceof Lookup) {
                        Lookup lookup = (Lookup) dialogList.get(i);
                        if (lookup != null) {
                            if (InspectionHelper.containsIgnoringCase(s, lookup.getDescription().toLowerCase())) {
                                arrayList.add(dialogList.get(i));
                            }
                        }
                    } else if (dialogList.get(i) instanceof com.drameno.proinspector.Enterprise.Object.Object) {
                        com.drameno.proinspector.Enterprise.Object.Object object = (com.drameno.proinspector.Enterprise.Object.Object) dialogList.get(i);
                        if (object != null) {
                            // Objects match on name, address, asset number, NIF or CUI id.
                            // EntityObjects below match on name, address or any of labels 1 to 6.
                            if (InspectionHelper.containsIgnoringCase(s, object.getObjectName().toLowerCase())|| InspectionHelper.containsIgnoringCase(s, object.getObjectAddress().toLowerCase())|| InspectionHelper.containsIgnoringCase(s, object.getObjectAssetNumber().toLowerCase())|| InspectionHelper.containsIgnoringCase(s, object.getNIF().toLowerCase())|| InspectionHelper.containsIgnoringCase(s, object.getCUIId().toLowerCase())) {
                                arrayList.add(dialogList.get(i));
                            }
                        }
                    }else if (dialogList.get(i) instanceof EntityObjects) {
                        EntityObjects object = (EntityObjects) dialogList.get(i);
                        if (object != null) {
                            if (InspectionHelper.containsIgnoringCase(s, object.getObjectName().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectAddress().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectLabel1().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectLabel2().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectLabel3().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectLabel4().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectLabel5().toLowerCase())||
                                    InspectionHelper.containsIgnoringCase(s, object.getObjectLabel6().toLowerCase())) {
                                arrayList.add(dialogList.get(i));
                            }
                        }
                    }
                }
                // No local match starts the remote fallback. A runnable already pending is
                // replaced, so typing "a" then "ab" within 800 ms sends only "ab", 800 ms after
                // the second key.
                if(arrayList.isEmpty()){
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            searchText = s.toString().trim();
                            pageIndex = 0;
                            listener.lazyDownloadSpinner(0, pageIndex, null, adapter, s.toString().trim(), isAscending);
                        }
                    };
                    handler.postDelayed(searchRunnable, DEBOUNCE_DELAY);
                }
                // searchList is set even when it is empty, so sortingList then falls back to the
                // full list.
                searchList = arrayList;
                setAdapter(arrayList, adapter, false, null);
            }
        }
    }

    /**
     * Context.getDrawable(int) needs API 21, and the lint warning for that is suppressed here.
     */
    @SuppressLint("NewApi")
    private void sortingList() {
        if (isAscending) {
            sortIV1.setImageDrawable(context.getDrawable(R.drawable.ic_sort_asc));
            sortIV2.setImageDrawable(context.getDrawable(R.drawable.ic_sort_asc));
        } else {
            sortIV1.setImageDrawable(context.getDrawable(R.drawable.ic_sort_des));
            sortIV2.setImageDrawable(context.getDrawable(R.drawable.ic_sort_des));
        }
        // A filtered result is sorted in place of the full list. collectionList either re-sorts
        // it (ascending) or reverses it (descending).
        if (searchList.size() > 0) {
            // A list is re-ordered in place and handed back to the same adapter, so the
            // RecyclerView keeps its adapter and only rebinds.
            collectionList(searchList);
            if (adapter != null) {
                setAdapter(searchList, adapter, true, null);
            }
        } else if (list.size() > 0) {
            collectionList(list);
            if (adapter != null) {
                setAdapter(list, adapter, true, null);
            }
        }
    }
    
    /**
     * Sorts only when the first item is an Entity, EntityObjects, Lookup or Checklist; other types
     * keep their order. Every item is cast to the first item's type.
     */
    private void collectionList(List<T> dialogList) {
        if ((dialogList.size() > 0)) {
            if (dialogList.get(0) instanceof Entity) {
                if (isAscending) {
                    // The order comes from CompleteScreenHelper.compareEntityName, which is given
                    // the second item and the first item's lower-cased name.
                    Collections.sort((ArrayList) dialogList, new Comparator<Entity>() {
                        @Override
                        public int compare(Entity date1, Entity date2) {
                            //---- Sorting by entity Name.
                            return CompleteScreenHelper.compareEntityName(date2, date1.getEntityName().toLowerCase());
                        }
                    });
                } else {
                    // Descending only reverses the current order, so it depends on the list
                    // already being ascending. Starting from [b,a,c], ascending gives [a,b,c],
                    // descending gives [c,b,a], and ascending sorts again.
                    Collections.reverse(dialogList);
                }
                // After ordering, the first entity whose id is "-1" or "0" is moved to the top.
                // [A, B, Z(id 0)] becomes [Z, A, B], and only one such item is moved because of
                // the break.
                for (int i = 0; i < dialogList.size(); i++){
                    if (((Entity) dialogList.get(i)).getEntityId().equalsIgnoreCase("-1")||((Entity) dialogList.get(i)).getEntityId().equalsIgnoreCase("0")) {
                        Entity first = (Entity) dialogList.get(i);
                        dialogList.remove(i);
                        dialogList.add(0, (T) first);
                        break;
                    }
                }
            }else if (dialogList.get(0) instanceof EntityObjects) {
                if (isAscending) {
                    Collections.sort((ArrayList) dialogList, new Comparator<EntityObjects>() {
                        @Override
                        public int compare(EntityObjects date1, EntityObjects date2) {
                            int result = date1.getObjectName().toLowerCase().compareTo(date2.getObjectName().toLowerCase());
                            if (result == 0) {
                                // If object names are the same, compare by object label 3
                                result = date1.getObjectLabel3().compareTo(date2.getObjectLabel3());
                            }
                            return result;
                        }
                    });
                } else {
                    Collections.reverse(dialogList);
                }
                for (int i = 0; i < dialogList.size(); i++){
                    // Ids are strings here, compared without case; only an id of "0" moves to the
                    // top.
                    if (((EntityObjects) dialogList.get(i)).getObjectId().equalsIgnoreCase("0")) {
                        EntityObjects first = (EntityObjects) dialogList.get(i);
                        dialogList.remove(i);
                        dialogList.add(0, (T) first);
                        break;
                    }
                }
            } else if (dialogList.get(0) instanceof Lookup) {
                if (isAscending) {
                    Collections.sort((ArrayList) dialogList, new Comparator<Lookup>() {

                        @Override
                        public int compare(Lookup p1, Lookup p2) {
                            return p1.getDescription().toLowerCase().compareTo(p2.getDescription().toLowerCase());
                        }
                    });
                } else {
                    Collections.reverse(dialogList);
                }
                for (int i = 0; i < dialogList.size(); i++){
                    // Lookup and Checklist ids are numbers, and the first item with id 0 moves to
                    // the top.
                    if (((Lookup) dialogList.get(i)).getLookupId() == 0) {
                        Lookup first = (Lookup) dialogList.get(i);
                        dialogList.remove(i);
                        dialogList.add(0, (T) first);
                        break;
                    }
                }
            } else if (dialogList.get(0) instanceof Checklist) {
                if (isAscending) {
                    Collections.sort((ArrayList) dialogList, new Comparator<Checklist>() {
                        @Override
                        public int compare(Checklist p1, Checklist p2) {
                            return p1.getChecklistName().toLowerCase().compareTo(p2.getChecklistName().toLowerCase());
                        }
                    });
                } else {
                    Collections.reverse(dialogList);
                }
                for (int i = 0; i < dialogList.size(); i++){
                    if (((Checklist) dialogList.get(i)).getChecklistId() == 0) {
                        Checklist first = (Checklist) dialogList.get(i);
                        dialogList.remove(i);
                        dialogList.add(0, (T) first);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Every list refresh goes through here. notifyDataSetChanged rebinds every row without item
     * animations, and groupData is not read.
     */
    private void setAdapter(List<T> dialogList, SpinnerListAdapter adapter, boolean groupData, List<Integer> selectedList) {
        adapter.setList(dialogList, isMultiple,selectedList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used in DCE mode: hides the sort icons and puts a fresh LevelAdapter on the RecyclerView on
     * every call, keystrokes included. In this mode, only a level-layout tap reaches the caller.
     */
    private void setAdapter(List<ChecklistConfiguration> dialogList) {

        sortIV1.setVisibility(View.GONE);
        sortIV2.setVisibility(View.GONE);
        List<ChecklistConfiguration> checklistConfigurations = new ArrayList<>();
        LevelAdapter levelAdapter = new LevelAdapter();
        levelAdapter.setAdapterDetails(0L, dialogList, false, false, true, true, false, false, false, false, false, false, 0,
                new LevelAdapter.ExecutionScreenInterface() {
                    @Override
                    public void onChangeQuestionAgreeDisagree(ChecklistConfiguration ccObj, int position, boolean isAgree) {

                    }

                    @Override
                    public void onClickNC(ChecklistConfiguration ccObj, int position, int parent_position, int answerId) {
                    }

                    @Override
                    public void onClickRepeat(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, int position, boolean isShowRepeat, int answerId, int type) {
                    }

                    @Override
                    public void onClickTransaction(ChecklistConfiguration ccObj, int position) {
                    }

                    @Override
                    public void onClickRepeatLevel(ChecklistConfiguration ccObj, int type, boolean isShowRepeat, int position, int clickType) {
                    }

                    @Override
                    public void onClickQuestionOptions(ChecklistConfiguration ccObj, int position, boolean isFromINA, int parent_position, View answerView) {
                    }

                    @Override
                    public void onClickLevelLayout(ChecklistConfiguration ccObj, int position, boolean isLevelHeader, boolean isLevelLayout) {
                        if (listener != null) {
                            // From the execution screen, each tap is reported, but the sheet
                            // closes only from the second tap on. Elsewhere, one tap reports the
                            // level and closes the sheet.
                            if (isFromExeScreen) {
                                listener.onClick((T) ccObj);
                                if(isLevelClicked){
                                    dialog.dismiss();
                                }else{
                                    isLevelClicked = true;
                                }
                            }else{
                                listener.onClick((T) ccObj);
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onClickComments(ChecklistConfiguration ccObj, int type, int parent_position, int answerId) {
                    }

                    @Override
                    public void onRadioButtonClicked(ChecklistConfiguration ccObj, int type, int position, int answerId) {
                    }

                    @Override
                    public void onClickBOM(ChecklistConfiguration ccObj, int type, int parent_position, int answerId) {

                    }

                    @Override
                    public void onClickImage(ChecklistConfiguration ccObj, int serial, int parent_position, int answerId) {

                    }

                    @Override
                    public void onClickAddImage(ChecklistConfiguration ccObj, int type, boolean isQuestion, int parent_position, int answerId, int imageType, boolean isShowConditionValue, int serial) {

                    }

                    @Override
                    public void onClickFreeText(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, TextView freeTV, String freeTextAnswer, int position, int parent_position, int answerId, int type, LevelAdapter.ExecutionScreenInterface listener) {
                    }

                    @Override
                    public void onClickFormulaFreeText(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, TextView freeTV, String freeTextAnswer, int position, int parent_position, int type, int anserId, LevelAdapter.ExecutionScreenInterface listener) {
                    }

                    @Override
                    public void onClickFormulaCalculate(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, String freeTextAnswer, int position, int parent_position, int type) {
                    }

                    @Override
                    public void onClickLocationMap(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, EditText freeTV, String freeTextAnswer, int position, int parent_position, int answerId, int type, ImageButton pincode, LevelAdapter.ExecutionScreenInterface listener) {
                    }

                    @Override
                    public void onClickAddTemplate(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, int serial, int parent_position, String freeTextAnswer, double multipleTemplate, int type, boolean isShowTemplateValue, int answerId, boolean isTemplateCount, String checkListGuId) {

                    }

                    @Override
                    public void onChangesAnswer(ChecklistConfiguration ccObj, ChecklistConfiguration newCCObj, int type, int parent_position, String freeTextAnswer, double multipleTemplate, int freeTextPosition, boolean isShowTemplateValue, int answerId, boolean isSetAnswer, String checkListGuId) {

                    }
                }, false, InspectionSQLAdapter.getInstance(context), "", 0L);
        userRV.setAdapter(levelAdapter);
    }

    /**
     * Asks for the soft keyboard with SHOW_IMPLICIT. The input method manager may ignore the
     * request when the field does not have focus.
     */
    private void showKeyBoard(EditText edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
    }

}
