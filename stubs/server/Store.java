// Stand-in server (own code): the replacement back end's memory — records by kind with
// server-assigned ids (newest first), paging, and the reference data read from data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private static final Map<String, List<JSONObject>> RECORDS = new HashMap<>();
    private static final Map<String, Integer> IDS = new HashMap<>();
    private static JSONObject data;

    private Store() {
    }

    /** The reference data (stubs/server/data.json, or the file named by -Dserver.data). */
    public static synchronized JSONObject data() {
        if (data == null) {
            try {
                String file = System.getProperty("server.data", "stubs/server/data.json");
                data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("server data: " + e, e);
            }
        }
        return data;
    }

    /** Next id of a kind: 1, 2, 3… */
    public static synchronized int nextId(String kind) {
        int id = IDS.getOrDefault(kind, 0) + 1;
        IDS.put(kind, id);
        return id;
    }

    /** Stores a new record under a new id (put into idKey) as the newest of its kind. */
    public static synchronized JSONObject add(String kind, String idKey, JSONObject r) {
        r.put(idKey, nextId(kind));
        list(kind).add(0, r);
        return r;
    }

    /** The live list of a kind, newest first (the caller may change the records in it). */
    public static synchronized List<JSONObject> list(String kind) {
        return RECORDS.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The records of a kind that match, newest first (a copy). */
    public static synchronized List<JSONObject> find(String kind, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(kind)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The record whose key has the value (compared as text), or null. */
    public static synchronized JSONObject get(String kind, String key, Object value) {
        List<JSONObject> l = find(kind, r -> String.valueOf(value).equals(r.getString(key)));
        return l.isEmpty() ? null : l.get(0);
    }

    public static synchronized boolean remove(String kind, String key, Object value) {
        return list(kind).removeIf(r -> String.valueOf(value).equals(r.getString(key)));
    }

    /** Page currentPage (1-based, default 1) of pageSize rows (default 10); [] past the end. */
    public static <T> List<T> page(List<T> rows, Req q) {
        int page = Math.max(q.num("currentPage"), 1), size = q.num("pageSize") > 0 ? q.num("pageSize") : 10;
        int from = (int) Math.min((long) (page - 1) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** Back to the start: reference data re-read, records and id counters cleared. */
    static synchronized void clear() {
        data = null;
        RECORDS.clear();
        IDS.clear();
        data();
    }
}
