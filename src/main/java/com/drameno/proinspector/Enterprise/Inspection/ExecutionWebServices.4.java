package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.ActivityTracker.ActivityTracker;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds authenticated GET requests against serviceUrl with Volley and reports parsed results
 * through caller-supplied callbacks. Every request goes through the shared requestQueue.
 */
public class ExecutionWebServices
{
    /**
     * Counts the result objects handled by the latest InspectionCompletedNew call. It is reset to
     * 0 at the start of each call.
     */
    public int completedCount = 0;
    public int counter = 0;
    public final Context context;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    public String serviceUrl;
    public final InspectionSQLAdapter inspectionDatabase;
    public final SharedPreferences preferences;
    public final StringConstants stringConstants;

    /**
     * Callbacks for the results of the execution web calls. Each method below uses only one or two
     * of them.
     */
    public interface ExecutionWebServicesCommunicator
    {
        void onExecutedListsRetrieved(List<Inspection> listInspection, List<WorkflowExecutionDetails> listWFExecutionsDetails, List<ExecutionDetails> listExecutionDetails);
        void onUploadExecutionDetailsReturned(List<ExecutionDetails> returnList);
        void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo);
        void onSignatureUploaded(boolean error);
        void retrieveTransactionList(List<TransactionHistory> txnHistoryList, List<TransactionHistoryImages> transactionHistoryImages);
        void CommitInspectionResultReturned(boolean errorCode);
        void GetGetExecutionStatusCountReturned(JSONArray jsonArray);
        void DeleteExecutionDetailsReturned();
        void DeleteExecutionImageDataReturned(boolean result);
        void GetImageDataReturned(JSONArray jsonArray);
        void TaskListReturned(List<Tasks> listTask);
    }

    /**
     * Tags every returned task with LocalExecutionDetailsID. TaskListReturned is called only on a
     * parsed response. On a network error, no connection or a parse failure, the caller gets a
     * toast and no callback.
     */
    @SuppressLint("LongLogTag")
    public void GetTaskByListingByExecutionDetailsID(long UserId, long BusinessVerticalsId, long ExecutionDetailsID, long VerticalId, String SortingColumn, int PageIndex, int PageSize, long ListingType, String LocalExecutionDetailsID, final ExecutionWebServicesCommunicator communicator)
    {
        // serviceUrl is loaded from preferences only while it is empty. Once set, it is reused by
        // later calls on this instance.
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        // Rewrites a stored V1 endpoint to the unversioned service for this call. The rewritten
        // value is kept in serviceUrl, so every later call also uses it.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        StringBuilder builder = new StringBuilder(serviceUrl).append("GetTaskByListingByExecutionDetailsID?clientId=").append(MainActivity.ENTERPRISE_ID);
        builder.append("&userId=").append(UserId).append("&businessVerticalsId=").append(BusinessVerticalsId);
        builder.append("&executionDetailsId=").append(ExecutionDetailsID).append("&verticalId=").append(VerticalId);
        builder.append("&pageSize=").append(PageIndex).append("&pageIndex=").append(PageSize);
        builder.append("&recordCount=").append(ListingType);

        final String url = builder.toString();

        Log.i("GetTaskByListingByExecutionDetailsID", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response)
            {
                Log.i("GetTaskByListingByExecutionDetailsIDResult",response);

                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // The result field holds a JSON array encoded as a string, so it is read as a
                    // string and parsed a second time.
                    String getTaskByExeResult = jsonObject.getString("GetTaskByListingByExecutionDetailsIDResult");
                    JSONArray getTaskByExeArray = new JSONArray(getTaskByExeResult);
                    Tasks task;
                    List<Tasks> listTask = new ArrayList<>();
                    JSONObject getTaskObject;
                    for (int i = 0; i < getTaskByExeArray.length(); i++)
                    {
                        task = new Tasks();
                        getTaskObject = getTaskByExeArray.getJSONObject(i);
                        // Each label is optional. When a key is absent, that label is left as
                        // Tasks initialises it.
                        if (getTaskObject.has("LTE_Label1"))
                            task.setTaskLabel1(getTaskObject.getString("LTE_Label1"));
                        if (getTaskObject.has("LTE_Label2"))
                            task.setTaskLabel2(getTaskObject.getString("LTE_Label2"));
                        if (getTaskObject.has("LTE_Label3"))
                            task.setTaskLabel3(getTaskObject.getString("LTE_Label3"));
                        if (getTaskObject.has("LTE_Label4"))
                            task.setTaskLabel4(getTaskObject.getString("LTE_Label4"));
                        if (getTaskObject.has("LTE_Label5"))
                            task.setTaskLabel5(getTaskObject.getString("LTE_Label5"));
                        if (getTaskObject.has("hdn_TaskId"))
                        {
                            // With org.json, a JSON null is JSONObject.NULL, and NULL.equals(null)
                            // is true. This check therefore skips both JSON null and an empty
                            // string before getLong, which would throw on either.
                            if (!getTaskObject.get("hdn_TaskId").equals(null) &&
                                    !getTaskObject.get("hdn_TaskId").equals(""))
                                task.setTaskId(getTaskObject.getLong("hdn_TaskId"));
                        }

                        task.setLocalDetailsId(LocalExecutionDetailsID);
                        listTask.add(task);
                    }

                    communicator.TaskListReturned(listTask);
                }
                catch (Exception ex)
                {
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                // Sends the stored token as the raw Authorization value. When no token is saved,
                // the value is an empty string.
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        // Timeout of 80 s with 2 retries and backoff multiplier 1. Volley adds timeout ×
        // multiplier on each retry, so the attempts wait 80 s, then 160 s, then 320 s, for up to
        // three sends in total.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Connectivity is checked only after the request is built. When offline, nothing is
        // queued.
        if(!BaseFunction.checkNetworkConnection(context))
        {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Values are appended to the URL without encoding, so LeadReference must not contain '&', '#'
     * or spaces. For this call, a null list always means failure and an empty list means no
     * records.
     */
    public void GetUserActivityList(long ActivityId_InUserActivityTracker, String LeadReference, long TechnicianScheduleLog_InUserActivityTracker, final InspectionSyncHelper.GetActivityTrackerCommunicator communicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        StringBuilder builder = new StringBuilder(serviceUrl).append("GetActivityTrackerList?userId=").append(ActivityId_InUserActivityTracker);
        builder.append("&startDate=").append(LeadReference).append("&scheduleId=").append(TechnicianScheduleLog_InUserActivityTracker);

        final String url = builder.toString();

        Log.i("GetActivityTrackerList", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("GetActivityTracker Resp",response);

                try
                {
                    List<ActivityTracker> activityTrackerList = new ArrayList<>();
                    final JSONObject jsonObject = new JSONObject(response);
                    // Unlike the other calls, this result is a real JSON array, so it is read
                    // directly without a second parse.
                    JSONArray jsonArray = jsonObject.getJSONArray("GetActivityTrackerListResult");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        ActivityTracker activityTracker = new ActivityTracker();
                        JSONObject activityListObject = jsonArray.getJSONObject(i);

                        // Gson fills each ActivityTracker by matching JSON keys to field names.
                        // Keys with no matching field are ignored.
                        Gson gson = new GsonBuilder().create();
                        activityTracker = gson.fromJson(activityListObject.toString(), ActivityTracker.class);
                        activityTrackerList.add(activityTracker);
                    }

                    communicator.GetActivityTrackerList(activityTrackerList);
                }
                catch (Exception ex)
                {
                    // A parse failure, an HTTP error and no connection all report null, so callers
                    // must check for null before using the list.
                    communicator.GetActivityTrackerList(null);
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();
                communicator.GetActivityTrackerList(null);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.GetActivityTrackerList(null);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * All three validity values come back together or all three come back null.
     */
    public void GetValidityDateSchedule(long TechnicianScheduleLogID, int CheckListId, String InspectionResult, final InspectionSyncHelper.ObjectValidityCommunicator communicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        StringBuilder builder = new StringBuilder(serviceUrl).append("GetValiditySettingbySchedule?ScheduleId=").append(TechnicianScheduleLogID);
        builder.append("&CheckListId=").append(CheckListId).append("&InspectionResult=").append(InspectionResult);

        final String url = builder.toString();

        Log.i("GetValSettingbySchedule", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("GetValSettingbySchResp",response);

                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // The result is a JSON object encoded as a string, so it is parsed a second
                    // time.
                    String retrievedResponse = jsonObject.getString("GetValiditySettingbyScheduleResult");

                    JSONObject jsonObjectRet = new JSONObject(retrievedResponse);

                    // getString throws if any of the three keys is missing. That sends the flow to
                    // the catch block, which reports three nulls.
                    communicator.onGetValiditySettingbyScheduleReturned(jsonObjectRet.getString("ObjectValidityIntervals"), jsonObjectRet.getString("IntervalType"),
                            jsonObjectRet.getString("ValidityRemindDays"));
                }
                catch (Exception ex)
                {
                    communicator.onGetValiditySettingbyScheduleReturned(null, null, null);
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();
                communicator.onGetValiditySettingbyScheduleReturned(null, null, null);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.onGetValiditySettingbyScheduleReturned(null, null, null);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Sends the completion state for one schedule. The next activity status and type are read from
     * the local database before the request is built.
     */
    public void InspectionCompletedNew(long ActivityId, long TechnicianScheduleLogId, String InspectionResult, final ProgressDialog dialog, final boolean isFinalUpdateOfInspection, final boolean isFromFinishPage, long final_TechnicianActivityId_InExecutionDetails,
                                       final boolean isReportReviewAllActivity, final boolean isfinalsection, long CheckListSectionActivityId_InExecutionDetails, final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator)
    {
        // Both counters are instance fields. Starting a second call before the first responds
        // resets the first call's count.
        completedCount = 0; counter = 0;
        WorkflowExecutionDetails workFlowList = inspectionDatabase.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(final_TechnicianActivityId_InExecutionDetails, TechnicianScheduleLogId);
        WorkflowExecutionDetails nextWorkFlowList = inspectionDatabase.getWorkFlowActivitiesExecutionWithActivityId(final_TechnicianActivityId_InExecutionDetails);

        // The pin colour is stored against the local schedule id, so the online id is mapped back
        // to it first.
        String localId = inspectionDatabase.getLocalScheduleIdByOnlineSchduleId(TechnicianScheduleLogId);
        String pinColor = "", pinColorCode = "";
        pinColor = inspectionDatabase.InspectionPinColour(localId);
        // A '#' in a query string would start a URL fragment and cut off the rest of the
        // parameters. It is stripped, so "#FF8800" is sent as "FF8800". Without a '#', no colour
        // code is sent.
        if(pinColor.isEmpty() == false && pinColor.contains("#"))
        {
            pinColorCode = pinColor.replace("#","");
        }
        String trimActivityType = "";
        long nextActivityId = 0;
        if(nextWorkFlowList != null)
        {
            trimActivityType = nextWorkFlowList.getActivityType().trim();
            nextActivityId = nextWorkFlowList.getActivityStatusId();
        }

        // When both lookups succeed, the status from the schedule-specific workflow row wins. The
        // activity type still comes from nextWorkFlowList.
        if (workFlowList!=null)
            nextActivityId = workFlowList.getActivityStatusId();


        final InspectionCompleteInfo completeInfo = new InspectionCompleteInfo();
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");


        // ReviewAllActivity is sent as 0 unless this is the final section.
        CheckListSectionActivityId_InExecutionDetails = isfinalsection ? CheckListSectionActivityId_InExecutionDetails : 0;
        StringBuilder builder = new StringBuilder(serviceUrl).append("InspectionCompleted?technicianId=").append(ActivityId);
        builder.append("&scheduleId=").append(TechnicianScheduleLogId).append("&errorCode=0&activityID=");
        // The boolean is appended as the text "true" or "false".
        builder.append(final_TechnicianActivityId_InExecutionDetails).append("&reviewall=").append(isfinalsection);
        builder.append("&activityStatus=").append(nextActivityId).append("&ReviewAllActivity=");
        builder.append(CheckListSectionActivityId_InExecutionDetails).append("&ActivityType=").append(trimActivityType).append("&PinColorCode=").append(pinColorCode);

        String url = builder.toString();

        Log.i("InspectionCompleted:",url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // The result is a JSON array encoded as a string, so it is parsed a second
                    // time.
                    String results = jsonObject.getString("InspectionCompletedResult");

                    JSONArray jsa = new JSONArray(results);
                    JSONObject jso;

                    // An empty array is reported as a null info object.
                    if(jsa.length() > 0)
                    {
                        for(int i = 0; i < jsa.length(); i++)
                        {
                            jso = jsa.getJSONObject(i);
                            if(jso.has("EndDate"))
                                completeInfo.setEndDate(jso.getString("EndDate"));
                            if(jso.has("ElapasedTime"))
                                completeInfo.setElapasedTime(jso.getString("ElapasedTime"));
                            if(jso.has("ErrorCode"))
                                completeInfo.setErrorCode(jso.getString("ErrorCode"));

                            // The same completeInfo instance is passed once per element. Fields
                            // set by earlier elements stay set unless a later element overwrites
                            // them.
                            communicator.onInspectionCompletedReturned(completeInfo);

                            completedCount++;
                        }
                    }
                    else
                        communicator.onInspectionCompletedReturned(null);
                }
                catch (JSONException ex)
                {
                    // When the call comes from the finish page, the dialog is left open for that
                    // page to close.
                    if(dialog!=null&& ! isFromFinishPage)dialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                    communicator.onUploadExecutionDetailsReturned(null);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(dialog != null)
                {
                    if (!isFromFinishPage)dialog.cancel();
                }
                // On an HTTP error, the callback gets completeInfo with none of its setters
                // called, rather than null.
                communicator.onInspectionCompletedReturned(completeInfo);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            if(dialog != null && !isFromFinishPage)dialog.dismiss();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.onUploadExecutionDetailsReturned(null);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Callbacks for invoice and publishing results.
     */
    public interface InvoiceCommunicator
    {
        void onGenerateInvoice(boolean result, String InvoiceData);
        void onRefreshInvoice(boolean result);
        void onSaveInspectionPrice(boolean result);
        void onPublishInspectionResult(boolean isReadOnly, String result, List<String> showerrorNote);
    }

    /**
     * Values are appended to the URL without encoding, so mail addresses, template code and
     * message key must not contain '&', '#' or spaces. Unlike the other calls, serviceUrl is not
     * rewritten here, so this call uses whatever endpoint is stored.
     */
    public void PublishInspectionResult(int technicianId, long scheduleId, int isTicketPrinting, int ticketPrintingCopyCount,int isPDFReportEmail,
                                        int isDistributorEmail, String templateCode,String mailTo, String mailCC, int isDistributorpresent, String distributorMailID,
                                        int isInvoiceReceiptEmail, String invoiceMailTo, String invoiceMailCC, String messageKey, String errorCode, final InvoiceCommunicator invoiceCommunicator)
    {
        if(serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        StringBuilder builder = new StringBuilder(serviceUrl).append("PublishInspectionResult?technicianId=").append(technicianId);
        builder.append("&scheduleId=").append(scheduleId).append("&ticketPrintingCopyCount=").append(ticketPrintingCopyCount);
        builder.append("&isTicketPrinting=").append(isTicketPrinting).append("&isPDFReportEmail=").append(isPDFReportEmail);
        builder.append("&isDistributorEmail=").append(isDistributorEmail).append("&templateCode=").append(templateCode);
        builder.append("&mailTo=").append(mailTo).append("&mailCC=").append(mailCC);
        builder.append("&isDistributorpresent=").append(isDistributorpresent).append("&distributorMailID=").append(distributorMailID);
        builder.append("&isInvoiceReceiptEmail=").append(isInvoiceReceiptEmail).append("&invoiceMailTo=").append(invoiceMailTo);
        builder.append("&invoiceMailCC=").append(invoiceMailCC).append("&messageKey=").append(messageKey);
        builder.append("&errorCode=").append(errorCode);

        String url = builder.toString();

        Log.i("URL", String.valueOf(url));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    final JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when the key is absent. That routes the
                    // response to the catch block, which reports an empty result.
                    jsonObject.getString("PublishInspectionResultResult");
                    String getTicketContent = "";

                    List<String> showerrorMessage = new ArrayList<>();
                    Log.i("Response", String.valueOf(response));

                    // The field progressDialog is closed as soon as a response parses, before any
                    // callback. On an HTTP error it is not closed here.
                    progressDialog.cancel();
                    if (jsonObject.has("messageKey") && jsonObject.get("messageKey") != null && !jsonObject.get("messageKey").equals(""))
                    {
                        String error = jsonObject.getString("messageKey");
                        // The regex "\\\\n" matches a backslash followed by 'n', not a newline.
                        // For example, the text "A\nB" with a literal backslash splits into "A"
                        // and "B". Empty pieces are dropped.
                        String[] errorList = error.split("\\\\n");

                        for (int j = 0; j < errorList.length; j++)
                        {
                            try
                            {
                                if (!errorList[j].isEmpty())
                                    showerrorMessage.add(errorList[j]);
                            } catch (Exception sub) {
                            }
                        }
                    }

                    if (jsonObject.has("PublishInspectionResultResult"))
                    {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("PublishInspectionResultResult");
                        JSONObject jso = new JSONObject(jsonObject1.toString());

                        // IsReadOnly is read but the result is always reported as not read-only
                        if (jso.has("IsReadOnly") && jso.get("IsReadOnly") != null && !jso.getString("IsReadOnly").equals("null")) {
                            Boolean.parseBoolean(String.valueOf(jso.getBoolean("IsReadOnly")));
                        }
                        // Ticket content stays "" when the key is absent or empty.
                        if (jso.has("TicketPrintingContent") && jso.get("TicketPrintingContent") != null && !jso.get("TicketPrintingContent").equals("")) {
                            getTicketContent = jso.getString("TicketPrintingContent");
                        }

                        invoiceCommunicator.onPublishInspectionResult(false, getTicketContent, showerrorMessage);
                    }
                } catch (JSONException ex)
                {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                    invoiceCommunicator.onPublishInspectionResult(false, "", null);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                String title = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                if(title.isEmpty()) title = context.getString(R.string.msg_ErrorWebService);

                Toast.makeText(context, title + error, Toast.LENGTH_SHORT).show();

                invoiceCommunicator.onPublishInspectionResult(false, "", null);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(!BaseFunction.checkNetworkConnection(context))
        {
            progressDialog.dismiss();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(stringRequest);
    }
}
