/*
 * Shows a bottom sheet picker over a caller-supplied list of domain objects, with a search field,
 * sort toggles, lazy paging and optional multi-select. The constructor stores its options and
 * calls showDialog at once, which inflates the sheet, wires every listener, fills the adapter and
 * shows it. Typed or submitted text goes through onTextChangedET, which filters locally by each
 * element type's display text or hands the query to the listener's lazyDownload; scrolling to the
 * bottom asks the listener for the next page. The fields list, searchList, isAscending and
 * pageIndex are shared by the filter, sort, paging and OK handlers. When isNotDialog is set and
 * the title is "DCE", rows are ChecklistConfiguration items drawn by a LevelAdapter; otherwise a
 * UserListAdapter draws them.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drameno.proinspector.ChangeUser.model.ChangeUser;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjects;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.LevelAdapter;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Vertical;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * T is never bounded; each behaviour that depends on the element type checks the runtime class
 * with instanceof, usually only on the first element of the list.
 */
public class CustomAutoCompleteView<T> {
    private Context context;
    /**
     * Draws every mode except the DCE list; it is created in showDialog and is the adapter handed
     * to lazyDownload, so loaded pages go into it.
     */
    private UserListAdapter adapter;
    /**
     * Receives row binding, row clicks, checked states on OK, page and search requests, and the
     * dismiss notice.
     */
    private AutoCompleteInterface<T> listener;
    private RecyclerView userRV;
    private TextView okTV;
    private BottomSheetDialog dialog;
    private ImageView sortIV1, sortIV2, clearIV;
    /**
     * Flipped by either sort icon and passed to lazyDownload, so both paging and search requests
     * carry the current order.
     */
    private boolean isAscending = true;
    /**
     * Set only by the close icon and handed to onDismiss, which lets the caller tell the close
     * icon apart from the back icon, a row click or OK.
     */
    private boolean isClosedClicked = false;
    private String title;
    /**
     * Held by reference, not copied: sorting reverses and reorders it in place, and the clear icon
     * can empty it. Its size is compared with recordCount to decide whether another page is
     * requested.
     */
    private List<T> list;
    private boolean isNotDialog, isShowHiddenResponses, isMultiple;
    /**
     * Passed to the adapter only for the first fill in showDialog; every later refresh passes
     * null.
     */
    private List<Integer> selectedList;
    /**
     * pageIndex starts at 0 and rises by one for each bottom-of-list request; searches always ask
     * for page 0 and leave this counter as it is. recordCount is the total that paging stops at.
     */
    private int pageIndex = 0, recordCount;
    /**
     * Forwarded unchanged as the objectID argument of lazyDownload.
     */
    private int value;
    /**
     * Holds the current filtered rows; when it is non-empty the sort handlers reorder it instead
     * of list. It is reset to empty whenever the query becomes blank.
     */
    private List<T> searchList;
    /**
     * isFromExeScreen only changes whether a DCE row click closes the sheet; startWithFilterAllow
     * switches Lookup matching from the helper's contains test to a prefix test.
     */
    private boolean isFromExeScreen, startWithFilterAllow ;

    /*
    This Sheet can be used in activity as List with search bar
    Depending upon variable isNotDialog
    isNotDialog = false : List will show as dialog
    isNotDialog = true : List will show as list with search bar
    @title : can have any name
    @hint : will be shown in search bar text field
    @selectedList : List needed check and uncheck item
    */
    public CustomAutoCompleteView(Context context, String title, final String hint, List<T> list, boolean isNotDialog, boolean isShowHiddenResponses, boolean isMultiple, List<Integer> selectedList, boolean isFromExeScreen, int recordCount, int value, boolean startWithFilterAllow, AutoCompleteInterface listener) {
        // Every field is assigned before showDialog runs, because the views and callbacks it wires
        // read title, isNotDialog, isMultiple, selectedList, recordCount and value.
        this.context = context;
        this.listener = listener;
        this.isNotDialog = isNotDialog;
        this.title = title;
        this.isShowHiddenResponses = isShowHiddenResponses;
        this.list = list;
        this.isMultiple = isMultiple;
        this.selectedList = selectedList;
        this.isFromExeScreen = isFromExeScreen;
        this.recordCount = recordCount;
        this.value = value;
        this.startWithFilterAllow= startWithFilterAllow;
        // Building the object is what displays the sheet; there is no separate show call.
        showDialog(list, hint);
    }

    /**
     * Sorts the given list in place, ascending and case-insensitive, by a key picked from the
     * runtime type of its first element; a list whose first element is of any other type is left
     * as it is. The list must be an ArrayList at runtime because of the cast.
     */
    private void collectionList(final List<T> list) {

        // An empty list is skipped. Since only the first element picks the comparator, every
        // element must be of that same type or the comparator's cast fails.
        if (list.size() > 0) {
            if (list.get(0) instanceof Entity) {
                Collections.sort((ArrayList) list, new Comparator<Entity>() {
                    public int compare(Entity entity, Entity entity1) {
                        // Only entity names are trimmed before comparing, so " beta" and "Alpha"
                        // compare as "beta" and "alpha" and give Alpha, beta.
                        return entity.getEntityName().toLowerCase().trim().compareTo((entity1.getEntityName().toLowerCase().trim()));
                    }
                });

            } else if (list.get(0) instanceof EntityObjects) {
                Collections.sort((ArrayList) list, new Comparator<EntityObjects>() {
                    public int compare(EntityObjects obj1, EntityObjects obj2) {
                        return obj1.getObjectName().toLowerCase().compareTo(obj2.getObjectName().toLowerCase());
                    }
                });

            } else if (list.get(0) instanceof Lookup) {
                Collections.sort((ArrayList) list, new Comparator<Lookup>() {
                    public int compare(Lookup lookup1, Lookup lookup2) {
                        return lookup1.getDescription().toLowerCase().compareTo(lookup2.getDescription().toLowerCase());
                    }
                });

            } else if (list.get(0) instanceof Checklist) {
                Collections.sort((ArrayList) list, new Comparator<Checklist>() {
                    public int compare(Checklist checklist1, Checklist checklist2) {
                        return checklist1.getChecklistName().toLowerCase().compareTo(checklist2.getChecklistName().toLowerCase());
                    }
                });

            } else if (list.get(0) instanceof BillOfMaterials) {
                Collections.sort((ArrayList) list, new Comparator<BillOfMaterials>() {
                    public int compare(BillOfMaterials material1, BillOfMaterials material2) {
                        // Bills of materials are ordered by UNSPSC code, while the search filter
                        // and the click handler use their description.
                        return material1.getUNSPSCCode().toLowerCase().compareTo(material2.getUNSPSCCode().toLowerCase());
                    }
                });

            } else if (list.get(0) instanceof String) {
                Collections.sort((ArrayList) list, new Comparator<String>() {
                    public int compare(String type1, String type2) {
                        return type1.toLowerCase().compareTo((type2.toLowerCase()));
                    }
                });
            }
        }
    }

    /**
     * Refreshes the rows for a query. Blank text restores the full list; in DCE list mode
     * descriptions are filtered into a LevelAdapter; otherwise each element is matched by its
     * type's display text, and the listener is asked for results when nothing matched or when the
     * search was submitted.
     */
    private void onTextChangedET(CharSequence charSequence, List<T> list, UserListAdapter adapter, boolean isSearchCalled) {
        // Whitespace-only text counts as empty, so typing "   " shows the full list again and
        // hides the clear icon.
        if (charSequence.toString().trim().isEmpty()) {
            searchList = new ArrayList<>();
            clearIV.setVisibility(View.GONE);
            // DCE list mode goes through the LevelAdapter overload of setAdapter; the raw List
            // cast lets the T list pass as ChecklistConfiguration items.
            if (isNotDialog && title.equals("DCE"))
                setAdapter((List) list);
            else
                setAdapter(list, adapter, false, null);

        } else {
            clearIV.setVisibility(View.VISIBLE);
            if (isNotDialog && title.equals("DCE")) {
                // The DCE result is never stored in searchList; that mode's adapter hides the sort
                // icons, so no sort reads it.
                ArrayList<ChecklistConfiguration> filteredList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ChecklistConfiguration checklistConfiguration = (ChecklistConfiguration) list.get(i);
                    // Items with a null description are skipped rather than matched; the
                    // description is lowercased before the helper check.
                    if (checklistConfiguration.getDescription() != null && InspectionHelper.containsIgnoringCase(charSequence, checklistConfiguration.getDescription().toLowerCase()))
                        filteredList.add(checklistConfiguration);
                }
                setAdapter(filteredList);

            } else {
                // Elements whose runtime type is none of the listed classes never match and so
                // never reach filteredList.
                ArrayList<T> filteredList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof Checklist) {
                        Checklist checklist = (Checklist) list.get(i);
                        if (checklist != null && InspectionHelper.containsIgnoringCase(charSequence, checklist.getChecklistName().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof ActivityUsers) {
                        ActivityUsers activityUsers = (ActivityUsers) list.get(i);
                        if (activityUsers != null && InspectionHelper.containsIgnoringCase(charSequence, activityUsers.getEmployeeName().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof Entity) {
                        Entity entity = (Entity) list.get(i);
                        if (entity != null && InspectionHelper.containsIgnoringCase(charSequence, entity.getEntityName().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof Lookup) {
                        Lookup lookup =(Lookup) list.get(i);
                        // With prefix matching, the query "ab" matches "Abc" but not "Cab";
                        // without it the helper decides using the lowercased description.
                        if (startWithFilterAllow) {
                            if (lookup != null && lookup.getDescription().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredList.add(list.get(i));
                            }
                        } else {
                            if (lookup != null && InspectionHelper.containsIgnoringCase(charSequence, lookup.getDescription().toLowerCase())) {
                                filteredList.add(list.get(i));
                            }
                        }
                    } else if (list.get(i) instanceof com.drameno.proinspector.Enterprise.Object.Object) {
                        com.drameno.proinspector.Enterprise.Object.Object object =(com.drameno.proinspector.Enterprise.Object.Object)list.get(i);
                        if (object != null && InspectionHelper.containsIgnoringCase(charSequence, object.getObjectName().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof BillOfMaterials) {
                        BillOfMaterials billOfMaterials =(BillOfMaterials) list.get(i);
                        if (billOfMaterials != null && InspectionHelper.containsIgnoringCase(charSequence, billOfMaterials.getDescription().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof String) {
                        String string =(String) list.get(i);
                        if (string != null && InspectionHelper.containsIgnoringCase(charSequence, string.toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof Vertical) {
                        // Verticals and enterprises are matched on toString, which is also the
                        // text written into the field when one is clicked.
                        Vertical vertical = (Vertical) list.get(i);
                        if (vertical != null && InspectionHelper.containsIgnoringCase(charSequence, vertical.toString().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof Enterprise) {
                        Enterprise enterprise = (Enterprise) list.get(i);
                        if (enterprise != null && InspectionHelper.containsIgnoringCase(charSequence, enterprise.toString().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    } else if (list.get(i) instanceof ChangeUser) {
                        ChangeUser changeUser = (ChangeUser) list.get(i);
                        if (changeUser != null && InspectionHelper.containsIgnoringCase(charSequence, changeUser.getEmployeeName().toLowerCase())) {
                            filteredList.add(list.get(i));
                        }
                    }

                }

                //Asking the listener to load results when nothing matched locally or the search was submitted
                if (filteredList.isEmpty() || isSearchCalled) {
                    // Local matches are thrown away here, so the rows shown come only from what
                    // the listener loads. The listener is asked only when the full list holds at
                    // least one item, whose first item is passed along. The search goes out as page
                    // 0 with trimmed text and isSearchCalled true.
                    filteredList.clear();
                    // On an empty full list the request is skipped, so the rows stay empty.
                    if (!list.isEmpty()) {
                        T u = list.get(0);
                        listener.lazyDownload(value, 0, u, adapter, charSequence.toString().trim(), isAscending, true);
                    }
                }
                // After a fallback this is an empty list. For example, typing "zz" with no local
                // match clears the rows, calls lazyDownload with "zz" for page 0, and leaves
                // searchList empty, so a sort click then reorders the full list.
                searchList = filteredList;
                setAdapter(filteredList, adapter, false, null);
            }
        }
    }

    /**
     * Hands the rows and any preselection to the adapter and redraws every row with
     * notifyDataSetChanged; the isSortCalled argument is not read here.
     */
    private void setAdapter(List<T> list, final UserListAdapter adapter, boolean isSortCalled, List<Integer> selectedList) {
        adapter.setList(list, isMultiple, selectedList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs from the OnShowListener because the sheet's design_bottom_sheet container is only there
     * once the dialog is shown. It sets the container to 95% of the window height and expands it,
     * so the sheet does not open at its peek height.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        int windowHeight = getWindowHeight();
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // Without layout params the height is left as it is, but the sheet is still forced to the
        // expanded state.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
            bottomSheet.setLayoutParams(layoutParams);
        }
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The context must be an Activity, since the window manager is reached through that cast.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The result is truncated by the int cast: 2000 px gives 1900, and 1999 px gives 1899.05,
        // stored as 1899.
        return (int) (displayMetrics.heightPixels * .95);
    }

    /**
     * Inflates user_list_dialog, picks which search field and header show for the mode, creates
     * the adapter and wires its callbacks, then adds the scroll, clear, touch, text, editor, sort,
     * OK and dismiss listeners around showing the sheet.
     */
    private void showDialog(final List<T> list, String hint) {

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.user_list_dialog);
        // The full-height setup waits for onShow because the sheet container is only sized once
        // shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                setupFullHeight(bottomSheetDialog);
            }
        });

        TextView titleTV = (TextView) dialog.findViewById(R.id.titleTV);
        // userET sits in the title row used in dialog mode and userET1 in the search card used in
        // list mode; both get the same watchers, so either one drives the same filter.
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

        //translate
        BaseFunction.translateTextView(context, okTV, "SC000_lbl_Ok");

        userET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        userET1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // The clear icon stays hidden until onTextChangedET sees non-blank text.
        clearIV.setVisibility(View.GONE);

        // Only DCE list mode asks for the keyboard at once; the plain list mode waits for a tap on
        // the field.
        if (isNotDialog && title.equals("DCE")) {
            userET1.setHint(hint);
            showKeyBoard(userET1);
            searchCV.setVisibility(View.VISIBLE);
            titleRL.setVisibility(View.GONE);
            userRL.setVisibility(View.GONE);

        } else if (isNotDialog) {
            userET1.setHint(hint);
            searchCV.setVisibility(View.VISIBLE);
            titleRL.setVisibility(View.GONE);
            userRL.setVisibility(View.GONE);

        } else {
            // Dialog mode shows the title row with userET and hides the search card.
            titleTV.setText(title);
            userET.setHint(hint);
            searchCV.setVisibility(View.GONE);
            titleRL.setVisibility(View.VISIBLE);
            userRL.setVisibility(View.VISIBLE);
        }

        userET.setTextColor(context.getResources().getColor(R.color.black));
        userET1.setTextColor(context.getResources().getColor(R.color.black));

        userRV.setLayoutManager(new LinearLayoutManager(context));
        // Starting empty makes the first sort click act on the full list.
        searchList = new ArrayList<>();

        adapter = new UserListAdapter<T>();
        adapter.setListener(new UserListAdapter.UserListListener() {
            @Override
            public void onSetName(UserListAdapter.UserListHolder holder, Object u) {
                if (listener != null)
                    listener.onSetName(holder, (T) u);
            }

            @Override
            public void onCheckBox(Object u, boolean isChecked) {
                if (listener != null && u instanceof ActivityUsers) {
                    ActivityUsers activityUsers = (ActivityUsers) u;
                    if (isChecked) activityUsers.setIsChecked(1);
                    else activityUsers.setIsChecked(0);
                }
            }

            @Override
            public void onClick(Object u) {
                if (u instanceof Checklist) {
                    Checklist checklist = (Checklist) u;
                    if (isNotDialog) {
                        userET1.setText(checklist.getChecklistName());
                    } else {
                        userET.setText(checklist.getChecklistName());
                    }

                } else if (u instanceof ActivityUsers) {
                    ActivityUsers activityUsers = (ActivityUsers) u;
                    // isNotDialog picks the field: userET1 in list mode, userET in dialog mode,
                    // matching the field shown by the earlier setup.
                    if (isNotDialog) {
                        userET1.setText(activityUsers.getEmployeeName());
                    } else {
                        userET.setText(activityUsers.getEmployeeName());
                    }

                } else if (u instanceof Entity) {
                    Entity entity = (Entity) u;
                    if (isNotDialog) {
                        userET1.setText(entity.getEntityName());
                    } else {
                        userET.setText(entity.getEntityName());
                    }

                } else if (u instanceof Lookup) {
                    Lookup lookup = (Lookup) u;
                    if (isNotDialog) {
                        userET1.setText(lookup.getDescription());
                    } else {
                        userET.setText(lookup.getDescription());
                    }

                } else if (u instanceof com.drameno.proinspector.Enterprise.Object.Object) {
                    com.drameno.proinspector.Enterprise.Object.Object object = (com.drameno.proinspector.Enterprise.Object.Object) u;
                    if (isNotDialog) {
                        userET1.setText(object.getObjectName());
                    } else {
                        userET.setText(object.getObjectName());
                    }

                } else if (u instanceof BillOfMaterials) {
                    BillOfMaterials billOfMaterials = (BillOfMaterials) u;
                    if (isNotDialog) {
                        userET1.setText(billOfMaterials.getDescription());
                    } else {
                        userET.setText(billOfMaterials.getDescription());
                    }

                } else if (u instanceof String) {
                    String string = (String) u;
                    if (isNotDialog) {
                        userET1.setText(string);
                    } else {
                        userET.setText(string);
                    }

                } else if (u instanceof Vertical) {
                    Vertical vertical = (Vertical) u;
                    if (isNotDialog) {
                        userET1.setText(vertical.toString());
                    } else {
                        userET.setText(vertical.toString());
                    }

                } else if (u instanceof Enterprise) {
                    Enterprise enterprise = (Enterprise) u;
                    if (isNotDialog) {
                        userET1.setText(enterprise.toString());
                    } else {
                        userET.setText(enterprise.toString());
                    }

                } else if (u instanceof ChangeUser) {
                    ChangeUser changeUser = (ChangeUser) u;
                    if (isNotDialog) {
                        userET1.setText(changeUser.getEmployeeName());
                    } else {
                        userET.setText(changeUser.getEmployeeName());
                    }

                }

                if (listener != null) {
                    listener.onClick((T) u);
                }
                // A row click closes without setting isClosedClicked, so onDismiss gets false
                // unless the close icon was used earlier.
                dialog.dismiss();
            }
        });

        userRV.setAdapter(adapter);

        userRV.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can start a page request.
                if (dy > 0) {
                    // A page is asked for only while fewer items than recordCount are held and the
                    // list cannot scroll further down. With recordCount 50 and 20 items at the
                    // bottom, page 1 is requested, with an empty search text even when a query is
                    // typed.
                    if (list.size() < recordCount && !recyclerView.canScrollVertically(1)) {
                        T u = list.get(0);
                        // ChangeUser items are left out here and never trigger paging.
                        if (u instanceof Lookup || u instanceof Entity || u instanceof com.drameno.proinspector.Enterprise.Object.Object || u instanceof Checklist || u instanceof ActivityUsers || u instanceof BillOfMaterials
                                || u instanceof String || u instanceof Vertical || u instanceof Enterprise) {
                            pageIndex = pageIndex + 1;
                            listener.lazyDownload(value, pageIndex, u, adapter, "", isAscending, false);
                        }
                    }
                }
            }
        });

        // The close icon differs from the back icon only in setting isClosedClicked for onDismiss.
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isClosedClicked = true;
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty title the caller's list itself is emptied and the empty list is
                // shown through the LevelAdapter overload; otherwise only userET1 is cleared and
                // the full list reshown, and clearing the text also runs the watcher, which resets
                // searchList.
                if (title.isEmpty()) {
                    list.clear();
                    setAdapter((List) list);
                    showKeyBoard(userET1);
                } else {
                    userET1.setText("");
                    setAdapter(list, adapter, false, null);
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

        userET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                // A touch within the right drawable's width from the field's right edge clears the
                // text: with right 1000 and a 60 px icon, rawX 940 or more clears. Returning true
                // consumes that touch.
                if (event.getRawX() >= (userET.getRight() - userET.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    userET.setText("");
                    setAdapter(list, adapter, false, null);
                    return true;
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(userET, InputMethodManager.SHOW_IMPLICIT);

                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement after the keyboard request.
                return false;
            }
        });

        userET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires on every change, including setText from a row click or the clear icon, not
                // only on typing.
                onTextChangedET(charSequence, list, adapter, false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userET1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                onTextChangedET(charSequence, list, adapter, false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done, Next and Search all submit; returning true stops the keyboard's default
                // action. Blank text still takes the empty path and sends no request.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //Submitted search always asks the listener for results
                    String search = textView.getText().toString().trim();
                    onTextChangedET(search, list, adapter, true);
                    return true;
                }
                return false;
            }
        });

        userET1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //Submitted search always asks the listener for results
                    String search = textView.getText().toString().trim();
                    onTextChangedET(search, list, adapter, true);
                    return true;
                }
                return false;
            }
        });

        // The only fill that passes selectedList, so preselection applies to the first display
        // alone.
        if (isNotDialog && title.equals("DCE"))
            setAdapter((List) list);
        else
            setAdapter(list, adapter, false, selectedList);

        // The window layout is set after show; list mode fills the screen and dialog mode wraps
        // its content height, while onShow separately sizes the sheet itself.
        dialog.show();
        if (isNotDialog)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Fires for every way the sheet closes, so the caller hears about row clicks and OK as
        // well as the icons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss(isClosedClicked);
            }
        });


        // Both sort icons flip the same flag and run the same sort, so they stay in step.
        sortIV1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAscending) isAscending = false;
                else isAscending = true;
                sortingList();
            }
        });

        sortIV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAscending) isAscending = false;
                else isAscending = true;
                sortingList();
            }
        });

        // OK is offered only for multiple choice, where a row click alone would report just one
        // item.
        if (isMultiple) {
            okTV.setVisibility(View.VISIBLE);
        } else {
            okTV.setVisibility(View.GONE);
        }

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports every element of the full list, including ones hidden by the current
                // filter, and casts each one to ActivityUsers. With three users checked 1, 0, 1
                // the listener gets true, false, true before the sheet closes.
                for (int i = 0; i < list.size(); i++) {
                    ActivityUsers activityUsers = (ActivityUsers) list.get(i);
                    if (activityUsers.getIsChecked() == 1) {
                        listener.onSetChecked(list.get(i), true);
                    } else {
                        listener.onSetChecked(list.get(i), false);
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * SHOW_IMPLICIT is a request the input method may ignore, so the keyboard may not appear.
     */
    private void showKeyBoard(EditText userET) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(userET, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Sets both icons for the new direction, then reverses searchList when it has rows, otherwise
     * the full list. The reversal assumes the rows are already in the opposite order; Lookup and
     * Checklist lists are re-sorted on the way to ascending, and some types get a placeholder item
     * pinned to the top.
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
        //Sorting
        if (searchList.size() > 0) {
            // Filtered rows are only reversed, never re-sorted, whatever their type.
            Collections.reverse(searchList);
            if (searchList.get(0) instanceof Entity) {
                for (int i = 0; i < searchList.size(); i++) {
                    Entity entity = (Entity) searchList.get(i);
                    // Only the first entity with id "-1" is moved to the front, and the loop stops
                    // there.
                    if (entity.getEntityId().equalsIgnoreCase("-1")) {
                        searchList.remove(i);
                        searchList.add(0, (T) entity);
                        break;
                    }
                }
            }
            if (adapter != null)
                setAdapter(searchList, adapter, true, null);

        } else {
            if (list.size() > 0) {
                Collections.reverse(list);
                if (list.get(0) instanceof Entity) {
                    for (int i = 0; i < list.size(); i++) {
                        Entity entity = (Entity) list.get(i);

                        if (entity.getEntityId().equalsIgnoreCase("-1")) {
                            list.remove(i);
                            list.add(0, (T) entity);
                            break;
                        }
                    }
                } else if (list.get(0) instanceof Lookup) {
                    // Re-sorting only on the way to ascending corrects any order the plain
                    // reversal left. Lookups [A(id 0), B, C] toggled to descending become [C, B,
                    // A] and then [A, C, B] once id 0 is pinned; toggled back they are reversed,
                    // sorted to [A, B, C] and pinned again.
                    if (isAscending) {
                        Collections.sort((ArrayList) list, new Comparator<Lookup>() {
                            public int compare(Lookup lookup1, Lookup lookup2) {
                                return lookup1.getDescription().toLowerCase().compareTo(lookup2.getDescription().toLowerCase());
                            }
                        });
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Lookup lookUp = (Lookup) list.get(i);
                        // The lookup with id 0 is moved to the front whatever its name; only the
                        // first such item moves.
                        if (lookUp.getLookupId() == 0) {
                            list.remove(i);
                            list.add(0, (T) lookUp);
                            break;
                        }
                    }
                } else if (list.get(0) instanceof Checklist) {
                    if (isAscending) {
                        Collections.sort((ArrayList) list, new Comparator<Checklist>() {
                            public int compare(Checklist checklist1, Checklist checklist2) {
                                return checklist1.getChecklistName().toLowerCase().compareTo(checklist2.getChecklistName().toLowerCase());
                            }
                        });
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Checklist checklist = (Checklist) list.get(i);
                        // Same pinning for the checklist with id 0, which goes to the top after
                        // any sort.
                        if (checklist.getChecklistId() == 0) {
                            list.remove(i);
                            list.add(0, (T) checklist);
                            break;
                        }
                    }
                }
                if (adapter != null)
                    setAdapter(list, adapter, true, null);
            }
        }
    }


    /**
     * Called from outside; the argument only chooses the icons and shadows the field, so
     * isAscending is not changed. Filtered rows are reversed and then sorted ascending by
     * collectionList, so for the types it knows the result is ascending; the full list is only
     * reversed.
     */
    @SuppressLint("NewApi")
    public void sortingListAsc(boolean isAscending) {

        if (isAscending) {
            sortIV1.setImageDrawable(context.getDrawable(R.drawable.ic_sort_asc));
            sortIV2.setImageDrawable(context.getDrawable(R.drawable.ic_sort_asc));
        } else {
            sortIV1.setImageDrawable(context.getDrawable(R.drawable.ic_sort_des));
            sortIV2.setImageDrawable(context.getDrawable(R.drawable.ic_sort_des));
        }
        // The filtered rows win over the full list whenever there are any, as in sortingList.
        if (searchList.size() > 0) {
            Collections.reverse(searchList);
            collectionList(searchList);
            if (adapter != null)
                setAdapter(searchList, adapter, true, null);

        } else {
            if (list.size() > 0) {
                Collections.reverse(list);
                if (adapter != null)
                    setAdapter(list, adapter, true, null);
            }
        }
    }

    /**
     * Builds a fresh LevelAdapter for ChecklistConfiguration rows and puts it on the RecyclerView
     * in place of the UserListAdapter, hiding both sort icons. Only onClickLevelLayout acts; every
     * other callback is left empty.
     */
    private void setAdapter(List<ChecklistConfiguration> questionList) {
        sortIV1.setVisibility(View.GONE);
        sortIV2.setVisibility(View.GONE);
        new ArrayList<>();

        LevelAdapter levelAdapter;
        levelAdapter = new LevelAdapter();
        levelAdapter.setAdapterDetails(0, questionList, false, false, true, true, false, false, false, false, false, false, 0, new LevelAdapter.ExecutionScreenInterface() {
            @Override
            public void onClickLevelLayout(ChecklistConfiguration checklistConfiguration, int position, boolean isNext, boolean isDismiss) {
                if (listener != null) {
                    // From the execution screen the item is reported but the sheet closes only
                    // when the adapter asks for it with isDismiss; elsewhere each click reports
                    // and closes.
                    if (isFromExeScreen) {
                        listener.onClick((T) checklistConfiguration);
                        if (isDismiss) {
                            dialog.dismiss();
                        }
                    } else {
                        listener.onClick((T) checklistConfiguration);
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onClickAddTemplate(ChecklistConfiguration checklistConfiguration, ChecklistConfiguration parentQuestion, int i, int i1, String s, double v, int questionStatus, boolean isShowPopUp, int levelCount, boolean isFromDCE, String tillObjectName) {
                //Will not use
            }

            @Override
            public void onClickQuestionOptions(ChecklistConfiguration checklistConfiguration, int position, boolean delete, int from, View viewAt) {
                //Will not use
            }

            @Override
            public void onRadioButtonClicked(ChecklistConfiguration checklistConfiguration, int questionPosition, int radioPosition, int isChecked) {
                //Will not use
            }

            @Override
            public void onClickRepeat(ChecklistConfiguration repeatQuestion, ChecklistConfiguration checklistConfiguration, int position, boolean delete, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onClickRepeatLevel(ChecklistConfiguration questions, int position, boolean delete, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onChangesAnswer(ChecklistConfiguration questions, ChecklistConfiguration parentQuestion, int position, int radioPosition, String answer, double score, int from, boolean isRadioButton, int levelCount, boolean isReRender, String tillObjectName) {
                //Will not use
            }

            @Override
            public void onChangeQuestionAgreeDisagree(ChecklistConfiguration checklistConfiguration, int position, boolean delete) {
                //Will not use
            }

            @Override
            public void onClickBOM(ChecklistConfiguration checklistConfiguration, int position, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onClickComments(ChecklistConfiguration checklistConfiguration, int position, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onClickNC(ChecklistConfiguration checklistConfiguration, int position, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onClickImage(ChecklistConfiguration checklistConfiguration, int position, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onClickTransaction(ChecklistConfiguration checklistConfiguration, int position) {
                //Will not use
            }

            @Override
            public void onClickFreeText(ChecklistConfiguration checklistConfiguration, ChecklistConfiguration parentQuestion, TextView userRemark, String questionUUID, int score, int from, int levelCount, int responseType, LevelAdapter.ExecutionScreenInterface executionScreenInterface) {
                //Will not use
            }

            @Override
            public void onClickFormulaCalculate(ChecklistConfiguration checklistConfiguration, ChecklistConfiguration parentQuestion, String questionUUID, int score, int from, int levelCount) {
                //Will not use
            }

            @Override
            public void onClickFormulaFreeText(ChecklistConfiguration checklistConfiguration, ChecklistConfiguration parentQuestion, TextView imageCount, String questionUUID, int score, int from, int levelCount, int iReturnFormulaExpression, LevelAdapter.ExecutionScreenInterface executionScreenInterface) {
                //Will not use
            }

            @Override
            public void onClickLocationMap(ChecklistConfiguration checklistConfiguration, ChecklistConfiguration parentQuestion, EditText editText, String questionUUID, int score, int from, int levelCount, int isEdit, ImageButton saveMap, LevelAdapter.ExecutionScreenInterface executionScreenInterface) {
                //Will not use
            }

            @Override
            public void onClickAddImage(ChecklistConfiguration checklistConfiguration, int position, boolean isEdit, int from, int levelCount, int score, boolean isLocationAvailable, int index) {
                //Will not use
            }
        }, false, InspectionSQLAdapter.getInstance(context), "", 0);
        // Each call replaces the previous adapter, so the clear icon and each keystroke in DCE
        // mode build a new one.
        userRV.setAdapter(levelAdapter);
    }

    /**
     * Callbacks the owner implements to draw rows, receive picks and checked states, load pages or
     * search results into the given adapter, and learn how the sheet closed.
     */
    public interface AutoCompleteInterface<T> {
        /**
         * Receives the picked item: a list row, or a ChecklistConfiguration cast to T in DCE mode.
         */
        void onClick(T u);

        void onSetName(UserListAdapter.UserListHolder<T> holder, T u);

        /**
         * Called only from the OK button, once per element of the full list.
         */
        void onSetChecked(T u, boolean isChecked);

        /**
         * objectID is the constructor's value, u is the first element of the full list, searchText
         * is empty for paging, and isSearchCalled is true for search requests, which always ask
         * for page 0.
         */
        void lazyDownload(int objectID, int pageIndex, T u, UserListAdapter adapter, String searchText, boolean isAscending, boolean isSearchCalled);

        /**
         * The flag is true only when the close icon was used.
         */
        void onDismiss(boolean isClosedClicked);
    }
}
