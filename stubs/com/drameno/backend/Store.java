// Part of the stand-in for the app's web service (not part of the app): the in-memory store,
// seeded from a JSON data file. The root object holds named lists of records whose members carry
// the names the service's answers use; the handlers read and change them.
package com.drameno.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Store {
    private final JsonObject root;

    public Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(Path dataFile) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public JsonObject root() {
        return root;
    }

    /** The named list, created empty when the data has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The records of a list whose field has the given value (compared as text, ignoring case). */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject record = e.getAsJsonObject();
            if (text(record, field).equalsIgnoreCase(value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record of a list whose field has the given value, or null. */
    public JsonObject find(String list, String field, String value) {
        List<JsonObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric value of the field in the list. */
    public long nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonElement id = e.getAsJsonObject().get(field);
            if (id != null && id.isJsonPrimitive()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max + 1;
    }

    /** A member as text: "" when absent or null. */
    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The page of records at pageIndex (from 0) of pageSize records; pageSize 0 or less is all. */
    public static JsonArray page(List<JsonObject> records, long pageIndex, long pageSize) {
        JsonArray page = new JsonArray();
        long from = pageSize > 0 ? pageIndex * pageSize : 0;
        long to = pageSize > 0 ? Math.min(records.size(), from + pageSize) : records.size();
        for (long i = from; i < to; i++) {
            page.add(records.get((int) i).deepCopy());
        }
        return page;
    }

    /** A copy of the record with only the given members. */
    public static JsonObject pick(JsonObject record, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, record.has(field) ? record.get(field).deepCopy() : com.google.gson.JsonNull.INSTANCE);
        }
        return copy;
    }

    /** A date in the service's JSON form, "/Date(milliseconds)/". */
    public static String date(long millis) {
        return "/Date(" + millis + ")/";
    }
}
