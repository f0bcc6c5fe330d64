/*
 * Backend stand-in (stubs/server): the in-memory store, tables of JSON objects seeded from backend-seed.json.
 */
package com.mitanix.g3.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    /** The seed data, one file per area of the app. */
    private static final String[] SEED_FILES = {"backend-seed.json", "backend-seed-people.json", "backend-seed-care.json"};

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, JsonElement> values = new LinkedHashMap<>();
    private long nextId = 1000;

    static Store seeded() {
        Store s = new Store();
        s.reseed();
        return s;
    }

    synchronized void reseed() {
        tables.clear();
        values.clear();
        for (String file : SEED_FILES) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream(file)) {
                JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        table(e.getKey()).addAll(e.getValue().getAsJsonArray().deepCopy());
                    } else {
                        values.put(e.getKey(), e.getValue().deepCopy());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(file + " cannot be read", e);
            }
        }
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    public JsonElement value(String name) {
        return values.get(name);
    }

    public void put(String name, JsonElement value) {
        values.put(name, value);
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public JsonObject first(String table, String field, String value) {
        for (JsonObject o : where(table, o -> value != null && o.has(field) && !o.get(field).isJsonNull()
                && value.equals(o.get(field).getAsString()))) {
            return o;
        }
        return null;
    }

    public JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && (!row.has(idField) || row.get(idField).isJsonNull())) {
            row.addProperty(idField, newId());
        }
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
