// Stand-in server (own code): one answer of the replacement back end — the app's envelope
// {"IsSucess","message","data","total"} or a raw body (bare JSON, HTML pages, images).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Reply {
    final String type;
    final byte[] body;

    private Reply(String type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    /** IsSucess 1 with message "成功". */
    public static Reply ok(Object data) {
        return ok("成功", data, 0);
    }

    public static Reply ok(String message, Object data) {
        return ok(message, data, 0);
    }

    /** data: a JSON value (object, array, list, map…) is embedded as JSON; a String as a string; null as "". */
    public static Reply ok(String message, Object data, int total) {
        return envelope(1, message, data, total);
    }

    public static Reply fail(String message) {
        return envelope(0, message, "", 0);
    }

    /** One page of rows (Store.page: currentPage, pageSize) with total = all rows. */
    public static Reply page(List<?> rows, Req q) {
        return ok("成功", Store.page(rows, q), rows.size());
    }

    /** A body without envelope: the JSON of the value (e.g. a bare array). */
    public static Reply json(Object value) {
        return raw("application/json; charset=utf-8", JSON.toJSONString(value));
    }

    public static Reply raw(String type, String body) {
        return raw(type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply raw(String type, byte[] body) {
        return new Reply(type, body);
    }

    private static Reply envelope(int ok, String message, Object data, int total) {
        JSONObject e = new JSONObject(true);
        e.put("IsSucess", ok);
        e.put("message", message == null ? "" : message);
        e.put("data", data == null ? "" : data);
        e.put("total", total);
        return json(e);
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
