// Part of the stand-in for the app's web service (not part of the app): the methods of the checklist
// execution and media jobs (checklist configuration download, execution details and their upload
// chain, images and videos, bill of materials, inspection equipment, previous inspections, tasks of
// an answer); committing and completing an inspection are CompletionMethods'. Answers have the shapes that ExecutionWebServices and
// InspectionWebServices parse. Stored lists: "checklistConfigurations" (rows in the service's "db..."
// names, keyed by "ChecklistId"), "checklistFormulas", "executions", "executionDetails",
// "executionMedia", "bomMaterials", "executionBOM", "userEquipments", "executionEquipments".
package com.drameno.backend;

import static com.drameno.backend.BackendServer.answer;
import static com.drameno.backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ExecutionMethods {
    private ExecutionMethods() {
    }

    /** Members of a configuration row that the app reads without a has() check, with their defaults. */
    private static final Object[][] CONFIG_DEFAULTS = {
            {"dbDefaultDesc", ""}, {"dbHideQuestion", false}, {"dbIsFreeText", false}, {"dbTerminate", false},
            {"dbIs_Critical", false}, {"dbMultipleAnswers", false}, {"dbIsMandatory", false}, {"dbIsForceTask", false},
            {"dbIsForceAttachment", false}, {"dbIsForceComments", false}, {"dbAllowToEditList", false},
            {"dbSortOrder", 0}, {"dbUniqueCode", 0}, {"dbParentId", 0}, {"dbMoveTo", 0}, {"dbFreeTextList", null},
            {"dbFreeTextType", ""}, {"dbAlternateText", null}, {"dbAlert", ""}, {"dbAlert_image_Url", ""},
            {"dbColorType", null}, {"dbMinValue", null}, {"dbMaxValue", null}, {"dbInterval", null},
            {"dbTaskType", null}, {"dbScaleValue", null}, {"dbRepeatLQ", false}, {"dbPre_AttachedImage_Url", null},
            {"dbPre_AttachedImage", null}, {"dbID_InternalTable", null}, {"dbID_PI_FormulaHeader", null},
            {"dbID_PI_ChecklistConfiguration_DefaultAnswer", null}, {"dbAllowVideoAttachment", false}};

    static void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("GetChecklistConfiguration", ExecutionMethods::getChecklistConfiguration);
        handlers.put("GetChecklistFormulaDetails", (call, store) -> paged("GetChecklistFormulaDetailsResult", "recordCount",
                store.where("checklistFormulas", "ChecklistId", call.param("checklistId")), call.longParam("startIndex"), call.longParam("pageSize")));
        handlers.put("GetExecutionDetailsByScheduleID", ExecutionMethods::getExecutionDetails);
        handlers.put("SaveExecutionList", ExecutionMethods::saveExecutionList);
        handlers.put("DeleteExecutionDetailsList", (call, store) -> {
            for (JsonElement e : list(call, "lstEXEDList")) {
                remove(store, "executionDetails", "ID", text(e.getAsJsonObject(), "ExecutionDetailsId"));
            }
            return answer("DeleteExecutionDetailsListResult", new JsonPrimitive(true));
        });
        handlers.put("UploadInspectionImages", (call, store) -> answer("UploadInspectionImagesResult",
                new JsonPrimitive(saveMedia(store, call.longParam("pChecklistExecutionDetails"), call.param("pImageName"), "I",
                        call.param("pObservationText"), call.param("imageBase64String")))));
        handlers.put("SaveExecutionVideos", (call, store) -> answer("SaveExecutionVideosResult",
                new JsonPrimitive(saveMedia(store, call.longParam("ExecutionDetailsId"), call.param("VideoName"), "V",
                        call.param("ObservationText"), call.param("VideoByte")))));
        handlers.put("GetImageData", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject media : store.where("executionMedia", "ExecutionDetailsId", call.param("m_intChecklistExeDetailsId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("dbImageName", text(media, "ImageName"));
                row.addProperty("dbType", text(media, "Type"));
                row.addProperty("dbImagePath", call.baseUrl + "Documents/" + text(media, "ImageName"));
                rows.add(row);
            }
            return answer("GetImageDataResult", rows);
        });
        handlers.put("RemoveMediaFile", (call, store) -> answer("RemoveMediaFileResult",
                new JsonPrimitive(String.valueOf(remove(store, "executionMedia", "ImageName", call.param("fileName")) > 0))));
        handlers.put("GetBPMActivitiesExecutionBOM", ExecutionMethods::getBomMaterials);
        handlers.put("GetChecklistExecutionDetailsBOM", ExecutionMethods::getExecutionBom);
        handlers.put("GetBPMActivityExecutionBOMCount", (call, store) -> {
            List<JsonObject> rows = store.where("executionBOM", "ID_PI_BPMActivitiesExecution", call.param("BPMExecutionId"));
            JsonObject count = new JsonObject();
            count.addProperty("ID", 0);
            count.addProperty("ID_PI_BPMActivitiesExecution", call.longParam("BPMExecutionId"));
            count.addProperty("Count", rows.size());
            count.addProperty("CreationDate", rows.isEmpty() ? "" : text(rows.get(rows.size() - 1), "CreationDate"));
            JsonArray result = new JsonArray();
            result.add(count);
            return answer("GetBPMActivityExecutionBOMCountResult", result);
        });
        handlers.put("InsertChecklistExecutionDetailsBOM", ExecutionMethods::insertExecutionBom);
        handlers.put("DeleteChecklistExecutionDetailsBOM", (call, store) -> answer("DeleteChecklistExecutionDetailsBOMResult",
                new JsonPrimitive(remove(store, "executionBOM", "ID", call.param("Id")) > 0)));
        handlers.put("GetTaskByListingByExecutionDetailsID", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject task : store.where("tasks", "hdn_ChecklistExecutionDetailsID", call.param("executionDetailsId"))) {
                JsonObject row = new JsonObject();
                row.add("hdn_TaskId", task.get("hdn_TaskID"));
                for (int i = 1; i <= 5; i++) {
                    row.addProperty("LTE_Label" + i, text(task, "LTE_TASK_Label" + i));
                }
                rows.add(row);
            }
            return answer("GetTaskByListingByExecutionDetailsIDResult", rows);
        });
        handlers.put("GetAllPreviousInspectionsReport", ExecutionMethods::getPreviousInspections);
        handlers.put("GetAllUserInspectionEquipmentList", ExecutionMethods::getEquipments);
        handlers.put("SaveExecutionInspectionEquipment", (call, store) -> {
            for (JsonElement e : list(call, "equipmenets")) {
                JsonObject used = new JsonObject();
                used.addProperty("ExecutionId", call.longParam("executionId"));
                used.add("EquipmentId", e.getAsJsonObject().get("EquipmentId"));
                used.add("IsSpare", e.getAsJsonObject().get("IsSpare"));
                store.list("executionEquipments").add(used);
            }
            return answer("SaveExecutionInspectionEquipmentResult", new JsonPrimitive(true));
        });
        handlers.put("DeleteExecutionInspectionEquipmentList", (call, store) -> {
            for (JsonElement e : list(call, "equipmenets")) {
                for (Iterator<JsonElement> it = store.list("executionEquipments").iterator(); it.hasNext(); ) {
                    JsonObject used = it.next().getAsJsonObject();
                    if (text(used, "ExecutionId").equals(call.param("executionId"))
                            && text(used, "EquipmentId").equals(text(e.getAsJsonObject(), "EquipmentId"))) {
                        it.remove();
                    }
                }
            }
            return answer("DeleteExecutionInspectionEquipmentListResult", new JsonPrimitive(true));
        });
        handlers.put("UpdateofflineInspectionStatus", (call, store) -> {
            JsonObject inspection = schedule(store, call.param("scheduleId"));
            if (inspection != null) {
                inspection.addProperty("IsDownloaded", call.param("isDownloaded"));
            }
            return answer("UpdateofflineInspectionStatusResult", new JsonPrimitive(inspection == null ? "" : "true"));
        });
    }

    /** The array member of the request body, or an empty array. */
    private static JsonArray list(BackendServer.Call call, String name) {
        JsonElement value = call.body == null ? null : call.body.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Removes the records whose field has the value; returns how many. */
    private static int remove(Store store, String list, String field, String value) {
        int removed = 0;
        for (Iterator<JsonElement> it = store.list(list).iterator(); it.hasNext(); ) {
            if (text(it.next().getAsJsonObject(), field).equals(value)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** The page (index from 0) of copies of the records under resultName, with the total under countName. */
    private static JsonObject paged(String resultName, String countName, List<JsonObject> records, long pageIndex, long pageSize) {
        JsonObject result = answer(resultName, Store.page(records, pageIndex, pageSize));
        result.addProperty(countName, records.size());
        return result;
    }

    /**
     * A page of a checklist's configuration rows (startIndex is the page index), each completed with
     * the defaults of the members the app reads; JSON null when the checklist has none.
     */
    private static JsonObject getChecklistConfiguration(BackendServer.Call call, Store store) {
        List<JsonObject> rows = store.where("checklistConfigurations", "ChecklistId", call.param("checklistId"));
        if (rows.isEmpty()) {
            JsonObject result = answer("GetChecklistConfigurationResult", JsonNull.INSTANCE);
            result.addProperty("recordCount", 0);
            return result;
        }
        JsonObject result = paged("GetChecklistConfigurationResult", "recordCount", rows, call.longParam("startIndex"), call.longParam("pageSize"));
        for (JsonElement e : result.getAsJsonArray("GetChecklistConfigurationResult")) {
            JsonObject row = e.getAsJsonObject();
            for (Object[] d : CONFIG_DEFAULTS) {
                if (!row.has((String) d[0])) {
                    row.add((String) d[0], d[1] == null ? JsonNull.INSTANCE
                            : d[1] instanceof Boolean ? new JsonPrimitive((Boolean) d[1]) : d[1] instanceof Number ? new JsonPrimitive((Number) d[1])
                            : new JsonPrimitive((String) d[1]));
                }
            }
        }
        return result;
    }

    /** The stored answers of a schedule in the service's "db..." names. */
    private static JsonObject getExecutionDetails(BackendServer.Call call, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonObject detail : store.where("executionDetails", "ScheduleId", call.param("p_AgendamentorID"))) {
            JsonObject config = store.find("checklistConfigurations", "dbID", text(detail, "AnswerId"));
            JsonObject row = new JsonObject();
            row.add("dbID", detail.get("ID"));
            row.add("dbID_PI_ChecklistConfiguration", detail.get("AnswerId"));
            row.add("dbParentId", detail.get("ParentId"));
            row.addProperty("HasImages", !store.where("executionMedia", "ExecutionDetailsId", text(detail, "ID")).isEmpty());
            row.addProperty("HasBOM", !store.where("executionBOM", "ID_PI_CheckListExecutionDetails", text(detail, "ID")).isEmpty());
            row.addProperty("dbTaskCount", store.where("tasks", "hdn_ChecklistExecutionDetailsID", text(detail, "ID")).size());
            row.add("dbID_PI_ChecklistExecution", detail.get("ExecutionId"));
            row.addProperty("dbDescription_PIChecklistConfiguration", config == null ? "" : text(config, "dbDescription"));
            row.add("dbObservations", detail.get("Observations"));
            row.add("dbFreeText", detail.get("FreeText"));
            row.add("IsDisagree", detail.get("IsDisagree"));
            row.add("dbScale", detail.get("Scale"));
            row.add("dbRepeatOrder", detail.get("RepeatOrder"));
            row.add("dbRepeatLevelOrder", detail.get("RepeatLevelOrder"));
            row.add("dbRepeatLevelId", detail.get("RepeatLevelId"));
            row.add("dbRepeatQuestionId", detail.get("RepeatQuestionId"));
            row.add("ResponseImageURL", JsonNull.INSTANCE);
            rows.add(row);
        }
        return answer("GetExecutionDetailsByScheduleIDResult", rows);
    }

    /** A schedule of the inspection list ("inspections"), else of the my-inspections list. */
    static JsonObject schedule(Store store, String scheduleId) {
        JsonObject inspection = store.find("inspections", "hdn_ScheduleID", scheduleId);
        return inspection != null ? inspection : store.find("myInspections", "hdn_ScheduleID", scheduleId);
    }

    /**
     * Whether a mandatory question ("dbIsMandatory") of the checklist has no answer stored for the
     * schedule; an answer names its question as ParentId.
     */
    static boolean mandatoryUnanswered(Store store, String scheduleId, String checklistId) {
        List<JsonObject> answers = store.where("executionDetails", "ScheduleId", scheduleId);
        for (JsonObject question : store.where("checklistConfigurations", "ChecklistId", checklistId)) {
            if (question.has("dbIsMandatory") && question.get("dbIsMandatory").getAsBoolean()
                    && answers.stream().noneMatch(answer -> text(answer, "ParentId").equals(text(question, "dbID")))) {
                return true;
            }
        }
        return false;
    }

    /** The execution of a schedule, created (with the inspection's code, product and checklist) when new. */
    private static JsonObject execution(Store store, long scheduleId, String userId) {
        JsonObject execution = store.find("executions", "ScheduleId", String.valueOf(scheduleId));
        if (execution == null) {
            JsonObject inspection = schedule(store, String.valueOf(scheduleId));
            execution = new JsonObject();
            execution.addProperty("ID", store.nextId("executions", "ID"));
            execution.addProperty("ScheduleId", scheduleId);
            execution.addProperty("UserId", userId);
            execution.addProperty("InspectionCode", inspection == null ? "" : text(inspection, "hdn_ScheduleCode"));
            execution.addProperty("ProductId", inspection == null ? "" : text(inspection, "hdn_ProductID"));
            execution.addProperty("ChecklistId", inspection == null ? "" : text(inspection, "hdn_ChecklistID"));
            execution.addProperty("StartDate", Store.date(System.currentTimeMillis()));
            execution.addProperty("EndDate", "");
            store.list("executions").add(execution);
        }
        return execution;
    }

    /**
     * Stores the answers sent ("lstEXEDList"): a known ExecutionDetailsId updates its row, otherwise
     * a row is made in the schedule's execution. Answers each row's ids with its LocalDBId and orders.
     */
    private static JsonObject saveExecutionList(BackendServer.Call call, Store store) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list(call, "lstEXEDList")) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject execution = execution(store, sent.get("ScheduleId").getAsLong(), call.param("userID"));
            JsonObject detail = store.find("executionDetails", "ID", text(sent, "ExecutionDetailsId"));
            if (detail == null) {
                detail = new JsonObject();
                detail.addProperty("ID", store.nextId("executionDetails", "ID"));
                store.list("executionDetails").add(detail);
            }
            for (String field : new String[]{"ScheduleId", "ParentId", "AnswerId", "Observations", "IsDisagree", "Scale", "RepeatOrder",
                    "RepeatLevelOrder", "RepeatQuestionId", "RepeatLevelId", "FreeText", "AlternateText"}) {
                detail.add(field, sent.has(field) ? sent.get(field).deepCopy() : JsonNull.INSTANCE);
            }
            detail.add("ExecutionId", execution.get("ID"));
            JsonObject row = new JsonObject();
            row.add("LocalDBId", sent.get("LocalDBId"));
            row.add("RepeatOrder", sent.has("RepeatOrder") ? sent.get("RepeatOrder") : new JsonPrimitive(0));
            row.add("RepeatLevelOrder", sent.has("RepeatLevelOrder") ? sent.get("RepeatLevelOrder") : new JsonPrimitive(0));
            row.add("ExecutionDetailsId", detail.get("ID"));
            row.add("ExecutionId", execution.get("ID"));
            row.add("ScheduleId", sent.get("ScheduleId"));
            result.add(row);
        }
        return answer("SaveExecutionListResult", result);
    }

    /** Keeps an image or video of an answer (replacing one of the same name); returns the name. */
    private static String saveMedia(Store store, long executionDetailsId, String name, String type, String observation, String content) {
        remove(store, "executionMedia", "ImageName", name);
        JsonObject media = new JsonObject();
        media.addProperty("ExecutionDetailsId", executionDetailsId);
        media.addProperty("ImageName", name);
        media.addProperty("Type", type);
        media.addProperty("Observation", observation);
        media.addProperty("Size", content.length());
        store.list("executionMedia").add(media);
        return name;
    }

    /** The bill-of-materials master items of an activity execution (items of activity 0 belong to all). */
    private static List<JsonObject> bomMaterials(Store store, String activityExecutionId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("bomMaterials")) {
            String id = text(e.getAsJsonObject(), "ID_PI_BPMActivitiesExecution");
            if (id.equals("0") || id.equals(activityExecutionId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** A page of the activity's master items; the shared ones are answered as the activity's own. */
    private static JsonObject getBomMaterials(BackendServer.Call call, Store store) {
        JsonObject result = paged("GetBPMActivitiesExecutionBOMResult", "RecordCount", bomMaterials(store, call.param("BPMExecutionId")),
                call.longParam("PageIndex"), call.longParam("PageSize"));
        for (JsonElement e : result.getAsJsonArray("GetBPMActivitiesExecutionBOMResult")) {
            e.getAsJsonObject().addProperty("ID_PI_BPMActivitiesExecution", call.longParam("BPMExecutionId"));
        }
        return result;
    }

    /** The materials booked on the answers of a schedule ("ScheduleId"). */
    private static JsonObject getExecutionBom(BackendServer.Call call, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("executionBOM")) {
            JsonObject detail = store.find("executionDetails", "ID", text(e.getAsJsonObject(), "ID_PI_CheckListExecutionDetails"));
            if (detail != null && text(detail, "ScheduleId").equals(call.param("ScheduleId"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return paged("GetChecklistExecutionDetailsBOMResult", "RecordCount", found, call.longParam("PageIndex"), call.longParam("PageSize"));
    }

    /**
     * Books the sent materials on their answers; a new material ("IsNew") also joins the master
     * list. Answers true and the activity's master list.
     */
    private static JsonObject insertExecutionBom(BackendServer.Call call, Store store) {
        String activityExecutionId = "0";
        for (JsonElement e : list(call, "ChecklistExecutionDetailsBOM")) {
            JsonObject sent = e.getAsJsonObject();
            activityExecutionId = text(sent, "ID_PI_BPMActivitiesExecution");
            JsonObject booked = new JsonObject();
            booked.addProperty("ID", store.nextId("executionBOM", "ID"));
            for (String field : new String[]{"ID_PI_CheckListExecutionDetails", "ID_PI_BPMActivitiesExecution", "ID_PI_BPMActivitiesExecutionBOM",
                    "UNSPSCCode", "ShortDescription", "ComponentDescription", "Section", "Length", "Usage", "Price", "BookingQty"}) {
                booked.add(field, sent.has(field) ? sent.get(field).deepCopy() : JsonNull.INSTANCE);
            }
            booked.addProperty("CreationDate", Store.date(System.currentTimeMillis()));
            store.list("executionBOM").add(booked);
            if (sent.has("IsNew") && sent.get("IsNew").getAsBoolean()) {
                JsonObject material = new JsonObject();
                material.addProperty("ID", store.nextId("bomMaterials", "ID"));
                for (String field : new String[]{"ID_PI_BPMActivitiesExecution", "UNSPSCCode", "ShortDescription", "ComponentDescription",
                        "Section", "Length", "Usage", "Price"}) {
                    material.add(field, booked.get(field).deepCopy());
                }
                material.addProperty("IsImportData", false);
                material.add("CreationDate", booked.get("CreationDate"));
                store.list("bomMaterials").add(material);
            }
        }
        JsonObject result = answer("InsertChecklistExecutionDetailsBOMResult", new JsonPrimitive(true));
        JsonArray materials = new JsonArray();
        for (JsonObject material : bomMaterials(store, activityExecutionId)) {
            materials.add(material.deepCopy());
        }
        result.addProperty("ActivityDetailsBOM", materials.toString());
        return result;
    }

    /**
     * Closed schedules ("CL") of the product other than this one, of its checklist unless all are
     * asked for and of this user unless all inspectors are asked for.
     */
    private static JsonObject getPreviousInspections(BackendServer.Call call, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject inspection : store.where("inspections", "hdn_ProductID", call.param("productId"))) {
            if (!text(inspection, "hdn_StatusID").equals("CL") || text(inspection, "hdn_ScheduleID").equals(call.param("scheduleId"))
                    || !call.param("isAllChecklist").equalsIgnoreCase("true") && !text(inspection, "hdn_ChecklistID").equals(call.param("checklistId"))
                    || !call.param("isAllInspector").equalsIgnoreCase("true") && !text(inspection, "hdn_Technicoid").equals(call.param("userId"))) {
                continue;
            }
            JsonObject user = store.find("users", "UserID", text(inspection, "hdn_Technicoid"));
            JsonObject row = new JsonObject();
            row.addProperty("InspectionCode", text(inspection, "hdn_ScheduleCode"));
            row.addProperty("InspectionDate", text(inspection, inspection.has("EndDate") ? "EndDate" : "hdn_ScheduleDate"));
            row.addProperty("Checklist", text(inspection, "hdn_CheckListName"));
            row.addProperty("EmployeeName", user == null ? "" : text(user, "EmployeeName"));
            row.addProperty("ReportUrl", call.baseUrl + "Documents/" + text(inspection, "hdn_ScheduleCode") + ".pdf");
            found.add(row);
        }
        return paged("GetAllPreviousInspectionsReportResult", "recordCount", found, call.longParam("pageIndex"), call.longParam("pageSize"));
    }

    /** The user's equipment (spare ones only when asked), each marked whether the execution uses it. */
    private static JsonObject getEquipments(BackendServer.Call call, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonObject equipment : store.where("userEquipments", "UserId", call.param("userId"))) {
            if (equipment.get("IsSpare").getAsBoolean() && !call.param("includeSpareEquipment").equalsIgnoreCase("true")) {
                continue;
            }
            boolean used = false;
            for (JsonObject e : store.where("executionEquipments", "ExecutionId", call.param("executionId"))) {
                used |= text(e, "EquipmentId").equals(text(equipment, "ID"));
            }
            JsonObject row = equipment.deepCopy();
            row.addProperty("IsUsed", used);
            rows.add(row);
        }
        return answer("GetAllUserInspectionEquipmentListResult", rows);
    }
}
