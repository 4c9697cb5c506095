// Stand-in server (own code): goods sources of the replacement back end (kind "goods", id
// i_st_identifier, unload points inside as unloadlist) — publish, edit, list and filter, detail,
// shelve, resend, delete — and the carriers' grabs on them (kind "grab", id i_bgo_identifier).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Goods {
    /** A goods source: GoodsDetails and Huoyuanjiaoyi keys; i_ct_identifier holds the "contact visible" flag (isvisible). */
    private static final String GOODS = "{i_st_identifier:0,i_ui_identifier:0,i_node_type:0,nvc_resource_node:'',i_release_source:0,"
            + "nvc_commodity_name:'',i_gc_identifier:0,i_gt_identifier:0,nvc_goodcate:'',nvc_goodtype:'',i_tt_identifier:0,"
            + "i_cm_identifier:0,i_cl_identifier:0,nvc_TransportType:'',nvc_CarModel:'',nvc_CarLong:'',i_originating_province_identifier:0,"
            + "i_originating_city_identifier:0,i_originating_county_identifier:0,nvc_originating:'',nvc_originating_address:'',"
            + "i_destination_province_identifier:0,i_destination_city_identifier:0,i_destination_county_identifier:0,nvc_destination:'',"
            + "nvc_destination_address:'',nvc_dumping_ground:'',nvc_dumping_ground_address:'',nvc_weight_volume:0.0,i_wvu_identifier:0,"
            + "d_volume_value:0.0,d_number_value:0,i_weight_unit_identifier:0,i_volume_unit_identifier:0,i_number_unit_identifier:0,"
            + "nvc_unit:'',nvc_weight_unit:'',nvc_volume_unit:'',nvc_number_unit:'',d_except_account:0.0,i_tu_identifier:0,nvc_tu_unit:'',"
            + "d_value:0.0,is_end_price:false,i_receipt_type:0,nvc_receipt_type:'',nvc_supply_details:'',nvc_send_time:'',dt_send_time:'',"
            + "nvc_end_time:'',dt_end_time:'',i_ct_identifier:0,ContactID:0,nvc_contact:'',nvc_contact_phone:'',nvc_Company:'',"
            + "nvc_baidu_map_x:'',nvc_baidu_map_y:'',i_supply_state:1,i_bidding_state:1,i_bidding_count:0,nvc_bidding_state:'',unloadlist:[]}";
    /** A grab: Qiangdanshuliang keys (+ i_ui_identifier = the goods' owner); d_weight_volume is the quantity in the price unit. */
    private static final String GRAB = "{i_bgo_identifier:0,i_st_identifier:0,i_ui_identifier:0,i_carrier_identifier:0,i_o_identifier:0,"
            + "nvc_company:'',nvc_contact:'',nvc_phone:'',signPlatformType:'',d_weight_volume:0.0,nvc_wvu_identifier:'',i_wvu_identifier:0,"
            + "d_freight:0.0,nvc_tu_identifier:'',i_tu_identifier:0,d_oldfreight:0.0,nvc_oldtu_identifier:'',i_oldtu_identifier:0,"
            + "nvc_carrier_demand:'',dt_bidding_time:'',nvc_bidding_time:'',nvc_commodity_name:'',dt_send_time:'',nvc_send_time:'',"
            + "nvc_ori:'',nvc_des:'',nvc_end_time:'',dt_end_time:'',i_isorder:0,i_bidding_state:1,d_commission_rate:0.0,"
            + "is_has_ticket:false,nvc_s_weight_volume:0.0,d_volume_value:0.0,d_number_value:0.0,i_weight_unit_identifier:0,"
            + "i_volume_unit_identifier:0,i_number_unit_identifier:0}";
    private static final String[] RECEIPTS = {"", "原件", "电子回单", "原件+电子回单"};

    private Goods() {
    }

    static void routes() {
        Server.route("/Trade/GetSupplyTradeList", q -> Reply.page(list(q), q));
        Server.route("/TrackBrokerApp/GettSupplyTradeList", Goods::contractList);
        Server.route("/Trade/GetSupplyTradeInfo", q -> {
            JSONObject g = Store.get("goods", "i_st_identifier", q.num("sid"));
            return g == null ? Reply.fail("货源不存在") : Reply.ok(view(g));
        });
        Server.route("/Trade/SaveGoodsTransactionNew", Goods::save);
        Server.route("/Trade/SaveGoodsTransaction", Goods::save);
        Server.route("/Trade/Delunload", Goods::delUnload);
        Server.route("/Trade/OnOrOffShelves", q -> Trade.shelve("goods", "i_st_identifier", "i_supply_state", q));
        Server.route("/Trade/DelSupplyAll", q -> Accounts.delete("goods", "i_st_identifier", q.str("ids")));
        Server.route("/Trade/ResendGoodsTransaction", q -> Trade.resend("goods", "i_st_identifier", "i_supply_state", q.num("sid")));
        Server.route("/Trade/SaveBiddingGrab", Goods::grab);
        Server.route("/Trade/GetRateById", q -> Reply.ok(new JSONObject().fluentPut("commission", Trade.rate(q.num("shipperId")))));
        Server.route("/Trade/GetBidding", q -> Reply.page(Trade.byFreight(Store.find("grab", b -> q.num("i_st_identifier") > 0
                ? b.getIntValue("i_st_identifier") == q.num("i_st_identifier") && Trade.has(q.get("nvc_company"), b, "nvc_company")
                : b.getIntValue("i_carrier_identifier") == q.num("userid")), q.num("d_freight")), q));
        Server.route("/Trade/SaveBidding_grab_order", Goods::editGrab);
        Server.route("/Trade/Cancelbidding_grab_order", q -> {
            JSONObject b = Store.get("grab", "i_bgo_identifier", q.num("bid"));
            if (b == null || b.getIntValue("i_isorder") > 0) {
                return Reply.fail(b == null ? "抢单信息不存在" : "该抢单已结束，不能取消");
            }
            b.put("i_isorder", 4);
            return Reply.ok("取消成功", "");
        });
    }

    /** The goods source with its contact, company and status text brought up to date. */
    static JSONObject view(JSONObject g) {
        int s = g.getIntValue("i_supply_state");
        Trade.contact(g, "nvc_contact", "nvc_contact_phone").fluentPut("nvc_Company", Trade.company(g.getIntValue("i_ui_identifier")))
                .put("nvc_bidding_state", g.getIntValue("i_bidding_state") == 2 || s == 3 ? "已结束" : s == 2 ? "已暂停" : "抢单中");
        return g;
    }

    /** GetSupplyTradeList: own sources (is_main) in a state (0 all), or live ones (of one company), filtered as the callers send. */
    private static List<JSONObject> list(Req q) {
        boolean main = "true".equalsIgnoreCase(q.str("is_main"));
        int state = q.get("i_supply_state") != null ? q.num("i_supply_state") : main ? 0 : 1, unit = q.num("i_unit_identifier");
        List<JSONObject> rows = Store.find("goods", g -> (state == 0 || g.getIntValue("i_supply_state") == state)
                && Trade.ids(g, q, "i_ui_identifier", "i_originating_province_identifier", "i_originating_city_identifier",
                "i_originating_county_identifier", "i_dumping_ground_province_identifier=i_destination_province_identifier",
                "i_dumping_ground_city_identifier=i_destination_city_identifier", "i_dumping_ground_county_identifier=i_destination_county_identifier",
                "i_gc_identifier", "i_gt_identifier", "i_tt_identifier", "i_cl_identifier", "i_cm_identifier")
                && Trade.has(q.get("key"), g, "nvc_commodity_name", "nvc_originating", "nvc_originating_address", "nvc_destination",
                "nvc_destination_address") && Trade.days(g.getString("nvc_send_time"), q, "SendStart", "SendEnd")
                && Trade.range(Trade.qty(g, unit, g.getDoubleValue("nvc_weight_volume")), q, "MinWeight", "MaxWeight") && Trade.near(g, q));
        rows.forEach(Goods::view);
        return rows;
    }

    /** GettSupplyTradeList: a company's live goods sources as contract-trade rows (Hetongjiaoyi). */
    private static Reply contractList(Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : list(q)) {
            String[] ids = {"province", "city", "county"};
            JSONObject h = new JSONObject(true).fluentPut("i_st_identifier", g.getIntValue("i_st_identifier"))
                    .fluentPut("nvc_commodity_name", g.getString("nvc_commodity_name"));
            for (String k : ids) {
                String name = k.substring(0, 1).toUpperCase() + k.substring(1);
                h.fluentPut("origin" + name, Reference.name("provinces", g.getIntValue("i_originating_" + k + "_identifier")))
                        .put("destination" + name, Reference.name("provinces", g.getIntValue("i_destination_" + k + "_identifier")));
            }
            out.add(h.fluentPut("i_wvu_identifier", g.getIntValue("i_wvu_identifier")).fluentPut("nvc_weight_volume", g.getDoubleValue("nvc_weight_volume"))
                    .fluentPut("nvc_send_time", g.getString("nvc_send_time")).fluentPut("IsViewGoods", true).fluentPut("i_publication_type", 1));
        }
        return Reply.page(out, q);
    }

    /** SaveGoodsTransactionNew (unload points in jsonstr) / SaveGoodsTransaction (one destination): add, edit or republish (id 0). */
    private static Reply save(Req q) {
        boolean add = q.num("i_st_identifier") == 0;
        JSONObject g = Trade.upsert("goods", "i_st_identifier", GOODS, q);
        if (g == null) {
            return Reply.fail("货源不存在");
        }
        if (q.get("i_weight_unit_identifier") == null) { // the older form sends one unit, i_wvu_identifier (1 吨, 2 方)
            g.put("i_weight_unit_identifier", g.getIntValue("i_wvu_identifier"));
        }
        if (q.get("isvisible") != null) {
            g.put("i_ct_identifier", q.num("isvisible"));
        }
        if (q.params.containsKey("jsonstr")) {
            g.put("unloadlist", Trade.points(q, add ? null : g.getJSONArray("unloadlist"), "i_st_identifier", g.getIntValue("i_st_identifier")));
        }
        Trade.dest(g, g.getJSONArray("unloadlist"));
        Trade.names(g, "nvc_TransportType", "nvc_CarModel", "nvc_CarLong");
        int r = g.getIntValue("i_receipt_type");
        g.fluentPut("i_wvu_identifier", g.getIntValue("i_weight_unit_identifier")).fluentPut("nvc_unit", g.getString("nvc_weight_unit"))
                .fluentPut("nvc_receipt_type", r > 0 && r < 4 ? RECEIPTS[r] : "").fluentPut("nvc_send_time", Trade.time(g.getString("nvc_send_time")))
                .fluentPut("dt_send_time", Trade.time(g.getString("nvc_send_time"))).fluentPut("nvc_end_time", Trade.time(g.getString("nvc_end_time")))
                .fluentPut("dt_end_time", Trade.time(g.getString("nvc_end_time"))).put("i_supply_state", 1);
        if (g.getString("nvc_baidu_map_x").isEmpty()) { // the new form sends no coordinates: those of the user's saved load address
            Store.find("address", a -> a.getIntValue("i_ui_identifier") == g.getIntValue("i_ui_identifier") && a.getIntValue("i_type") == 1
                    && Trade.str(a, "nvc_address").equals(g.getString("nvc_originating_address")) && !Trade.str(a, "nvc_baidu_map_x").isEmpty())
                    .stream().findFirst().ifPresent(a -> g.fluentPut("nvc_baidu_map_x", a.getString("nvc_baidu_map_x"))
                    .put("nvc_baidu_map_y", a.getString("nvc_baidu_map_y")));
        }
        return Reply.ok(add ? "发布成功" : "修改成功", "");
    }

    /** Delunload: removes an unload point (uid) from its goods source or bargain; the destination follows the new first point. */
    private static Reply delUnload(Req q) {
        for (String[] k : new String[][]{{"goods", "unloadlist"}, {"bargain", "ulist"}}) {
            for (JSONObject r : Store.list(k[0])) {
                JSONArray a = r.getJSONArray(k[1]);
                if (a != null && a.removeIf(p -> ((JSONObject) p).getIntValue("i_unload_identifier") == q.num("uid"))) {
                    Trade.dest(r, a);
                    return Reply.ok("删除成功", "");
                }
            }
        }
        return Reply.fail("卸货地不存在");
    }

    /** Price unit k (0: the weight unit), its texts, the price and the quantity in that unit of a grab. */
    private static void price(JSONObject b, int k, double freight) {
        k = k > 0 ? k : b.getIntValue("i_weight_unit_identifier");
        b.fluentPut("i_tu_identifier", k).fluentPut("i_wvu_identifier", k).fluentPut("nvc_tu_identifier", Reference.priceUnit(k))
                .fluentPut("nvc_wvu_identifier", Trade.unit(k)).fluentPut("d_freight", freight)
                .put("d_weight_volume", Trade.qty(b, k, b.getDoubleValue("nvc_s_weight_volume")));
    }

    /** SaveBiddingGrab: a carrier grabs a live goods source; its grab count goes up. */
    private static Reply grab(Req q) {
        JSONObject g = Store.get("goods", "i_st_identifier", q.num("st_identifier")), b = Accounts.blank(GRAB);
        if (g == null || g.getIntValue("i_supply_state") != 1 || g.getIntValue("i_bidding_state") != 1) {
            return Reply.fail(g == null ? "货源不存在" : "该货源已停止抢单");
        }
        for (String k : new String[]{"i_st_identifier", "i_ui_identifier", "nvc_commodity_name", "nvc_send_time", "dt_send_time",
                "i_weight_unit_identifier", "i_volume_unit_identifier", "i_number_unit_identifier"}) {
            b.put(k, g.get(k));
        }
        String now = Accounts.now(), end = g.getString("nvc_end_time").replace('-', '/');
        int carrier = q.num("carrier_identifier");
        b.fluentPut("i_carrier_identifier", carrier).fluentPut("nvc_company", Trade.company(carrier)).fluentPut("nvc_contact", q.str("contact"))
                .fluentPut("nvc_phone", q.str("phone")).fluentPut("signPlatformType", q.str("signPlatformType"))
                .fluentPut("nvc_carrier_demand", q.str("carrier_demand")).fluentPut("nvc_s_weight_volume", q.dec("weight"))
                .fluentPut("d_volume_value", q.dec("volume")).fluentPut("d_number_value", q.dec("number"))
                .fluentPut("nvc_ori", g.getString("nvc_originating") + g.getString("nvc_originating_address"))
                .fluentPut("nvc_des", g.getString("nvc_destination") + g.getString("nvc_destination_address"))
                .fluentPut("nvc_end_time", end).fluentPut("dt_end_time", end).fluentPut("dt_bidding_time", now).fluentPut("nvc_bidding_time", now)
                .put("d_commission_rate", Trade.rate(g.getIntValue("i_ui_identifier")));
        price(b, q.num("account_unit_id"), q.dec("freight"));
        Store.add("grab", "i_bgo_identifier", b.fluentPut("d_oldfreight", b.getDoubleValue("d_freight")));
        g.put("i_bidding_count", g.getIntValue("i_bidding_count") + 1);
        return Reply.ok("抢单成功", "");
    }

    /** SaveBidding_grab_order: the carrier changes an open grab; a changed price keeps the previous one as old price and unit. */
    private static Reply editGrab(Req q) {
        JSONObject b = Store.get("grab", "i_bgo_identifier", q.num("bid"));
        if (b == null || b.getIntValue("i_isorder") > 0 || b.getIntValue("i_bidding_state") != 1) {
            return Reply.fail(b == null ? "抢单信息不存在" : "该抢单已结束，不能修改");
        }
        int oldUnit = b.getIntValue("i_tu_identifier");
        double old = b.getDoubleValue("d_freight");
        b.fluentPut("nvc_s_weight_volume", q.dec("weight_volume")).fluentPut("d_number_value", q.dec("number_value"))
                .fluentPut("d_volume_value", q.dec("volume_value")).fluentPut("nvc_carrier_demand", q.str("carrier_demand"))
                .put("is_has_ticket", "1".equals(q.str("is_has_ticket")));
        price(b, q.num("wvu_identifier"), q.dec("freight"));
        if (old != b.getDoubleValue("d_freight") || oldUnit != b.getIntValue("i_tu_identifier")) {
            b.fluentPut("d_oldfreight", old).fluentPut("i_oldtu_identifier", oldUnit).put("nvc_oldtu_identifier", Reference.priceUnit(oldUnit));
        }
        return Reply.ok("修改成功", "");
    }
}
