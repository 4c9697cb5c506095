// Stand-in server (own code): the trade side of the replacement back end, shared part — helpers
// for Goods (goods sources "goods", grabs "grab") and Capacity (capacity offers "capacity",
// bargains "bargain"), the order made from a confirmed grab or bargain (/Trade/SaveOrder, kind
// "order"), image upload ("upload", served back by GET), rental warehouses ("warehouse"), success
// cases, map markers (/Resources/GetMapmodel) and the goods / capacity / showroom web pages.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Trade {
    /** Option lists named as the app's LocalData; the name of id k is item k-1 ("" where an id is unused). */
    private static final String[][] OPTIONS = {
            {"GoodsCategory", "重货,泡货,重泡货"},
            {"GoodsType", "生鲜,危险品,食品药品,日用百货,冶金矿产,五金机电,农林牧渔,机械设备,其它,建材家居,石油化工,电子电器"},
            {"TransportType", "整车,零担,集装箱"},
            {"CarModel", "自卸车,厢式车,敞篷车,罐式车,高栏车,低栏车,中栏车,平板车,半挂车,冷藏车,集装箱车,飞翼车,高低板,特种车,危险品车,"
                    + "鲜活品车,大载车,车辆运输车,其它,,仓栅车,封闭货车,不限"},
            {"CarLong", "3.1米,3.6米,3.8米,4.2米,5.0米,6.2米,6.3米,6.8米,7.2米,7.5米,7.7米,7.8米,8.0米,8.6米,8.7米,9.6米,12.0米,12.5米,"
                    + "13.0米,13.5米,16米,17.5米,其它"},
            {"StorageType", "标准库,恒温库,冷库,保税库,危险品库,其它"},
            {"BuildingStandard", "平台,高台,平仓,楼仓,其它"},
            {"StorageResourcesMainStructure", "钢混结构,彩钢结构,砖混结构,其它"},
            {"StorageResourceGarageGround", "防尘,防潮,防静电,金刚砂,高标水泥,地砖,环氧,其它"},
            {"ServiceContent", "保管,仓内运营,信息化系统,办公场地,装卸,分拣,加工,包装,配送"}};
    /** Platform service fee (%) of a shipper whose user record holds no "commission". */
    static final double RATE = 1;
    private static final String ORDER = "{i_o_identifier:0,nvc_order_number:'',i_sender_identifier:0,nvc_sender_name:'',"
            + "i_carrier_identifier:0,nvc_carrier_name:'',i_trade_type:0,i_trade_identifier:0,i_bg_identifier:0,i_order_state:1,"
            + "nvc_order_state:'待派车',i_minor_state:11,nvc_order_minorstate:'待派车',dt_order_submit_time:'',nvc_order_submit_time:'',"
            + "nvc_surplus_time:'',nvc_goods_name:'',d_weight_volume:0.0,i_wvu_identifier:0,nvc_wvu_identifier:'',d_oldweight_volume:0,"
            + "i_oldwvu_identifier:0,nvc_oldwvu_identifier:'',d_freight:0.0,i_tu_identifier:0,nvc_tu_identifier:'',d_oldfreight:0.0,"
            + "i_oldtu_identifier:0,nvc_oldtu_identifier:'',d_order_account:0.0,d_oldorder_account:0.0,d_commission_rate:0,"
            + "nvc_unitIds:'',dt_send_time:'',nvc_send_time:'',is_invoice:false,i_receipt_type:0,nvc_receipt_images:'',"
            + "i_isevaluate:0,dt_confirm_arrive_time:'',nvc_confirm_arrive_time:'',dt_ensure_pay_time:'',nvc_ensure_pay_time:'',"
            + "dt_order_paytime:'',nvc_order_paytime:'',is_delayd:false,is_objhandle:false,i_account_type:0,i_platformin:false}";
    private static final String WAREHOUSE = "{i_wr_identifier:0,i_ui_identifier:0,i_node_type:0,nvc_resource_node:'',"
            + "i_release_source:0,nvc_title:'',dt_publish_time:'',nvc_publish_time:'',i_p_identifier:0,i_c_identifier:0,"
            + "i_co_identifier:0,nvc_province:'',nvc_city_name:'',nvc_county_name:'',nvc_warehouse_source_address:'',"
            + "i_st_identifier:0,i_bs_identifier:0,i_ms_identifier:0,i_gg_identifier:0,nvc_storage_type:'',nvc_building_standard:'',"
            + "nvc_storagw_resources_main_structure:'',nvc_storage_resource_garage_ground:'',d_warehouse_area:0,d_idle_area:0,"
            + "d_minimum_area:0,d_rent:0.0,ContactID:0,nvc_contact:'',nvc_contact_phone:'',nvc_baidu_map_x:'',nvc_baidu_map_y:'',"
            + "nvc_sc:'',nvc_service_contents:'',nvc_rental_storage_detail:'',Uploadfiles:'',imgList:[],nvc_company:''}";

    private static final String CIRCLE = "{i_lc_identifier:0,i_ui_identifier:0,i_publish_type:0,nvc_content:'',nvc_person:'',"
            + "nvc_mobile:'',dt_publish_time:'',nvc_publish_time:'',i_node_type:0,nvc_resource_node:'',Uploadfiles:'',imgList:[]}";

    private Trade() {
    }

    static void routes() {
        Goods.routes();
        Capacity.routes();
        Server.route("/Trade/SaveOrder", Trade::saveOrder);
        Server.route("/Trade/UploadImg", Trade::upload);
        Server.route("/Trade/SaveWarehouseSource", Trade::saveWarehouse);
        Server.route("/Resources/GetLeaseWarehouseSourceList", q -> Reply.page(Store.find("warehouse", w -> w.getIntValue("i_ui_identifier")
                == q.num("UserId") && (!"1".equals(q.str("key")) || has(q.get("value"), w, "nvc_title"))), q));
        Server.route("/Resources/GetLeaseWarehouseSourceView", q -> {
            JSONObject w = Store.get("warehouse", "i_wr_identifier", q.num("resourceid"));
            return w == null ? Reply.fail("仓源不存在") : Reply.ok(contact(w, "nvc_contact", "nvc_contact_phone"));
        });
        Server.route("/Trade/GetSuccess_trade", Trade::success);
        Server.route("/Resources/SaveLogistics_circle", Trade::saveCircle);
        Server.route("/Resources/GetLogistics_circle", q -> Reply.page(Store.list("circle"), q));
        Server.route("/Resources/GetMapmodel", Trade::markers);
        Server.route("/ywb/details/GoodsDetails.html", Trade::goodsPage);
        Server.route("/ywb/details/TransportDetails.html", Trade::capacityPage);
        Server.route("/ywb/exhibition/GoodsList.html", q -> showroom(q, 1));
        Server.route("/ywb/exhibition/CapacityList.html", q -> showroom(q, 2));
        Server.route("/ywb/exhibition/Information.html", Trade::information);
        Server.route("/ywb/exhibition/Contact.html", Trade::contacts);
        Server.route("/ywb/exhibition/CompanyEvaluation.html", Trade::evaluations);
    }

    // ---- helpers shared by Goods and Capacity ----

    /** The name of id in an option list ("" for 0 or an unknown id), e.g. opt("CarModel", 2) = "厢式车". */
    public static String opt(String table, int id) {
        for (String[] t : OPTIONS) {
            String[] names = t[0].equals(table) ? t[1].split(",", -1) : new String[0];
            if (id > 0 && id <= names.length) {
                return names[id - 1];
            }
        }
        return "";
    }

    static String unit(int id) {
        return Reference.name("units", id);
    }

    /** "yyyy-MM-dd HH:mm:ss" of a date or time written with - or /, seconds or minutes optional; "" when empty. */
    static String time(String s) {
        String t = s == null || "null".equals(s) ? "" : s.trim().replace('/', '-');
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return t.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat(f).parse(t));
            } catch (Exception e) {
                // next form
            }
        }
        return t;
    }

    /** Copies each sent request field named as a record key, typed as the key's value (arrays are left alone). */
    static JSONObject fill(JSONObject r, Req q) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            Object v = e.getValue();
            if (q.params.containsKey(e.getKey()) && !(v instanceof JSONArray)) {
                String s = q.str(e.getKey());
                e.setValue(v instanceof Integer ? (Object) q.num(e.getKey()) : v instanceof Boolean ? (Object) ("true".equalsIgnoreCase(s)
                        || "1".equals(s)) : v instanceof Number ? (Object) q.dec(e.getKey()) : s);
            }
        }
        return r;
    }

    /** Add (id field 0 or absent: a new record from the template) or edit (the stored record) from the request; null for an unknown id. */
    static JSONObject upsert(String kind, String idKey, String template, Req q) {
        int id = q.num(idKey);
        JSONObject r = id > 0 ? Store.get(kind, idKey, id) : Accounts.blank(template);
        if (r != null) {
            fill(r, q).put(idKey, id);
            if (id == 0) {
                Store.add(kind, idKey, r);
            }
        }
        return r;
    }

    /** The company name of a user ("" for none). */
    public static String company(int userId) {
        JSONObject u = Accounts.user(userId);
        return u == null ? "" : u.getString("CompanyName");
    }

    /** Puts the name and mobile of the record's ContactID contact into the keys; the record. */
    static JSONObject contact(JSONObject r, String nameKey, String phoneKey) {
        JSONObject c = Store.get("contact", "i_ct_identifier", r.getIntValue("ContactID"));
        String phone = str(c, "nvc_mobile").isEmpty() ? str(c, "nvc_phone") : str(c, "nvc_mobile");
        return r.fluentPut(nameKey, str(c, "nvc_contact")).fluentPut(phoneKey, phone);
    }

    /** The shipper's service fee in %. */
    static double rate(int shipper) {
        JSONObject u = Accounts.user(shipper);
        return u != null && u.containsKey("commission") ? u.getDoubleValue("commission") : RATE;
    }

    /** Names of the record's ids: goods type and category, transport type, car model and length (under the given keys), regions, units. */
    static void names(JSONObject r, String tt, String cm, String cl) {
        r.fluentPut("nvc_goodtype", opt("GoodsType", r.getIntValue("i_gt_identifier")))
                .fluentPut("nvc_goodcate", opt("GoodsCategory", r.getIntValue("i_gc_identifier")))
                .fluentPut(tt, opt("TransportType", r.getIntValue("i_tt_identifier"))).fluentPut(cm, opt("CarModel", r.getIntValue("i_cm_identifier")))
                .fluentPut(cl, opt("CarLong", r.getIntValue("i_cl_identifier"))).fluentPut("nvc_originating", place(r, "i_originating_"))
                .fluentPut("nvc_destination", place(r, "i_destination_"))
                .fluentPut("nvc_weight_unit", unit(r.getIntValue("i_weight_unit_identifier")))
                .fluentPut("nvc_volume_unit", unit(r.getIntValue("i_volume_unit_identifier")))
                .fluentPut("nvc_number_unit", unit(r.getIntValue("i_number_unit_identifier")))
                .put("nvc_tu_unit", Reference.priceUnit(r.getIntValue("i_tu_identifier")));
    }

    /** Region names of the ids prefix+province/city/county_identifier. */
    static String place(JSONObject r, String prefix) {
        return Accounts.region(r.getIntValue(prefix + "province_identifier"), r.getIntValue(prefix + "city_identifier"),
                r.getIntValue(prefix + "county_identifier"));
    }

    /** Unload points of the request's jsonstr (Xiehuo rows), keeping the ids of the parent's known points. */
    static JSONArray points(Req q, JSONArray old, String parentKey, int parentId) {
        JSONArray rows = JSONArray.parseArray(q.str("jsonstr").isEmpty() ? "[]" : q.str("jsonstr")), out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject x = rows.getJSONObject(i);
            int uid = x.getIntValue("uid"), p = x.getIntValue("provinceid"), c = x.getIntValue("cityid"), co = x.getIntValue("countyid");
            boolean known = old != null && old.stream().anyMatch(o -> ((JSONObject) o).getIntValue("i_unload_identifier") == uid);
            String addr = str(x, "unloadaddress"), at = time(x.getString("loadtime"));
            out.add(new JSONObject(true).fluentPut("i_unload_identifier", known ? uid : Store.nextId("unload")).fluentPut(parentKey, parentId)
                    .fluentPut("i_province", p).fluentPut("i_city", c).fluentPut("i_county", co).fluentPut("nvc_unload_address", addr)
                    .fluentPut("nvc_address", Accounts.region(p, c, co) + addr).fluentPut("nvc_load_time", at).fluentPut("dt_unload_time", at)
                    .fluentPut("nvc_contact", str(x, "contact")).fluentPut("nvc_phone", str(x, "phone"))
                    .fluentPut("nvc_baidu_mapxh_x", str(x, "mapxhx")).fluentPut("nvc_baidu_mapxh_y", str(x, "mapxhy"))
                    .fluentPut("i_unload_type", i == 0 ? 1 : 2));
        }
        return out;
    }

    /** Destination ids, texts and first unload place of a record from its first unload point (if any). */
    static void dest(JSONObject r, JSONArray pts) {
        if (!pts.isEmpty()) {
            JSONObject p = pts.getJSONObject(0);
            r.fluentPut("i_destination_province_identifier", p.getIntValue("i_province")).fluentPut("i_destination_city_identifier",
                    p.getIntValue("i_city")).fluentPut("i_destination_county_identifier", p.getIntValue("i_county"))
                    .put("nvc_destination_address", p.getString("nvc_unload_address"));
        }
        r.fluentPut("nvc_destination", place(r, "i_destination_")).fluentPut("nvc_dumping_ground", place(r, "i_destination_"))
                .fluentPut("nvc_dumping_ground_address", str(r, "nvc_destination_address"))
                .put("nvc_unload_address", place(r, "i_destination_") + str(r, "nvc_destination_address"));
    }

    static String str(JSONObject r, String k) {
        String v = r == null ? null : r.getString(k);
        return v == null ? "" : v;
    }

    /** The quantity of a record in unit k: its volume or number when k is that unit, else the weight given. */
    static double qty(JSONObject r, int k, double weight) {
        return k > 0 && k == r.getIntValue("i_volume_unit_identifier") ? r.getDoubleValue("d_volume_value")
                : k > 0 && k == r.getIntValue("i_number_unit_identifier") ? r.getDoubleValue("d_number_value") : weight;
    }

    /** True without a keyword, else when one of the fields holds it. */
    static boolean has(String key, JSONObject r, String... fields) {
        for (String f : fields) {
            if (key == null || str(r, f).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Each "param" or "param=key" sent non-zero must equal the record's key. */
    static boolean ids(JSONObject r, Req q, String... names) {
        for (String n : names) {
            String[] pk = n.split("=");
            if (q.num(pk[0]) != 0 && q.num(pk[0]) != r.getIntValue(pk[pk.length - 1])) {
                return false;
            }
        }
        return true;
    }

    static boolean range(double v, Req q, String min, String max) {
        return (q.get(min) == null || v >= q.dec(min)) && (q.get(max) == null || v <= q.dec(max));
    }

    /** The day of the time lies within the request's from / to days (each optional). */
    static boolean days(String t, Req q, String from, String to) {
        String d = time(t), f = time(q.get(from)), e = time(q.get(to));
        d = d.length() >= 10 ? d.substring(0, 10) : d;
        return (f.length() < 10 || d.compareTo(f.substring(0, 10)) >= 0) && (e.length() < 10 || d.compareTo(e.substring(0, 10)) <= 0);
    }

    /** Without a centre in the request true; else the record has coordinates within 25 km of it. */
    static boolean near(JSONObject r, Req q) {
        if (q.get("nvc_baidu_map_x") == null) {
            return true;
        }
        try {
            double x = Math.toRadians(r.getDoubleValue("nvc_baidu_map_x")), y = Math.toRadians(r.getDoubleValue("nvc_baidu_map_y"));
            double cx = Math.toRadians(q.dec("nvc_baidu_map_x")), cy = Math.toRadians(q.dec("nvc_baidu_map_y"));
            double h = Math.pow(Math.sin((y - cy) / 2), 2) + Math.cos(y) * Math.cos(cy) * Math.pow(Math.sin((x - cx) / 2), 2);
            return !str(r, "nvc_baidu_map_x").isEmpty() && 2 * 6371 * Math.asin(Math.sqrt(h)) <= 25;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Sorts by d_freight: 1 high to low, 2 low to high; otherwise left newest first. */
    static List<JSONObject> byFreight(List<JSONObject> rows, int how) {
        if (how == 1 || how == 2) {
            rows.sort((a, b) -> (how == 1 ? -1 : 1) * Double.compare(a.getDoubleValue("d_freight"), b.getDoubleValue("d_freight")));
        }
        return rows;
    }

    /** OnOrOffShelves / CapacityOnOrOffShelves: stid live (isOn true) or off-shelf. */
    static Reply shelve(String kind, String idKey, String stateKey, Req q) {
        JSONObject r = Store.get(kind, idKey, q.num("stid"));
        boolean on = "true".equalsIgnoreCase(q.str("isOn"));
        if (r == null) {
            return Reply.fail("信息不存在");
        }
        r.put(stateKey, on ? 1 : 2);
        return Reply.ok(on ? "上架成功" : "下架成功", "");
    }

    /** ResendGoodsTransaction / ResendCapacityTransaction: live again and listed as the newest. */
    static Reply resend(String kind, String idKey, String stateKey, int id) {
        JSONObject r = Store.get(kind, idKey, id);
        if (r == null) {
            return Reply.fail("信息不存在");
        }
        Store.list(kind).remove(r);
        Store.list(kind).add(0, r.fluentPut(stateKey, 1));
        return Reply.ok("重新发布成功", "");
    }

    // ---- orders ----

    /** SaveOrder: the shipper confirms a grab (i_isbidding 1) or the carrier a bargain (2) into an order in state 1/11. */
    private static Reply saveOrder(Req q) {
        boolean grab = q.num("i_isbidding") != 2;
        JSONObject b = Store.get(grab ? "grab" : "bargain", grab ? "i_bgo_identifier" : "i_bs_identifier", q.num("bid"));
        JSONObject s = b == null ? null : grab ? Store.get("goods", "i_st_identifier", b.getIntValue("i_st_identifier"))
                : Store.get("capacity", "i_ct_identifier", b.getIntValue("i_ct_identifier"));
        if (s == null) {
            return Reply.fail(b == null ? "抢单信息不存在" : grab ? "货源不存在" : "运力不存在");
        }
        if (b.getIntValue("i_isorder") > 0 || grab && s.getIntValue("i_bidding_state") == 2) {
            return Reply.fail(b.getIntValue("i_isorder") == 4 ? "对方已取消抢单" : "已确认其他抢单信息");
        }
        JSONObject g = grab ? s : b, o = Accounts.blank(ORDER);
        int k = b.getIntValue(grab ? "i_wvu_identifier" : "i_tu_identifier"), sender = grab ? s.getIntValue("i_ui_identifier")
                : b.getIntValue("i_sender_identifier"), carrier = b.getIntValue("i_carrier_identifier");
        double amount = grab ? b.getDoubleValue("d_weight_volume") : qty(b, k, b.getDoubleValue("d_weight_volume")), price = b.getDoubleValue("d_freight");
        StringBuilder units = new StringBuilder();
        for (String u : new String[]{"i_weight_unit_identifier", "i_volume_unit_identifier", "i_number_unit_identifier"}) {
            units.append(g.getIntValue(u) > 0 ? (units.length() > 0 ? "," : "") + g.getIntValue(u) : "");
        }
        String now = Accounts.now();
        o.fluentPut("i_sender_identifier", sender).fluentPut("nvc_sender_name", company(sender)).fluentPut("i_carrier_identifier", carrier)
                .fluentPut("nvc_carrier_name", company(carrier)).fluentPut("i_trade_type", grab ? 1 : 2)
                .fluentPut("i_trade_identifier", grab ? s.getIntValue("i_st_identifier") : b.getIntValue("i_bs_identifier"))
                .fluentPut("i_bg_identifier", q.num("bid")).fluentPut("dt_order_submit_time", now).fluentPut("nvc_order_submit_time", now)
                .fluentPut("nvc_goods_name", str(g, grab ? "nvc_commodity_name" : "nvc_goods_name")).fluentPut("d_weight_volume", amount)
                .fluentPut("i_wvu_identifier", k).fluentPut("nvc_wvu_identifier", unit(k)).fluentPut("d_freight", price)
                .fluentPut("i_tu_identifier", k).fluentPut("nvc_tu_identifier", Reference.priceUnit(k))
                .fluentPut("d_order_account", Math.round(price * amount * 100) / 100.0)
                .fluentPut("d_commission_rate", (int) b.getDoubleValue("d_commission_rate")).fluentPut("nvc_unitIds", units.toString())
                .fluentPut("dt_send_time", str(g, "nvc_send_time")).fluentPut("nvc_send_time", str(g, "nvc_send_time"))
                .fluentPut("is_invoice", b.getBooleanValue(grab ? "is_has_ticket" : "is_invoice")).put("i_receipt_type", g.getIntValue("i_receipt_type"));
        Orders.keepOld(o);
        Store.add("order", "i_o_identifier", o);
        o.put("nvc_order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", o.getIntValue("i_o_identifier")));
        b.fluentPut("i_isorder", 1).put("i_o_identifier", o.getIntValue("i_o_identifier"));
        if (grab) {
            s.put("i_bidding_state", 2);
            Store.find("grab", x -> x != b && x.getIntValue("i_st_identifier") == s.getIntValue("i_st_identifier")).forEach(x -> x.put("i_bidding_state", 2));
        } else {
            Store.find("bargain", x -> x != b && x.getIntValue("i_ct_identifier") == s.getIntValue("i_ct_identifier") && x.getIntValue("i_isorder") <= 0)
                    .forEach(x -> x.put("i_isorder", 2));
        }
        return Reply.ok("订单已生成", "");
    }

    /** GetSuccess_trade: completed orders (state 7) as "origin to destination, goods, amount". */
    private static Reply success(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : Store.find("order", o -> o.getIntValue("i_order_state") == 7)) {
            JSONObject s = o.getIntValue("i_trade_type") == 2 ? Store.get("bargain", "i_bs_identifier", o.getIntValue("i_trade_identifier"))
                    : Store.get("goods", "i_st_identifier", o.getIntValue("i_trade_identifier"));
            s = s == null ? new JSONObject() : s;
            double a = o.getDoubleValue("d_oldorder_account") > 0 ? o.getDoubleValue("d_oldorder_account") : o.getDoubleValue("d_order_account");
            rows.add(new JSONObject(true).fluentPut("nvc_origin_city_place", Reference.name("provinces", s.getIntValue("i_originating_city_identifier")))
                    .fluentPut("nvc_origin_place", place(s, "i_originating_"))
                    .fluentPut("nvc_destination_city_place", Reference.name("provinces", s.getIntValue("i_destination_city_identifier")))
                    .fluentPut("nvc_destination_place", place(s, "i_destination_")).fluentPut("nvc_goods_name", str(o, "nvc_goods_name"))
                    .fluentPut("nvc_trade_account", String.format("%.2f元", a)));
        }
        return Reply.page(rows, q);
    }

    // ---- uploads, warehouses, map ----

    /** UploadImg: keeps the file part (createimg) and answers the URL at which GET serves it back. */
    private static Reply upload(Req q) {
        String field = q.files.containsKey("createimg") ? "createimg" : q.files.keySet().stream().findFirst().orElse("");
        byte[] b = q.files.get(field);
        if (b == null || b.length == 0) {
            return Reply.fail("请选择图片");
        }
        String name = q.fileNames.getOrDefault(field, "").toLowerCase(), ext = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : "jpg";
        JSONObject r = Store.add("upload", "i_up_identifier", new JSONObject(true).fluentPut("bytes", b)
                .fluentPut("type", "image/" + ("jpg".equals(ext) ? "jpeg" : ext)));
        int id = r.getIntValue("i_up_identifier");
        String path = "/upload/" + id + "." + ext;
        r.put("URL", "http://app.freight.example" + path);
        Server.route(path, x -> {
            JSONObject u = Store.get("upload", "i_up_identifier", id);
            return u == null || !u.getString("URL").endsWith(path) ? Reply.fail("图片不存在") : Reply.raw(u.getString("type"), (byte[]) u.get("bytes"));
        });
        return Reply.ok("上传成功", r.getString("URL"));
    }

    /** SaveWarehouseSource: add or edit a rental warehouse offer with the names of its ids and its images (Uploadfiles "url|url"). */
    private static Reply saveWarehouse(Req q) {
        JSONObject w = upsert("warehouse", "i_wr_identifier", WAREHOUSE, q);
        if (w == null) {
            return Reply.fail("仓源不存在");
        }
        StringBuilder sc = new StringBuilder();
        for (String id : w.getString("nvc_sc").split(",")) {
            String n = id.trim().matches("\\d+") ? opt("ServiceContent", Integer.parseInt(id.trim())) : "";
            sc.append(n.isEmpty() ? "" : (sc.length() > 0 ? "," : "") + n);
        }
        JSONArray imgs = new JSONArray();
        for (String url : w.getString("Uploadfiles").split("\\|")) {
            if (!url.trim().isEmpty()) {
                imgs.add(new JSONObject(true).fluentPut("i_ii_identifier", Store.nextId("image")).fluentPut("i_r_identifier",
                        w.getIntValue("i_wr_identifier")).fluentPut("i_source_type", 3).fluentPut("i_image_type", 1).fluentPut("nvc_image", url.trim()));
            }
        }
        String now = q.num("i_wr_identifier") == 0 ? Accounts.now() : w.getString("dt_publish_time");
        w.fluentPut("nvc_province", Reference.name("provinces", w.getIntValue("i_p_identifier")))
                .fluentPut("nvc_city_name", Reference.name("provinces", w.getIntValue("i_c_identifier")))
                .fluentPut("nvc_county_name", Reference.name("provinces", w.getIntValue("i_co_identifier")))
                .fluentPut("nvc_storage_type", opt("StorageType", w.getIntValue("i_st_identifier")))
                .fluentPut("nvc_building_standard", opt("BuildingStandard", w.getIntValue("i_bs_identifier")))
                .fluentPut("nvc_storagw_resources_main_structure", opt("StorageResourcesMainStructure", w.getIntValue("i_ms_identifier")))
                .fluentPut("nvc_storage_resource_garage_ground", opt("StorageResourceGarageGround", w.getIntValue("i_gg_identifier")))
                .fluentPut("nvc_service_contents", sc.toString()).fluentPut("imgList", imgs).fluentPut("dt_publish_time", now)
                .fluentPut("nvc_publish_time", now).put("nvc_company", company(w.getIntValue("i_ui_identifier")));
        contact(w, "nvc_contact", "nvc_contact_phone");
        return Reply.ok(q.num("i_wr_identifier") == 0 ? "发布成功" : "修改成功", "");
    }

    /** GetMapmodel: live goods sources (i_inftotype 1) and capacity offers (2) with coordinates within 25 km of the centre. */
    private static Reply markers(Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.find("goods", g -> g.getIntValue("i_supply_state") == 1 && near(g, q))) {
            out.add(marker(g, g.getIntValue("i_st_identifier"), g.getString("nvc_commodity_name"), 1, "nvc_originating_address"));
        }
        for (JSONObject c : Store.find("capacity", c -> c.getIntValue("i_capacity_state") == 1 && near(c, q))) {
            String title = str(c, "nvc_CarModel") + str(c, "nvc_CarLong");
            out.add(marker(c, c.getIntValue("i_ct_identifier"), title.isEmpty() ? company(c.getIntValue("i_ui_identifier")) : title, 2,
                    "nvc_orginating_detail_address"));
        }
        return Reply.ok("成功", out, out.size());
    }

    /** SaveLogistics_circle: a logistics-circle post (car 1, goods 2, warehouse 3) with its images (Uploadfiles "url|url"). */
    private static Reply saveCircle(Req q) {
        if (q.str("nvc_content").trim().isEmpty()) {
            return Reply.fail("请输入内容");
        }
        JSONObject c = fill(Accounts.blank(CIRCLE), q);
        for (String url : c.getString("Uploadfiles").split("\\|")) {
            if (!url.trim().isEmpty()) {
                c.getJSONArray("imgList").add(new JSONObject(true).fluentPut("i_ii_identifier", Store.nextId("image")).fluentPut("nvc_image", url.trim()));
            }
        }
        Store.add("circle", "i_lc_identifier", c.fluentPut("dt_publish_time", Accounts.now()).fluentPut("nvc_publish_time", Accounts.now()));
        return Reply.ok("发布成功", "");
    }

    private static JSONObject marker(JSONObject r, int id, String title, int type, String addressKey) {
        return new JSONObject(true).fluentPut("i_m_identifier", id).fluentPut("nvc_title", title).fluentPut("i_inftotype", type)
                .fluentPut("nvc_originating", str(r, "nvc_originating")).fluentPut("nvc_destination", str(r, "nvc_destination"))
                .fluentPut("nvc_address", str(r, "nvc_originating") + str(r, addressKey))
                .fluentPut("nvc_baidu_map_x", r.getDoubleValue("nvc_baidu_map_x")).fluentPut("nvc_baidu_map_y", r.getDoubleValue("nvc_baidu_map_y"));
    }

    // ---- web pages ----

    static String esc(Object s) {
        return s == null ? "" : s.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply html(String title, CharSequence body) {
        return Reply.raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>");
    }

    /** A table of label, value pairs (values escaped). */
    private static String table(String... kv) {
        StringBuilder h = new StringBuilder("<table>");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            h.append("<tr><th>").append(kv[i]).append("</th><td>").append(esc(kv[i + 1])).append("</td></tr>");
        }
        return h.append("</table>").toString();
    }

    private static String link(String href, String text) {
        return "<a href=\"" + esc(href) + "\">" + esc(text) + "</a>";
    }

    /** The contact of a listing for a logged-in viewer, else a log-in link (the app's wl.login()). */
    private static String contactRow(Req q, JSONObject r) {
        return q.num("userid") > 0 ? table("联系人", str(r, "nvc_contact"), "联系电话", str(r, "nvc_contact_phone"))
                : "<p><a href=\"javascript:window.wl.login()\">登录后查看联系方式</a></p>";
    }

    private static String price(double v, String unit) {
        return v == 0 ? "电议" : v + unit;
    }

    private static String amounts(JSONObject r, String weightKey) {
        String s = (r.getDoubleValue(weightKey) > 0 ? r.getDoubleValue(weightKey) + str(r, "nvc_weight_unit") + " " : "")
                + (r.getDoubleValue("d_volume_value") > 0 ? r.getDoubleValue("d_volume_value") + str(r, "nvc_volume_unit") + " " : "")
                + (r.getDoubleValue("d_number_value") > 0 ? r.getIntValue("d_number_value") + str(r, "nvc_number_unit") : "");
        return s.trim();
    }

    private static Reply goodsPage(Req q) {
        JSONObject g = Store.get("goods", "i_st_identifier", q.num("sid"));
        if (g == null) {
            return html("货源详情", "<p>货源不存在</p>");
        }
        Goods.view(g);
        StringBuilder h = new StringBuilder(table("货物名称", g.getString("nvc_commodity_name"), "货物类别", g.getString("nvc_goodcate"),
                "货物类型", g.getString("nvc_goodtype"), "装货地", g.getString("nvc_originating") + g.getString("nvc_originating_address"),
                "数量", amounts(g, "nvc_weight_volume"), "运价", price(g.getDoubleValue("d_except_account"), g.getString("nvc_tu_unit")),
                "装货时间", g.getString("nvc_send_time"), "抢单截止", g.getString("nvc_end_time"), "运输类型", g.getString("nvc_TransportType"),
                "车型", g.getString("nvc_CarModel"), "车长", g.getString("nvc_CarLong"), "回单", g.getString("nvc_receipt_type"),
                "状态", g.getString("nvc_bidding_state"), "抢单数量", g.getString("i_bidding_count"), "说明", g.getString("nvc_supply_details")));
        h.append("<h4>卸货地</h4><ol>");
        for (Object p : g.getJSONArray("unloadlist")) {
            h.append("<li>").append(esc(((JSONObject) p).getString("nvc_address") + " " + ((JSONObject) p).getString("nvc_load_time"))).append("</li>");
        }
        if (g.getJSONArray("unloadlist").isEmpty()) {
            h.append("<li>").append(esc(g.getString("nvc_destination") + g.getString("nvc_destination_address"))).append("</li>");
        }
        h.append("</ol><p>发布企业：").append(link("/ywb/exhibition/GoodsList.html?exhiUserid=" + g.getIntValue("i_ui_identifier")
                + "&usertype=1&userid=" + q.num("userid"), g.getString("nvc_Company"))).append("</p>");
        return html("货源详情", h.append(g.getIntValue("i_ct_identifier") == 1 ? contactRow(q, g) : ""));
    }

    private static Reply capacityPage(Req q) {
        JSONObject c = Store.get("capacity", "i_ct_identifier", q.num("cid"));
        if (c == null) {
            return html("运力详情", "<p>运力不存在</p>");
        }
        Capacity.view(c);
        String h = table("始发地", c.getString("nvc_originating") + c.getString("nvc_orginating_detail_address"),
                "目的地", c.getString("nvc_destination") + c.getString("nvc_destination_detail_address"),
                "剩余运力", c.getDoubleValue("d_residual_capacity") + c.getString("nvc_capacity_unit"),
                "运价", price(c.getDoubleValue("d_capacity_account"), c.getString("nvc_capacity_account_unit")),
                "发车时间", c.getString("nvc_depart_time"), "货物类型", c.getString("nvc_goodtype"), "运输类型", c.getString("nvc_TransportType"),
                "车型", c.getString("nvc_CarModel"), "车长", c.getString("nvc_CarLong"), "状态", c.getIntValue("i_capacity_state") == 1 ? "抢单中" : "已结束",
                "抢单数量", c.getString("i_bargaining_count"), "说明", c.getString("nvc_capacity_detail"))
                + "<p>发布企业：" + link("/ywb/exhibition/CapacityList.html?exhiUserid=" + c.getIntValue("i_ui_identifier") + "&usertype=2&userid="
                + q.num("userid"), c.getString("nvc_Company")) + "</p>";
        return html("运力详情", h + (c.getIntValue("i_cto_identifier") == 1 ? contactRow(q, c) : ""));
    }

    /** The showroom's own query (company, viewer) for the links between its pages. */
    private static String room(Req q) {
        return "?exhiUserid=" + q.num("exhiUserid") + "&usertype=" + q.num("usertype") + "&userid=" + q.num("userid");
    }

    /** GoodsList.html (type 1) / CapacityList.html (2): a company's live goods sources or capacity offers with links to their pages. */
    private static Reply showroom(Req q, int type) {
        int co = q.num("exhiUserid");
        StringBuilder h = new StringBuilder("<p>").append(link("/ywb/exhibition/Information.html" + room(q), "基本信息")).append(" | ")
                .append(link("/ywb/exhibition/Contact.html" + room(q), "联系方式")).append(" | ")
                .append(link("/ywb/exhibition/CompanyEvaluation.html" + room(q), "企业评价")).append("</p><ul>");
        Predicate<JSONObject> mine = r -> r.getIntValue("i_ui_identifier") == co;
        for (JSONObject r : type == 1 ? Store.find("goods", mine.and(g -> g.getIntValue("i_supply_state") == 1))
                : Store.find("capacity", mine.and(c -> c.getIntValue("i_capacity_state") == 1))) {
            String href = type == 1 ? "/ywb/details/GoodsDetails.html?sid=" + r.getIntValue("i_st_identifier")
                    : "/ywb/details/TransportDetails.html?cid=" + r.getIntValue("i_ct_identifier");
            String text = type == 1 ? r.getString("nvc_commodity_name") + "：" + r.getString("nvc_originating") + " → " + r.getString("nvc_destination")
                    + " " + r.getString("nvc_send_time") : r.getString("nvc_originating") + " → " + r.getString("nvc_destination") + " "
                    + r.getString("nvc_CarModel") + " " + r.getString("nvc_depart_time");
            h.append("<li>").append(link(href + "&userid=" + q.num("userid") + "&app=1", text)).append("</li>");
        }
        return html(company(co) + (type == 1 ? " 货源" : " 运力"), h.append("</ul>"));
    }

    private static Reply information(Req q) {
        JSONObject u = Accounts.user(q.num("exhiUserid"));
        return html("基本信息", u == null ? "<p>未找到该企业</p>" : table("企业名称", u.getString("CompanyName"), "企业类型",
                u.getIntValue("CooperationType") == 1 ? "发货方" : u.getIntValue("CooperationType") == 2 ? "承运方" : "", "所在地区",
                u.getString("nvc_address"), "详细地址", u.getString("DetailAddress"), "企业简介", str(u, "nvc_company_abstract")));
    }

    private static Reply contacts(Req q) {
        if (q.num("userid") <= 0) {
            return html("联系方式", "<p><a href=\"javascript:window.wl.login()\">登录后查看联系方式</a></p>");
        }
        StringBuilder h = new StringBuilder();
        for (JSONObject c : Store.find("contact", c -> c.getIntValue("i_ui_identifier") == q.num("exhiUserid") && c.getBooleanValue("is_show")
                && !c.getBooleanValue("is_delete"))) {
            h.append(table("联系人", c.getString("nvc_contact"), "部门", c.getString("nvc_department"), "职务", c.getString("nvc_post"),
                    "手机", c.getString("nvc_mobile"), "电话", c.getString("nvc_phone"), "邮箱", c.getString("nvc_mail")));
        }
        return html("联系方式", h.length() == 0 ? "<p>暂无联系人</p>" : h);
    }

    private static Reply evaluations(Req q) {
        StringBuilder h = new StringBuilder("<ul>");
        for (JSONObject e : Store.find("evaluation", e -> e.getIntValue("i_ui_identifier") == q.num("exhiUserid"))) {
            h.append("<li>").append(esc((e.getIntValue("isanonymous") == 1 ? "匿名" : company(e.getIntValue("eid"))) + "（" + Math.round(
                    e.getDoubleValue("txtStarScore") / 20) + "星）：" + str(e, "evaluate") + " " + str(e, "dt_add_time"))).append("</li>");
        }
        return html("企业评价", h.length() == 4 ? "<p>暂无评价</p>" : h.append("</ul>"));
    }
}
