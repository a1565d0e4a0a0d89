/*
 * Lists PDF documents, either general SOP documents or, when opened from an inspection, the
 * documents of that inspection's project, and lets each be opened in a PDF viewer or saved for
 * offline use. onCreate picks the mode from the intent extras. With a network it asks
 * SopWebServices for the server list, prunes cached records and files the server no longer lists,
 * and otherwise falls back to the cached database list. The loaded list is kept in
 * sopDataListCommon, which search, the product filter, the download-all menu item and
 * DownloadAllSop all read. Saved files sit in one private folder as docId.pdf, and a
 * CommonSQLAdapter record marks a document as saved offline.
 */
package com.drameno.proinspector.sop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.sop.model.SopData;
import com.drameno.proinspector.utils.BaseActivity;
import com.drameno.proinspector.utils.InspectionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The layout holds a recycler list, a progress row and a no-records label; each load ends with
 * only the list or only the label visible, through setRecyclerAdapter or the empty branches.
 */
public class SopActivity extends BaseActivity {
    private Context context;
    /**
     * Null until onCreateOptionsMenu runs, which is why downloadMenu checks it before touching any
     * item.
     */
    private Menu menu;
    /**
     * The complete list last loaded from the server, the cache or a product filter. Search results
     * are shown without replacing it, so clearing a search restores it, and its size drives the
     * download-all item and DownloadAllSop's loop.
     */
    private List<SopData> sopDataListCommon;
    private SopRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private TextView noDocmentTV;
    private LinearLayout progressBarLayoutLL;
    private SopWebServices sopWebServices;
    private CommonSQLAdapter commonSQLAdapter;
    /**
     * Folder under the app's internal files directory holding each saved document as "/" + docId +
     * ".pdf"; every download and deleteOfflineData build the path this way.
     */
    private File offlineFolder;
    /**
     * True when the intent asks for an inspection's project documents; it switches the data
     * source, the cache table and the toolbar title, and hides the filter and download-all items.
     */
    private boolean isFromInspection = false;
    private Inspection inspectionData;
    private ProgressDialog progressDialog;
    private StringConstants stringConstants;
    /**
     * Last filter chosen in the filter dialog, handed back to the dialog so it opens with those
     * choices; null until the first filter is applied.
     */
    private Filter prePopulateFilter;
    /**
     * Read from the "EntityId" extra and only passed on to the filter dialog.
     */
    private String entityId;
    private long productId = 0;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sop_activity);

        Toolbar appToolBar = (Toolbar) findViewById(R.id.appToolBar);
        TextView appToolBarTitle1 = (TextView) appToolBar.findViewById(R.id.appToolBar_title1TV);
        TextView appToolBarTitle2 = (TextView) appToolBar.findViewById(R.id.appToolBar_title2TV);

        recyclerView = (RecyclerView) findViewById(R.id.sopActivity_RecyclerRV);
        noDocmentTV = (TextView) findViewById(R.id.sopActivity_NoDocumentTV);
        progressBarLayoutLL = (LinearLayout) findViewById(R.id.sopActivity_ProgressLL);

        // The application context serves the web services, database adapter, toasts and touch
        // listener, while the dialogs are built on the activity itself because a dialog needs an
        // activity window.
        context = getApplicationContext();
        sopDataListCommon = new ArrayList<>();

        sopWebServices = new SopWebServices(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);

        offlineFolder = new File(getFilesDir(), ".hiddenOfflineData");

        // The translated text is looked up first, and an empty result falls back to the bundled
        // string resource; every label in this class follows the same pattern.
        String loadingMsgSTR = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMsgSTR.isEmpty()) {
            loadingMsgSTR = getResources().getString(R.string.SC000_msg_Loading);
        }

        // One shared non-cancelable spinner is shown while a single document is opened or
        // downloaded from a row.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loadingMsgSTR);


        stringConstants = new StringConstants();

        // EntityId, the inspection flag (false when absent) and the Inspection parcelable are read
        // here; a null inspection forces the general SOP mode below.
        Bundle extras = getIntent().getExtras();
        entityId = extras.getString("EntityId");
        isFromInspection = extras.getBoolean("IsInspectionSOP", false);
        inspectionData = extras.getParcelable("INSPECTION");

        setSupportActionBar(appToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appToolBarTitle1.setText(getResources().getString(R.string.SC013_lbl_SopDocument));

        LinearLayout footerLayout = findViewById(R.id.footerLayout);
        // Sets the footer's top padding to 16 pixels and keeps the other three sides as laid out.
        footerLayout.setPadding(footerLayout.getPaddingLeft(), 16, footerLayout.getPaddingRight(), footerLayout.getPaddingBottom());

        BaseFunction.translateToolbar(context, appToolBarTitle1, "SC013_lbl_SopDocument");
        BaseFunction.translateToolbar(context, noDocmentTV, "SC000_msg_NoRecordsFound");

        String downloadErrorMsgSTR = BaseFunction.translateMessages(context, "SC013_msg_DownloadError");
        if (downloadErrorMsgSTR.isEmpty()) {
            downloadErrorMsgSTR = getString(R.string.SC012_msg_DownloadError);
        }
        // Final copy so the anonymous row handlers below can use the message.
        final String errorMsgSTR = downloadErrorMsgSTR;

        // Lifts every thread-policy check on the main thread. The row handlers call downloadFile
        // from Handler runnables that run on the main thread, and the default policy would reject
        // that network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Nothing loads unless storage permission is already granted; onRequestPermissionsResult
        // recreates the activity once it is granted, which runs this method again.
        if (BaseFunction.checkExternalStoreagePermission(context, this)) {
            // mkdir creates only the last folder, which is enough because the files directory
            // itself already exists.
            if (!offlineFolder.exists()) {
                offlineFolder.mkdir();
            }

            // Inspection mode needs both the flag and a non-null inspection; otherwise the general
            // SOP list is loaded.
            if (isFromInspection && inspectionData != null) {
                appToolBarTitle1.setText(getResources().getString(R.string.SC013_lbl_ViewDocument));
                // The code appears as a second title only when it is neither empty nor the literal
                // text "null".
                if (!inspectionData.getInspectionCode().equals("null") && !inspectionData.getInspectionCode().equals("")) {
                    appToolBarTitle2.setText(inspectionData.getInspectionCode());
                    appToolBarTitle2.setVisibility(View.VISIBLE);
                }

                BaseFunction.translateToolbar(context, appToolBarTitle1, "SC013_lbl_ViewDocument");

                String inspectionId = inspectionData.getInspectionID();
                long projectId = inspectionData.getProjectId();
                long projectObjectId = inspectionData.getProjectObjectId();

                if (BaseFunction.checkNetworkConnection(context)) {

                    //call sop webservice to get the project documents
                    sopWebServices.getProjectDocumentDetails(inspectionId, new SopWebServices.SopWebServicesCommunicator() {
                        @Override
                        public void sopDataReturned(List<SopData> sopDataList) {
                            // The cached project documents are read inside the callback, so they
                            // match the database at the moment the server answers.
                            List<SopData> projectDocumentList = commonSQLAdapter.getProjectDocumentByProjectId(projectId, projectObjectId);

                            // A non-empty server list wins: server ids [A, B] with cached ids [B,
                            // C] delete C's record and file and show A and B. An empty server
                            // answer shows the cache instead, and with both empty the no-records
                            // label replaces the list.
                            if (sopDataList.size() > 0) {
                                List<String> offlineJunkDataId = getOfflineJunkDataId(sopDataList, projectDocumentList);

                                if (offlineJunkDataId.size() > 0) {
                                    for (String docId : offlineJunkDataId) {
                                        // false selects the project document table rather than the
                                        // SOP table.
                                        deleteOfflineData(docId, false);
                                    }
                                }
                                // The shown list becomes the base for later searches.
                                sopDataListCommon = sopDataList;
                                setRecyclerAdapter(sopDataList);
                            } else if (projectDocumentList.size() > 0) {
                                sopDataListCommon = projectDocumentList;
                                setRecyclerAdapter(projectDocumentList);
                            } else {
                                sopDataListCommon = new ArrayList<>();
                                recyclerView.setVisibility(View.GONE);
                                progressBarLayoutLL.setVisibility(View.GONE);
                                noDocmentTV.setVisibility(View.VISIBLE);
                            }
                            // Refreshes the download-all item now that the list size is known; if
                            // the menu does not exist yet this does nothing and
                            // onCreateOptionsMenu repeats it.
                            downloadMenu();
                        }
                    });
                } else {
                    // Without a network the cached documents for this project and project object
                    // are the only source.
                    List<SopData> projectDocumentList = commonSQLAdapter.getProjectDocumentByProjectId(projectId, projectObjectId);
                    if (projectDocumentList.size() > 0) {
                        sopDataListCommon = projectDocumentList;
                        setRecyclerAdapter(projectDocumentList);
                    } else {
                        sopDataListCommon = new ArrayList<>();
                        recyclerView.setVisibility(View.GONE);
                        progressBarLayoutLL.setVisibility(View.GONE);
                        noDocmentTV.setVisibility(View.VISIBLE);
                    }
                    downloadMenu();
                }

                // The touch callback passes the touched row view and its adapter position. The
                // row's data is looked up in the adapter's current list, which may be a search
                // result, so the position matches what is on screen.
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        final SopData data = recyclerAdapter.sopDataList.get(position);
                        // A non-null cached record means the PDF is treated as already saved at
                        // the offline path.
                        final SopData sopData = commonSQLAdapter.getProjectDocument(data.getDocId());
                        final String fileName = "/" + data.getDocId() + ".pdf";

                        Button downloadBT = view.findViewById(R.id.sopListRow_DownloadBT);

                        //open the pdf, downloading it first if it is not saved offline
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                // The work waits 500 ms, so the spinner can be drawn before the
                                // download blocks the main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        File sop;
                                        boolean downloaded;
                                        // Both branches use the same path. An uncached document is
                                        // downloaded there without creating a database record, so
                                        // it still counts as not saved offline.
                                        if (sopData != null) {
                                            sop = new File(offlineFolder + fileName);
                                            downloaded = true;
                                        } else {
                                            sop = new File(offlineFolder + fileName);
                                            downloaded = downloadFile(data.getUrl(), sop);
                                        }

                                        progressDialog.cancel();
                                        if (downloaded) {
                                            // The file goes to the bundled MuPDF viewer activity
                                            // as a file Uri with the view action.
                                            Intent intent = new Intent(context, com.artifex.mupdfdemo.MuPDFActivity.class);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setData(Uri.fromFile(sop));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(context, errorMsgSTR, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, 500);
                            }
                        });

                        //download the pdf and save it for offline use
                        downloadBT.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Writes over any file already at this path, even when the
                                        // document is already saved.
                                        File sop = new File(offlineFolder + fileName);
                                        boolean downloaded = downloadFile(data.getUrl(), sop);
                                        if (downloaded) {

                                            // The save date is stored as day/month/four-digit-year
                                            // text on the row's own SopData object before that
                                            // object is written to the project document table.
                                            String pattern = "dd/MM/yyyy";
                                            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                                            String date = dateFormat.format(new Date());
                                            data.setDownloadedDate(date);

                                            commonSQLAdapter.saveProjectDocuments(data);
                                            // Asks the adapter to rebind only this row from the
                                            // updated data object.
                                            recyclerAdapter.notifyItemChanged(position);
                                            progressDialog.cancel();
                                        } else {
                                            progressDialog.cancel();
                                            Toast.makeText(context, errorMsgSTR, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, 500);
                            }
                        });
                    }

                    @Override
                    public void onLongClick(View view, int position, boolean isClicked) {

                    }
                }));
            } else {
                // "0" requests the documents of all products; getFilterSopDocument sends the same
                // value when no product is chosen.
                if (BaseFunction.checkNetworkConnection(context)) {
                    //call sop webservice to get the sop documents
                    sopWebServices.getSopDocumentDate("0", new SopWebServices.SopWebServicesCommunicator() {
                        @Override
                        public void sopDataReturned(List<SopData> sopDataList) {
                            // The same three-way choice as in inspection mode, but checked against
                            // all cached SOP records and pruned from the SOP table.
                            List<SopData> sopDataListOffline = commonSQLAdapter.getAllSopData();
                            if (sopDataList.size() > 0) {
                                List<String> offlineJunkDataId = getOfflineJunkDataId(sopDataList, sopDataListOffline);

                                if (offlineJunkDataId.size() > 0) {
                                    for (String docId : offlineJunkDataId) {
                                        deleteOfflineData(docId, true);
                                    }
                                }
                                sopDataListCommon = sopDataList;
                                setRecyclerAdapter(sopDataList);
                            } else if (sopDataListOffline.size() > 0) {
                                sopDataListCommon = sopDataListOffline;
                                setRecyclerAdapter(sopDataListOffline);
                            } else {
                                sopDataListCommon = new ArrayList<>();
                                recyclerView.setVisibility(View.GONE);
                                progressBarLayoutLL.setVisibility(View.GONE);
                                noDocmentTV.setVisibility(View.VISIBLE);
                            }
                            downloadMenu();
                        }
                    });
                } else {
                    // Offline, the cached SOP records are shown as they are.
                    List<SopData> sopDataList = commonSQLAdapter.getAllSopData();
                    if (sopDataList.size() > 0) {
                        sopDataListCommon = sopDataList;
                        setRecyclerAdapter(sopDataList);
                    } else {
                        sopDataListCommon = new ArrayList<>();
                        recyclerView.setVisibility(View.GONE);
                        progressBarLayoutLL.setVisibility(View.GONE);
                        noDocmentTV.setVisibility(View.VISIBLE);
                    }
                    downloadMenu();
                }

                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        final SopData data = recyclerAdapter.sopDataList.get(position);
                        // Looks the document up in the SOP table, not the project document table
                        // used in inspection mode.
                        final SopData sopData = commonSQLAdapter.getSopData(data.getDocId());
                        final String fileName = "/" + data.getDocId() + ".pdf";

                        Button downloadBT = view.findViewById(R.id.sopListRow_DownloadBT);

                        //open the pdf, downloading it first if it is not saved offline
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        File sop = new File(offlineFolder + fileName);
                                        // A cached record skips the download; otherwise the file
                                        // is fetched to the offline path, again without a database
                                        // record.
                                        boolean downloaded = sopData != null ? true : downloadFile(data.getUrl(), sop);

                                        progressDialog.cancel();
                                        if (downloaded) {
                                            Intent intent = new Intent(context, com.artifex.mupdfdemo.MuPDFActivity.class);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setData(Uri.fromFile(sop));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(context, errorMsgSTR, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, 500);
                            }
                        });

                        //download the pdf and save it for offline use
                        downloadBT.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        File sop = new File(offlineFolder + fileName);
                                        boolean downloaded = downloadFile(data.getUrl(), sop);

                                        if (downloaded) {
                                            String pattern = "dd/MM/yyyy";
                                            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                                            String date = dateFormat.format(new Date());
                                            data.setDownloadedDate(date);
                                            // Saving to the SOP table is what later lets this row
                                            // open without a download.
                                            commonSQLAdapter.saveSopData(data);
                                            recyclerAdapter.notifyItemChanged(position);
                                            progressDialog.cancel();
                                        } else {
                                            progressDialog.cancel();
                                            Toast.makeText(context, errorMsgSTR, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, 500);
                            }
                        });
                    }

                    @Override
                    public void onLongClick(View view, int position, boolean isClicked) {

                    }
                }));
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sop, menu);
        this.menu = menu;
        // In inspection mode both the filter and the download-all items stay hidden.
        if (isFromInspection && menu != null) {
            menu.findItem(R.id.menuFilter).setVisible(false);
            menu.findItem(R.id.menuDownloadSop).setVisible(false);
        }
        // Covers the case where the list finished loading before the menu existed, since the
        // earlier downloadMenu calls did nothing while menu was null.
        downloadMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuFilter:
                // Filtering needs the network because the filtered list comes from the server;
                // offline, a no-internet toast is shown instead.
                if (BaseFunction.checkNetworkConnection(context)) {
                    //call Filter Dialog
                    final FragmentFilterTopSheetDialogFragment filterDialogFragment = FragmentFilterTopSheetDialogFragment.newInstance();

                    // The current productId, the previous filter and the entity id are passed so
                    // the dialog can preselect earlier choices.
                    filterDialogFragment.setPos(27, productId, prePopulateFilter, entityId, false, 0, false, "");

                    filterDialogFragment.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                        @Override
                        public void onFilterProceedClicked(String startDate, String endDate, List<Lookup> selectedInspectionTypeList, int status, List<String> checklists, List<String> products, boolean isDefectiveItem, List<Lookup> selectedSeverityList, List<Lookup> selectedStatusList, String objectIds, String wbs, List<com.drameno.proinspector.Enterprise.Object.Object> selectedWbsList, List<Lookup> selectedMaterial, boolean showClosedHandOver, boolean showExpiryRiskyBatches) {
                            // Only the dates, checklists, products, object ids and WBS choice are
                            // kept for prefill. Closed inspections are stored as 0, and the other
                            // returned values are ignored.
                            Filter filterData = new Filter();
                            prePopulateFilter = filterData;
                            prePopulateFilter.setStartDate(startDate);
                            prePopulateFilter.setEndDate(endDate);
                            prePopulateFilter.setIsShowClosedInspection(0);
                            prePopulateFilter.setChecklistsId(checklists);
                            prePopulateFilter.setProductList(products);
                            prePopulateFilter.setObjectsIds(objectIds);
                            prePopulateFilter.setSelectedWBSName(wbs);
                            prePopulateFilter.setSelectedWBSList(selectedWbsList);

                            // Only the selected product ids affect the reloaded list.
                            getFilterSopDocument(products);
                        }

                        @Override
                        public void onCancelListener(boolean isCanceled) {

                        }
                    });

                    filterDialogFragment.show(getSupportFragmentManager(), "FilterDialogFragment");
                } else {
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
                }
                break;
            case R.id.menuSearch:
                onClickSearch(item);
                break;
            case R.id.menuDownloadSop:
                // Downloads every listed SOP in a background task that shows its own progress
                // dialog.
                DownloadAllSop downloadSop = new DownloadAllSop();
                downloadSop.execute();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every case still ends in the superclass call, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Configures the search item's SearchView each time the item is selected, replacing the
     * listeners set on earlier selections.
     */
    private void onClickSearch(final MenuItem item) {
        final SearchView searchView = (SearchView) item.getActionView();

        searchView.setIconifiedByDefault(false);
        // The resource hint is set first, so a missing translation still leaves a hint.
        searchView.setQueryHint(getString(R.string.lbl_TypeToSearch));

        String CommentSearchSTR = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
        if (!CommentSearchSTR.isEmpty())
            searchView.setQueryHint(CommentSearchSTR);

        // These internal SearchView child views are tinted white to match the toolbar.
        ImageView searchCloseIconIV = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

        searchCloseIconIV.setColorFilter(getResources().getColor(R.color.white));

        searchIcon.setColorFilter(getResources().getColor(R.color.white));

        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchEditText.setTextSize(16);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (sopDataListCommon.size() > 0) {
                    List<SopData> sopDataList = new ArrayList<>();
                    for (int i = 0; i < sopDataListCommon.size(); i++) {
                        if (sopDataListCommon.get(i).getFileName().toLowerCase().contains(newText.toLowerCase())) {
                            sopDataList.add(sopDataListCommon.get(i));
                        }
                    }
                    setRecyclerAdapter(sopDataList);
                }
                BaseFunction.hideKeyboard(SopActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the search field clears the query and shows the full list again, the
                // same as the close button.
                if (!hasFocus) {
                    searchView.setQuery("", true);
                    setRecyclerAdapter(sopDataListCommon);
                    BaseFunction.hideKeyboard(SopActivity.this);
                }
            }
        });

        searchCloseIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery("", true);
                setRecyclerAdapter(sopDataListCommon);
                BaseFunction.hideKeyboard(SopActivity.this);
            }
        });
    }

    private void getFilterSopDocument(List<String> products) {
        // The product ids become one comma-separated string without spaces: ["12", "15"] prints as
        // "[12, 15]", the brackets are removed and then the spaces, giving "12,15". An empty
        // selection sends "0", the value onCreate uses for the unfiltered list.
        String productIds;
        if (products.size() > 0) {
            productIds = String.valueOf(products).replaceAll("\\[|\\]", "").replace(" ", "");
        } else {
            productIds = "0";
        }

        //call sop webservice to get the sop documents for the selected products
        sopWebServices.getSopDocumentDate(productIds, new SopWebServices.SopWebServicesCommunicator() {
            @Override
            public void sopDataReturned(List<SopData> sopDataList) {
                // The same fallback order as onCreate: server list first, then all cached SOP
                // records, then the no-records label.
                List<SopData> sopDataListOffline = commonSQLAdapter.getAllSopData();
                if (sopDataList.size() > 0) {
                    List<String> offlineJunkDataId = getOfflineJunkDataId(sopDataList, sopDataListOffline);

                    // A product filter lists only its products' documents, so cached documents are
                    // pruned only against the full list (no product selected, sent as "0").
                    if (offlineJunkDataId.size() > 0 && products.size() == 0) {
                        for (String docId : offlineJunkDataId) {
                            deleteOfflineData(docId, true);
                        }
                    }

                    sopDataListCommon = sopDataList;
                    setRecyclerAdapter(sopDataList);
                } else if (sopDataListOffline.size() > 0) {
                    sopDataListCommon = sopDataListOffline;
                    setRecyclerAdapter(sopDataListOffline);
                } else {
                    sopDataListCommon = new ArrayList<>();
                    recyclerView.setVisibility(View.GONE);
                    progressBarLayoutLL.setVisibility(View.GONE);
                    noDocmentTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns the cached ids that the server list lacks. With server [A, B] and cache [B, C, C]
     * the result is [C, C], because removeAll drops every copy of a matching id and keeps
     * unmatched duplicates. An empty server list would return every cached id, but the callers
     * only use it when the server list is non-empty.
     */
    private List<String> getOfflineJunkDataId(List<SopData> sopDataList, List<SopData> sopDataListOffline) {
        List<String> onlineDocId = new ArrayList<>();
        List<String> offlineDocId = new ArrayList<>();

        for (SopData sopData : sopDataList) {
            onlineDocId.add(sopData.getDocId());
        }

        for (SopData sopData : sopDataListOffline) {
            offlineDocId.add(sopData.getDocId());
        }

        offlineDocId.removeAll(onlineDocId);
        return offlineDocId;
    }


    /**
     * Each call sets a new adapter and layout manager, so the row handlers always read the list
     * passed here through recyclerAdapter.sopDataList. An empty list hides the recycler and shows
     * the no-records label, and the progress row is hidden in both cases.
     */
    private void setRecyclerAdapter(List<SopData> sopDataList) {
        if (sopDataList.size() > 0) {
            recyclerAdapter = new SopRecyclerAdapter(context, sopDataList, isFromInspection);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            progressBarLayoutLL.setVisibility(View.GONE);
            noDocmentTV.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            progressBarLayoutLL.setVisibility(View.GONE);
            noDocmentTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant recreates the activity so onCreate can load
        // the list; a denial shows a toast and makes the request again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        } else {
            Toast.makeText(this, "Grant Permission to Access", Toast.LENGTH_SHORT).show();
            BaseFunction.checkExternalStoreagePermission(context, this);
        }
    }

    /**
     * A missing file is skipped, and the result of delete is not checked.
     */
    private void deleteLocalFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The flag picks the SOP table (true) or the project document table (false). The PDF at the
     * offline path is removed in both cases, whether or not it was ever saved.
     */
    private void deleteOfflineData(String docId, boolean isSopData) {
        if (isSopData) {
            commonSQLAdapter.deleteSopData(docId);
        } else {
            commonSQLAdapter.deleteProjectDocument(docId);
        }

        String fileName = "/" + docId + ".pdf";
        deleteLocalFile(offlineFolder + fileName);
    }

    /**
     * Copies the response body into the file in 1024-byte chunks until read returns -1, and
     * returns true only after the whole stream is copied. Any exception, including a malformed URL
     * or an HTTP error status (getInputStream throws for those), returns false. The file is opened
     * before the connection, so it exists, possibly empty, even after a failure.
     */
    private boolean downloadFile(String url, File sop) {
        try {
            FileOutputStream out = new FileOutputStream(sop);
            URL downLoadUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) downLoadUrl.openConnection();
            InputStream inputStream = httpURLConnection.getInputStream();

            byte[] buffer = new byte[1024];
            int bufferLength;

            while ((bufferLength = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, bufferLength);
            }

            out.close();
            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    private void downloadMenu() {
        if (menu != null) {
            // Visible only in SOP mode, with a non-empty list and a network connection at the time
            // of the call.
            menu.findItem(R.id.menuDownloadSop).setVisible(!isFromInspection && sopDataListCommon.size() > 0 && BaseFunction.checkNetworkConnection(context) ? true : false);

            String menuNameSTR;
            menuNameSTR = BaseFunction.translateMessages(context, "SC003_menu_DownloadSop");
            if (menuNameSTR.isEmpty()) {
                menuNameSTR = context.getResources().getString(R.string.SC003_menu_DownloadSop);
            }
            // The title is always reset to the translated text, or to the resource fallback when
            // no translation is found.
            SpannableString menuNameSpannable = new SpannableString(menuNameSTR);
            menu.findItem(R.id.menuDownloadSop).setTitle(menuNameSpannable);
        }
    }

    /**
     * Runs the bulk download off the main thread; execute is called with no arguments, so params
     * is empty.
     */
    public class DownloadAllSop extends AsyncTask<com.drameno.proinspector.Enterprise.Object.Object, Integer, Void> {

        public ProgressDialog dialog;

        /**
         * Private, but the enclosing activity can still create it, as onOptionsItemSelected does.
         */
        private DownloadAllSop() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            String downloadDocumentSTR;
            downloadDocumentSTR = BaseFunction.translateMessages(context, "SC013_lbl_Downloading");

            if (downloadDocumentSTR.isEmpty()) {
                downloadDocumentSTR = context.getResources().getString(R.string.SC013_lbl_Downloading);
            }

            // A horizontal dialog whose maximum is the list size when the task starts.
            dialog = new ProgressDialog(SopActivity.this);
            dialog.setMessage(downloadDocumentSTR);
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(sopDataListCommon.size());
            dialog.setProgress(0);
            dialog.setIndeterminate(false);

            dialog.show();
        }

        @Override
        public final Void doInBackground(com.drameno.proinspector.Enterprise.Object.Object... params) {
            // Each cached copy is deleted before it is downloaded again, so a failed download
            // leaves that document not saved offline.
            if (sopDataListCommon.size() > 0) {
                for (int i = 0; i < sopDataListCommon.size(); i++) {
                    int currentPrg = i + 1;
                    try {
                        final SopData data = recyclerAdapter.sopDataList.get(i);
                        final SopData sopData = commonSQLAdapter.getSopData(data.getDocId());
                        final String fileName = "/" + data.getDocId() + ".pdf";

                        // With true, deleteOfflineData removes both the SOP record and the file.
                        if (sopData != null) {
                            deleteOfflineData(sopData.getDocId(), true);
                        }

                        File sop = new File(offlineFolder + fileName);
                        boolean downloaded = downloadFile(data.getUrl(), sop);

                        if (downloaded) {
                            String pattern = "dd/MM/yyyy";
                            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                            String date = dateFormat.format(new Date());
                            // As in the row handler, the date is stored as
                            // day/month/four-digit-year text before the record is saved.
                            data.setDownloadedDate(date);
                            commonSQLAdapter.saveSopData(data);

                            recyclerAdapter.notifyItemChanged(i);
                        }
                        // Publishes the share of items handled as a whole percentage. The product
                        // is taken as a long so currentPrg * 100 cannot overflow; the third of
                        // four items gives 300 / 4 = 75.
                        publishProgress((int) ((currentPrg * 100L) / sopDataListCommon.size()));
                    } catch (Exception e) {
                        Log.e("Error: ", e.getMessage());
                    }
                }
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            dialog.setProgress((int) (((double) (int) values[0] / sopDataListCommon.size()) * 100));
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Any exception from dismiss, such as when the dialog's window is gone, is ignored.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
