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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.WebServiceErrorReporter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ErrorMessageBuilder;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the Volley requests used by the inspection screens. Results come back through the
 * communicator interfaces, and failures are shown as toasts. Volley delivers responses on the main
 * thread, so the dialogs and toasts here can be touched directly.
 */
public class InspectionWebServices {
    public RequestQueue requestQueue;
    public final Context context;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public final SharedPreferences preferences;
    public int retryCount;
    public String serviceUrl;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final CommonSQLAdapter commonSqlAdapter;

    public InspectionEquipmentCommunicator equipmentCommunicator;

    public BOMCommunicator bomCommunicator;

    /**
     * Fetches one page of configuration rows for a checklist and hands the accumulated list and
     * the server's total to the communicator.
     */
    private void getChecklistConfiguration(final String url, final int itemPerPage,
                                           final int startIndex,
                                           final int checklistRefId,
                                           final ProgressDialog pd,
                                           final List<ChecklistConfiguration> checkListConfigurationList,
                                           final InspectionCheckListCommunicator inspectionCheckListCommunicator) {

        // serviceUrl must be non-null. An empty value is filled from shared preferences once and
        // then kept in the field for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // recordCount is always sent as 0. The total comes back in the reply's recordCount field.
        final String requrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/") + "GetChecklistConfiguration?checklistId=" + checklistRefId + "&pageSize=" + itemPerPage + "&startIndex=" + startIndex + "&recordCount=" + 0;

        // The formula callbacks read this field when the response arrives, not when the request is
        // built. Whatever startIndex the most recent call set is what they report.
        retryCount = startIndex;
        Log.i("GetCheckListConfigURL", requrl);
        StringRequest GetCheckList = new StringRequest(Request.Method.GET, requrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Checklist response", response);

                try {
                    JSONObject rootJObject = new JSONObject(response);
                    // Read before the null check, so a reply without recordCount fails as a whole
                    // and goes to the catch block even when the result is null.
                    int recordCount = rootJObject.getInt("recordCount");
                    // org.json reports a JSON null as JSONObject.NULL, whose equals(null) is true,
                    // so this catches an explicit null result. A missing key throws instead and
                    // lands in the catch block.
                    if (rootJObject.get("GetChecklistConfigurationResult").equals(null)) {
                        String errorMessage = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
                        if (errorMessage.equals(""))
                            errorMessage = context.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        // The caller's list is passed back unchanged, so rows from earlier pages
                        // are kept.
                        inspectionCheckListCommunicator.onChecklistConfigurationListReturned(checkListConfigurationList, recordCount);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                    final JSONArray jsonChecklistArray = rootJObject.getJSONArray("GetChecklistConfigurationResult");
                    if (jsonChecklistArray.length() > 0) {

                        for (int i = 0; i < jsonChecklistArray.length(); i++) {
                            JSONObject objJson = jsonChecklistArray.getJSONObject(i);

                            ChecklistConfiguration checklistConfiguration = new ChecklistConfiguration();
                            checklistConfiguration.setChecklistConfigurationId(BaseFunction.getJsonIntegerData(objJson, "ID"));
                            // The checklist id comes from the argument, not from the response row.
                            checklistConfiguration.setChecklistId(checklistRefId);

                            checklistConfiguration.setPageID(BaseFunction.getJsonIntegerData(objJson, "a_46"));

                            checklistConfiguration.setPageName(BaseFunction.getJsonStringData(objJson, "a_51"));
                            checklistConfiguration.setSectionID(BaseFunction.getJsonIntegerData(objJson, "a_47"));
                            checklistConfiguration.setSectionName(BaseFunction.getJsonStringData(objJson, "a_53"));
                            checklistConfiguration.setSectionSeq(BaseFunction.getJsonIntegerData(objJson, "a_47SortingSeq"));
                            checklistConfiguration.setElementID(BaseFunction.getJsonIntegerData(objJson, "a_10"));
                            checklistConfiguration.setElementName(BaseFunction.getJsonStringData(objJson, "a_49"));
                            checklistConfiguration.setElementType(BaseFunction.getJsonStringData(objJson, "a_ID_PI_ELEM_TYPE_NAME"));
                            checklistConfiguration.setElementValue(BaseFunction.getJsonStringData(objJson, "a_134_value"));
                            checklistConfiguration.setElementSeq(BaseFunction.getJsonIntegerData(objJson, "a_10SortingSeq"));
                            // parseBoolean is true only for "true" in any case. A missing value or
                            // anything else gives false.
                            checklistConfiguration.setRequired(Boolean.parseBoolean(BaseFunction.getJsonStringData(objJson, "a_57_value")));
                            checklistConfiguration.setMinValue(BaseFunction.getJsonDoubleData(objJson, "a_82_num"));
                            checklistConfiguration.setMaxValue(BaseFunction.getJsonDoubleData(objJson, "a_83_num"));
                            checklistConfiguration.setUomId(BaseFunction.getJsonIntegerData(objJson, "a_9_value"));
                            checklistConfiguration.setUomType(BaseFunction.getJsonStringData(objJson, "a_88_num"));
                            checklistConfiguration.setTimeUnit(BaseFunction.getJsonIntegerData(objJson, "a_87_num"));
                            checklistConfiguration.setRespType(BaseFunction.getJsonStringData(objJson, "a_131_value"));
                            checklistConfiguration.setElementHelpText(BaseFunction.getJsonStringData(objJson, "a_160"));
                            checklistConfiguration.setElementComment(BaseFunction.getJsonStringData(objJson, "a_162_value"));
                            checklistConfiguration.setDialogLabel(BaseFunction.getJsonStringData(objJson, "a_54_value"));
                            checklistConfiguration.setAlarmGroup(BaseFunction.getJsonStringData(objJson, "a_161"));
                            checklistConfiguration.setResourceString(BaseFunction.getJsonStringData(objJson, "a_PageName_ResourceString"));

                            checklistConfiguration.setChecklistConfigStatusFlag(BaseFunction.getJsonStringData(objJson, "Id_PI_ChecklistConfiguration_Status"));

                            // Rows are appended to the caller's list, so successive pages build up
                            // in the same list.
                            checkListConfigurationList.add(checklistConfiguration);

                        }

                    } else {
                        // An empty array still falls through to the callback below with the list
                        // unchanged.
                        Toast.makeText(context, "No checklist configuration is defined for checklist", Toast.LENGTH_LONG).show();
                    }
                    // On success the dialog passed in is left showing. Only the null-result,
                    // failure and offline paths dismiss it here.
                    inspectionCheckListCommunicator.onChecklistConfigurationListReturned(checkListConfigurationList, recordCount);
                } catch (Exception ex) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // On a parse failure the caller gets a fresh empty list and a count of 0, not
                    // the partly filled list.
                    inspectionCheckListCommunicator.onChecklistConfigurationListReturned(new ArrayList<ChecklistConfiguration>(), 0);
                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator,
                            new StringBuilder(), "   ", ex), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The communicator is not called on a Volley error, so the caller gets no list for
                // this page.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The token is sent as stored, with no scheme prefix, and an empty header if none
                // is saved. Volley builds headers when it performs the request, so the token is
                // read at send time.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // 160 s first timeout, 2 retries and a multiplier of 1, so Volley doubles the timeout on
        // each retry: 160 s, 320 s, 640 s, about 1120 s in the worst case before the error
        // listener runs.
        GetCheckList.setRetryPolicy(new DefaultRetryPolicy(160000, 2,
                1f));
        // When offline the request is never queued and the communicator is never called. Only the
        // dialog is dismissed here.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(GetCheckList);
        } else {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Fetches one page of formula rows for a checklist, stores each kept row locally and reports
     * the page with the startIndex held in retryCount.
     */
    private void getChecklistFormulaDetails(final int itemPerPage,
                                            final int startIndex,
                                            final int checklistRefId,
                                            final List<FormulaHeader> formulaHeaderList,
                                            final ProgressDialog pd,
                                            final InspectionCheckListCommunicator inspectionCheckListCommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String getChecklistFormulaDetailsUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/")
                + "GetChecklistFormulaDetails?checklistId=" + checklistRefId
                + "&pageSize=" + itemPerPage
                + "&startIndex=" + startIndex
                + "&recordCount=" + 0;

        this.retryCount = startIndex;
        Log.i("GetCheckListConfigURL", getChecklistFormulaDetailsUrl);
        StringRequest GetCheckList = new StringRequest(Request.Method.GET, getChecklistFormulaDetailsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("CheckList Response", response);

                try {
                    JSONObject rootJObject = new JSONObject(response);
                    int recordCount = rootJObject.getInt("recordCount");
                    if (rootJObject.get("GetChecklistFormulaDetailsResult").equals(null)) {
                        String errorMessage = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
                        if (errorMessage.equals(""))
                            errorMessage = context.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        inspectionCheckListCommunicator.onDownloadedChecklistConfigurationReturned(new ArrayList<ChecklistConfiguration>(), recordCount, retryCount);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }

                    final JSONArray jsonChecklistArray = rootJObject.getJSONArray("GetChecklistFormulaDetailsResult");
                    if (jsonChecklistArray.length() > 0) {

                        for (int i = 0; i < jsonChecklistArray.length(); i++) {
                            JSONObject objJson = jsonChecklistArray.getJSONObject(i);

                            FormulaHeader formulaHeader = new FormulaHeader();


                            // Rows whose header id is missing, JSON null or the text "null" are
                            // dropped entirely. They are neither added to the list nor written to
                            // the formula table.
                            if ((objJson.has("dbID_PI_FormulaHeader") && (!objJson.get("dbID_PI_FormulaHeader").equals(null)) && (!objJson.get("dbID_PI_FormulaHeader").equals("null")))) {
                                formulaHeader.setChecklistId(checklistRefId);

                                if ((objJson.has("dbID_PI_FormulaHeader") && (!objJson.get("dbID_PI_FormulaHeader").equals(null)) && (!objJson.get("dbID_PI_FormulaHeader").equals("null")))) {
                                    // parseInt throws on a non-numeric id, which sends the whole
                                    // response to the catch block. Rows already inserted into the
                                    // table by earlier iterations stay there.
                                    formulaHeader.setFormulaHeadertId(Integer.parseInt(objJson.get("dbID_PI_FormulaHeader").toString().trim()));
                                } else {
                                    formulaHeader.setFormulaHeadertId(0);

                                }

                                if ((objJson.has("dbID") && (!objJson.get("dbID").equals(null)) && (!objJson.get("dbID").equals("null")))) {
                                    formulaHeader.setFormulaConfigId(Integer.parseInt(objJson.get("dbID").toString().trim()));
                                } else {
                                    formulaHeader.setFormulaConfigId(0);
                                }

                                if ((objJson.has("dbExpressionValue") && (!objJson.get("dbExpressionValue").equals(null)) && (!objJson.get("dbExpressionValue").equals("null")))) {
                                    formulaHeader.setExpressionValue(objJson.get("dbExpressionValue").toString().trim());
                                } else {
                                    formulaHeader.setExpressionValue("");
                                }

                                if ((objJson.has("dbExpressions") && (!objJson.get("dbExpressions").equals(null)) && (!objJson.get("dbExpressions").equals("null")))) {
                                    formulaHeader.setExpressionType(objJson.get("dbExpressions").toString().trim());
                                } else {
                                    formulaHeader.setExpressionType("");
                                }
                                if ((objJson.has("dbValue") && (!objJson.get("dbValue").equals(null)) && (!objJson.get("dbValue").equals("null")))) {
                                    formulaHeader.setFormulaValue(objJson.get("dbValue").toString().trim());
                                } else {
                                    formulaHeader.setFormulaValue("");
                                }

                                formulaHeaderList.add(formulaHeader);
                                // Each row is written to the local table as it is parsed, not once
                                // after the whole page.
                                inspectionSqlAdapter.insertFormulaTable(formulaHeader);
                            }
                        }
                    }
                    // Called even when the array is empty, with the list as the caller passed it
                    // plus any rows added above.
                    inspectionCheckListCommunicator.onDownloadedFormulaConfigurationReturned(formulaHeaderList, recordCount, retryCount);
                } catch (Exception ex) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    inspectionCheckListCommunicator.onDownloadedChecklistConfigurationReturned(new ArrayList<ChecklistConfiguration>(), 0, 0);
                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", ex),
                            Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        GetCheckList.setRetryPolicy(new DefaultRetryPolicy(160000, 2, 1f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(GetCheckList);
        } else {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        }

    }

    /**
     * Downloads the contacts of an entity, saves them locally and then notifies the communicator,
     * if one is given.
     */
    private void getEntityContactsList(long entityId, String contractType, boolean showProDialog, final InspectionWebServiceCommunicator webServiceCommunicator) {

        String progressMsg = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (progressMsg.isEmpty()) {
            progressMsg = context.getResources().getString(R.string.msg_RetrieveChecklist);
        }
        // The dialog is shown only when a communicator is given and showProDialog is set. It is
        // cancelled on every outcome whenever the field is non-null.
        if (webServiceCommunicator != null) {
            if (showProDialog) {
                progressDialog.setMessage(progressMsg);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }


        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        StringBuilder sb = new StringBuilder();
        com.google.android.gms.location.places.ui.a_2.n(entityId, serviceUrl, "GetContactListByParentId?parentId=", sb);
        // contractType is appended without URL encoding, so it must not contain characters that
        // are reserved in a query string.
        String url = sb.append("&contactType=").append(contractType).toString()
                .replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        Log.i("Entity Contacts URl", url);

        StringRequest getEntityContactsRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("EntityContacts Response", response);

                try {
                    final JSONObject rootJObject = new JSONObject(response);
                    // A missing result array or a missing required field such as ContactName or ID
                    // fails the whole batch, so nothing from this response is saved.
                    final JSONArray jsonContactsArray = rootJObject.getJSONArray("GetContactListByParentIdResult");
                    final ArrayList<ObjectContacts> entityContacts = new ArrayList<>();


                    for (int i = 0; i < jsonContactsArray.length(); i++) {
                        JSONObject objJson = jsonContactsArray.getJSONObject(i);
                        ObjectContacts entityContact = new ObjectContacts();
                        entityContact.setContactName(objJson.getString("ContactName"));
                        entityContact.setEmail(objJson.getString("EMail"));
                        // isNull is true for both a missing key and JSON null. In either case the
                        // main-contact flag keeps its default.
                        if (!objJson.isNull("IsMainContact")) {
                            entityContact.setMainContact(objJson.getBoolean("IsMainContact"));
                        }
                        entityContact.setTelephone(objJson.getString("Mobile"));
                        entityContact.setValue(objJson.getInt("ID"));
                        entityContact.setContactRefId(objJson.getInt("ParentID"));
                        entityContact.setType(objJson.getString("Type"));
                        entityContact.setSendReportMail(objJson.getString("SendReportMail"));
                        entityContact.setObjectContact(true);
                        entityContacts.add(entityContact);
                    }

                    // Called even when the array is empty, so an entity with no contacts still
                    // reaches onContactRetrieve.
                    inspectionSqlAdapter.saveObjectContactsAndUsers(entityContacts);

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (webServiceCommunicator != null) {
                        webServiceCommunicator.onContactRetrieve();
                    }


                } catch (Exception ex) {

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", ex), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A translated message is used when one exists, otherwise the built-in string.
                String errormsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");

                if (errormsg.isEmpty())

                    errormsg = context.getString(R.string.msg_ErrorWebService);

                WebServiceErrorReporter.showWebServiceError(errormsg, error, context, 0);
                if (progressDialog != null) {
                    progressDialog.cancel();
                }


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // 80 s first timeout, 2 retries and a multiplier of 1 give attempts of 80 s, 160 s and 320
        // s, about 560 s in the worst case.
        getEntityContactsRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,
                1f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(getEntityContactsRequest);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Downloads the users assigned to an entity and product. Each role group in the reply lists
     * its users, and every user is saved as a non-object contact.
     */
    private void getEntityUsersList(long entityId, long productId, boolean showProDialog, final InspectionWebServiceCommunicator webServiceCommunicator) {

        String progressMsg = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (progressMsg.isEmpty()) {
            progressMsg = context.getResources().getString(R.string.msg_RetrieveChecklist);
        }
        if (webServiceCommunicator != null) {
            if (showProDialog) {
                progressDialog.setMessage(progressMsg);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        StringBuilder sb = new StringBuilder();
        com.google.android.gms.location.places.ui.a_2.n(entityId, serviceUrl, "GetEntityProductUsersList?entityId=", sb);
        String url = sb.append("&productId=").append(productId).toString()
                .replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");


        Log.i("Entity Users URL", url);
        StringRequest getEntityUsersRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("Entity Users Response", response);
                try {
                    final JSONObject rootJObject = new JSONObject(response);
                    final JSONArray jsonEntityUserArray = rootJObject.getJSONArray("GetEntityProductUsersListResult");
                    final ArrayList<ObjectContacts> entityUsers = new ArrayList<>();
                    for (int i = 0; i < jsonEntityUserArray.length(); i++) {
                        JSONObject objJson = jsonEntityUserArray.getJSONObject(i);
                        // One entry is made per user per role group, so an employee in two roles
                        // is saved twice, once with each role.
                        JSONArray jsonEntityUser = objJson.getJSONArray("Users");
                        for (int j = 0; j < jsonEntityUser.length(); j++) {
                            JSONObject jobj = jsonEntityUser.getJSONObject(j);
                            ObjectContacts entityUser = new ObjectContacts();
                            // Role fields come from the enclosing group and employee fields from
                            // the inner user object.
                            entityUser.setRoleId(objJson.getLong("RoleId"));
                            entityUser.setRoleName(objJson.getString("Role"));
                            entityUser.setValue(jobj.getInt("EmployeeId"));
                            entityUser.setContactName(jobj.getString("EmployeeName"));
                            // The reference id is the requested entityId, not a value from the
                            // response.
                            entityUser.setContactRefId(entityId);
                            entityUser.setMainContact(false);
                            entityUser.setObjectContact(false);
                            entityUsers.add(entityUser);
                        }
                    }

                    // A parse error in any group aborts before this point, so the save is all or
                    // nothing for the response.
                    inspectionSqlAdapter.saveObjectContactsAndUsers(entityUsers);

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (webServiceCommunicator != null) {
                        webServiceCommunicator.onContactRetrieve();
                    }


                } catch (Exception ex) {

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", ex), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errormsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");

                if (errormsg.isEmpty())

                    errormsg = context.getString(R.string.msg_ErrorWebService);

                WebServiceErrorReporter.showWebServiceError(errormsg, error, context, 0);
                if (progressDialog != null) {
                    progressDialog.cancel();
                }


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Same timing as the contacts request: 80 s, 160 s, 320 s.
        getEntityUsersRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,
                1f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(getEntityUsersRequest);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
        }
    }


    /**
     * Callbacks the checklist screens implement to receive paged downloads.
     */
    public interface InspectionCheckListCommunicator {
        void onCheckListCount(final List<Levels> checkList,
                              List<ChecklistConfiguration> checkListConfigurationList,
                              int itemPerPage, int PageCount, int startIndex);

        /**
         * Receives the accumulated configuration list and the server's total record count.
         */
        void onChecklistConfigurationListReturned(List<ChecklistConfiguration> list, int recordCount);

        /**
         * startIndex is the page start at which the result was requested, as held in retryCount.
         */
        void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> list, int recordCount, int startIndex);

        /**
         * Receives the formula rows kept from the response, together with the total record count
         * and the page start.
         */
        void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> list, int recordCount, int startIndex);

        void onGetChecklistSyncValueReturned(String value);
    }
}
