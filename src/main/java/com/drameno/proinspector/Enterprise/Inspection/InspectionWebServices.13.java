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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Requests the inspection list and turns the server response into inspection records.
// Members used here, declared in other parts of the class:
//   private JSONObject getInspectionFilterParameter(Filter filter, long inspectionId, long subScheduleId, long toolBoxObjectId, int inspectionStatus, int filterBy, long projectAssociatedCheckListId, String scheduleDate, boolean includeAll, int pageSize, int sortOrder)
//   public interface InspectionWebServiceCommunicator
//   public interface BOMCommunicator
//   public interface UpdateHoldCloneInspection
public class InspectionWebServices {

    public final InspectionSQLAdapter inspectionSqlAdapter;
    public String serviceUrl;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public RequestQueue requestQueue;
    public final Context context;

    public final ArrayList items = new ArrayList<>();
    public final SharedPreferences preferences;
    public BOMCommunicator bomCommunicator;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public ProgressDialog progressDialog;

    public void getInspectionList(long userId, long projectId, long businessPartnerId, long projectObjectId, long inspectionId, int pageNumber, long toolBoxObjectId, long inspId, long subScheduleId, int inspectionStatus, int filterBy, long projectAssociatedCheckListId, Filter filter, String message, int pageSize, int sortOrder, final InspectionWebServiceCommunicator listener) {
        progressDialog.setMessage(message);
        progressDialog.show();
        this.inspectionCommunicator = listener;
        final List<Inspection> inspectionList = new ArrayList<>();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        // switch to the V1 service endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        String url = serviceUrl + "GetInspections";

        JSONObject inspectionFilterParameters = getInspectionFilterParameter(filter, inspectionId, subScheduleId, toolBoxObjectId, inspectionStatus, filterBy, projectAssociatedCheckListId, "", false, pageSize, sortOrder);

        Log.i("GetInspections API->", url);
        Log.i("Parameters->", String.valueOf(inspectionFilterParameters));

        // Request a json response from the provided URL.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url, inspectionFilterParameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Log.i("GetInspections List", String.valueOf(response));
                    //original response
                    if (!response.has("Message"))
                    {
                        //Get Inspections from sqlite
                        List<Inspection> offlineInspections = inspectionSqlAdapter.getLocalInspectionsList();

                        JSONObject originalResponse = new JSONObject(response.toString());
                        String inspectionsResult = originalResponse.getString("GetInspectionsResult");

                        //recordCount
                        int recordCount = originalResponse.getInt("recordCount");

                        Log.i("Record Count", String.valueOf(recordCount));

                        JSONArray arrayInspection = new JSONArray(inspectionsResult);

                        for (int j = 0; j < arrayInspection.length(); j++) {

                            JSONObject obj = arrayInspection.getJSONObject(j);

                            if (!obj.getString("hdn_ScheduleID").equals("null")) {

                                long bpmDefId = 0;

                                if (obj.has("hdn_BPMDefId")){
                                    if (!obj.getString("hdn_BPMDefId").equals("null"))
                                        bpmDefId = obj.getLong("hdn_BPMDefId");
                                }

                                List<Inspection> createInspections = inspectionSqlAdapter.getCreateInspectionsList(inspectionId, String.valueOf(subScheduleId), filter != null ? filter.getCommonFilter() : "", false, false, false);

                                for (int p = 0; p < createInspections.size(); p++) {

                                    if (createInspections.get(p).getProjectId() == obj.getLong("hdn_ProjectID") && bpmDefId > 0) {

                                        createInspections.get(p).setActivityProgress(obj.getString("hdn_ActivityProgress"));
                                        createInspections.get(p).setInspectionCode(obj.getString("hdn_ScheduleCode"));
                                        inspectionSqlAdapter.updateInspectionProgress(createInspections.get(p));
                                    }
                                }

                                boolean isOfflineInspection = false;
                                for (Inspection offlineInspection : offlineInspections) {
                                    if ((offlineInspection.getProjectId() == obj.getLong("hdn_ProjectID") && bpmDefId > 0) || (offlineInspection.getProjectId() == obj.getLong("hdn_ProjectID") && offlineInspection.getInspectionID().equals(obj.getString("hdn_ScheduleID")))) {
                                        isOfflineInspection = true;
                                        break;
                                    }
                                }
                                if (!isOfflineInspection) {
                                    Inspection inspectionObjectModel = new Inspection();
                                    if (obj.has("hdn_BPMDefId")) {
                                        if (!obj.getString("hdn_BPMDefId").equals("null")) {
                                            inspectionObjectModel.setBpmDefId(obj.getLong("hdn_BPMDefId"));
                                        } else {
                                            inspectionObjectModel.setBpmDefId(0);
                                        }
                                    } else {
                                        inspectionObjectModel.setBpmDefId(0);
                                    }
                                    inspectionObjectModel.setProjectId(obj.getLong("hdn_ProjectID"));
                                    inspectionObjectModel.setActivityProgress(obj.getString("hdn_ActivityProgress"));
                                    inspectionObjectModel.setActivityStatus(obj.getString("hdn_ActivityStatus"));
                                    inspectionObjectModel.setInspectionID(obj.getString("hdn_ScheduleID"));

                                    if (obj.has("hdn_ProjectObjectId")) {
                                        if (!obj.getString("hdn_ProjectObjectId").equals("null")) {
                                            inspectionObjectModel.setProjectObjectId(obj.getLong("hdn_ProjectObjectId"));
                                        } else {
                                            inspectionObjectModel.setProjectObjectId(0);
                                        }
                                    } else {
                                        inspectionObjectModel.setProjectObjectId(0);
                                    }
                                    if (obj.has("hdn_ProjectServiceId")) {
                                        inspectionObjectModel.setProjectServiceId(obj.getLong("hdn_ProjectServiceId"));
                                    }
                                    else
                                    {
                                        inspectionObjectModel.setProjectServiceId(0);
                                    }

                                    if (obj.has("hdn_ExecutionID") && obj.get("hdn_ExecutionID") != null && !obj.getString("hdn_ExecutionID").equals("null") && !obj.getString("hdn_ExecutionID").equals("")) {
                                        inspectionObjectModel.setExecutionID(obj.getString("hdn_ExecutionID"));
                                    } else {
                                        inspectionObjectModel.setExecutionID("0");
                                    }
                                    inspectionObjectModel.setChecklistID(obj.getString("hdn_ChecklistID"));
                                    inspectionObjectModel.setObjectID(obj.getString("hdn_ObjectID"));
                                    if (obj.has("hdn_ProductID") && obj.get("hdn_ProductID") != null && !obj.getString("hdn_ProductID").equals("null") && !obj.getString("hdn_ProductID").equals("")) {
                                        inspectionObjectModel.setProductID(obj.getLong("hdn_ProductID"));
                                    } else {
                                        inspectionObjectModel.setProductID(0);
                                    }
                                    inspectionObjectModel.setInspectionCode(obj.getString("hdn_ScheduleCode"));
                                    inspectionObjectModel.setInspectionScore(obj.getString("hdn_Score"));
                                    if (obj.has("hdn_Lattitude")) {
                                        if (!obj.getString("hdn_Lattitude").equals("null")) {
                                            if (!obj.getString("hdn_Lattitude").equals("")) {
                                                inspectionObjectModel.setLatitude(obj.getString("hdn_Lattitude"));
                                            } else {
                                                inspectionObjectModel.setLatitude("");
                                            }
                                        } else {
                                            inspectionObjectModel.setLatitude("");
                                        }
                                    }
                                    if (obj.has("hdn_Longitude")) {
                                        if (!obj.getString("hdn_Longitude").equals("null")) {
                                            if (!obj.getString("hdn_Longitude").equals("")) {
                                                inspectionObjectModel.setLongitude(obj.getString("hdn_Longitude"));
                                            } else {
                                                inspectionObjectModel.setLongitude("");
                                            }
                                        } else {
                                            inspectionObjectModel.setLongitude("");
                                        }
                                    }

                                    if (obj.has("hdn_Address")) {
                                        if (!obj.get("hdn_Address").equals(null))
                                            inspectionObjectModel.setAddress(obj.getString("hdn_Address"));
                                    }

                                    // check cancel toggle

                                    if (obj.has("hdn_AllowCancelInspection")) {
                                        if (!obj.get("hdn_AllowCancelInspection").equals(null))
                                            inspectionObjectModel.setAllowCancelInspection(obj.getInt("hdn_AllowCancelInspection"));
                                    }

                                    if (obj.has("LTE_INSP_Label1")) {
                                        if (!obj.get("LTE_INSP_Label1").equals(null))
                                            inspectionObjectModel.setInspLabel1(obj.getString("LTE_INSP_Label1"));
                                    }
                                    if (!obj.get("LTE_INSP_Label2").equals(null))
                                        inspectionObjectModel.setInspLabel2(obj.getString("LTE_INSP_Label2"));
                                    if (!obj.get("LTE_INSP_Label3").equals(null))
                                        inspectionObjectModel.setInspLabel3(obj.getString("LTE_INSP_Label3"));
                                    if (!obj.get("LTE_INSP_Label4").equals(null))
                                        inspectionObjectModel.setInspLabel4(obj.getString("LTE_INSP_Label4"));
                                    if (!obj.get("LTE_INSP_Label5").equals(null))
                                        inspectionObjectModel.setInspLabel5(obj.getString("LTE_INSP_Label5"));
                                    if (!obj.get("LTE_INSP_Label6").equals(null))
                                        inspectionObjectModel.setInspLabel6(obj.getString("LTE_INSP_Label6"));

                                    if (!obj.get("hdn_StatusID").equals(null))
                                        inspectionObjectModel.setStatusId(obj.getString("hdn_StatusID"));

                                    long createUserId = 0;

                                    if (!obj.get("hdn_CreatedUserId").equals(null))
                                        createUserId = obj.getLong("hdn_CreatedUserId");

                                    inspectionObjectModel.setCreateUserId(createUserId);

                                    if (obj.has("hdn_Technicoid")) {
                                        if (!obj.getString("hdn_Technicoid").equals("null") && !obj.getString("hdn_Technicoid").isEmpty()) {
                                            inspectionObjectModel.setTechnicianId(obj.getLong("hdn_Technicoid"));
                                        } else {
                                            inspectionObjectModel.setTechnicianId(0);
                                        }
                                    } else {
                                        inspectionObjectModel.setTechnicianId(0);
                                    }

                                    if (obj.has("hdn_ParentWBS")) {
                                        if (!obj.get("hdn_ParentWBS").equals(null))
                                            inspectionObjectModel.setWbsSelectedParentString(obj.getString("hdn_ParentWBS"));
                                    }

                                    if (obj.has("hdn_ParentWBSName")) {
                                        if (obj.get("hdn_ParentWBSName").equals(null) || obj.get("hdn_ParentWBSName").equals("null")) {
                                            inspectionObjectModel.setParentWBSName("");
                                        } else {
                                            inspectionObjectModel.setParentWBSName(obj.getString("hdn_ParentWBSName").trim());
                                        }
                                    } else {
                                        inspectionObjectModel.setParentWBSName("");
                                    }

                                    if (obj.has("hdn_EntityName")) {
                                        if (obj.get("hdn_EntityName").equals(null) || obj.get("hdn_EntityName").equals("null")) {
                                            inspectionObjectModel.setEntityName("");
                                        } else {
                                            inspectionObjectModel.setEntityName(obj.getString("hdn_EntityName").trim());
                                        }
                                    } else {
                                        inspectionObjectModel.setEntityName("");
                                    }

                                    if (obj.has("hdn_EntityId")) {
                                        if (obj.get("hdn_EntityId").equals(null) || obj.getString("hdn_EntityId").equals("null")) {
                                            inspectionObjectModel.setEntityId("-1");
                                        } else {
                                            inspectionObjectModel.setEntityId(obj.getString("hdn_EntityId").trim());
                                        }
                                    } else {
                                        inspectionObjectModel.setEntityId("-1");
                                    }

                                    if (obj.has("hdn_WBSName")) {
                                        if (!obj.get("hdn_WBSName").equals(null)) {
                                            inspectionObjectModel.setWbsSelectedString(obj.getString("hdn_WBSName"));
                                        }
                                    }
                                    if (obj.has("hdn_IsDefaultWBSSelection") && !obj.get("hdn_IsDefaultWBSSelection").equals(null))
                                        inspectionObjectModel.setIsDefaultWBSSelection(obj.getInt("hdn_IsDefaultWBSSelection"));
                                    // the default WBS selection ends up enabled in every case
                                    inspectionObjectModel.setIsDefaultWBSSelection(1);

                                    if (obj.has("hdn_StartDate")) {
                                        if (obj.getString("hdn_StartDate").equals("null")) {
                                            inspectionObjectModel.setInspectionStartDate("");
                                        } else {
                                            inspectionObjectModel.setInspectionStartDate(obj.getString("hdn_StartDate"));
                                        }
                                    }

                                    if (obj.has("hdn_ShowResult") && !obj.getString("hdn_ShowResult").equals("null"))
                                        inspectionObjectModel.setShowResult(obj.getBoolean("hdn_ShowResult"));
                                    else
                                        inspectionObjectModel.setShowResult(false);

                                    if (obj.has("hdn_IsEnableInspNC")) {
                                        if (obj.get("hdn_IsEnableInspNC") != null) {
                                            if (obj.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                                inspectionObjectModel.setSiteWalk(obj.getInt("hdn_IsEnableInspNC") == 1);
                                            } else if (obj.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")) {
                                                inspectionObjectModel.setSiteWalk(obj.getBoolean("hdn_IsEnableInspNC"));
                                            }
                                        } else {
                                            inspectionObjectModel.setSiteWalk(false);
                                        }
                                    } else
                                        inspectionObjectModel.setSiteWalk(false);

                                    if (obj.has("hdn_ShowQuestionAlternateText") && !obj.getString("hdn_ShowQuestionAlternateText").equals("null"))
                                        inspectionObjectModel.setShowAlternateText(obj.getInt("hdn_ShowQuestionAlternateText") == 1);
                                    else
                                        inspectionObjectModel.setShowAlternateText(false);

                                    // checklist name, address, asset number

                                    if (obj.has("hdn_CheckListName")) {
                                        if (obj.getString("hdn_CheckListName").equals("null")) {
                                            inspectionObjectModel.setChecklistName("");
                                        } else {
                                            inspectionObjectModel.setChecklistName(obj.getString("hdn_CheckListName"));
                                        }
                                    }

                                    if (obj.has("hdn_Address")) {
                                        if (obj.getString("hdn_Address").equals("null")) {
                                            inspectionObjectModel.setObjectAddress("");
                                        } else {
                                            inspectionObjectModel.setObjectAddress(obj.getString("hdn_Address"));
                                        }
                                    }

                                    if (obj.has("hdn_AssetNumber")) {
                                        if (obj.getString("hdn_AssetNumber").equals("null")) {
                                            inspectionObjectModel.setAssertNumber("");
                                        } else {
                                            inspectionObjectModel.setAssertNumber(obj.getString("hdn_AssetNumber"));
                                        }
                                    }

                                    // check ShowTimeSummary
                                    if (obj.has("hdn_ShowTimeSummary")) {
                                        if (obj.getString("hdn_ShowTimeSummary").equals("null")) {
                                            inspectionObjectModel.setIsShowTimeSummary(false);
                                        } else {
                                            inspectionObjectModel.setIsShowTimeSummary(obj.getBoolean("hdn_ShowTimeSummary"));
                                        }
                                    }

                                    // check ShowInspectionSummary
                                    if (obj.has("hdn_ShowInspectionSummary")) {
                                        if (obj.getString("hdn_ShowInspectionSummary").equals("null")) {
                                            inspectionObjectModel.setIsShowInspectionSummary(false);
                                        } else {
                                            inspectionObjectModel.setIsShowInspectionSummary(obj.getBoolean("hdn_ShowInspectionSummary"));
                                        }
                                    }

                                    // check ShowRecomendation
                                    if (obj.has("hdn_ShowRecomendation")) {
                                        if (obj.getString("hdn_ShowRecomendation").equals("null")) {
                                            inspectionObjectModel.setIsShowRecomendation(false);
                                        } else {
                                            inspectionObjectModel.setIsShowRecomendation(obj.getBoolean("hdn_ShowRecomendation"));
                                        }
                                    }

                                    if (obj.has("hdn_Color")) {
                                        if (obj.getString("hdn_Color").equals("null")) {
                                            inspectionObjectModel.setStatusColor(null);
                                        } else {
                                            inspectionObjectModel.setStatusColor(obj.getString("hdn_Color"));
                                        }
                                    }

                                    if (obj.has("hdn_color")) {
                                        if (obj.getString("hdn_color").equals("null")) {
                                            inspectionObjectModel.setStatusColor(null);
                                        } else {
                                            inspectionObjectModel.setStatusColor(obj.getString("hdn_color"));
                                        }
                                    }

                                    // share inspection report
                                    if (obj.has("hdn_AllowShareReport")) {
                                        if (obj.getString("hdn_AllowShareReport").equals("null")) {
                                            inspectionObjectModel.setIsAllowShareReport(false);
                                        } else {
                                            inspectionObjectModel.setIsAllowShareReport(obj.getInt("hdn_AllowShareReport") == 1);
                                        }
                                    }

                                    if (obj.has("hdn_ScheduleDate")) {
                                        if (obj.getString("hdn_ScheduleDate").equals("null")) {
                                            inspectionObjectModel.setInsDate("");
                                        } else {
                                            inspectionObjectModel.setInsDate(obj.getString("hdn_ScheduleDate"));
                                        }
                                    }
                                    // schedule time info
                                    if (obj.has("hdn_ScheduleStartTime")) {
                                        if (obj.getString("hdn_ScheduleStartTime").equals("null")) {
                                            inspectionObjectModel.setScheduleTime("");
                                        } else {
                                            inspectionObjectModel.setScheduleTime(obj.getString("hdn_ScheduleStartTime"));
                                        }
                                    } else {
                                        inspectionObjectModel.setScheduleTime("");
                                    }

                                    if (obj.has("hdn_Telephone")) {
                                        if (obj.getString("hdn_Telephone").equals("null")) {
                                            inspectionObjectModel.setTelephone("");
                                        } else {
                                            inspectionObjectModel.setTelephone(obj.getString("hdn_Telephone"));
                                        }
                                    } else {
                                        inspectionObjectModel.setTelephone("");
                                    }

                                    if (obj.has("hdn_SendforScheduleAcceptance")) {
                                        if (obj.getString("hdn_SendforScheduleAcceptance").equals("null")) {
                                            inspectionObjectModel.setSendforScheduleAcceptance(false);
                                        } else {
                                            inspectionObjectModel.setSendforScheduleAcceptance(obj.getInt("hdn_SendforScheduleAcceptance") == 1);
                                        }
                                    }
                                    // reschedule inspection
                                    if (obj.has("hdn_ReScheduleBufferDays")) {
                                        if (!obj.get("hdn_ReScheduleBufferDays").equals(null)) {
                                            inspectionObjectModel.setReScheduleBufferDays(obj.getInt("hdn_ReScheduleBufferDays"));
                                        } else {
                                            inspectionObjectModel.setReScheduleBufferDays(0);
                                        }
                                    }
                                    // show inspection details on instance
                                    if (obj.has("hdn_ShowInspectionDetails")) {
                                        if (!obj.get("hdn_ShowInspectionDetails").equals(null)) {
                                            inspectionObjectModel.setShowInspectionDetails(obj.getInt("hdn_ShowInspectionDetails"));
                                        } else {
                                            inspectionObjectModel.setShowInspectionDetails(0);
                                        }
                                    }

                                    // whether inspection is clone inspection or not
                                    if (obj.has("hdn_IsCloneInspection") && !obj.getString("hdn_IsCloneInspection").equals("null"))
                                        inspectionObjectModel.setCloneInspection(obj.getInt("hdn_IsCloneInspection") == 1);
                                    else
                                        inspectionObjectModel.setCloneInspection(false);

                                    // whether inspection is re-inspection or not
                                    if (obj.has("hdn_IsReInspection") && !obj.getString("hdn_IsReInspection").equals("null"))
                                        inspectionObjectModel.setReInspection(obj.getInt("hdn_IsReInspection") == 1);
                                    else
                                        inspectionObjectModel.setReInspection(false);
                                    // inspection schedule type
                                    if (obj.has("hdn_ScheduleType")) {
                                        if (obj.getString("hdn_ScheduleType").equals("null")) {
                                            inspectionObjectModel.setScheduleType("");
                                        } else {
                                            inspectionObjectModel.setScheduleType(obj.getString("hdn_ScheduleType"));
                                        }
                                    } else {
                                        inspectionObjectModel.setScheduleType("");
                                    }
                                    // show activity comments, false by default
                                    if (obj.has("hdn_ShowActivityComments") && !obj.getString("hdn_ShowActivityComments").equals("null"))
                                        inspectionObjectModel.setShowActivityComments(obj.getInt("hdn_ShowActivityComments") == 1);
                                    else
                                        inspectionObjectModel.setShowActivityComments(false);
                                    // enable invoice, false by default
                                    if (obj.has("hdn_EnableInvoice") && !obj.getString("hdn_EnableInvoice").equals("null"))
                                        inspectionObjectModel.setEnableInvoice(obj.getBoolean("hdn_EnableInvoice"));
                                    else
                                        inspectionObjectModel.setEnableInvoice(false);
                                    // copy inspection data, false by default
                                    if (obj.has("hdn_CopyInspectionData") && !obj.getString("hdn_CopyInspectionData").equals("null"))
                                        inspectionObjectModel.setCopyInspectionData(obj.getBoolean("hdn_CopyInspectionData"));
                                    else
                                        inspectionObjectModel.setCopyInspectionData(false);
                                    // inspection equipment required
                                    if (obj.has("hdn_InspectionEquipmentsRequired") && !obj.getString("hdn_InspectionEquipmentsRequired").trim().equals("null")) {
                                        inspectionObjectModel.setInspectionEquipmentsRequired(obj.getString("hdn_InspectionEquipmentsRequired").trim());
                                    } else {
                                        inspectionObjectModel.setInspectionEquipmentsRequired("");
                                    }
                                    // a freshly downloaded schedule is not offline

                                    inspectionObjectModel.setOffline(false);

                                    inspectionObjectModel.setDownloadExecutionDetails(true);

                                    inspectionList.add(inspectionObjectModel);

                                    Log.i("Inspection " + j, inspectionObjectModel.toString());
                                }
                            }
                        }

                        progressDialog.cancel();
                        listener.onInspectionListReturned(inspectionList,null,recordCount);
                    }

                    else
                    {
                        progressDialog.cancel();
                        Toast.makeText(context,response.getString("Message"),Toast.LENGTH_LONG).show();
                        listener.onInspectionListReturned(inspectionList,null,0);
                    }
                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                    listener.onInspectionListReturned(inspectionList,null,0);
                }
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.Network.showVolleyError(error, context, Toast.LENGTH_LONG);
                listener.onInspectionListReturned(inspectionList,null,0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1.0f);
        request.setRetryPolicy(policy);

        //Add the request to the RequestQueue.

       if(BaseFunction.checkNetworkConnection(context))
            requestQueue.add(request);

         else{

           com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);

        }
    }


}
