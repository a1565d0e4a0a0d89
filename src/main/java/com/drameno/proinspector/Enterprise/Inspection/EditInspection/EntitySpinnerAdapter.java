/*
 * Adapts Lookup rows for the entity spinner and makes a tapped row open a searchable
 * CustomSpinnerView dialog over a separate list of entities, sorted by name. Picking an entity
 * records its id on the fragment, resets the page index and object state, and applies the object
 * selection for the new entity. When the dialog asks for another page and the network is up, the
 * entity web service is called. Each returned page is merged into the fragment's entity items and,
 * while a search is active, into a result list that is reset whenever the search text changes. A
 * loading dialog is shown before the request and cancelled inside the list callback.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The spinner rows come from the Lookup list given to ArrayAdapter, while the dialog lists the
 * entities field instead.
 */
class EntitySpinnerAdapter extends ArrayAdapter<Lookup> {

    private final EntityObjectFragment fragment;
    /**
     * A raw list holding Entity items. It is the same object passed in as objectList and is sorted
     * in place on every tap, so the caller's list is reordered as well.
     */
    private final ArrayList entities;
    /**
     * Handed unchanged to every dialog as its initial position; a pick made in the dialog does not
     * update it.
     */
    private final int selectedPosition;

    /**
     * Constructs an adapter to populate the entity spinner view with a list of
     * {@link Lookup} items. Additionally, initializes the internal list of entities
     * used for lazy loading and search operations.
     *
     * @param fragment         the {@link EntityObjectFragment} that owns the spinner
     * @param context          the context used to inflate the spinner item views
     * @param resource         base list of {@link Lookup} items displayed in the spinner
     * @param objectList       list of entities shown in the selection dialog
     * @param selectedPosition the position that should be treated as the initially selected entity
     */
    public EntitySpinnerAdapter(EntityObjectFragment fragment, Context context, ArrayList resource, ArrayList<Entity> objectList, int selectedPosition) {
        // ArrayAdapter builds and recycles the row views from edit_spinner_layout and the Lookup
        // list.
        super(context, R.layout.edit_spinner_layout, resource);
        this.fragment = fragment;
        this.entities = objectList;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns the view displayed inside the spinner, while also attaching a
     * click listener to the row view.
     *
     * <p>When an item is clicked, a {@link CustomSpinnerView} dialog is displayed.</p>
     *
     * @param position       the position of the selected item
     * @param convertView    an existing view being reused, if possible
     * @param parent         the parent {@link ViewGroup}
     * @return the configured spinner view with click listener attached
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh listener is attached on every getView call, replacing any listener left on a
        // recycled view.
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog title and search hint fall back to the bundled string resources when
                // no translation is found.
                String selectLBL = BaseFunction.translateMessages(EntityObjectFragment.getHostContext(fragment), "SC004_msg_SelectEntity");
                if (selectLBL.isEmpty())
                    selectLBL = EntityObjectFragment.getHostContext(fragment).getResources().getString(R.string.SC004_msg_SelectEntity);
                String searchLBL = BaseFunction.translateMessages(EntityObjectFragment.getHostContext(fragment), "SC004_msg_SearchEntity");
                if (searchLBL.isEmpty())
                    searchLBL = EntityObjectFragment.getHostContext(fragment).getResources().getString(R.string.SC004_msg_SearchEntity);
                // Null or empty lists reach the dialog unsorted. Otherwise the order matches
                // mergeSorted's ascending order, with compareEntityName receiving the right-hand
                // entity and the left one's lowercased name.
                if (entities != null && entities.size() > 0) {
                    Collections.sort(entities, new Comparator<Entity>() {
                        @Override
                        public int compare(Entity lhs, Entity rhs) {
                            return CompleteScreenHelper.compareEntityName(rhs, lhs.getEntityName().toLowerCase());
                        }
                    });
                }

                // The callback object below is created per tap, so the search state it holds lives
                // only as long as this one dialog.
                CustomSpinnerView customSpinnerView = new CustomSpinnerView(EntityObjectFragment.getHostContext(fragment), selectLBL, searchLBL, entities, true, true, false, null, false, selectedPosition, EntityObjectFragment.getEntitySpinner(fragment), new CustomSpinnerView.SpinnerInterface() {
                    // These two fields remember the matches gathered for the current search text
                    // and the text itself, so results from later pages of the same search add to
                    // earlier ones.
                    private ArrayList<Entity> searchResults = new ArrayList<>();
                    private String searchConstraint;

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSetName(SpinnerListAdapter.SpinnerListHolder spinnerListHolder, Object o) {
                        // The fragment fills each dialog row from its entity.
                        EntityObjectFragment.bindSpinnerItem(fragment, spinnerListHolder, o);
                    }

                    @Override
                    public void onSetChecked(Object o, boolean b) {

                    }

                    @Override
                    public void onDismiss(boolean b) {

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onClick(Object clickedItem) {

                        fragment.entitySelected = true;
                        // The entity id is stored as a string; Integer.parseInt throws
                        // NumberFormatException if it is not a whole number.
                        EntityObjectFragment.setSelectedEntityId(fragment, Integer.parseInt(((Entity) clickedItem).getEntityId()));
                        // Resets the page index that lazyDownloadSpinner later sends to
                        // getEntityList.
                        EntityObjectFragment.resetPageIndex(fragment, 0);
                        EntityObjectFragment.setSelectedValue(fragment, EntityObjectFragment.getSelectedValue(fragment));
                        EntityObjectFragment.selectSpinnerItemByValue(EntityObjectFragment.getEntitySpinner(fragment), clickedItem);

                        if (fragment.entitySelected) {
                            // The reset runs before applyObjectSelection, so the original object
                            // is applied to a cleared object state for the new entity id.
                            EntityObjectFragment.resetObjectState(fragment);
                            
                            EntityObjectFragment.applyObjectSelection(fragment, EntityObjectFragment.getOriginalObject(fragment), EntityObjectFragment.getSelectedEntityId(fragment));
                        }

                    }

                    @Override
                    public void lazyDownloadSpinner(final int code, int selectedPageIndex, SpinnerListAdapter spinnerListAdapter, final SpinnerListAdapter finalSpinnerListAdapter, final String searchStr, final boolean isascending) {
                        // Without a connection the request is skipped, no loading dialog appears
                        // and the list stays as it is.
                        if (BaseFunction.checkNetworkConnection(EntityObjectFragment.getHostContext(fragment))) {
                            // Show is called only when the dialog is hidden, so a second page
                            // request while one is loading does not show it again.
                            if (!EntityObjectFragment.getLoadingDialog(fragment).isShowing()) {
                                EntityObjectFragment.getLoadingDialog(fragment).show();
                            }
                            // The service URL comes from preferences, with an empty string if none
                            // is stored. The request sends the fragment's page index, the dialog's
                            // selectedPageIndex, the fixed ALL_ENTITY_NEW_SIZE page size and the
                            // current search text.
                            EntityObjectFragment.getEntityWebServices(fragment).getEntityList(EntityObjectFragment.getPreferences(fragment).getString(EntityObjectFragment.SERVICE_URL, ""), EntityObjectFragment.getPageIndex(fragment), MainActivity.ACTIVE_USER_ID,
                                    MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, selectedPageIndex, searchStr, new EntityWebServices.EntityWebServiceCommunicator() {
                                        @Override
                                        public void onEntityListReturned(List<Entity> entityList, int code) {
                                            // A null or empty page only cancels the loading dialog
                                            // and leaves both lists and the adapter untouched.
                                            if (entityList != null && entityList.size() > 0) {
                                                // Every non-empty page, whether from a search or
                                                // not, is merged into the fragment's full entity
                                                // list first.
                                                mergeSorted(EntityObjectFragment.getEntityItems(fragment), entityList, isascending);

                                                // With no search text the adapter is only refreshed.
                                                // With a search, its list is replaced by the sorted
                                                // matches gathered over all pages of that search.
                                                if (EntityObjectFragment.getEntityItems(fragment).size() > 0 && searchStr.trim().isEmpty()) {
                                                    finalSpinnerListAdapter.notifyDataSetChanged();
                                                } else if (!searchStr.trim().isEmpty()) {
                                                    // Example: pages for "ab" collect in searchResults;
                                                    // when the first page for "abc" arrives, the text
                                                    // differs from searchConstraint, so the list is
                                                    // cleared before that page is merged.
                                                    if (!searchStr.equals(searchConstraint)) {
                                                        searchResults.clear();
                                                        searchConstraint = searchStr;
                                                    }
                                                    mergeSorted(searchResults, entityList, isascending);
                                                    finalSpinnerListAdapter.setList(searchResults, false, null);
                                                    finalSpinnerListAdapter.notifyDataSetChanged();
                                                }
                                                // Progress is advanced by the number of rows
                                                // received, immediately before the dialog is
                                                // cancelled.
                                                EntityObjectFragment.getLoadingDialog(fragment).incrementProgressBy(entityList.size());
                                                EntityObjectFragment.getLoadingDialog(fragment).cancel();
                                            } else {
                                                EntityObjectFragment.getLoadingDialog(fragment).cancel();
                                            }
                                        }

                                        // Only onEntityListReturned does any work here; the other
                                        // interface callbacks have empty bodies.
                                        @Override
                                        public void onSaveEntityReturned(boolean b, List<CustomDictionary> customDicts, int actualSize, int totalSize) {

                                        }

                                        @Override
                                        public void onGetEntityByIdReturned(Map<String, String> map, Map<String, String> map1) {

                                        }

                                        @Override
                                        public void onDynamicAttributesValuesReturned(Map<String, String> map) {


                                        }

                                        @Override
                                        public void onSaveAttributesValuesReturned(int result) {


                                        }

                                        @Override
                                        public void onGetAttributeListReturned(List<Attributes> map) {

                                        }

                                        @Override
                                        public void onGetContactResultReturned(ObjectContacts objectContactList) {

                                        }

                                        @Override
                                        public void onSaveContactsResultReturned(long result) {

                                        }

                                        @Override
                                        public void onGetAllLookUpItemsReturned(List<com.drameno.proinspector.lookup.model.Lookup> lookupList, int code) {


                                        }

                                        @Override
                                        public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                                        }
                                    });
                        }
                    }
                });
            }
        });

        return view;
    }

    // Merges a page into list without duplicates, then sorts it by name, reversed for a
    // descending request.
    private static void mergeSorted(List<Entity> list, List<Entity> page, boolean ascending) {
        // Merging happens before sorting, so new rows take their sorted place instead of sitting
        // at the end.
        BaseFunction.mergeWithoutDuplicates(list, page);
        // This is the same comparison used when the dialog opens, so merged pages keep the order
        // the list was first shown in.
        Collections.sort(list, new Comparator<Entity>() {
            @Override
            public int compare(Entity lhs, Entity rhs) {
                return CompleteScreenHelper.compareEntityName(rhs, lhs.getEntityName().toLowerCase());
            }
        });
        // Descending order comes from reversing the ascending sort; for example, a sorted [x, y,
        // z] becomes [z, y, x].
        if (!ascending) {
            Collections.reverse(list);
        }
    }
}
