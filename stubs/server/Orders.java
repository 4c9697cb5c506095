// Stand-in server (own code): the order paths of the replacement back end, on the "order" records
// that /Trade/SaveOrder makes (state 1/11): the shipper's and the carrier's order lists, car needs,
// dispatch, cancel, re-price, commitment and payment with SMS codes, delivery and receipt, delay,
// dispute, intervention, amount correction, ratings ("evaluation"), customers derived from orders
// ("customer") and the order page /ywb/mine/OrderInfo.html. States follow the state machine of
// server-api.md section 4; money moves through Money.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Orders {
    static final String ORDER = "order", SENDER = "i_sender_identifier", CARRIER = "i_carrier_identifier";
    private static final long DAY = 24 * 3600 * 1000L;
    /** Who got the SMS code of an order's payment: "pay"/"sure" + order id → mobile. */
    private static final Map<String, String> CODE_TO = new HashMap<>();

    private Orders() {
    }

    /** The work of an order action on an order in an allowed state: null when done, else the refusal. */
    interface Step {
        String run(Req q, JSONObject o);
    }

    static void routes() {
        Server.onReset(CODE_TO::clear);
        Money.routes();
        Server.route("/Order/GetOrder", Orders::list);
        Server.route("/Order/GetOrderModelOrLong", Orders::carNeed);
        act("/Order/SaveSendCar", null, "11", "派车成功", Orders::dispatch);
        act("/Order/UpdateOrder", null, "11,31,36", "订单已取消", Orders::cancel);
        act("/Order/ChangePrice", CARRIER, "31,36", "调价成功", Orders::reprice);
        act("/Order/PayMoneyCode", null, "31,36", "验证码已发送", (q, o) -> code(q, o, "pay"));
        act("/Order/PayOrder", SENDER, "31,36", "承诺付款成功", Orders::pay);
        act("/Order/SureWaybill", CARRIER, "41", "确认交货成功", (q, o) -> deliver(o, null));
        act("/Order/SureGetSource", CARRIER, "41", "确认交货成功", (q, o) -> deliver(o, join(q.get("mvc_logo"), q.get("mvc_logo1"))));
        act("/Order/UpdateLongTime", SENDER, "51,52", "延时收货成功", Orders::delay);
        act("/Order/UpdateObjection", SENDER, "51,53", "异议已提交", Orders::object);
        act("/Order/UpdateIntervention", CARRIER, "52", "已申请平台介入", Orders::intervene);
        act("/Order/UpdateWaybillprice", CARRIER, "52,54,55", "修正金额成功", Orders::correct);
        act("/Order/PayMoneyCode_", null, "51,52,53,54,55", "验证码已发送", (q, o) -> code(q, o, "sure"));
        act("/Order/SurePayOrder", SENDER, "51,52,53,54,55", "确认收货成功", Orders::receive);
        act("/Order/SaveEvaluate", null, "71", "评价成功", Orders::rate);
        Server.route("/Order/GetEvaluateModel", Orders::rating);
        Server.route("/Order/PartialCustomer", Orders::customers);
        Server.route("/Order/DelCustomer", Orders::delCustomer);
        Server.route("/ywb/mine/OrderInfo.html", Orders::page);
    }

    /** Registers an order action: the order (orderid or i_o_identifier), its party (userid; null: the step checks) and minor state are checked first. */
    private static void act(String path, String party, String minors, String done, Step step) {
        Server.route(path, q -> {
            sweep();
            JSONObject o = Store.get(ORDER, "i_o_identifier", q.get("orderid") != null ? q.num("orderid") : q.num("i_o_identifier"));
            String err = o == null ? "订单不存在" : party != null && o.getIntValue(party) != q.num("userid") ? "这不是您的订单"
                    : !("," + minors + ",").contains("," + o.getIntValue("i_minor_state") + ",")
                    ? "订单当前为" + minorName(o.getIntValue("i_order_state"), o.getIntValue("i_minor_state")) + "，不能进行此操作"
                    : step.run(q, o);
            return err == null ? Reply.ok(done, "") : Reply.fail(err);
        });
    }

    /** Sets state and minor state with their texts; null (done). */
    private static String state(JSONObject o, int state, int minor) {
        o.fluentPut("i_order_state", state).fluentPut("nvc_order_state", minorName(state, 0)).fluentPut("i_minor_state", minor)
                .put("nvc_order_minorstate", minorName(state, minor));
        return null;
    }

    private static String minorName(int state, int minor) {
        switch (minor) {
            case 12: case 32: case 33: case 34: case 35:
                return "已取消";
            case 36:
                return "已修改";
            case 52:
                return "异议处理";
            case 53:
                return "延时收货";
            case 54:
                return "平台介入";
            case 55:
                return "已修正";
            default:
                return state == 1 ? "待派车" : state == 3 ? "待付款" : state == 4 ? "待交货" : state == 5 ? "待收货" : state == 7 ? "交易成功" : "";
        }
    }

    /** The amount to pay: the corrected one (d_oldorder_account) if any, else the order's. */
    private static double amount(JSONObject o) {
        double corrected = o.getDoubleValue("d_oldorder_account"), total = o.getDoubleValue("d_order_account");
        return corrected > 0 ? corrected : total > 0 ? total : Money.round(o.getDoubleValue("d_freight") * o.getDoubleValue("d_weight_volume"));
    }

    /** Puts dt_/nvc_ + name = now + plus ms. */
    private static void stamp(JSONObject o, String name, long plus) {
        String t = Money.time(new Date(System.currentTimeMillis() + plus));
        o.fluentPut("dt_" + name, t).put("nvc_" + name, t);
    }

    /** Receipt deadlines passed without dispute (minor 51/53): received and paid automatically. */
    private static void sweep() {
        long now = System.currentTimeMillis();
        for (JSONObject o : Store.find(ORDER, o -> o.getIntValue("i_order_state") == 5 && (o.getIntValue("i_minor_state") == 51
                || o.getIntValue("i_minor_state") == 53) && Money.at(o.getString("dt_confirm_arrive_time")) > 0
                && Money.at(o.getString("dt_confirm_arrive_time")) < now)) {
            if (Money.settle(o, amount(o)) == null) {
                stamp(o, "order_paytime", 0);
                state(o, 7, 71);
            }
        }
    }

    // ---- lists ----

    /** GetOrder: the user's orders as shipper (usertype 1) or carrier (2), by state tab, i_tt_identifier, dates and keywords. */
    private static Reply list(Req q) {
        sweep();
        int me = q.num("userid"), tab = q.num("i_orderstate"), tt = q.num("i_tt_identifier");
        boolean carrier = q.num("usertype") == 2, all = tab == 11 || tab == 0;
        List<JSONObject> rows = Store.find(ORDER, o -> o.getIntValue(carrier ? CARRIER : SENDER) == me
                && (all || o.getIntValue("i_order_state") == tab)
                && (tt == 0 || (all ? o.getIntValue("i_order_state") == (tt == 6 ? 7 : tt) : o.getIntValue("i_minor_state") == tt))
                && Money.within(Money.text(o, "dt_order_submit_time"), q) && Money.has(o, "nvc_order_number", q.get("nvc_order_number"))
                && Money.has(o, "nvc_goods_name", q.get("nvc_goods_name"))
                && Money.has(o, carrier ? "nvc_sender_name" : "nvc_carrier_name", q.get("nvc_carrier_name")));
        for (JSONObject o : rows) {
            int s = o.getIntValue("i_order_state");
            o.put("nvc_surplus_time", s == 1 || s == 3 ? left(o.getString("nvc_send_time")) : s == 5 ? left(o.getString("dt_confirm_arrive_time")) : "");
        }
        return Reply.page(rows, q);
    }

    /** Time left until the time: "x天x小时x分", "已超时", or "" without a time. */
    private static String left(String time) {
        long t = Money.at(time), ms = t - System.currentTimeMillis();
        return t < 0 ? "" : ms <= 0 ? "已超时" : ms / DAY + "天" + ms % DAY / 3600000 + "小时" + ms % 3600000 / 60000 + "分";
    }

    /** GetOrderModelOrLong: the car model and length asked by the order's source (1 goods source, 2 capacity bargain). */
    private static Reply carNeed(Req q) {
        int id = q.num("i_trade_identifier");
        JSONObject s = q.num("i_trade_type") == 1 ? Store.get("goods", "i_st_identifier", id)
                : q.num("i_trade_type") == 2 ? Store.get("bargain", "i_bs_identifier", id) : null;
        return s == null ? Reply.fail("没有找到订单的货源") : Reply.ok(new JSONObject(true).fluentPut("carmodel", anyCase(s, "nvc_CarModel"))
                .fluentPut("carlong", anyCase(s, "nvc_CarLong")));
    }

    /** The text of a key whatever its case (goods write nvc_CarModel, bargains nvc_carmodel). */
    private static String anyCase(JSONObject r, String key) {
        for (String k : r.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                return Money.text(r, k);
            }
        }
        return "";
    }

    // ---- actions ----

    /** SaveSendCar: the carrier's own vehicles and drivers (jsonstr, Paiche rows) go with the order. */
    private static String dispatch(Req q, JSONObject o) {
        JSONArray rows;
        try {
            rows = JSON.parseArray(q.str("jsonstr"));
        } catch (RuntimeException e) {
            rows = null;
        }
        if (rows == null || rows.isEmpty()) {
            return "请选择车辆和司机";
        }
        for (int i = 0; i < rows.size(); i++) {
            JSONObject p = rows.getJSONObject(i), car = Store.get("car", "i_ci_identifier", p.getIntValue("i_ci_identifier")),
                    driver = Store.get("driver", "i_di_identifier", p.getIntValue("i_di_identifier"));
            if (car == null || driver == null) {
                return "车辆或司机不存在";
            }
            if (car.getIntValue("i_ui_identifier") != o.getIntValue(CARRIER) || driver.getIntValue("i_ui_identifier") != o.getIntValue(CARRIER)) {
                return "只能派本公司的车辆和司机";
            }
        }
        o.put("dispatch", rows);
        return state(o, 3, 31);
    }

    /** UpdateOrder: the shipper cancels (12/32; once the load time has come), the carrier cancels with a reason (33/34). */
    private static String cancel(Req q, JSONObject o) {
        int to = q.num("orderstate"), s = o.getIntValue("i_order_state");
        boolean shipper = to == 12 || to == 32;
        if (!shipper && (to != 33 && to != 34 || s != 3)) {
            return "不能这样取消订单";
        }
        if (o.getIntValue(shipper ? SENDER : CARRIER) != q.num("userid")) {
            return "这不是您的订单";
        }
        if (shipper && Money.at(o.getString("nvc_send_time")) > System.currentTimeMillis()) {
            return "未到装货时间不能取消订单";
        }
        o.put("nvc_cancel_reason", q.str("content"));
        return state(o, s, s == 1 ? 12 : shipper ? 32 : to);
    }

    /** ChangePrice: the carrier's new price and quantity (and units); the agreed ones stay in the old keys. */
    private static String reprice(Req q, JSONObject o) {
        double f = q.get("d_freight") == null ? o.getDoubleValue("d_freight") : q.dec("d_freight");
        double w = q.get("d_weight_volume") == null ? o.getDoubleValue("d_weight_volume") : q.dec("d_weight_volume");
        if (f <= 0 || w <= 0) {
            return "请输入正确的运价和货量";
        }
        if (o.getIntValue("i_minor_state") == 31) {
            keepOld(o);
        }
        int unit = q.num("i_wvu_identifier"), price = q.num("i_tu_identifier");
        if (unit > 0) {
            o.fluentPut("i_wvu_identifier", unit).put("nvc_wvu_identifier", Reference.name("units", unit));
        }
        if (price > 0) {
            o.fluentPut("i_tu_identifier", price).put("nvc_tu_identifier", Reference.priceUnit(price));
        }
        o.fluentPut("d_freight", f).fluentPut("d_weight_volume", w).put("d_order_account", Money.round(f * w));
        return state(o, 3, 36);
    }

    /** Copies the price, quantity and their units into the old keys (an order starts with them equal). */
    static void keepOld(JSONObject o) {
        for (String k : new String[]{"d_freight", "i_tu_identifier", "nvc_tu_identifier", "i_wvu_identifier", "nvc_wvu_identifier"}) {
            o.put(k.replaceFirst("_", "_old"), o.get(k) == null ? "" : o.get(k));
        }
        o.put("d_oldweight_volume", (int) o.getDoubleValue("d_weight_volume"));
    }

    /** PayMoneyCode / PayMoneyCode_: an SMS code to the mobile sent (the payer's contact phone) for this order. */
    private static String code(Req q, JSONObject o, String purpose) {
        if (q.get("mobile") == null) {
            return "没有联系人手机号";
        }
        Sms.send(q.get("mobile"));
        CODE_TO.put(purpose + o.getIntValue("i_o_identifier"), q.get("mobile"));
        return null;
    }

    private static boolean codeOk(Req q, JSONObject o, String purpose) {
        return Sms.check(CODE_TO.get(purpose + o.getIntValue("i_o_identifier")), q.get("code"));
    }

    /** PayOrder: with the PayMoneyCode code the shipper prepays from the sub-account paystyle (1 enterprise, 4 personal). */
    private static String pay(Req q, JSONObject o) {
        int style = q.num("paystyle") == 4 ? 4 : 1;
        String err = !codeOk(q, o, "pay") ? "验证码错误" : Money.prepay(o, style, amount(o));
        if (err != null) {
            return err;
        }
        o.put("i_account_type", style);
        stamp(o, "ensure_pay_time", 0);
        return state(o, 4, 41);
    }

    /** SureWaybill / SureGetSource: delivered (with the receipt images, if given); the shipper has 4 days to receive. */
    private static String deliver(JSONObject o, String images) {
        if (images != null) {
            o.put("nvc_receipt_images", images);
        }
        stamp(o, "confirm_arrive_time", 4 * DAY);
        return state(o, 5, 51);
    }

    private static String join(String... urls) {
        StringBuilder b = new StringBuilder();
        for (String u : urls) {
            b.append(u == null ? "" : (b.length() > 0 ? "|" : "") + u);
        }
        return b.toString();
    }

    /** UpdateLongTime: once, the receipt deadline moves 3 days on (minor 53 unless in dispute). */
    private static String delay(Req q, JSONObject o) {
        if (o.getBooleanValue("is_delayd")) {
            return "只能延时收货一次";
        }
        long t = Money.at(o.getString("dt_confirm_arrive_time"));
        stamp(o, "confirm_arrive_time", Math.max(t, System.currentTimeMillis()) - System.currentTimeMillis() + 3 * DAY);
        o.put("is_delayd", true);
        return o.getIntValue("i_minor_state") == 51 ? state(o, 5, 53) : null;
    }

    /** UpdateObjection: once, the shipper's dispute with its reason. */
    private static String object(Req q, JSONObject o) {
        if (o.getBooleanValue("is_objhandle") || q.get("nvc_abnormal_reason") == null) {
            return o.getBooleanValue("is_objhandle") ? "只能提出一次异议" : "请选择异议原因";
        }
        o.fluentPut("nvc_abnormal_reason", q.str("nvc_abnormal_reason")).fluentPut("nvc_abnormal_introduction", q.str("nvc_abnormal_introduction"))
                .put("is_objhandle", true);
        return state(o, 5, 52);
    }

    /** UpdateIntervention: once, the carrier calls the platform in. */
    private static String intervene(Req q, JSONObject o) {
        if (o.getBooleanValue("i_platformin")) {
            return "平台已介入";
        }
        o.put("i_platformin", true);
        return state(o, 5, 54);
    }

    /** UpdateWaybillprice: the carrier lowers the amount to pay (d_oldorder_account). */
    private static String correct(Req q, JSONObject o) {
        double up = Money.round(q.dec("upprice"));
        if (up <= 0 || up > amount(o)) {
            return "修正金额须大于0且不超过" + Money.money(amount(o)) + "元";
        }
        o.put("d_oldorder_account", up);
        return state(o, 5, 55);
    }

    /** SurePayOrder: with the PayMoneyCode_ code the shipper receives; the carrier is paid the current amount. */
    private static String receive(Req q, JSONObject o) {
        String err = !codeOk(q, o, "sure") ? "验证码错误" : Money.settle(o, amount(o));
        if (err != null) {
            return err;
        }
        stamp(o, "order_paytime", 0);
        return state(o, 7, 71);
    }

    /** SaveEvaluate: each party rates once (evaluatetype 1 the shipper, 2 the carrier; i_isevaluate bits 1 and 2). */
    private static String rate(Req q, JSONObject o) {
        int type = q.num("evaluatetype"), bit = type == 1 || type == 2 ? type : 0;
        if (bit == 0 || o.getIntValue(bit == 1 ? SENDER : CARRIER) != q.num("eid")) {
            return "这不是您的订单";
        }
        if ((o.getIntValue("i_isevaluate") & bit) != 0 || q.get("evaluate") == null) {
            return q.get("evaluate") == null ? "请输入评价内容" : "您已评价过该订单";
        }
        Store.add("evaluation", "i_oe_identifier", new JSONObject(true).fluentPut("orderid", o.getIntValue("i_o_identifier"))
                .fluentPut("eid", q.num("eid")).fluentPut("evaluatetype", type).fluentPut("i_ui_identifier", o.getIntValue(bit == 1 ? CARRIER : SENDER))
                .fluentPut("evaluate", q.str("evaluate")).fluentPut("isanonymous", q.num("isanonymous"))
                .fluentPut("txtStarScore", q.dec("txtStarScore")).fluentPut("dt_add_time", Money.now()));
        o.put("i_isevaluate", o.getIntValue("i_isevaluate") | bit);
        return null;
    }

    /** GetEvaluateModel: the rating the user (as usertype) gave on the order: {content, score}. */
    private static Reply rating(Req q) {
        List<JSONObject> l = Store.find("evaluation", e -> e.getIntValue("orderid") == q.num("orderid")
                && e.getIntValue("evaluatetype") == q.num("usertype") && e.getIntValue("eid") == q.num("userid"));
        return l.isEmpty() ? Reply.fail("暂无评价") : Reply.ok(new JSONObject(true).fluentPut("content", l.get(0).getString("evaluate"))
                .fluentPut("score", BigDecimal.valueOf(l.get(0).getDoubleValue("txtStarScore")).stripTrailingZeros().toPlainString()));
    }

    // ---- customers ----

    /** PartialCustomer: one row per counterpart the user has orders with (userType 1 shipper, 2 carrier), keyword keys. */
    private static Reply customers(Req q) {
        int me = q.num("userid");
        boolean carrier = q.num("userType") == 2;
        String mine = carrier ? CARRIER : SENDER, theirs = carrier ? SENDER : CARRIER;
        for (JSONObject o : Store.find(ORDER, o -> o.getIntValue(mine) == me)) {
            List<JSONObject> had = Store.find("customer", c -> same(c, o));
            JSONObject c = had.isEmpty() ? Store.add("customer", "i_cm_identifier", new JSONObject(true).fluentPut(SENDER, o.getIntValue(SENDER))
                    .fluentPut(CARRIER, o.getIntValue(CARRIER)).fluentPut("dt_add_time", Money.now()).fluentPut("is_delete", false)) : had.get(0);
            if (o.getIntValue("i_o_identifier") > c.getIntValue("i_o_identifier")) { // a newer order brings a deleted customer back
                c.fluentPut("i_o_identifier", o.getIntValue("i_o_identifier")).put("is_delete", false);
            }
            for (String side : new String[]{SENDER, CARRIER}) {
                JSONObject u = Store.get("user", "UserId", o.getIntValue(side));
                c.put(SENDER.equals(side) ? "senderCompany" : "carrierCompany", u != null ? Money.text(u, "CompanyName")
                        : Money.text(o, SENDER.equals(side) ? "nvc_sender_name" : "nvc_carrier_name"));
                if (side.equals(theirs)) {
                    c.fluentPut("i_ct_identifier", u == null ? 0 : u.getIntValue("ContactID")).fluentPut("content", Money.text(u, "nvc_contact"))
                            .fluentPut("phone", Money.text(u, "nvc_contact_phone")).put("is_first_contact", true);
                }
            }
        }
        String key = q.get("keys");
        return Reply.page(Store.find("customer", c -> c.getIntValue(mine) == me && !c.getBooleanValue("is_delete") && (key == null
                || Money.has(c, carrier ? "senderCompany" : "carrierCompany", key) || Money.has(c, "content", key) || Money.has(c, "phone", key))), q);
    }

    private static boolean same(JSONObject c, JSONObject o) {
        return c.getIntValue(SENDER) == o.getIntValue(SENDER) && c.getIntValue(CARRIER) == o.getIntValue(CARRIER);
    }

    /** DelCustomer: hidden until a newer order with that counterpart. */
    private static Reply delCustomer(Req q) {
        JSONObject c = Store.get("customer", "i_cm_identifier", q.num("cid"));
        if (c == null) {
            return Reply.fail("客户不存在");
        }
        for (JSONObject o : Store.find(ORDER, o -> same(c, o))) {
            c.put("i_o_identifier", Math.max(c.getIntValue("i_o_identifier"), o.getIntValue("i_o_identifier")));
        }
        c.put("is_delete", true);
        return Reply.ok("删除成功", "");
    }

    // ---- the order page ----

    /** OrderInfo.html: the order for one of its parties (userid) as plain HTML. */
    private static Reply page(Req q) {
        sweep();
        JSONObject o = Store.get(ORDER, "i_o_identifier", q.num("orderid"));
        StringBuilder b = new StringBuilder();
        if (o == null || o.getIntValue(SENDER) != q.num("userid") && o.getIntValue(CARRIER) != q.num("userid")) {
            b.append("<p>").append(o == null ? "订单不存在" : "您不能查看该订单").append("</p>");
        } else {
            int s = o.getIntValue("i_order_state"), minor = o.getIntValue("i_minor_state"), receipt = o.getIntValue("i_receipt_type");
            String unit = Money.text(o, "nvc_wvu_identifier"), price = Money.text(o, "nvc_tu_identifier");
            b.append("<table>");
            row(b, "订单编号", Money.text(o, "nvc_order_number"));
            row(b, "订单状态", minorName(s, 0) + (minorName(s, minor).equals(minorName(s, 0)) ? "" : "-" + minorName(s, minor)));
            row(b, "下单时间", Money.text(o, "nvc_order_submit_time"));
            row(b, "发货方", Money.text(o, "nvc_sender_name"));
            row(b, "承运方", Money.text(o, "nvc_carrier_name"));
            row(b, "货物名称", Money.text(o, "nvc_goods_name"));
            row(b, "货量", num(o.getDoubleValue("d_weight_volume")) + unit + (minor == 36 ? "（原" + o.getIntValue("d_oldweight_volume")
                    + Money.text(o, "nvc_oldwvu_identifier") + "）" : ""));
            row(b, "运价", num(o.getDoubleValue("d_freight")) + price + (minor == 36 ? "（原" + num(o.getDoubleValue("d_oldfreight"))
                    + Money.text(o, "nvc_oldtu_identifier") + "）" : ""));
            row(b, "订单金额", Money.money(o.getDoubleValue("d_order_account")) + "元");
            row(b, "修正金额", o.getDoubleValue("d_oldorder_account") > 0 ? Money.money(o.getDoubleValue("d_oldorder_account")) + "元" : "");
            row(b, "装货时间", Money.text(o, "nvc_send_time"));
            row(b, "发票", o.getBooleanValue("is_invoice") ? "需要" : "不需要");
            row(b, "回单", receipt == 1 ? "原件" : receipt == 2 ? "电子回单" : receipt == 3 ? "原件、电子回单" : "不需要");
            row(b, "取消原因", Money.text(o, "nvc_cancel_reason"));
            row(b, "异议原因", Money.text(o, "nvc_abnormal_reason") + " " + Money.text(o, "nvc_abnormal_introduction"));
            row(b, "承诺付款时间", Money.text(o, "nvc_ensure_pay_time"));
            row(b, s == 5 ? "收货截止时间" : "确认交货时间", s >= 5 ? Money.text(o, "nvc_confirm_arrive_time") : "");
            row(b, "付款时间", Money.text(o, "nvc_order_paytime"));
            b.append("</table>");
            JSONArray cars = o.getJSONArray("dispatch");
            if (cars != null && !cars.isEmpty()) {
                b.append("<h4>派车信息</h4><table><tr><th>车牌号</th><th>车型</th><th>车长</th><th>载重(吨)</th><th>司机</th><th>电话</th></tr>");
                for (int i = 0; i < cars.size(); i++) {
                    b.append("<tr>");
                    for (String k : new String[]{"nvc_car_plate_number", "nvc_cm_name", "nvc_cl_name", "nvc_load", "nvc_driver_name", "nvc_phone"}) {
                        b.append("<td>").append(esc(Money.text(cars.getJSONObject(i), k))).append("</td>");
                    }
                    b.append("</tr>");
                }
                b.append("</table>");
            }
            if (!Money.text(o, "nvc_receipt_images").isEmpty()) {
                b.append("<h4>回单</h4>");
                for (String u : o.getString("nvc_receipt_images").split("\\|")) {
                    b.append("<img src=\"").append(esc(u)).append("\" style=\"max-width:100%\">");
                }
            }
            for (JSONObject e : Store.find("evaluation", e -> e.getIntValue("orderid") == o.getIntValue("i_o_identifier"))) {
                b.append("<h4>").append(e.getIntValue("evaluatetype") == 1 ? "发货方评价" : "承运方评价").append("</h4><p>")
                        .append(new String(new char[(int) Math.round(e.getDoubleValue("txtStarScore") / 20)]).replace("\0", "★"))
                        .append(" ").append(esc(e.getString("evaluate"))).append("</p>");
            }
        }
        return Reply.raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>订单详情</title></head><body><h3>订单详情</h3>" + b + "</body></html>");
    }

    private static void row(StringBuilder b, String label, String value) {
        if (!value.trim().isEmpty()) {
            b.append("<tr><th align=\"left\">").append(label).append("</th><td>").append(esc(value)).append("</td></tr>");
        }
    }

    private static String num(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
