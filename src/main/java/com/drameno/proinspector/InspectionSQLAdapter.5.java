package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryImages;
import java.util.ArrayList;
import java.util.List;

/**
 * Database queries that read activities, signatures, execution images, transaction history
 * and attributes into lists or objects, and report failures with a toast.
 */
public class InspectionSQLAdapter {
    /**
     * Both fields must be assigned before any query. A null database makes each query throw
     * NullPointerException. The methods catching Exception turn it into a toast.
     * getAllTransactionHistory and getAllTransactionHistoryProjectId catch only SQLException, so
     * it propagates from them.
     */
    public Context context;
    public SQLiteDatabase database;

    public List<Activity> getActivities(int checklistId) {
        ArrayList<Activity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "ActivityId", "BpmDefId", "ActivityName", "ActivityType", "DurationType",
                    "DurationInterval", "ChecklistId", "PHASE_TYPE"};
            // checklistId is concatenated into the selection. As an int it can only contribute
            // digits and a minus sign.
            cursor = database.query("PI_ActivityDetails", columns, "ChecklistId = " + checklistId, null, null, null,
                    null);
            while (cursor.moveToNext()) {
                Activity activity = new Activity();
                // getColumnIndex returns -1 for a column name that is not in the projection, and
                // reading index -1 throws. A renamed column therefore ends the loop early and goes
                // to the catch.
                activity.setId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
                activity.setBpmDefId(cursor.getInt(cursor.getColumnIndex("BpmDefId")));
                activity.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
                activity.setActivityType(cursor.getString(cursor.getColumnIndex("ActivityType")));
                activity.setDurationInterval(cursor.getInt(cursor.getColumnIndex("DurationInterval")));
                activity.setDurationType(cursor.getString(cursor.getColumnIndex("DurationType")));
                activity.setPhaseType(cursor.getString(cursor.getColumnIndex("PHASE_TYPE")));
                list.add(activity);
            }
        } catch (Exception e) {
            // On any failure the message is shown as a short toast, and the rows added before it
            // are still returned. No matches and an early failure both give an empty list. The
            // toast is built from this thread, so the thread needs a Looper.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<AdditionalSignatureDetails> getAdditionalSignatureDetails(long inspectionId) {
        ArrayList<AdditionalSignatureDetails> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"ChecklistId", "InspectionId", "Id", "Description", "DisplayText", "Code",
                    "IsMandatory", "CreatedUserID", "CreationDate", "ModifiedUserId", "ModifiedDate",
                    "ImageBase64String"};
            cursor = database.query("PI_GetAdditionalSignature", columns, "InspectionId = " + inspectionId, null,
                    null, null, "Id");
            while (cursor.moveToNext()) {
                AdditionalSignatureDetails details = new AdditionalSignatureDetails();
                details.setServiceTypeId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
                details.setInspectionId(cursor.getString(cursor.getColumnIndex("InspectionId")));
                details.setID(cursor.getInt(cursor.getColumnIndex("Id")));
                details.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                details.setDisplayText(cursor.getString(cursor.getColumnIndex("DisplayText")));
                details.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                details.setCreateUserId(cursor.getString(cursor.getColumnIndex("CreatedUserID")));
                details.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                details.setModifiedDate(cursor.getString(cursor.getColumnIndex("ModifiedDate")));
                details.setModifiedUserId(cursor.getString(cursor.getColumnIndex("ModifiedUserId")));
                // Only a stored value of exactly 1 marks the signature mandatory; every other
                // value gives false.
                if (cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1) {
                    details.setMandatory(true);
                } else {
                    details.setMandatory(false);
                }
                details.setImageBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                list.add(details);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<ExecutionImages> getAllExecutionImages(String localId) {
        ArrayList<ExecutionImages> list = new ArrayList<>();
        try {
            String[] columns = {"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};
            Cursor cursor = database.query("PI_ChecklistExecutionImages", columns,
                    "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(localId)},
                    null, null, null);
            while (cursor.moveToNext()) {
                list.add(setExecImgValues(cursor));
            }
            return list;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Holds whatever rows were added before the failure, or none.
            return list;
        }
    }

    public List<ExecutionImages> getAllExecutionImages1(String localId) {
        ArrayList<ExecutionImages> list = new ArrayList<>();
        try {
            // ImageBase64String is left out of the column list, so these objects carry no encoded
            // image data, unlike the ones from getAllExecutionImages and getAttachedImages.
            String[] columns = {"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName", "IsSync",
                    "IsDeleted", "LocalId", "IsResponseImage", "Latitude", "Longitude", "VideoPath"};
            Cursor cursor = database.query("PI_ChecklistExecutionImages", columns,
                    "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(localId)},
                    null, null, null);
            while (cursor.moveToNext()) {
                ExecutionImages images = new ExecutionImages();
                images.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                images.setInspectionID(cursor.getLong(cursor.getColumnIndex("ScheduleID")));
                images.setID_ExecutionDetails(cursor.getLong(cursor.getColumnIndex("ID_PI_ChecklistExecutionDetails")));
                images.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                images.setSync(cursor.getInt(cursor.getColumnIndex("IsSync")) == 1);
                images.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
                images.setLocalDetailsId(cursor.getString(cursor.getColumnIndex("LocalId")));
                images.setResponseImage(cursor.getInt(cursor.getColumnIndex("IsResponseImage")) == 1);
                // Double.parseDouble throws NullPointerException on a NULL column and
                // NumberFormatException on non-numeric text. The catch below then returns only the
                // rows added before the bad one.
                images.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))));
                images.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
                images.setVideoPath(cursor.getString(cursor.getColumnIndex("VideoPath")));
                list.add(images);
            }
            return list;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // A bad coordinate on one row ends reading here, so the list may hold fewer rows than
            // matched.
            return list;
        }
    }

    public List<TransactionHistory> getAllTransactionHistory() {
        Cursor cursor = null;
        try {
            ArrayList<TransactionHistory> list = new ArrayList<>();
            String[] columns = {"_id", "ActionType", "CreatedUser", "CreatedUserId", "CreationDate", "AnswerId",
                    "QuestionId", "ExecutionId", "ExecutionDetailsID", "ProjectId", "QuestionDescription",
                    "AnswerDescription", "Observation", "ServiceTableId"};
            // There is no selection, so every history row is read. The row _id is not copied here;
            // only getAllTransactionHistoryForQuestionId sets it on the objects.
            cursor = database.query("PI_TransactionHistory", columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                TransactionHistory history = new TransactionHistory();
                history.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")));
                history.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                history.setCreatedUserID(cursor.getInt(cursor.getColumnIndex("CreatedUserId")));
                history.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                history.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                history.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                history.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                history.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                history.setProjectId(cursor.getInt(cursor.getColumnIndex("ProjectId")));
                history.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                history.setQuestionDescription(cursor.getString(cursor.getColumnIndex("QuestionDescription")));
                history.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDescription")));
                history.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                list.add(history);
            }
            return list;
        } catch (SQLException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Only SQLException is caught here, and it returns null rather than an empty list, so
            // callers must check for null. Any other exception thrown while reading propagates to
            // the caller, and the finally block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<TransactionHistory> getAllTransactionHistoryForQuestionId(int questionId) {
        ArrayList<TransactionHistory> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "ActionType", "CreatedUser", "CreatedUserId", "CreationDate", "AnswerId",
                    "QuestionId", "ExecutionId", "ExecutionDetailsID", "ProjectId", "QuestionDescription",
                    "AnswerDescription", "Observation", "ServiceTableId"};
            cursor = database.query("PI_TransactionHistory", columns, "QuestionId = " + questionId, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                TransactionHistory history = new TransactionHistory();
                history.setID(cursor.getInt(cursor.getColumnIndex("_id")));
                history.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")));
                history.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                history.setCreatedUserID(cursor.getInt(cursor.getColumnIndex("CreatedUserId")));
                history.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                history.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                history.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                history.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                history.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                history.setProjectId(cursor.getInt(cursor.getColumnIndex("ProjectId")));
                history.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                history.setQuestionDescription(cursor.getString(cursor.getColumnIndex("QuestionDescription")));
                history.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDescription")));
                history.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                list.add(history);
            }
        } catch (Exception e) {
            // Unlike getAllTransactionHistory, every exception is caught here. The caller gets the
            // rows read before the failure, possibly none, and never null.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Returns the last image row stored for the given service, or null when there is none. */
    public TransactionHistoryImages getAllTransactionHistoryImages(long serviceId) {
        Cursor cursor = null;
        try {
            ArrayList<TransactionHistoryImages> list = new ArrayList<>();
            String[] columns = {"_id", "AnswerId", "QuestionId", "ExecutionId", "ExecutionDetailsID",
                    "ImageBase64String", "FileType", "ServiceTableId", "ProjectId"};
            cursor = database.query("PI_TransactionHistoryImages", columns, "ServiceTableId = " + serviceId, null,
                    null, null, null);
            TransactionHistoryImages images = null;
            // Each row replaces the previous object, so the method returns the last row the cursor
            // yields. With no ORDER BY, that order is up to SQLite.
            while (cursor.moveToNext()) {
                images = new TransactionHistoryImages();
                images.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                images.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                images.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                images.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                images.setBase64String(cursor.getString(cursor.getColumnIndex("ImageBase64String")));
                images.setFileType(cursor.getString(cursor.getColumnIndex("FileType")));
                images.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                images.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
                list.add(images);
            }
            return images;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<TransactionHistory> getAllTransactionHistoryProjectId(long projectId) {
        Cursor cursor = null;
        try {
            ArrayList<TransactionHistory> list = new ArrayList<>();
            String[] columns = {"_id", "ActionType", "CreatedUser", "CreatedUserId", "CreationDate", "AnswerId",
                    "QuestionId", "ExecutionId", "ExecutionDetailsID", "ProjectId", "QuestionDescription",
                    "AnswerDescription", "Observation", "ServiceTableId"};
            cursor = database.query("PI_TransactionHistory", columns, "ProjectId = " + projectId, null, null, null,
                    null);
            while (cursor.moveToNext()) {
                TransactionHistory history = new TransactionHistory();
                history.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")));
                history.setCreatedUser(cursor.getString(cursor.getColumnIndex("CreatedUser")));
                history.setCreatedUserID(cursor.getInt(cursor.getColumnIndex("CreatedUserId")));
                history.setCreationDate(cursor.getString(cursor.getColumnIndex("CreationDate")));
                history.setAnswerId(cursor.getInt(cursor.getColumnIndex("AnswerId")));
                history.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
                history.setExecutionId(cursor.getInt(cursor.getColumnIndex("ExecutionId")));
                history.setExecutionDetailsId(cursor.getInt(cursor.getColumnIndex("ExecutionDetailsID")));
                history.setProjectId(cursor.getInt(cursor.getColumnIndex("ProjectId")));
                history.setObservation(cursor.getString(cursor.getColumnIndex("Observation")));
                history.setQuestionDescription(cursor.getString(cursor.getColumnIndex("QuestionDescription")));
                history.setAnswerDescription(cursor.getString(cursor.getColumnIndex("AnswerDescription")));
                history.setServiceId(cursor.getLong(cursor.getColumnIndex("ServiceTableId")));
                list.add(history);
            }
            return list;
        } catch (SQLException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // As in getAllTransactionHistory, a SQLException returns null and other exceptions
            // propagate. A query with no matching rows returns an empty list, not null.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Returns the last stored answer id that differs from the given one, or 0. */
    public int getAlreadyAnswered(long inspectionId, int checklistId, int answerId, int questionId) {
        long checklist = checklistId;
        int answered = 0;
        try {
            for (ExecutionDetails details : getChecklistExecutionDetails(inspectionId, checklist, questionId, 0)) {
                // Each differing answer overwrites the one before it, so the last differing row
                // wins. With answerId 5 and stored answers 3, 5, 7 the result is 7. With stored
                // answers 5, 5 or no rows at all the result stays 0.
                if (details.getAnswerId() != answerId) {
                    answered = details.getAnswerId();
                }
            }
            return answered;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return answered;
        }
    }

    public ExecutionImages getAttachedImages(String localId) {
        ExecutionImages images = null;
        try {
            String[] columns = {"_id", "ScheduleID", "ID_PI_ChecklistExecutionDetails", "ImageName",
                    "ImageBase64String", "IsSync", "IsDeleted", "LocalId", "IsResponseImage", "Latitude",
                    "Longitude", "VideoPath"};
            Cursor cursor = database.query("PI_ChecklistExecutionImages", columns,
                    "LocalId = ? AND IsResponseImage = 0 AND IsDeleted = 0", new String[]{String.valueOf(localId)},
                    null, null, null);
            // Each match replaces the previous one, so this returns the last matching row in
            // SQLite's unspecified order, or null when nothing matches.
            while (cursor.moveToNext()) {
                images = setExecImgValues(cursor);
            }
            return images;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // This is the last image read before the failure, or null if none was read.
            return images;
        }
    }

    public List<Attributes> getAttributesList(int attributeFamily, String attributeType, long parentId) {
        ArrayList<Attributes> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "AttributeFamily", "ControlName", "AttributeType", "ColumnType", "DataType",
                    "DisplayText", "Attribute_ID", "ParentID", "InternalTable_ID", "LookUp_ID", "IsMandatory",
                    "MaxLength", "AttrOrder"};
            // Rows come back by AttrOrder ascending. Equal AttrOrder values keep SQLite's
            // unspecified order.
            cursor = database.query("ATTRIBUTES", columns,
                    "AttributeFamily = " + attributeFamily + " AND AttributeType = ? AND ParentID = " + parentId,
                    new String[]{String.valueOf(attributeType)}, null, null, "AttrOrder ASC");
            while (cursor.moveToNext()) {
                Attributes attributes = new Attributes();
                attributes.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                attributes.setAttributeFamily(cursor.getInt(cursor.getColumnIndex("AttributeFamily")));
                attributes.setControlName(cursor.getString(cursor.getColumnIndex("ControlName")));
                attributes.setAttributeType(cursor.getString(cursor.getColumnIndex("AttributeType")));
                attributes.setColumnType(cursor.getString(cursor.getColumnIndex("ColumnType")));
                attributes.setDataType(cursor.getString(cursor.getColumnIndex("DataType")));
                attributes.setDisplayText(cursor.getString(cursor.getColumnIndex("DisplayText")));
                attributes.setAttributeId(cursor.getInt(cursor.getColumnIndex("Attribute_ID")));
                attributes.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
                attributes.setInternalTableId(cursor.getInt(cursor.getColumnIndex("InternalTable_ID")));
                attributes.setLookupId(cursor.getInt(cursor.getColumnIndex("LookUp_ID")));
                attributes.setMandatory(cursor.getInt(cursor.getColumnIndex("IsMandatory")) == 1);
                attributes.setMaxLength(cursor.getInt(cursor.getColumnIndex("MaxLength")));
                attributes.setAttrOrder(cursor.getInt(cursor.getColumnIndex("AttrOrder")));
                list.add(attributes);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
