package com.drameno.proinspector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import java.util.List;

/**
 * Reads and writes inspection, checklist, attribute, image and comment tables through the shared
 * SQLiteDatabase. Most methods report errors with a Toast and a 0 or false result instead of
 * throwing.
 */
public class InspectionSQLAdapter {


    /**
     * Both fields must be set before any method runs. context is used only for the error Toasts,
     * and Toast.makeText needs a thread with a Looper.
     */
    public Context context;
    public SQLiteDatabase database;

    /**
     * Tells whether any inspection row is stored for this project.
     */
    public boolean isTaskInDB(long projectId) {


        Inspection inspection = null;

        try {
            String[] inspectionColumns = {"ScheduleID", "ExecutionId", "ProductID", "ChecklistID", "ScheduleCode", "ProjectObjectId",
                    "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3", "Insp_Label4", "Latitude", "Longitude",
                    "Insp_Score", "ActivityId", "Insp_Label5", "Insp_Label6", "Insp_Label7", "Insp_Label8", "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution",
                    "ProjectId", "BpmDefId", "IsMyTask", "IsForceDownload", "IsShowActivityComments", "IsSiteWalk", "Label1SI", "IsSubInsp", "CheckListName", "AssertNumber", "ObjectAddress","StatusDescriptionSI","GroupCodeSI","GroupDescriptionSI","StatusIdSI"
                    ,"isShowAlternateText","SelectedWBSParentString","SelectedWBSString","ImageUrl","ImageBitmap","ShowTimeSummary","ShowInspectionSummary","ShowRecomendation","isAllowShareReport"
                    ,"ShowResult","ShowInspectionDetails", "IsCloneInspection", "IsReInspection"};
            // projectId is a long, so the clause is always a plain number comparison, e.g.
            // "ProjectId = 42".
            String whereClause = "ProjectId = " + projectId;
            Cursor cursor = database.query("PI_InspectionDetails", inspectionColumns, whereClause, null, null, null, null);

            while (cursor.moveToNext()) {
                inspection = new Inspection();

                inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
                inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
                inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
                inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
                inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
                inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
                inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
                // Flags are stored as 1 or 0, so any other value reads as false.
                inspection.setOffline(cursor.getInt(cursor.getColumnIndex("IsOffline")) == 1);
                inspection.setOfflineModified(cursor.getInt(cursor.getColumnIndex("IsOfflineModified")) == 1);
                inspection.setForceDownload(cursor.getInt(cursor.getColumnIndex("IsForceDownload")) == 1);
                inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
                inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
                inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
                inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
                inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
                inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
                inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
                inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
                inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
                inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));
                inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
                inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
                inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
                inspection.setParallelExecution(cursor.getInt(cursor.getColumnIndex("ParallelExecution")) == 1);
                inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
                inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
                inspection.setMyTask(cursor.getInt(cursor.getColumnIndex("IsMyTask")) == 1);
                inspection.setSiteWalk(cursor.getInt(cursor.getColumnIndex("IsSiteWalk")) == 1);
                inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
                inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
                inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));
                inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));
                inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
                inspection.setShowAlternateText(cursor.getInt(cursor.getColumnIndex("isShowAlternateText")) == 1);

                inspection.setSubInsp(cursor.getInt(cursor.getColumnIndex("IsSubInsp")) == 1);
                inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
                inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
                inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
                inspection.setIsShowInspectionSummary(cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary")) == 1);
                inspection.setIsShowRecomendation(cursor.getInt(cursor.getColumnIndex("ShowRecomendation")) == 1);
                inspection.setIsShowTimeSummary(cursor.getInt(cursor.getColumnIndex("ShowTimeSummary")) == 1);
                inspection.setShowResult(cursor.getInt(cursor.getColumnIndex("ShowResult")) == 1);
                inspection.setIsAllowShareReport(cursor.getInt(cursor.getColumnIndex("isAllowShareReport")) == 1);

                inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
                inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
                inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
                inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
                inspection.setCloneInspection(cursor.getInt(cursor.getColumnIndex("IsCloneInspection")) == 1);
                inspection.setReInspection(cursor.getInt(cursor.getColumnIndex("IsReInspection")) == 1);
                inspection.setShowActivityComments(cursor.getInt(cursor.getColumnIndex("IsShowActivityComments")) == 1);


            }

        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The answer depends only on whether at least one row was read. The Inspection built from
        // the columns is not returned. If a read throws on the first row, for example because
        // getColumnIndex gives -1 for a missing column, the result is false. If it throws on a
        // later row, the result is still true.
        if (inspection != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns 1 when every row was written and 0 after any exception.
     */
    public long saveAttributes(List<Attributes> attributesList, int attributeFamily) {

        //Delete all the values of this attribute family before saving it
        try {
            // Every row of this family is removed before the list is written again, and no
            // transaction surrounds the work. If an insert throws, the deleted rows stay deleted
            // and only the attributes written so far remain. A call with an empty list clears the
            // family.
            String whereClause = "AttributeFamily = " + attributeFamily;
            database.delete("ATTRIBUTES", whereClause, null);

            for (Attributes attributes : attributesList) {

                // A top-level attribute is stored with parent 0, and its children take the row id
                // it returned as their parent. Only one level of nesting is written; children of
                // children are not saved.
                long parentRowId = saveAttributesValues(attributes, 0l);


                if (attributes.getAttributesList().size() > 0) {
                    for (Attributes attributes1 : attributes.getAttributesList()) {
                        saveAttributesValues(attributes1, parentRowId);
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }

        return 1;
    }


    public long saveChecklistConfiguration(List<ChecklistConfiguration> configurationList) {
        // Holds the id from the last insert only, and stays 0 for an empty list. A failed insert
        // returns -1 without throwing, so the transaction can still commit.
        long rowId = 0;

        try {
            // All rows commit together. An exception skips setTransactionSuccessful, so
            // endTransaction rolls every insert back, and the Toast is the only sign of it.
            database.beginTransaction();
            for (ChecklistConfiguration checklistConfiguration : configurationList) {
                ContentValues contentValues = new ContentValues();
                Log.i("Checklist Config : ", checklistConfiguration.getDescription());
                contentValues.put("ChecklistID", checklistConfiguration.getChecklistId());
                contentValues.put("ChecklistConfigID", checklistConfiguration.getChecklistConfigId());
                contentValues.put("Type", checklistConfiguration.getType());
                contentValues.put("DefaultDescription", checklistConfiguration.getDefaultDesc());
                contentValues.put("Description", checklistConfiguration.getDescription());
                contentValues.put("ParentID", checklistConfiguration.getParentId());
                contentValues.put("MultipleAnswers", checklistConfiguration.isMultipleAnswers());
                contentValues.put("IsFreeText", checklistConfiguration.isFreeText());
                contentValues.put("IsMandatory", checklistConfiguration.isMandatory());
                contentValues.put("IsCritical", checklistConfiguration.isCritical());
                contentValues.put("IsForceAttachment", checklistConfiguration.isForceAttachment());
                contentValues.put("IsForceComments", checklistConfiguration.isForcedComments());
                contentValues.put("IsForceTask", checklistConfiguration.isForceTask());
                contentValues.put("IsTerminate", checklistConfiguration.isTerminate());
                contentValues.put("AlertText", checklistConfiguration.getAlertText());
                contentValues.put("AlertText_URL", checklistConfiguration.getAlertTextImage());
                contentValues.put("FreeTextType", checklistConfiguration.getFreeTextType());
                contentValues.put("FreeTextList", checklistConfiguration.getFreeTextList());
                contentValues.put("SortOrder", checklistConfiguration.getSortOrder());
                contentValues.put("UniqueCode", checklistConfiguration.getUniqueCode());
                contentValues.put("MoveTo", checklistConfiguration.getMoveTo());
                contentValues.put("ColorCode", checklistConfiguration.getColorType());
                contentValues.put("MinValue", checklistConfiguration.getMinValue());
                contentValues.put("MaxValue", checklistConfiguration.getMaxValue());
                contentValues.put("Interval", checklistConfiguration.getInterval());
                contentValues.put("ScaleValue", checklistConfiguration.getScaleValue());
                contentValues.put("PreAttachedImage", checklistConfiguration.getPreAttachedImage());
                contentValues.put("PreAttachedImageName", checklistConfiguration.getPreAttachedImageName());
                contentValues.put("TaskType", checklistConfiguration.getTaskType());
                contentValues.put("IsRepeatQuestion", checklistConfiguration.isRepeatQuestion());
                contentValues.put("AlternateText", checklistConfiguration.getAlternateTextDefault());
                contentValues.put("RepeatLevelTranslation", checklistConfiguration.getRepeatLevelTranslation());
                contentValues.put("isRepeatLevel", checklistConfiguration.isRepeatLevel());

                contentValues.put("IsExeCopyResponse", checklistConfiguration.isExeCopyResponse());


                contentValues.put("InternalTableId", checklistConfiguration.getInternalTableId());
                contentValues.put("IsHiddenQuestion", checklistConfiguration.isHiddenQuestion());
                contentValues.put("IsDynamicResponse", checklistConfiguration.isDynamicResponse());
                contentValues.put("FormulaHeaderId", checklistConfiguration.getFormulaHeaderId());
                contentValues.put("CompareValueFrom", checklistConfiguration.getCompareValueFrom());
                contentValues.put("CompareValueTo", checklistConfiguration.getCompareValueTo());
                contentValues.put("FormulaExpressions", checklistConfiguration.getExpression());
                contentValues.put("FormulaOutputType", checklistConfiguration.getFormulaOutPutType());
                contentValues.put("FormulaPositive", checklistConfiguration.getFormulaPositive());
                contentValues.put("FormulaNegative", checklistConfiguration.getFormulaNegative());
                contentValues.put("ID_DefaultAnswer", checklistConfiguration.getID_DefaultAnswer());
                contentValues.put("ScaleColourCode", checklistConfiguration.getScaleColorCode());

                contentValues.put("IsCopyRepeatResponse", checklistConfiguration.isCopyRepeatLastResponse());

                contentValues.put("AllowVideoAttachment", checklistConfiguration.isAllowVideoAttachment());

                rowId = database.insert("PI_ChecklistConfiguration", null, contentValues);
            }

            // Reached only when every put and insert returned without throwing.
            database.setTransactionSuccessful();


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    /**
     * Inserts one answer detail and returns its row id, or -1 if the insert failed.
     */
    public long saveChecklistExecutionDetails(ExecutionDetails executionDetails) {
        ContentValues contentValues = new ContentValues();
        Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
        contentValues.put("ScheduleID", executionDetails.getScheduleId());
        contentValues.put("ExecutionId", executionDetails.getExecutionId());
        contentValues.put("LocalId", executionDetails.getLocalDetailsId());
        contentValues.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
        contentValues.put("AnswerId", executionDetails.getAnswerId());
        contentValues.put("ParentID", executionDetails.getParentId());
        contentValues.put("Observation", executionDetails.getObservation());
        contentValues.put("IsDeleted", executionDetails.isDeleted());
        contentValues.put("HasImages", executionDetails.isHasImages());
        contentValues.put("IsChanged", executionDetails.isChanged());
        contentValues.put("HasBOM", executionDetails.isHasBOM());
        contentValues.put("AnswerDesc", executionDetails.getAnswerDescription());
        contentValues.put("IsDisagreeResponse", executionDetails.getIsDisagreeResponse());
        contentValues.put("TaskCount", executionDetails.getTaskCount());
        contentValues.put("ShowAttachment", executionDetails.isShowAttached());
        contentValues.put("ScaleValue", executionDetails.getScaleValue());
        contentValues.put("IsSlider", executionDetails.getIsSlider());
        contentValues.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
        contentValues.put("RepeatOrder", executionDetails.getRepeatOrder());
        contentValues.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
        contentValues.put("FreeText", executionDetails.getDbFreeText());
        contentValues.put("IsObservationChanged", executionDetails.isObservationChanged());
        contentValues.put("AlternateText", executionDetails.getAlternateText());

        contentValues.put("isAlternateTextChanged", executionDetails.isAlternateTextChanged());
        contentValues.put("Latitude", executionDetails.getLatitude());
        contentValues.put("Longitude", executionDetails.getLongitude());

        contentValues.put("RepeatLevelId", executionDetails.getRepeatLevelId());
        contentValues.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());

        contentValues.put("IsExeCopyResponse", executionDetails.isExeCopyResponse());

        contentValues.put("FormulaResultValue", executionDetails.getFormulaResultValue());
        contentValues.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());

        long rowId = database.insert("PI_ChecklistExecutionDetails", null, contentValues);

        // Update the Inspection Details table as a result of new answer detail has been added.
        updateOfflineModified(executionDetails.getScheduleId());


        return rowId;
    }

    /**
     * Inserts every detail in one transaction and returns the last row id, or 0 for an empty list.
     */
    public long saveChecklistExecutionDetailsList(List<ExecutionDetails> executionDetailsList) {
        long rowId = 0;

        // This variant has no catch: any exception rolls the whole batch back in endTransaction
        // and then reaches the caller. Unlike saveChecklistExecutionDetails, it never calls
        // updateOfflineModified, so the caller must flag the schedule if that is needed.
        database.beginTransaction();
        try {
            for (ExecutionDetails executionDetails : executionDetailsList) {
                ContentValues contentValues = new ContentValues();
                Log.i("ChecklistExec Details:", String.valueOf(executionDetails.getExecutionDetailsId()));
                contentValues.put("ScheduleID", executionDetails.getScheduleId());
                contentValues.put("LocalId", executionDetails.getLocalDetailsId());
                contentValues.put("ExecutionId", executionDetails.getExecutionId());
                contentValues.put("ExecutionDetailsID", executionDetails.getExecutionDetailsId());
                contentValues.put("AnswerId", executionDetails.getAnswerId());
                contentValues.put("ParentID", executionDetails.getParentId());
                contentValues.put("Observation", executionDetails.getObservation());
                contentValues.put("IsDeleted", executionDetails.isDeleted());
                contentValues.put("HasImages", executionDetails.isHasImages());
                contentValues.put("IsChanged", executionDetails.isChanged());
                contentValues.put("HasBOM", executionDetails.isHasBOM());
                contentValues.put("AnswerDesc", executionDetails.getAnswerDescription());
                contentValues.put("IsDisagreeResponse", executionDetails.getIsDisagreeResponse());
                contentValues.put("TaskCount", executionDetails.getTaskCount());
                contentValues.put("ShowAttachment", executionDetails.isShowAttached());
                contentValues.put("ScaleValue", executionDetails.getScaleValue());
                contentValues.put("IsSlider", executionDetails.getIsSlider());
                contentValues.put("IsRepeatQuestion", executionDetails.isRepeatQuestion());
                contentValues.put("RepeatOrder", executionDetails.getRepeatOrder());
                contentValues.put("RepeatQuestionId", executionDetails.getRepeatQuestionId());
                contentValues.put("FreeText", executionDetails.getDbFreeText());
                contentValues.put("AlternateText", executionDetails.getAlternateText());

                contentValues.put("isAlternateTextChanged", executionDetails.isAlternateTextChanged());

                contentValues.put("IsObservationChanged", executionDetails.isObservationChanged());
                contentValues.put("Latitude", executionDetails.getLatitude());
                contentValues.put("Longitude", executionDetails.getLongitude());

                contentValues.put("RepeatLevelId", executionDetails.getRepeatLevelId());
                contentValues.put("RepeatLevelOrder", executionDetails.getRepeatLevelOrder());

                contentValues.put("IsExeCopyResponse", executionDetails.isExeCopyResponse());

                contentValues.put("FormulaResultValue", executionDetails.getFormulaResultValue());
                contentValues.put("FormulaResultHeader", executionDetails.getFormulaResultHeader());

                rowId = database.insert("PI_ChecklistExecutionDetails", null, contentValues);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    /**
     * Decides between updating and inserting from the image's sync flag.
     */
    public long saveChecklistExecutionImages(ExecutionImages executionImages) {

        long rowId = 0;
        try {
            // A synced image updates its existing row and reports 1, not a row id. Otherwise the
            // inserted row id is returned, or -1 if the insert failed. Any exception gives 0.
            if (executionImages.isSync()) {
                updateExecutionImageDetails(executionImages);
                rowId = 1;
            } else {
                rowId = insertExecutionImages(executionImages);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }

        return rowId;
    }

    /**
     * Saves a batch of images one at a time, using the same sync rule as the single-image form.
     */
    public long saveChecklistExecutionImages(List<ExecutionImages> executionImages) {
        // The result reflects only the last image handled: 1 for an update, or a row id for an
        // insert. It stays 0 for an empty list or when every image is a response image. No
        // transaction is used, so an exception leaves earlier images written and stops the rest.
        long rowId = 0;
        try {
            for (ExecutionImages executionImage : executionImages) {
                //Do not insert response image
                if (!executionImage.isResponseImage()) {
                    if (executionImage.isSync()) {
                        updateExecutionImageDetails(executionImage);
                        rowId = 1;
                    } else {
                        rowId = insertExecutionImages(executionImage);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return rowId;
    }

    /**
     * Returns the new row id, -1 if the insert failed, or 0 after an exception.
     */
    public long saveComments(Comments comments) {
        long rowId = 0;
        try {
            ContentValues contentValues = null;

            // Both comment save methods build their values through commentsCommonCV, so they write
            // the same PI_Comments columns.
            contentValues = commentsCommonCV(contentValues, comments);

            rowId = database.insert("PI_Comments", null, contentValues);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return rowId;
    }

    /**
     * Inserts all comments in one transaction and returns the last row id, or 0 for an empty list.
     */
    public long saveCommentsList(List<Comments> commentsList) {
        long rowId = 0;

        // Same all-or-nothing rule as saveChecklistConfiguration. After a rollback, the returned
        // value may be the id of a row that was undone.
        database.beginTransaction();
        try {

            for (Comments comments : commentsList) {
                ContentValues contentValues = null;

                contentValues = commentsCommonCV(contentValues, comments);

                rowId = database.insert("PI_Comments", null, contentValues);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    /**
     * Stores a free-text answer by updating the detail that already exists for this answer, or
     * creating a new detail when none is found.
     */
    public void saveFreeTextResponse(long scheduleId, int answerId, int parentId, String responseText,
                                     String localId, int repeatOrder, String repeatQuestionId) {
        ExecutionDetails executionDetails = getChecklistExecutionDetailsByAnswerID(answerId, localId);

        // Only the free text is rewritten for an existing detail; scheduleId, parentId,
        // repeatOrder and repeatQuestionId are then ignored. The lookup matches on both answerId
        // and localId, but the update is keyed by localId alone.
        if (executionDetails != null) {
            //Update the free text of the existing execution detail with this local id, otherwise insert a new one
            updateFreeTextResponse(localId, responseText);

        } else {
            executionDetails = new ExecutionDetails();
            executionDetails.setScheduleId(scheduleId);
            executionDetails.setDbFreeText(responseText);
            executionDetails.setScaleValue(0);
            // A detail created here starts with ExecutionDetailsId 0, scale value 0, not deleted
            // and marked changed.
            executionDetails.setExecutionDetailsId(0);
            executionDetails.setAnswerId(answerId);
            executionDetails.setParentId(parentId);
            executionDetails.setDeleted(false);
            executionDetails.setChanged(true);
            executionDetails.setLocalDetailsId(localId);

            executionDetails.setRepeatOrder(repeatOrder);
            // A positive repeatOrder marks the answer as a repeated question. Zero or a negative
            // value marks it as not repeated.
            if (repeatOrder > 0) {
                executionDetails.setRepeatQuestion(true);
            } else {
                executionDetails.setRepeatQuestion(false);
            }
            executionDetails.setRepeatQuestionId(repeatQuestionId);
            // The answer description is copied from the checklist configuration so the stored
            // detail carries its own text.
            String answerDescription = getChecklistConfigurationDescription(answerId);
            executionDetails.setAnswerDescription(answerDescription);
            executionDetails.setIsSlider(0);
            // The insert also calls updateOfflineModified for this schedule.
            saveChecklistExecutionDetails(executionDetails);

        }


    }

}
