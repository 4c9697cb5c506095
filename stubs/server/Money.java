// Stand-in server (own code): the money side of the replacement back end — fund sub-accounts
// ("account" records: one per user and sub-account type 1 enterprise / 4 personal / 2 margin, the
// balance in SJAMT), their bank rows and the orders' money flows ("flow" records), and the paths
// GetAccountInfoCount, AccountInfo, AddAccountInfo, SaveSubOutAcc, UnbindSubOutAcc, GetTradeCount,
// OrderFlow, TransactionFlow. The bank is a plain stand-in: a user's enterprise and personal
// sub-accounts open on first use with OPENING funds; payments (Orders) and withdrawals move amounts
// between these balances. Also small helpers that Orders shares (times, filters, amounts).
package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class Money {
    static final String ACCOUNT = "account", FLOW = "flow";
    /** Funds an enterprise or personal sub-account is opened with (a 资金初始化 bank row). */
    static final double OPENING = 100000;

    private Money() {
    }

    static void routes() {
        Server.route("/Order/GetAccountInfoCount", q -> Reply.ok(new JSONObject(true).fluentPut("count_1", count(q, 1))
                .fluentPut("count_2", count(q, 2)).fluentPut("count_3", count(q, 4))));
        Server.route("/Order/AccountInfo", q -> {
            JSONObject a = account(q.num("userid"), q.num("subAccType"));
            return a == null ? Reply.fail("没有开通该账户") : Reply.ok(a);
        });
        Server.route("/Order/AddAccountInfo", Money::bind);
        Server.route("/Order/SaveSubOutAcc", Money::withdraw);
        Server.route("/Order/UnbindSubOutAcc", q -> {
            JSONObject a = q.num("cid") > 0 ? Store.get(ACCOUNT, "i_identifier", q.num("cid")) : null;
            if (a == null) {
                return Reply.fail("没有找到绑定的出金账户");
            }
            a.fluentPut("i_identifier", 0).fluentPut("nvc_accNo", "").fluentPut("nvc_accNm", "").fluentPut("nvc_bankNm", "")
                    .fluentPut("i_sameBank", 0).put("i_state", 0);
            return Reply.ok("解绑成功", "");
        });
        Server.route("/Order/GetTradeCount", q -> {
            double sum = 0;
            for (JSONObject f : orderFlows(q)) {
                sum += f.getIntValue("i_trade_type") == 5 ? amount(f) : 0;
            }
            return Reply.ok(new JSONObject().fluentPut("TradePrice", money(sum)));
        });
        Server.route("/Order/OrderFlow", q -> Reply.page(orderFlows(q), q));
        Server.route("/Order/TransactionFlow", q -> {
            int u = q.num("i_userid"), t = q.num("i_subAccType"), type = q.num("i_trade_type");
            account(u, t);
            return Reply.page(Store.find(FLOW, f -> f.containsKey("subAccNo") && f.getIntValue("i_ui_identifier") == u
                    && (t == 0 || f.getIntValue("i_subAcc_type") == t) && (type == 0 || f.getIntValue("TRANTYPE") == type)
                    && within(f.getString("TranDateTime"), q)), q);
        });
    }

    private static int count(Req q, int type) {
        return account(q.num("userid"), type) == null ? 0 : 1;
    }

    /** The user's sub-account of the type, or null (the enterprise and personal ones open on first use). */
    static JSONObject account(int user, int type) {
        JSONObject u = user > 0 ? Store.get("user", "UserId", user) : null;
        for (int t : new int[]{1, 4}) {
            if (u != null && find(user, t) == null) {
                create(user, t, t == 1 ? text(u, "CompanyName") : text(u, text(u, "realName").isEmpty() ? "UserName" : "realName"));
            }
        }
        return find(user, type);
    }

    private static JSONObject find(int user, int type) {
        List<JSONObject> l = Store.find(ACCOUNT, a -> a.getIntValue("i_ui_identifier") == user && a.getIntValue("i_subAcc_type") == type);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new sub-account (not bound to a withdrawal account; enterprise and personal ones funded). */
    private static JSONObject create(int user, int type, String name) {
        String now = now();
        JSONObject a = Store.add(ACCOUNT, "i_sa_identifier", new JSONObject(true).fluentPut("i_ui_identifier", user)
                .fluentPut("i_subAcc_type", type).fluentPut("nvc_subAcc_name", name)
                .fluentPut("nvc_subAcc_number", String.format("3110%06d%02d", user, type)).fluentPut("SJAMT", 0.0)
                .fluentPut("i_state", 0).fluentPut("i_islogout", 0).fluentPut("i_freeze_state", 0).fluentPut("i_identifier", 0)
                .fluentPut("nvc_accNo", "").fluentPut("nvc_accNm", "").fluentPut("nvc_bankNm", "").fluentPut("i_sameBank", 0)
                .fluentPut("dt_add_time", now).fluentPut("nvc_add_time", now));
        if (type != 2) {
            bank(a, 12, OPENING, "", "", "资金初始化");
        }
        return a;
    }

    /** Binds a withdrawal account (the margin sub-account, type 2, is opened by its binding); approved at once. */
    private static Reply bind(Req q) {
        int u = q.num("i_ui_identifier"), t = q.num("i_subacc_type");
        if (q.get("nvc_accNo") == null || q.get("nvc_accNm") == null) {
            return Reply.fail("请填写账号和开户名");
        }
        JSONObject a = account(u, t);
        if (a == null && t > 0 && Store.get("user", "UserId", u) != null) {
            a = create(u, t, q.str("nvc_accNm"));
        }
        if (a == null) {
            return Reply.fail("用户不存在");
        }
        a.fluentPut("i_identifier", a.getIntValue("i_sa_identifier")).fluentPut("nvc_accNo", q.str("nvc_accNo"))
                .fluentPut("nvc_accNm", q.str("nvc_accNm")).fluentPut("nvc_bankNm", q.str("nvc_bankNm"))
                .fluentPut("i_sameBank", q.num("i_sameBank")).put("i_state", 1);
        return Reply.ok("绑定成功", "");
    }

    /** 出金: the amount leaves the sub-account for its bound account. */
    private static Reply withdraw(Req q) {
        JSONObject a = account(q.num("userid"), q.num("subAccType"));
        double p = round(q.dec("price"));
        String err = a == null ? "没有开通该账户" : a.getIntValue("i_identifier") == 0 || a.getIntValue("i_state") != 1 ? "请先绑定出金账户"
                : p <= 0 ? "请输入正确的出金金额" : p > a.getDoubleValue("SJAMT") ? "账户余额不足" : null;
        if (err != null) {
            return Reply.fail(err);
        }
        bank(a, 23, -p, a.getString("nvc_accNm"), a.getString("nvc_accNo"), "出金");
        return Reply.ok("出金成功", "");
    }

    /** Prepayment: the shipper's sub-account of the pay style pays the amount into the platform's keeping; null or the refusal. */
    static String prepay(JSONObject o, int style, double amount) {
        JSONObject a = account(o.getIntValue(Orders.SENDER), style);
        if (a == null || a.getDoubleValue("SJAMT") < amount) {
            return a == null ? "没有开通该付款账户" : "账户余额不足";
        }
        bank(a, 11, -amount, text(o, "nvc_carrier_name"), "", "订单" + text(o, "nvc_order_number") + "预付款");
        flow(o, 4, style, amount);
        return null;
    }

    /** Payment: the carrier gets the amount; the shipper gets back what it prepaid beyond it (or pays the rest); null or the refusal. */
    static String settle(JSONObject o, double amount) {
        int style = o.getIntValue("i_account_type");
        JSONObject s = account(o.getIntValue(Orders.SENDER), style), c = account(o.getIntValue(Orders.CARRIER), style);
        double back = -amount;
        for (JSONObject f : Store.find(FLOW, f -> f.getIntValue("orderid") == o.getIntValue("i_o_identifier"))) {
            back += f.getIntValue("i_trade_type") == 4 ? amount(f) : f.getIntValue("i_trade_type") == 6 ? -amount(f) : 0;
        }
        back = round(back);
        if (s == null || c == null || s.getDoubleValue("SJAMT") < -back) {
            return s == null || c == null ? "没有开通收付款账户" : "账户余额不足";
        }
        String order = "订单" + text(o, "nvc_order_number");
        bank(c, 11, amount, text(o, "nvc_sender_name"), s.getString("nvc_subAcc_number"), order + "付款");
        flow(o, 5, style, amount);
        if (back != 0) {
            bank(s, 11, back, text(o, "nvc_carrier_name"), c.getString("nvc_subAcc_number"), order + (back > 0 ? "退款" : "补付款"));
        }
        if (back > 0) {
            flow(o, 6, style, back);
        }
        return null;
    }

    /** A bank row of the sub-account (TRANTYPE = LocalData.Mingxishaixuan id) after its balance moved by amount. */
    private static void bank(JSONObject a, int type, double amount, String oppName, String oppNo, String resume) {
        a.put("SJAMT", round(a.getDoubleValue("SJAMT") + amount));
        Date d = new Date();
        JSONObject r = Store.add(FLOW, "i_tl_identifier", new JSONObject(true).fluentPut("TranDateTime", time(d))
                .fluentPut("TranTypeName", type == 12 ? "资金初始化" : type == 23 ? "普通外部转账" : "普通转账")
                .fluentPut("OPPBANKNO", "").fluentPut("OPPBRANCHNAME", type == 23 ? a.getString("nvc_bankNm") : "")
                .fluentPut("TRANDATE", new SimpleDateFormat("yyyyMMdd").format(d)).fluentPut("TRANAMT", round(amount))
                .fluentPut("ACCBAL", a.getDoubleValue("SJAMT")).fluentPut("XTSFAM", 0.0).fluentPut("RESUME", resume)
                .fluentPut("TRANTIME", new SimpleDateFormat("HHmmss").format(d)).fluentPut("subAccNo", a.getString("nvc_subAcc_number"))
                .fluentPut("TRANTYPE", type).fluentPut("OPPACCNO", oppNo).fluentPut("OPPACCNAME", oppName)
                .fluentPut("CDFG", amount < 0 ? "D" : "C").fluentPut("CRYTYPE", "RMB")
                .fluentPut("i_ui_identifier", a.getIntValue("i_ui_identifier")).fluentPut("i_subAcc_type", a.getIntValue("i_subAcc_type")));
        r.fluentPut("HOSTSEQ", r.getString("i_tl_identifier")).put("HOSTFLW", r.getString("i_tl_identifier"));
    }

    /** An order money flow (Dingdanliushui): type 4 预付款, 5 付款, 6 退款. */
    private static void flow(JSONObject o, int type, int style, double amount) {
        String now = now();
        Store.add(FLOW, "i_tl_identifier", new JSONObject(true).fluentPut("dt_happen_time", now).fluentPut("nvc_happen_time", now)
                .fluentPut("i_trade_type", type).fluentPut("nvc_trade_type", type == 4 ? "预付款" : type == 5 ? "付款" : "退款")
                .fluentPut("i_pay_type", style).fluentPut("nvc_pay_type", style == 4 ? "个人" : "企业")
                .fluentPut("d_trade_amount", (int) amount).fluentPut("nvc_trade_amount", money(amount))
                .fluentPut("nvc_sender_name", text(o, "nvc_sender_name")).fluentPut("nvc_carrier_name", text(o, "nvc_carrier_name"))
                .fluentPut("nvc_order_number", text(o, "nvc_order_number")).fluentPut("orderid", o.getIntValue("i_o_identifier"))
                .fluentPut(Orders.SENDER, o.getIntValue(Orders.SENDER)).fluentPut(Orders.CARRIER, o.getIntValue(Orders.CARRIER)));
    }

    /** The order flows of user i_userid as shipper (i_usertype 1) or carrier (2), with OrderFlow's filters. */
    private static List<JSONObject> orderFlows(Req q) {
        boolean carrier = q.num("i_usertype") == 2;
        int u = q.num("i_userid"), t = q.num("i_subAccType"), type = q.num("i_trade_type");
        return Store.find(FLOW, f -> f.containsKey("nvc_order_number") && f.getIntValue(carrier ? Orders.CARRIER : Orders.SENDER) == u
                && (t == 0 || f.getIntValue("i_pay_type") == t) && (type == 0 || f.getIntValue("i_trade_type") == type)
                && has(f, "nvc_order_number", q.get("nvc_order_number"))
                && has(f, carrier ? "nvc_sender_name" : "nvc_carrier_name", q.get("nvc_carrier_name"))
                && within(f.getString("dt_happen_time"), q));
    }

    private static double amount(JSONObject flow) {
        return Double.parseDouble(flow.getString("nvc_trade_amount"));
    }

    // ---- helpers shared with Orders ----

    static String now() {
        return time(new Date());
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** Milliseconds of a "yyyy-MM-dd[ HH:mm[:ss]]" text, -1 if it is none. */
    static long at(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t.trim().length() == 10 ? t.trim() + " 00:00" : t.trim()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** The record's text of key, "" for none. */
    static String text(JSONObject r, String key) {
        Object v = r == null ? null : r.get(key);
        return v == null ? "" : v.toString();
    }

    /** True without a keyword, else when the key's text holds it. */
    static boolean has(JSONObject r, String key, String keyword) {
        return keyword == null || text(r, key).contains(keyword);
    }

    /** True when the time's day is within nvc_startime…nvc_endtime ("yyyy-MM-dd"; either may be absent). */
    static boolean within(String time, Req q) {
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10), from = q.get("nvc_startime"), to = q.get("nvc_endtime");
        return (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
    }
}
