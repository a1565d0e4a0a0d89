package com.drameno.proinspector;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter class for performing database related operations
 */
public class InspectionSQLAdapter {
    /**
     * Both database and context must be set before any method is called, since every query and
     * error toast uses them.
     */
    public SQLiteDatabase database;
    public Context context;

    public List<ObjectContacts> getUsersByObjectID(long ID){

        // Only rows with isObjectContact = 0 are selected.
        String strCondition= "ContactRefId = "+ID+" AND "+"isObjectContact" + " = 0";
        return objectContactCommonQuery(strCondition);

    }

    public List<ObjectContacts> getUserRole(long id){

        List<ObjectContacts> objectContacts = new ArrayList<>();
        Cursor c=null;
        String [] columns=new String []{
                "ContactRefId",
                "RoleId",
                "RoleName",
        };
        // This uses the same filter as getUsersByObjectID, returning only rows with
        // isObjectContact = 0.
        String strCondition="ContactRefId" + " = " + id + " AND " + "isObjectContact" + " = " + 0;
        try{
            // The distinct flag collapses rows that share the same ContactRefId, RoleId and
            // RoleName.
            c =database.query(true,"PI_ObjectContacts",columns,strCondition,null,null,null,null,null );
            while(c.moveToNext()){//Loop till data is available in the database
                ObjectContacts contact = new ObjectContacts();
                contact.setContactRefId(c.getLong(c.getColumnIndex(("ContactRefId"))));
                contact.setRoleId(c.getLong(c.getColumnIndex(("RoleId"))));
                contact.setRoleName((c.getString(c.getColumnIndex(("RoleName")))));
                objectContacts.add(contact);//Add data to list

            }
        }catch (Exception e){
            // Errors are shown as a toast and the rows read so far are returned. Toast.makeText
            // needs a Looper on the calling thread.
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally {
            if(c!=null)
                c.close();
        }

        return objectContacts;
    }

    public List<ActivityUsers> getUserGroup(){
        List<ActivityUsers> activityUsers = new ArrayList<>();//List to store many user data
        Cursor c=null;
        String [] columns=new String []{
                "_id",
                "UserGroupId",
                "Description",
                "EmployeeId",
                "EmployeeName",

        };
        try{
            // Every row is read with no filter, and only EmployeeId and EmployeeName are copied.
            c =database.query("PI_UserGroupUser",columns,null,null,null,null,null );
            while(c.moveToNext()){//Loop till data is available in the database
                ActivityUsers user = new ActivityUsers();
                user.setEmployeeId(c.getLong(c.getColumnIndex("EmployeeId")));
                user.setEmployeeName(c.getString(c.getColumnIndex("EmployeeName")));
                activityUsers.add(user);//Add data to list

            }
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally {
            if(c!=null)
                c.close();
        }

        return activityUsers;
    }

    public List<ActivityUsers> getUserGroup(String userGroupID, int EntityId,long ProductId){
        List<ActivityUsers> activityUsers = new ArrayList<>();//List to store many user data
        Cursor c=null;
        String [] columns=new String []{
                "_id",
                "UserGroupId",
                "Description",
                "EmployeeId",
                "EmployeeName",
                "EntityId",
                "ProductID",
        };
        try{
            // userGroupID is placed inside IN ( ) as raw SQL, so callers must pass a
            // comma-separated list of numeric ids. Grouping by EmployeeId keeps one cursor row per
            // employee.
            c =database.query("PI_UserGroupUser",columns,"UserGroupId" + " IN ( " + userGroupID + ")",null,"EmployeeId",null,null );
            while(c.moveToNext()){//Loop till data is available in the database
                String  strPIEntityTypeId = c.getString(c.getColumnIndex("EntityId"));
                String strProductId = c.getString(c.getColumnIndex("ProductID"));

                // Each column holds a comma-separated list, for example EntityId "3,5" and
                // ProductID "10,12". A row matches when any listed entity equals EntityId and any
                // listed product equals ProductId, so EntityId 5 with ProductId 12 selects that
                // employee.
                String [] arrPIEntityTypeId = strPIEntityTypeId.split(",");
                String[] arrProductId = strProductId.split(",");

                // A blank list in either column skips the row, so an employee with no entity or no
                // product is never offered.
                if(strPIEntityTypeId.trim().isEmpty() || strProductId.trim().isEmpty()){
                    continue;
                }

                // The user is added once per matching pair, so a value repeated in either list
                // adds the same employee more than once. A non-numeric entry throws in valueOf,
                // which ends the loop. The users collected up to that point are still returned.
                for(int i = 0; i < arrPIEntityTypeId.length; i ++){
                    for(int j = 0; j < arrProductId.length; j++){
                        // Both sides are unboxed before comparing, so this compares values and not
                        // references.
                        if (Integer.valueOf(arrPIEntityTypeId[i]) == EntityId
                                && Long.valueOf(arrProductId[j]) == ProductId){
                            ActivityUsers user = new ActivityUsers();
                            user.setEmployeeId(c.getLong(c.getColumnIndex("EmployeeId")));
                            user.setEmployeeName(c.getString(c.getColumnIndex("EmployeeName")));
                            activityUsers.add(user);//Add data to list
                        }
                    }
                }
            }
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        finally {
            if(c!=null)
                c.close();
        }

        return activityUsers;
    }

    public List<Activity> getWorkFlowActivities(int checklistID,int PIEntityTypeID,long ProductID){

        List<Activity> activityList= new ArrayList<>();
        Cursor c=null;
        String [] columns=new String []{
                "BPMActivitiesId",
                "ActivityName",
                "ActivityType",
                "DurationType",
                "SortOrder",
                "AllowParallel",
                "BaseChecklistId",
                "DurationInterval",
                "ParentID",
                "PhaseId",
                "PI_UserGroupId",
                "ChecklistId",
                "BpmDefId",
                "ReInspectionRequired",
                "isShowAlternateText",
                "IsAllowClone",
                "IsAllowMultipleUsers",
                "AcceptLevelDescription",
                "RejectLevelDescription",
                "IsSignNotRequired",
                "IsCommentMandatory",
                "IsTaskRequired",
                "PHASE_TYPE"
        };
        String Selection = "BaseChecklistId" + " = "+ checklistID ;
        try{
            // Activities come back in ascending SortOrder, which keeps the workflow sequence.
            c=database.query("PI_WorkflowActivities",columns,Selection,null,null,null,"SortOrder ASC");
            while(c.moveToNext()){
                Activity activity=new Activity();
                activity.setBpmDefId(c.getInt(c.getColumnIndex(("BpmDefId"))));
                activity.setId(c.getInt(c.getColumnIndex(("BPMActivitiesId"))));
                activity.setActivityName(c.getString(c.getColumnIndex(("ActivityName"))));
                activity.setPhaseType(c.getString(c.getColumnIndex(("PHASE_TYPE"))));
                activity.setDurationType(c.getString(c.getColumnIndex("DurationType")));
                activity.setDurationInterval(c.getInt(c.getColumnIndex("DurationInterval")));
                activity.setSortOrder(c.getLong(c.getColumnIndex("SortOrder")));
                activity.setPhaseId(c.getLong(c.getColumnIndex(("PhaseId"))));
                // Flag columns are stored as integers, and only the value 1 counts as true.
                activity.setReInspectionRequired(c.getInt(c.getColumnIndex("ReInspectionRequired")) == 1);
                activity.setChecklistId(c.getInt(c.getColumnIndex("ChecklistId")));
                activity.setAllowParallel(c.getInt(c.getColumnIndex(("AllowParallel"))));
                activity.setActivityType(c.getString(c.getColumnIndex("ActivityType")));
                activity.setShowAlternateText(c.getInt(c.getColumnIndex("isShowAlternateText")) == 1);
                activity.setAllowClone(c.getInt(c.getColumnIndex("IsAllowClone")) ==1);
                activity.setAllowMultipleUsers(c.getInt(c.getColumnIndex("IsAllowMultipleUsers")) == 1);
                activity.setAcceptLevelDescription(c.getString(c.getColumnIndex("AcceptLevelDescription")));
                activity.setRejectLevelDescription(c.getString(c.getColumnIndex("RejectLevelDescription")));
                activity.setTaskRequired(c.getInt(c.getColumnIndex("IsTaskRequired")) == 1);
                activity.setSignNotRequire(c.getInt(c.getColumnIndex("IsSignNotRequired")) == 1);
                activity.setCommentMandatory(c.getInt(c.getColumnIndex("IsCommentMandatory")) == 1);

                // Only activities with phase type "T" get their user list loaded. Every other
                // activity is added without users.
                if(activity.getPhaseType().equals("T")) {
                    List<ActivityUsers> activityUsersList;

                    List<String> listUserGroups = new ArrayList<>();
                    // PI_UserGroupId is passed straight into the IN clause of getUserGroup, so it
                    // must be a comma-separated id list.
                    String userGroups = c.getString(c.getColumnIndex("PI_UserGroupId"));
                    userGroups.split(",");
                    activityUsersList = new ArrayList<>();
                    activityUsersList = getUserGroup(userGroups, PIEntityTypeID, ProductID);
                    activity.setActivityUsers(activityUsersList);

                    // users are listed by name, ignoring case
                    Collections.sort(activityUsersList, new Comparator<ActivityUsers>() {
                        @Override
                        public int compare(ActivityUsers lhs, ActivityUsers rhs) {
                            return lhs.getEmployeeName().toLowerCase().compareTo(rhs.getEmployeeName().toLowerCase());
                        }
                    });
                }
                activityList.add(activity);

            }
        }catch(Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }finally{
            if(c!=null)
                c.close();
        }

        return activityList;
    }


    public void insertActivities(Activity activity, int checklistId){

        try{
            final ContentValues values = new ContentValues();
            values.put("ActivityId", activity.getId());
            values.put("BpmDefId", activity.getBpmDefId());
            values.put("ActivityName", activity.getActivityName());
            values.put("ActivityType", activity.getActivityType());
            values.put("DurationType", activity.getDurationType());
            values.put("DurationInterval", activity.getDurationInterval());
            // The checklistId argument is stored instead of the activity's own ChecklistId.
            values.put("ChecklistId", checklistId);
            values.put("PHASE_TYPE", activity.getPhaseType());

            database.insert("PI_ActivityDetails", null, values);
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecution (long scheduleId){
        return workflowExecutionDetailsListCommonQuery("ProjectId" + " = "+ scheduleId,"SortOrder ASC");
    }


    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecution (long scheduleId, long localScheduleID){
        // Both conditions must hold, and the result is ordered by SortOrder.
        String whereClause = "ProjectId" +" = "+scheduleId + " AND (" + "LocalScheduleID" + " = " + localScheduleID + " )";
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecutions(long projectId,int LocalScheduleId){
        return workflowExecutionDetailsListCommonQuery("ProjectId" +" = "+projectId + " AND "+ "LocalScheduleID" + " = " + LocalScheduleId,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecutionFromLocal(long localProjectId){
        return workflowExecutionDetailsListCommonQuery("LocalProjectId" + " = "+ localProjectId,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> getWorkFlowActivitiesExecutionFromLocal(long localProjectId, boolean PhaseTypeT){
        // When PhaseTypeT is true every phase of the project is returned. When it is false only
        // rows whose PHASE_TYPE is 'T' are returned.
        String whereClause = PhaseTypeT ? "LocalProjectId" + " = "+ localProjectId :
                "LocalProjectId" + " = "+ localProjectId + " AND " + "PHASE_TYPE" + " = 'T'";
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }

    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionWithActivityId(long activityID){
        return workflowExecutionDetailsCommonQuery("BPMExecutionID" +" = "+ activityID,"SortOrder ASC");
    }

    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionFilter
            (long localSchedID,long activityId,long localProjectId){
        // localSchedID is compared with the ScheduleID column, and all three conditions must hold.
        String whereClause = "ScheduleID"  + " = "+ localSchedID + " AND "+
                "ActivityId" + " = "+ activityId + " AND "+
                "LocalProjectId" + " = "+ localProjectId;

        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }

    /**
     * scheduleId is placed into the SQL unquoted, so it must hold numeric text.
     */
    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionActivityIdWithProjectId
            (long activityId,long projectId,String scheduleId){

        String whereClause = "ActivityId" +" = "+ activityId + " AND "+
                "ProjectId" + " = " + projectId + " AND "+
                "ScheduleID" + " = " + scheduleId;

        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }


    /**
     * scheduleId is placed into the SQL unquoted, so it must hold numeric text.
     */
    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId
            (long activityId,long localProjectId,String scheduleId){
        String whereClause = "ActivityId" +" = "+ activityId + " AND "+
                "LocalProjectId" + " = " + localProjectId + " AND "+
                "ScheduleID" + " = " + scheduleId;
        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }

    public WorkflowExecutionDetails getWorkFlowActivitiesExecutionActivityIdWithScheduleId
            (long activityId,long localSchedID){
        String whereClause = "ActivityId" +" = "+ activityId + " AND "+
                "ScheduleID" + " = " + localSchedID;
        return workflowExecutionDetailsCommonQuery(whereClause,"SortOrder ASC");
    }

    /**
     * The id is compared with the ProjectId column, and only rows with IsReviewAll = 1 are kept.
     */
    public List<WorkflowExecutionDetails> getWorkFlowActivitiesReviewAllExecution(long localProjectId){
        String whereClause = "ProjectId" + " = "+ localProjectId + " AND ("+
                "IsReviewAll" + " = 1 )";
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }

    public List<WorkflowExecutionDetails> gettingWorkFlowActivities(long projectId,long localScheduleID,String Status){
        // Only activities with status code RS, INP or RO in the given local schedule are returned,
        // ordered by SortOrder.
        String whereClause = "ProjectId" + " = "+ projectId + " AND (" +
                "ActivityStatusCode" + " ='" + "RS" + "' OR "+
                "ActivityStatusCode" + " ='" + "INP" + "'OR "+
                "ActivityStatusCode" + " ='" + "RO" + "' ) AND "+
                "LocalScheduleID" + " = " + localScheduleID;
        return workflowExecutionDetailsListCommonQuery(whereClause,"SortOrder ASC");
    }



    /**
     * The count covers images for this local id that are neither deleted nor synced yet. It is 0
     * when the query fails.
     */
    public long imageNewlyAdded(String local_id){
        long count=0;

        try {

            count = DatabaseUtils.queryNumEntries(database,
                    "PI_ChecklistExecutionImages",
                    "LocalId = ? AND (" + "IsDeleted" + " = 0 AND " + "IsSync" + " = 0)",
                    new String[]{String.valueOf(local_id)});
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        return count;
    }

    public long insertBOMExecutionDetails(BillOfMaterials billOfMaterialsPIPI, long checkListExecutionDetailId, String LocalId, long scheduleId){

        try{
            ContentValues cv=new ContentValues();

            cv.put("BOMID", billOfMaterialsPIPI.getBOM_ID());
            cv.put("ID_PI_CheckListExecutionDetails", billOfMaterialsPIPI.getID_PI_CheckListExecutionDetails());
            cv.put("ID_PI_BPMActivitiesExecutionBOM",billOfMaterialsPIPI.getID_PI_BPMActivitiesExecutionBOM());
            cv.put("ID_PI_BPMActivitiesExecution", billOfMaterialsPIPI.getID_PI_BPMActivitiesExecution());
            cv.put("UNSPSCCode", billOfMaterialsPIPI.getUNSPSCCode());
            cv.put("ShortDescription", billOfMaterialsPIPI.getShortDescription());
            cv.put("ComponentDescription", billOfMaterialsPIPI.getComponentDescription());
            cv.put("Price", billOfMaterialsPIPI.getPrice());
            cv.put("Section", billOfMaterialsPIPI.getSection());
            cv.put("Usage", billOfMaterialsPIPI.getUsage());
            cv.put("Length", billOfMaterialsPIPI.getLength());
            cv.put("BookingQty", billOfMaterialsPIPI.getBookingQty());
            // The LocalScheduleID column receives checkListExecutionDetailId, and the row is later
            // looked up by that value.
            cv.put("LocalScheduleID", checkListExecutionDetailId);
            cv.put("IsDeleted", billOfMaterialsPIPI.getIsDeleted());
            cv.put("LocalId", LocalId);
            cv.put("ScheduleID",scheduleId);

            // getUploadBOMExecutionListByLocalID reads back only rows where this flag is 1. For
            // example, a scheduleId of 0 or a negative value gives 1.
            cv.put("IsOfflineModified", scheduleId > 0 ? 0 :1);// rows without a server schedule are marked for upload
            // insert returns the new row id, or -1 when SQLite rejects the row. The catch below
            // returns 0.
            return database.insert("PI_BOM_ChecklistExecutionDetails", null, cv);
        }
        catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
            return 0;
        }
    }


    public List<BillOfMaterials> getUploadBOMExecutionListByLocalID(long localScheduleId){
        List<BillOfMaterials> lstBillOfMaterials = new ArrayList<>();
        Cursor c = null;
        // The translated label is used first, and the bundled string resource is the fallback when
        // the translation is empty.
        String strUNSPC = BaseFunction.translateMessages(context, "SC035_lbl_UNSPC_Label");
        if(strUNSPC.isEmpty()){
            strUNSPC = context.getResources().getString(R.string.SC035_lbl_UNSPC_Label);
        }
        try {
            String[] columns = new String[]{
                    "_id",
                    "BOMID",
                    "ID_PI_CheckListExecutionDetails",
                    "UNSPSCCode",
                    "ShortDescription",
                    "ID_PI_BPMActivitiesExecution",
                    "Price",
                    "ComponentDescription",
                    "Section",
                    "Length",
                    "Usage",
                    "LocalScheduleID",
                    "IsDeleted",
                    "BookingQty",
                    "ID_PI_BPMActivitiesExecutionBOM"
            };
            String strWhereClause = "LocalScheduleID" + " =? AND " + "IsDeleted" +
                    " =? AND "+ "IsOfflineModified" + " =?";

            // The argument order must follow the placeholders: LocalScheduleID, then IsDeleted 0,
            // then IsOfflineModified 1. Only undeleted rows flagged for upload are returned.
            String[] selectionArgs = {String.valueOf(localScheduleId), "0","1"};
            c = database.query("PI_BOM_ChecklistExecutionDetails", columns, strWhereClause, selectionArgs,null, null, "_id ASC");
            while (c.moveToNext()) {
                BillOfMaterials objbillOfMaterialsPIPI = new BillOfMaterials();
                objbillOfMaterialsPIPI.setId(c.getInt(c.getColumnIndex("_id")));
                objbillOfMaterialsPIPI.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
                // A BOMID of 0 marks the item as new.
                objbillOfMaterialsPIPI.setNew(c.getInt(c.getColumnIndex("BOMID")) == 0 ? true : false);
                objbillOfMaterialsPIPI.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
                objbillOfMaterialsPIPI.setID_PI_CheckListExecutionDetails(c.getLong(c.getColumnIndex("ID_PI_CheckListExecutionDetails")));
                objbillOfMaterialsPIPI.setUNSPSCCode(c.getString(c.getColumnIndex("UNSPSCCode")));
                objbillOfMaterialsPIPI.setShortDescription(c.getString(c.getColumnIndex("ShortDescription")));
                objbillOfMaterialsPIPI.setID_PI_BPMActivitiesExecution(c.getInt(c.getColumnIndex("ID_PI_BPMActivitiesExecution")));
                objbillOfMaterialsPIPI.setPrice(c.getString(c.getColumnIndex("Price")));
                objbillOfMaterialsPIPI.setComponentDescription(c.getString(c.getColumnIndex("ComponentDescription")));
                objbillOfMaterialsPIPI.setSection(c.getString(c.getColumnIndex("Section")));
                objbillOfMaterialsPIPI.setLength(c.getString(c.getColumnIndex("Length")));
                objbillOfMaterialsPIPI.setUsage(c.getString(c.getColumnIndex("Usage")));
                objbillOfMaterialsPIPI.setBookingQty(c.getDouble(c.getColumnIndex("BookingQty")));
                objbillOfMaterialsPIPI.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));
                // If both code and short description are present, the description is "code - short
                // description". If only the code is missing, the localized UNSPC label takes its
                // place. If the short description is empty, no description is set.
                if(!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() &&
                        !c.getString(c.getColumnIndex("ShortDescription")).isEmpty()){
                    String strValue = c.getString(c.getColumnIndex("UNSPSCCode")) + " - " + c.getString(c.getColumnIndex("ShortDescription"));
                    objbillOfMaterialsPIPI.setDescription(strValue);
                }else if(c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty() &&
                        !c.getString(c.getColumnIndex("ShortDescription")).isEmpty()){
                    String strValue = strUNSPC + " - " + c.getString(c.getColumnIndex("ShortDescription"));
                    objbillOfMaterialsPIPI.setDescription(strValue);
                }
                lstBillOfMaterials.add(objbillOfMaterialsPIPI);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null)
                c.close();
        }
        return lstBillOfMaterials;
    }

    /**
     * deleteAdditionalSignature runs before the transaction begins, so it is not undone if an
     * insert below fails.
     */
    public long insertAdditionalSignature(String strInspectionId, List<AdditionalSignatureDetails> additionalSignatureDetailList){
        deleteAdditionalSignature();
        long status = 0;
        database.beginTransaction();
        try{
            for(AdditionalSignatureDetails addSignDetail : additionalSignatureDetailList) {

                final ContentValues values = new ContentValues();
                values.put("ChecklistId", addSignDetail.getServiceTypeId());
                values.put("InspectionId", strInspectionId);
                values.put("Id", addSignDetail.getID());
                values.put("Description", addSignDetail.getDescription());
                values.put("DisplayText", addSignDetail.getDisplayText());
                values.put("Code", addSignDetail.getCode());
                values.put("IsMandatory", addSignDetail.isMandatory());
                values.put("CreatedUserID", addSignDetail.getCreateUserId());
                values.put("CreationDate", addSignDetail.getCreationDate());
                values.put("ModifiedUserId", addSignDetail.getModifiedUserId());
                values.put("ModifiedDate", addSignDetail.getModifiedDate());

                // status keeps only the row id of the last insert. It stays 0 when the list is
                // empty or an exception occurs before any insert.
                status = database.insert("PI_GetAdditionalSignature", null, values);

            }
            // This is reached only when the loop finishes without an exception. Otherwise
            // endTransaction rolls back every row inserted above. insert reports a constraint
            // failure by returning -1 rather than throwing, so such a row does not cancel the
            // others.
            database.setTransactionSuccessful();

        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }finally {
            database.endTransaction();
        }
        return status;
    }

    public void insertBOMMasterBulkList(List<BillOfMaterials> lstBillOfMaterials){
        // An empty list skips the transaction entirely.
        if(lstBillOfMaterials.size() > 0){
            database.beginTransaction();
            try{
                for(BillOfMaterials billOfMaterials : lstBillOfMaterials) {

                    final ContentValues values = new ContentValues();
                    values.put("BOMID", billOfMaterials.getBOM_ID());
                    values.put("ID_PI_BPMActivitiesExecution", billOfMaterials.getID_PI_BPMActivitiesExecution());
                    values.put("UNSPSCCode", billOfMaterials.getUNSPSCCode());
                    values.put("ShortDescription", billOfMaterials.getShortDescription());
                    values.put("ComponentDescription", billOfMaterials.getComponentDescription());
                    values.put("Price", billOfMaterials.getPrice());
                    values.put("Section", billOfMaterials.getSection());
                    values.put("Usage", billOfMaterials.getUsage());
                    values.put("Length", billOfMaterials.getLength());
                    values.put("IsImportData", billOfMaterials.isImportData());
                    values.put("IsOffline",billOfMaterials.isOffline());
                    values.put("RecordCount", billOfMaterials.getRecordCount());
                    values.put("CreationDate", billOfMaterials.getCreationDate());

                    database.insert("PI_BOM_BPM_MasterDetails", null, values);

                }
                // This is reached only if every insert ran without throwing. Otherwise
                // endTransaction discards the whole batch.
                database.setTransactionSuccessful();

            }catch (Exception e){
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }finally {
                database.endTransaction();
            }
        }
    }

}
