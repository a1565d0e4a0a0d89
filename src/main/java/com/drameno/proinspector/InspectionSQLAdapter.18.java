package com.drameno.proinspector;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Formula.FormulaHeader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection, image and formula rows from the local SQLite database. No query passes an
 * exception to its caller: each shows the message as a short toast and returns the default or the
 * partial result. Toast.makeText needs a thread with a Looper, so an error reached off such a
 * thread can throw from the catch block itself.
 */
public class InspectionSQLAdapter {
    public Context context;
    public SQLiteDatabase database;

    public ExecutionImages getExecutionImage(long checkListID, String scheduleId) {
        ExecutionImages executionImage = null;
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "VideoPath", "LocalId", "IsResponseImage", "Latitude", "Longitude"};
            // The checkListID argument is matched against the ScheduleID column, and scheduleId
            // against LocalId. Only images flagged as response images are read.
            final String WHERE = "ScheduleID = " + checkListID + " AND LocalId = ? AND IsResponseImage = 1";
            // String.valueOf turns a null scheduleId into the text "null". That binds without
            // error and matches only rows whose LocalId holds that text. The same applies to the
            // other queries that bind through String.valueOf.
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(scheduleId)}, null, null, null);
            // Each matching row replaces the previous object, so the last row returned wins. With
            // no match the method returns null.
            while (cursor.moveToNext()) {
                executionImage = new ExecutionImages();
                executionImage.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                executionImage.setInspectionID(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                executionImage.setID_ExecutionDetails(cursor.getLong(cursor.getColumnIndex("ID_PI_ChecklistExecutionDetails")));
                executionImage.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                executionImage.setImageBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                // Only the stored value 1 reads as true; 0, NULL or any other number reads as
                // false.
                executionImage.setSync(cursor.getInt(cursor.getColumnIndex("IsSync")) == 1);
                executionImage.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                executionImage.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                executionImage.setResponseImage(cursor.getInt(cursor.getColumnIndex("IsResponseImage")) == 1);
                // A null or non-numeric Latitude or Longitude throws here. The catch then returns
                // the object built so far, with the fields after this line left unset.
                executionImage.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                executionImage.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                executionImage.setVideoPath(cursor.getString(cursor.getColumnIndex("VideoPath")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImage;
    }

    /**
     * Returns every stored image row with no filter: deleted, synced and non-response images are
     * all included. The list is empty when the table has no rows. On error it holds the rows read
     * before the failure.
     */
    public List<ExecutionImages> getExecutionImageAll() {
        List<ExecutionImages> executionImagesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, null, null, null, null, null);
            while (cursor.moveToNext()) {
                executionImagesList.add(setExecImgValues(cursor));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImagesList;
    }

    /**
     * Like getExecutionImage but without the ScheduleID condition. Deleted images still match. The
     * last matching row is returned, or null when none match.
     */
    public ExecutionImages getExecutionImages(String scheduleId) {
        ExecutionImages executionImage = null;
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            final String WHERE = "LocalId = ? AND IsResponseImage = 1";
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(scheduleId)}, null, null, null);
            while (cursor.moveToNext()) {
                executionImage = setExecImgValues(cursor);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImage;
    }

    /**
     * Unlike getExecutionImages, this excludes deleted images and keeps every match in cursor
     * order. It never returns null; the list is empty when nothing matches.
     */
    public List<ExecutionImages> getExecutionImagesList(String scheduleId) {
        List<ExecutionImages> executionImagesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            final String WHERE = "LocalId = ? AND IsResponseImage = 1 AND IsDeleted = 0";
            cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(scheduleId)}, null, null, null);
            while (cursor.moveToNext()) {
                executionImagesList.add(setExecImgValues(cursor));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return executionImagesList;
    }

    /**
     * Returns one Inspection per local schedule in the given local project. The list is empty when
     * nothing matches. On error it holds the inspections read before the failure.
     */
    public List<Inspection> getInspectionDetailListWithLocalProjectId(long projectId) {

        List<Inspection> listChecklist = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{
                    "ScheduleID",
                    "ExecutionId",
                    "ProductID",
                    "ChecklistID",
                    "ScheduleCode",
                    "EntityId",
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
                    "IsOfflineCreated",
                    "LocalScheduleID",
                    "LocalProjectId",
                    "Insp_Label5",
                    "Insp_Label6",
                    "Insp_Label7",
                    "Insp_Label8",
                    "ActivityProgress",
                    "ActivityStatus",
                    "ActivityStatusID",
                    "ParallelExecution",
                    "LocalScheduleID",
                    "LocalProjectId",
                    "ProjectId",
                    "BpmDefId",
                    "IsMyTask",
                    "IsForceDownload",
                    "EntityId",
                    "IsSiteWalk",
                    "Label1SI",
                    "ProjectObjectId",
                    "StatusDescriptionSI",
                    "GroupCodeSI",
                    "GroupDescriptionSI",
                    "StatusIdSI",
                    "isShowAlternateText",
                    "CheckListName",
                    "AssertNumber",
                    "ObjectAddress",
                    "IsSubInsp",
                    "SelectedWBSParentString",
                    "SelectedWBSString",
                    "ImageUrl",
                    "ImageBitmap",
                    "IsBulk",
                    "ParentWbsName",
                    "ShowTimeSummary",
                    "ShowInspectionSummary",
                    "ShowRecomendation",
                    "isAllowShareReport",
                    "ShowResult",
                    "ShowInspectionDetails",
                    "IsCloneInspection",
                    "IsReInspection",
                    "IsShowActivityComments"
            };

            // projectId is a long, so concatenating it yields plain digits with no quoting needed.
            final String WHERE = "LocalProjectId = " + projectId;
            // Grouping on LocalScheduleID returns one row per local schedule. Every other selected
            // column is not aggregated, so SQLite takes its value from an arbitrary row of that
            // group. Where several rows share a LocalScheduleID, the fields read below need not
            // come from the same stored row.
            final String GROUP_BY = "LocalScheduleID";
            cursor = database.query("PI_InspectionDetails", SELECT_COLUMNS, WHERE, null, GROUP_BY, null, null);
            while (cursor.moveToNext()) {
                Inspection checklist = new Inspection();
                checklist.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                checklist.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                checklist.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                checklist.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                checklist.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                checklist.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                checklist.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                checklist.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                checklist.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                checklist.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                checklist.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                checklist.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                checklist.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                checklist.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                checklist.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                checklist.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                checklist.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                checklist.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                checklist.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                checklist.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                checklist.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                checklist.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                checklist.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                checklist.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                checklist.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                checklist.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                checklist.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                checklist.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                checklist.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                checklist.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                checklist.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                // EntityId is read again here with the same value as above; the later call leaves
                // the field unchanged.
                checklist.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
                checklist.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
                checklist.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
                checklist.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
                checklist.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                checklist.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                checklist.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                checklist.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                checklist.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                checklist.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                checklist.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);
                checklist.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                checklist.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                checklist.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                checklist.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                checklist.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                checklist.setBulk(cursor.getInt(cursor.getColumnIndex("IsBulk")) == 1);
                checklist.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
                checklist.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                checklist.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                checklist.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                checklist.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                checklist.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);
                checklist.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                checklist.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                checklist.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                // This flag is passed as the raw int rather than compared to 1 like the other
                // Show* columns.
                checklist.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                checklist.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                checklist.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                checklist.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);
                listChecklist.add(checklist);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listChecklist;
    }

    /**
     * Returns the number of deleted-and-synced images stored under localId.
     */
    public long getExecutionImagesLocalAvailable(String localId) {
        try {
            // Counts only images that are both deleted and synced for this LocalId. The
            // parentheses do not change the meaning of the AND chain. On error the count is 0,
            // which reads the same as "none".
            final String WHERE = "LocalId = ? AND (IsDeleted = 1 AND IsSync = 1)";
            return DatabaseUtils.queryNumEntries(database, "PI_ChecklistExecutionImages", WHERE, new String[]{String.valueOf(localId)});
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }


    /**
     * Returns the Base64 text of one non-response image, or null when none matches.
     */
    public String getExecutionImagesString(String localId, long imageId) {
        String imgBase64String = null;

        try {
            final String SELECT_COLUMNS[] = new String[]{"_id", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "ImageBase64String"};
            // Unlike the other image queries, this one reads non-response images (IsResponseImage
            // = 0). It is also narrowed to a single _id, so it returns that image's Base64 text,
            // or null when the image is absent or deleted.
            final String WHERE = "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0 AND _id = " + imageId;
            Cursor cursor = database.query("PI_ChecklistExecutionImages", SELECT_COLUMNS, WHERE, new String[]{String.valueOf(localId)}, null, null, null);
            while (cursor.moveToNext()) {
                imgBase64String = cursor.getString(cursor.getColumnIndex("ImageBase64String"));
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return imgBase64String;
    }

    /**
     * Returns formula headers for one checklist whose formulaHeaderId equals fieldInputType. The
     * list is empty when none match or on error.
     */
    public List<FormulaHeader> getFormulaheaderList(int fieldInputType, long checklistId) {

        List<FormulaHeader> formulaHeaderList = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String SELECT_COLUMNS[] = new String[]{"_id",
                    "ChecklistId",
                    "formulaHeaderId",
                    "formulaConfigId",
                    "expressionValue",
                    "expressionTypes",
                    "FormulaValues"};

            // SQLite compares column names without regard to case, so "ChecklistID" here and
            // "ChecklistId" in the column list name the same column. The fieldInputType argument
            // is matched against formulaHeaderId.
            final String WHERE = "ChecklistID = " + checklistId + " AND formulaHeaderId = " + fieldInputType;
            cursor = database.query("PI_FormulaHeaderTable", SELECT_COLUMNS, WHERE, null, null, null, null);
            // The null check also stops the loop if the query yields no cursor.
            while (cursor != null && cursor.moveToNext()) {
                FormulaHeader formulaHeader = new FormulaHeader();
                // The ids are read with getInt, so stored values are taken as 32-bit ints.
                formulaHeader.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
                formulaHeader.setFormulaHeadertId(cursor.getInt(cursor.getColumnIndex("formulaHeaderId")));
                formulaHeader.setFormulaConfigId(cursor.getInt(cursor.getColumnIndex("formulaConfigId")));
                formulaHeader.setExpressionValue(cursor.getString(cursor.getColumnIndex("expressionValue")));
                formulaHeader.setExpressionType(cursor.getString(cursor.getColumnIndex("expressionTypes")));
                formulaHeader.setFormulaValue(cursor.getString(cursor.getColumnIndex("FormulaValues")));
                formulaHeaderList.add(formulaHeader);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return formulaHeaderList;
    }

    /**
     * Returns whether the configuration row with the given ChecklistConfigID is marked free text;
     * see the ordering note on the query below.
     */
    public boolean getFreeTextType(long checkListConfigId) {
        boolean isfreeText = false;
        Cursor cursor = null;
        try {
            final String SELECT_COLUMNS[] = new String[]{"ChecklistID",
                    "ChecklistConfigID",
                    "IsFreeText"};
            final String WHERE = "ChecklistConfigID = " + checkListConfigId;
            // With ascending SortOrder, the row with the highest SortOrder is read last. With no
            // matching configuration the result stays false.
            cursor = database.query("PI_ChecklistConfiguration", SELECT_COLUMNS, WHERE, null, null, null, "SortOrder ASC");
            // the last row decides the result
            while (cursor.moveToNext()) {
                // Any positive IsFreeText counts as true here, while the other readers treat only
                // exactly 1 as true.
                isfreeText = cursor.getInt(cursor.getColumnIndex("IsFreeText")) > 0;
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isfreeText;
    }
}
