// Stand-in server (own code): the reference paths of the replacement back end — regions, city
// picker and search, business types, price units and the app version — answered from data.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Reference {
    private Reference() {
    }

    static void routes() {
        Server.route("/Home/GetProvince", q -> Reply.ok(idNames(table("provinces"))));
        Server.route("/Home/GetCity", q -> Reply.ok(idNames(children("provinces", q.num("i_p_identifier"), "cities"))));
        Server.route("/Home/GetCounty", q -> Reply.ok(idNames(children("cities", q.num("i_c_identifier"), "counties"))));
        Server.route("/Home/GetSelectCity", q -> Reply.ok(selectCity()));
        Server.route("/Home/GetSearchCity", Reference::searchCity);
        Server.route("/Home/GetBusinessTypeFirstLevel", q -> Reply.ok(idNames(table("businessTypes"))));
        Server.route("/Home/GetBusinessTypeSecondLevelByID",
                q -> Reply.ok(idNames(children("businessTypes", q.num("i_btfl_identifier"), "children"))));
        Server.route("/Trade/getpriceName", Reference::priceName);
        Server.route("/Trade/CompulsoryRenewal", q -> Reply.ok(Store.data().getJSONObject("version")));
    }

    /** The name of id in a table of data.json or in the lists nested in it ("" if none), e.g. name("provinces", 30102). */
    public static String name(String table, int id) {
        JSONObject r = find(table(table), id);
        return r == null ? "" : r.getString("name");
    }

    /** "元/" + the unit's name, "" for an unknown unit. */
    public static String priceUnit(int unitId) {
        String n = name("units", unitId);
        return n.isEmpty() ? "" : "元/" + n;
    }

    private static JSONArray table(String t) {
        if ("cities".equals(t)) {
            JSONArray all = new JSONArray();
            for (Object p : table("provinces")) {
                all.addAll(((JSONObject) p).getJSONArray("cities"));
            }
            return all;
        }
        JSONArray a = Store.data().getJSONArray(t);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject find(JSONArray rows, int id) {
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("id") == id) {
                return r;
            }
            for (Object v : r.values()) {
                JSONObject f = v instanceof JSONArray ? find((JSONArray) v, id) : null;
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The rows under key of the row id of the table; [] for 0 or an unknown id. */
    private static JSONArray children(String table, int id, String key) {
        for (Object o : table(table)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return ((JSONObject) o).getJSONArray(key);
            }
        }
        return new JSONArray();
    }

    private static List<JSONObject> idNames(JSONArray rows) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : rows) {
            out.add(new JSONObject().fluentPut("id", ((JSONObject) o).getIntValue("id"))
                    .fluentPut("name", ((JSONObject) o).getString("name")));
        }
        return out;
    }

    /** Province groups with their cities: [{Value,Text,NodeType,Children}]. */
    private static List<JSONObject> selectCity() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table("provinces")) {
            JSONObject p = (JSONObject) o;
            List<JSONObject> kids = new ArrayList<>();
            for (Object c : p.getJSONArray("cities")) {
                kids.add(node((JSONObject) c, new ArrayList<>()));
            }
            out.add(node(p, kids));
        }
        return out;
    }

    private static JSONObject node(JSONObject r, List<JSONObject> children) {
        return new JSONObject(true).fluentPut("Value", r.getString("id")).fluentPut("Text", r.getString("name"))
                .fluentPut("NodeType", r.getIntValue("nodeType")).fluentPut("Children", children);
    }

    /** Cities whose name holds key (all without key), with the platform codes the app adopts. */
    private static Reply searchCity(Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table("cities")) {
            JSONObject c = (JSONObject) o;
            if (q.get("key") == null || c.getString("name").contains(q.get("key"))) {
                out.add(new JSONObject(true).fluentPut("text", c.getString("name"))
                        .fluentPut("nodeType", c.getIntValue("nodeType")).fluentPut("resourcePlatform", c.getString("resourcePlatform")));
            }
        }
        return out.isEmpty() ? Reply.fail("没有找到城市：" + q.str("key")) : Reply.ok(out);
    }

    /** Bare array (no envelope) of the price units of the goods' quantity units: ids, or those of goods source sid. */
    private static Reply priceName(Req q) {
        String ids = q.str("ids");
        JSONObject goods = q.get("sid") == null ? null : Store.get("goods", "i_st_identifier", q.num("sid"));
        if (goods != null) {
            ids = goods.getString("i_volume_unit_identifier") + "," + goods.getString("i_weight_unit_identifier")
                    + "," + goods.getString("i_number_unit_identifier");
        }
        Set<Integer> units = new LinkedHashSet<>();
        for (String s : ids.split(",")) {
            try {
                units.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // "", "null": no unit
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (int u : units) {
            if (!priceUnit(u).isEmpty()) {
                out.add(new JSONObject(true).fluentPut("i_wvu_identifier", u).fluentPut("nvc_weight_volume", priceUnit(u)));
            }
        }
        return Reply.json(out);
    }
}
