// Stand-in server (own code): accounts of the replacement back end — SMS login and registration,
// password reset and change, the company profile and introduction, the company list, contacts,
// the sign token, the watchlist, feedback and the company qualification page; seeds one shipper
// and one carrier. Helpers shared with Fleet (templates, fill, save, page, delete) live here.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class Accounts {
    private Accounts() {
    }

    /** Userinfo keys (what Login / SaveExtendedUser answer); PasswordValue holds the MD5 of the password. */
    static final String USER = "{UserId:0,UserName:'',CompanyName:'',CooperationType:0,PasswordValue:'',CompanyLogo:'',"
            + "nvc_address:'',DetailAddress:'',PhoneNumber:'',IsContractTrade:false,ContactID:0,SignPlatform:'',"
            + "SignPlatformType:0,UserRole:'',nvc_contact:'',nvc_contact_phone:''}";
    /** The rest of a user record: registration and company profile and introduction. */
    private static final String EXTENDED = "{realName:'',registerSourse:'',nodeType:'',resourcePlatform:'',PostCode:'',"
            + "WebSite:'',i_btfl_identifier:0,i_btsl_identifier:0,ProviceId:0,CityId:0,DistrictId:0,nvc_baidu_map_x:'',"
            + "nvc_baidu_map_y:'',i_ca_identifier:0,nvc_company_abstract:''}";
    private static final String CONTACT = "{i_ct_identifier:0,i_ui_identifier:0,nvc_contact:'',nvc_department:'',nvc_post:'',"
            + "nvc_mobile:'',nvc_phone:'',nvc_fax:'',nvc_mail:'',nvc_qq:'',is_inside_add:false,is_first_contact:false,"
            + "is_show:true,is_delete:false,nvc_domain_node:'',nvc_province_node:'',nvc_city_node:'',NodeType:'',"
            + "ResourcePlatform:'',Uploadfiles:'',resourceNodeName:'',back_nvc_resource_node:''}";
    private static final String COLLECTION = "{i_mc_identifier:0,i_ui_identifier:0,i_collection_identifier:0,nvc_company:'',"
            + "dt_collection_time:'',nvc_resource_platform:'',i_node_type:0}";
    private static final String FEEDBACK = "{i_fb_identifier:0,nvc_demand_content:'',nvc_contact:'',nvc_phone:'',"
            + "i_problem_type:0,i_node_type:0,nvc_resource_node:'',dt_add_time:''}";
    /** SaveExtendedUser: request field → user key. */
    private static final String[] PROFILE = {"nvc_business_logo", "CompanyLogo", "nvc_company", "CompanyName",
            "i_btfl_identifier", "i_btfl_identifier", "i_btsl_identifier", "i_btsl_identifier", "i_p_identifier", "ProviceId",
            "i_c_identifier", "CityId", "i_co_identifier", "DistrictId", "nvc_post_code", "PostCode", "nvc_pc_address", "WebSite",
            "nvc_detailed_address", "DetailAddress", "nvc_baidu_map_x", "nvc_baidu_map_x", "nvc_baidu_map_y", "nvc_baidu_map_y"};

    static void routes() {
        Server.onReset(Accounts::seed);
        Fleet.routes();
        Server.route("/TrackBrokerApp/SendCode", Accounts::sendCode);
        Server.route("/TrackBrokerApp/Login", Accounts::login);
        Server.route("/Home/Regisiter", Accounts::register);
        Server.route("/Home/ResetPwdSendCode", Accounts::resetSendCode);
        Server.route("/Home/ResetPassword", Accounts::resetPassword);
        Server.route("/Home/SavePassWord", Accounts::savePassword);
        Server.route("/Home/GetToken", Accounts::token);
        Server.route("/Home/GetExtendedUser", q -> user(q.num("userid")) == null ? Reply.fail("用户不存在")
                : Reply.ok(basicInfo(user(q.num("userid")))));
        Server.route("/Home/SaveExtendedUser", Accounts::saveExtended);
        Server.route("/Home/GetCompanyabstract", Accounts::getAbstract);
        Server.route("/Home/SaveCompanyabstract", Accounts::saveAbstract);
        Server.route("/Home/GetUserInfo", Accounts::companies);
        Server.route("/Home/SaveContactType", Accounts::saveContact);
        Server.route("/Home/GetContactInformation", q -> Reply.page(firstOn(Store.find("contact",
                r -> r.getIntValue("i_ui_identifier") == q.num("UserId") && !r.getBooleanValue("is_delete")), "is_first_contact"), q));
        Server.route("/Home/SetFirstContactType", Accounts::setFirstContact);
        Server.route("/Home/DelContact_type", Accounts::delContact);
        Server.route("/Order/GetMy_collection", Accounts::collections);
        Server.route("/Order/DelMy_collection", q -> delete("collection", "i_mc_identifier", q.str("i_mc_identifier")));
        Server.route("/Resources/SaveFeedback_problem", Accounts::feedback);
        Server.route("/ywb/mine/CompanyQualification.html", Accounts::qualification);
    }

    // ---- shared helpers (also used by Fleet) ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new record from a template written in fastjson's lenient syntax (keys in order). */
    static JSONObject blank(String template) {
        return JSON.parseObject(template, Feature.OrderedField);
    }

    /** Copies the request field (when sent, even empty) into key, typed as the key's current value. */
    static void copy(JSONObject r, Req q, String field, String key) {
        if (q.params.containsKey(field)) {
            Object v = r.get(key);
            r.put(key, v instanceof Integer ? (Object) q.num(field)
                    : v instanceof Boolean ? (Object) ("true".equalsIgnoreCase(q.str(field)) || "1".equals(q.str(field))) : q.str(field));
        }
    }

    /** Copies every sent request field that has the name of one of the record's keys. */
    static JSONObject fill(JSONObject r, Req q) {
        for (String k : new ArrayList<>(r.keySet())) {
            copy(r, q, k, k);
        }
        return r;
    }

    /** Add (id field "0" or absent: a new record from the template) or edit (the stored record) from the request; null for an unknown id. */
    static JSONObject save(String kind, String idKey, String template, Req q) {
        int id = q.num(idKey);
        JSONObject r = id > 0 ? Store.get(kind, idKey, id) : blank(template);
        if (r != null) {
            fill(r, q);
            if (id > 0) {
                r.put(idKey, id);
            } else {
                Store.add(kind, idKey, r);
            }
        }
        return r;
    }

    /** Deletes the records whose key is one of the comma-separated ids. */
    static Reply delete(String kind, String key, String ids) {
        int n = 0;
        for (String id : ids.split(",")) {
            n += !id.trim().isEmpty() && Store.remove(kind, key, id.trim()) ? 1 : 0;
        }
        return n > 0 ? Reply.ok("删除成功", "") : Reply.fail("记录不存在");
    }

    /** The rows with the flag set first, otherwise kept newest first. */
    static List<JSONObject> firstOn(List<JSONObject> rows, String flag) {
        rows.sort(Comparator.comparing(r -> !r.getBooleanValue(flag)));
        return rows;
    }

    /** The user record of the id, or null. */
    public static JSONObject user(int id) {
        return id > 0 ? Store.get("user", "UserId", id) : null;
    }

    /** Province + city + county names of region ids ("" for 0). */
    public static String region(int province, int city, int county) {
        return Reference.name("provinces", province) + Reference.name("provinces", city) + Reference.name("provinces", county);
    }

    /** The followed company row of a user (made once; later calls return it). No app path follows; exhibition pages may. */
    public static JSONObject follow(int userId, int companyId, String platform, int nodeType) {
        List<JSONObject> had = Store.find("collection", r -> r.getIntValue("i_ui_identifier") == userId
                && r.getIntValue("i_collection_identifier") == companyId);
        return !had.isEmpty() ? had.get(0) : Store.add("collection", "i_mc_identifier", blank(COLLECTION)
                .fluentPut("i_ui_identifier", userId).fluentPut("i_collection_identifier", companyId)
                .fluentPut("dt_collection_time", now()).fluentPut("nvc_resource_platform", platform).fluentPut("i_node_type", nodeType));
    }

    // ---- users ----

    /** Lower-case hex MD5 of the UTF-8 text, as the app's xUtils MD5.md5 makes it. */
    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** Seeds: shipper "huozhu" (13800000001) and carrier "chengyun" (13800000002), password 123456, following each other. */
    private static void seed() {
        try {
            int s = newUser("huozhu", md5("123456"), "13800000001", "示例货主有限公司", "张货主", 1, "财务部", "086", "1");
            int c = newUser("chengyun", md5("123456"), "13800000002", "示例承运有限公司", "李承运", 2, "财务部", "086", "1");
            follow(s, c, "086", 1);
            follow(c, s, "086", 1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user with its first contact (the real name and mobile); its id. */
    private static int newUser(String name, String pwdMd5, String mobile, String company, String realName, int type,
                               String role, String platform, String nodeType) {
        JSONObject u = blank(USER);
        u.putAll(blank(EXTENDED));
        u.fluentPut("UserName", name).fluentPut("PasswordValue", pwdMd5).fluentPut("PhoneNumber", mobile)
                .fluentPut("CompanyName", company).fluentPut("realName", realName).fluentPut("CooperationType", type)
                .fluentPut("UserRole", role).fluentPut("SignPlatform", platform).fluentPut("resourcePlatform", platform)
                .fluentPut("nodeType", nodeType);
        Store.add("user", "UserId", u);
        JSONObject c = Store.add("contact", "i_ct_identifier", blank(CONTACT).fluentPut("i_ui_identifier", u.getIntValue("UserId"))
                .fluentPut("nvc_contact", realName).fluentPut("nvc_mobile", mobile).fluentPut("NodeType", nodeType)
                .fluentPut("ResourcePlatform", platform));
        setFirst(u, c);
        return u.getIntValue("UserId");
    }

    /** The Userinfo object of a user. */
    static JSONObject userinfo(JSONObject u) {
        JSONObject o = blank(USER);
        for (String k : o.keySet()) {
            o.put(k, u.get(k));
        }
        return o;
    }

    /** True when the mobile is the user's own or its first contact's and the code is the one last sent to it. */
    private static boolean codeOk(JSONObject u, String mobile, String code) {
        return !mobile.isEmpty() && (mobile.equals(u.getString("PhoneNumber")) || mobile.equals(u.getString("nvc_contact_phone")))
                && Sms.check(mobile, code);
    }

    /** The signing-platform code of the user (none is sent by the app: then the platform code). No path requires it. */
    private static Reply token(Req q) {
        JSONObject u = user(q.num("userid"));
        return Reply.ok(u != null ? u.getString("SignPlatform") : q.get("resourcePlatform") != null ? q.get("resourcePlatform") : "086");
    }

    private static Reply sendCode(Req q) {
        if (q.get("mobile") == null) {
            return Reply.fail("请输入手机号");
        }
        Sms.send(q.get("mobile"));
        return Reply.ok("验证码已发送", "");
    }

    private static Reply login(Req q) {
        JSONObject u = Store.get("user", "UserName", q.str("name"));
        if (u == null || !u.getString("PasswordValue").equalsIgnoreCase(q.str("pwd"))) {
            return Reply.fail("用户名或密码错误");
        }
        return codeOk(u, q.str("mobile"), q.get("code")) ? Reply.ok("登录成功", userinfo(u)) : Reply.fail("手机号或验证码错误");
    }

    /** The app sends no cooperation type: a new user has none (0) until the platform sets it. */
    private static Reply register(Req q) throws Exception {
        String mobile = q.str("mobilePhone");
        if (q.get("username") == null || q.get("passwordValue") == null || mobile.isEmpty()) {
            return Reply.fail("请填写用户名、密码和手机号");
        } else if (Store.get("user", "PhoneNumber", mobile) != null) {
            return Reply.fail("手机号已被注册！");
        } else if (Store.get("user", "UserName", q.get("username")) != null) {
            return Reply.fail("用户名已被注册！");
        } else if (!Sms.check(mobile, q.get("code"))) {
            return Reply.fail("验证码错误");
        }
        String platform = q.get("resourcePlatform") == null ? "086" : q.get("resourcePlatform");
        int id = newUser(q.get("username"), md5(q.get("passwordValue")), mobile, q.str("companyname"), q.str("realName"), 0, "",
                platform, q.str("nodeType"));
        user(id).put("registerSourse", q.str("registerSourse"));
        return Reply.ok("注册成功", "");
    }

    /** userid 0 (forgotten password): the user of username whose mobile (or first contact's) this is. */
    private static Reply resetSendCode(Req q) {
        JSONObject u = q.num("userid") > 0 ? user(q.num("userid")) : Store.get("user", "UserName", q.str("username"));
        String m = q.str("mobile");
        if (u == null || !m.equals(u.getString("PhoneNumber")) && !m.equals(u.getString("nvc_contact_phone"))) {
            return Reply.fail("用户名与手机号不匹配");
        }
        Sms.send(m);
        return Reply.ok("验证码已发送", new JSONObject().fluentPut("returnuserid", u.getIntValue("UserId")));
    }

    private static Reply resetPassword(Req q) throws Exception {
        JSONObject u = user(q.num("userid"));
        if (u == null) {
            return Reply.fail("请先获取验证码");
        } else if (!codeOk(u, u.getString("PhoneNumber"), q.get("code")) && !codeOk(u, u.getString("nvc_contact_phone"), q.get("code"))) {
            return Reply.fail("验证码错误");
        } else if (q.get("passwordValue") == null) {
            return Reply.fail("请输入新密码");
        }
        u.put("PasswordValue", md5(q.get("passwordValue")));
        return Reply.ok("密码重置成功", "");
    }

    /** passwordValue is the PasswordValue the app got at login: a stale one means the password changed since. */
    private static Reply savePassword(Req q) throws Exception {
        JSONObject u = user(q.num("userid"));
        if (u == null) {
            return Reply.fail("用户不存在");
        } else if (!codeOk(u, q.str("mobilePhone"), q.get("code"))) {
            return Reply.fail("验证码错误");
        } else if (q.get("passwordValue") != null && !q.get("passwordValue").equalsIgnoreCase(u.getString("PasswordValue"))) {
            return Reply.fail("密码已修改，请重新登录");
        } else if (q.get("newPasswordValue") == null) {
            return Reply.fail("请输入新密码");
        }
        u.put("PasswordValue", md5(q.get("newPasswordValue")));
        return Reply.ok("密码修改成功", "");
    }

    // ---- company ----

    static JSONObject basicInfo(JSONObject u) {
        return new JSONObject(true).fluentPut("ExtendUserId", u.getIntValue("UserId")).fluentPut("CompanyName", u.getString("CompanyName"))
                .fluentPut("CompanyLogo", u.getString("CompanyLogo")).fluentPut("PostCode", u.getString("PostCode"))
                .fluentPut("WebSite", u.getString("WebSite"))
                .fluentPut("BusinessTypeFirstName", Reference.name("businessTypes", u.getIntValue("i_btfl_identifier")))
                .fluentPut("BusinessTypeSecondName", Reference.name("businessTypes", u.getIntValue("i_btsl_identifier")))
                .fluentPut("ProName", Reference.name("provinces", u.getIntValue("ProviceId")))
                .fluentPut("CityName", Reference.name("provinces", u.getIntValue("CityId")))
                .fluentPut("DistrictName", Reference.name("provinces", u.getIntValue("DistrictId")))
                .fluentPut("ProviceId", u.getIntValue("ProviceId")).fluentPut("CityId", u.getIntValue("CityId"))
                .fluentPut("DistrictId", u.getIntValue("DistrictId")).fluentPut("DetailAddress", u.getString("DetailAddress"))
                .fluentPut("CooperationType", u.getIntValue("CooperationType"));
    }

    private static Reply saveExtended(Req q) {
        JSONObject u = user(q.num("i_ui_identifier"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        for (int i = 0; i < PROFILE.length; i += 2) {
            copy(u, q, PROFILE[i], PROFILE[i + 1]);
        }
        u.put("nvc_address", region(u.getIntValue("ProviceId"), u.getIntValue("CityId"), u.getIntValue("DistrictId")));
        return Reply.ok("保存成功", userinfo(u));
    }

    private static Reply getAbstract(Req q) {
        JSONObject u = user(q.num("userid"));
        return u == null ? Reply.fail("用户不存在") : Reply.ok(new JSONObject(true).fluentPut("i_ca_identifier", u.getIntValue("i_ca_identifier"))
                .fluentPut("nvc_company_abstract", u.getString("nvc_company_abstract")));
    }

    /** One introduction per user: its id is the user's. */
    private static Reply saveAbstract(Req q) {
        JSONObject u = user(q.num("i_ui_identifier"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        u.fluentPut("nvc_company_abstract", q.str("nvc_company_abstract")).put("i_ca_identifier", u.getIntValue("UserId"));
        return Reply.ok("保存成功", "");
    }

    /** Companies (users) whose name holds key, as CompanyList rows. */
    private static Reply companies(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : Store.find("user", r -> r.getString("CompanyName").contains(q.str("key")))) {
            rows.add(userinfo(u).fluentPut("PasswordValue", "").fluentPut("SignPlatformType", u.getString("SignPlatformType")));
        }
        return Reply.page(rows, q);
    }

    // ---- contacts ----

    /** Makes the contact the user's only first contact (ContactID, nvc_contact, nvc_contact_phone). */
    private static void setFirst(JSONObject u, JSONObject c) {
        int id = c.getIntValue("i_ct_identifier");
        for (JSONObject r : Store.find("contact", r -> r.getIntValue("i_ui_identifier") == u.getIntValue("UserId"))) {
            r.put("is_first_contact", r.getIntValue("i_ct_identifier") == id);
        }
        u.fluentPut("ContactID", id).fluentPut("nvc_contact", c.getString("nvc_contact")).put("nvc_contact_phone", c.getString("nvc_mobile"));
    }

    /** The user's first contact stays first until another is made first. */
    private static Reply saveContact(Req q) {
        JSONObject u = user(q.num("i_ui_identifier"));
        JSONObject c = u == null ? null : save("contact", "i_ct_identifier", CONTACT, q);
        if (c == null) {
            return Reply.fail(u == null ? "用户不存在" : "联系人不存在");
        }
        c.fluentPut("NodeType", q.str("nodeType")).put("ResourcePlatform", q.str("resourcePlatform"));
        if (c.getBooleanValue("is_first_contact") || c.getIntValue("i_ct_identifier") == u.getIntValue("ContactID")) {
            setFirst(u, c);
        }
        return Reply.ok("保存成功", "");
    }

    private static Reply setFirstContact(Req q) {
        JSONObject c = Store.get("contact", "i_ct_identifier", q.num("Id"));
        JSONObject u = c == null ? null : user(c.getIntValue("i_ui_identifier"));
        if (u == null) {
            return Reply.fail("联系人不存在");
        }
        setFirst(u, c);
        return Reply.ok("设置成功", "");
    }

    private static Reply delContact(Req q) {
        JSONObject c = Store.get("contact", "i_ct_identifier", q.num("ids"));
        if (c != null && c.getBooleanValue("is_first_contact")) {
            return Reply.fail("第一联系人不能删除");
        }
        return delete("contact", "i_ct_identifier", q.str("ids"));
    }

    // ---- watchlist, feedback ----

    private static Reply collections(Req q) {
        List<JSONObject> rows = Store.find("collection", r -> r.getIntValue("i_ui_identifier") == q.num("userid"));
        for (JSONObject r : rows) {
            JSONObject c = user(r.getIntValue("i_collection_identifier"));
            r.put("nvc_company", c == null ? "" : c.getString("CompanyName"));
        }
        return Reply.page(rows, q);
    }

    private static Reply feedback(Req q) {
        if (q.get("nvc_demand_content") == null || q.get("nvc_phone") == null) {
            return Reply.fail("请填写反馈内容和联系方式");
        }
        Store.add("feedback", "i_fb_identifier", fill(blank(FEEDBACK), q).fluentPut("dt_add_time", now()));
        return Reply.ok("提交成功，感谢您的反馈", "");
    }

    // ---- qualification page ----

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The company's profile, introduction and first contact as a plain page (userid = the company viewed). */
    private static Reply qualification(Req q) {
        JSONObject u = user(q.num("userid"));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>企业资质</title></head><body>");
        if (u == null) {
            h.append("<p>未找到该企业</p>");
        } else {
            JSONObject b = basicInfo(u);
            int type = u.getIntValue("CooperationType");
            String bt = b.getString("BusinessTypeFirstName").isEmpty() ? ""
                    : b.getString("BusinessTypeFirstName") + "-" + b.getString("BusinessTypeSecondName");
            if (!u.getString("CompanyLogo").isEmpty()) {
                h.append("<img src=\"").append(esc(u.getString("CompanyLogo"))).append("\" width=\"80\">");
            }
            h.append("<h3>").append(esc(u.getString("CompanyName"))).append("</h3><table>");
            String[] rows = {"企业类型", type == 1 ? "发货方" : type == 2 ? "承运方" : "未认证", "主营业务", bt,
                    "所在地区", u.getString("nvc_address"), "详细地址", u.getString("DetailAddress"), "邮政编码", u.getString("PostCode"),
                    "企业网址", u.getString("WebSite"), "联系人", u.getString("nvc_contact"), "联系电话", u.getString("nvc_contact_phone")};
            for (int i = 0; i < rows.length; i += 2) {
                h.append("<tr><th>").append(rows[i]).append("</th><td>").append(esc(rows[i + 1])).append("</td></tr>");
            }
            h.append("</table><h4>企业简介</h4><p>").append(esc(u.getString("nvc_company_abstract"))).append("</p>");
        }
        return Reply.raw("text/html; charset=utf-8", h.append("</body></html>").toString());
    }
}
