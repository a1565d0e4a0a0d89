package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionWebServices {
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public String serviceUrl;
    public SubInspectionCommunicator subInspectionCommunicator;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public GetAdditionalSignaturesCommunicator additionalSignaturesCommunicator;
    public BOMCommunicator bomCommunicator;
    public RequestQueue requestQueue;
    public final Context context;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public final ArrayList items = new ArrayList<>();


    public interface InspectionDashboardCommunicator {
        public void onGetDashboared(List<Dashboard> dashboards);
    }

    /**
     * Posts the dashboard filter to GetDashboardDetails and hands the parsed status rows to the
     * communicator. The callback runs on the background thread, not the UI thread.
     */
    public class getDashboardDetailsAsync extends AsyncTask {

        public final long ownerId;
        public final long inspectorId;
        public final Filter filter;
        public final long siteId;
        public final int pageIndex;
        public final int pageSize;
        public final long fromTime;
        public final int statusFilter;
        public final int sortOrder;
        public final InspectionDashboardCommunicator dashboardCommunicator;

        public getDashboardDetailsAsync(long ownerId, long inspectorId, Filter filter, long siteId, int pageIndex, int pageSize, long fromTime, int statusFilter, int sortOrder, InspectionDashboardCommunicator dashboardCommunicator) {

            this.ownerId = ownerId;
            this.inspectorId = inspectorId;
            this.filter = filter;
            this.siteId = siteId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.fromTime = fromTime;
            this.statusFilter = statusFilter;
            this.sortOrder = sortOrder;
            this.dashboardCommunicator = dashboardCommunicator;


        }
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            final InspectionDashboardCommunicator dashboardCommunicator = this.dashboardCommunicator;
            // An empty field falls back to the stored service URL. The value read here is kept in
            // the shared field, so later calls reuse it.
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // Switches to the V1 endpoint. A URL that already contains "/ProInspectorJsonV1.svc/"
            // does not match the search text, so running this again changes nothing.
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
            String url = serviceUrl + "GetDashboardDetails";

            final JSONObject jsonObject = buildDashboardDetailsJson(InspectionWebServices.this, filter, inspectorId, ownerId, siteId, pageIndex, pageSize, fromTime, statusFilter, sortOrder);
            Log.i("Dashboard Details URL", url);
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            // The same future acts as both the success and error listener, so the outcome comes
            // back through future.get below.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, future, future) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Length", String.valueOf(jsonObject.length()));
                    headers.put("Content-Type", "application/json");
                    headers.put("accept", "application/json");
                    headers.put("Accept-Encoding", "");
                    return headers;
                }
            };
            requestQueue.add(request);
            try {
                // Blocks this worker thread for up to 30 seconds. On timeout or execution failure
                // the communicator is never called and the task returns an empty list.
                JSONObject response = future.get(30, TimeUnit.SECONDS);
                Log.i("Dashboard Details", response.toString());
                try {
                    // A top-level "Message" key is treated as a server-side failure. The dialog is
                    // cancelled and the callback gets an empty list, so progressDialog must be
                    // non-null here.
                    if (response.has("Message")) {
                        progressDialog.cancel();
                        Thread.currentThread().isInterrupted();
                        cancel(true);
                        dashboardCommunicator.onGetDashboared(new ArrayList<Dashboard>());
                        return new ArrayList<>();
                    }
                    ArrayList<Dashboard> dashboards=new ArrayList<>();
                    JSONObject json = new JSONObject(response.toString());
                    if (json.has("GetDashboardDetailsResult")) {
                        // The result arrives as a JSON array encoded inside a string, so it is
                        // parsed a second time.
                        String dashboardResponse = json.getString("GetDashboardDetailsResult");

                        // get the json array from the response
                        JSONArray jsonArray = new JSONArray(dashboardResponse);
                        if (jsonArray.length() > 0) {
                            // loop through all the items from the json array
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject inspectorObject = jsonArray.getJSONObject(i);
                                Dashboard dashboard = new Dashboard();
                                dashboard.setStatusId(inspectorObject.getString("StatusId"));
                                dashboard.setStatus(inspectorObject.getString("Status"));
                                dashboard.setCount(inspectorObject.getString("Count"));
                                if(inspectorObject.has("hdn_Color")){
                                    // The literal text "null" becomes a real null colour. Rows
                                    // without hdn_Color keep whatever colour Dashboard starts
                                    // with.
                                    if(inspectorObject.getString("hdn_Color").equalsIgnoreCase("null")){
                                        dashboard.setStatusColor(null);
                                    }else{
                                        dashboard.setStatusColor(inspectorObject.getString("hdn_Color"));
                                    }
                                }
                                dashboard.setReferenceId(inspectorObject.getString("ReferenceId"));
                                dashboards.add(dashboard);
                            }
                        }
                    } else if (json.has("Message")) {
                        Toast.makeText(context, json.getString("Message"), Toast.LENGTH_LONG).show();
                    }
                    Thread.currentThread().isInterrupted();
                    cancel(true);
                    // An empty result array still reaches the callback, as an empty list.
                    dashboardCommunicator.onGetDashboared(dashboards);
                } catch (Exception e) {
                }


            } catch (InterruptedException e) {
                // On interruption the callback gets null instead of an empty list, so callers must
                // handle both.
                dashboardCommunicator.onGetDashboared(null);
                String failurereason = context.getResources().getString(R.string.contactAdminstrator)+"   " + e;
                Toast.makeText(context, failurereason, Toast.LENGTH_LONG).show();

            } catch (ExecutionException e) {

            } catch (TimeoutException e) {
            }


            // The task result is always an empty list. Data is delivered only through the
            // communicator.
            return new ArrayList<>();
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            cancel(true);
            Thread.currentThread().interrupt();
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }
    }
}
