/*
 * Builds authorized Volley requests to the inspection web service and turns each JSON reply into a
 * callback. The requests cover report generation, consolidated and certificate reports, email
 * previews, report mailing and completion-screen parameters. Most public methods follow one path:
 * show a progress dialog the user cannot dismiss, resolve the base URL, build a GET query or a
 * POST body, attach a token header and a long retry policy, and queue the request only when a
 * network is available. Volley then calls a listener, which closes the dialog and calls the
 * communicator passed to that method; a reply that cannot be parsed shows a toast instead. The
 * base URL is instance state that is filled lazily from preferences and, in one method, rewritten
 * in place. Two overloads adapt the communicator style to the simpler listener and callback
 * interfaces.
 */
package com.drameno.proinspector.Enterprise.Inspection.Report;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenInfo;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance holds one context with its request queue and preferences, plus the public
 * serviceUrl. serviceUrl is the base address that every endpoint name is appended to. It starts as
 * MainActivity.SERVICE_URL, is reloaded from CustomSharedPreference whenever it is empty at call
 * time, and is overwritten by viewConsolidatedReport. The context must be able to host a
 * ProgressDialog, because most methods show one on it.
 */
public class ReportWebService {
    //region Declaration
    public String serviceUrl;
    /**
     * Queue obtained from VolleySingleton in the constructor. Every request built in this class is
     * added to it, and its callbacks arrive after the calling method has returned.
     */
    public final RequestQueue requestQueue;
    /**
     * Used for dialogs, toasts, translated messages, resources, the stored service URL, the
     * network check and opening the preferences below.
     */
    public final Context context;
    /**
     * Holds the Token value that goes into each request's Authorization header. Volley asks for
     * headers when it performs the request, so the token sent is the one stored at that moment,
     * not at the moment the method was called.
     */
    public final SharedPreferences sharedPreferences;
    /**
     * The last communicator passed to a report or mail method. Each response handler captures the
     * final parameter of the same name, which shadows this field, so a later call that overwrites
     * the field does not redirect an earlier request's result.
     */
    public ReportWebServicesCommunicator reportCommunicator;
    /**
     * The last communicator passed to getCompleteScreenParameters. Its response handler calls the
     * parameter, not this field.
     */
    public CompleteScreenCommunicator completeScreenCommunicator;


    //endregion

    //region Callback

    public interface ReportWebServicesCommunicator {
        /**
         * Callback contract shared by the report and mail methods. A report outcome arrives here:
         * url is the report address or empty, and message is the service text, the no-records text
         * or empty. A non-empty message comes with an empty url. Only viewWorkFlowReport fills
         * lastgenerateString; every other method passes an empty string.
         */
        void getURL(String url, String message, String lastgenerateString);

        /**
         * Called by emailContent and emailWorkFlowContent with the preview fields read from the
         * reply. The parameter order is body, from, to, cc, subject, which is not the order in
         * which the fields are read from the JSON.
         */
        void mailContent(String mailBody, String from, String to, String cc, String subject);

        /**
         * Called by sendMailReport and sendWorkFlowMailReport with the service's boolean result.
         * It is not called when the reply lacks the result key, fails to parse, or the request
         * fails.
         */
        void mailSendReponse(boolean isSend);
    }

    /**
     * Receives the parsed completion-screen settings from getCompleteScreenParameters. It receives
     * null when the result array is empty, the reply cannot be parsed, or the request ends in a
     * Volley error.
     */
    public interface CompleteScreenCommunicator {
        public void GetCompleteScreenParameters(CompleteScreenInfo completeScreenInfo);
    }

    /** Outcome of a report request: the report's URL, or the service's message. */
    public interface ReportWebServiceListener {
        /**
         * Through the generateReport overload this always receives an empty string, because the
         * background generation reply carries no address.
         */
        void onSuccess(String file);

        /**
         * Receives the Message text the service returned, unchanged, including any surrounding
         * spaces.
         */
        void onFailure(String error);
    }

    /** Outcome of reading the completion-screen parameters. */
    public interface CompleteScreenParametersCallback {
        /**
         * Through the getCompleteScreenParameters overload, userLocation is empty,
         * completeScreenDate is the distributor visit value, and both lists are new and empty.
         */
        void onSuccess(String userLocation, String completeScreenDate, List<String> serviceTypes, List<String> stdActivities);

        /**
         * Through the getCompleteScreenParameters overload, the argument is always an empty
         * string, so the reason for the failure is not passed on.
         */
        void onFailure(String error);
    }


    //endregion

    //region Constructor

    public ReportWebService(Context context) {
        // The context is assigned first because the queue lookup and the preferences lookup below
        // both go through this.context.
        this.context = context;
        // Fetched once per instance; all methods reuse this reference.
        requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
        // The static value is read once here. A later change to MainActivity.SERVICE_URL does not
        // reach an existing instance, because methods reload only when the field is empty, and
        // then from CustomSharedPreference.
        serviceUrl = MainActivity.SERVICE_URL;
        // Opened in private mode under a fixed name. getHeaders reads the Token key from it on
        // every request.
        sharedPreferences = this.context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

    }

    //endregion

    //region ViewReport
    public void viewReport(final int ClientId, final int LanguageId, final int VerticalId, final Long scheduleId, final ReportWebServicesCommunicator reportCommunicator) {

        this.reportCommunicator = reportCommunicator;

        // Loading text comes from translateMessages with the key SC000_msg_Loading. An empty
        // result falls back to the bundled R.string.SC010_lbl_Loading resource.
        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        // The dialog is not cancelable, so only code closes it. In this method the success,
        // failure, parse-error, Volley-error and offline paths each close it. A new branch added
        // to the handlers must also call cancel, or the screen stays blocked.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(serviceBody + "..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The fallback to the stored service address runs when the field is empty, and the result
        // is kept in the field, so later calls on this instance skip the lookup.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The ids are numbers and are concatenated without encoding. For example, ClientId 3,
        // LanguageId 1, VerticalId 2 and scheduleId 40 give
        // V3GenerateReport?ClientID=3&LanguageID=1&VerticalID=2&scheduleId=40&reportTemplateId=0&errorCode=0.
        // A null scheduleId is appended as the text null.
        String url = serviceUrl + "V3GenerateReport?ClientID=" + ClientId + "&LanguageID=" + LanguageId + "&VerticalID=" + VerticalId + "&scheduleId=" + scheduleId + "&reportTemplateId=0&errorCode=0";

        Log.i("URL View Report", url);

        // The raw reply text is logged first and then parsed into a JSONObject inside onResponse,
        // so a reply that is not JSON ends in the catch block.
        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.i("View Report Json Resp", jsonResponse.toString());
                            // A reply carrying a Description key is treated as a failure, and its
                            // Message text goes to the communicator with an empty URL. Otherwise
                            // V3GenerateReportResult holds the address. If that key is missing, a
                            // JSONException goes to the catch block and no callback is made.
                            if (jsonResponse.has("Description")) {
                                // The dialog closes before the callback runs, so anything the
                                // communicator opens appears without the dialog over it.
                                progressDialog.cancel();
                                reportCommunicator.getURL("", jsonResponse.getString("Message"), "");
                            } else {
                                String strurl = jsonResponse.getString("V3GenerateReportResult");
                                progressDialog.cancel();
                                reportCommunicator.getURL(strurl, "", "");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key ends here. The dialog closes and a
                            // toast built by buildErrorMessage appears, but the communicator is
                            // not called.
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP errors, and timeouts after the last retry, only close the dialog. No
                // callback and no message follow.
                progressDialog.cancel();
            }
        }) {

            // Only declares a JSON content type. A GET StringRequest sends no body.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                // A new map is built each time Volley asks. If no Token has been saved, the header
                // is sent with an empty value.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        // The arguments are an initial timeout of 80000 ms and up to 2 retries. With the default
        // backoff multiplier of 1, each retry doubles the timeout, so one call can wait about 80
        // s, then 160 s, then 320 s before onErrorResponse.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // When offline, the request is never queued and no communicator method is called. The open
        // dialog is handed to dismissAndShowNoInternetToast.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            // add returns at once. The listeners run later, after this method has returned to its
            // caller.
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region viewWorkFlowReport
    public void viewWorkFlowReport(final long projectId, final long scheduleId, final int reportTemplateId, String reportOutputFormat, final ReportWebServicesCommunicator reportCommunicator) {

        this.reportCommunicator = reportCommunicator;
        // Same loading-text lookup and fallback as viewReport; the dialog text here ends with
        // three dots instead of two.
        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        // As in viewReport, this non-cancelable dialog is closed on every path below, including
        // the offline check.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(serviceBody + "...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Client, language, vertical and user come from MainActivity's static fields, not from
        // parameters. reportOutputFormat is appended without encoding, so it must not contain &, =
        // or spaces. lastGeneratedOn is always sent empty.
        String url = serviceUrl + "V3GenerateProjectReport?ClientID=" + MainActivity.ENTERPRISE_ID + "&LanguageID=" + MainActivity.LANGUAGE_ID + "&VerticalID=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&projectId=" + projectId + "&scheduleId=" + scheduleId + "&reportTemplateId=" + reportTemplateId + "&reportOutputFormat=" + reportOutputFormat + "&lastGeneratedOn=";

        Log.i("URL View Report", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.i("View Report Json Resp", jsonResponse.toString());

                            String lastGenerate = "";
                            // lastGeneratedOn is kept only when it is present, not blank after
                            // trimming, and not the text null in any letter case. For example, " X
                            // " becomes "X", while " NULL " or "   " leaves lastGenerate empty.
                            if (jsonResponse.has("lastGeneratedOn") && jsonResponse.getString("lastGeneratedOn") != null && !jsonResponse.getString("lastGeneratedOn").trim().isEmpty() && !jsonResponse.getString("lastGeneratedOn").trim().equalsIgnoreCase("null")) {
                                lastGenerate = jsonResponse.getString("lastGeneratedOn").trim();
                            }

                            // Both branches pass lastGenerate, so the communicator receives the
                            // last generation value even when the service returns a message.
                            if (jsonResponse.has("Description")) {
                                progressDialog.cancel();
                                reportCommunicator.getURL("", jsonResponse.getString("Message"), lastGenerate);
                            } else {
                                // The address comes from V3GenerateProjectReportResult. A missing
                                // key throws to the catch block, which closes the dialog and shows
                                // a toast but makes no callback.
                                String strurl = jsonResponse.getString("V3GenerateProjectReportResult");
                                progressDialog.cancel();
                                reportCommunicator.getURL(strurl, "", lastGenerate);
                            }
                        } catch (JSONException e) {
                            // Parse failures close the dialog and show a toast; the communicator
                            // is not told.
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and timeout failures close the dialog silently, as in viewReport.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        // Same 80-second initial timeout and two retries as the other report calls in this class.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The network is checked only after the request is fully built, so on the offline path the
        // built request is dropped without being queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region generateReport
    public void generateReport(final long projectId, final long scheduleId, final int reportTemplateId, String reportOutputFormat, final ReportWebServicesCommunicator reportCommunicator) {

        this.reportCommunicator = reportCommunicator;
        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        // The dialog opened here closes after the callback, unlike in viewReport, where it closes
        // first.
        progressDialog.setMessage(serviceBody + "...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Calls BackgroundReportGeneration with errorCode left empty and Domain fixed to FO;
        // reportOutputFormat is appended without encoding. The reply carries no report address, so
        // every getURL call from this method passes an empty URL.
        String url = serviceUrl + "BackgroundReportGeneration?ClientID=" + MainActivity.ENTERPRISE_ID + "&LanguageID=" + MainActivity.LANGUAGE_ID + "&VerticalID=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&projectId=" + projectId + "&scheduleId=" + scheduleId + "&reportTemplateId=" + reportTemplateId + "&errorCode=&reportOutputFormat=" + reportOutputFormat + "&Domain=FO";
        Log.i("URL View Report", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.i("View BackgroundReportGeneration Json Resp", jsonResponse.toString());
                            // A Message key is read as failure text. In org.json, JSONObject.NULL
                            // equals null, so the first test filters a JSON null. The next two
                            // tests filter blank text and the literal text null.
                            if (jsonResponse.has("Message")) {
                                if (!jsonResponse.get("Message").equals(null) && !jsonResponse.getString("Message").trim().isEmpty() && !jsonResponse.get("Message").equals("null")) {
                                    reportCommunicator.getURL("", jsonResponse.getString("Message"), "");
                                }
                            } else {
                                // Without a Message key, the request counts as accepted: getURL
                                // receives three empty strings, which the listener overload turns
                                // into onSuccess.
                                reportCommunicator.getURL("", "", "");
                            }
                            // Closed after whichever branch ran, so the dialog stays visible while
                            // the communicator handles the result.
                            progressDialog.cancel();
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            // On a parse failure this method also calls getURL with three empty
                            // strings, and then shows the toast.
                            reportCommunicator.getURL("", "", "");
                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors only close the dialog; the communicator is not called on this
                // path.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }

        };

        // Same retry policy as the other calls. With the doubling timeouts, a failed generation
        // request can take several minutes to reach onErrorResponse.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }


    //endregion

    //region viewConsolidatedReportbyChecklist
    public void viewConsolidatedReport(final long productId, final ArrayList<Object> checklistWithEquipment, final Long checklistId, String startDate, String endDate, int assetID, String _vin, final ReportWebServicesCommunicator reportCommunicator) {

        this.reportCommunicator = reportCommunicator;
        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        // The dialog closes in the response, parse-error and Volley-error handlers and in the
        // offline branch.
        progressDialog.setMessage(serviceBody + "...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Stays empty when the list is null or empty, and entityId is then sent as an empty
        // string.
        String equipments = "";

        // Comma-separated checklist ids
        if (checklistWithEquipment != null && checklistWithEquipment.size() > 0) {
            // Each element is cast to Checklist, so the list must hold only Checklist objects or a
            // ClassCastException is thrown. For ids 5, 7 and 9: i=0 gives "5,", i=1 gives "5,7,",
            // and i=2, the last, gives "5,7,9". A single element takes the size-one branch and
            // gives "5".
            for (int i = 0; i < checklistWithEquipment.size(); i++) {
                if (checklistWithEquipment.size() == 1) {
                    equipments = equipments + ((Checklist) checklistWithEquipment.get(i)).getChecklistId();
                } else {
                    if (i == 0) {
                        // Assignment instead of append gives the same result here, because
                        // equipments is still empty when i is 0.
                        equipments = ((Checklist) checklistWithEquipment.get(i)).getChecklistId() + ",";
                    } else if (i == checklistWithEquipment.size() - 1) {
                        equipments = equipments + ((Checklist) checklistWithEquipment.get(i)).getChecklistId();
                    } else {
                        equipments = equipments + ((Checklist) checklistWithEquipment.get(i)).getChecklistId() + ",";
                    }
                }

            }
        }
        // The POST body: productId, the joined ids, checklistId and the two dates come from the
        // parameters, and the remaining ids from MainActivity. The dates are sent exactly as
        // given, without reformatting.
        JSONObject param = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, and none of these
        // values can be either. A null checklistId makes put remove that key instead of throwing.
        try {
            param.put("ClientId", MainActivity.ENTERPRISE_ID);
            param.put("languageId", MainActivity.LANGUAGE_ID);
            param.put("verticalId", MainActivity.VERTICAL_ID);
            param.put("userID", MainActivity.ACTIVE_USER_ID);
            param.put("productId", productId);
            param.put("entityId", equipments);
            param.put("checklistId", checklistId);
            param.put("StartDate", startDate);
            param.put("EndDate", endDate);
        } catch (JSONException e) {
        }

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }


        // Switches to the V1 service by replacing ProInspectorJson.svc in the base address. The
        // result is written back to serviceUrl, so later calls on this instance, including the GET
        // endpoints, also use the V1 address. On a second call there is nothing left to replace.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        StringBuilder srBuilder = new StringBuilder();
        // appendToUrl receives a new StringBuilder, the base address, the method name
        // GetGenericReportExportToPDFFO and a log tag, and returns the URL this request is sent
        // to.
        String url = InspectionHelper.appendToUrl(srBuilder, serviceUrl, "GetGenericReportExportToPDFFO", "URL View Report");


        // A JsonObjectRequest sends param as its JSON body with POST and passes the reply to
        // onResponse as a parsed object.
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply is already a JSONObject. Copying it through toString
                            // produces an object with the same keys.
                            JSONObject jsonResponse = new JSONObject(response.toString());
                            // Here a Message key alone means failure, whatever its value, unlike
                            // generateReport, which also checks the text. Otherwise
                            // GetGenericReportExportToPDFFOResult holds the address given to
                            // getURL.
                            if (jsonResponse.has("Message")) {
                                progressDialog.cancel();
                                reportCommunicator.getURL("", jsonResponse.getString("Message"), "");
                            } else {
                                String strURL = jsonResponse.getString("GetGenericReportExportToPDFFOResult");
                                progressDialog.cancel();
                                reportCommunicator.getURL(strURL, "", "");
                            }
                        } catch (JSONException e) {
                            // A missing result key ends here: the dialog closes, a toast appears,
                            // and no callback is made.
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog and make no callback.
                progressDialog.cancel();
            }
        }) {

            // For this POST request the declared JSON content type matches the body that is
            // actually sent.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }

        };


        // The POST uses the same timeout and retry count as the GET calls.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region View Certificate Report
    public void viewCertifcateReport(final int executionstatusID, final long ScheduleId, final int reportTemplateId, String reportOutputFormat, final ReportWebServicesCommunicator reportCommunicator) {

        this.reportCommunicator = reportCommunicator;
        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(serviceBody + "...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // technicoId is set to the active user, pScheduleID and pExecutionid are set to the
        // parameters, and strul is sent empty.
        String url = serviceUrl + "GenerateSPFTCertificate?technicoId=" + MainActivity.ACTIVE_USER_ID + "&pScheduleID=" + ScheduleId + "&pExecutionid=" + executionstatusID + "&strul=";
        Log.i("URL View Report", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.i("View Report Json Resp", jsonResponse.toString());
                            // The no-records text is resolved once per reply, before the branches,
                            // with the SC000_msg_NoRecordsFound resource as the fallback when
                            // translation returns empty.
                            String strNoRecord = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");

                            if (strNoRecord.isEmpty()) {
                                strNoRecord = context.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                            }


                            // There are three outcomes. A reply with Description passes its
                            // Message. A true GenerateSPFTCertificateResult with a usable strurl
                            // passes that URL. Every other reply passes the no-records text with
                            // an empty URL.
                            if (jsonResponse.has("Description")) {
                                progressDialog.cancel();
                                reportCommunicator.getURL("", jsonResponse.getString("Message"), "");
                            } else {

                                // getBoolean throws a JSONException when the key is missing or
                                // cannot be read as a boolean. The exception goes to the catch
                                // block, which makes no callback.
                                if (jsonResponse.getBoolean("GenerateSPFTCertificateResult")) {

                                    // A strurl equal to the text null, in any letter case, counts
                                    // as no document. If the key is missing on this true branch,
                                    // the exception goes to the catch block.
                                    if (jsonResponse.getString("strurl").equalsIgnoreCase("null")) {
                                        progressDialog.cancel();
                                        reportCommunicator.getURL("", strNoRecord, "");
                                    } else {
                                        String strurl = jsonResponse.getString("strurl");
                                        progressDialog.cancel();
                                        reportCommunicator.getURL(strurl, "", "");
                                    }


                                } else {

                                    // When the result is false, the callback always reports no
                                    // records with an empty URL.
                                    if (jsonResponse.has("strurl")) {

                                        if (jsonResponse.getString("strurl").equalsIgnoreCase("null")) {
                                            progressDialog.cancel();
                                            reportCommunicator.getURL("", strNoRecord, "");
                                        } else {
                                            progressDialog.cancel();
                                            reportCommunicator.getURL("", strNoRecord, "");
                                        }
                                    } else {
                                        progressDialog.cancel();
                                        reportCommunicator.getURL("", strNoRecord, "");
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            // The dialog closes and a toast appears; the communicator hears
                            // nothing about the failure.
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog only.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }

        };
        // Same 80-second initial timeout and two retries as the report calls.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }


    //endregion

    //region SendMailReport
    public void sendMailReport(final Long executionstatusID, String pdfURL, String from, String to, String cc, String subject, final ReportWebServicesCommunicator reportCommunicator) {
        this.reportCommunicator = reportCommunicator;

        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        // The dialog text ends with two dots, as in viewReport.
        progressDialog.setMessage(serviceBody + "..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Starts as null. UTF-8 is a charset every Java platform must support, so the encoding
        // calls below do not throw UnsupportedEncodingException and url is always set.
        String url = null;

        try {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // to, cc, subject and pdfURL are percent-encoded so that spaces, '&' or '=' in them
            // cannot split the query. All four must be non-null, because URLEncoder.encode throws
            // NullPointerException on null. templateCode is always RPEM here.
            url = serviceUrl + "SendMailReport?userId=" + MainActivity.ACTIVE_USER_ID + "&templateCode=RPEM&executionId=" + executionstatusID + "&mailFrom=" + from + "&mailTo=" + URLEncoder.encode(to, "UTF-8") + "&mailCC=" + URLEncoder.encode(cc, "UTF-8") + "&mailSubject=" + URLEncoder.encode(subject, "UTF-8") + "&pdfUrl=" + URLEncoder.encode(pdfURL, "UTF-8") + "&errorCode=0&client_ID=" + MainActivity.ENTERPRISE_ID + "&verticalID=" + MainActivity.VERTICAL_ID + "&languageID=" + MainActivity.LANGUAGE_ID;
        } catch (UnsupportedEncodingException e) {

        }

        Log.i("URL SendMailReport : ", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);

                            // SendMailReportResult decides the callback, and getBoolean throws to
                            // the catch block if its value cannot be read as a boolean. A reply
                            // without that key shows the contact-administrator toast and never
                            // reaches the communicator.
                            if (jsonResponse.has("SendMailReportResult")) {
                                boolean isMailSend = jsonResponse.getBoolean("SendMailReportResult");

                                reportCommunicator.mailSendReponse(isMailSend);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator), Toast.LENGTH_SHORT).show();
                            }
                            // Runs after either branch. The catch block closes the dialog on its
                            // own path.
                            progressDialog.cancel();
                        } catch (JSONException e) {
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog and do not call mailSendReponse.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // When offline, mailSendReponse is not called, so callers cannot tell this case apart from
        // a request still in flight.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region sendWorkFlowMailReport
    public void sendWorkFlowMailReport(String mailMessage, String from, String to, String cc, String subject, long projectID, long executionID, final ReportWebServicesCommunicator reportCommunicator) {
        this.reportCommunicator = reportCommunicator;

        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(serviceBody + "..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // As in sendMailReport, url is always assigned, because the UTF-8 encoding calls cannot
        // fail with UnsupportedEncodingException.
        String url = null;

        try {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // to, cc, subject and mailMessage are percent-encoded with UTF-8 and must be non-null.
            url = serviceUrl + "ProjectReportSendEmail?clientId=" + MainActivity.ENTERPRISE_ID + "&executionId=" + executionID + "&verticalId=" + MainActivity.VERTICAL_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&loginUseId=" + MainActivity.ACTIVE_USER_ID + "&projectId=" + projectID + "&mailTo=" + URLEncoder.encode(to, "UTF-8") + "&mailCC=" + URLEncoder.encode(cc, "UTF-8") + "&mailSubject=" + URLEncoder.encode(subject, "UTF-8") + "&strmailbody=" + URLEncoder.encode(mailMessage, "UTF-8") + "&errorCode=0";
        } catch (UnsupportedEncodingException e) {

        }

        // The logged URL includes the encoded mail body, which can make this log line long.
        Log.i("URL SendMailReport : ", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);

                            // Same pattern as sendMailReport, keyed on
                            // ProjectReportSendEmailResult. A missing key shows the toast and
                            // makes no callback.
                            if (jsonResponse.has("ProjectReportSendEmailResult")) {
                                boolean isMailSend = jsonResponse.getBoolean("ProjectReportSendEmailResult");

                                reportCommunicator.mailSendReponse(isMailSend);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator), Toast.LENGTH_SHORT).show();
                            }
                            // The dialog closes after the callback or toast on both branches.
                            progressDialog.cancel();
                        } catch (JSONException e) {
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog only.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region Email Contect
    public void emailContent(Long executionstatusID, String pdfURL, final ReportWebServicesCommunicator reportCommunicator) {
        this.reportCommunicator = reportCommunicator;

        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(serviceBody + "..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // url is always set below, because the UTF-8 encoding call cannot throw
        // UnsupportedEncodingException.
        String url = null;

        try {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // pdfURL is percent-encoded and must not be null, because URLEncoder.encode rejects
            // null. templateCode is fixed to RPEM, the same code that sendMailReport sends.
            url = serviceUrl + "EmailPreview?userId=" + MainActivity.ACTIVE_USER_ID + "&templateCode=RPEM&executionId=" + executionstatusID + "&pdfUrl=" + URLEncoder.encode(pdfURL, "UTF-8") + "&errorCode=0&client_ID=" + MainActivity.ENTERPRISE_ID + "&verticalID=" + MainActivity.VERTICAL_ID + "&languageId=" + MainActivity.LANGUAGE_ID;
        } catch (UnsupportedEncodingException e) {

        }

        Log.i("URL : ", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.i("View Report Json Resp", jsonResponse.toString());
                            // All five mail fields must be present inside EmailPreviewResult. A
                            // missing object or field throws, skips mailContent and ends in the
                            // toast. The values are passed in the interface's order: body, from,
                            // to, cc, subject.
                            JSONObject jsonObject = jsonResponse.getJSONObject("EmailPreviewResult");
                            String MailBody = jsonObject.getString("MailBody");
                            String MailTO = jsonObject.getString("MailTo");
                            String MailCC = jsonObject.getString("MailCC");
                            String MailFrom = jsonObject.getString("MailFrom");
                            String MailSubject = jsonObject.getString("MailSubject");
                            reportCommunicator.mailContent(MailBody, MailFrom, MailTO, MailCC, MailSubject);
                            // The dialog closes only after mailContent returns, so anything the
                            // callback opens appears while the dialog is still showing.
                            progressDialog.cancel();
                        } catch (JSONException e) {
                            progressDialog.cancel();

                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog and leave mailContent uncalled.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region emailWorkFlowContent
    public void emailWorkFlowContent(String pdfURL, long projectID, long executionID, final ReportWebServicesCommunicator reportCommunicator) {
        this.reportCommunicator = reportCommunicator;

        String serviceBody = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (serviceBody.equals("")) {
            serviceBody = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(serviceBody + "..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Assigned in the try block below. UTF-8 encoding cannot fail, so url is never left null.
        String url = null;

        try {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // Uses the project preview endpoint with templateCode RPEM_PROJECT. pdfURL is the only
            // value that is encoded and must not be null; the ids are plain numbers.
            url = serviceUrl + "ProjectReportEmailPreview?clientId=" + MainActivity.ENTERPRISE_ID + "&executionId=" + executionID + "&verticalID=" + MainActivity.VERTICAL_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&loginUseId=" + MainActivity.ACTIVE_USER_ID + "&projectId=" + projectID + "&templateCode=RPEM_PROJECT&pdfUrl=" + URLEncoder.encode(pdfURL, "UTF-8") + "&errorCode=0";
        } catch (UnsupportedEncodingException e) {

        }

        Log.i("EMAILWFCONTENT URL : ", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.i("View Report Json Resp", jsonResponse.toString());
                            // A Description reply is shown as a toast and mailContent is not
                            // called. Only the success branch reaches the communicator.
                            if (jsonResponse.has("Description") ) {
                                Toast.makeText(context, jsonResponse.getString("Description"), Toast.LENGTH_SHORT).show();
                            } else {
                                // ProjectReportEmailPreviewResult must be an object holding all
                                // five mail fields. Any missing one throws to the catch block.
                                JSONObject jsonObject = jsonResponse.getJSONObject("ProjectReportEmailPreviewResult");
                                String MailBody = jsonObject.getString("MailBody");
                                String MailTO = jsonObject.getString("MailTo");
                                String MailCC = jsonObject.getString("MailCC");
                                String MailFrom = jsonObject.getString("MailFrom");
                                String MailSubject = jsonObject.getString("MailSubject");
                                reportCommunicator.mailContent(MailBody, MailFrom, MailTO, MailCC, MailSubject);
                            }
                            // Runs after both the toast branch and the success branch.
                            progressDialog.cancel();
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog only.
                progressDialog.cancel();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }
    }

    //endregion

    //region getCompleteScreenParameters
    public void getCompleteScreenParameters(final long activityID, long scheduledID, final CompleteScreenCommunicator completeScreenCommunicator) {
        // No progress dialog is used here, so callers must show their own waiting state.
        this.completeScreenCommunicator = completeScreenCommunicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The query uses the active user, client, vertical and language from MainActivity, plus
        // the two parameters in ScheduleId and ActivityId order.
        String url = serviceUrl + "GetCompleteScreenParameters?UserId=" + MainActivity.ACTIVE_USER_ID + "&ClientId=" + MainActivity.ENTERPRISE_ID + "&verticalId=" + MainActivity.VERTICAL_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&ScheduleId=" + scheduledID + "&ActivityId=" + activityID;

        // Switches to V1 on the local string only. Unlike viewConsolidatedReport, serviceUrl keeps
        // its current value.
        url = url.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        Log.i("URL GetCompleteScreenParameters :", url);
        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetCompleteScreenResponse : ", response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // The result is a JSON array sent as a string, so it is read with
                            // getString and then parsed a second time. Only element 0 is read. An
                            // empty array gives null to the communicator.
                            String completeScreenData = jsonResponse.getString("GetCompleteScreenParametersResult");
                            JSONArray jsonArray = new JSONArray(completeScreenData);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Each field below follows one rule. A missing key, a JSON null or
                                // the text null gives the default: 0, false or an empty string.
                                // Otherwise the typed getter is used, and a value it cannot
                                // convert throws to the catch block, which sends null.
                                CompleteScreenInfo completeScreenInfo = new CompleteScreenInfo();
                                if (jsonObject.has("ClosedStatus") && jsonObject.get("ClosedStatus") != null) {
                                    if (!jsonObject.getString("ClosedStatus").equals("null")) {
                                        // ClosedStatus is stored as an int, not as a boolean, so
                                        // any value such as 2 passes through unchanged.
                                        completeScreenInfo.setInspectionClosed(jsonObject.getInt("ClosedStatus"));
                                    } else {
                                        completeScreenInfo.setInspectionClosed(0);
                                    }
                                } else {
                                    completeScreenInfo.setInspectionClosed(0);
                                }
                                if (jsonObject.has("ShowTimeSummary") && jsonObject.get("ShowTimeSummary") != null) {
                                    if (!jsonObject.getString("ShowTimeSummary").equals("null")) {
                                        completeScreenInfo.setShowTimeSummary(jsonObject.getBoolean("ShowTimeSummary"));
                                    } else {
                                        completeScreenInfo.setShowTimeSummary(false);
                                    }
                                } else {
                                    completeScreenInfo.setShowTimeSummary(false);
                                }
                                if (jsonObject.has("ShowResult") && jsonObject.get("ShowResult") != null) {
                                    if (!jsonObject.getString("ShowResult").equals("null")) {
                                        completeScreenInfo.setShowResult(jsonObject.getBoolean("ShowResult"));

                                    } else {
                                        completeScreenInfo.setShowResult(false);
                                    }

                                } else {
                                    completeScreenInfo.setShowResult(false);
                                }
                                if (jsonObject.has("ShowInspectionSummary") && jsonObject.get("ShowInspectionSummary") != null) {
                                    if (!jsonObject.getString("ShowInspectionSummary").equals("null")) {
                                        completeScreenInfo.setShowInspectionSummary(jsonObject.getBoolean("ShowInspectionSummary"));
                                    } else {
                                        completeScreenInfo.setShowInspectionSummary(false);
                                    }
                                } else {
                                    completeScreenInfo.setShowInspectionSummary(false);
                                }
                                if (jsonObject.has("ShowRecomendation") && jsonObject.get("ShowRecomendation") != null) {
                                    if (!jsonObject.getString("ShowRecomendation").equals("null")) {
                                        completeScreenInfo.setShowRecomendation(jsonObject.getBoolean("ShowRecomendation"));
                                    } else {
                                        completeScreenInfo.setShowRecomendation(false);
                                    }
                                } else {
                                    completeScreenInfo.setShowRecomendation(false);
                                }
                                if (jsonObject.has("IsValidDistributor") && jsonObject.get("IsValidDistributor") != null) {
                                    if (!jsonObject.getString("IsValidDistributor").equals("null")) {
                                        // IsValidDistributor is read as an integer, and only 1
                                        // counts as true, so 2 or -1 give false. A JSON boolean in
                                        // this field cannot be read by getInt and throws.
                                        completeScreenInfo.setValidDistributor(jsonObject.getInt("IsValidDistributor") == 1);
                                    } else {
                                        completeScreenInfo.setValidDistributor(false);
                                    }
                                } else {
                                    completeScreenInfo.setValidDistributor(false);
                                }
                                if (jsonObject.has("DistributorVisited") && jsonObject.get("DistributorVisited") != null) {
                                    if (!jsonObject.getString("DistributorVisited").equals("null")) {
                                        // Unlike IsValidDistributor, DistributorVisited is read
                                        // with getBoolean, so here a boolean or the text true or
                                        // false is accepted and the number 1 throws.
                                        completeScreenInfo.setDistributorVisited(jsonObject.getBoolean("DistributorVisited"));
                                    } else {
                                        completeScreenInfo.setDistributorVisited(false);
                                    }
                                } else {
                                    completeScreenInfo.setDistributorVisited(false);
                                }
                                if (jsonObject.has("DistributorvisitedDateTime") && jsonObject.get("DistributorvisitedDateTime") != null) {
                                    if (!jsonObject.getString("DistributorvisitedDateTime").equals("null")) {
                                        // Stored as the raw string, unparsed. The callback-based
                                        // overload passes this value to onSuccess as its date.
                                        completeScreenInfo.setDistributorvisitedDateTime(jsonObject.getString("DistributorvisitedDateTime"));
                                    } else {
                                        completeScreenInfo.setDistributorvisitedDateTime("");
                                    }
                                } else {
                                    completeScreenInfo.setDistributorvisitedDateTime("");
                                }
                                if (jsonObject.has("ID_Establishment_InvoiceAddress") && jsonObject.get("ID_Establishment_InvoiceAddress") != null) {
                                    if (!jsonObject.getString("ID_Establishment_InvoiceAddress").equals("null")) {
                                        completeScreenInfo.setID_Establishment_InvoiceAddress(jsonObject.getString("ID_Establishment_InvoiceAddress"));
                                    } else {
                                        completeScreenInfo.setID_Establishment_InvoiceAddress("");
                                    }
                                } else {
                                    completeScreenInfo.setID_Establishment_InvoiceAddress("");
                                }
                                if (jsonObject.has("DistributorEmail") && jsonObject.get("DistributorEmail") != null) {
                                    if (!jsonObject.getString("DistributorEmail").equals("null")) {
                                        completeScreenInfo.setDistributorEmail(jsonObject.getString("DistributorEmail"));
                                    } else {
                                        completeScreenInfo.setDistributorEmail("");
                                    }
                                } else {
                                    completeScreenInfo.setDistributorEmail("");
                                }
                                if (jsonObject.has("ID_PI_Entity") && jsonObject.get("ID_PI_Entity") != null) {
                                    if (!jsonObject.getString("ID_PI_Entity").equals("null")) {
                                        // getInt truncates a fractional number, so 12.9 is stored
                                        // as 12.
                                        completeScreenInfo.setID_PI_Entity(jsonObject.getInt("ID_PI_Entity"));
                                    } else {
                                        completeScreenInfo.setID_PI_Entity(0);
                                    }
                                } else {
                                    completeScreenInfo.setID_PI_Entity(0);
                                }
                                if (jsonObject.has("VATPercent") && jsonObject.get("VATPercent") != null) {
                                    if (!jsonObject.getString("VATPercent").equals("null")) {
                                        // The VAT fields are read as doubles, and getDouble also
                                        // accepts a numeric string such as "21". Each defaults to
                                        // 0 independently; nothing here checks them against each
                                        // other.
                                        completeScreenInfo.setVATPercent(jsonObject.getDouble("VATPercent"));
                                    } else {
                                        completeScreenInfo.setVATPercent(0);
                                    }
                                } else {
                                    completeScreenInfo.setVATPercent(0);
                                }
                                if (jsonObject.has("WithoutVATValue") && jsonObject.get("WithoutVATValue") != null) {
                                    if (!jsonObject.getString("WithoutVATValue").equals("null")) {
                                        completeScreenInfo.setWithoutVATValue(jsonObject.getDouble("WithoutVATValue"));
                                    } else {
                                        completeScreenInfo.setWithoutVATValue(0);
                                    }
                                } else {
                                    completeScreenInfo.setWithoutVATValue(0);
                                }
                                if (jsonObject.has("WithVATValue") && jsonObject.get("WithVATValue") != null) {
                                    if (!jsonObject.getString("WithVATValue").equals("null")) {
                                        completeScreenInfo.setWithVATValue(jsonObject.getDouble("WithVATValue"));
                                    } else {
                                        completeScreenInfo.setWithVATValue(0);
                                    }
                                } else {
                                    completeScreenInfo.setWithVATValue(0);
                                }
                                if (jsonObject.has("IsReadOnly") && jsonObject.get("IsReadOnly") != null) {
                                    if (!jsonObject.getString("IsReadOnly").equals("null")) {
                                        // IsReadOnly follows the same rule as IsValidDistributor:
                                        // 1 gives true, any other integer gives false.
                                        completeScreenInfo.setReadOnly(jsonObject.getInt("IsReadOnly") == 1);
                                    } else {
                                        completeScreenInfo.setReadOnly(false);
                                    }
                                } else {
                                    completeScreenInfo.setReadOnly(false);
                                }
                                if (jsonObject.has("ID_PI_PaymentMethod") && jsonObject.get("ID_PI_PaymentMethod") != null) {
                                    if (!jsonObject.getString("ID_PI_PaymentMethod").equals("null")) {
                                        // Stored as a string even when the reply sends a number:
                                        // getString turns 4 into "4".
                                        completeScreenInfo.setID_PI_PaymentMethod(jsonObject.getString("ID_PI_PaymentMethod"));
                                    } else {
                                        completeScreenInfo.setID_PI_PaymentMethod("");
                                    }
                                } else {
                                    completeScreenInfo.setID_PI_PaymentMethod("");
                                }
                                if (jsonObject.has("PaymentMethodReference") && jsonObject.get("PaymentMethodReference") != null) {
                                    if (!jsonObject.getString("PaymentMethodReference").equals("null")) {
                                        completeScreenInfo.setPaymentMethodReference(jsonObject.getString("PaymentMethodReference"));
                                    } else {
                                        completeScreenInfo.setPaymentMethodReference("");
                                    }
                                } else {
                                    completeScreenInfo.setPaymentMethodReference("");
                                }
                                if (jsonObject.has("InvoiceNumber") && jsonObject.get("InvoiceNumber") != null) {
                                    if (!jsonObject.getString("InvoiceNumber").equals("null")) {
                                        completeScreenInfo.setInvoiceNumber(jsonObject.getString("InvoiceNumber"));
                                    } else {
                                        completeScreenInfo.setInvoiceNumber("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceNumber("");
                                }

                                if (jsonObject.has("TOEmail") && jsonObject.get("TOEmail") != null) {
                                    if (!jsonObject.getString("TOEmail").equals("null")) {
                                        completeScreenInfo.setTOEmail(jsonObject.getString("TOEmail"));
                                    } else {
                                        completeScreenInfo.setTOEmail("");
                                    }
                                } else {
                                    completeScreenInfo.setTOEmail("");
                                }

                                if (jsonObject.has("CCEmail") && jsonObject.get("CCEmail") != null) {
                                    if (!jsonObject.getString("CCEmail").equals("null")) {
                                        completeScreenInfo.setCCEmail(jsonObject.getString("CCEmail"));
                                    } else {
                                        completeScreenInfo.setCCEmail("");
                                    }
                                } else {
                                    completeScreenInfo.setCCEmail("");
                                }

                                if (jsonObject.has("InvoiceTOEMail") && jsonObject.get("InvoiceTOEMail") != null) {
                                    if (!jsonObject.getString("InvoiceTOEMail").equals("null")) {
                                        completeScreenInfo.setInvoiceTOEMail(jsonObject.getString("InvoiceTOEMail"));
                                    } else {
                                        completeScreenInfo.setInvoiceTOEMail("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceTOEMail("");
                                }

                                if (jsonObject.has("InvoiceCCEmail") && jsonObject.get("InvoiceCCEmail") != null) {
                                    if (!jsonObject.getString("InvoiceCCEmail").equals("null")) {
                                        completeScreenInfo.setInvoiceCCEmail(jsonObject.getString("InvoiceCCEmail"));
                                    } else {
                                        completeScreenInfo.setInvoiceCCEmail("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceCCEmail("");
                                }
                                if (jsonObject.has("TransactionCode") && jsonObject.get("TransactionCode") != null) {
                                    if (!jsonObject.getString("TransactionCode").equals("null")) {
                                        completeScreenInfo.setTransactionCode(jsonObject.getString("TransactionCode"));
                                    } else {
                                        completeScreenInfo.setTransactionCode("");
                                    }
                                } else {
                                    completeScreenInfo.setTransactionCode("");
                                }

                                if (jsonObject.has("TransactionDate") && jsonObject.get("TransactionDate") != null) {
                                    if (!jsonObject.getString("TransactionDate").equals("null")) {
                                        completeScreenInfo.setTransactionDate(jsonObject.getString("TransactionDate"));
                                    } else {
                                        completeScreenInfo.setTransactionDate("");
                                    }
                                } else {
                                    completeScreenInfo.setTransactionDate("");
                                }

                                if (jsonObject.has("PrintCount") && jsonObject.get("PrintCount") != null) {
                                    if (!jsonObject.getString("PrintCount").equals("null")) {
                                        // PrintCount goes through getInt, so a fractional count is
                                        // truncated the same way as ID_PI_Entity.
                                        completeScreenInfo.setPrintCount(jsonObject.getInt("PrintCount"));
                                    } else {
                                        completeScreenInfo.setPrintCount(0);
                                    }
                                } else {
                                    completeScreenInfo.setPrintCount(0);
                                }


                                if (jsonObject.has("InvoiceObjectName") && jsonObject.get("InvoiceObjectName") != null) {
                                    if (!jsonObject.getString("InvoiceObjectName").equals("null")) {
                                        completeScreenInfo.setInvoiceObjectName(jsonObject.getString("InvoiceObjectName"));
                                    } else {
                                        completeScreenInfo.setInvoiceObjectName("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceObjectName("");
                                }

                                if (jsonObject.has("InvoiceObjectAddress") && jsonObject.get("InvoiceObjectAddress") != null) {
                                    if (!jsonObject.getString("InvoiceObjectAddress").equals("null")) {
                                        completeScreenInfo.setInvoiceObjectAddress(jsonObject.getString("InvoiceObjectAddress"));
                                    } else {
                                        completeScreenInfo.setInvoiceObjectAddress("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceObjectAddress("");
                                }

                                if (jsonObject.has("InvoiceObjectLocation") && jsonObject.get("InvoiceObjectLocation") != null) {
                                    if (!jsonObject.getString("InvoiceObjectLocation").equals("null")) {
                                        completeScreenInfo.setInvoiceObjectLocation(jsonObject.getString("InvoiceObjectLocation"));
                                    } else {
                                        completeScreenInfo.setInvoiceObjectLocation("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceObjectLocation("");
                                }
                                if (jsonObject.has("InvoiceObjectNIF") && jsonObject.get("InvoiceObjectNIF") != null) {
                                    if (!jsonObject.getString("InvoiceObjectNIF").equals("null")) {
                                        completeScreenInfo.setInvoiceObjectNIF(jsonObject.getString("InvoiceObjectNIF"));
                                    } else {
                                        completeScreenInfo.setInvoiceObjectNIF("");
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceObjectNIF("");
                                }
                                if (jsonObject.has("EnableInvoice") && jsonObject.get("EnableInvoice") != null) {
                                    if (!jsonObject.getString("EnableInvoice").equals("null")) {
                                        // EnableInvoice is read as a boolean; the numeric
                                        // 1-means-true rule is not applied here.
                                        completeScreenInfo.setEnableInvoice(jsonObject.getBoolean("EnableInvoice"));
                                    } else {
                                        completeScreenInfo.setEnableInvoice(false);
                                    }
                                } else {
                                    completeScreenInfo.setEnableInvoice(false);
                                }

                                if (jsonObject.has("RequiredCertificate") && jsonObject.get("RequiredCertificate") != null) {
                                    if (!jsonObject.getString("RequiredCertificate").equals("null")) {
                                        completeScreenInfo.setRequiredCertificate(jsonObject.getBoolean("RequiredCertificate"));
                                    } else {
                                        completeScreenInfo.setRequiredCertificate(false);
                                    }
                                } else {
                                    completeScreenInfo.setRequiredCertificate(false);
                                }

                                if (jsonObject.has("GenerateCertificate") && jsonObject.get("GenerateCertificate") != null) {
                                    if (!jsonObject.getString("GenerateCertificate").equals("null")) {
                                        // GenerateCertificate is the only string field that is
                                        // trimmed, so " Y " is stored as "Y".
                                        completeScreenInfo.setGenerateCertificate(jsonObject.getString("GenerateCertificate").trim());
                                    } else {
                                        completeScreenInfo.setGenerateCertificate("");
                                    }
                                } else {
                                    completeScreenInfo.setGenerateCertificate("");
                                }

                                if (jsonObject.has("ID_Entity_Invoice") && jsonObject.get("ID_Entity_Invoice") != null) {
                                    if (!jsonObject.getString("ID_Entity_Invoice").equals("null")) {
                                        // Read as an int and defaulting to 0 when absent or null,
                                        // like ID_PI_Entity.
                                        completeScreenInfo.setID_Entity_Invoice(jsonObject.getInt("ID_Entity_Invoice"));
                                    } else {
                                        completeScreenInfo.setID_Entity_Invoice(0);
                                    }
                                } else {
                                    completeScreenInfo.setID_Entity_Invoice(0);
                                }

                                if (jsonObject.has("isInvoiceGenerated") && jsonObject.get("isInvoiceGenerated") != null) {
                                    if (!jsonObject.getString("isInvoiceGenerated").equals("null")) {
                                        // isInvoiceGenerated uses the 1-means-true integer rule,
                                        // like IsValidDistributor and IsReadOnly.
                                        completeScreenInfo.setInvoiceGenerated(jsonObject.getInt("isInvoiceGenerated") == 1);
                                    } else {
                                        completeScreenInfo.setInvoiceGenerated(false);
                                    }
                                } else {
                                    completeScreenInfo.setInvoiceGenerated(false);
                                }
                                // This reads the method parameter, so each call's communicator
                                // receives its own result even when calls overlap.
                                completeScreenCommunicator.GetCompleteScreenParameters(completeScreenInfo);

                            } else {
                                // An empty array reaches the communicator as null, the same signal
                                // used for parse and network failures, so callers cannot tell
                                // these cases apart.
                                completeScreenCommunicator.GetCompleteScreenParameters(null);
                            }

                        } catch (JSONException e) {

                            // The communicator is called before the toast is shown, so a null
                            // result can be handled while the toast appears.
                            completeScreenCommunicator.GetCompleteScreenParameters(null);

                            // The toast text comes from buildErrorMessage with the
                            // contact-administrator resource and the caught exception.
                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors and exhausted retries end here without a toast, and the communicator
            // receives null.
            @Override
            public void onErrorResponse(VolleyError error) {
                completeScreenCommunicator.GetCompleteScreenParameters(null);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }

        };

        // Same retry policy as the report calls. With no dialog, the caller sees nothing until the
        // callback, which can take several minutes when the retries run out.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            // Offline, only a toast appears and the communicator receives nothing, neither a
            // result nor null.
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);

        } else {
            requestQueue.add(jsonObjRequest);
        }

    }


    //endregion


    /**
     * generateReport reporting through a ReportWebServiceListener: no message is success. The
     * report is generated in the background, so the URL handed to onSuccess is empty.
     */
    public void generateReport(final long projectId, final long scheduleId, final int reportTemplateId, String reportOutputFormat, final ReportWebServiceListener listener) {
        // Delegates to the communicator-based generateReport through an inline adapter. Only
        // getURL matters, because that method never calls the two mail callbacks.
        generateReport(projectId, scheduleId, reportTemplateId, reportOutputFormat, new ReportWebServicesCommunicator() {
            @Override
            public void getURL(String url, String message, String lastgenerateString) {
                // message is never null from the delegate, which passes either an empty string or
                // the Message text read from the reply. The delegate's parse-error path also
                // passes an empty message, so that case arrives here as onSuccess with an empty
                // URL.
                if (message.trim().isEmpty()) {
                    listener.onSuccess(url);
                } else {
                    listener.onFailure(message);
                }
            }

            // Left empty because generateReport never calls this callback or mailSendReponse.
            @Override
            public void mailContent(String mailBody, String from, String to, String cc, String subject) {
            }

            @Override
            public void mailSendReponse(boolean isSend) {
            }
        });
    }

    /**
     * getCompleteScreenParameters reporting through a CompleteScreenParametersCallback. The
     * parameters carry no location or lists, so those come back empty; the date is the
     * distributor's visit date.
     */
    public void getCompleteScreenParameters(final long activityID, long scheduledID, final CompleteScreenParametersCallback callback) {
        // Delegates to the communicator-based version. Every null it receives, from an empty
        // array, a parse error or a Volley error, becomes onFailure with an empty string.
        getCompleteScreenParameters(activityID, scheduledID, new CompleteScreenCommunicator() {
            @Override
            public void GetCompleteScreenParameters(CompleteScreenInfo completeScreenInfo) {
                if (completeScreenInfo == null) {
                    callback.onFailure("");
                } else {
                    // New ArrayList instances are created on each success, so callers can change
                    // them without affecting other results.
                    callback.onSuccess("", completeScreenInfo.getDistributorvisitedDateTime(), new ArrayList<>(), new ArrayList<>());
                }
            }
        });
    }
}
