/*
 * Spinner adapter for lookup values whose rows each open a searchable, paged selection dialog when
 * clicked. The dialog fetches lookup pages through the fragment's entity web services, merges them
 * into the shared lookupList and shows each lookup's description. Picking an entry selects it on
 * the spinner and updates the mandatory highlight. Depending on which of the fragment's spinners
 * this adapter serves, it also loads a dependent spinner's items through getStateList and fills
 * the region and sub-region text views. Most of these cascades run only while the fragment's
 * current inspection id or object id is not positive.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class EntityObjectFragment$41 extends ArrayAdapter<Lookup> {
                /**
                 * Fragment whose spinners, text views, ids and web services the click handling
                 * reads and updates.
                 */
                public final EntityObjectFragment fragment;
                /**
                 * List handed to the search dialog as its item source; it is separate from the
                 * adapter's own row list.
                 */
                public final ArrayList itemList;
                /**
                 * Supplies the lookup id to fetch and whether a selection is mandatory.
                 */
                public final Attributes attribute;
                /**
                 * Collects the lookup pages fetched through the dialog, merged without duplicates.
                 */
                public final List lookupList;
                /**
                 * Page size passed on to the search dialog.
                 */
                public final int pageSize;
                /**
                 * Spinner this adapter fills; its selection is read when the dialog opens and
                 * changed when an entry is picked, and its view id picks the cascade in onClick.
                 */
                public final Spinner spinner;

                /**
                 * generic is the list the spinner rows show, each row drawn with
                 * edit_spinner_layout.
                 */
                public EntityObjectFragment$41(EntityObjectFragment entityObjectFragment, Context sC001_Login, List generic, Spinner spinner, ArrayList itemList, int pageSize, Attributes attribute, List lookupList) {
                    super(sC001_Login, R.layout.edit_spinner_layout, generic);
                    this.fragment = entityObjectFragment;
                    this.spinner = spinner;
                    this.itemList = itemList;
                    this.pageSize = pageSize;
                    this.attribute = attribute;
                    this.lookupList = lookupList;
                }

                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    // super.getView binds the row text as usual; a new click listener is set on
                    // every call, recycled views included, so each row opens the dialog.
                    View vi = super.getView(position, convertView, parent);
                    vi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The getClass call throws NullPointerException if translateMessages
                            // returns null; the label actually shown comes from the string
                            // resource read next.
                            BaseFunction.translateMessages(EntityObjectFragment.getActivityContext(fragment), "SC030_lbl_Select").getClass();
                            final String selectStr = EntityObjectFragment.getActivityContext(fragment).getResources().getString(R.string.SC030_lbl_Select);

                            BaseFunction.translateMessages(EntityObjectFragment.getActivityContext(fragment), "SC030_lbl_Search").getClass();
                            final String searcTitle = EntityObjectFragment.getActivityContext(fragment).getResources().getString(R.string.SC030_lbl_Search);
                            // The spinner must have a selected item here, because its value is
                            // read next and passed to the dialog as a one-element list.
                            Lookup item = (Lookup) spinner.getSelectedItem();

                            // The dialog gets itemList, the current value in a one-element list
                            // and pageSize; the callback below answers its page requests, sets the
                            // row text and handles picks.
                            new CustomAutoCompleteView<>(EntityObjectFragment.getActivityContext(fragment), selectStr, searcTitle, itemList, true, true, false, Collections.singletonList(item.getValue()), false, pageSize, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {

                                    @Override
                                    public void lazyDownload(int parentLookupId, int pageListIndex, Object item, UserListAdapter adapter, String strSearchText, boolean isClientSideSearch, boolean isNew) {
                                        // Each page request asks for the attribute's lookup id,
                                        // passing PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, the
                                        // dialog's page index and the typed search text.
                                        EntityObjectFragment.getEntityWebServices(fragment).GetAllLookUpItems(0, attribute.getLookupId(), PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, pageListIndex, strSearchText, new EntityWebServices.EntityWebServiceCommunicator() {

                                            @Override
                                            @RequiresApi(api = Build.VERSION_CODES.N)
                                            public void onGetAllLookUpItemsReturned(List<Lookup> pageLookupList, int pageCount) {
                                                int pageListSize = pageLookupList.size();
                                                // Whitespace-only text counts as no search: a
                                                // non-empty page is then merged into lookupList and
                                                // the dialog adapter is refreshed, while an empty
                                                // page changes nothing.
                                                if (pageListSize > 0 && strSearchText.trim().isEmpty()) {
                                                    BaseFunction.mergeWithoutDuplicates(lookupList, pageLookupList);
                                                    adapter.notifyDataSetChanged();
                                                } else if (!strSearchText.trim().isEmpty()) {
                                                    BaseFunction.mergeWithoutDuplicates(lookupList, pageLookupList);
                                                    adapter.setList(pageLookupList, false, null);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onEntityListReturned(List<Entity> EntityList, int page) {

                                            }

                                            @Override
                                            public void onGetEntityByIdReturned(Map<String, String> entityId, Map<String, String> extraEntityId) {

                                            }

                                            @Override
                                            public void onGetAttributeListReturned(List<Attributes> Attributes) {

                                            }

                                            @Override
                                            public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> customDictList, int EntityId, int status) {

                                            }

                                            @Override
                                            public void onSaveAttributesValuesReturned(int status) {

                                            }

                                            @Override
                                            public void onSaveContactsResultReturned(long contactId) {

                                            }

                                            @Override
                                            public void onGetContactResultReturned(ObjectContacts objectContacts) {

                                            }

                                            @Override
                                            public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                                            }

                                            @Override
                                            public void onDynamicAttributesValuesReturned(Map<String, String> AttributesDetails) {

                                            }
                                        });
                                    }


                                    @Override
                                    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                        Lookup lookup = (Lookup) item;
                                        // Dialog rows show the lookup's description.
                                        holder.userTV.setText(lookup.getDescription());
                                    }

                                    @Override
                                    public void onDismiss(boolean isAddButtonClicked) {

                                    }

                                    @Override
                                    public void onSetChecked(Object item, boolean b) {

                                    }

                                    @Override
                                    public void onClick(Object item) {
                                        // A spinner at position 0 before the pick has its
                                        // mandatory highlight cleared first.
                                        if (spinner.getSelectedItemPosition() == 0)
                                            fragment.setSpinnerMandatoryColor(spinner, false);
                                        EntityObjectFragment.selectSpinnerItemByValue(spinner, item);
                                        // After the pick, a mandatory spinner still at position 0
                                        // is highlighted again; e.g. a pick that leaves it at 0
                                        // ends highlighted, while one that moves it to position 2
                                        // ends cleared.
                                        if (attribute.IsMandatory() && spinner.getSelectedItemPosition() == 0)
                                            fragment.setSpinnerMandatoryColor(spinner, true);
                                        // Spinners are told apart by comparing view ids with the
                                        // fragment's spinners; only the first matching branch
                                        // runs.
                                        if (spinner.getId() == EntityObjectFragment.getEntityCountrySpinner(fragment).getId()) {
                                            // Cascading loads happen only when the current
                                            // inspection id or the object id is zero or negative.
                                            if (EntityObjectFragment.getCurrentInspectionId(fragment) <= 0 || EntityObjectFragment.getObjectId(fragment) <= 0) {
                                                Lookup countryLookup = (Lookup) item;
                                                // Only a positive value loads the title spinner's
                                                // items, with TITTLE_ENTITY as the kind.
                                                if (countryLookup.getValue() > 0)
                                                    EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntityTitleSpinner(fragment), countryLookup.getValue(), StringConstants.TITTLE_ENTITY, EntityObjectFragment.getEntityTitleItemList(fragment));
                                            }
                                        } else if (spinner.getId() == EntityObjectFragment.getEntityStateSpinner(fragment).getId()) {
                                            if (EntityObjectFragment.getCurrentInspectionId(fragment) <= 0 || EntityObjectFragment.getObjectId(fragment) <= 0) {
                                                Lookup stateLookup = (Lookup) item;
                                                // Only a positive value loads the county spinner's
                                                // items, with COUNTY as the kind.
                                                if (stateLookup.getValue() > 0)
                                                    EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntityCountySpinner(fragment), stateLookup.getValue(), StringConstants.COUNTY, EntityObjectFragment.getEntityCountyItemList(fragment));
                                            }
                                        } else if (spinner.getId() == EntityObjectFragment.getEntityRegionSpinner(fragment).getId()) {
                                            if (EntityObjectFragment.getCurrentInspectionId(fragment) <= 0 || EntityObjectFragment.getObjectId(fragment) <= 0) {
                                                Lookup regionLookup = (Lookup) item;
                                                // Only a positive value loads the sub-region
                                                // spinner's items, with REGION as the kind.
                                                if (regionLookup.getValue() > 0)
                                                    EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntitySubRegionSpinner(fragment), regionLookup.getValue(), StringConstants.REGION, EntityObjectFragment.getEntitySubRegionItemList(fragment));
                                            }
                                        } else if (spinner.getId() == EntityObjectFragment.getEntityLocalitySpinner(fragment).getId()) {
                                            // For locality, the sub-description and sub-id set the
                                            // region name text and the region spinner whatever the
                                            // inspection and object ids are.
                                            Lookup localityLookup = (Lookup) item;
                                            // A null sub-description skips both region steps, and
                                            // an empty one skips only the text update.
                                            if (localityLookup.getSubDescription() != null) {
                                                if (!localityLookup.getSubDescription().isEmpty())
                                                    EntityObjectFragment.getRegionNameTextView(fragment).setText(localityLookup.getSubDescription());
                                                if (localityLookup.getSubId() > 0)
                                                    EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntityRegionSpinner(fragment), localityLookup.getSubId(), StringConstants.REGION, EntityObjectFragment.getEntityRegionItemList(fragment));
                                            }
                                            if (EntityObjectFragment.getCurrentInspectionId(fragment) <= 0 || EntityObjectFragment.getObjectId(fragment) <= 0) {
                                                // A positive locality value loads the postal-code
                                                // spinner's items.
                                                if (localityLookup.getValue() > 0)
                                                    EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntityPostalCodeSpinner(fragment), localityLookup.getValue(), StringConstants.POSTAL_CODE, EntityObjectFragment.getEntityPostalCodeItemList(fragment));
                                                if (localityLookup.getSubDescription() != null) {
                                                    if (!localityLookup.getSubDescription().isEmpty())
                                                        EntityObjectFragment.getSubRegionTextView(fragment).setText(localityLookup.getSubDescription());
                                                    // The sub-region spinner is not loaded when the
                                                    // company version is 1, though the sub-region text
                                                    // is still set.
                                                    if (localityLookup.getSubId() > 0 && EntityObjectFragment.getCompanyVersion(fragment) != 1)
                                                        EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntitySubRegionSpinner(fragment), localityLookup.getSubId(), StringConstants.REGION, EntityObjectFragment.getEntitySubRegionItemList(fragment));
                                                }
                                            }
                                        } else if (spinner.getId() == EntityObjectFragment.getEntityPostalCodeSpinner(fragment).getId()) {
                                            // A postal-code pick sets the sub-region text and,
                                            // unless the company version is 1, loads the
                                            // sub-region spinner, with no inspection or object id
                                            // check.
                                            Lookup postalCodeLookup = (Lookup) item;
                                            if (postalCodeLookup.getSubDescription() != null) {
                                                if (!postalCodeLookup.getSubDescription().isEmpty())
                                                    EntityObjectFragment.getSubRegionTextView(fragment).setText(postalCodeLookup.getSubDescription());
                                                if (postalCodeLookup.getSubId() > 0 && EntityObjectFragment.getCompanyVersion(fragment) != 1)
                                                    EntityObjectFragment.getStateList(fragment, EntityObjectFragment.getEntitySubRegionSpinner(fragment), postalCodeLookup.getSubId(), StringConstants.REGION, EntityObjectFragment.getEntitySubRegionItemList(fragment));
                                            }
                                        }
                                    }

                                });
                        }
                    });
                    // The row view is returned with its click listener attached.
                    return vi;
                }
            }
