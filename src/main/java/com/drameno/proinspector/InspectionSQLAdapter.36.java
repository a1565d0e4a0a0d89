package com.drameno.proinspector;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryImages;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.checklist.model.Checklist;
import java.util.List;

/**
 * Adapter that writes and reads inspection-related rows. Both fields are public and must be set
 * before any method runs: database must be an open database, and context is used to show error
 * Toasts.
 */
public class InspectionSQLAdapter
{
    public Context context;
    public SQLiteDatabase database;

    // Function to insert BillOfMaterials into PI_BOM_BPM_MasterDetails
    public long insertBOM_Master(BillOfMaterials bom) {
        // Stays 0 if an exception is caught. insert itself returns -1 when SQLite rejects the row,
        // so callers see three outcomes: an id, -1 or 0.
        long mId = 0;
        try {
            // Creates ContentValues to store BOM's Table records
            ContentValues newTaskValues = new ContentValues();
            newTaskValues.put("BOMID", bom.getBOM_ID());
            newTaskValues.put("ID_PI_BPMActivitiesExecution", bom.getID_PI_BPMActivitiesExecution());
            newTaskValues.put("UNSPSCCode", bom.getUNSPSCCode());
            newTaskValues.put("ShortDescription", bom.getShortDescription());
            newTaskValues.put("ComponentDescription", bom.getComponentDescription());
            newTaskValues.put("Price", bom.getPrice());
            newTaskValues.put("Section", bom.getSection());
            newTaskValues.put("Usage", bom.getUsage());
            newTaskValues.put("Length", bom.getLength());
            // Booleans are stored as 1 or 0, the encoding the readers in this class compare
            // against 1.
            newTaskValues.put("IsImportData", bom.isImportData());
            newTaskValues.put("IsOffline", bom.isOffline());
            newTaskValues.put("RecordCount", bom.getRecordCount());
            newTaskValues.put("CreationDate", bom.getCreationDate());

            // Inserts into BOM_Master table in DB and return ID of Inserted record
            mId = database.insert("PI_BOM_BPM_MasterDetails", null, newTaskValues);
        } catch (Exception e) {
            // Errors are shown to the user and not rethrown, so the caller sees only the return
            // value.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mId;
    }

    // This function used to insert checklist details into DB
    public void insertChecklist(Checklist mChecklist) {
        try {
            // Creates ContentValues to store Checklist's Table records
            ContentValues newChecklistValues = new ContentValues();
            newChecklistValues.put("ProductId", mChecklist.getProductId());
            newChecklistValues.put("ProductName", mChecklist.getProductName());
            newChecklistValues.put("ChecklistId", mChecklist.getChecklistId());
            newChecklistValues.put("ChecklistName", mChecklist.getChecklistName());
            newChecklistValues.put("BpmDefId", mChecklist.getBpmId());
            newChecklistValues.put("ActivityChecklistId", mChecklist.getActivityChecklistId());
            newChecklistValues.put("isShowAlternateText", mChecklist.isShowAlternateText());
            newChecklistValues.put("CreatorName", mChecklist.getCreatedUserName());
            newChecklistValues.put("AdditionalSignature", mChecklist.getAdditionalSignature());

            // The insert result is not returned, so callers cannot learn the new row id.
            database.insert("PI_Checklist",null, newChecklistValues);
        }catch (Exception ce) {
            Toast.makeText(context, ce.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // This function used to insert ExecutionFormula into DB
    public void insertExecutionFormulaTable(ExecutionFormulaDetails mExecutionFormulaDetails)
    {
        // Creates ContentValues to store FormulaDetails's Table records
        ContentValues newExecutionFormulaValues = new ContentValues();
        newExecutionFormulaValues.put("formulaResultHeader", mExecutionFormulaDetails.getFormulaResultHeaderId());
        newExecutionFormulaValues.put("formulaConfigID", mExecutionFormulaDetails.getFormulaConfigId());
        newExecutionFormulaValues.put("formulaAnsConfigId", mExecutionFormulaDetails.getFormulaAnswerConfigId());
        newExecutionFormulaValues.put("FormulaValues", mExecutionFormulaDetails.getFormulaValue());
        newExecutionFormulaValues.put("ScheduleID", mExecutionFormulaDetails.getScheduleID());
        newExecutionFormulaValues.put("RepeatOrder", mExecutionFormulaDetails.getRepeatOrder());
        newExecutionFormulaValues.put("RepeatLevelOrder", mExecutionFormulaDetails.getRepeatLevelOrder());
        newExecutionFormulaValues.put("RepeatLevelId", mExecutionFormulaDetails.getRepeatlevelId());
        newExecutionFormulaValues.put("ChecklistConfigID", mExecutionFormulaDetails.getChecklistConfigId());
        newExecutionFormulaValues.put("TempFormulaValues", mExecutionFormulaDetails.getTempFormulaValue());

        // This method has no try block, so exceptions from the getters reach the caller. An insert
        // rejected by SQLite returns -1, which is not returned from here.
        database.insert("PI_ExecutionformulaTable", null, newExecutionFormulaValues);
    }

    // This function used to insert Execution Images into DB
    public long insertExecutionImages(ExecutionImages mExeImages) {

        long excutionIid = 0;
        boolean  isInsert = false;
        // Duplicates are found by scanning every stored image row in memory, so the cost grows
        // with the table. An exception from this call is not caught by this method.
        List<ExecutionImages> mExecutionList =getExecutionImageAll();
        if((mExecutionList.size()>0) && (mExecutionList.size() != 0)){
            for (int j = 0 ; j < mExecutionList.size(); j++){
                // A stored row blocks the insert only when its name is non-null and equal to the
                // new name. A new image with a null name never matches, so it is always inserted.
                if((mExecutionList.get(j).getImageName() != null) && (mExecutionList.get(j).getImageName().equals(mExeImages.getImageName()))){
                    //Duplicate image so no need to insert to db
                    isInsert = false;
                    break;
                }
                else isInsert = true;
            }
        }else isInsert = true;

        if(isInsert){
            try {
                ContentValues newExecutionImages = getExeImgContentValues(mExeImages);
                excutionIid = database.insert("PI_ChecklistExecutionImages", null, newExecutionImages);
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Returns the new row id, -1 if SQLite rejected the row, or 0 when the image was skipped
        // as a duplicate or an exception was shown.
        return excutionIid;
    }

    // This function used to insert Formula Table details into DB
    public void insertFormulaTable(FormulaHeader mFormulaHeader) {

        try {
            // Creates ContentValues to store FormulaHeader's Table records
            ContentValues newFormulaHeaderValues = new ContentValues();
            newFormulaHeaderValues.put("ChecklistId", mFormulaHeader.getChecklistId());
            newFormulaHeaderValues.put("FormulaHeaderId", mFormulaHeader.getFormulaHeadertId());
            newFormulaHeaderValues.put("formulaConfigId", mFormulaHeader.getFormulaConfigId());
            newFormulaHeaderValues.put("expressionValue", mFormulaHeader.getExpressionValue());
            newFormulaHeaderValues.put("expressionTypes", mFormulaHeader.getExpressionType());
            newFormulaHeaderValues.put("FormulaValues", mFormulaHeader.getFormulaValue());
            database.insert("PI_FormulaHeaderTable", null, newFormulaHeaderValues);
        } catch (Exception fe) {

            Toast.makeText(context, fe.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    // This function used to insert Object details into DB
    public long insertObjectWBS(List<com.drameno.proinspector.Enterprise.Object.Object> objectlist, String ProjectId) {

        long objectWBSId = 0;
        // All object rows go in one transaction. An exception part way through skips
        // setTransactionSuccessful, so endTransaction rolls back every row inserted so far.
        database.beginTransaction();
        try {
            for (int i = 0; i < objectlist.size(); i++) {
                ContentValues newobjectWBSValues = new ContentValues();
                newobjectWBSValues.put("ObjectID",objectlist.get(i).getObjectId());
                newobjectWBSValues.put("ObjectName",objectlist.get(i).getObjectName());
                newobjectWBSValues.put("ObjectLatitude", objectlist.get(i).getLatitude());
                newobjectWBSValues.put("Objectlongitude", objectlist.get(i).getLongitude());
                newobjectWBSValues.put("ParentObjectId", objectlist.get(i).getParentObjectId());
                // Every object in the list gets the same ProjectId as its EntityId.
                newobjectWBSValues.put("EntityId", ProjectId);
                newobjectWBSValues.put("ObjectType", objectlist.get(i).getObjectType());
                // insert reports a rejected row by returning -1 rather than throwing, so such a
                // row does not roll back the others. The returned id is that of the last row
                // attempted.
                objectWBSId = database.insert("PI_Object", null, newobjectWBSValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
        // An empty list commits nothing and returns 0.
        return objectWBSId;
    }


    // This function used to insert Transaction History into DB
    public long insertTransactionHistory(TransactionHistory transactionHistory){

        long inspId = 0;

        try{

            ContentValues newTransactionHistory = new ContentValues();
            newTransactionHistory.put("ActionType", transactionHistory.getActionType());
            newTransactionHistory.put("CreatedUser", transactionHistory.getCreatedUser());
            newTransactionHistory.put("CreatedUserId", transactionHistory.getCreatedUserID());
            newTransactionHistory.put("CreationDate", transactionHistory.getCreationDate());
            newTransactionHistory.put("AnswerId", transactionHistory.getAnswerId());
            newTransactionHistory.put("QuestionId", transactionHistory.getQuestionId());
            newTransactionHistory.put("ExecutionId", transactionHistory.getExecutionId());
            newTransactionHistory.put("ExecutionDetailsID", transactionHistory.getExecutionDetailsId());
            newTransactionHistory.put("ProjectId", transactionHistory.getProjectId());
            newTransactionHistory.put("Observation", transactionHistory.getObservation());
            newTransactionHistory.put("AnswerDescription", transactionHistory.getAnswerDescription());
            newTransactionHistory.put("QuestionDescription", transactionHistory.getQuestionDescription());

            newTransactionHistory.put("ServiceTableId", transactionHistory.getServiceId());
            inspId = database.insert("PI_TransactionHistory",null, newTransactionHistory);
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return inspId;
    }

    // This function used to insert TransactionHistory Images into DB
    public long insertTransactionHistoryImages(TransactionHistoryImages mTxnHisImages){
        long imageId = 0;

        try{
            ContentValues newTxnHistoryImage = new ContentValues();
            newTxnHistoryImage.put("AnswerId", mTxnHisImages.getAnswerId());
            newTxnHistoryImage.put("QuestionId", mTxnHisImages.getQuestionId());
            newTxnHistoryImage.put("ExecutionId", mTxnHisImages.getExecutionId());
            newTxnHistoryImage.put("ExecutionDetailsID", mTxnHisImages.getExecutionDetailsId());
            newTxnHistoryImage.put("ImageBase64String", mTxnHisImages.getBase64String());
            newTxnHistoryImage.put("FileType", mTxnHisImages.getFileType());
            newTxnHistoryImage.put("ServiceTableId", mTxnHisImages.getServiceId());
            // The cast selects the Long overload of put, so ProjectId is stored as an integer.
            newTxnHistoryImage.put("ProjectId", (long) mTxnHisImages.getProjectId());

            imageId = database.insert("PI_TransactionHistoryImages", null, newTxnHistoryImage);
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return imageId;
    }

    // This function used to insert UserGroup details into DB
    public long insertUserGroup(ActivityUsers activityUsers){
        long userId = 0;

        try{
            ContentValues newUserValues = new ContentValues();

            newUserValues.put("UserGroupId", activityUsers.getUserGroup());
            newUserValues.put("EmployeeId", activityUsers.getEmployeeId());
            newUserValues.put("EmployeeName", activityUsers.getEmployeeName());
            newUserValues.put("EntityId", activityUsers.getEntityList());
            newUserValues.put("ProductID", activityUsers.getProductList());

            userId = database.insert("PI_UserGroupUser", null, newUserValues);
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return userId;
    }

    // This function used to insert Retain value into DB
    public void insertRetainFilter(List<FilterRetain> list) {
        List<FilterRetain> retainfilterlist = list;
        // Rows are inserted one by one outside a transaction, so an exception leaves the earlier
        // rows stored and reaches the caller. An empty list inserts nothing.
        for(int s=0; s<retainfilterlist.size(); s++)
        {
            FilterRetain filterRetain = retainfilterlist.get(s);
            ContentValues newRetainFilterValues = new ContentValues();
            newRetainFilterValues.put("ScreenCode", filterRetain.getScreenName());
            newRetainFilterValues.put("FilterName", filterRetain.getFilterName());
            newRetainFilterValues.put("FilterValue", filterRetain.getFilterValue());
            newRetainFilterValues.put("ProductId", filterRetain.getProductId());
            database.insert("PI_FilterData",null, newRetainFilterValues);
        }
    }

    // This function used to check whether checklist available in DB
    public boolean isChecklistAvailable(long checklistId) {
        boolean isAvailable = false;
        Cursor cursor = null;
        // checklistId is a long, so concatenating it puts only a number literal into the clause.
        String where = "ChecklistId" + " = " + checklistId;
        String[] columns = new String[]{
                "_id",
                "ChecklistId",
                "ChecklistName"
        };
        try {
            cursor = database.query("PI_Checklist", columns, where, null, null, null, null);
            if (cursor != null) {
                // Any matching row makes the result true. A failed query is shown as a Toast and
                // returns false.
                while (cursor.moveToNext()) {
                    isAvailable = true;
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAvailable;
    }
    // Counts changed top-level tasks with the given local id
    public long isTaskChanged(String taskLocalId)
    {
        // Returns a row count, not a flag. 0 means no match and is also returned after a failed
        // query.
        long noOfRows = 0;
        try
        {

            // Top-level means both parent ids are exactly 0. A row with a NULL or negative parent
            // id matches neither this query nor the one in isSubTaskChanged.
            String where="LocalId"+" = ? AND "+"IsChanged" +" = 1 AND "+ "ParentTaskOnlineId" +" = 0 AND " + "ParentTaskLocalId" +" = 0";
            // String.valueOf on a null id yields the text "null", and that text is bound as the
            // argument rather than SQL NULL.
            noOfRows = DatabaseUtils.queryNumEntries(database, "PI_Task",where,new String[]{String.valueOf(taskLocalId)});
        }
        catch (Exception e)
        {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return noOfRows;
    }
    // Counts changed sub tasks (with a parent task) with the given local id
    public long isSubTaskChanged(String taskLocalId)
    {
        long noOfRows = 0;
        try
        {
            // A task counts as a sub task when either parent id, online or local, is positive.
            String where="LocalId"+" = ? AND "+"IsChanged" +" = 1 AND ("+ "ParentTaskOnlineId" +" > 0 OR " + "ParentTaskLocalId" +" > 0)";
            noOfRows = DatabaseUtils.queryNumEntries(database, "PI_Task",where,new String[]{String.valueOf(taskLocalId)});
        }
        catch (Exception e)
        {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return noOfRows;
    }


    // This function used to Inspection records Available in Inspection Table based on Sch_ID
    public boolean isInspectionInDB(long Sch_ID) {
        Cursor cursor = null;
        boolean inspFlag = false;

        Inspection mInspection = null;
        try {

            // Sch_ID is a long, so the concatenated clause contains only a number.
            String Where = "ScheduleID" + " = " + Sch_ID;
            String[] columns = new String[]{
                    "ScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "ChecklistID",
                    "ScheduleCode",
                    "StatusID",
                    "ObjectID",
                    "IsOffline",
                    "IsOfflineModified",
                    "Insp_Label1",
                    "Insp_Label2",
                    "Insp_Label3",
                    "Insp_Label4",
                    "Latitude",
                    "Longitude",
                    "Insp_Score",
                    "ActivityId",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "IsSubInsp",
                    "CheckListName",
                    "AssertNumber",
                    "ObjectAddress",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsForceDownload",
                    "IsSiteWalk",
                    "isShowAlternateText",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowResult"

            };
            // Every column is read only to decide whether a row exists. If a listed column is
            // absent, getColumnIndex returns -1, the read throws, and the result is false.
            cursor = database.query("PI_InspectionDetails", columns, Where, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext())
                {
                    // Each matching row replaces the previous object; only whether one was built
                    // matters.
                    mInspection = new Inspection();

                    mInspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                    mInspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                    mInspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                    mInspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                    mInspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                    mInspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                    mInspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                    // Flag columns are true only when the stored value is exactly 1; any other
                    // value reads as false.
                    mInspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                    mInspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                    mInspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                    mInspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                    mInspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                    mInspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                    mInspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));

                    mInspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    mInspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));

                    mInspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                    mInspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                    mInspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                    mInspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                    mInspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                    mInspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                    mInspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                    mInspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                    mInspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                    mInspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                    mInspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                    mInspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                    mInspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                    mInspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                    mInspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                    mInspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                    mInspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                    mInspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                    mInspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                    mInspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                    mInspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                    mInspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                    mInspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                    mInspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                    mInspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport"))==1);
                    mInspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                    mInspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                    mInspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));

                }
            }
        } catch (Exception e) {
            // Any read failure counts as not found
            mInspection = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // True only if at least one row matched and every matching row was read without an
        // exception.
        if (mInspection != null) {
            inspFlag = true;
        } else {
            inspFlag = false;
        }

        return inspFlag;// Returns the boolean flag whether inspection schedule available in DB
    }



}
