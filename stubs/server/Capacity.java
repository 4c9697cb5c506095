// Stand-in server (own code): capacity offers of the replacement back end (kind "capacity", id
// i_ct_identifier) — publish, edit, list and filter, detail, shelve, resend, delete — and the
// shippers' bargains on them (kind "bargain", id i_bs_identifier, unload points inside as ulist).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class Capacity {
    /** A capacity offer: CarsDetails / YunLiDetails and Yunlijiaoyi keys. */
    private static final String CAPACITY = "{i_ct_identifier:0,i_ui_identifier:0,i_node_type:0,nvc_resource_node:'',i_release_source:0,"
            + "i_originating_province_identifier:0,i_originating_city_identifier:0,i_originating_county_identifier:0,nvc_originating:'',"
            + "nvc_orginating_detail_address:'',i_destination_province_identifier:0,i_destination_city_identifier:0,"
            + "i_destination_county_identifier:0,nvc_destination:'',nvc_destination_detail_address:'',i_gt_identifier:0,nvc_goodtype:'',"
            + "i_tt_identifier:0,i_cm_identifier:0,i_cl_identifier:0,nvc_TransportType:'',nvc_CarModel:'',nvc_CarLong:'',"
            + "d_residual_capacity:0.0,nvc_capacity_unit:'',d_capacity_account:0.0,nvc_capacity_account_unit:'',nvc_depart_time:'',"
            + "dt_depart_time:'',ContactID:0,nvc_contact:'',nvc_contact_phone:'',nvc_Company:'',nvc_capacity_detail:'',nvc_baidu_map_x:'',"
            + "nvc_baidu_map_y:'',i_cto_identifier:0,i_capacity_state:1,i_bargaining_count:0,total:0}";
    /** A bargain: Yunliqiangdanxiangqing and Qiangdanshuliang2 keys. */
    private static final String BARGAIN = "{i_bs_identifier:0,i_ct_identifier:0,i_sender_identifier:0,i_carrier_identifier:0,ContactID:0,"
            + "nvc_carriername:'',nvc_sendername:'',nvc_sendcontacts:'',nvc_sendphone:'',nvc_goods_name:'',i_gt_identifier:0,"
            + "i_gc_identifier:0,nvc_goodtype:'',nvc_goodcate:'',i_tt_identifier:0,i_cm_identifier:0,i_cl_identifier:0,i_cl_identidier:0,"
            + "nvc_transportType:'',nvc_carmodel:'',nvc_carlong:'',d_weight_volume:0.0,d_volume_value:0.0,d_number_value:0,"
            + "i_weight_unit_identifier:0,i_volume_unit_identifier:0,i_number_unit_identifier:0,nvc_weight_unit:'',nvc_volume_unit:'',"
            + "nvc_number_unit:'',d_freight:0.0,d_oldfreight:0.0,i_tu_identifier:0,nvc_tu_unit:'',d_commission_rate:0.0,is_invoice:false,"
            + "is_end_price:false,i_receipt_type:0,i_cto_identifier:0,i_originating_province_identifier:0,i_originating_city_identifier:0,"
            + "i_originating_county_identifier:0,nvc_originating:'',nvc_originating_address:'',nvc_originating_detail_address:'',"
            + "nvc_ct_originating:'',nvc_ct_destination:'',nvc_unload_address:'',nvc_send_time:'',dt_send_time:'',nvc_depart_time:'',"
            + "dt_depart_time:'',nvc_bargaining_time:'',dt_bargaining_time:'',i_isorder:0,i_o_identifier:0,ulist:[]}";

    private Capacity() {
    }

    static void routes() {
        Server.route("/Trade/GetCapacityTradeList", q -> Reply.page(list(q), q));
        Server.route("/Trade/GetCapacityTradeInfo", q -> {
            JSONObject c = Store.get("capacity", "i_ct_identifier", q.num("cid"));
            return c == null ? Reply.fail("运力不存在") : Reply.ok(view(c));
        });
        Server.route("/Trade/SaveCapacityTransactionNew", Capacity::save);
        Server.route("/Trade/CapacityOnOrOffShelves", q -> Trade.shelve("capacity", "i_ct_identifier", "i_capacity_state", q));
        Server.route("/Trade/DelCapacityAll", q -> Accounts.delete("capacity", "i_ct_identifier", q.str("ids")));
        Server.route("/Trade/ResendCapacityTransaction", q -> Trade.resend("capacity", "i_ct_identifier", "i_capacity_state", q.num("cid")));
        Server.route("/Trade/SaveBargainingSend", Capacity::bargain);
        Server.route("/Trade/GetCapacity", q -> {
            List<JSONObject> rows = Store.find("bargain", b -> q.num("i_st_identifier") > 0 ? b.getIntValue("i_ct_identifier")
                    == q.num("i_st_identifier") && Trade.has(q.get("nvc_company"), b, "nvc_sendername")
                    : b.getIntValue("i_sender_identifier") == q.num("userid"));
            rows.forEach(Capacity::bargainView);
            return Reply.page(Trade.byFreight(rows, q.num("d_freight")), q);
        });
        Server.route("/Trade/GetCapacityByID", q -> {
            JSONObject b = Store.get("bargain", "i_bs_identifier", q.num("bargainingid"));
            return b == null ? Reply.fail("抢单信息不存在") : Reply.ok(new JSONArray().fluentAdd(bargainView(b)));
        });
        Server.route("/Trade/CancelbiddingGrabOrder", q -> {
            JSONObject b = Store.get("bargain", "i_bs_identifier", q.num("bargainingid"));
            if (b == null || b.getIntValue("i_isorder") > 0) {
                return Reply.fail(b == null ? "抢单信息不存在" : "该抢单已结束，不能取消");
            }
            b.put("i_isorder", 4);
            return Reply.ok("取消成功", "");
        });
    }

    /** The capacity offer with its contact and company brought up to date. */
    static JSONObject view(JSONObject c) {
        return Trade.contact(c, "nvc_contact", "nvc_contact_phone").fluentPut("nvc_Company", Trade.company(c.getIntValue("i_ui_identifier")));
    }

    private static JSONObject bargainView(JSONObject b) {
        return Trade.contact(b, "nvc_sendcontacts", "nvc_sendphone").fluentPut("nvc_carriername", Trade.company(b.getIntValue("i_carrier_identifier")));
    }

    /** GetCapacityTradeList: own offers (is_main) in a state (0 all), or live ones (of one company), filtered as the callers send. */
    private static List<JSONObject> list(Req q) {
        boolean main = "true".equalsIgnoreCase(q.str("is_main")), ranged = q.get("Minresidual") != null || q.get("Maxresidual") != null;
        int state = q.get("i_capacity_state") != null ? q.num("i_capacity_state") : main ? 0 : 1;
        List<JSONObject> rows = Store.find("capacity", c -> (state == 0 || c.getIntValue("i_capacity_state") == state)
                && Trade.ids(c, q, "i_ui_identifier", "i_originating_province_identifier", "i_originating_city_identifier",
                "i_originating_county_identifier", "i_destination_province_identifier", "i_destination_city_identifier",
                "i_destination_county_identifier", "i_tt_identifier", "i_cl_identifier", "i_cm_identifier")
                && Trade.has(q.get("key"), c, "nvc_originating", "nvc_orginating_detail_address", "nvc_destination", "nvc_destination_detail_address")
                && Trade.days(c.getString("nvc_depart_time"), q, "StartTime", "EndTime") && Trade.near(c, q)
                && (!ranged || q.get("nvc_capacity_unit") == null || q.str("nvc_capacity_unit").equals(c.getString("nvc_capacity_unit")))
                && Trade.range(c.getDoubleValue("d_residual_capacity"), q, "Minresidual", "Maxresidual"));
        rows.forEach(Capacity::view);
        return rows;
    }

    /** SaveCapacityTransactionNew: add, edit or republish (id 0) a live capacity offer. */
    private static Reply save(Req q) {
        boolean add = q.num("i_ct_identifier") == 0;
        JSONObject c = Trade.upsert("capacity", "i_ct_identifier", CAPACITY, q);
        if (c == null) {
            return Reply.fail("运力不存在");
        }
        Trade.names(c, "nvc_TransportType", "nvc_CarModel", "nvc_CarLong");
        c.fluentPut("nvc_depart_time", Trade.time(c.getString("nvc_depart_time"))).fluentPut("dt_depart_time", Trade.time(c.getString("nvc_depart_time")))
                .put("i_capacity_state", 1);
        return Reply.ok(add ? "发布成功" : "修改成功", "");
    }

    /** SaveBargainingSend: a shipper bargains on a live capacity offer (i_bs_identifier 0), or changes an open bargain. */
    private static Reply bargain(Req q) {
        boolean add = q.num("i_bs_identifier") == 0;
        JSONObject c = Store.get("capacity", "i_ct_identifier", q.num("i_ct_identifier")), old = Store.get("bargain", "i_bs_identifier", q.num("i_bs_identifier"));
        if (c == null || add && c.getIntValue("i_capacity_state") != 1 || !add && (old == null || old.getIntValue("i_isorder") > 0)) {
            return Reply.fail(c == null ? "运力不存在" : add ? "该运力已停止抢单" : "该抢单已结束，不能修改");
        }
        JSONObject b = Trade.upsert("bargain", "i_bs_identifier", BARGAIN, q);
        String now = Accounts.now();
        if (add) {
            b.fluentPut("nvc_bargaining_time", now).fluentPut("dt_bargaining_time", now).fluentPut("d_oldfreight", b.getDoubleValue("d_freight"))
                    .fluentPut("i_carrier_identifier", c.getIntValue("i_ui_identifier"))
                    .put("d_commission_rate", Trade.rate(b.getIntValue("i_sender_identifier")));
            c.put("i_bargaining_count", c.getIntValue("i_bargaining_count") + 1);
        }
        if (q.params.containsKey("jsonstr")) {
            b.put("ulist", Trade.points(q, add ? null : b.getJSONArray("ulist"), "i_bs_identifier", b.getIntValue("i_bs_identifier")));
        }
        Trade.dest(b, b.getJSONArray("ulist"));
        Trade.names(b, "nvc_transportType", "nvc_carmodel", "nvc_carlong");
        b.fluentPut("i_cl_identidier", b.getIntValue("i_cl_identifier")).fluentPut("i_cto_identifier", q.num("isvisible"))
                .fluentPut("nvc_originating_detail_address", b.getString("nvc_originating_address"))
                .fluentPut("nvc_ct_originating", c.getString("nvc_originating") + c.getString("nvc_orginating_detail_address"))
                .fluentPut("nvc_ct_destination", c.getString("nvc_destination") + c.getString("nvc_destination_detail_address"))
                .fluentPut("nvc_send_time", Trade.time(b.getString("nvc_send_time"))).fluentPut("dt_send_time", Trade.time(b.getString("nvc_send_time")))
                .fluentPut("nvc_depart_time", Trade.time(q.get("detime") != null ? q.str("detime") : c.getString("nvc_depart_time")))
                .put("dt_depart_time", b.getString("nvc_depart_time"));
        return Reply.ok(add ? "抢单成功" : "修改成功", "");
    }
}
