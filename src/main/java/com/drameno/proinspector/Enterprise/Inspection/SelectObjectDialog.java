/*
 * Lets the user pick an object from a hierarchy one level at a time, adding a labelled spinner to
 * llLayout for each level. Each level starts with a placeholder entry (id "0", empty name).
 * Tapping a spinner loads that level's items, from ObjectWebServices when online or from
 * InspectionSQLAdapter offline, and opens a searchable CustomAutoCompleteView picker. Picking an
 * object records it in selectedList and selectObjectsMap, removes the levels below and appends a
 * child level when the object has children; picking the placeholder falls back to the level above.
 * When setDetails passes an earlier path with isListDetail true, the levels are refilled from it
 * one after another, and Select then hands the deepest choice, the per-level list and the " > "
 * joined id path to the SelectObjectListener.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionFragment;
import com.drameno.proinspector.Enterprise.Object.Object;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectObjectDialog extends DialogFragment {

    /**
     * Number of levels built since the last reset. populateObjectLevel increments it first, and
     * the new value becomes that level's spinner id, tag prefix and label number. It grows even
     * when the list passed in is empty and no view is added.
     */
    private int levelCount = 0;
    /**
     * Set to 1 in onViewCreated to match the first spinner id. Spinner id minus this value gives
     * the selectedList index, and a spinner whose id equals it is the first level.
     */
    private int reducelevel;
    private LinearLayout.LayoutParams levelContainerParams;
    private RelativeLayout.LayoutParams relativeContainerParams;
    private LinearLayout.LayoutParams textContainerParams1;
    private LinearLayout.LayoutParams spinnerContainerParams;

    /**
     * Number of level containers currently in llLayout; removeSpinnerObject uses it as the bound
     * of the views to remove and decrements it for each removal.
     */
    private int spinnerSize = 0;
    /**
     * Id of the most recent choice, or of the level above after a placeholder is picked; it starts
     * from setDetails and is what Select reports.
     */
    private int parentId = 0;
    private int productId;
    private String parentString;
    /**
     * Ids of the chosen path joined with " > " as built by appendObjectIds; empty while the first
     * level holds the placeholder.
     */
    private String ObjectIdsString = "";
    private LinearLayout llLayout;
    private Context context, appThemeContext;
    /**
     * Shared by all spinners. While it is false, the next onItemSelected callback only sets it to
     * true and records the id, so the callback that follows attaching a fresh adapter does not
     * cascade. Prefilling sets it to true so that its programmatic selection is processed like a
     * user pick.
     */
    private boolean select = false;
    /**
     * One chosen object per level, indexed by spinner id minus reducelevel; entries for deeper
     * levels are removed when a shallower level changes.
     */
    private List<Object> selectedList = new ArrayList<>();
    /**
     * Earlier path supplied by setDetails; entry n-1 is the object to preselect on level n while
     * listDetail is on.
     */
    private List<Object> prevlist = new ArrayList<>();
    private List<String> wbsObjectList = new ArrayList<>();
    private List<String> wbsObjectListTemp = new ArrayList<>();

    /**
     * Maps a spinner tag such as "2s" to the id chosen on it ("0" for the placeholder);
     * appendObjectIds reads it in level order.
     */
    private Map<String, String> selectObjectsMap = new HashMap<>();

    /**
     * Prefill mode: while true, each new level preselects the matching prevlist entry. It is
     * cleared when prevlist runs out, or on the first pick after prefilling has finished.
     */
    private boolean listDetail;
    private ObjectWebServices objectWebServices;
    private long entityId;
    private SelectObjectListener listener;
    private boolean isFromFilterDialog;
    /**
     * Becomes true once a level is built without prefilling or prevlist is exhausted; from then on
     * a pick clears listDetail so that new levels start empty.
     */
    private boolean prepopulateDone;
    private Button bSelect;


    /**
     * Local source of a level's children, queried by entity id, parent id and product id when
     * there is no network.
     */
    private InspectionSQLAdapter inspectionSQLAdapter;

    public SelectObjectDialog() {
        // Required empty public constructor
    }

    public static SelectObjectDialog newInstance() {
        SelectObjectDialog fragment = new SelectObjectDialog();
        return fragment;
    }

    /**
     * Called with the id k of the spinner that just changed. Each pass removes the child at index
     * k, so size minus k views go. Because level n sits at child index n-1, this keeps levels 1..k
     * and drops the ones below. Example: three levels and k = 2 give one pass, which removes the
     * level-3 view and selectedList entry 2 and leaves spinnerSize and levelCount at 2.
     */
    private void removeSpinnerObject(int k, List<Object> objectList, int position, Spinner objectSpinner) {
        // remove this level and every level below it
        int size = spinnerSize;
        for (int remove = k; remove < size; remove++) {
            llLayout.removeViewAt(k);
            // selectedList can be shorter than the number of views, because a level that only
            // shows its placeholder has no choice yet, so each removal is guarded.
            if (k < selectedList.size()) {
                selectedList.remove(k);
            }
            spinnerSize--;
            levelCount--;
        }

        // an item was picked: load its children, otherwise fall back to the previous level's selection
        if (position > 0) {
            // A real object was picked. Online, getAllItems with alldata true asks for that id's
            // children and appends a placeholder-only level if any exist. Offline, the children
            // are read locally and the new level is built with them behind a placeholder.
            if (objectList.size() != 0) {
                if (BaseFunction.checkNetworkConnection(getActivity())) {
                    getAllItems(null, 0, Integer.parseInt(objectList.get(position).getObjectId()), null, null, true);
                } else {
                    List<Object> newObjectList = new ArrayList<>();
                    List<Object> objectSqlList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId), Integer.parseInt(objectList.get(position).getObjectId()), productId);
                    if (objectSqlList.size() > 0) {
                        Object object = new Object();
                        object.setObjectId("0");
                        object.setObjectName("");
                        newObjectList.add(object);
                        newObjectList.addAll(objectSqlList);
                        populateObjectLevel(newObjectList, 1, 0, 0);
                    }
                }

            }
        } else {
            // The placeholder was picked. The last remaining entry, this level's old choice, is
            // dropped and the level above becomes the reported selection. Example: [A, B] becomes
            // [A], so parentId and parentString take A's id and name.
            selectedList.remove(selectedList.size() - 1);
            parentId = Integer.parseInt(selectedList.get(selectedList.size() - 1).getObjectId());
            parentString = selectedList.get(selectedList.size() - 1).getObjectName();

        }
    }

    /**
     * The chosen id is passed as the level argument with alldata true, so the reply only decides
     * whether a placeholder-only child level is appended.
     */
    private void loadAllItemsForParent(int position, Spinner objectSpinner) {
        getAllItems(null, 0, position, objectSpinner, null, true);
    }

    /**
     * Runs when a spinner is tapped. With alldata false, getAllItems refills objectList and opens
     * the picker, and no object is preselected.
     */
    private void setObjectSp(List<Object> objectList, int pageSize, int level, Spinner objectSpinner, Object selectedObject) {
        getAllItems(objectList, pageSize, level, objectSpinner, selectedObject, false);
    }

    /**
     * Builds a level with no reduction count.
     */
    private void populateObjectLevelFromList(List<Object> objectList, int pageSize, int level) {
        populateObjectLevel(objectList, pageSize, level, 0);
    }

    /**
     * Builds one level: a label and a spinner in a vertical container appended to llLayout.
     * pageSize and level are kept for the tap handler, which sends them to the web service. level
     * is 0 for the top list and the parent object's id for child levels loaded online. When
     * objectList is empty nothing is added, though levelCount still grows.
     */
    private void populateObjectLevel(List<Object> objectList, int pageSize, int level, int reduceLevelCount) {

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayout.setLayoutParams(levelContainerParams);

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.background));
        relativeLayout.setLayoutParams(relativeContainerParams);

        levelCount++;

        if (objectList.size() > 0) {

            //region TextView
            TextView textView = new TextView(getActivity());
            textView.setTextColor(getResources().getColor(R.color.LevelText));
            textView.setTextSize(12);
            textView.setPadding(0, 0, 0, 20);
            // The "<n>t" and "<n>s" tags tie the label and spinner to level n, and appendObjectIds
            // parses the number back out of the spinner tag.
            textView.setTag(String.valueOf(levelCount) + "t");
            // Example: the third level looks up "lbl_Level3"; without a translation it shows the
            // resource label followed by 3.
            String key = "lbl_Level" + levelCount;
            String tempString = BaseFunction.translateMessages(getActivity(), key);
            if (tempString.isEmpty()) {
                tempString = getActivity().getResources().getString(R.string.lbl_Level) + levelCount;
            }
            textView.setText(tempString);

            textView.setLayoutParams(textContainerParams1);
            //endregion

            //region Spinner
            final Spinner objectSpinner = new Spinner(appThemeContext);
            objectSpinner.setLayoutParams(spinnerContainerParams);
            objectSpinner.setTag(String.valueOf(levelCount) + "s");
            // The spinner id equals the level number. The selection handler compares it with
            // reducelevel and uses it to index selectedList and the layout children.
            objectSpinner.setId(levelCount);

            // Reset for every new level so that its first callback is skipped, unless prefilling
            // below sets it back to true.
            select = false;
            // ArrayAdapter keeps the given list rather than a copy, so clearing and refilling
            // objectList in getAllItems changes what this spinner shows once the adapter is
            // notified.
            ArrayAdapter<Lookup> objectArrayAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, (ArrayList) objectList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // getView renders the item the spinner shows. A click on that view fetches
                    // this level's items and opens the searchable picker through setObjectSpinner.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setObjectSpinner(pageSize, level, objectSpinner, SelectObjectDialog.this, objectList);
                        }
                    });
                    return v;
                }
            };
            objectArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            objectSpinner.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));

            //region add view
            linearLayout.addView(textView);


            linearLayout.addView(objectSpinner);
            // spinnerSize grows only when a container is actually added, unlike levelCount.
            spinnerSize++;
            llLayout.addView(linearLayout);
            //endregion

            int posToselect;
            boolean found2;

            // Prefill: level n looks for prevlist entry n-1 in its list and selects it. That
            // selection then runs through onItemSelected with select true, which builds the next
            // level, which is prefilled in turn.
            if (listDetail) {

                // Select stays hidden while the earlier path is being rebuilt.
                bSelect.setVisibility(View.GONE);

                String keytl = "";
                if (prevlist.size() > levelCount - 1) {
                    posToselect = levelCount - 1;
                    select = true;
                    keytl = prevlist.get(posToselect).getObjectId();

                    // First checks whether the wanted id is already in the list, so the prevlist
                    // object is only added when it is missing.
                    boolean flag = false;
                    if (objectList.size() > 0) {
                        for (int i = 0; i < objectList.size(); i++) {
                            if (keytl.equalsIgnoreCase((objectList.get(i).getObjectId()))) {
                                flag = true;
                            }
                        }
                    }

                    if (flag) {
                        objectSpinner.setAdapter(objectArrayAdapter);
                        for (int i = 0; i < objectList.size(); i++) {
                            if (keytl.equalsIgnoreCase(objectList.get(i).getObjectId())) {
                                objectSpinner.setSelection(i);
                                parentId = Integer.parseInt(objectList.get(i).getObjectId());
                                parentString = objectList.get(i).getObjectName();
                                break;
                            }
                        }
                    } else {
                        // The entry is missing, as on an online level that only holds the
                        // placeholder. The prevlist object itself is added and the list is sorted
                        // by lower-cased name; the empty placeholder name sorts ahead of any
                        // non-empty name, so it stays at index 0.
                        if (!keytl.trim().isEmpty() && prevlist != null && prevlist.size() > 0) {
                            for (int i = 0; i < prevlist.size(); i++) {
                                if (prevlist.get(i).getObjectId().equals(keytl)) {
                                    objectList.add(prevlist.get(i));

                                    break;
                                }
                            }

                            if (objectList.size() > 0) {
                                Comparator<Object> comparator = new Comparator<Object>() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return o1.getObjectName().toLowerCase().compareTo(o2.getObjectName().toLowerCase());
                                    }
                                };

                                Collections.sort(objectList, comparator);

                                found2 = false;
                                for (int i = 0; i < objectList.size(); i++) {
                                    if (keytl.equalsIgnoreCase(objectList.get(i).getObjectId())) {
                                        objectSpinner.setAdapter(objectArrayAdapter);
                                        objectSpinner.setSelection(i);
                                        parentId = Integer.parseInt(objectList.get(i).getObjectId());
                                        parentString = objectList.get(i).getObjectName();

                                        found2 = true;

                                        break;
                                    }
                                }

                                // If the id still cannot be matched, the object is requested by id
                                // from the server and added when the reply arrives.
                                if (!found2)
                                    GetObjectByID(keytl, objectList, objectSpinner, objectArrayAdapter);
                            }

                        } else {
                            // Blank key: the list is shown without a preselection.
                            objectSpinner.setAdapter(objectArrayAdapter);
                        }
                    }
                } else {
                    // prevlist has no entry for this level, so prefilling ends here, the spinner
                    // shows its list and Select comes back.
                    objectSpinner.setAdapter(objectArrayAdapter);
                    select = false;
                    listDetail = false;

                    prepopulateDone = true;
                    bSelect.setVisibility(View.VISIBLE);
                }
            } else {
                objectSpinner.setAdapter(objectArrayAdapter);

                prepopulateDone = true;
                bSelect.setVisibility(View.VISIBLE);
            }

            // Once there are as many levels as earlier entries, every earlier level has been
            // rebuilt, so Select is shown again.
            if (prevlist.size() == spinnerSize) {
                prepopulateDone = true;
                bSelect.setVisibility(View.VISIBLE);
            }

            if (!listDetail) {
                prepopulateDone = true;
                bSelect.setVisibility(View.VISIBLE);
            }

            objectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {

                    if (select) {
                        // More than one level exists, so a change here may first have to remove
                        // deeper levels before loading new ones.
                        if (levelCount > 1) {
                            //region Populate object levels
                            if (isPrepopulateDone()) {
                                clearListDetail();
                            }
                            objectSpinner.setSelection(position);
                            if (position == 0) {
                                // Placeholder on the first level: all state and views are cleared
                                // and a fresh first level is built. Online it holds only the
                                // placeholder and loads its items on tap; offline it holds the
                                // stored objects with parent 0, and nothing is added if there are
                                // none.
                                if (objectSpinner.getId() == getReducelevel()) {
                                    resetLevelCount();
                                    ObjectIdsString = "";
                                    parentString = "";
                                    resetSpinnerSize();
                                    llLayout.removeAllViews();
                                    setSelectedList(new ArrayList<Object>());
                                    clearListDetail();

                                    if (BaseFunction.checkNetworkConnection(getActivity())) {
                                        List<Object> newObjectList = new ArrayList<>();
                                        Object object = new Object();
                                        object.setObjectId("0");
                                        object.setObjectName("");
                                        newObjectList.add(object);
                                        populateObjectLevelFromList(newObjectList, 1, 0);
                                    } else {
                                        List<Object> newObjectList = new ArrayList<>();
                                        List<Object> objectSqlList = new ArrayList<>();
                                        objectSqlList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId), 0, productId);
                                        if (objectSqlList.size() > 0) {
                                            Object object = new Object();
                                            object.setObjectId("0");
                                            object.setObjectName("");
                                            newObjectList.add(object);
                                            newObjectList.addAll(objectSqlList);
                                            populateObjectLevelFromList(newObjectList, 1, 0);
                                        }
                                    }
                                } else {
                                    // Placeholder on a deeper level: the levels below are removed
                                    // and the choice falls back to the level above.
                                    removeSpinnerObjectAt(objectSpinner.getId(), position, objectSpinner, SelectObjectDialog.this, objectList);
                                }
                            } else {
                                if (objectList.size() > 0) {
                                    setParentId(Integer.parseInt(objectList.get(position).getObjectId()));

                                    // The index is id minus reducelevel. Example: spinner 2 gives
                                    // index 1; with selectedList [A] the pick is appended, and
                                    // with [A, B] entry 1 is replaced.
                                    if (getSelectedList().size() > objectSpinner.getId() - getReducelevel()) {
                                        getSelectedList().remove(objectSpinner.getId() - getReducelevel());
                                        getSelectedList().add(objectSpinner.getId() - getReducelevel(), objectList.get(position));
                                    } else {
                                        getSelectedList().add(objectList.get(position));
                                    }

                                    setParentString(objectList.get(position).getObjectName());

                                    // Removes the levels below this one, then loads the new
                                    // choice's children as the next level.
                                    removeSpinnerObjectAt(objectSpinner.getId(), position, objectSpinner, SelectObjectDialog.this, objectList);
                                }
                            }
                            //endregion
                        } else {
                            //region If only level 1 objects added then pass only that object.
                            if (position == 0) {
                                // With a single level, the placeholder rebuilds the first level
                                // and a real pick loads its children directly, since there are no
                                // deeper levels to remove.
                                if (objectSpinner.getId() == getReducelevel()) {
                                    resetLevelCount();
                                    resetSpinnerSize();
                                    ObjectIdsString = "";
                                    parentString = "";
                                    llLayout.removeAllViews();
                                    setSelectedList(new ArrayList<Object>());
                                    clearListDetail();

                                    if (BaseFunction.checkNetworkConnection(getActivity())) {
                                        List<Object> newObjectList = new ArrayList<>();
                                        Object object = new Object();
                                        object.setObjectId("0");
                                        object.setObjectName("");
                                        newObjectList.add(object);
                                        populateObjectLevelFromList(newObjectList, 1, 0);
                                    } else {
                                        List<Object> newObjectList = new ArrayList<>();
                                        List<Object> objectSqlList = new ArrayList<>();
                                        objectSqlList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId), 0, productId);
                                        if (objectSqlList.size() > 0) {
                                            Object object = new Object();
                                            object.setObjectId("0");
                                            object.setObjectName("");
                                            newObjectList.add(object);
                                            newObjectList.addAll(objectSqlList);
                                            populateObjectLevelFromList(newObjectList, 1, 0);
                                        }
                                    }
                                }
                            } else {

                                if (isPrepopulateDone()) {
                                    clearListDetail();
                                }
                                objectSpinner.setSelection(position);

                                if (objectList.size() > 0) {
                                    setParentId(Integer.parseInt(objectList.get(position).getObjectId()));

                                    // Same index rule as the multi-level branch: replace the entry
                                    // for this level if present, otherwise append.
                                    if (getSelectedList().size() > objectSpinner.getId() - getReducelevel()) {
                                        getSelectedList().remove(objectSpinner.getId() - getReducelevel());
                                        getSelectedList().add(objectSpinner.getId() - getReducelevel(), objectList.get(position));
                                    } else {
                                        getSelectedList().add(objectList.get(position));
                                    }
                                    setParentString(objectList.get(position).getObjectName());

                                    // Online, only a placeholder level is appended and only if the
                                    // server reports children. Offline, the stored children are
                                    // shown right away.
                                    if (BaseFunction.checkNetworkConnection(getActivity())) {
                                        loadAllItemsForParent(Integer.parseInt(objectList.get(position).getObjectId()), objectSpinner);
                                    } else {
                                        List<Object> newObjectList = new ArrayList<>();
                                        List<Object> objectSqlList = new ArrayList<>();
                                        objectSqlList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId), Integer.parseInt(objectList.get(position).getObjectId()), productId);
                                        if (objectSqlList.size() > 0) {
                                            Object object = new Object();
                                            object.setObjectId("0");
                                            object.setObjectName("");
                                            newObjectList.add(object);
                                            newObjectList.addAll(objectSqlList);
                                            populateObjectLevelFromList(newObjectList, 1, 0);
                                        }

                                    }
                                }
                            }
                            //endregion

                        }
                    } else {
                        // First callback for this spinner: it only arms select so that later picks
                        // are processed.
                        markSelected();
                    }
                    // Runs on every callback, so a level's placeholder id "0" is recorded as soon
                    // as its first callback arrives, and the joined path is rebuilt each time.
                    setObjectIdsString(appendObjectIds(String.valueOf(objectSpinner.getTag()), objectList.get(position).getObjectId()));


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            //endregion

        }
    }

    /**
     * Called during prefilling when an id is found neither in the level's list nor in prevlist;
     * ids "0" and "-1" are not requested. The reply is turned into an object, added to objectList
     * and sorted by name, and the entry whose id equals keytl is selected while parentId and
     * parentString are set. In this path the adapter is attached only on that match, so the
     * spinner stays empty until then.
     */
    private void GetObjectByID(final String keytl, final List<Object> objectList, final Spinner objectSpinner, final ArrayAdapter<Lookup> objectArrayAdapter) {
        if (!keytl.equals("0") && !keytl.equals("-1")) {

            objectWebServices.GetObjectByID(1, Long.parseLong(keytl), true, "0", new ObjectWebServices.ObjectWebServiceCommunicator() {

                @Override
                public void onObjectListReturned(List<Object> objectList) {

                }

                @Override
                public void onObjectListReturned(List<Object> objectList, int recordsCount) {

                }

                @Override
                public void onGetObjectByIdReturned(Map<String, String> beforeEditList, Map<String, String> objectEntity) {
                    if (objectEntity != null) {
                        Object obj = new Object();

                        // The name comes from "NameofEstablishment", with " - " and the asset
                        // number appended when that is non-blank. Id, type, address and entity id
                        // come from their own keys, with "" and "0" as the defaults for address
                        // and entity.
                        if (objectEntity.size() > 0) {

                            obj = new Object();

                            obj.setObjectId(keytl);

                            obj.setObjectName(objectEntity.get("NameofEstablishment"));
                            // The reply's "ID" value replaces keytl, so the match below depends on
                            // the two being equal.
                            obj.setObjectId(String.valueOf(objectEntity.get("ID")));
                            if (objectEntity.get("NaturezaId_CH_tblMastNatureza") != null && !objectEntity.get("NaturezaId_CH_tblMastNatureza").equals(null))
                                obj.setObjectType(Integer.parseInt(objectEntity.get("NaturezaId_CH_tblMastNatureza")));
                            if (objectEntity.get("Addresses") != null) {
                                obj.setObjectAddress(objectEntity.get("Addresses"));
                            } else {
                                obj.setObjectAddress("");
                            }

                            if (objectEntity.get("AssetNumber") != null) {
                                String AssetNumberSplit = "";

                                AssetNumberSplit = objectEntity.get("AssetNumber");
                                if (AssetNumberSplit != null && !AssetNumberSplit.trim().isEmpty()) {
                                    obj.setObjectName(obj.getObjectName() + " - " + AssetNumberSplit);
                                }
                            }

                            if (objectEntity.get("ID_PI_Entity") != null)
                                obj.setEntityId(objectEntity.get("ID_PI_Entity"));
                            else
                                obj.setEntityId("0");

                            objectList.add(obj);

                        }

                        // The same lower-cased name sort as the other lists keeps the empty-named
                        // placeholder ahead of named objects.
                        if (objectList.size() > 0) {
                            Comparator<Object> comparator = new Comparator<Object>() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return o1.getObjectName().toLowerCase().compareTo(o2.getObjectName().toLowerCase());
                                }
                            };

                            Collections.sort(objectList, comparator);

                            for (int i = 0; i < objectList.size(); i++) {
                                if (keytl.equalsIgnoreCase(objectList.get(i).getObjectId())) {
                                    objectSpinner.setAdapter(objectArrayAdapter);
                                    objectSpinner.setSelection(i);
                                    parentId = Integer.parseInt(objectList.get(i).getObjectId());
                                    parentString = objectList.get(i).getObjectName();

                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onProductListReturned(List<Product> productList) {

                }

                @Override
                public void onSaveObjectReturned(List<CustomDictionary> customDictionaryList, int requestType) {

                }

                @Override
                public void onProductsChecklistReturned(List<Product> productChecklist) {

                }

                @Override
                public void onQuickInspectionCreated(int inspectionId, String responsibleName) {

                }
            });


        }
    }

    /**
     * Records objId for the spinner tag, then rebuilds the id path. Keys are walked as "1s", "2s"
     * and so on up to the map's size, skipping "0" values, and joined with " > ". Example:
     * {1s:"12", 2s:"40", 3s:"0"} gives "12 > 40".
     */
    public String appendObjectIds(String spTag, String objId) {
        selectObjectsMap.put(spTag, objId);
        // Levels below spTag's level are rebuilt after a pick, so their old ids are dropped.
        int tagLevel = Integer.parseInt(spTag.substring(0, spTag.length() - 1));
        for (String mapKey : new ArrayList<>(selectObjectsMap.keySet())) {
            if (Integer.parseInt(mapKey.substring(0, mapKey.length() - 1)) > tagLevel) {
                selectObjectsMap.remove(mapKey);
            }
        }
        // wbsObjectList is rebuilt from scratch on every call.
        wbsObjectList.clear();

        // Keys are read by level number rather than in map order, so the path follows the levels
        // top to bottom.
        for (int i = 1; i <= selectObjectsMap.size(); i++) {
            String key = i + "s";
            String option = selectObjectsMap.get(key);
            if (!option.equals("0")) {
                wbsObjectList.add(selectObjectsMap.get(i + "s"));
            } else if (option.equals(0)) {
                break;
            }

        }

        String objectIdsText = "";

        if (wbsObjectList.size() != 0) {
            String wbsObjectText = "";

            // The last id is added without a trailing separator, and a single id is used as it is.
            for (int i = 0; i < wbsObjectList.size(); i++) {
                if (wbsObjectList.size() == 1) {
                    wbsObjectText = wbsObjectList.get(i);
                } else if (i == wbsObjectList.size() - 1) {
                    wbsObjectText += wbsObjectList.get(i);
                } else {
                    wbsObjectText += wbsObjectList.get(i) + " > ";
                }

            }

            // the path is only reported when a first-level object is chosen
            if (!selectObjectsMap.get("1s").equals("0")) {
                objectIdsText = wbsObjectText;
            }
        }
        return objectIdsText;
    }

    private int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    private String getParentString() {
        return parentString;
    }

    public void setParentString(String parentString) {
        this.parentString = parentString;
    }

    /**
     * Opens the searchable picker over objectList, marking the spinner's current object as
     * selected by its id parsed as an int. The labels come from translations, with resource
     * strings as the fallback. The picker asks for more rows through lazyDownload and reports a
     * pick through onClick.
     */
    private void callSpinnerOnClick(final List<Object> objectList, int recordsCount, final Spinner objectSpinner, final int pageSize, final int level, final Object selectedObject) {
        String String1Temp = BaseFunction.translateMessages(context, "SC030_lbl_Select");
        if (String1Temp.isEmpty())
            String1Temp = context.getResources().getString(R.string.SC030_lbl_Select);

        String String2Temp = BaseFunction.translateMessages(context, "SC030_lbl_Search");
        if (String2Temp.isEmpty())
            String2Temp = context.getResources().getString(R.string.SC030_lbl_Search);

        new CustomAutoCompleteView<Object>(context, String1Temp, String2Temp, objectList, true, true, false, Collections.singletonList(Integer.parseInt(selectedObject.getObjectId())), false, recordsCount, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
            @Override
            public void lazyDownload(int recordCount, int autoCompleteListSize, final java.lang.Object selectedObject, UserListAdapter adapter, String txtFilter, boolean sortFlag, final boolean lazyLoadSearch) {
                if (BaseFunction.checkNetworkConnection(getActivity())) {
                    long temp = entityId >= 0 ? entityId : 0;

                    objectWebServices.getObjectListEntity(temp, txtFilter, pageSize, level, productId, autoCompleteListSize, new ObjectWebServices.ObjectWebServiceCommunicator() {
                        @Override
                        public void onObjectListReturned(List<Object> objectListL) {

                        }

                        @Override
                        public void onObjectListReturned(List<Object> objectListL, int recordsCount) {
                            if (objectListL != null && objectListL.size() > 0) {
                                BaseFunction.mergeWithoutDuplicates(objectList, objectListL);
                            }

                            Comparator<Object> comparator = new Comparator<Object>() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return o1.getObjectName().toLowerCase().compareTo(o2.getObjectName().toLowerCase());
                                }
                            };

                            Collections.sort(objectList, comparator);

                            if (!sortFlag)
                                Collections.reverse(objectList);

                            // For a search-driven load, an empty reply empties the picker's list
                            // instead of keeping the old rows.
                            if (lazyLoadSearch) {
                                if (objectListL.size() == 0) {
                                    ArrayList<Object> objectsEmptyList = new ArrayList();
                                    adapter.setList(objectsEmptyList, false, null);
                                } else
                                    adapter.setList(objectList, false, null);

                            }
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onGetObjectByIdReturned(Map<String, String> objectEntity, Map<String, String> beforeEditList) {

                        }

                        @Override
                        public void onSaveObjectReturned(List<CustomDictionary> customDictionaryList, int requestId) {

                        }

                        @Override
                        public void onProductListReturned(List<Product> productList) {

                        }

                        @Override
                        public void onProductsChecklistReturned(List<Product> productChecklist) {

                        }

                        @Override
                        public void onQuickInspectionCreated(int inspectionId, String responsibleName) {

                        }
                    });
                } else {
                    // Offline, no more rows can be fetched, so the no-internet message is shown
                    // instead.
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onClick(java.lang.Object object) {
                Object autoCompleteObject = (Object) object;
                ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) objectSpinner.getAdapter();
                adapter.notifyDataSetChanged();

                Comparator<Object> comparator = new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return o1.getObjectName().toLowerCase().compareTo(o2.getObjectName().toLowerCase());
                    }
                };

                Collections.sort(objectList, comparator);

                EditInspectionFragment.selectSpinnerItemByValue(objectSpinner, autoCompleteObject);
            }

            @Override
            public void onSetName(UserListAdapter.UserListHolder holder, java.lang.Object object) {
                Object autocomplete = (Object) object;
                holder.userTV.setText(autocomplete.getObjectName());
            }

            @Override
            public void onSetChecked(java.lang.Object object, boolean b) {
            }

            @Override
            public void onDismiss(boolean isFromBackPressed) {

            }
        });
    }

    /**
     * Fetches the first page for level with an empty filter and 0 as the last argument. With
     * alldata true, the reply only decides whether a placeholder-only level is appended; an empty
     * reply adds nothing, so the chosen object ends the path. With alldata false, objectList is
     * refilled as the placeholder plus the rows, selectedObject is re-added if missing, the list
     * is sorted and the picker opens; an empty reply still opens the picker with the empty rows.
     * Offline, the picker opens over the current objectList.
     */
    private void getAllItems(final List<Object> objectList, final int pageSize, final int level, final Spinner objectSpinner, final Object selectedObject,
                             final boolean alldata) {


        Object selectedObject1 = new Object();
        // The spinner's current item is captured before the call so the picker can mark it; with
        // no spinner, a blank object is used.
        if (objectSpinner != null)
            selectedObject1 = (Object) objectSpinner.getSelectedItem();

        final Object finalSelectedObject = selectedObject1;

        if (BaseFunction.checkNetworkConnection(getActivity())) {
            long tempEntity = entityId >= 0 ? entityId : 0;
            objectWebServices.getObjectListEntity(tempEntity, "", pageSize, level, productId, 0, new ObjectWebServices.ObjectWebServiceCommunicator() {
                @Override
                public void onObjectListReturned(List<Object> objectListL) {

                }

                @Override
                public void onObjectListReturned(List<Object> objectListL, int recordsCount) {
                    if (objectListL.size() > 0) {
                        List<Object> objectList1;

                        if (alldata) {
                            objectList1 = new ArrayList<>();
                            Object object = new Object();
                            object.setObjectId("0");
                            object.setObjectName("");

                            objectList1.add(object);

                            // The new level keeps level as its value, here the parent id passed by
                            // loadAllItemsForParent or removeSpinnerObject, so a tap on it fetches
                            // that parent's children.
                            populateObjectLevel(objectList1, 0, level, 0);
                        } else {

                            // The list is cleared in place because the spinner's adapter holds
                            // this same list.
                            objectList.clear();
                            Object object = new Object();
                            object.setObjectId("0");
                            object.setObjectName("");
                            objectList1 = new ArrayList<>();
                            objectList1.add(object);

                            objectList.add(object);
                            objectList.addAll(objectListL);

                            // A selectedObject missing from the server page is added back so the
                            // spinner can still show it.
                            Object selectedObject4 = selectedObject;
                            if (selectedObject4 != null) {
                                boolean selectfound = false;
                                for (int i = 0; i < objectList.size(); i++) {
                                    if (objectList.get(i).getObjectId().equals((selectedObject4.getObjectId()))) {
                                        selectfound = true;

                                        break;
                                    }
                                }

                                if (!selectfound) {
                                    objectList.add(selectedObject4);
                                }

                                EditInspectionFragment.selectSpinnerItemByValue(objectSpinner, selectedObject4);
                            }

                            Comparator<Object> comparator = new Comparator<Object>() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return o1.getObjectName().toLowerCase().compareTo(o2.getObjectName().toLowerCase());
                                }
                            };

                            // The sort leaves the empty-named placeholder ahead of the named rows.
                            Collections.sort(objectList, comparator);

                            callSpinnerOnClick(objectList, recordsCount, objectSpinner, pageSize, level, finalSelectedObject);
                        }
                    } else {
                        if (!alldata) {
                            callSpinnerOnClick(objectListL, recordsCount, objectSpinner, pageSize, level, finalSelectedObject);
                        }
                    }
                }

                @Override
                public void onGetObjectByIdReturned(Map<String, String> objectEntity, Map<String, String> beforeEditList) {

                }

                @Override
                public void onSaveObjectReturned(List<CustomDictionary> customDictionaryList, int requestId) {

                }

                @Override
                public void onProductListReturned(List<Product> productList) {

                }

                @Override
                public void onProductsChecklistReturned(List<Product> productChecklist) {

                }

                @Override
                public void onQuickInspectionCreated(int inspectionId, String responsibleName) {

                }
            });
        } else {

            // Offline, the picker is given the list's own size as the record count.
            callSpinnerOnClick(objectList, objectList.size(), objectSpinner, pageSize, level, selectedObject1);

        }
    }

    public int getReducelevel() {
        return reducelevel;
    }

    public void resetLevelCount() {
        levelCount = 0;
    }

    public void resetSpinnerSize() {
        spinnerSize = 0;
    }

    /**
     * Forwards to removeSpinnerObject; the spinner and dialog arguments are not used beyond that.
     */
    private void removeSpinnerObjectAt(int id, int position, Spinner objectSpinner, SelectObjectDialog selectObjectDialog, List<Object> objectList) {
        removeSpinnerObject(id, objectList, position, objectSpinner);

    }

    /**
     * Tap handler target: loads the level's items with no preselected object and opens the picker.
     */
    public void setObjectSpinner(int pageSize, int level, Spinner objectSpinner, SelectObjectDialog selectObjectDialog, List<Object> objectList) {
        setObjectSp(objectList, pageSize, level, objectSpinner, null);
    }

    private void markSelected() {
        select = true;
    }

    public List<Object> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<Object> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The title feature is requested before the layout is inflated, because Window.requestFeature
     * has to come before content is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_select_object_dialog, container, false);
    }

    @Override
    public void onStart() {
        // The dialog window is set to full width and content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping outside does not cancel, so the dialog is closed through the close icon or a
        // successful Select.
        getDialog().setCanceledOnTouchOutside(false);

        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView selectObjectTV = (TextView) view.findViewById(R.id.selectObjectTV);

        llLayout = (LinearLayout) view.findViewById(R.id.llLayout);
        bSelect = (Button) view.findViewById(R.id.bSelect);

        objectWebServices = new ObjectWebServices(getActivity());
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(getActivity());

        appThemeContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme);

        BaseFunction.translateTextView(getActivity(), selectObjectTV, "SC007_lbl_SelectObject");
        BaseFunction.translateButton(getActivity(), bSelect, "SC007_btn_Select");

        // Spinner ids start at 1, so this value turns an id into a 0-based selectedList index.
        reducelevel = 1;

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, 0, 0, 0);

        levelContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        levelContainerParams.setMargins(0, 0, 0, 0);

        relativeContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        relativeContainerParams.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp1.setMargins(8, 0, 0, 0);

        textContainerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textContainerParams1.setMargins(32, 16, 14, 0);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(12, 0, 12, 0);

        spinnerContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spinnerContainerParams.setMargins(32, 4, 32, 16);

        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(50, 0, 50, 16);

        // selectedList starts empty. Online, the first level holds only the placeholder; offline
        // it is built from the stored objects with parent 0, and nothing is shown if there are
        // none.
        selectedList = new ArrayList<>();
        if (BaseFunction.checkNetworkConnection(getActivity())) {

            List<Object> newObjectList = new ArrayList<>();
            Object object = new Object();
            object.setObjectId("0");
            object.setObjectName("");
            newObjectList.add(object);
            populateObjectLevel(newObjectList, 1, 0, 0);
        } else {
            List<Object> newObjectList = new ArrayList<>();
            List<Object> objectSqlList = new ArrayList<>();
            objectSqlList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId), 0, productId);
            if (objectSqlList.size() > 0) {
                Object object = new Object();
                object.setObjectId("0");
                object.setObjectName("");
                newObjectList.add(object);
                newObjectList.addAll(objectSqlList);
                populateObjectLevel(newObjectList, 1, 0, 0);
            }

        }

        // Nothing is reported unless a listener is set. A non-empty selection, or any state when
        // the dialog was opened from the filter dialog, is handed over with parentId, parentString
        // and the id path, and the dialog closes; otherwise a translated "select level" message is
        // shown.
        bSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    if (getSelectedList().size() > 0) {
                        getListener().onSelectObject(getParentId(), getParentString(), getSelectedList(), getObjectIdsString());
                        getDialog().dismiss();
                    } else if (isFromFilterDialog()) {
                        getListener().onSelectObject(getParentId(), getParentString(), getSelectedList(), getObjectIdsString());
                        getDialog().dismiss();
                    } else {
                        String tempString = BaseFunction.translateMessages(getActivity(), "msg_SelectLevel");
                        if (tempString.isEmpty()) {
                            tempString = getString(R.string.msg_SelectLevel);
                        }

                        Toast.makeText(getActivity(), tempString, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });


    }

    /**
     * Stores the inputs read while levels are built. context is assigned only here and
     * populateObjectLevel builds its adapters from it, so this must be called before the view is
     * created.
     */
    public void setDetails(long entityId, int parentId, boolean isListDetail, List<Object> preList, boolean fromFilterDialog, Context ctx, List<String> wbsObjectListTemp, int productId) {
        this.entityId = entityId;
        this.parentId = parentId;
        this.listDetail = isListDetail;
        this.prevlist = preList;
        this.isFromFilterDialog = fromFilterDialog;
        this.context = ctx;
        this.wbsObjectListTemp = wbsObjectListTemp;
        this.productId = productId;
    }

    public SelectObjectListener getListener() {
        return listener;
    }

    public void setListener(SelectObjectListener listener) {
        this.listener = listener;
    }

    public String getObjectIdsString() {
        return ObjectIdsString;
    }

    public void setObjectIdsString(String objectIdsString) {
        ObjectIdsString = objectIdsString;
    }

    private boolean isFromFilterDialog() {
        return isFromFilterDialog;
    }

    public boolean isPrepopulateDone() {
        return prepopulateDone;
    }

    public void clearListDetail() {
        listDetail = false;
    }

    /**
     * Receives the deepest chosen id and name, the per-level list of chosen objects and the " > "
     * joined id path.
     */
    public interface SelectObjectListener {
        void onSelectObject(int parentId, String parentString, List<Object> selectedObject, String objectIdsString);
    }

}
