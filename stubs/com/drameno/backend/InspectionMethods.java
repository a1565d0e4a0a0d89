// Part of the stand-in for the app's web service (not part of the app): the methods of the
// inspection list, dashboard, create and edit jobs (GetInspections, GetDashboardDetails,
// SaveInspections, GetAdvanceScheduleData, CreateAdvanceSchedule, SaveCancelProject,
// UpdateHoldCloneInspection), with the objects and workflow phases offered on creating one
// (GetParentObject, GetActivities), a workflow activity's user (SaveUserActivity) and the
// activities' comment history (GetWorkflowActivityComments), and one schedule's details
// (GetInspectionDetailsById), and a user's workflow activities (GetAllInspectionActivityList).
// The schedules live in the store's "inspections" list, with the
// member names of the GetInspections rows ("hdn_..."); rows are answered with the defaults below
// for the members a record does not set. Statuses and their tile colours come from
// "inspectionStatuses"; a new schedule's checklist must be one of "userChecklists". The cancel
// dialog (GetCancelInspectionDetails) offers "cancelCategories" and their "cancelReasons".
package com.drameno.backend;

import static com.drameno.backend.BackendServer.answer;
import static com.drameno.backend.BackendServer.message;
import static com.drameno.backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

final class InspectionMethods {
    private InspectionMethods() {
    }

    /** Members every GetInspections row carries, with the value used when a record has none. */
    private static final JsonObject ROW_DEFAULTS = JsonParser.parseString("{"
            + "\"hdn_BPMDefId\":0,\"hdn_ActivityProgress\":\"\",\"hdn_ActivityStatus\":\"\",\"hdn_ProjectObjectId\":0,"
            + "\"hdn_ProjectServiceId\":0,\"hdn_ExecutionID\":\"0\",\"hdn_Address\":\"\",\"hdn_AllowCancelInspection\":1,"
            + "\"hdn_AllowShareReport\":0,\"hdn_AssetNumber\":\"\",\"hdn_CheckListName\":\"\",\"hdn_ChecklistID\":\"0\","
            + "\"hdn_Color\":\"\",\"hdn_color\":\"\",\"hdn_CopyInspectionData\":false,\"hdn_CreatedUserId\":0,"
            + "\"hdn_EnableInvoice\":false,\"hdn_EntityId\":\"0\",\"hdn_EntityName\":\"\",\"hdn_InspectionEquipmentsRequired\":\"0\","
            + "\"hdn_IsCloneInspection\":0,\"hdn_IsDefaultWBSSelection\":0,\"hdn_IsEnableInspNC\":0,\"hdn_IsReInspection\":0,"
            + "\"hdn_Lattitude\":\"\",\"hdn_Longitude\":\"\",\"hdn_ObjectID\":\"0\",\"hdn_ParentWBS\":\"\",\"hdn_ParentWBSName\":\"\","
            + "\"hdn_ProductID\":0,\"hdn_ReScheduleBufferDays\":0,\"hdn_ScheduleCode\":\"\",\"hdn_ScheduleDate\":\"null\","
            + "\"hdn_ScheduleStartTime\":\"null\",\"hdn_ScheduleType\":\"D\",\"hdn_Score\":\"\",\"hdn_SendforScheduleAcceptance\":0,"
            + "\"hdn_ShowActivityComments\":0,\"hdn_ShowInspectionDetails\":0,\"hdn_ShowInspectionSummary\":false,"
            + "\"hdn_ShowQuestionAlternateText\":0,\"hdn_ShowRecomendation\":false,\"hdn_ShowResult\":true,"
            + "\"hdn_ShowTimeSummary\":false,\"hdn_StartDate\":\"null\",\"hdn_StatusID\":\"NEW\",\"hdn_Technicoid\":0,"
            + "\"hdn_Telephone\":\"\",\"hdn_WBSName\":\"\",\"LTE_INSP_Label5\":\"\",\"LTE_INSP_Label6\":\"\"}").getAsJsonObject();

    /** Statuses hidden from the list unless closed inspections are asked for. */
    private static final List<String> CLOSED = Arrays.asList("CL", "CAN");

    static void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("GetInspections", InspectionMethods::getInspections);
        handlers.put("GetDashboardDetails", InspectionMethods::getDashboardDetails);
        handlers.put("SaveInspections", InspectionMethods::saveInspections);
        handlers.put("GetAdvanceScheduleData", InspectionMethods::getAdvanceScheduleData);
        handlers.put("CreateAdvanceSchedule", InspectionMethods::createAdvanceSchedule);
        handlers.put("GetCancelInspectionDetails", InspectionMethods::getCancelInspectionDetails);
        handlers.put("SaveCancelProject", InspectionMethods::saveCancelProject);
        handlers.put("UpdateHoldCloneInspection", InspectionMethods::updateHoldCloneInspection);
        handlers.put("GetParentObject", InspectionMethods::getParentObject);
        handlers.put("GetInspectionDetailsById", InspectionMethods::getInspectionDetailsById);
        handlers.put("GetAllInspectionActivityList", InspectionMethods::getAllInspectionActivityList);
        // The comment history of a project's workflow activities ("activityComments", by ProjectId);
        // the result and its list are sent as JSON text.
        handlers.put("GetWorkflowActivityComments", (call, store) -> {
            JsonArray rows = new JsonArray();
            store.where("activityComments", "ProjectId", call.param("projectID")).forEach(rows::add);
            JsonObject result = new JsonObject();
            result.addProperty("lstComments", rows.toString());
            return answer("GetWorkflowActivityCommentsResult", new com.google.gson.JsonPrimitive(result.toString()));
        });
        // The workflow phases of a checklist ("activityPhases", by ChecklistId); an activity id
        // keeps only that activity and its phase.
        handlers.put("GetActivities", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject phase : store.where("activityPhases", "ChecklistId", call.param("checklistID"))) {
                JsonArray activities = new JsonArray();
                for (JsonElement activity : phase.getAsJsonArray("ActivityDetails")) {
                    if (call.longParam("activityId") == 0 || text(activity.getAsJsonObject(), "ID").equals(call.param("activityId"))) {
                        activities.add(activity);
                    }
                }
                if (activities.size() > 0) {
                    JsonObject row = phase.deepCopy();
                    row.add("ActivityDetails", activities);
                    rows.add(row);
                }
            }
            JsonObject phases = new JsonObject();
            phases.add("Phaselist", rows);
            return answer("GetActivitiesResult", phases);
        });
        // A workflow activity's new user or users ("activityDetails": ID is the BPM execution id,
        // EmployeeId the users of a multi-user activity) and start date ("/Date(ms)/", UTC
        // midnight), kept as the activity rows carry them: user ids, names, date as dd/MM/yyyy.
        handlers.put("SaveUserActivity", (call, store) -> {
            JsonObject details = call.body.getAsJsonObject("activityDetails");
            JsonObject row = store.find("workflowExecutions", "hdn_BPMExecutionID", text(details, "ID"));
            if (row != null) {
                String users = details.has("EmployeeId") ? text(details, "EmployeeId") : text(details, "EmployeeId_CH_tblEmployeeBasics");
                List<String> names = new ArrayList<>();
                for (String user : users.split(",")) {
                    JsonObject found = store.find("users", "UserID", user);
                    names.add(found == null ? user : text(found, "EmployeeName"));
                }
                row.addProperty("hdn_AllocatedTo", Long.parseLong(text(details, "EmployeeId_CH_tblEmployeeBasics")));
                row.addProperty("hdn_EmployeeId", users);
                row.addProperty("LTE_INSPDETAILS_Label2", names.get(0));
                row.addProperty("LTE_INSPDETAILS_Label4", names.size() > 1 ? String.join(", ", names) : "");
                SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
                day.setTimeZone(TimeZone.getTimeZone("UTC"));
                row.addProperty("hdn_StartDate", day.format(new Date(Long.parseLong(text(details, "StartDate").replaceAll("[^0-9]", "")))));
            }
            return new JsonObject();
        });
    }

    /** The inspection filter object of a list or dashboard request ("inspectionFilters"). */
    private static JsonObject filters(BackendServer.Call call) {
        return call.body != null && call.body.has("inspectionFilters") && call.body.get("inspectionFilters").isJsonObject()
                ? call.body.getAsJsonObject("inspectionFilters") : new JsonObject();
    }

    /**
     * The schedules the request may see: the enterprise's, for the entity and product asked for,
     * the user's own (or everyone's with the group list, only unassigned ones with the unscheduled
     * list), matching the search text, lying at or under the object last on the "objectIds"
     * path ("5001 > 5009") and dated within StartDate and EndDate (dd/MM/yyyy, both days
     * included; a schedule without a date is kept). Statuses are not looked at here.
     */
    private static List<JsonObject> visible(BackendServer.Call call, Store store) {
        JsonObject filters = filters(call);
        long entityId = call.longParam("entityID");
        String productId = text(filters, "productID");
        String search = text(filters, "commonFilter").trim().toLowerCase(Locale.ROOT);
        String user = call.param("userID");
        boolean group = call.longParam("isGroupUsersScheduledList") == 1;
        boolean unscheduled = call.longParam("isUnScheduledProjectList") == 1;
        String[] path = text(filters, "objectIds").split(">");
        String object = path[path.length - 1].trim();
        Predicate<JsonObject> dated = dated(filters);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.where("inspections", "ClientId", call.param("clientId"))) {
            if (entityId > 0 && !text(record, "hdn_EntityId").equals(String.valueOf(entityId))) {
                continue;
            }
            if (!productId.isEmpty() && !text(record, "hdn_ProductID").equals(productId)) {
                continue;
            }
            String technician = text(record, "hdn_Technicoid");
            if (unscheduled ? !(technician.isEmpty() || technician.equals("0")) : !group && !technician.equals(user)) {
                continue;
            }
            if (!search.isEmpty() && !(text(record, "hdn_ScheduleCode") + " " + text(record, "hdn_EntityName") + " "
                    + text(record, "hdn_CheckListName") + " " + text(record, "hdn_WBSName")).toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            if (!object.isEmpty() && !under(store, text(record, "hdn_ObjectID"), object)) {
                continue;
            }
            if (!dated.test(record)) {
                continue;
            }
            found.add(record);
        }
        return found;
    }

    /** Which schedules lie within StartDate and EndDate (both days included); one without a date does. */
    private static Predicate<JsonObject> dated(JsonObject filters) {
        String from = CompletionMethods.isoDay(text(filters, "StartDate"));
        String to = CompletionMethods.isoDay(text(filters, "EndDate"));
        return schedule -> {
            String date = text(schedule, "hdn_ScheduleDate");
            String day = date.length() >= 10 ? date.substring(0, 10) : "";
            return day.isEmpty() || (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
        };
    }

    /** Whether the object is the given one or lies beneath it (by "hdn_ParentObjectId"). */
    private static boolean under(Store store, String objectId, String ancestor) {
        for (String id = objectId; !id.isEmpty() && !id.equals("0"); ) {
            if (id.equals(ancestor)) {
                return true;
            }
            JsonObject found = store.find("objects", "hdn_ObjectID", id);
            id = found == null ? "" : text(found, "hdn_ParentObjectId");
        }
        return false;
    }

    /** Status ids of the filter, sent as "('NEW','INP')"; empty when not restricted. */
    private static List<String> statuses(JsonObject filters) {
        List<String> ids = new ArrayList<>();
        for (String id : text(filters, "inspectionStatus").replaceAll("[()' ]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Which statuses a list shows: the filter's statuses, or, with none, all but the closed ones
     * unless closed inspections are asked for.
     */
    private static Predicate<String> listedStatus(JsonObject filters) {
        List<String> statuses = statuses(filters);
        boolean showClosed = text(filters, "isShowClosedInspection").equals("1");
        return status -> statuses.isEmpty() ? showClosed || !CLOSED.contains(status) : statuses.contains(status);
    }

    private static JsonObject row(JsonObject record, Store store) {
        JsonObject row = ROW_DEFAULTS.deepCopy();
        for (Map.Entry<String, JsonElement> member : record.entrySet()) {
            if (member.getKey().startsWith("hdn_")) {
                row.add(member.getKey(), member.getValue().deepCopy());
            }
        }
        // The tile colour of the schedule's status, unless the record has its own.
        JsonObject status = store.find("inspectionStatuses", "StatusId", text(row, "hdn_StatusID"));
        if (status != null && text(row, "hdn_Color").isEmpty()) {
            row.addProperty("hdn_Color", text(status, "hdn_Color"));
            row.addProperty("hdn_color", text(status, "hdn_Color"));
        }
        // The list's display labels: code, entity, checklist and object of the schedule.
        row.addProperty("LTE_INSP_Label1", text(row, "hdn_ScheduleCode"));
        row.addProperty("LTE_INSP_Label2", text(row, "hdn_EntityName"));
        row.addProperty("LTE_INSP_Label3", text(row, "hdn_CheckListName"));
        row.addProperty("LTE_INSP_Label4", text(row, "hdn_WBSName"));
        return row;
    }

    private static JsonObject getInspections(BackendServer.Call call, Store store) {
        Predicate<String> listed = listedStatus(filters(call));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : visible(call, store)) {
            if (listed.test(text(record, "hdn_StatusID"))) {
                JsonObject row = row(record, store);
                // The list reads the start time as a date and time ("yyyy-MM-dd'T'HH:mm:ss").
                String time = text(row, "hdn_ScheduleStartTime");
                String date = text(row, "hdn_ScheduleDate");
                if (time.length() == 5 && date.length() >= 10) {
                    row.addProperty("hdn_ScheduleStartTime", date.substring(0, 10) + "T" + time + ":00");
                }
                rows.add(row);
            }
        }
        JsonObject result = answer("GetInspectionsResult", Store.page(rows, call.longParam("pageIndex"), call.longParam("pageSize")));
        result.addProperty("recordCount", rows.size());
        return result;
    }

    /** One tile per status with its count among the visible schedules, after an "ALL" tile. */
    private static JsonObject getDashboardDetails(BackendServer.Call call, Store store) {
        List<JsonObject> records = visible(call, store);
        JsonArray tiles = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("StatusId", "ALL");
        all.addProperty("Status", "All");
        all.addProperty("Count", String.valueOf(records.size()));
        all.addProperty("ReferenceId", "0");
        tiles.add(all);
        for (JsonElement element : store.list("inspectionStatuses")) {
            JsonObject status = element.getAsJsonObject();
            JsonObject tile = status.deepCopy();
            tile.addProperty("Count", String.valueOf(records.stream()
                    .filter(r -> text(r, "hdn_StatusID").equals(text(status, "StatusId"))).count()));
            tiles.add(tile);
        }
        return answer("GetDashboardDetailsResult", tiles);
    }

    /** A new schedule from the create screen; the answer is its id. */
    private static JsonObject saveInspections(BackendServer.Call call, Store store) {
        if (call.body == null || !call.body.has("scheduleDetails")) {
            return message("No schedule details were sent");
        }
        JsonObject details = call.body.getAsJsonObject("scheduleDetails");
        JsonObject checklist = store.find("userChecklists", "ServiceTypeId", text(details, "ChecklistId"));
        if (checklist == null) {
            return message("Unknown checklist");
        }
        long id = store.nextId("inspections", "hdn_ScheduleID");
        JsonObject record = new JsonObject();
        record.addProperty("ClientId", Long.parseLong(text(details, "ClientID")));
        record.addProperty("hdn_ScheduleID", id);
        record.addProperty("hdn_ProjectID", id);
        record.addProperty("hdn_ScheduleCode", "INS-" + id);
        record.addProperty("hdn_StatusID", "NEW");
        record.addProperty("hdn_ProductID", Long.parseLong(text(details, "ProductID")));
        record.addProperty("hdn_EntityId", text(details, "EntityID"));
        record.addProperty("hdn_EntityName", text(details, "EntityName"));
        record.addProperty("hdn_ObjectID", text(details, "ObjectID"));
        record.addProperty("hdn_ChecklistID", text(checklist, "ServiceTypeId"));
        record.addProperty("hdn_CheckListName", text(checklist, "Description"));
        record.addProperty("hdn_Technicoid", Long.parseLong(text(details, "UserId")));
        record.addProperty("hdn_CreatedUserId", Long.parseLong(text(details, "UserId")));
        // "Save" sends no date: the schedule is kept without one.
        if (!text(details, "ScheduleDate").isEmpty()) {
            record.addProperty("hdn_ScheduleDate", isoDate(text(details, "ScheduleDate")));
            record.addProperty("hdn_ScheduleStartTime", isoDate(text(details, "ScheduleTime")).substring(11, 16));
        }
        store.list("inspections").add(record);
        return answer("SaveInspectionsResult", new com.google.gson.JsonPrimitive(id));
    }

    /** "/Date(ms)/" as the list's "yyyy-MM-dd'T'HH:mm:ss" (UTC). */
    private static String isoDate(String serviceDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(Long.parseLong(serviceDate.replaceAll("[^0-9-]", ""))));
    }

    /** "yyyy-MM-dd" and "HH:mm" (UTC) as "/Date(ms)/"; "null" without both. */
    private static String serviceDate(String day, String time) {
        if (day.isEmpty() || !time.matches("\\d\\d:\\d\\d")) {
            return "null";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return "/Date(" + format.parse(day + " " + time).getTime() + ")/";
        } catch (java.text.ParseException e) {
            return "null";
        }
    }

    /**
     * One schedule ("inspections", else the my-inspections list) as a GetInspections row, which
     * the detail parsers read with its workflow activity status; the result is a JSON array
     * written into a string.
     */
    private static JsonObject getInspectionDetailsById(BackendServer.Call call, Store store) {
        JsonObject record = ExecutionMethods.schedule(store, call.param("inspectionID"));
        if (record == null) {
            return message("Schedule not found");
        }
        JsonObject row = row(record, store);
        if (!row.has("hdn_ActivityStatusID")) {
            row.addProperty("hdn_ActivityStatusID", 0);
        }
        JsonArray result = new JsonArray();
        result.add(row);
        return answer("GetInspectionDetailsByIdResult", new com.google.gson.JsonPrimitive(result.toString()));
    }

    /** The schedule as the edit screen reads it. */
    private static JsonObject getAdvanceScheduleData(BackendServer.Call call, Store store) {
        JsonObject record = store.find("inspections", "hdn_ScheduleID", call.param("ScheduleId"));
        if (record == null || !text(record, "ClientId").equals(call.param("ClientId"))) {
            return message("Schedule not found");
        }
        JsonObject row = row(record, store);
        JsonObject result = new JsonObject();
        result.addProperty("AgendamentorId", row.get("hdn_ScheduleID").getAsInt());
        result.addProperty("ChangeInvoiceAddress", false);
        result.addProperty("CheckListId", row.get("hdn_ChecklistID").getAsInt());
        result.addProperty("ClientId", record.get("ClientId").getAsInt());
        result.addProperty("ProjectId", row.get("hdn_ProjectID").getAsLong());
        result.addProperty("ProductId", row.get("hdn_ProductID").getAsLong());
        result.addProperty("ScheduleCode", text(row, "hdn_ScheduleCode"));
        result.addProperty("ProjectCode", text(row, "hdn_ScheduleCode"));
        result.addProperty("EntityId", text(row, "hdn_EntityId"));
        result.addProperty("EntityName", text(row, "hdn_EntityName"));
        result.addProperty("ObjectId", text(row, "hdn_ObjectID"));
        result.addProperty("ObjectName", text(row, "hdn_WBSName"));
        result.addProperty("TechnicoId", text(row, "hdn_Technicoid"));
        result.addProperty("InspectionStatusCode", text(row, "hdn_StatusID"));
        // Dates and times as "/Date(ms)/", the times on the schedule's day (UTC).
        String date = text(row, "hdn_ScheduleDate");
        String day = date.length() >= 10 ? date.substring(0, 10) : "";
        result.addProperty("ScheduleDate", serviceDate(day, "00:00"));
        result.addProperty("StartTime", serviceDate(day, text(row, "hdn_ScheduleStartTime")));
        result.addProperty("EndTime", serviceDate(day, text(record, "EndTime")));
        for (String name : new String[]{"ClientName", "ConsumerNo", "ContactEmail", "ContactName", "ContactRemarks",
                "ContactTelephone", "DistributorRequired", "DistributorVisitDate", "GasTypeId", "ID_EmployeeBasic_Salesman",
                "ID_PI_Entity_Distributor", "InspectionResult", "InspectionResultDisplayText", "InspectionTypeId",
                "InvoiceEntityId", "InvoiceObjectId", "IsInvoiceGenerated", "ObjectTypeId", "PrefernceDate", "PriceWithVAT",
                "PriceWithoutVAT", "ProjectObjectId", "ProjectServiceId", "ProjectShortName", "ServiceNo", "SupplierNo",
                "TradingComapnyId", "VATPercent"}) {
            result.addProperty(name, text(record, name).isEmpty() ? "null" : text(record, name));
        }
        return answer("GetAdvanceScheduleDataResult", result);
    }

    /** Saves the edit screen's schedule: an existing AgendamentorId is updated, 0 makes a new one. */
    private static JsonObject createAdvanceSchedule(BackendServer.Call call, Store store) {
        if (call.body == null || !call.body.has("AdvanceSchedule") || !call.body.get("AdvanceSchedule").isJsonObject()) {
            return message("No schedule was sent");
        }
        JsonObject schedule = call.body.getAsJsonObject("AdvanceSchedule");
        String id = text(schedule, "AgendamentorId");
        JsonObject record = id.isEmpty() || id.equals("0") ? null : store.find("inspections", "hdn_ScheduleID", id);
        if (record == null) {
            if (!(id.isEmpty() || id.equals("0"))) {
                JsonObject error = message("Schedule not found");
                error.addProperty("ErrorCode", 404);
                return error;
            }
            long newId = store.nextId("inspections", "hdn_ScheduleID");
            record = new JsonObject();
            record.addProperty("ClientId", call.longParam("ClientId"));
            record.addProperty("hdn_ScheduleID", newId);
            record.addProperty("hdn_ProjectID", newId);
            record.addProperty("hdn_ScheduleCode", "INS-" + newId);
            record.addProperty("hdn_StatusID", "NEW");
            record.addProperty("hdn_CreatedUserId", call.longParam("UserId"));
            store.list("inspections").add(record);
        }
        copy(schedule, "EntityId", record, "hdn_EntityId");
        copy(schedule, "EntityName", record, "hdn_EntityName");
        copy(schedule, "ObjectId", record, "hdn_ObjectID");
        copy(schedule, "ObjectName", record, "hdn_WBSName");
        copy(schedule, "CheckListId", record, "hdn_ChecklistID");
        copy(schedule, "ProductId", record, "hdn_ProductID");
        copy(schedule, "TechnicoId", record, "hdn_Technicoid");
        for (String[] time : new String[][]{{"StartTime", "hdn_ScheduleStartTime"}, {"EndTime", "EndTime"}}) {
            String value = text(schedule, time[0]);
            if (value.startsWith("/Date(")) {
                record.addProperty(time[1], isoDate(value).substring(11, 16));
            }
        }
        copy(schedule, "ContactName", record, "ContactName");
        copy(schedule, "ContactEmail", record, "ContactEmail");
        copy(schedule, "ContactTelephone", record, "ContactTelephone");
        copy(schedule, "ContactRemarks", record, "ContactRemarks");
        String date = text(schedule, "ScheduleDate");
        if (!date.isEmpty() && !date.equals("null")) {
            record.addProperty("hdn_ScheduleDate", date.startsWith("/Date(") ? isoDate(date) : date);
        }
        return answer("CreateAdvanceScheduleResult", new com.google.gson.JsonPrimitive("true"));
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        String value = text(from, name);
        if (!value.isEmpty() && !value.equals("null")) {
            to.add(as, from.get(name).deepCopy());
        }
    }

    /** The schedule as the cancel dialog shows it, with the cancel categories and their reasons. */
    private static JsonObject getCancelInspectionDetails(BackendServer.Call call, Store store) {
        JsonObject record = store.find("inspections", "hdn_ScheduleID", call.param("scheduleId"));
        if (record == null || !text(record, "ClientId").equals(call.param("clientId"))) {
            return message("Schedule not found");
        }
        JsonObject details = new JsonObject();
        details.addProperty("ActivityProgress", "");
        details.addProperty("ChecklistName", text(record, "hdn_CheckListName"));
        details.addProperty("CreatorUserId", record.get("hdn_CreatedUserId").getAsInt());
        details.addProperty("EntityName", text(record, "hdn_EntityName"));
        details.addProperty("EstablishmentName", text(record, "hdn_WBSName"));
        details.addProperty("GroupCode", "");
        details.addProperty("GroupDescription", "");
        details.addProperty("PIServiceTypeID", record.get("hdn_ProductID").getAsInt());
        details.addProperty("ProductName", "");
        details.addProperty("ProjectId", record.get("hdn_ProjectID").getAsInt());
        details.addProperty("ProjectName", text(record, "hdn_ScheduleCode"));
        details.add("CorrectiveActions", lookups(store.list("cancelReasons")));
        details.add("CorrectiveActionsGroup", lookups(store.list("cancelCategories")));
        JsonArray result = new JsonArray();
        result.add(details);
        // The app reads this result as a JSON array written into a string.
        return answer("GetCancelInspectionDetailsResult", new com.google.gson.JsonPrimitive(result.toString()));
    }

    /** Lookup rows with the members every lookup item carries. */
    private static JsonArray lookups(JsonArray items) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : items) {
            JsonObject row = JsonParser.parseString("{\"Attribute1\":\"\",\"IsDefault\":false,\"SubDescription\":\"\",\"Type\":\"\"}").getAsJsonObject();
            item.getAsJsonObject().entrySet().forEach(member -> row.add(member.getKey(), member.getValue().deepCopy()));
            rows.add(row);
        }
        return rows;
    }

    /** Cancels a schedule: its status becomes CAN and the reason is kept. */
    private static JsonObject saveCancelProject(BackendServer.Call call, Store store) {
        JsonObject record = store.find("inspections", "hdn_ScheduleID", call.param("scheduleId"));
        boolean cancelled = record != null && text(record, "ClientId").equals(call.param("clientId"))
                && !CLOSED.contains(text(record, "hdn_StatusID"));
        if (cancelled) {
            record.addProperty("hdn_StatusID", "CAN");
            record.addProperty("CancelReason", call.param("reason"));
            record.addProperty("CancelledBy", call.longParam("userId"));
        }
        return answer("SaveCancelProjectResult", new com.google.gson.JsonPrimitive(cancelled));
    }

    /** Puts the listed schedules (or sub-inspections) on hold (onHold 1) or takes them off it (0); true when all exist. */
    private static JsonObject updateHoldCloneInspection(BackendServer.Call call, Store store) {
        boolean all = true;
        for (String id : call.param("agendamentorIds").split(",")) {
            JsonObject record = store.find("inspections", "hdn_ScheduleID", id.trim());
            JsonObject sub = store.find("subInspections", "hdn_ScheduleID", id.trim());
            if (sub != null) {
                // A sub-inspection shows its hold state in its list row.
                sub.addProperty("hdn_IsHoldInspection", call.longParam("onHold") == 1);
            } else if (record == null) {
                all = false;
            } else {
                record.addProperty("OnHold", call.longParam("onHold"));
            }
        }
        return answer("UpdateHoldCloneInspectionResult", new com.google.gson.JsonPrimitive(all));
    }

    /** The objects offered when an inspection is created: the entity's (all with EntityId 0), by name. */
    private static JsonObject getParentObject(BackendServer.Call call, Store store) {
        long entityId = call.longParam("EntityId");
        String search = call.param("filterCondition").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject object : store.where("objects", "ClientId", call.param("clientId"))) {
            String name = text(object, "SOB_NameofEstablishment");
            if ((entityId > 0 && !text(object, "hdn_EntityID").equals(String.valueOf(entityId)))
                    || !name.toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ID", Long.parseLong(text(object, "hdn_ObjectID")));
            row.addProperty("NameofEstablishment", name);
            row.addProperty("ParentId", text(object, "hdn_ParentObjectId"));
            row.add("SubId", JsonNull.INSTANCE);
            row.addProperty("NaturezaId_CH_tblMastNatureza", text(object, "hdn_InstallationType"));
            row.addProperty("ID_PI_Entity", text(object, "hdn_EntityID"));
            row.addProperty("EntityName", text(object, "hdn_EntityName"));
            row.addProperty("AssetNumber", text(object, "SOB_AssetNumber"));
            rows.add(row);
        }
        JsonObject result = answer("GetParentObjectResult", Store.page(rows, call.longParam("pageIndex"), call.longParam("pageSize")));
        result.addProperty("recordCount", rows.size());
        return result;
    }

    /**
     * The activity list: the workflow activities ("workflowExecutions" rows of type "A") the user is
     * one of the users of, each as its schedule's list row with the activity's members and its name
     * as fifth label; for the entity, product, statuses, dates and search text asked for, closed schedules
     * only when asked for; one page, with the total as "recordCount". The result is JSON text.
     */
    private static JsonObject getAllInspectionActivityList(BackendServer.Call call, Store store) {
        JsonObject filters = filters(call);
        Predicate<String> listed = listedStatus(filters);
        Predicate<JsonObject> dated = dated(filters);
        long entityId = call.longParam("entityID");
        String productId = text(filters, "productID");
        String search = text(filters, "commonFilter").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("workflowExecutions")) {
            JsonObject activity = element.getAsJsonObject();
            JsonObject schedule = ExecutionMethods.schedule(store, text(activity, "hdn_ScheduleID"));
            if (schedule == null || !text(activity, "hdn_Type").equals("A")
                    || !Arrays.asList(text(activity, "hdn_EmployeeId").split(",")).contains(call.param("userID"))) {
                continue;
            }
            JsonObject row = row(schedule, store);
            for (Map.Entry<String, JsonElement> member : schedule.entrySet()) {
                if (member.getKey().startsWith("LTE_INSP_")) {
                    row.add(member.getKey(), member.getValue().deepCopy());
                }
            }
            for (String member : new String[]{"hdn_ActivityID", "hdn_BPMExecutionID", "hdn_ActivityStatus", "hdn_ActivityStatusCode",
                    "hdn_ActivityType", "hdn_ChecklistID", "hdn_ExecutionID", "hdn_IsEnable", "hdn_SignNotRequired",
                    "hdn_IsCommentsMandatory", "hdn_IsAllowClone", "hdn_IsShowAlternateText", "hdn_InitiatorDetails", "hdn_IsAudit"}) {
                if (activity.has(member)) {
                    row.add(member, activity.get(member).deepCopy());
                }
            }
            row.add("hdn_ProjectID", activity.get("ProjectId").deepCopy());
            // This list reads the alternate-text flag as a boolean.
            row.addProperty("hdn_ShowQuestionAlternateText", text(row, "hdn_ShowQuestionAlternateText").matches("1|true"));
            row.addProperty("hdn_InspectionCode", text(schedule, "hdn_ScheduleCode"));
            row.addProperty("LTE_INSP_Label5", text(activity, "LTE_INSPDETAILS_Label1"));
            if ((entityId <= 0 || text(row, "hdn_EntityId").equals(String.valueOf(entityId)))
                    && (productId.isEmpty() || text(row, "hdn_ProductID").equals(productId))
                    && listed.test(text(row, "hdn_StatusID")) && dated.test(schedule)
                    && (text(row, "hdn_ScheduleCode") + " " + text(row, "LTE_INSP_Label1") + " " + text(row, "LTE_INSP_Label2") + " "
                    + text(row, "LTE_INSP_Label5")).toLowerCase(Locale.ROOT).contains(search)) {
                rows.add(row);
            }
        }
        JsonArray page = Store.page(rows, call.longParam("pageIndex"), call.longParam("pageSize"));
        JsonObject result = answer("GetAllInspectionActivityListResult", new com.google.gson.JsonPrimitive(page.toString()));
        result.addProperty("recordCount", rows.size());
        return result;
    }
}
