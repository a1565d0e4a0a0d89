package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionWebServices {

    public final Context context;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final CommonSQLAdapter commonSqlAdapter;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public String serviceUrl;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public BOMCommunicator bomCommunicator;
    public final SharedPreferences sharedPreferences;
    public final ArrayList<ChecklistConfiguration> checklistConfigurations = new ArrayList<ChecklistConfiguration>();
    public ProgressDialog progressDialog2;
    public int retryCount;

    /**
     * Callbacks for paged checklist configuration downloads. onCheckListCount also carries the
     * start index of the page that produced it.
     */
    public interface InspectionCheckListCommunicator {
        public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checklistConfigurationList, int currentIndex);

        public void onGetChecklistSyncValueReturned(String syncValue);

        public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> checklistConfigurationList, int checklistId, int noOfChecklistConfig);

        public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> formulaHeaderList, int checklistId, int noOfFormulaConfig);

        public void onCheckListCount(List<Levels> checklistConfigurationList, List<ChecklistConfiguration> checklistConfigurations, int noofitem, int currentIndex, int retryCount);
    }

    /**
     * Delivers either a Base64 text or a bitmap, depending on which download method was used.
     */
    public interface ImageCommunicator {
        public void onImageToBase64(String base64StringImage);

        public void onImageDownload(Bitmap image);
    }

    /**
     * Receives the parsed dashboard rows, an empty list when the server returned none, or null on
     * failure.
     */
    public interface InspectionDashboardCommunicator {
        public void onGetDashboared(List<Dashboard> DashboardArray);

    }

    public void getImage(final String url, final boolean toBase64, final ImageCommunicator imageCommunicator) {
        Log.i("DownloadImageURL", url);
        final String progressDialogMessage = BaseFunction.translateMessages(context, "SC008_msg_DownloadingImage"),
                gettingPhotoMessage = !progressDialogMessage.isEmpty() ? progressDialogMessage : context.getResources().getString(R.string.SC008_msg_DownloadingImage);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(gettingPhotoMessage);

        // The decoded bitmap is scaled down to fit within 768 by 768. Null scale type and decode
        // config leave Volley's defaults in place.
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        progressDialog.cancel();
                        Bitmap bitmap2 = Bitmap.createBitmap(bitmap);
                        imageCommunicator.onImageDownload(bitmap2);
                    }
                },
                (768),
                (768),
                null, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Download error", error.toString());
                        progressDialog.cancel();
                        // A failed download is reported as a null bitmap, so onImageDownload must
                        // accept null.
                        imageCommunicator.onImageDownload(null);
                    }
                });
        requestQueue.add(request);
    }

    public void getImageByURL(final String url, final ImageCommunicator imageCommunicator) {
        Log.i("DownloadImageURL", url);
        // The download runs on a new thread instead of the request queue, so it has no Volley
        // timeout or retry policy.
        new Thread(new InspectionWebServices$25(url, imageCommunicator)).start();
    }

    public void getDashboardDetails(final long userId, final long entityId, Filter filter, final long projectId, final int flag, final int isFirstLoading, final long phaseId, final InspectionDashboardCommunicator dashboardCommunicator) {
        // When serviceUrl is empty, it is loaded from the stored SERVICE_URL. Method names are
        // appended directly, so the base has to end with the service path and a slash.
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // This rewrites the field itself, not a local copy. Every later call on this instance
        // starts from the V1 path, and the checklist methods must map it back with their own
        // replace.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        final String URL = serviceUrl + "GetDashboardDetails";

        final JSONObject jsonObject = getInspectionFilterParameter(filter, entityId, userId, projectId, flag, isFirstLoading, phaseId, "", false, 0, 0);
        Log.i("Dashboard Details URL", URL);
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {

                        Log.i("Dashboard Details", json.toString());
                        try {
                            List<Dashboard> dashboardArrayList = new ArrayList<Dashboard>();
                            JSONObject jsonObjects = new JSONObject(json.toString());
                            if (jsonObjects.has("GetDashboardDetailsResult")) {
                                String responseData = jsonObjects.getString("GetDashboardDetailsResult");
                                // getString returns the array's text whether the server sends the
                                // result as an array or as a JSON-encoded string, so parsing it
                                // again accepts both forms.
                                JSONArray jsonArray = new JSONArray(responseData);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                        Dashboard dashboard = new Dashboard();

                                        dashboard.setStatusId(jsonObject2.getString("StatusId"));
                                        dashboard.setStatus(jsonObject2.getString("Status"));
                                        dashboard.setCount(jsonObject2.getString("Count"));
                                        if (jsonObject2.has("hdn_Color")) {
                                            // org.json returns a JSON null as the text "null", so
                                            // it is turned into a real null here. When the key is
                                            // missing, the colour stays at the Dashboard default.
                                            if (jsonObject2.getString("hdn_Color").equalsIgnoreCase("null")) {
                                                dashboard.setStatusColor(null);
                                            } else {
                                                dashboard.setStatusColor(jsonObject2.getString("hdn_Color"));
                                            }
                                        }
                                        dashboard.setInitialLoading(false);
                                        // ReferenceId is required here, unlike in the activity
                                        // dashboard. A missing key throws, and the whole list is
                                        // dropped in favour of the null callback.
                                        dashboard.setReferenceId(jsonObject2.getString("ReferenceId"));
                                        dashboardArrayList.add(dashboard);
                                    }
                                }
                            } else {
                                if (jsonObjects.has("Message")) {
                                    // The server's Message is shown as the only feedback when the
                                    // result key is absent. The callback still receives an empty
                                    // list.
                                    Toast.makeText(context, jsonObjects.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                            }
                            // An empty list means the server sent no result key, or an empty
                            // array. A null from the catch or the error listener means the call or
                            // the parsing failed.
                            dashboardCommunicator.onGetDashboared(dashboardArrayList);
                        } catch (Exception e) {
                            dashboardCommunicator.onGetDashboared(null);
                            Toast.makeText(context, InspectionStatusHelper.showActivityToast(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dashboardCommunicator.onGetDashboared(null);
                String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, 0);

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Headers are built when Volley sends the request, so the token saved at that
                // moment is used. Without one, an empty Authorization header is sent.
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        // Volley adds the current timeout times the multiplier after each retry. With 80000 ms, 2
        // retries and 1.0, the attempts wait 80 s, 160 s and 320 s, so an error can arrive after
        // nearly ten minutes.
        objRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        // With no connection the request is never queued, and the communicator is never called, so
        // a caller waiting for onGetDashboared gets no callback at all.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(objRequest);
        }
    }

    public void getDashboardDetailsActivity(final long userId, final long entityId, Filter filter, final long phaseId, final int roleProjectId, final int dueDaysFilter, final long statusFilter, final InspectionDashboardCommunicator dashboardCommunicator) {
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        final String URL = serviceUrl + "GetActivityDashboardDetails";

        // The dashboard filter arguments are passed in the positional slots of
        // getInspectionFilterParameter. The trailing "", false, 0, 0 are the same fixed values
        // used by getDashboardDetails.
        final JSONObject jsonObject = getInspectionFilterParameter(filter, entityId, userId, phaseId, roleProjectId, dueDaysFilter, statusFilter, "", false, 0, 0);
        Log.i("ActivityDashboard URL", URL);
        Log.i("ActivityDashboard ", jsonObject.toString());
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject json) {

                        Log.i("ActivityDashboard Details", json.toString());
                        try {
                            List<Dashboard> dashboardArrayList = new ArrayList<Dashboard>();
                            JSONObject jsonObjects = new JSONObject(json.toString());
                            if (jsonObjects.has("GetActivityDashboardDetailsResult")) {
                                String responseData = jsonObjects.getString("GetActivityDashboardDetailsResult");
                                JSONArray jsonArray = new JSONArray(responseData);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        Dashboard dashboard = new Dashboard();
                                        dashboard.setStatusId(jsonObject2.getString("StatusId"));
                                        dashboard.setStatus(jsonObject2.getString("Status"));
                                        dashboard.setCount(jsonObject2
                                                .getString("Count"));
                                        // ReferenceId and hdn_Color are optional in this response.
                                        // A missing key or a JSON null leaves the field unset
                                        // instead of storing the text "null".
                                        if (jsonObject2.has("ReferenceId") && jsonObject2.getString("ReferenceId") != null && !jsonObject2.getString("ReferenceId").equals("null")) {
                                            dashboard.setReferenceId(jsonObject2.getString("ReferenceId"));
                                        }
                                        if (jsonObject2.has("hdn_Color") && jsonObject2.getString("hdn_Color") != null && !jsonObject2.getString("hdn_Color").equals("null")) {
                                            dashboard.setStatusColor(jsonObject2.getString("hdn_Color"));
                                        }
                                        dashboardArrayList.add(dashboard);
                                    }
                                }
                            } else {
                                if (jsonObjects.has("Message")) {
                                    Toast.makeText(context, jsonObjects.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                            }
                            dashboardCommunicator.onGetDashboared(dashboardArrayList);
                        } catch (Exception e) {
                            dashboardCommunicator.onGetDashboared(null);
                            Toast.makeText(context, InspectionStatusHelper.showActivityToast(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dashboardCommunicator.onGetDashboared(null);
                String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, 0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        objRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(objRequest);
        }
    }

    public List<Levels> getChecklistConfigurationListLocal(String checklistId, ProgressDialog progressDialog) {
        // checklistId must be a decimal integer, or Integer.valueOf throws NumberFormatException.
        return GetChecklistConfigByType(new ArrayList<Levels>(), Integer.valueOf(checklistId));
    }

    public void getCheckListRequestOffline(final int recordCount, final int pageIndex, final String hdnProjectId, final String checklistId, final String referenceData, final String templateNo, final ProgressDialog progressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // This mapping goes from V1 back to the plain service path and builds a local URL only, so
        // the serviceUrl field keeps whatever form it already had.
        String URL = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/") + "GetChecklistConfiguration?checklistId=" + checklistId + "&pageSize=" + recordCount + "&startIndex=" + pageIndex + "&recordCount=0";
        // retryCount is shared across calls and holds the start index of the latest page request.
        // It is passed back through onCheckListCount so the caller can retry from that page. A
        // second request started before the first fails overwrites it.
        this.retryCount = pageIndex;
        Log.i("GetCheckListConfigURL", URL);
        StringRequest objRequest = new StringRequest(Request.Method.GET, URL,
                new InspectionWebServices$103(this, checklistId, inspectionCheckListCommunicator),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        List<Levels> levels = new ArrayList<Levels>();
                        List<ChecklistConfiguration> checklistConfigurations = new ArrayList<ChecklistConfiguration>();
                        // A noofitem and currentIndex of 0 together with an empty list mark a
                        // failed page. retryCount carries the page to request again.
                        inspectionCheckListCommunicator.onCheckListCount(levels, checklistConfigurations, 0, 0, retryCount);
                        String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, 0);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        // With 160000 ms, 2 retries and 1.0, the attempts wait 160 s, 320 s and 640 s before the
        // error listener runs.
        objRequest.setRetryPolicy(new DefaultRetryPolicy(160000, 2, 1.0f));

        // Offline, levels is passed as null. After a failed request it is an empty list. Callers
        // that tell these cases apart must check for null first.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            inspectionCheckListCommunicator.onCheckListCount(null, new ArrayList<ChecklistConfiguration>(), 0, 0, retryCount);
        } else {
            requestQueue.add(objRequest);
        }
    }

    public void getChecklistOffline(final String checklistId, final String referenceData,
                                    final String templateNo, final int recordCount, final int pageIndex,
                                    final String hdnProjectId, final int isScheduleAcceptance, final int isRetake,
                                    final ProgressDialog checklistProgressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        // Stored configuration items for this checklist are removed before the download starts, so
        // pages written by the loop are not mixed with older rows.
        inspectionSqlAdapter.deleteChecklistConfigListItem(checklistId);
        if (checklistProgressDialog != null) {
            final String checklistDownload = BaseFunction.translateMessages(context, "SC019_msg_DownloadingChecklist"),
                    downloadingChecklist = !checklistDownload.isEmpty() ? checklistDownload : context.getResources().getString(R.string.msg_DownloadingChecklist);
            onLoopChecklistOffline(recordCount, pageIndex, hdnProjectId, checklistId, referenceData, downloadingChecklist, checklistProgressDialog, false, inspectionWebServiceCommunicator);
        } else {
            // Without a progress dialog, the loop gets an empty message. The download itself is
            // the same in both branches.
            final String checklistDownload = "",
                    downloadingChecklist = checklistDownload;
            onLoopChecklistOffline(recordCount, pageIndex, hdnProjectId, checklistId, referenceData, downloadingChecklist, checklistProgressDialog, false, inspectionWebServiceCommunicator);
        }
    }

    public void getCheckListConfigurationOffline(int checklistId, String referenceData, String hdnProjectId, CommonCompletionListener listener) {
        // This downloads from page 0 in lite-size pages with no dialog, and reports the outcome
        // through the completion listener.
        getChecklistOffline(String.valueOf(checklistId), referenceData, "", PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, hdnProjectId, 0, 0, null,
                new InspectionWebServices$113(listener));
    }

    /**
     * This takes the same page parameters as getCheckListRequestOffline, but the response handler
     * also receives the caller's list and dialog.
     */
    @Deprecated
    public void getCheckListRequest(final int recordCount, final int pageIndex, final String hdnProjectId, final String hdnCheckListId, final String hdnProjectId1, final List<ChecklistConfiguration> checklistConfigurationList2, final String templateNo, final ProgressDialog progressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {

        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        String URL = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/") + "GetChecklistConfiguration?checklistId=" + hdnCheckListId + "&pageSize=" + recordCount + "&startIndex=" + pageIndex + "&recordCount=0";
        this.retryCount = pageIndex;
        Log.i("GetCheckListConfigURL", URL);
        StringRequest objRequest = new StringRequest(Request.Method.GET, URL,
                new InspectionWebServices$27(this, hdnCheckListId, checklistConfigurationList2, inspectionCheckListCommunicator, progressDialog),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, 0);
                        // progressDialog2 is the dialog that getChecklist shows, so a failed page
                        // closes it here.
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.cancel();
                        }

                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        objRequest.setRetryPolicy(new DefaultRetryPolicy(160000, 2, 1.0f));

        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(objRequest);
        } else {
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.cancel();
            }
            // Without a connection, the request is dropped after the shared dialog is closed.
            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        }
    }

    public void getChecklist(final String hdnCheckListId, final String hdnProjectId,
                             final String hdnProjectId1, final int recordlimit, final int startIndex,
                             final String hdnprojectid, final int flagValue, final int isRetake,
                             final ProgressDialog chklstProgressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {
        final String dwnloadingCheckList = BaseFunction.translateMessages(context, "msg_DownloadingChecklist"),
                downloadingCheckList = !dwnloadingCheckList.isEmpty() ? dwnloadingCheckList : context.getResources().getString(R.string.msg_DownloadingChecklist);
        final List<ChecklistConfiguration> checklistConfigurationList2 = new ArrayList<ChecklistConfiguration>();
        inspectionSqlAdapter.deleteChecklistConfigListItem(hdnCheckListId);
        // Both branches build a new dialog. The max is recordlimit, so progress is measured
        // against one page size.
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialog(context);
            progressDialog2.setMessage(downloadingCheckList);
            progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog2.setCancelable(false);
            progressDialog2.setMax(recordlimit);
            progressDialog2.show();
            this.onLoopChecklist(recordlimit, startIndex, hdnprojectid, hdnCheckListId, hdnProjectId, downloadingCheckList, checklistConfigurationList2, chklstProgressDialog, inspectionWebServiceCommunicator);
        } else {
            // If showing the dialog throws, the exception is ignored and the download loop still
            // starts.
            try {
                progressDialog2 = new ProgressDialog(context);
                progressDialog2.setMessage(downloadingCheckList);
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog2.setCancelable(false);
                progressDialog2.setMax(recordlimit);
                progressDialog2.show();
            } catch (Exception e) {
            }
            this.onLoopChecklist(recordlimit, startIndex, hdnprojectid, hdnCheckListId, hdnProjectId, downloadingCheckList, checklistConfigurationList2, chklstProgressDialog, inspectionWebServiceCommunicator);
        }

    }

}
