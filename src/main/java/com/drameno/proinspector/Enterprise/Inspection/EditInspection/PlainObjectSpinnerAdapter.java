/*
 * Backs an object spinner whose rows, when tapped, open a CustomSpinnerView dialog over the
 * objects list as given, with no sorting and 0 as the selected id. lazyDownloadSpinner does
 * nothing, so the dialog offers only the objects already in that list. Picking an item selects it
 * in the spinner and loads details for the object id the fragment already holds; the selected
 * entity and object ids stay unchanged.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;

class PlainObjectSpinnerAdapter extends ArrayAdapter<Lookup> {

    private EntityObjectListCommunicator outer;
    /**
     * List shown in the dialog; unlike in ObjectSpinnerAdapter, it is passed on without being
     * sorted first.
     */
    private ArrayList objects;

    PlainObjectSpinnerAdapter(EntityObjectListCommunicator outer, Context context, ArrayList resource, ArrayList objects) {
        super(context, R.layout.edit_spinner_layout, resource);
        this.outer = outer;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A new listener is created on each getView, and a new dialog and callback on each tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each title falls back to its string resource when the translation lookup returns
                // an empty string.
                String selectObj = BaseFunction.translateMessages(EntityObjectFragment.getFragmentContext(outer.fragment),"SC004_msg_SelectObject");
                if (selectObj.isEmpty())
                    selectObj = EntityObjectFragment.getFragmentContext(outer.fragment).getResources().getString(R.string.SC004_msg_SelectObject);
                String searchObj = BaseFunction.translateMessages(EntityObjectFragment.getFragmentContext(outer.fragment),"SC004_msg_SearchObject");
                if (searchObj.isEmpty())
                    searchObj = EntityObjectFragment.getFragmentContext(outer.fragment).getResources().getString(R.string.SC004_msg_SearchObject);

                new CustomSpinnerView<EntityObjects>(EntityObjectFragment.getFragmentContext(outer.fragment), selectObj, searchObj, objects, true, true,false, null, false, 0,EntityObjectFragment.getObjectSpinner(outer.fragment), new CustomSpinnerView.SpinnerInterface() {
                    @Override
                    public void onClick(Object o) {
                        // Only the spinner selection changes here; loadObjectDetails reads the
                        // selected object id already stored in the fragment.
                        EntityObjectFragment.selectSpinnerItemByValue(EntityObjectFragment.getObjectSpinner(outer.fragment), o);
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

                    // Any paging request from the dialog is ignored, so no objects beyond the
                    // given list are fetched.
                    @Override
                    public void lazyDownloadSpinner(final int pageNo, final int total, SpinnerListAdapter objectAdapter, final SpinnerListAdapter currentAdapter, final String constraint, final boolean sortOrderAscending) {

                    }
                });
            }
        });
        return view;
    }

}
