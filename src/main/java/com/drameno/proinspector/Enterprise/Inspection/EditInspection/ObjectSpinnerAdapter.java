/*
 * Backs the object spinner: each row view, when tapped, opens a CustomSpinnerView search dialog
 * over the objects list. Choosing an item records the object in the fragment. When entity change
 * is allowed and the object belongs to a different entity, the selected entity is switched first,
 * and then the object details are loaded. The dialog pages in more objects through
 * lazyDownloadSpinner. Each page of up to 100 from the web service is merged into the fragment's
 * object list, and during a search also into a result list kept by that dialog's listener. The
 * fragment is reached through outer.fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ObjectSpinnerAdapter extends ArrayAdapter<Lookup> {

    private EntityObjectListCommunicator outer;
    /**
     * Raw list shown in the dialog; it is sorted in place on every tap, so the caller's reference
     * sees the new order too.
     */
    private ArrayList objects;
    /**
     * Passed unchanged to CustomSpinnerView on each tap.
     */
    private int selectedId;

    ObjectSpinnerAdapter(EntityObjectListCommunicator outer, Context context, ArrayList resource, ArrayList objects, int selectedId) {
        super(context, R.layout.edit_spinner_layout, resource);
        this.outer = outer;
        this.objects = objects;
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call sets a new click listener on the returned view, replacing any listener left on
        // a recycled row.
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Dialog titles come from the translation lookup and fall back to the string
                // resources when the lookup returns an empty string.
                String selectObj = BaseFunction.translateMessages(EntityObjectFragment.getFragmentContext(outer.fragment),"SC004_msg_SelectObject");
                if (selectObj.isEmpty())
                    selectObj = EntityObjectFragment.getFragmentContext(outer.fragment).getResources().getString(R.string.SC004_msg_SelectObject);
                String searchObj = BaseFunction.translateMessages(EntityObjectFragment.getFragmentContext(outer.fragment),"SC004_msg_SearchObject");
                if (searchObj.isEmpty())
                    searchObj = EntityObjectFragment.getFragmentContext(outer.fragment).getResources().getString(R.string.SC004_msg_SearchObject);

                if (null != objects && objects.size() > 0) {
                    // Sorts case-insensitively by name, so "apple" precedes "Banana"; a null or
                    // empty list is shown unsorted.
                    Collections.sort(objects, new Comparator<EntityObjects>() {
                        @Override
                        public int compare(EntityObjects lhs, EntityObjects rhs) {
                            return lhs.getObjectName().toLowerCase().compareTo(rhs.getObjectName().toLowerCase());
                        }
                    });
                }

                // A new dialog and listener are created per tap, so searchResults and
                // searchConstraint start empty each time the dialog opens.
                new CustomSpinnerView<EntityObjects>(EntityObjectFragment.getFragmentContext(outer.fragment), selectObj, searchObj, objects, true, true,false, null, false, selectedId,EntityObjectFragment.getObjectSpinner(outer.fragment), new CustomSpinnerView.SpinnerInterface() {
                    private ArrayList<EntityObjects> searchResults = new ArrayList<>();
                    private String searchConstraint;

                    @Override
                    public void onClick(Object o) {
                        // Selects the chosen item in the spinner, then stores its object id;
                        // Integer.parseInt throws NumberFormatException on a non-numeric id.
                        EntityObjectFragment.selectSpinnerItemByValue(EntityObjectFragment.getObjectSpinner(outer.fragment), o);
                        EntityObjects entityObject = (EntityObjects) o;
                        EntityObjectFragment.setSelectedObjectId(outer.fragment, Integer.parseInt(entityObject.getObjectId()));
                        if (EntityObjectFragment.isEntityChangeAllowed(outer.fragment) && entityObject.getEntityId() != null && !entityObject.getEntityId().isEmpty()) {
                            // Entity fields are reset before the new entity's details load and
                            // before the entity spinner is refreshed, so values of the previous
                            // entity are cleared first. An object of the already selected entity
                            // skips all four steps.
                            if(Integer.parseInt(entityObject.getEntityId()) != EntityObjectFragment.getSelectedEntityId(outer.fragment)) {
                                EntityObjectFragment.setSelectedEntityId(outer.fragment, Integer.parseInt(entityObject.getEntityId()));
                                EntityObjectFragment.resetEntityFields(outer.fragment);
                                EntityObjectFragment.loadEntityDetails(outer.fragment, EntityObjectFragment.getSelectedEntityId(outer.fragment));
                                EntityObjectFragment.refreshEntitySpinner(outer.fragment);
                            }
                        }
                        // Runs for every pick, after any entity switch, using the object id just
                        // stored.
                        EntityObjectFragment.loadObjectDetails(outer.fragment, EntityObjectFragment.getSelectedObjectId(outer.fragment));
                    }

                    @Override
                    public void onSetChecked(Object o, boolean b) {

                    }

                    @Override
                    public void onDismiss(boolean didCancel) {

                    }

                    @Override
                    public void onSetName(SpinnerListAdapter.SpinnerListHolder holder, Object value) {
                        EntityObjectFragment.setObjectSpinnerName(outer.fragment, holder, value);
                    }

                    @Override
                    public void lazyDownloadSpinner(final int total, final int pageNo, SpinnerListAdapter objectAdapter, final SpinnerListAdapter currentAdapter, final String constraint, final boolean sortOrderAscending) {
                        // Without a network connection nothing is requested and no progress dialog
                        // appears.
                        if (BaseFunction.checkNetworkConnection(EntityObjectFragment.getFragmentContext(outer.fragment))) {
                            if (!EntityObjectFragment.getProgressDialog(outer.fragment).isShowing()) {
                                EntityObjectFragment.getProgressDialog(outer.fragment).show();
                            }
                            // Requests page pageNo of at most 100 objects for the selected entity,
                            // with the fragment's filter and the search text.
                            EntityObjectFragment.getEntityWebServices(outer.fragment).GetEntityObjectsList(Long.parseLong(String.valueOf(EntityObjectFragment.getSelectedEntityId(outer.fragment))), EntityObjectFragment.getObjectListFilter(outer.fragment), 100, pageNo, constraint, new EntityWebServices.EntityObjectCommunicator() {

                                @Override
                                public void EntityObjectListReturned(List<EntityObjects> entityObjectsList, int retrievedAll) {
                                    if (null != entityObjectsList && entityObjectsList.size() > 0) {
                                        // Every non-empty page is merged into the fragment's
                                        // object list, including pages fetched for a search.
                                        mergeSorted(EntityObjectFragment.getObjectList(outer.fragment), entityObjectsList, sortOrderAscending);
                                        int contactsSize = EntityObjectFragment.getObjectList(outer.fragment).size();
                                        // With an empty search, the adapter is only refreshed.
                                        // With a search, its list is replaced by the sorted
                                        // matches gathered over all pages of that search.
                                        if (contactsSize > 0 && constraint.trim().isEmpty()) {
                                            currentAdapter.notifyDataSetChanged();
                                        } else if (!constraint.trim().isEmpty()) {
                                            // A changed search text starts a fresh result list:
                                            // pages for "ab" accumulate, but the first page for
                                            // "abc" clears them first.
                                            if (!constraint.equals(searchConstraint)) {
                                                searchResults.clear();
                                                searchConstraint = constraint;
                                            }
                                            mergeSorted(searchResults, entityObjectsList, sortOrderAscending);
                                            // The adapter's list is swapped for searchResults,
                                            // which holds the matches from every page of the
                                            // current search.
                                            currentAdapter.setList(searchResults, false, null);
                                            currentAdapter.notifyDataSetChanged();
                                        }
                                        // Progress is advanced by the page size, and then the
                                        // dialog is closed; an empty page closes it directly.
                                        EntityObjectFragment.getProgressDialog(outer.fragment).incrementProgressBy(entityObjectsList.size());
                                        EntityObjectFragment.getProgressDialog(outer.fragment).cancel();
                                    } else {
                                        EntityObjectFragment.getProgressDialog(outer.fragment).cancel();
                                    }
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
    private static void mergeSorted(List<EntityObjects> list, List<EntityObjects> page, boolean ascending) {
        // Both lists are changed in place; callers pass the fragment's object list or
        // searchResults, so those shared lists are updated directly.
        BaseFunction.mergeWithoutDuplicates(list, page);
        Collections.sort(list, new Comparator<EntityObjects>() {
            @Override
            public int compare(EntityObjects lhs, EntityObjects rhs) {
                return lhs.getObjectName().toLowerCase().compareTo(rhs.getObjectName().toLowerCase());
            }
        });
        // For names "beta", "Alpha", "gamma" the sort gives Alpha, beta, gamma; a descending
        // request reverses this to gamma, beta, Alpha.
        if (!ascending) {
            Collections.reverse(list);
        }
    }
}
