package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import java.util.Objects;

public class ActivityFragment extends Fragment  {

    private View view;
    private MenuItem menuItem;
    private SearchView searchView;
    private Menu menus;
    private boolean isFromObjectScreen = false;
    private int tabId;
    private String tabDisId = "";
    private int SUCCESS_RESULT = 1;
    private StringConstants stringConstants;
    private Context context;
    private String entityId;
    private Filter filter;
    private int pageIndex = 0;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of these result codes reloads the list with the current entity, page and filter.
        if (resultCode == 101 || resultCode == 600 || resultCode == 900) {

                getMyActivitiesList("Loading", entityId, pageIndex, false, false, true, filter, false);

        } else if (resultCode == 100) {
            getMyActivitiesList("Loading", entityId, pageIndex, false, false, true, filter, false);
        } else {
            if (resultCode == 1) {
                if (data != null) {
                    String result = data.getStringExtra("barcode");
                    // matches() needs the whole string to be "Error", so only that exact value is
                    // dropped and no query is submitted.
                    if(result.matches("Error")){
                        result = "";
                    }
                    if (!result.isEmpty()) searchView.setQuery(result, true);

                }
            } else if (resultCode == SUCCESS_RESULT) {
                final Intent resultIntent = new Intent();
                Objects.requireNonNull(stringConstants);
                resultIntent.putExtra("TabPos", this.tabId);
                Objects.requireNonNull(stringConstants);
                resultIntent.putExtra("TabDisplayPositions", this.tabDisId);
                getActivity().setResult(600, resultIntent);
            } else
                getMyActivitiesList("Loading", entityId, pageIndex, false, false, true, filter, false);
        }
        // Runs after every branch, so the activity's result is always 600 with the tab position
        // extras, replacing any result set above.
        final Intent resultIntent2 = new Intent();
        Objects.requireNonNull(stringConstants);
        resultIntent2.putExtra("TabPos", this.tabId);
        Objects.requireNonNull(stringConstants);
        resultIntent2.putExtra("TabDisplayPositions", this.tabDisId);
        getActivity().setResult(600, resultIntent2);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task_menuscreen, menu);
        menus = menu;
        // Retitles the last menu item, falling back to the bundled string when the translation is
        // empty.
        final MenuItem setdata = menu.getItem(menu.size() - 1);
        final String dateText = BaseFunction.translateMessages(context, "SC004_menu_viewInspection");
        setdata.setTitle(dateText.isEmpty() ? getString(R.string.menu_viewInspection) : dateText);
        // Search is hidden when the fragment is opened from the object screen.
        if(isFromObjectScreen){
            MenuItem searchMenuItem = menu.findItem(R.id.search_bar_icon);
            searchMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.my_activity_fragment, container, false);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view can be destroyed while the fragment stays alive, so an expanded action view is
        // collapsed here as well as in onDestroy.
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
        super.onDestroyView();
    }
}
