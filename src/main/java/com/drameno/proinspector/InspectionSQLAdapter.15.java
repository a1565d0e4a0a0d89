package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import java.util.ArrayList;
import java.util.List;


/**
 * Reads inspection, custom dictionary and bill-of-materials rows from the local SQLite database.
 * Callers must set context and database before calling any method; context is also used for error
 * toasts and label lookup.
 */
public class InspectionSQLAdapter {

    public Context context;
    public SQLiteDatabase database;


    /**
     * Returns one entry per workflow activity of the entity's inspections that were created or
     * modified offline, not one per inspection. If anything fails, a toast shows the message and
     * the list returned holds whatever was built before the failure.
     */
    public List<InspectionActivityLists> getCreateInspectionsListActivity(long productID, String entityId, String time)
    {
        ArrayList<InspectionActivityLists> offlineInspectionLists = new ArrayList<>();
        Cursor c = null;
        try {

            String [] columns = {"_id","ScheduleID", "LocalScheduleID",  "ExecutionId", "ProductID", "EntityId", "ChecklistID", "ScheduleCode",
                    "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3","Insp_Label4", "Latitude",
                    "Longitude", "Insp_Score","ActivityId","LocalScheduleID","Insp_Label5", "Insp_Label6", "Insp_Label7","Insp_Label8", "ActivityProgress",
                    "ActivityStatus", "ActivityStatusID", "ParallelExecution", "IsOfflineCreated", "ProjectId","BpmDefId","IsMyTask","LocalProjectId",
                    "IsForceDownload", "IsSiteWalk","Label1SI","ProjectObjectId","StatusDescriptionSI","GroupCodeSI","GroupDescriptionSI","StatusIdSI","isShowAlternateText",
                    "IsSubInsp","SelectedWBSParentString", "SelectedWBSString","ImageUrl","ImageBitmap", "IsSubInspSave", "IsBulk", "ParentWbsName", "ShowTimeSummary", "ShowInspectionSummary", "ShowRecomendation", "isAllowShareReport", "ShowResult", "StatusColorCode", "IsReInspection"};
            // A productID of 0 or below drops the product filter and lists inspections of every
            // product for the entity.
            if (productID > 0) {
                // Ordering by LocalScheduleID keeps rows of the same local schedule next to each
                // other. The duplicate check below compares only with the previous row, so it
                // depends on this.
                c = database.query("PI_InspectionDetails",columns,"ProductID = " + productID + " AND (IsOffline = 1 OR IsOfflineModified = 1)"+" AND EntityId = ?",new String[]{entityId},null,null,"LocalScheduleID ASC");
            } else {

                c = database.query("PI_InspectionDetails",columns,"(IsOffline = 1 OR IsOfflineModified = 1) "+" AND EntityId = ?",new String[]{entityId},null,null,"LocalScheduleID ASC");

            }

            List<Inspection> inspectionlist = new ArrayList<>();
            while (c.moveToNext())
            {

                Inspection inspection = new Inspection();
                inspection.setInspectionID(c.getString(c.getColumnIndex("ScheduleID")));
                inspection.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspection.setExecutionID(c.getString(c.getColumnIndex("ExecutionId")));
                inspection.setProductID(c.getInt(c.getColumnIndex("ProductID")));
                inspection.setEntityId(c.getString(c.getColumnIndex("EntityId")));
                inspection.setChecklistID(c.getString(c.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(c.getString(c.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(c.getString(c.getColumnIndex("StatusID")));
                inspection.setObjectID(c.getString(c.getColumnIndex("ObjectID")));
                // Flags are stored as integers; only 1 reads as true, and any other value, NULL
                // included, reads as false.
                inspection.setOffline((c.getInt(c.getColumnIndex("IsOffline")) == 1));
                inspection.setOfflineModified((c.getInt(c.getColumnIndex("IsOfflineModified")) == 1));
                inspection.setInspLabel1(c.getString(c.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(c.getString(c.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(c.getString(c.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(c.getString(c.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(c.getString(c.getColumnIndex("Latitude")));
                inspection.setLongitude(c.getString(c.getColumnIndex("Longitude")));
                inspection.setInspectionScore(c.getString(c.getColumnIndex("Insp_Score")));
                inspection.setActivityId(c.getLong(c.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(c.getString(c.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(c.getString(c.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(c.getString(c.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(c.getString(c.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(c.getString(c.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(c.getString(c.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(c.getLong(c.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution((c.getInt(c.getColumnIndex("ParallelExecution")) ==1));
                inspection.setProjectId(c.getLong(c.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(c.getLong(c.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(c.getLong(c.getColumnIndex("BpmDefId")));
                inspection.setMyTask(c.getInt(c.getColumnIndex("IsMyTask"))==1);
                inspection.setIsOfflineCreated(c.getInt(c.getColumnIndex("IsOfflineCreated")));
                inspection.setLocalScheduleId(c.getLong(c.getColumnIndex("LocalScheduleID")));
                inspection.setLocalProjectId(c.getLong(c.getColumnIndex("LocalProjectId")));
                inspection.setForceDownload(c.getInt(c.getColumnIndex("IsForceDownload")) == 1);
                inspection.setSiteWalk(c.getInt(c.getColumnIndex("IsSiteWalk")) == 1);
                inspection.setLabel1SI(c.getString(c.getColumnIndex("Label1SI")));
                inspection.setStatusDescriptionSI(c.getString(c.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(c.getString(c.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(c.getString(c.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(c.getInt(c.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) ==1);
                inspection.setSubInsp((c.getInt(c.getColumnIndex("IsSubInsp")) == 1));
                inspection.setWbsSelectedParentString(c.getString(c.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(c.getString(c.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(c.getString(c.getColumnIndex("ImageUrl")));
                inspection.setBitmapImage(c.getString(c.getColumnIndex("ImageBitmap")));
                inspection.setSubInspSubmit((c.getInt(c.getColumnIndex("IsSubInspSave")) == 1));
                inspection.setBulk((c.getInt(c.getColumnIndex("IsBulk")) == 1));
                inspection.setParentWBSName(c.getString(c.getColumnIndex("ParentWbsName")));
                inspection.setChecklistName(c.getString(c.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(c.getString(c.getColumnIndex("ObjectAddress")));
                inspection.setAssertNumber(c.getString(c.getColumnIndex("AssertNumber")));
                inspection.setIsShowInspectionSummary(c.getInt(c.getColumnIndex("ShowInspectionSummary")) ==1);
                inspection.setIsShowRecomendation(c.getInt(c.getColumnIndex("ShowRecomendation")) ==1);
                inspection.setIsShowTimeSummary(c.getInt(c.getColumnIndex("ShowTimeSummary")) ==1);
                inspection.setShowResult(c.getInt(c.getColumnIndex("ShowResult")) ==1);
                inspection.setIsAllowShareReport(c.getInt(c.getColumnIndex("isAllowShareReport")) ==1);
                inspection.setStatusColor(c.getString(c.getColumnIndex("StatusColorCode")));
                inspection.setCloneInspection(c.getInt(c.getColumnIndex("IsCloneInspection")) ==1);
                inspection.setReInspection(c.getInt(c.getColumnIndex("IsReInspection")) ==1);
                inspectionlist.add(inspection);

            }

            // consecutive inspections of the same local schedule add its workflow activities only once
            long prelocalSchId = 0L;
            for (int i = 0; i < inspectionlist.size(); i++) {
                // A null or non-numeric ScheduleID throws here. The catch below then stops the
                // loop and returns only the activities added so far.
                Inspection inspections = getInspectionDetailsByOnlineInspectionId(Long.parseLong(
                        inspectionlist.get(i).getInspectionID()),0L);

                // prelocalSchId starts at 0, so an inspection whose local schedule id is 0 is
                // never expanded into activities.
                if (inspections !=null && inspections.getLocalScheduleId() != prelocalSchId) {
                    long localScheduleId2 = inspections.getLocalScheduleId();
                    List<WorkflowExecutionDetails> workflowExecutionDetails = gettingWorkFlowActivities(inspections.getProjectId(), localScheduleId2, "RS");

                    if (workflowExecutionDetails.size() > 0) {
                        for (int j = 0; j < workflowExecutionDetails.size(); j++) {
                            InspectionActivityLists activityLists = new InspectionActivityLists();
                            activityLists.setInspectionID(String.valueOf(workflowExecutionDetails.get(j).getScheduleId()));
                            activityLists.setLocalScheduleId(workflowExecutionDetails.get(j).getLocalScheduleId());
                            activityLists.setExecutionID(String.valueOf(workflowExecutionDetails.get(j).getExecutionId()));
                            activityLists.setChecklistID(String.valueOf(workflowExecutionDetails.get(j).getCheckListId()));
                            activityLists.setStatusId(String.valueOf(workflowExecutionDetails.get(j).getActivityStatusId()));
                            activityLists.setObjectID(String.valueOf(workflowExecutionDetails.get(j).getObjectId()));
                            activityLists.setOffline(workflowExecutionDetails.get(j).isOffline());
                            activityLists.setOfflineModified(workflowExecutionDetails.get(j).isOfflineModified());
                            activityLists.setInspLabel1(workflowExecutionDetails.get(j).getLabel1());
                            activityLists.setInspLabel2(workflowExecutionDetails.get(j).getLabel2());
                            activityLists.setInspLabel3(workflowExecutionDetails.get(j).getLabel4());
                            activityLists.setInspLabel4(workflowExecutionDetails.get(j).getLabel3());
                            activityLists.setInspLabel5(workflowExecutionDetails.get(j).getLabel4());
                            activityLists.setInspLabel6(workflowExecutionDetails.get(j).getLabel6());
                            activityLists.setInspLabel7(workflowExecutionDetails.get(j).getLabel7());
                            activityLists.setInspLabel8(workflowExecutionDetails.get(j).getLabel8());
                            activityLists.setActivityId(workflowExecutionDetails.get(j).getActivityId());
                            activityLists.setActivityType(workflowExecutionDetails.get(j).getActivityType());
                            activityLists.setBpmExeId(workflowExecutionDetails.get(j).getBpmExecutionId());
                            activityLists.setActivityStatus(workflowExecutionDetails.get(j).getActivityStatus());
                            activityLists.setActivityStatusId(workflowExecutionDetails.get(j).getActivityStatusId());
                            activityLists.setActivityStatusCode(workflowExecutionDetails.get(j).getActivityStatusCode());
                            activityLists.setIsEnable(workflowExecutionDetails.get(j).getIsEnable());
                            activityLists.setProjectId(workflowExecutionDetails.get(j).getProjectId());
                            activityLists.setBpmDefId(workflowExecutionDetails.get(j).getBpmDefId());
                            activityLists.setLocalScheduleId(workflowExecutionDetails.get(j).getLocalScheduleId());
                            activityLists.setLocalProjectId(workflowExecutionDetails.get(j).getLocalProjectId());
                            activityLists.setShowAlternateText(workflowExecutionDetails.get(j).isShowAlternateText());
                            // The sub-inspection flag comes from the inspection row, not from the
                            // workflow activity.
                            activityLists.setSubInsp(inspectionlist.get(i).isSubInsp());
                            activityLists.setWbsSelectedParentString(workflowExecutionDetails.get(j).getWbsSelectedParentString());
                            activityLists.setWbsSelectedString(workflowExecutionDetails.get(j).getWbsSelectedString());
                            activityLists.setParentWBSName(workflowExecutionDetails.get(j).getWbsSelectedParentString());
                            activityLists.setForceDownload(workflowExecutionDetails.get(j).isForceDownload());

                            offlineInspectionLists.add(activityLists);


                        }
                    }
                // This is updated only after a schedule is expanded. A null lookup leaves the
                // previous id in place for the next comparison.
                prelocalSchId = inspections.getLocalScheduleId();
                }
            }

        }
        catch(Exception e){
            // Every exception ends here, and the message is shown instead of thrown. Toast needs a
            // thread with a Looper, so these methods are meant to be called from the UI thread.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
        // The cursor is closed on both the success and failure paths.
        if(c!=null)
        c.close();
                }
        return offlineInspectionLists;
    }


    /**
     * Returns the key/value pairs stored for one attribute family and reference id. The list is
     * empty when no rows match or when the query fails.
     */
    public List<CustomDictionary> getCustomDictionaryValues(int attributeFamily, long refreshValue) {

        List<CustomDictionary> cust_values = new ArrayList<>();
        Cursor c = null;

        try {
            String [] columns = {"_id","AttributeFamily", "ReferenceId",  "CustomKey", "CustomValue"};
            // No order is given, so callers should not rely on the order of the pairs.
            c = database.query("CUSTOM_TABLE",columns,"AttributeFamily = " + attributeFamily + " AND ReferenceId = " + refreshValue,null,null,null,null);

            while(c.moveToNext()) {
                CustomDictionary customDictionary = new CustomDictionary();
                customDictionary.setAttributeFamily(c.getInt(c.getColumnIndex("AttributeFamily")));
                customDictionary.setReferenceId(c.getLong(c.getColumnIndex("ReferenceId")));
                customDictionary.setKey(c.getString(c.getColumnIndex("CustomKey")));
                customDictionary.setValue(c.getString(c.getColumnIndex("CustomValue")));
                cust_values.add(customDictionary);
            }
        }
        catch(Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        finally{
        if (c!=null)
            c.close();
        }

        return cust_values;
    }

    // get deleted BOM entries by localScheduleId
    public List<BillOfMaterials> getDeletedBOMExecutionList(long localScheduleId) {

        // Returns bill-of-materials entries for one local schedule that are marked deleted and are
        // not flagged as modified offline, in _id order.
        List<BillOfMaterials> listBOM = new ArrayList<>();
        // An empty translation falls back to the bundled string resource, so the label used below
        // is never the empty translation.
        String unspscLabel = BaseFunction.translateMessages(context,"SC035_lbl_UNSPC_Label");
        if(unspscLabel.isEmpty()) {
            unspscLabel = context.getResources().getString(R.string.SC035_lbl_UNSPC_Label);
        }
        Cursor c = null;

        try
        {

            String [] columns = {"_id","BOMID", "ID_PI_CheckListExecutionDetails",  "UNSPSCCode", "ShortDescription","ID_PI_BPMActivitiesExecution","Price",
                    "ComponentDescription","Section","Length","Usage","LocalScheduleID","IsDeleted","BookingQty","ID_PI_BPMActivitiesExecutionBOM"};
            // Arguments are bound in placeholder order: the local schedule id, IsDeleted = 1,
            // IsOfflineModified = 0.
            String [] selectionArgs = {String.valueOf(localScheduleId),"1","0"};
            c = database.query("PI_BOM_ChecklistExecutionDetails",columns,"LocalScheduleID =? AND IsDeleted =?" +" AND IsOfflineModified =? ",selectionArgs,null,null,"_id ASC");

            while (c.moveToNext()) {
                BillOfMaterials billOfMaterials = new BillOfMaterials();
                billOfMaterials.setId(c.getInt(c.getColumnIndex("_id")));
                billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
                // A BOMID of 0 flags the entry as new.
                billOfMaterials.setNew((c.getInt(c.getColumnIndex("BOMID")) == 0));
                billOfMaterials.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
                billOfMaterials.setID_PI_CheckListExecutionDetails(c.getLong(c.getColumnIndex("ID_PI_CheckListExecutionDetails")));
                billOfMaterials.setUNSPSCCode(c.getString(c.getColumnIndex("UNSPSCCode")));
                billOfMaterials.setShortDescription(c.getString(c.getColumnIndex("ShortDescription")));
                billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c.getColumnIndex("ID_PI_BPMActivitiesExecution")));
                billOfMaterials.setPrice(c.getString(c.getColumnIndex("Price")));
                billOfMaterials.setComponentDescription(c.getString(c.getColumnIndex("ComponentDescription")));
                billOfMaterials.setSection(c.getString(c.getColumnIndex("Section")));
                billOfMaterials.setLength(c.getString(c.getColumnIndex("Length")));
                billOfMaterials.setUsage(c.getString(c.getColumnIndex("Usage")));
                billOfMaterials.setBookingQty(c.getDouble(c.getColumnIndex("BookingQty")));
                billOfMaterials.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));

                // Both parts present gives "code - description", for example "12345 - Pipe clamp".
                // An empty code swaps in the translated label. An empty short description leaves
                // the description unset. A NULL in either column throws here, and the catch below
                // then ends the list early.
                if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() && !c.getString(c.getColumnIndex("ShortDescription")).isEmpty())
                {
                    billOfMaterials.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))+" - "+c.getString(c.getColumnIndex("ShortDescription")));
                }
                else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() && !c.getString(c.getColumnIndex("ShortDescription")).isEmpty()) {
                    billOfMaterials.setDescription(unspscLabel + " - " + c.getString(c.getColumnIndex("ShortDescription")));
                }
                listBOM.add(billOfMaterials);
            }
        }
        catch(Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if(c!=null)
            c.close();
        }

        return listBOM;
    }



}
