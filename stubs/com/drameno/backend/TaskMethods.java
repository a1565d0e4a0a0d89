// Part of the stand-in for the app's web service (not part of the app): the methods of the task and
// workflow jobs (my tasks, task lists and non-conformities, the task form's attributes, a task
// product's task types and the user's task workflows with their per-status field rules, a task's
// form values and sub-tasks, saving a task, a project's workflow activities, schedule acceptance).
// The task methods are reached under "TaskManager.svc/", the others under "ProInspectorJson.svc/"
// or "ProInspectorJsonV1.svc/".
// Answers have the shapes that the app's web-service classes parse.
package com.drameno.backend;

import static com.drameno.backend.BackendServer.answer;
import static com.drameno.backend.BackendServer.message;
import static com.drameno.backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TaskMethods {
    private TaskMethods() {
    }

    static void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("GetMyInspectionsList", TaskMethods::getMyInspectionsList);
        handlers.put("GetAllTaskManagerLists", (call, store) -> taskList(call, store, "GetAllTaskManagerListsResult", false));
        handlers.put("GetAllOpenNCLists", (call, store) -> taskList(call, store, "GetAllOpenNCListsResult", true));
        handlers.put("GetTaskListbyProjectId", TaskMethods::getTaskListByProjectId);
        handlers.put("GetAttributeList", (call, store) -> {
            JsonArray attributes = new JsonArray();
            for (JsonObject attribute : store.where("taskAttributes", "AttFamily", call.param("AttFamily"))) {
                attributes.add(attribute.deepCopy());
            }
            JsonObject result = new JsonObject();
            result.add("lstAttribute", attributes);
            return answer("GetAttributeListResult", result);
        });
        handlers.put("GetProductTaskTypes", (call, store) -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : store.where("taskTypes", "ParentId", call.param("productId"))) {
                if (!workflows(store, call.param("userId"), "ID_PI_TaskType", text(type, "Value")).isEmpty()) {
                    types.add(type.deepCopy());
                }
            }
            return answer("GetProductTaskTypesResult", types);
        });
        handlers.put("GetTaskWorkflowDetailsByUserId", (call, store) -> {
            JsonArray rows = new JsonArray();
            workflows(store, call.param("userId"), "ID", call.longParam("taskWorkFlowId") == 0 ? "" : call.param("taskWorkFlowId"))
                    .forEach(rows::add);
            return answer("GetTaskWorkflowDetailsByUserIdResult", rows);
        });
        handlers.put("GetWorkFlowDetailsAttributesStatus", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject workflow : workflows(store, call.param("userId"), "ID", call.longParam("taskWorkFlowId") == 0 ? "" : call.param("taskWorkFlowId"))) {
                store.where("taskWorkflowStatusAttributes", "ID_PI_TaskWorkFlow", text(workflow, "ID")).forEach(rows::add);
            }
            return answer("GetWorkFlowDetailsAttributesStatusResult", rows);
        });
        handlers.put("SaveTaskManagerList", TaskMethods::saveTask);
        handlers.put("GetTaskInfoByID", TaskMethods::getTaskInfoById);
        handlers.put("GetAllSubTasksListPagingFO", TaskMethods::getSubTasks);
        handlers.put("GetInspectionDetails", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.where("workflowExecutions", "ProjectId", call.param("projectID"))) {
                rows.add(row.deepCopy());
            }
            return answer("GetInspectionDetailsResult", rows);
        });
        handlers.put("SendForScheduleAcceptance", TaskMethods::sendForScheduleAcceptance);
        handlers.put("GetInspectionDetailsBulkApproval", TaskMethods::getBulkApprovals);
        handlers.put("AcceptRejectBulkApproval", TaskMethods::acceptRejectBulkApproval);
        handlers.put("GetActivityTrackerList", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.where("activityTracker", "dbCreatedUserId", call.param("userId"))) {
                if (text(row, "dbStartDate").startsWith(call.param("startDate"))
                        && (call.longParam("scheduleId") == 0 || text(row, "dbScheduleID").equals(call.param("scheduleId")))) {
                    rows.add(row.deepCopy());
                }
            }
            return answer("GetActivityTrackerListResult", rows);
        });
    }

    /**
     * The task workflows open to the user (all users, or the user among "UserIds") whose field has
     * the value ("" for any).
     */
    private static List<JsonObject> workflows(Store store, String userId, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("taskWorkflows")) {
            JsonObject workflow = e.getAsJsonObject();
            boolean open = workflow.get("IsAllUser").getAsBoolean();
            for (JsonElement user : workflow.getAsJsonArray("UserIds")) {
                open |= user.getAsString().equals(userId);
            }
            if (open && (value.isEmpty() || text(workflow, field).equals(value))) {
                found.add(workflow);
            }
        }
        return found;
    }

    /** True when the filter text is empty or found (ignoring case) in one of the fields. */
    private static boolean matches(JsonObject record, String commonFilter, String... fields) {
        if (commonFilter.trim().isEmpty()) {
            return true;
        }
        for (String field : fields) {
            if (text(record, field).toLowerCase().contains(commonFilter.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject filters(BackendServer.Call call, String name) {
        JsonElement filters = call.body == null ? null : call.body.get(name);
        return filters != null && filters.isJsonObject() ? filters.getAsJsonObject() : new JsonObject();
    }

    /** The page of records renumbered in the given row field, with the total as "recordCount". */
    private static JsonObject paged(String resultName, List<JsonObject> records, String rowField, BackendServer.Call call) {
        JsonArray page = Store.page(records, call.longParam("pageIndex"), call.longParam("pageSize"));
        long row = call.longParam("pageIndex") * Math.max(call.longParam("pageSize"), 0);
        for (JsonElement e : page) {
            e.getAsJsonObject().addProperty(rowField, ++row);
        }
        JsonObject result = answer(resultName, page);
        result.addProperty("recordCount", records.size());
        return result;
    }

    /**
     * The user's scheduled inspections of an entity (0: all) and product (0: all); closed ones
     * ("CL") only when the filter asks for them.
     */
    private static JsonObject getMyInspectionsList(BackendServer.Call call, Store store) {
        JsonObject filters = filters(call, "inspectionFilters");
        String commonFilter = text(filters, "commonFilter");
        boolean showClosed = text(filters, "isShowClosedInspection").equals("1");
        long entityId = call.longParam("entityID");
        long productId = call.longParam("productId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("myInspections")) {
            JsonObject record = e.getAsJsonObject();
            if (!text(record, "UserID").equals(call.param("userID"))
                    || entityId > 0 && !text(record, "hdn_EntityId").equals(String.valueOf(entityId))
                    || productId > 0 && !text(record, "hdn_ProductID").equals(String.valueOf(productId))
                    || !showClosed && text(record, "hdn_StatusID").trim().equalsIgnoreCase("CL")
                    || !matches(record, commonFilter, "hdn_ScheduleCode", "LTE_INSP_Label1", "LTE_INSP_Label2", "LTE_INSP_Label3")) {
                continue;
            }
            found.add(record);
        }
        return paged("GetMyInspectionsListResult", found, "hdn_ROW", call);
    }

    /**
     * Task rows of an entity (0: all) and schedule (0: all); the open non-conformity list keeps
     * only tasks that are not closed (status type "C"), of the given product (0: all).
     */
    private static JsonObject taskList(BackendServer.Call call, Store store, String resultName, boolean openOnly) {
        JsonObject filters = filters(call, "taskFilters");
        String commonFilter = text(filters, "commonFilter");
        long entityId = call.longParam("entityId");
        long scheduleId = call.longParam("scheduleId");
        long productId = call.longParam("productId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (entityId > 0 && !text(task, "hdn_EntityID").equals(String.valueOf(entityId))
                    || scheduleId > 0 && !text(task, "hdn_ScheduleId").equals(String.valueOf(scheduleId))
                    || openOnly && text(task, "hdn_StatusType").equalsIgnoreCase("C")
                    || openOnly && productId > 0 && !text(task, "hdn_ProductId").equals(String.valueOf(productId))
                    || !matches(task, commonFilter, "TaskTitle", "LTE_TASK_Label1", "LTE_TASK_Label2")) {
                continue;
            }
            found.add(task);
        }
        return paged(resultName, found, "hdn_ROW", call);
    }

    /** The tasks of a project, grouped by schedule: {ScheduleId, ChecklistName, TaskData: [...]}. */
    private static JsonObject getTaskListByProjectId(BackendServer.Call call, Store store) {
        JsonArray groups = new JsonArray();
        int count = 0;
        for (JsonObject task : store.where("tasks", "ProjectId", call.param("projectId"))) {
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (text(g.getAsJsonObject(), "ScheduleId").equals(text(task, "hdn_ScheduleId"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.add("ScheduleId", task.get("hdn_ScheduleId"));
                group.addProperty("ChecklistName", text(task, "Checklist"));
                group.add("TaskData", new JsonArray());
                groups.add(group);
            }
            JsonObject row = new JsonObject();
            row.addProperty("hdn_Row", ++count);
            row.add("ID", task.get("hdn_TaskID"));
            row.add("ID_PI_Establishment", task.get("hdn_EstablishmentID"));
            row.add("ID_PI_ChecklistExecutionDetails", task.get("hdn_ChecklistExecutionDetailsID"));
            row.add("Status", task.get("Status"));
            row.add("Color", task.get("hdn_Color"));
            row.add("StatusType", task.get("hdn_StatusType"));
            for (String field : new String[]{"TaskTitle", "DueDate", "Question", "Answer", "LTE_TASK_Label1", "LTE_TASK_Label2",
                    "LTE_TASK_Label3", "LTE_TASK_Label4", "LTE_TASK_Label5"}) {
                row.add(field, task.get(field).deepCopy());
            }
            group.getAsJsonArray("TaskData").add(row);
        }
        JsonObject result = answer("GetTaskListbyProjectIdResult", groups);
        result.addProperty("recordCount", count);
        return result;
    }

    /**
     * Saves the task form: its "Key"/"Value" pairs ("lstTask") become the task's values; a key
     * "ID" naming a stored task updates that task, otherwise a new task is made. Answers the id.
     */
    private static JsonObject saveTask(BackendServer.Call call, Store store) {
        JsonElement pairs = call.body == null ? null : call.body.get("lstTask");
        if (pairs == null || !pairs.isJsonArray() || pairs.getAsJsonArray().size() == 0) {
            return answer("SaveTaskManagerListResult", new com.google.gson.JsonPrimitive(0));
        }
        JsonObject values = new JsonObject();
        for (JsonElement pair : pairs.getAsJsonArray()) {
            values.addProperty(text(pair.getAsJsonObject(), "Key"), text(pair.getAsJsonObject(), "Value"));
        }
        JsonObject task = text(values, "ID").isEmpty() || text(values, "ID").equals("0") ? null
                : store.find("tasks", "hdn_TaskID", text(values, "ID"));
        if (task == null) {
            long id = store.nextId("tasks", "hdn_TaskID");
            JsonObject entity = store.find("entities", "EntityId", call.param("EntityId"));
            JsonObject user = store.find("users", "UserID", call.param("technicianId"));
            task = new JsonObject();
            task.addProperty("hdn_TaskID", id);
            task.addProperty("TaskID", id);
            task.addProperty("hdn_ROW", 0);
            task.addProperty("hdn_ScheduleId", call.longParam("AgendamentorId_CH_tblAgendamentor"));
            task.addProperty("ProjectId", 0);
            task.addProperty("hdn_ObjectID", 0);
            task.addProperty("hdn_EstablishmentID", call.longParam("EntityId"));
            task.addProperty("hdn_EntityID", call.longParam("EntityId"));
            task.addProperty("hdn_ProductId", call.longParam("ProductId"));
            task.addProperty("hdn_ChecklistExecutionDetailsID", call.longParam("ID_PI_ChecklistExecutionDetails"));
            task.addProperty("hdn_BPMDefId", 0);
            task.addProperty("hdn_Status", "Open");
            task.addProperty("Status", "Open");
            task.addProperty("hdn_StatusType", "O");
            task.addProperty("hdn_Color", "F0AD4E");
            task.addProperty("CreationDate", Store.date(System.currentTimeMillis()));
            task.addProperty("EntityName", entity == null ? "" : text(entity, "EntityName"));
            task.addProperty("NameofEstablishment", entity == null ? "" : text(entity, "EntityName"));
            task.addProperty("TechnicianName", user == null ? "" : text(user, "EmployeeName"));
            for (String field : new String[]{"Checklist", "InspectionCode", "Level", "Question", "Answer"}) {
                task.addProperty(field, "");
            }
            store.list("tasks").add(task);
        }
        String title = text(values, "TaskTitle");
        if (title.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                if (!e.getKey().equals("ID") && !e.getValue().getAsString().isEmpty()) {
                    title = e.getValue().getAsString();
                    break;
                }
            }
        }
        task.addProperty("TaskTitle", title);
        task.addProperty("DueDate", text(values, "DueDate"));
        task.addProperty("LTE_TASK_Label1", title);
        task.addProperty("LTE_TASK_Label2", text(values, "Description"));
        task.addProperty("LTE_TASK_Label3", text(values, "DueDate"));
        task.add("LTE_TASK_Label4", com.google.gson.JsonNull.INSTANCE);
        task.add("LTE_TASK_Label5", com.google.gson.JsonNull.INSTANCE);
        task.add("Values", values);
        if (!task.has("lstTaskDetails")) {
            task.add("lstTaskDetails", new JsonArray());
        }
        JsonElement comments = call.body.get("taskDetails");
        JsonObject user = store.find("users", "UserID", call.param("technicianId"));
        for (JsonElement e : comments != null && comments.isJsonArray() ? comments.getAsJsonArray() : new JsonArray()) {
            JsonObject comment = e.getAsJsonObject().deepCopy();
            comment.add("ID_TM_Task", task.get("hdn_TaskID"));
            comment.addProperty("CreatedUser", user == null ? "" : text(user, "EmployeeName"));
            comment.add("lstImages", com.google.gson.JsonNull.INSTANCE);
            task.getAsJsonArray("lstTaskDetails").add(comment);
        }
        return answer("SaveTaskManagerListResult", task.get("hdn_TaskID"));
    }

    /**
     * A stored task's form: its saved values with "ID" and "ParentTaskId" ("TaskData", due dates as
     * yyyy-MM-dd), the status it has and its comment history; "TaskData" is null for no stored task.
     */
    private static JsonObject getTaskInfoById(BackendServer.Call call, Store store) {
        JsonObject task = call.longParam("taskId") == 0 ? null : store.find("tasks", "hdn_TaskID", call.param("taskId"));
        JsonObject result = new JsonObject();
        if (task == null) {
            result.add("TaskData", com.google.gson.JsonNull.INSTANCE);
            return answer("GetTaskInfoByIDResult", result);
        }
        JsonObject data = new JsonObject();
        data.add("ID", task.get("hdn_TaskID"));
        data.addProperty("ParentTaskId", 0);
        for (Map.Entry<String, JsonElement> e : task.getAsJsonObject("Values").entrySet()) {
            String value = e.getValue().getAsString();
            String[] dmy = value.split("/");
            data.addProperty(e.getKey(), e.getKey().contains("DueDate") && dmy.length == 3 ? dmy[2] + "-" + dmy[1] + "-" + dmy[0] : value);
        }
        // An allocated-to field (data type "IO") holds a user id; "AssignedTo" is that user's name.
        for (JsonObject attribute : store.where("taskAttributes", "DataType", "IO")) {
            JsonObject user = store.find("users", "UserID", text(data, text(attribute, "ColumnName")));
            if (user != null) {
                data.add("AssignedTo", user.get("EmployeeName"));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(data);
        result.add("TaskData", rows);
        result.add("ProductID", task.get("hdn_ProductId"));
        // The rights of the task's workflow: its product's workflow of the task's type, or the
        // product's first one.
        JsonObject workflow = null;
        for (JsonObject candidate : store.where("taskWorkflows", "ProductId", text(task, "hdn_ProductId"))) {
            if (workflow == null || text(candidate, "ID_PI_TaskType").equals(text(data, "ID_PI_TaskType"))) {
                workflow = candidate;
            }
        }
        if (workflow != null) {
            result.add("ID_PI_TaskWorkFlowID", workflow.get("ID"));
            result.add("ID_PI_TaskWorkflowDetailsId", workflow.get("ID_PI_TaskWorkFlowDetails"));
            for (String flag : new String[]{"IsAllUser", "IsInspectionInitiator", "IsAllowChangeUser", "DuedateInterval"}) {
                result.add(flag, workflow.get(flag));
            }
        }
        JsonObject status = new JsonObject();
        status.add("ID", task.get("hdn_StatusType"));
        JsonArray statuses = new JsonArray();
        statuses.add(status);
        result.add("Status", statuses);
        result.add("lstTaskDetails", task.has("lstTaskDetails") ? task.get("lstTaskDetails").deepCopy() : new JsonArray());
        return answer("GetTaskInfoByIDResult", result);
    }

    /** A page of the sub-tasks of a task: the tasks saved with it as their "ParentTaskId". */
    private static JsonObject getSubTasks(BackendServer.Call call, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.has("Values") && text(task.getAsJsonObject("Values"), "ParentTaskId").equals(call.param("taskId"))) {
                found.add(task);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.page(found, call.longParam("pageIndex"), call.longParam("pageSize"))) {
            JsonObject task = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("ID", task.get("hdn_TaskID"));
            row.addProperty("ParentTaskId", call.longParam("taskId"));
            row.add("Status", task.get("Status"));
            row.add("Color", task.get("hdn_Color"));
            row.add("StatusType", task.get("hdn_StatusType"));
            row.add("ID_PI_ChecklistExecutionDetails", task.get("hdn_ChecklistExecutionDetailsID"));
            for (String label : new String[]{"LTE_TASK_Label1", "LTE_TASK_Label2", "LTE_TASK_Label3", "LTE_TASK_Label4", "LTE_TASK_Label5"}) {
                row.add(label, task.get(label));
            }
            rows.add(row);
        }
        JsonObject result = answer("GetAllSubTasksListPagingFOResult", rows);
        result.addProperty("recordCount", found.size());
        return result;
    }

    /**
     * Records a schedule acceptance decision on the project's inspections: 2 sends it for
     * acceptance ("SFA"), 3 accepts ("PL", planned), 4 rejects ("REJ"), 5 reschedules to the date.
     */
    private static JsonObject sendForScheduleAcceptance(BackendServer.Call call, Store store) {
        List<JsonObject> inspections = store.where("myInspections", "hdn_ProjectID", call.param("projectId"));
        if (inspections.isEmpty()) {
            return message("Inspection not found");
        }
        long state = call.longParam("acceptanceState");
        if (state < 2 || state > 5) {
            return answer("SendForScheduleAcceptanceResult", new com.google.gson.JsonPrimitive(false));
        }
        for (JsonObject inspection : inspections) {
            if (state == 5) {
                inspection.addProperty("hdn_StartDate", call.param("rescheduleDate"));
            } else {
                inspection.addProperty("hdn_StatusID", state == 2 ? "SFA" : state == 3 ? "PL" : "REJ");
            }
        }
        JsonObject decision = new JsonObject();
        decision.addProperty("ProjectId", call.longParam("projectId"));
        decision.addProperty("UserId", call.longParam("userId"));
        decision.addProperty("AcceptanceState", state);
        decision.addProperty("Observation", call.param("observation"));
        decision.addProperty("RescheduleDate", call.param("rescheduleDate"));
        store.list("scheduleAcceptances").add(decision);
        return answer("SendForScheduleAcceptanceResult", new com.google.gson.JsonPrimitive(true));
    }

    /** The approval activities waiting for the user (of an entity, 0: all) that nobody decided yet. */
    private static JsonObject getBulkApprovals(BackendServer.Call call, Store store) {
        long entityId = call.longParam("entityID");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject approval : store.where("bulkApprovals", "UserID", call.param("userID"))) {
            if (text(approval, "Decision").isEmpty()
                    && (entityId <= 0 || text(approval, "EntityId").equals(String.valueOf(entityId)))) {
                found.add(approval);
            }
        }
        return paged("GetInspectionDetailsBulkApprovalResult", found, "hdn_ROW", call);
    }

    /**
     * Decides every listed approval activity (by activity and schedule id) with the given status
     * code, remark and signature; answers how many were decided.
     */
    private static JsonObject acceptRejectBulkApproval(BackendServer.Call call, Store store) {
        JsonElement details = call.body == null ? null : call.body.get("activityDetails");
        if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
            return message("No activities selected");
        }
        int decided = 0;
        for (JsonElement e : details.getAsJsonArray()) {
            JsonObject detail = e.getAsJsonObject();
            for (JsonObject approval : store.where("bulkApprovals", "hdn_ActivityID", text(detail, "ActivityID"))) {
                if (text(approval, "hdn_ScheduleID").equals(text(detail, "scheduleID")) && text(approval, "Decision").isEmpty()) {
                    approval.addProperty("Decision", call.param("statusCode"));
                    approval.addProperty("Observation", call.param("observation"));
                    approval.addProperty("Signature", call.param("signature"));
                    decided++;
                }
            }
        }
        return answer("AcceptRejectBulkApprovalResult", new com.google.gson.JsonPrimitive(String.valueOf(decided)));
    }
}
