package com.drameno.proinspector.Enterprise.Inspection;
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
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenHelper;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionWebServices {

    /**
     * The request methods call show and cancel on this dialog without null checks, so it must be
     * set before any of them is used.
     */
    public ProgressDialog progressDialog;

    //region Variables
    public final ArrayList items = new ArrayList<>();
    public final Context context;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final CommonSQLAdapter commonSqlAdapter;
    public final SharedPreferences preferences;
    //For Sync with Web
    public String serviceUrl;

    //Communicator
    public InspectionWebServices.InspectionWebServiceCommunicator inspectionCommunicator;
    public BOMCommunicator bomCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    /**
     * requestQueue, serviceUrl and preferences are used directly by every request method, so they
     * must be non-null first. serviceUrl has isEmpty called on it before any fallback.
     */
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog2;

    public final StringConstants stringConstants;
    //endregion Variables

    public interface SaveUnScheduleInspectionCommunicator {

        /**
         * Call Back once UnScheduled Inspection Successfully completed
         *
         * @param isSaved True, UnScheduled Inspection saved successfully.
         */
        void onSaveInspectionSuccess(boolean isSaved);
    }


    public interface SubInspectionCommunicator {

        /**
         * Call Back once Sub Inspection Fetched from the Web Service
         *
         * @param subInspection SubInspection List
         * @param resultCode    Result code
         * @param resultCode_   True if the checklist was executed
         */
        void onSubInspectionRetrieved(List<SubInspection> subInspection, int resultCode, boolean resultCode_,
                                      String message);


        /**
         * Call Back for saving Sub Inspection
         *
         * @param status Result returned by the Web Service
         */
        void onSubInspectionSave(String status);

    }


    public interface CancelInspectionCommunicator {

        /**
         * Call Back once Inspection Canceled Fetched from the Web Service
         *
         * @param isCanceled True if inspection canceled.
         */
        void onCancelInspectionSuccess(boolean isCanceled, long executionId);
          /**
         * Call Back once Inspection Details fetched
         *
         * @param inspection Inspection Details
         */

        void onGetInspectionDeatis(CancelInspection inspection);

        /**
         * Call Back once Inspection Approved or Rejected completed
         *
         * @param isCompleted True if inspection completed.
         */
        void onApprovedRejectedInspection(boolean isCompleted);

    }

    public interface InspectionEquipmentCommunicator {

        /**
         * Call Back once Inspection Equipment list Fetched from the Web Service
         *
         * @param isInspectionEquList List of Inspection Equipment
         */
        void onGetInspectionEquipmentList(List<InspectionEquipment> isInspectionEquList);

        /**
         * Call Back once Inspection Equipment saved in the Web Service
         *
         * @param isInspectionEquipmentSaved True if inspection Equipment Saved in Web service
         */
        void onSaveExecutionInspectionEquipment(boolean isInspectionEquipmentSaved);


        /**
         * Call Back once Inspection Equipment deleted in the Web Service
         *
         * @param isInspectionEquipmentDeleted True if inspection Equipment Deleted in Web service
         */
        void onDeleteExecutionInspectionEquipment(boolean isInspectionEquipmentDeleted);
    }

    /**
     * Downloads formula details one after another until all of them are received
     */
    public void onLoopFormulaList(int configurationId, int position, int totalCount, int checklistId,
                                  List<FormulaHeader> formulaHeaders, ProgressDialog dialog,
                                  InspectionCheckListCommunicator communicator) {
        // Each round passes on the list gathered so far and the position to resume from. The size
        // of that list decides when the loop stops.
        getChecklistFormulaDetails(configurationId, position, totalCount, formulaHeaders, dialog,
                new InspectionCheckListCommunicator() {
            @Override
            public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> result, int resultCount,
                                                                 int lastPosition) {
                // The loop finishes once the list holds as many entries as the server reported.
                // Otherwise the next request starts after lastPosition. For example, with
                // resultCount 5 and 3 entries after position 2, the next call asks from position
                // 3.
                if (result.size() < resultCount) {
                    //Request the next formula
                    InspectionWebServices.this.onLoopFormulaList(configurationId, lastPosition + 1, totalCount,
                            checklistId, result, dialog, communicator);
                } else {
                    // Completion is signalled with a null configuration list and the checklistId
                    // given to the first call.
                    communicator.onChecklistConfigurationListReturned(null, checklistId);
                }
            }

            // This loop uses only the formula callback; the others are left empty.
            @Override
            public void onCheckListCount(List<Levels> level, List<ChecklistConfiguration> checkListResultObject,
                                         int resultCount, int checklistCount, int checklistId) {}

            @Override
            public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkListResultObject,
                                                             int checkListId) {}

            @Override
            public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> result,
                                                                   int resultCount, int checklistId) {}

            @Override
            public void onGetChecklistSyncValueReturned(String checkListSyncValue) {}
        });
    }

    /***
     * Clears the stored Contacts and Users of the inspection and downloads them again
     *  @param inspectionId  Active Inspection Id
     * @param userId Current userID
     * @param isContentChecked Passed on to the Contact and User requests
     * @param inspectionCommunicator Communicator instance for Get Contact
     */
    public void saveContacts(long inspectionId, long userId, boolean isContentChecked,
                      InspectionWebServiceCommunicator inspectionCommunicator) {
        // Stored contacts and users are removed before both downloads are requested. The two
        // requests are issued back to back, not one after the other completes.
        inspectionSqlAdapter.deleteContactAndUsers(inspectionId);
        getEntityContactsList(inspectionId, "EN", isContentChecked, inspectionCommunicator);
        getEntityUsersList(inspectionId, userId, isContentChecked, inspectionCommunicator);
    }

    /***
     * Save Equipment of the execution to the Web service
     *  @param checklistExecutionId  Checklist execution Id
     * @param equipmentList Equipment to save
     * @param equipmentCommunicator Equipment communicator instance
     */
    public void saveExecutionInspectionEquipment(final long checklistExecutionId,
                                                 JSONArray equipmentList,
                                                 final InspectionEquipmentCommunicator equipmentCommunicator) {
        this.equipmentCommunicator = equipmentCommunicator;

        // A translated message is preferred, then the bundled string. The dialog is shown only if
        // one of them is non-empty.
        String progressMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (progressMessage.isEmpty()) {
            progressMessage = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        if (!progressMessage.isEmpty()) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }


        //If there is no Web service URL then its initialize from Shared Preference.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // serviceUrl is a shared field and this rewrite is kept. Every later request on this
        // instance starts from the rewritten base, so each method switches the base to the
        // endpoint it needs instead of relying on the previous state. This one removes the V1
        // suffix.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        //Service Method
        String url = serviceUrl + "SaveExecutionInspectionEquipment";
        Log.i("SaveEquipment URL", url);

        //Service object parameters
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MainActivity.ACTIVE_USER_ID);
            object.put("executionId", checklistExecutionId);
            object.put("equipmenets", equipmentList);
        } catch (Exception e) {
            //The request is sent with the parameters added so far
        }
        Log.i("URL", String.valueOf(object));
        //Request Start
        JsonObjectRequest saveExecutionEquipment = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    if (response.has("SaveExecutionInspectionEquipmentResult")) {
                        // The callback is read from the field, not from the parameter. If another
                        // save replaces equipmentCommunicator before this response arrives, the
                        // result goes to the newer communicator.
                        InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(response.getBoolean("SaveExecutionInspectionEquipmentResult"));
                    } else {
                        // Without the result key, a Description is only shown as a toast and the
                        // communicator is not called. False is reported only when neither key is
                        // present.
                        progressDialog.cancel();
                        if (response.has("Description")) {
                            Toast toast = Toast.makeText(context, response.getString("Description"), Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(false);
                        }
                    }
                } catch (JSONException e) {
                    progressDialog.cancel();
                    InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(false);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(false);
                String message  = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(
                        message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) :message,
                        error,context, 0);
             }

        }) {
            // Replaces Volley's JSON content type, which carries a charset parameter, with plain
            // application/json.
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                // The stored token is sent as the whole Authorization value. With no stored token,
                // the header is sent empty.
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        saveExecutionEquipment.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is built first but queued only when a network connection is available. When
        // offline, the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            return;
        }
        // Once queued, each attempt waits up to 80 s and Volley retries twice. With the default
        // backoff multiplier of 1, the timeout doubles on each retry, so one call can take 80 +
        // 160 + 320 = 560 s before the error listener runs. Every retry resends the same POST
        // body.
        requestQueue.add(saveExecutionEquipment);
    }


    /**
     * Save Sub Inspection for the inspection
     */
    public void saveSubInspection(long agenda, long activityId, String description,
                           long subAgendamentorId, String startDateTime, String longitudeX,
                           String latitudeY, String pinNumber,
                           final SubInspectionCommunicator subInspectionCommunicator) {
        this.inspectionCommunicator = inspectionCommunicator;
        if (serviceUrl.isEmpty()) {
            //Get Service Url from SharedPreference
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches the shared base to the V1 endpoint. The change stays on serviceUrl, so a later
        // call that needs the non-V1 endpoint must switch it back, as
        // saveExecutionInspectionEquipment does.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        //Save Sub Inspection URL
        String url = serviceUrl + "SaveSubAgendamentor";

        //Save Sub Inspection Object
        JSONObject object = new JSONObject();
        try {
            object.put("clientId", MainActivity.ENTERPRISE_ID);
            object.put("parentAgendamentorId", agenda);
            object.put("activityID", activityId);
            object.put("userID", MainActivity.ACTIVE_USER_ID);
            object.put("description", description);
            object.put("AgendamentorId", subAgendamentorId);
            object.put("Longitude_X", longitudeX);
            object.put("Lattitude_Y", latitudeY);
            object.put("PinColorCode", pinNumber);
        } catch (JSONException e) {
            //The request is sent with the parameters added so far
        }
        Log.d("SaveSubAgendamentor", "Object : :" + object);
        Log.d("SaveSubAgendamentor", "URL ::" + url);

        //Save Sub Inspection Request
        JsonObjectRequest saveSubInspection = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // An ErrorCode means the save failed: the server Message is toasted and the
                    // communicator is not called. A response with neither ErrorCode nor
                    // SavesubAgendamentorResult throws and ends in the catch, also without a
                    // callback.
                    if (jObj.has("ErrorCode")) {
                        progressDialog.cancel();
                        Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_LONG).show();
                    } else {
                        //Get Save Sub Inspection Result
                        String saveSubInspection = jObj.getString("SavesubAgendamentorResult");
                        //Save Sub Inspection Communicator
                        subInspectionCommunicator.onSubInspectionSave(saveSubInspection);
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + jsonException.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                String message  = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(
                        message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) :message,
                        error,context, 0);
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        saveSubInspection.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            return;
        }
        requestQueue.add(saveSubInspection);
    }


    /**
     * Sub Agenda MenthorStatus
     */
    public void subAgendaMentorStatus(long agenda, long activityId,
                               long subAgendaId, final SubInspectionCommunicator subInspectionCommunicator) {
        this.inspectionCommunicator = inspectionCommunicator;
        if (serviceUrl.isEmpty()) {
            //Get Service Url from SharedPreference
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        //Update Sub Agendamentor Status URL
        String url = serviceUrl + "UpdateSubAgendamentorStatus";

        //Update Sub Agendamentor Status Object
        JSONObject object = new JSONObject();
        try {
            object.put("agendamentorId", subAgendaId);
            object.put("clientId", MainActivity.ENTERPRISE_ID);
            object.put("VerticalId", MainActivity.VERTICAL_ID);
            object.put("LanguageId", MainActivity.LANGUAGE_ID);
            object.put("ErrorMessage", "");
            // Sent as 0 with an empty ErrorMessage. The executed flag is read back from the
            // response.
            object.put("IsChecklistExecuted", 0);
        } catch (JSONException e) {
            //The request is sent with the parameters added so far
        }

        //Sub Agenda MentorStatus
        JsonObjectRequest subAgenda = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // When the flag is absent, the server Message is toasted before false is
                    // reported. If Message is missing too, get throws and the catch runs without
                    // calling the communicator.
                    if (jObj.has("IsChecklistExecuted")) {
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0,
                                jObj.getBoolean("IsChecklistExecuted"), "");
                    } else {
                        progressDialog.cancel();
                        //Service Error Message
                        Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_LONG).show();
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0, false, "");
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + jsonException.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                String message  = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(
                        message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) :message,
                        error,context, 0);
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        subAgenda.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            return;
        }

        requestQueue.add(subAgenda);
    }


    /**
     * @param clientId           ClientId
     * @param verticalId         VerticalId
     * @param languageId         Current LanguageID
     * @param userId             User id
     * @param scheduleId         ScheduleId
     * @param scheduleDate       Schedule Date
     * @param startTime          Start Time
     * @param progressMsg        ProgressMsg to display
     * @param subInspectableCommunicator Communicator for the save result call back
     */
    public void saveUnScheduleInspection(int clientId, int verticalId, int languageId,
                                  int userId, String scheduleId, String scheduleDate,
                                  String startTime, String progressMsg,
                                  final SaveUnScheduleInspectionCommunicator subInspectableCommunicator) {
        progressDialog.setMessage(progressMsg);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        //Save UnSchedule Inspection URL
        String url = serviceUrl + "SaveUnScheduleInspection";
        final JSONObject object = new JSONObject();
        try {
            object.put("ClientId", clientId);
            object.put("VerticalId", verticalId);
            object.put("LanguageId", languageId);
            object.put("UserId", userId);
            JSONObject scheduleObj = new JSONObject();
            scheduleObj.put("ScheduleId", scheduleId);
            // TechnicoId is filled with the same userId that is sent as UserId.
            scheduleObj.put("TechnicoId", userId);
            Date schedule;
            // An empty or unparseable date falls back to the current time instead of failing the
            // save.
            if (!scheduleDate.equals("")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The incoming text carries no zone marker, so it is read as UTC.
                // SimpleDateFormat.parse stops after the pattern, so trailing text such as
                // fractional seconds does not cause a failure.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    schedule = formatter.parse(scheduleDate);
                } catch (ParseException e) {
                    schedule = new Date();
                }
            } else {
                schedule = new Date();
            }
            //Schedule Date
            scheduleObj.put("ScheduleDate", "/Date(" + schedule.getTime() + ")/");
            Date scheduleTime;
            if (!startTime.equals("")) {
                //ServiceDate contains date & time
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    scheduleTime = formatter.parse(startTime);
                } catch (ParseException e) {
                    scheduleTime = new Date();
                }
            } else {
                scheduleTime = new Date();
            }
            //Schedule time
            SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm");
            // No time zone is set on this formatter, so HH:mm uses the device's default zone while
            // startTime was read as UTC. On a device at UTC+2, an input hour of 08:00 is sent as
            // "10:00".
            scheduleObj.put("StartTime", timeformatter.format(scheduleTime));
            object.put("scheduleData", scheduleObj);
        } catch (Exception e) {
            // Any failure while building the body, including a null scheduleDate or startTime,
            // closes the dialog and returns without sending.
            progressDialog.cancel();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        JsonObjectRequest saveUnScheduleInspectionList = new JsonObjectRequest(Request.Method.POST, url,
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    // A null response, or one without the result key, counts as not saved. The
                    // server Message is toasted only when it is a non-blank string other than the
                    // literal "null".
                    if (response == null || !response.has("SaveUnScheduleInspectionResult")) {
                        if (response != null && response.has("Message") && !response.isNull("Message")) {
                            String msg = response.getString("Message");
                            if (!msg.equalsIgnoreCase("null") && !msg.trim().isEmpty()) {
                                Toast.makeText(context, msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        subInspectableCommunicator.onSaveInspectionSuccess(false);
                    } else {
                        subInspectableCommunicator.onSaveInspectionSuccess(response.getBoolean("SaveUnScheduleInspectionResult"));
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   "
                            + (jsonException.getMessage() != null ? jsonException.getMessage() : ""), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
              String  message = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) : message,error,context,0);
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        saveUnScheduleInspectionList.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            return;
        }
        requestQueue.add(saveUnScheduleInspectionList);
    }


    /**
     * @param executionId     Project id of the inspection
     * @param approveRejectTxt Description entered by user
     * @param inspectionStatus Inspection Status of this current Inspection
     * @param rescheduleDate   Reschedule date in dd/MM/yyyy, may be null
     * @param progressMsg      ProgressMsg to display
     * @param inspectionCommunicator Communicator for the approval call back
     */
    public void scheduleApproval(long executionId, String approveRejectTxt, String inspectionStatus,
                          String rescheduleDate, String progressMsg,final CancelInspectionCommunicator inspectionCommunicator) {
        progressDialog.setMessage(progressMsg);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        //Cancel or approved or rejected inspection URL
        String url =serviceUrl+"ScheduleApprovalAudit";
        final JSONObject object = new JSONObject();
        Log.i("URL Check",url);
        try {
            object.put("projectId", executionId);
            object.put("userId", MainActivity.ACTIVE_USER_ID);
            object.put("clientID", MainActivity.ENTERPRISE_ID);
            object.put("observation", approveRejectTxt);
            object.put("status", inspectionStatus);

            try {
                // A null date is put as null, which makes JSONObject drop the key. The body then
                // has no RescheduleDate entry at all.
                if(rescheduleDate != null) {
                    // Parsed in the device's default time zone. Text that is not dd/MM/yyyy lands
                    // in the inner catch, so the toast is shown and the request is still sent
                    // without RescheduleDate.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(rescheduleDate);
                    // The server receives dates as "/Date(milliseconds)/", the JSON date form used
                    // by WCF services. The milliseconds count from the epoch, so the zone used for
                    // parsing is already applied.
                    object.put("RescheduleDate", "/Date(" + date.getTime() + ")/");
                }else{
                    object.put("RescheduleDate",rescheduleDate);
                }

            }catch (Exception e){
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }


        JsonObjectRequest scheduleApprovalJsonObject = new JsonObjectRequest(Request.Method.POST, url,
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    if (response.has("ScheduleApprovalAuditResult")) {
                        JSONObject jsonResponse = response.getJSONObject("ScheduleApprovalAuditResult");
                        if (jsonResponse.has("IsErrorOccured") && jsonResponse.getBoolean("IsErrorOccured")) {
                            Toast.makeText(context, jsonResponse.get("ErrorMessage").toString(), Toast.LENGTH_LONG).show();
                            inspectionCommunicator.onApprovedRejectedInspection(false);
                        } else {
                            boolean isTrue = false;
                            if (jsonResponse.has("IsReturnStatus")) {
                                isTrue = jsonResponse.getBoolean("IsReturnStatus");
                            }
                            // ErrorMessage is toasted on the success path as well, and it must be
                            // present. If the key is missing, get throws and the catch reports
                            // false even when IsReturnStatus was true.
                            Toast.makeText(context, jsonResponse.get("ErrorMessage").toString(), Toast.LENGTH_LONG).show();
                            inspectionCommunicator.onApprovedRejectedInspection(isTrue);
                        }
                    }else{
                        inspectionCommunicator.onApprovedRejectedInspection(false);
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + jsonException.getMessage(), Toast.LENGTH_LONG).show();
                    inspectionCommunicator.onApprovedRejectedInspection(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();

                ExecutionScreenHelper.showVolleyErrorToast(error,context,1);
                inspectionCommunicator.onApprovedRejectedInspection(false);

            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        scheduleApprovalJsonObject.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Only this method also reports false to its communicator when offline. The other methods
        // return without calling theirs.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
            inspectionCommunicator.onApprovedRejectedInspection(false);
            return;
        }
        requestQueue.add(scheduleApprovalJsonObject);
    }

    /**
     * onLoopFormulaList treats the third int of onDownloadedFormulaConfigurationReturned as the
     * last downloaded position.
     */
    public interface InspectionCheckListCommunicator {
        void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkListResultObject, int checkListId);

        void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> result, int resultCount, int checklistId);

        void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> result, int resultCount, int checklistId);

        void onGetChecklistSyncValueReturned(String checkListSyncValue);

        void onCheckListCount(List<Levels> level, List<ChecklistConfiguration> checkListResultObject,
                              int resultCount, int checklistCount, int checklistId);
    }

}
