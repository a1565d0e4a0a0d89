/*
 * Parses a workflow execution detail response in three steps. GetInspectionDetailsResult is read
 * as text, that text is parsed again as a JSON array, and one WorkflowExecutionDetails is built
 * per row in array order. Each row's keys fall into three kinds: required keys read directly, keys
 * that must exist but may be null, and optional keys checked with has() first. A JSONException
 * anywhere discards the whole list; afterwards the optional progress dialog is cancelled and the
 * communicator receives the result.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener of getWorkFlowExecution. The rows of GetInspectionDetailsResult are read as in
 * getInspectionsDetails and handed to onInspectionDetailSuccess; a response that cannot be read
 * gives an empty list.
 */
class InspectionWebServices$114
    implements Response.Listener<String>
{

    public final long val$projectId;
    public final InspectionWebServices.InspectionWebServiceCommunicator val$communicator;
    public final ProgressDialog val$dialog;

    public InspectionWebServices$114(long projectId, InspectionWebServices.InspectionWebServiceCommunicator communicator, ProgressDialog dialog)
    {
        val$projectId = projectId;
        val$communicator = communicator;
        val$dialog = dialog;
    }

    @Override
    public void onResponse(String response)
    {
        // The request's project id is copied into a local so that each row can be given it.
        final long projectId = val$projectId;
        List<WorkflowExecutionDetails> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when the key is missing, which also skips the log
            // line below; the text is then parsed as a separate JSON array.
            String responseStr = jsonObject.getString("GetInspectionDetailsResult");
            Log.i("Response", String.valueOf(response));
            JSONArray array = new JSONArray(responseStr);
            // Rows are added to result through this second name, since both refer to the same
            // list.
            List<WorkflowExecutionDetails> workflowExecutionDetails = result;
            // An empty array yields an empty list, and no rows are read.
            for (int i = 0; i < array.length(); i++) {
                WorkflowExecutionDetails obj = new WorkflowExecutionDetails();
                JSONObject json = array.getJSONObject(i);
                // From here to hdn_InitiatorDetails each key is read with no presence check. A row
                // that lacks any of them, or holds null where a boolean or number is read, ends
                // the parse through the catch below.
                obj.setActive(json.getBoolean("hdn_Active"));
                obj.setPhaseType(json.getString("hdn_Type"));
                obj.setActivityStatusId(json.getLong("hdn_ActivityStatusId"));
                obj.setActivityStatus(json.getString("hdn_ActivityStatus"));
                obj.setActivityType(json.getString("hdn_ActivityType"));
                // The status code is trimmed because callers compare it as text.
                obj.setActivityStatusCode(json.getString("hdn_ActivityStatusCode").trim());
                obj.setAllocatedTo(json.getLong("hdn_AllocatedTo"));
                obj.setLabel1(json.getString("LTE_INSPDETAILS_Label1"));
                obj.setLabel2(json.getString("LTE_INSPDETAILS_Label2"));
                obj.setLabel3(json.getString("LTE_INSPDETAILS_Label3"));
                obj.setLabel4(json.getString("LTE_INSPDETAILS_Label4"));
                obj.setSortOrder(json.getInt("hdn_SortOrder"));
                obj.setActivityId(json.getInt("hdn_ActivityID"));
                obj.setStartDate(json.getString("hdn_StartDate"));
                obj.setBpmExecutionId(json.getLong("hdn_BPMExecutionID"));
                obj.setInitiatorDetails(json.getString("hdn_InitiatorDetails"));
                // json.get throws JSONException when the key is absent, so these fields
                // must be present in every row. An explicit JSON null is detected because
                // JSONObject.NULL.equals(null) returns true.
                if (!json.get("hdn_SignNotRequired").equals(null)) {
                    obj.setSignNotRequired(json.getBoolean("hdn_SignNotRequired"));
                } else {
                    // A null signature flag defaults to true, while a null comments flag below
                    // defaults to false, so the default differs per field.
                    obj.setSignNotRequired(true);
                }
                if (!json.get("hdn_IsCommentsMandatory").equals(null)) {
                    obj.setCommentmandatory(json.getBoolean("hdn_IsCommentsMandatory"));
                } else {
                    obj.setCommentmandatory(false);
                }
                if (!json.get("hdn_ExecutionID").equals(null)) {
                    obj.setExecutionId(json.getLong("hdn_ExecutionID"));
                } else {
                    // The ids fall back to 0 when null: "hdn_ExecutionID": null gives an
                    // executionId of 0.
                    obj.setExecutionId(0L);
                }
                if (!json.get("hdn_ObjectID").equals(null)) {
                    obj.setObjectId(json.getLong("hdn_ObjectID"));
                } else {
                    obj.setObjectId(0L);
                }

                if (!json.get("hdn_ScheduleID").equals(null)) {
                    obj.setScheduleId(json.getLong("hdn_ScheduleID"));
                } else {
                    obj.setScheduleId(0L);
                }

                obj.setSortOrder(json.getInt("hdn_SortOrder"));

                if (!json.get("hdn_ChecklistID").equals(null)) {
                    obj.setCheckListId(json.getInt("hdn_ChecklistID"));
                } else {
                    obj.setCheckListId(0);
                }

                // An activity of type "P" uses its own activity id as the phase id. Phase
                // type "T" reads hdn_PhaseID and, because it runs second, wins if both
                // match. When neither matches, the phase id is never set.
                if (obj.getActivityType().equalsIgnoreCase("P")) {
                    obj.setPhaseId(json.getInt("hdn_ActivityID"));
                }
                if (obj.getPhaseType().trim().equalsIgnoreCase("T")) {
                    // For example, ActivityType "P" with ActivityID 12, and Type "T" with PhaseID
                    // 3, sets the phase id to 12 and then to 3.
                    obj.setPhaseId(json.getInt("hdn_PhaseID"));
                }
                obj.setActivityId(json.getInt("hdn_ActivityID"));
                obj.setStartDate(json.getString("hdn_StartDate"));
                obj.setBpmExecutionId(json.getLong("hdn_BPMExecutionID"));
                if (json.has("hdn_Observations")) {
                    // An absent key gives an empty comment; a present value is stored as getString
                    // returns it.
                    obj.setComments(json.getString("hdn_Observations"));
                } else {
                    obj.setComments("");
                }
                if (json.has("hdn_IsShowAlternateText")) {
                    // Only presence is checked here: a present null makes getBoolean throw
                    // JSONException, which empties the whole result.
                    obj.setShowAlternateText(json.getBoolean("hdn_IsShowAlternateText"));
                } else {
                    obj.setShowAlternateText(false);
                }
                obj.setInitiatorDetails(json.getString("hdn_InitiatorDetails"));
                // When the key is absent, the setter is not called and the object keeps
                // its own initial value. This differs from hdn_IsReviewAll below, which is
                // given an explicit default.
                if (json.has("hdn_IsEnable")) {
                    if (!json.get("hdn_IsEnable").equals(null)) {
                        obj.setIsEnable(json.getInt("hdn_IsEnable"));
                    } else {
                        obj.setIsEnable(0);
                    }
                }
                // Same pattern as hdn_IsEnable: an absent key leaves the field untouched and a
                // null stores 0.
                if (json.has("hdn_IsCancelEnable")) {
                    if (!json.get("hdn_IsCancelEnable").equals(null)) {
                        obj.setIsCancelEnable(json.getInt("hdn_IsCancelEnable"));
                    } else {
                        obj.setIsCancelEnable(0);
                    }
                }
                if (json.has("hdn_IsReviewAll")) {
                    if (!json.get("hdn_IsReviewAll").equals(null)) {
                        obj.setReviewAll(json.getBoolean("hdn_IsReviewAll"));
                    } else {
                        obj.setReviewAll(false);
                    }
                } else {
                    obj.setReviewAll(false);
                }
                // Like the flag above it, hdn_Showresult is false when absent or null.
                if (json.has("hdn_Showresult")) {
                    if (!json.get("hdn_Showresult").equals(null)) {
                        obj.setShowResult(json.getBoolean("hdn_Showresult"));
                    } else {
                        obj.setShowResult(false);
                    }
                } else {
                    obj.setShowResult(false);
                }
                // hdn_IsAudit follows the hdn_IsEnable pattern: untouched when absent and 0 when
                // null.
                if (json.has("hdn_IsAudit")) {
                    if (!json.get("hdn_IsAudit").equals(null)) {
                        obj.setIsAudit(json.getInt("hdn_IsAudit"));
                    } else {
                        obj.setIsAudit(0);
                    }
                }
                // hdn_ChangeActivityUsers, and hdn_IsLocked below it, give 0 both when absent and
                // when null.
                if (json.has("hdn_ChangeActivityUsers")) {
                    if (!json.get("hdn_ChangeActivityUsers").equals(null)) {
                        obj.setChangeActivityUsers(json.getInt("hdn_ChangeActivityUsers"));
                    } else {
                        obj.setChangeActivityUsers(0);
                    }
                } else {
                    obj.setChangeActivityUsers(0);
                }
                // The employee ids are set only when the key is present and non-null.
                // Otherwise the field is left as it is.
                if (json.has("hdn_EmployeeId")) {
                    if (!json.get("hdn_EmployeeId").equals(null)) {
                        obj.setEmpIds(json.getString("hdn_EmployeeId"));
                    }
                }

                if (json.has("hdn_IsLocked")) {
                    if (!json.get("hdn_IsLocked").equals(null)) {
                        obj.setLocked(json.getInt("hdn_IsLocked"));
                    } else {
                        obj.setLocked(0);
                    }
                } else {
                    obj.setLocked(0);
                }

                // Changing a response is allowed only when the row says so; absent or null gives
                // false.
                if (json.has("hdn_IsAllowToChangeResponse")) {
                    if (!json.get("hdn_IsAllowToChangeResponse").equals(null)) {
                        obj.setAllowToChangeResponse(json.getBoolean("hdn_IsAllowToChangeResponse"));
                    } else {
                        obj.setAllowToChangeResponse(false);
                    }
                } else {
                    obj.setAllowToChangeResponse(false);
                }

                // Both label descriptions follow the employee id rule and are set only when the
                // key is present and non-null.
                if (json.has("hdn_AcceptLabelDescription")) {
                    if (!json.get("hdn_AcceptLabelDescription").equals(null)) {
                        obj.setAcceptLabelDescription(json.getString("hdn_AcceptLabelDescription"));
                    }
                }

                if (json.has("hdn_RejectLabelDescription")) {
                    if (!json.get("hdn_RejectLabelDescription").equals(null)) {
                        obj.setRejectLabelDescription(json.getString("hdn_RejectLabelDescription"));
                    }
                }

                // A missing or null value for a "NotRequired" flag means not required
                // (true).
                if (json.has("BOMNotRequired")) {
                    // These fields are tested through getString, which turns a JSON null
                    // into the text "null". The check therefore treats a JSON null and a
                    // literal "null" string the same way, and both fall back to the
                    // default.
                    if (!json.getString("BOMNotRequired").equals("null")) {
                        // For example, "BOMNotRequired": false passes the "null" test as the text
                        // "false" and is stored as false.
                        obj.setBomNotRequired(json.getBoolean("BOMNotRequired"));
                    } else {
                        obj.setBomNotRequired(true);
                    }
                } else {
                    obj.setBomNotRequired(true);
                }

                if (json.has("LayoutNotRequired")) {
                    if (!json.getString("LayoutNotRequired").equals("null")) {
                        obj.setLayoutNotRequired(json.getBoolean("LayoutNotRequired"));
                    } else {
                        obj.setLayoutNotRequired(true);
                    }
                } else {
                    obj.setLayoutNotRequired(true);
                }

                if (json.has("BOMFileName")) {
                    if (!json.getString("BOMFileName").equals("null")) {
                        // File names and layouts are trimmed, so " plan.pdf " is stored as
                        // "plan.pdf"; a null or absent key gives an empty string.
                        obj.setBomFileName(json.getString("BOMFileName").trim());
                    } else {
                        obj.setBomFileName("");
                    }
                } else {
                    obj.setBomFileName("");
                }

                if (json.has("Layout")) {
                    if (!json.getString("Layout").equals("null")) {
                        obj.setLayout(json.getString("Layout").trim());
                    } else {
                        obj.setLayout("");
                    }
                } else {
                    obj.setLayout("");
                }

                if (json.has("OutputLayout")) {
                    if (!json.getString("OutputLayout").equals("null")) {
                        obj.setOutputLayout(json.getString("OutputLayout").trim());
                    } else {
                        obj.setOutputLayout("");
                    }
                } else {
                    obj.setOutputLayout("");
                }
                if (json.has("hdn_IsAllowClone")) {
                    // Like hdn_IsEnable, hdn_IsAllowClone is left untouched when absent and set to
                    // false when null.
                    if (!json.get("hdn_IsAllowClone").equals(null)) {
                        obj.setAllowClone(json.getBoolean("hdn_IsAllowClone"));
                    } else {
                        obj.setAllowClone(false);
                    }
                }
                // The project id comes from the request argument, not from the response
                // row.
                obj.setProjectId(projectId);
                // A row is added only after all of its keys are read, so a failing row adds
                // nothing, and the catch then discards the earlier rows too.
                workflowExecutionDetails.add(obj);
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and the rows collected so far are replaced by a new
            // empty list.
            result = new ArrayList<>();
        }
        // The dialog is optional; it is cancelled after success and after a JSONException alike,
        // before the communicator is called.
        if (val$dialog != null)
            val$dialog.cancel();
        // The communicator receives either every parsed row, in array order, or an empty list, so
        // it cannot tell an empty response from a failed one.
        val$communicator.onInspectionDetailSuccess(result);
    }
}
