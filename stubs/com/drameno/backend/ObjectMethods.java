// Part of the stand-in for the app's web service (not part of the app): the methods of the objects,
// entities, current account and checklist jobs (object list and save, entity and object details
// with their attribute definitions and contacts, an entity's contacts and users, lookup items,
// account transactions and balance, the user's checklists and their sync tables). Answers have the
// shapes the app's web-service classes parse; unknown records are answered with {"Message": ...}.
package com.drameno.backend;

import static com.drameno.backend.BackendServer.answer;
import static com.drameno.backend.BackendServer.message;
import static com.drameno.backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ObjectMethods {
    private ObjectMethods() {
    }

    static void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("GetAllObjectNew", ObjectMethods::getAllObjects);
        handlers.put("GetObjectbyId", (call, store) -> {
            JsonObject object = store.find("objects", "hdn_ObjectID", call.param("id"));
            if (object == null) {
                return message("Object not found");
            }
            return answer("GetObjectbyIdResult", keyValues(store, object, "1"));
        });
        handlers.put("GetEntityById", (call, store) -> {
            if (call.longParam("id") == 0) {
                // The details screen asks for entity 0 while its entity choice is still on the
                // placeholder row: no entity, no values.
                return answer("GetEntitybyIdResult", new JsonArray());
            }
            JsonObject entity = store.find("entities", "EntityId", call.param("id"));
            if (entity == null) {
                return message("Entity not found");
            }
            return answer("GetEntitybyIdResult", keyValues(store, entity, "0"));
        });
        handlers.put("SaveEntity", ObjectMethods::saveEntity);
        handlers.put("SaveObject", (call, store) -> {
            Map<String, String> values = pairs(call);
            long id = save(store, call, "1", values);
            return id < 0 ? message("Object not found") : answer("SaveObjectResult", new JsonPrimitive(String.valueOf(id)));
        });
        // Families 0 and 1 (entities and objects) come from entityObjectAttributes; the other
        // families are left to the handler registered before this one.
        BackendServer.Handler otherFamilies = handlers.get("GetAttributeList");
        handlers.put("GetAttributeList", (call, store) -> {
            List<JsonObject> found = store.where("entityObjectAttributes", "AttFamily", call.param("AttFamily"));
            if (found.isEmpty() && otherFamilies != null) {
                return otherFamilies.handle(call, store);
            }
            JsonObject result = new JsonObject();
            result.add("lstAttribute", copies(found));
            return answer("GetAttributeListResult", result);
        });
        handlers.put("GetContactbyParentId", (call, store) -> {
            for (JsonObject contact : store.where("contacts", "ParentID", call.param("parentId"))) {
                if (text(contact, "Type").equalsIgnoreCase(call.param("contactType"))) {
                    return answer("GetContactbyParentIdResult", contact.deepCopy());
                }
            }
            return answer("GetContactbyParentIdResult", JsonNull.INSTANCE);
        });
        handlers.put("GetContactListByParentId", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject contact : store.where("contacts", "ParentID", call.param("parentId"))) {
                if (text(contact, "Type").equalsIgnoreCase(call.param("contactType"))) {
                    JsonObject row = contact.deepCopy();
                    // The list gives the contact's phone as Mobile.
                    row.add("Mobile", contact.get("Telephone"));
                    rows.add(row);
                }
            }
            return answer("GetContactListByParentIdResult", rows);
        });
        handlers.put("GetEntityProductUsersList", ObjectMethods::getEntityProductUsers);
        handlers.put("GetAllLookUpItems", ObjectMethods::getAllLookUpItems);
        handlers.put("GetTransaction", ObjectMethods::getTransactions);
        handlers.put("GetEmployeebalanceValue", (call, store) -> {
            double balance = 0, inspections = 0, paid = 0;
            for (JsonObject row : store.where("accountTransactions", "UserId", call.param("userId"))) {
                balance += number(row, "BalanceValue");
                inspections += number(row, "dbTransactionValue");
                paid += number(row, "dbPaidValue");
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("BalanceTotalAmount", amount(balance));
            totals.addProperty("InspectionTotalAmount", amount(inspections));
            totals.addProperty("PaidTotalAmount", amount(paid));
            // The app reads this result as a JSON object written into a string.
            return answer("GetEmployeebalanceValueResult", new JsonPrimitive(totals.toString()));
        });
        handlers.put("GetUserChecklistLookUp", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.where("userChecklists", "ClientId", call.param("clientId"))) {
                if (text(row, "UserId").equals(call.param("userId"))) {
                    rows.add(row.deepCopy());
                }
            }
            return answer("GetUserChecklistLookUpResult", rows);
        });
        handlers.put("GetSyncTablesListByTableCode", (call, store) -> answer("GetSyncTablesListByTableCodeResult",
                copies(syncTables(call, store, null))));
        handlers.put("GetSyncTablesbyTableCode", (call, store) -> {
            List<JsonObject> found = syncTables(call, store, call.param("referenceId"));
            return answer("GetSyncTablesbyTableCodeResult", found.isEmpty() ? JsonNull.INSTANCE : found.get(0).deepCopy());
        });
        handlers.put("SaveQuickSchedule", ObjectMethods::saveQuickSchedule);
    }

    /**
     * The users who may work on the entity's product (productId 0: on any product), from the
     * users' checklists, grouped by their designation as the role; each user once.
     */
    private static JsonObject getEntityProductUsers(BackendServer.Call call, Store store) {
        Map<String, JsonObject> roles = new LinkedHashMap<>();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : store.list("userChecklists")) {
            JsonObject row = e.getAsJsonObject();
            if (call.longParam("productId") != 0 && !text(row, "PIServiceTypeId").equals(call.param("productId"))) {
                continue;
            }
            JsonObject user = store.find("users", "UserID", text(row, "UserId"));
            if (user == null || seen.contains(text(user, "UserID"))) {
                continue;
            }
            seen.add(text(user, "UserID"));
            JsonObject role = roles.get(text(user, "DesignationId"));
            if (role == null) {
                role = new JsonObject();
                role.add("RoleId", user.get("DesignationId"));
                role.add("Role", user.get("Designation"));
                role.add("Users", new JsonArray());
                roles.put(text(user, "DesignationId"), role);
            }
            JsonObject entry = new JsonObject();
            entry.add("EmployeeId", user.get("UserID"));
            entry.add("EmployeeName", user.get("EmployeeName"));
            role.getAsJsonArray("Users").add(entry);
        }
        JsonArray result = new JsonArray();
        roles.values().forEach(result::add);
        return answer("GetEntityProductUsersListResult", result);
    }

    /** A quick audit: a new schedule for the object and checklist, assigned to the user, due now. */
    private static JsonObject saveQuickSchedule(BackendServer.Call call, Store store) {
        JsonObject project = call.body == null ? null : call.body.getAsJsonObject("loData");
        JsonObject schedule = call.body == null ? null : call.body.getAsJsonObject("quickSchedule");
        if (project == null || schedule == null) {
            return message("The quick audit has no schedule");
        }
        long id = store.nextId("inspections", "hdn_ScheduleID");
        JsonObject inspection = new JsonObject();
        inspection.addProperty("ClientId", call.longParam("clientId"));
        inspection.addProperty("hdn_ScheduleID", id);
        inspection.addProperty("hdn_ProjectID", id);
        inspection.addProperty("hdn_ScheduleCode", "INS-" + id);
        inspection.addProperty("hdn_StatusID", "NEW");
        inspection.addProperty("hdn_ProductID", text(project, "PIServiceTypeID"));
        inspection.addProperty("hdn_EntityId", text(project, "EntityId_PI_Entity"));
        inspection.addProperty("hdn_EntityName", text(project, "EntityName"));
        inspection.addProperty("hdn_ObjectID", text(schedule, "dbEstablishmentID"));
        inspection.addProperty("hdn_WBSName", text(schedule, "dbNameofEstablishment"));
        inspection.addProperty("hdn_ChecklistID", text(schedule, "dbServiceTypeId"));
        inspection.addProperty("hdn_CheckListName", text(schedule, "dbServiceType"));
        inspection.addProperty("hdn_Technicoid", text(schedule, "dbEmployeeId"));
        inspection.addProperty("hdn_CreatedUserId", text(schedule, "dbCreatedUserId"));
        inspection.addProperty("hdn_ScheduleDate", text(schedule, "dbScheduleDate"));
        store.list("inspections").add(inspection);
        JsonObject result = answer("SaveQuickScheduleResult", new JsonPrimitive(true));
        result.addProperty("scheduleIds", id);
        result.addProperty("scheduleCode", "INS-" + id);
        return result;
    }

    /** The refresh values of the client's sync tables with the table code (and reference id, when given). */
    private static List<JsonObject> syncTables(BackendServer.Call call, Store store, String referenceId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.where("syncTables", "ClientId", call.param("clientId"))) {
            if (text(row, "dbTableCode").equals(call.param("tableCode"))
                    && (referenceId == null || text(row, "dbReferenceId").equals(referenceId))) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject getAllObjects(BackendServer.Call call, Store store) {
        List<JsonObject> found = new ArrayList<>();
        String filter = call.param("filterCondition").trim().toLowerCase();
        for (JsonObject object : store.where("objects", "ClientId", call.param("clientId"))) {
            if ((call.longParam("entityId") == 0 || text(object, "hdn_EntityID").equals(call.param("entityId")))
                    && (call.longParam("ObjectId") == 0 || text(object, "hdn_InstallationType").equals(call.param("ObjectId")))
                    && text(object, "SOB_NameofEstablishment").toLowerCase().contains(filter)) {
                found.add(object);
            }
        }
        JsonArray page = Store.page(found, call.longParam("pageIndex"), call.longParam("pageSize"));
        for (JsonElement object : page) {
            // The list shows the name under its list column; an object saved without a list
            // label is labelled with its name.
            JsonObject row = object.getAsJsonObject();
            row.addProperty("SOB_NAMEOFESTABLISHMENT", text(row, "SOB_NameofEstablishment"));
            if (text(row, "LTE_OBJ_Label1").isEmpty()) {
                row.addProperty("LTE_OBJ_Label1", text(row, "SOB_NameofEstablishment"));
            }
        }
        JsonObject result = answer("GetAllObjectNewResult", page);
        result.addProperty("recordCount", found.size());
        return result;
    }

    /**
     * Saves an entity or an object from its Key/Value pairs; "ID" 0 creates one. Without an
     * AttFamily the family is the one whose attributes the keys name.
     */
    private static JsonObject saveEntity(BackendServer.Call call, Store store) {
        Map<String, String> values = pairs(call);
        String family = call.param("AttFamily");
        if (family.isEmpty()) {
            family = "0";
            for (String key : values.keySet()) {
                for (JsonObject attribute : store.where("entityObjectAttributes", "ColumnName", key)) {
                    family = text(attribute, "AttFamily");
                }
            }
        }
        boolean object = family.equals("1") || family.equals("13");
        if (object && !call.param("ObjectId").isEmpty()) {
            // The details screen sends the entity as "ID" and the object apart; a new object
            // with no entity chosen goes to that entity.
            String entityId = values.remove("ID");
            values.put("ID", call.param("ObjectId"));
            if (entityId != null && !entityId.equals("0") && call.param("ObjectId").equals("0")
                    && values.entrySet().stream().noneMatch(e -> e.getKey().endsWith("ID_PI_Entity") && !e.getValue().equals("0"))) {
                values.put("ID_PI_Entity", entityId);
            }
        }
        long id = save(store, call, object ? "1" : "0", values);
        if (id < 0) {
            return message(object ? "Object not found" : "Entity not found");
        }
        return answer("SaveEntityResult", new JsonPrimitive(String.valueOf(id)));
    }

    /** Stores the values on the entity ("0") or object ("1") with the pair "ID"; -1 when it is unknown. */
    private static long save(Store store, BackendServer.Call call, String family, Map<String, String> values) {
        boolean object = family.equals("1");
        String list = object ? "objects" : "entities";
        String idField = object ? "hdn_ObjectID" : "EntityId";
        String id = values.containsKey("ID") ? values.remove("ID") : "0";
        JsonObject record;
        if (id.isEmpty() || Double.parseDouble(id) == 0) {
            long newId = store.nextId(list, idField);
            record = new JsonObject();
            record.addProperty("ClientId", call.longParam("clientId"));
            record.addProperty(idField, String.valueOf(newId));
            if (object) {
                record.addProperty("hdn_EntityID", "0");
                record.addProperty("hdn_EntityName", "");
                record.addProperty("hdn_InstallationType", call.param("objectGroupID").isEmpty() ? "0" : call.param("objectGroupID"));
                record.addProperty("hdn_ParentObjectId", "0");
                record.addProperty("hdn_ParentObjectTypeId", "0");
            } else {
                record.addProperty("IsDefault", 0);
            }
            store.list(list).add(record);
        } else {
            record = store.find(list, idField, String.valueOf((long) Double.parseDouble(id)));
            if (record == null) {
                return -1;
            }
        }
        for (Map.Entry<String, String> value : values.entrySet()) {
            record.addProperty(value.getKey(), value.getValue());
        }
        if (!object && values.containsKey("SEN_Name")) {
            record.addProperty("EntityName", values.get("SEN_Name"));
        }
        for (Map.Entry<String, String> value : values.entrySet()) {
            if (object && value.getKey().endsWith("ID_PI_Entity")) {
                JsonObject entity = store.find("entities", "EntityId", value.getValue());
                record.addProperty("hdn_EntityID", value.getValue());
                record.addProperty("hdn_EntityName", entity == null ? "" : text(entity, "EntityName"));
            }
        }
        return Long.parseLong(text(record, idField));
    }

    private static JsonObject getAllLookUpItems(BackendServer.Call call, Store store) {
        List<JsonObject> found = new ArrayList<>();
        String filter = call.param("lookUpType").equals("64") ? "" : call.param("filterCondition").trim().toLowerCase();
        for (JsonObject item : store.where("lookupItems", "LookupType", call.param("lookUpType"))) {
            if ((call.longParam("parentId") == 0 || text(item, "ParentId").equals(call.param("parentId")))
                    && text(item, "Description").toLowerCase().contains(filter)) {
                found.add(item);
            }
        }
        JsonObject result = answer("GetAllLookUpItemsResult", Store.page(found, call.longParam("pageIndex"), call.longParam("pageSize")));
        result.addProperty("recordCount", found.size());
        return result;
    }

    /**
     * The user's transactions in the date range (yyyy-MM-dd, inclusive), of the given transaction
     * types and service types (comma lists; "0" or "" for all), matching the search text. Seeded rows
     * may give their date as DaysAgo, counted back from today; dates are answered as "/Date(ms)/".
     */
    private static JsonObject getTransactions(BackendServer.Call call, Store store) {
        List<String> types = ids(call.param("transactionTypeId"));
        List<String> services = ids(call.param("piServiceTypeId"));
        String search = call.param("searchText").trim().toLowerCase();
        String from = call.param("fromDate").trim();
        String to = call.param("toDate").trim();
        JsonArray rows = new JsonArray();
        double balance = 0;
        for (JsonObject row : store.where("accountTransactions", "UserId", call.param("userId"))) {
            String date = row.has("DaysAgo") ? LocalDate.now().minusDays(row.get("DaysAgo").getAsLong()).toString() : text(row, "dbTransactionDate");
            if ((types.isEmpty() || types.contains(text(row, "TransactionTypeId")))
                    && (services.isEmpty() || services.contains(text(row, "PIServiceTypeId")))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
                    && (text(row, "ContactName") + " " + text(row, "ScheduleNumber") + " " + text(row, "dbDescription")).toLowerCase().contains(search)) {
                JsonObject copy = row.deepCopy();
                copy.remove("DaysAgo");
                // Answered in the service's JSON date form, as the app reads it.
                copy.addProperty("dbTransactionDate", Store.date(LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()));
                rows.add(copy);
                balance += number(row, "BalanceValue");
            }
        }
        JsonObject result = answer("GetTransactionResult", rows);
        result.addProperty("employeeBalanceValue", rows.size() == 0 ? "" : amount(balance));
        return result;
    }

    /**
     * The record's values of the family's attributes as Key/Value pairs, then its other stored
     * columns ("SOB_Addresses", "SOB_DoorNo" and the like) that no attribute of the form shows.
     */
    private static JsonArray keyValues(Store store, JsonObject record, String family) {
        JsonArray pairs = new JsonArray();
        List<String> columns = new ArrayList<>();
        for (JsonObject attribute : store.where("entityObjectAttributes", "AttFamily", family)) {
            String column = text(attribute, "ColumnName");
            columns.add(column);
            if (!text(attribute, "ColumnType").equals("L")) {
                JsonObject pair = new JsonObject();
                pair.addProperty("Key", column);
                pair.add("Value", record.has(column) ? record.get(column).deepCopy() : JsonNull.INSTANCE);
                pairs.add(pair);
            }
        }
        for (Map.Entry<String, JsonElement> member : record.entrySet()) {
            if (member.getKey().matches("S[A-Z]{2}_.*") && !columns.contains(member.getKey())) {
                JsonObject pair = new JsonObject();
                pair.addProperty("Key", member.getKey());
                pair.add("Value", member.getValue().deepCopy());
                pairs.add(pair);
            }
        }
        return pairs;
    }

    /** The body's lstAttributeValues as a map, in order. */
    private static Map<String, String> pairs(BackendServer.Call call) {
        Map<String, String> values = new LinkedHashMap<>();
        if (call.body != null && call.body.has("lstAttributeValues")) {
            for (JsonElement e : call.body.getAsJsonArray("lstAttributeValues")) {
                JsonObject pair = e.getAsJsonObject();
                values.put(text(pair, "Key"), text(pair, "Value"));
            }
        }
        return values;
    }

    private static JsonArray copies(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record.deepCopy());
        }
        return array;
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(list.split(","))) {
            if (!id.trim().isEmpty() && !id.trim().equals("0")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static double number(JsonObject record, String field) {
        String value = text(record, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String amount(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
