package com.drameno.proinspector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.a;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.Task.TaskNotifications;
import java.util.List;

/**
 * Every method uses both fields directly, so database must be open and assigned before any call;
 * context is only passed to toasts and to a.Q0.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    /**
     * Returns 1 once any item has been processed and 0 for an empty list; it does not reflect
     * whether any update hit a row.
     */
    public long updateExecutionImageDetailsList(List<ExecutionImages> executionImagesList)
    {
        long retval = 0;
        for(ExecutionImages executionImages : executionImagesList)
        {
            updateExecutionImageDetailList(executionImages);
            retval = 1;
        }
        return retval;
    }

    public void updateExecutionImages(String oldLocalId, String newLocalId) {
        try {

            ContentValues values = new ContentValues();
            values.put("LocalId", newLocalId);
            // Only non-deleted rows move to the new LocalId; rows with IsDeleted set keep the old
            // one.
            String whereClause = "LocalId =? AND IsDeleted =?";

            // String.valueOf on a null oldLocalId yields the text "null", which is then matched
            // literally.
            String[] whereArgs = new String[] {String.valueOf(oldLocalId),
                    String.valueOf(0)};

            database.update("PI_ChecklistExecutionImages", values, whereClause, whereArgs);

        } catch (Exception e) {
            // Failures are handed to a.Q0 and not rethrown, so the caller cannot tell whether any
            // row changed.
            a.Q0(e, context, 0);

        }
    }

    /**
     * Stores an image for a checklist detail, looked up by its local details id. Exceptions on the
     * existing-row path go to a.Q0, but the insert in the else branch runs outside the try.
     */
    public void updateExecutionResponseImageDetails(ExecutionImages executionImages)
    {
        ExecutionImages dbExeImages = getExecutionImages(executionImages.getLocalDetailsId());
        if(dbExeImages!=null)
        {
            try {
                if(dbExeImages.isSync())
                {
                    // A synced image is kept as a deleted row and the new one is inserted.
                    dbExeImages.setDeleted(true);
                    // setDeleted must run before the content values are built, or the stored row
                    // would not get IsDeleted set.
                    ContentValues oldValues = getExeImgContentValues(dbExeImages);
                    String whereClause = "_id =?";
                    String[] whereArgs = new String[]{String.valueOf(dbExeImages.getId())};
                    database.update("PI_ChecklistExecutionImages", oldValues, whereClause, whereArgs);
                    insertExecutionImages(executionImages);
                }
                else
                {
                    // An unsynced row is overwritten in place, and reusing its _id keeps a single
                    // row for this detail.
                    executionImages.setId(dbExeImages.getId());
                    ContentValues values = getExeImgContentValues(executionImages);
                    String whereClause = "_id =?";
                    String[] whereArgs = new String[]{String.valueOf(executionImages.getId())};
                    database.update("PI_ChecklistExecutionImages", values, whereClause, whereArgs);
                }
            }
            catch (Exception ex)
            {
                a.Q0(ex, context, 0);
            }
        }
        else
        {
            // No stored image exists for this detail yet, so the new one is inserted.
            insertExecutionImages(executionImages);
        }
    }

    /**
     * Every column except Observation and IsChanged is written back with the value just read for
     * this LocalId.
     */
    public long updateFreeTextResponse(String localDetailsId, String freeTextTxt)
    {
        ExecutionDetails executionDetails = getChecklistExecutionDetailsByID(localDetailsId);
        ContentValues values = new ContentValues();
        // If the lookup returned null, this first getter throws, and with no try here the
        // exception reaches the caller.
        Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
        values.put("ScheduleID", executionDetails.getScheduleId());
        values.put("ExecutionId", executionDetails.getExecutionId());
        values.put("LocalId", executionDetails.getLocalDetailsId());
        values.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
        values.put("AnswerId", executionDetails.getAnswerId());
        values.put("ParentID", executionDetails.getParentId());
        values.put("Observation", freeTextTxt);
        values.put("IsDeleted", executionDetails.isDeleted());
        values.put("HasImages", executionDetails.isHasImages());
        values.put("IsChanged", true);
        values.put("HasBOM", executionDetails.isHasBOM());
        values.put("IsDisagreeResponse",executionDetails.getIsDisagreeResponse());
        values.put("TaskCount", executionDetails.getTaskCount());
        values.put("ShowAttachment", executionDetails.isShowAttached());
        values.put("IsSlider", executionDetails.getIsSlider());
        values.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
        values.put("RepeatOrder", executionDetails.getRepeatOrder());
        values.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
        values.put("FreeText", executionDetails.getDbFreeText());
        values.put("IsObservationChanged", executionDetails.isObservationChanged());
        values.put("Latitude", executionDetails.getLatitude());
        values.put("Longitude", executionDetails.getLongitude());
        values.put("RepeatLevelId", executionDetails.getRepeatLevelId());
        values.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());
        values.put("FormulaResultValue", executionDetails.getFormulaResultValue());
        values.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());


        String whereClause = "LocalId =? ";
        String[] whereArgs = new String[] {String.valueOf(localDetailsId)};
        // update returns the count of rows changed, not a row id.
        long rowId =  database.update("PI_ChecklistExecutionDetails", values, whereClause, whereArgs);
        // Runs after the row update whether or not it matched any rows.
        updateOfflineModified(executionDetails.getScheduleId());
        return rowId;
    }

    /**
     * Returns the number of rows changed, or 0 after the error message has been shown as a toast.
     */
    public int updateHasImagesExecutionDetails(String localExecutionId)
    {
        try {

            ContentValues values = new ContentValues();
            values.put("HasImages", true);
            String whereClause = "LocalId =? ";
            String whereArgs[] = new String[]{localExecutionId};
            int rowAffected = database.update("PI_ChecklistExecutionDetails", values, whereClause, whereArgs);
            return rowAffected;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    public void updateHoldSubInspectionStatus(List<SubInspection> supInspectionList,boolean holdstatus)
    {
        try {
            ContentValues values = new ContentValues();
            // An empty list returns before any write.
            if(supInspectionList.size()==0)
                return;
            for (int i = 0; i < supInspectionList.size(); i++) {
                // The same ContentValues is reused. put overwrites the two keys, so every listed
                // row gets the same hold status and is flagged offline-modified.
                values.put("IsHoldInspection",holdstatus);
                values.put("IsOfflineModified", true);
                String whereClause = "LocalScheduleID =? ";
                String[] whereArgs = new String[]{String.valueOf(supInspectionList.get(i).getLocalScheduleId())};
                database.update("PI_InspectionDetails", values, whereClause, whereArgs);
            }
        }catch(Exception e){
            a.Q0(e, context, 0);
        }
    }
    /**
     * Writes the inspection's fields onto existing PI_InspectionDetails rows and never inserts.
     * Returns the number of rows changed, which is 0 when nothing matched or after an exception
     * has been shown as a toast.
     */
    public long updateInspection(Inspection inspection, boolean isLocalId, boolean isSubInspection) {
        try {
            long retValue = 0;
            ContentValues values = new ContentValues();
            values.put("ScheduleID", inspection.getInspectionID());
            values.put("ExecutionId", inspection.getExecutionID());
            values.put("ProductID", inspection.getProductID());
            values.put("ChecklistID", inspection.getChecklistID());
            values.put("ScheduleCode", inspection.getInspectionCode());
            values.put("StatusID", inspection.getStatusId());
            values.put("ObjectID", inspection.getObjectID());
            values.put("IsOffline", inspection.isOffline());
            values.put("IsOfflineModified", inspection.isOfflineModified());
            values.put("IsForceDownload", inspection.isForceDownload());
            values.put("Insp_Label1", inspection.getInspLabel1());
            values.put("Insp_Label2", inspection.getInspLabel2());
            values.put("Insp_Label3", inspection.getInspLabel3());
            values.put("Insp_Label4", inspection.getInspLabel4());
            values.put("Latitude", inspection.getLatitude());
            values.put("Longitude", inspection.getLongitude());
            values.put("Address", inspection.getAddress());
            values.put("Insp_Score", inspection.getInspectionScore());
            values.put("ActivityId", inspection.getActivityId());
            values.put("Insp_Label5", inspection.getInspLabel5());
            values.put("Insp_Label6", inspection.getInspLabel6());
            values.put("Insp_Label7", inspection.getInspLabel7());
            values.put("Insp_Label8", inspection.getInspLabel8());
            values.put("ActivityProgress",inspection.getActivityProgress());
            values.put("ActivityStatus",inspection.getActivityStatus());
            values.put("ActivityStatusID",inspection.getActivityStatusId());
            values.put("ParallelExecution",inspection.isParallelExecution());
            values.put("ProjectId",inspection.getProjectId());
            values.put("ProjectObjectId",inspection.getProjectObjectId());
            values.put("BpmDefId",inspection.getBpmDefId());
            values.put("EntityId", inspection.getEntityId());
            values.put("IsOfflineCreated", inspection.getIsOfflineCreated());
            values.put("IsSiteWalk",inspection.isSiteWalk());
            values.put("isShowAlternateText",inspection.isShowAlternateText());
            values.put("IsSubInsp",inspection.isSubInsp());
            values.put("LocalScheduleID",inspection.getLocalScheduleId());
            values.put("ParentScheduleId",inspection.getParentScheduleId());
            values.put("SelectedWBSParentString",inspection.getWbsSelectedParentString());
            values.put("SelectedWBSString",inspection.getWbsSelectedString());
            values.put("ImageUrl", inspection.getImageUrl());
            values.put("ImageBitmap", inspection.getBitmapImage());
            values.put("IsSubInspSave", inspection.isSubInspSubmit());
            values.put("IsBulk", inspection.isBulk());
            values.put("ObjectAddress",inspection.getObjectAddress());
            values.put("AssertNumber", inspection.getAssertNumber());
            values.put("CheckListName", inspection.getChecklistName());
            values.put("StatusColorCode", inspection.getStatusColor());
            values.put("ShowInspectionDetails", inspection.getShowInspectionDetails());
            // A null pin colour leaves the stored PinColour as it is instead of clearing it.
            if(inspection.getPinColour()!=null){
                values.put("PinColour", inspection.getPinColour());}
            // There are three match modes. isSubInspection only counts together with isLocalId; on
            // its own it falls through to the top-level match below.
            if(isSubInspection && isLocalId)
            {
                // A sub-inspection row is matched by ScheduleID together with ParentScheduleId, so
                // rows with the same ScheduleID under another parent are left alone.
                String whereClause = "ScheduleID =? AND ParentScheduleId =? ";
                String whereArgs[] = new String[]{String.valueOf(inspection.getInspectionID()), String.valueOf(inspection.getParentScheduleId())};
                long insertId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);
                retValue = insertId;
            }
            else if(isLocalId) {
                String whereClause = "LocalScheduleID =? ";
                String[] whereArgs = new String[]{String.valueOf(inspection.getLocalScheduleId())};
                long insertId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);
                retValue = insertId;
            }
            else
            {
                // Without a local id only a top-level row is matched; ParentScheduleId = 0 keeps
                // sub-inspection rows that share this ScheduleID untouched.
                String whereClause = "ScheduleID =? AND ParentScheduleId =0 ";
                String whereArgs[] = new String[]{String.valueOf(inspection.getInspectionID())};
                long insertId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);
                retValue = insertId;
            }
            return retValue;


        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();

        }
        return 0;
    }

    /**
     * Unlike updateInspection, this has no try, so exceptions reach the caller. It matches only by
     * LocalScheduleID. It writes columns updateInspection leaves alone, such as Signature,
     * BaseChecklistId, LocalProjectId and the summary flags. It does not touch PinColour,
     * IsSubInsp or ParentScheduleId.
     */
    public long updateInspectionDetails(Inspection inspection) {

        ContentValues values = new ContentValues();
        Log.i("Checklist Config : ", String.valueOf(inspection.getExecutionID()));
        values.put("ScheduleID", inspection.getInspectionID());
        values.put("LocalScheduleID", inspection.getLocalScheduleId());
        values.put("ExecutionId", inspection.getExecutionID());
        values.put("ProductID", inspection.getProductID());
        values.put("ProjectObjectId",inspection.getProjectObjectId());
        values.put("LocalProjectId", inspection.getLocalProjectId());
        values.put("ChecklistID", inspection.getChecklistID());
        values.put("ScheduleCode", inspection.getInspectionCode());
        values.put("StatusID", inspection.getStatusId());
        values.put("ObjectID", inspection.getObjectID());
        values.put("IsOffline", inspection.isOffline());
        values.put("IsOfflineModified", inspection.isOfflineModified());
        values.put("IsForceDownload", inspection.isForceDownload());
        values.put("Insp_Label1", inspection.getInspLabel1());
        values.put("Insp_Label2", inspection.getInspLabel2());
        values.put("Insp_Label3", inspection.getInspLabel3());
        values.put("Insp_Label4", inspection.getInspLabel4());
        values.put("Latitude", inspection.getLatitude());
        values.put("Longitude", inspection.getLongitude());
        values.put("Address", inspection.getAddress());
        values.put("Insp_Score", inspection.getInspectionScore());
        values.put("ActivityId", inspection.getActivityId());
        values.put("Insp_Label5", inspection.getInspLabel5());
        values.put("Insp_Label6", inspection.getInspLabel6());
        values.put("Insp_Label7", inspection.getInspLabel7());
        values.put("Insp_Label8", inspection.getInspLabel8());
        values.put("ActivityProgress",inspection.getActivityProgress());
        values.put("ActivityStatus",inspection.getActivityStatus());
        values.put("ActivityStatusID",inspection.getActivityStatusId());
        values.put("ParallelExecution",inspection.isParallelExecution());
        values.put("ProjectId",inspection.getProjectId());
        values.put("BpmDefId",inspection.getBpmDefId());
        values.put("EntityId", inspection.getEntityId());
        values.put("IsOfflineCreated", inspection.getIsOfflineCreated());
        values.put("BaseChecklistId", inspection.getBaseChecklistId());
        values.put("isShowAlternateText",inspection.isShowAlternateText());
        values.put("SelectedWBSParentString",inspection.getWbsSelectedParentString());
        values.put("SelectedWBSString",inspection.getWbsSelectedString());
        values.put("ImageUrl", inspection.getImageUrl());
        values.put("ImageBitmap", inspection.getBitmapImage());
        values.put("IsSubInspSave", inspection.isSubInspSubmit());
        values.put("IsBulk", inspection.isBulk());
        values.put("ShowInspectionSummary",inspection.getIsShowInspectionSummary());
        values.put("ShowResult",inspection.isShowResult());
        values.put("ShowRecomendation",inspection.getIsShowRecomendation());
        values.put("ShowTimeSummary",inspection.getIsShowTimeSummary());
        values.put("isAllowShareReport",inspection.getIsAllowShareReport());
        values.put("CheckListName", inspection.getChecklistName());
        values.put("ObjectAddress", inspection.getObjectAddress());
        values.put("AssertNumber", inspection.getAssertNumber());
        values.put("StatusColorCode", inspection.getStatusColor());
        values.put("Signature", inspection.getSignature());
        long rowId = 0;

        String whereClause = "LocalScheduleID =?";
        String[] whereArgs = new String[] { String.valueOf(inspection.getLocalScheduleId()) };
        rowId = database.update("PI_InspectionDetails", values, whereClause, whereArgs);

        return rowId;
    }


    /**
     * Returns the number of rows changed, or 0 after the exception has been passed to a.Q0.
     */
    public long updateInspectionOfflineModified(long inspectionLocalScheduleId,boolean isOfflineModified) {

        try {
            ContentValues values = new ContentValues();
            String whereClause = "LocalScheduleID =? ";
            String whereArgs[] =  new String[]{String.valueOf(inspectionLocalScheduleId)};
            values.put("IsOfflineModified", isOfflineModified);
            long insertId = 0;
            insertId =  database.update("PI_InspectionDetails", values, whereClause, whereArgs);
            return insertId;
        } catch (Exception exception) {
            a.Q0(exception, context, 0);

        }
        return 0;
    }

    /**
     * Matches by ScheduleID alone, so every row with that ScheduleID is updated, sub-inspection
     * rows included.
     */
    public long updateInspectionProgress(Inspection inspection) {

        ContentValues values = new ContentValues();
        values.put("ActivityProgress", inspection.getActivityProgress());
        values.put("ScheduleCode",inspection.getInspectionCode());
        String whereClause = "ScheduleID =?";
        String[] whereArgs = new String[] { String.valueOf(inspection.getInspectionID()) };
        long rowId =  database.update("PI_InspectionDetails", values, whereClause, whereArgs);
        return rowId;
    }

    /**
     * Returns the number of rows changed, or 0 after the error has been shown as a toast.
     */
    public long updateNotification(TaskNotifications notifications){
        try {
            ContentValues values = new ContentValues();
            Log.i("updateNotification ID:", String.valueOf(notifications.getId()));
            // _id is written with the same value it is matched on, so it stays unchanged.
            values.put("_id", notifications.getId());
            values.put("TaskID", notifications.getTaskId());
            values.put("EmailID", notifications.getEmailId());
            values.put("CCEmailID", notifications.getMailCcId());
            values.put("Subject", notifications.getSubject());
            values.put("MessageBody", notifications.getBodyContent());
            values.put("IsMailSync", notifications.isMailSync());
            values.put("TelephoneNumber", notifications.getTelephoneNo());
            values.put("Message", notifications.getMessage());
            values.put("IsSMSSync", notifications.isSMSSync());
            String INTERMEDIATE_TABLE_WHERE_CLAUSE = "_id =?";
            String whereArgs[] = new String[]{String.valueOf(notifications.getId())};
            long insertId =  database.update("PI_TaskNotifications", values, INTERMEDIATE_TABLE_WHERE_CLAUSE, whereArgs);
            return  insertId;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return  0;
    }
    /**
     * Sets IsOfflineModified on the inspection with this local schedule id and returns how many
     * rows that changed. Exceptions go to a.Q0 and 0 is returned.
     */
    public long updateOfflineModified(long localScheduleId)
    {
        try {
            ContentValues values = new ContentValues();
            String whereClause = "LocalScheduleID =? ";
            String[] whereArgs = new String[]{String.valueOf(localScheduleId)};

            values.put("IsOfflineModified", true);
            Inspection inspection = getInspectionDetails(localScheduleId);
            if(inspection!=null) {
                if (inspection.isSubInsp()) {
                    // Mark the parent inspection as modified as well.
                    Inspection parentInspection = getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
                    ContentValues values1 = new ContentValues();
                    // If no parent row is stored locally, nothing extra is written.
                    if (parentInspection != null) {
                        String subInspWhereClause = "LocalScheduleID =? ";
                        String[] subInspWhereArgs = new String[]{String.valueOf(parentInspection.getLocalScheduleId())};
                        values1.put("IsOfflineModified", true);
                        // The parent is flagged IsOffline as well as modified.
                        values1.put("IsOffline", true);
                        database.update("PI_InspectionDetails", values1, subInspWhereClause, subInspWhereArgs);
                    }
                }
                 if(inspection.getBpmDefId() > 0){
                    ContentValues bpmvalues = new ContentValues();
                    String bpmWhereClause = "ProjectId =? ";
                    String[] bpmWhereArgs = new String[]{String.valueOf(inspection.getProjectId())};
                    bpmvalues.put("IsOfflineModified", true);
                    bpmvalues.put("IsOffline",true);
                    database.update("PI_WorkflowActivitiesExecution", values, bpmWhereClause, bpmWhereArgs);
                }
            }
            long insertId = 0;
            // The inspection's own row is written last. Only its count is returned; the parent and
            // workflow updates are not counted.
            insertId =  database.update("PI_InspectionDetails", values, whereClause, whereArgs);
            return insertId;
        } catch (Exception exception) {
            a.Q0(exception, context, 0);

        }
        return 0;
    }

    /**
     * Every row under parentScheduleID whose PinRowNo is above pinnumber is passed to
     * updatePinRowNumber with one less. For example, with pins 1 to 5 and pinnumber 3, pins 4 and
     * 5 are requested as 3 and 4. Errors are shown as a toast, and the cursor is closed in finally
     * either way.
     */
    public void updatePinNumbers(long scheduleID,long parentScheduleID,long pinnumber)
    {
        Cursor cursor = null;
        try {

            // Shift down every pin number above the given one under the same parent.
            String[] columns = new String[]{"PinRowNo"};
            String selection = "ParentScheduleId = " + parentScheduleID + " AND IsDelete = 0";
            cursor = database.query("PI_InspectionDetails", columns, selection, null, null, null, null);
            while (cursor.moveToNext()) {
                long pinnum = cursor.getLong(cursor.getColumnIndex("PinRowNo"));
                if(pinnum>pinnumber)
                    updatePinRowNumber(parentScheduleID,pinnum,pinnum-1);
            }
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
    }

    /**
     * Hides the attachment on the detail row with this LocalId.
     */
    public int updateRepeatQuestionAttachment(String localDetailsId){
        try {

            ContentValues values = new ContentValues();
            values.put("ShowAttachment", false);
            String  whereClause = "LocalId =? ";
            String[] whereArgs = new String[] {String.valueOf(localDetailsId)};
            int rowAffected = database.update("PI_ChecklistExecutionDetails",values,whereClause,whereArgs);
            return rowAffected;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }
    /**
     * Applies to every row whose ParentID equals id.
     */
    public int updateShowAttachment(long scheduleId, long id, boolean showAttachment) {
        try {

            ContentValues values = new ContentValues();
            values.put("ShowAttachment", showAttachment);
            String whereClause = "ParentID =? ";
            String whereArgs[] = new String[]{String.valueOf(id)};


            int rowAffected = database.update("PI_ChecklistExecutionDetails", values, whereClause, whereArgs);
            return rowAffected;
        }
        catch (Exception exception)
        {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }
    /**
     * Matches PI_GetAdditionalSignature rows by Code and returns the number of rows changed. It
     * also returns 0 when the update throws, with nothing reported.
     */
    public long updateSignaturelocal(String base64,String localid) {
        long insertId=0;
        try {
            ContentValues values = new ContentValues();
            values.put("ImageBase64String",base64);

            String  whereClause = "Code =? ";
            String[] whereArgs = new String[] {String.valueOf(localid)};
            insertId  = database.update("PI_GetAdditionalSignature", values, whereClause, whereArgs);

        } catch (Exception e) {
        }
        return insertId;
    }
}
