package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Object.ObjectMapping;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.List;

/**
 * Query helpers over the local SQLite tables. context and database must be set before any call.
 * Each method catches any exception, shows its message as a short Toast, and returns what it holds
 * at that point: a list with the rows mapped so far, null, or 0. Toast needs a Looper thread, and
 * on a thread without one the Toast call itself throws.
 */
public class InspectionSQLAdapter {

    public Context context;
    public SQLiteDatabase database;

    /**
     * Returns rows matching both LookupId and Value. Both are numbers, so concatenating them keeps
     * the clause a plain numeric comparison.
     */
    public List<Lookup> getLookupValuesByLookUpIDValues(int intLookupID, long longValue){
        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID + " AND "+
                            "Value = " + longValue,
                            null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                // Only a stored 1 counts as default. A 0 or any other integer maps to false.
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }

    public List<Lookup> getLookupValuesByParentId(long parentId, String type) {
        String whereClause = "";
        // type is tested outside any try, so a null type throws NullPointerException to the caller
        // instead of showing a Toast. An empty type drops the Type filter and returns every child
        // of the parent.
        if(type.isEmpty()){
            whereClause = "LookupId = 0 AND "+
                    "ParentID = " + parentId ;
        }else{
            // sqlEscapeString wraps type in single quotes and doubles any embedded quote, so it's
            // becomes 'it''s' in the clause.
            whereClause = "LookupId = 0 AND "+
                    "ParentID = " + parentId +
                    " AND Type = " + DatabaseUtils.sqlEscapeString(type);
        }

        return  getLookupValuesCommon(whereClause);
    }


    /**
     * statusId is split on commas and each part is trimmed. String.valueOf turns a null statusId
     * or type into the text "null". An inner empty part, as in "3,,5", stays as an empty-string
     * argument, while trailing empty parts such as in "3,5," are dropped by split.
     */
    public List<Lookup> getLookupValuesByStatusID(String statusId ,int intLookupID, String type){
        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();

        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            // statusId is a comma separated list of values for the IN clause
            String[] statusValues = String.valueOf(statusId).split(",");
            // Slot 0 holds type because "Type = ?" comes before the IN placeholders in the clause,
            // and the arguments must follow placeholder order. For statusId "3, 5,7" the clause
            // gets "Value IN (?,?,?)" and the arguments are [type, "3", "5", "7"].
            String[] selectionArgs = new String[statusValues.length + 1];
            selectionArgs[0] = String.valueOf(type);
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < statusValues.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                selectionArgs[i + 1] = statusValues[i].trim();
            }
            Cursor cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID + " AND "+
                            "Type = ? AND "+
                            "Value IN ("+ placeholders +")",
                    selectionArgs, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return lookupList;
    }

    /**
     * whereClause is passed verbatim with no bound arguments, so callers must put already escaped
     * text and numeric literals into it. A null clause returns every row of LookupTable.
     */
    public List<Lookup> getLookupValuesCommon(String whereClause) {


        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);

            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }

    /**
     * Fills only Value and Description. The other Lookup fields keep whatever the Lookup
     * constructor leaves in them.
     */
    public List<Lookup> getLookupValuesForInternalTable(int intLookupID) {

        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID,
                    null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }


    /**
     * Uses the same filter and the same mapping as getLookupValuesByLookUpIDValues.
     */
    public List<Lookup> getLookupValuesParentDetailsByLookUpID(int intLookupID, long longValue){
        Lookup lookup;
        List<Lookup> lookupList = new ArrayList<>();
        Cursor cursor = null;
        try{

            String[] columns = {"_id", "LookupId", "Value", "Description",
                    "SubDescription", "Type", "ParentID",
                    "IsDefault", "Attribute1"};
            cursor=database.query("LookupTable", columns, "LookupId = " + intLookupID +
                    " AND Value = " + longValue, null, null, null, null);
            while (cursor.moveToNext()) {

                lookup=new Lookup();
                lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
                lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
                int temp = cursor.getInt(cursor.getColumnIndex("IsDefault"));
                boolean isDefault = (temp == 1);
                lookup.setIsDefault(isDefault);
                lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
                lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));

                lookupList.add(lookup);
            }
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lookupList;
    }

    /**
     * Reads the whole rows that hold the largest BPMExecutionID and takes the first. On an empty
     * table the subquery gives NULL, nothing matches, and 0 is returned.
     */
    public long getMaxBPMExecutionIdValue() {
        long maxId = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_WorkflowActivitiesExecution", null,
                    "BPMExecutionID = (SELECT MAX(BPMExecutionID) " +
                            "FROM PI_WorkflowActivitiesExecution)" ,                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getLong(cursor.getColumnIndex("BPMExecutionID"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxId;
    }

    /**
     * Returns the highest PinRowNo among the inspection details of one schedule. The aggregate
     * always yields exactly one row, even when the schedule has no details.
     */
    public long getMaxPinNumber(long scheduleId) {
        long maxPinId = 0;
        Cursor cursor = null;
        try {
            String queryStatement = "Select MAX(PinRowNo) from " +
                    "PI_InspectionDetails where ParentScheduleId ="+scheduleId;
            cursor = database.rawQuery(queryStatement, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The query has no alias, so the result column is named by the expression text
                // itself. This lookup must match "MAX(PinRowNo)" exactly, and any change to the
                // spacing or an added alias in the query must change this name too.
                maxPinId = cursor.getLong(cursor.getColumnIndex("MAX(PinRowNo)"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxPinId;
    }


    /**
     * Follows the same pattern for LocalProjectId, read as an int. An empty table returns 0.
     */
    public int getMaxProjectIdValue() {
        int maxId = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_InspectionDetails", null,
                    "LocalProjectId = (SELECT MAX(LocalProjectId) " +
                            "FROM PI_InspectionDetails)" ,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getInt(cursor.getColumnIndex("LocalProjectId"));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxId;
    }

    /**
     * Follows the same pattern for LocalScheduleID. An empty table returns 0.
     */
    public long getMaxScheduleIdValue() {
        long inspectionScheduleId = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_InspectionDetails", null,
                        "LocalScheduleID" +
                                " = (SELECT MAX(LocalScheduleID" +
                                ") FROM PI_InspectionDetails)",
                        null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    inspectionScheduleId = cursor.getLong
                            (cursor.getColumnIndex("LocalScheduleID"));
                }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inspectionScheduleId;
    }
    /**
     * Follows the same pattern for TaskReferenceNumber in PI_Task. An empty table returns 0.
     */
    public long getMaxTaskReferenceValue(){
        long taskRefNumber = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("PI_Task", null,
                    "TaskReferenceNumber" +
                            " = (SELECT MAX(TaskReferenceNumber" +
                            ") FROM PI_Task)" ,
                    null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                taskRefNumber = cursor.getLong(cursor.getColumnIndex("TaskReferenceNumber"));
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskRefNumber;
    }


    /**
     * Finds the smallest RepeatLevelOrder above mParentRepeatLevelExecutionOrderNo among this
     * schedule's execution rows. Only rows whose ParentID is a configuration sharing a parent with
     * mParentCheckListDetailId count, and that configuration itself is included. For example, with
     * orders 2, 3 and 5 present and a parent order of 2, the result is 3.
     */
    public int getNextRepeatLevelExecutionOrderNo(long mInspectionScheduleId,long mParentCheckListDetailId,
                                                   int mParentRepeatLevelExecutionOrderNo) {
        int repeatLevelExecutionOrderNo = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT RepeatLevelOrder from PI_ChecklistExecutionDetails where "+
              "ScheduleID = "+ mInspectionScheduleId +" AND "+
              " RepeatLevelOrder > " + mParentRepeatLevelExecutionOrderNo + " AND "+
              "ParentID  IN (SELECT ChecklistConfigID "+
              "From PI_ChecklistConfiguration where ParentID in ( " +
              "SELECT ParentID from PI_ChecklistConfiguration WHERE ChecklistConfigID = " +
              mParentCheckListDetailId + " )) ORDER BY RepeatLevelOrder " +
              "ASC LIMIT 1 ", null);

            if (cursor != null) {
                // On an empty cursor isAfterLast is already true, so the loop is skipped and 0 is
                // returned when no later order exists. Because of LIMIT 1, the loop reads at most
                // one row.
                cursor.moveToFirst();
                repeatLevelExecutionOrderNo = 0;
                // Keeps the value of the last row read
                while (!cursor.isAfterLast()) {
                    repeatLevelExecutionOrderNo = cursor.getInt(0);
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return repeatLevelExecutionOrderNo;
    }



    /**
     * The null in this string becomes the text "null", so the clause reads "VideoPath IS null". An
     * empty or NULL VideoPath both count as no video. This filter is the exact complement of the
     * one in getNewExecutionVideo, so every unsynced, undeleted row of a schedule lands in exactly
     * one of the two lists.
     */
    public List<ExecutionImages> getNewExecutionImages(long inspectionScheduleID) {
        List<ExecutionImages> mExecutionImagesList = new ArrayList<>();
        ExecutionImages executionImages;
        try {
            String[] imagesColumns = new String[] {
                    "_id", "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync",
                    "IsDeleted", "LocalId",
                    "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};

            // Only images pending sync that have no video
            Cursor cursor = database.query("PI_ChecklistExecutionImages", imagesColumns ,
                    "ScheduleID = " + inspectionScheduleID +
                            " AND IsSync = 0" +
                            " AND IsDeleted = 0" +
                            " AND ( VideoPath = ''" +
                            " OR VideoPath IS " + null + " )",
                    null, null, null, null);

            while (cursor.moveToNext()) {
                executionImages = setExecImgValues(cursor);
                mExecutionImagesList.add(executionImages);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mExecutionImagesList;
    }

    /**
     * The local id is bound as an argument, so its text is matched literally, and a null id
     * becomes the text "null". Unlike the overload by schedule, this query has no VideoPath
     * filter, so rows with a video are included.
     */
    public List<ExecutionImages> getNewExecutionImages(String mLocalID) {
        List<ExecutionImages> mExecutionImagesList = new ArrayList<>();
        ExecutionImages executionImages;
        try {
            String[] imagesColumns = new String[] {
                    "_id", "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync",
                    "IsDeleted", "LocalId",
                    "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};

            Cursor cursor = database.query("PI_ChecklistExecutionImages", imagesColumns ,
                    "LocalId = ?" +
                            " AND IsSync = 0" +
                            " AND IsDeleted = 0 ", new String[]{String.valueOf(mLocalID)}, null, null, null);

            while (cursor.moveToNext()) {

                executionImages = setExecImgValues(cursor);

                mExecutionImagesList.add(executionImages);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mExecutionImagesList;
    }

    /**
     * Returns entries with a non-empty, non-NULL VideoPath. The null in the string becomes the
     * text "null", giving "IS NOT null".
     */
    public List<ExecutionImages> getNewExecutionVideo(long inspectionScheduleID) {
        List<ExecutionImages> mExecutionImagesList = new ArrayList<>();
        ExecutionImages executionImages;
        try {
            String[] imagesColumns = new String[] {
                    "_id", "ScheduleID",
                    "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync",
                    "IsDeleted", "LocalId",
                    "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};

            // Only entries pending sync that have a video
            Cursor cursor = database.query("PI_ChecklistExecutionImages", imagesColumns ,
                    "ScheduleID = " + inspectionScheduleID +
                            " AND IsSync = 0" +
                            " AND IsDeleted = 0" +
                            " AND ( VideoPath <> ''" +
                            " AND VideoPath IS NOT " + null + " )",
                    null, null, null, null);

            while (cursor.moveToNext()) {
                executionImages = setExecImgValues(cursor);
                mExecutionImagesList.add(executionImages);
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return mExecutionImagesList;
    }

    /**
     * Returns null when no object has this id. If several rows match, the last one read wins.
     * ParentObjectTypeId and ObjectType each appear twice in columns, and getColumnIndex reads the
     * first copy, which holds the same value as the second.
     */
    public com.drameno.proinspector.Enterprise.Object.Object getObjectDetails(long objectId) {

        com.drameno.proinspector.Enterprise.Object.Object object = null;
        Cursor cursor = null;

        try {
            String[] columns = {"ObjectID", "ObjectName", "ObjectLatitude",
                    "Objectlongitude", "EntityId", "ObjectType",
                    "EntityName", "ParentObjectId", "ParentObjectTypeId",
                    "Label1","ParentObjectTypeId", "Label2",
                    "Label3", "Label4", "ObjectType"};

            cursor = database.query("PI_Object", columns, "ObjectID = " + objectId, null, null, null, null);

            while (cursor.moveToNext()) {
                object = new com.drameno.proinspector.Enterprise.Object.Object();
                object.setObjectId(cursor.getString(cursor.getColumnIndex("ObjectID")));
                object.setObjectName(cursor.getString(cursor.getColumnIndex("ObjectName")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("ObjectLatitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("Objectlongitude")));
                object.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                object.setObjectType(cursor.getInt(cursor.getColumnIndex("ObjectType")));
                object.setParentObjectId(cursor.getString(cursor.getColumnIndex("ParentObjectId")));
                object.setParentObjectTypeId(cursor.getString(cursor.getColumnIndex("ParentObjectTypeId")));
                object.setObjLabel1(cursor.getString(cursor.getColumnIndex("Label1")));
                object.setObjLabel2(cursor.getString(cursor.getColumnIndex("Label2")));
                object.setObjLabel3(cursor.getString(cursor.getColumnIndex("Label3")));
                object.setObjLabel4(cursor.getString(cursor.getColumnIndex("Label4")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return object;
    }

    /**
     * A productId of 0 drops the filter and returns every mapping.
     */
    public List<ObjectMapping> getObjectMapping(long productId) {

        ObjectMapping objectMapping;
        List<ObjectMapping> objectMappingList = new ArrayList<>();

        Cursor cursor = null;

        try {
            String[] columns = {"_id", "ProductID", "ObjectTypeIds"};

            if(productId == 0){
                cursor = database.query("PI_ObjectMappingTable", columns, null, null, null, null, null);
            }else{
                cursor = database.query("PI_ObjectMappingTable", columns, "ProductID = " +
                        productId, null, null, null, null);
            }

            while (cursor.moveToNext()) {
                objectMapping = new ObjectMapping();
                objectMapping.setProductId(cursor.getLong(cursor.getColumnIndex("ProductID")));
                objectMapping.setObjectTypeIds(cursor.getString(cursor.getColumnIndex("ObjectTypeIds")));
                objectMappingList.add(objectMapping);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectMappingList;
    }

    /**
     * Returns every PI_Object row, mapped without labels or parent fields.
     */
    public List<com.drameno.proinspector.Enterprise.Object.Object> getObjectWBS() {

        com.drameno.proinspector.Enterprise.Object.Object object;
        List<com.drameno.proinspector.Enterprise.Object.Object> objectList = new ArrayList<>();
        Cursor cursor = null;

        try {
            String[] columns = {"_id", "ObjectID", "ObjectName", "ObjectLatitude",
                    "Objectlongitude", "EntityId", "ObjectType"};

            cursor = database.query("PI_Object", columns, null, null, null, null, null);

            while (cursor.moveToNext()) {
                object = new com.drameno.proinspector.Enterprise.Object.Object();
                object.setObjectId(cursor.getString(cursor.getColumnIndex("ObjectID")));
                object.setObjectName(cursor.getString(cursor.getColumnIndex("ObjectName")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("ObjectLatitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("Objectlongitude")));
                object.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                object.setObjectType(cursor.getInt(cursor.getColumnIndex("ObjectType")));
                objectList.add(object);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectList;
    }
}
