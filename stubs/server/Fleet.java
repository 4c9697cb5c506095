// Stand-in server (own code): a user's vehicles, drivers and saved loading / unloading addresses
// for the replacement back end (add, edit, list, default, delete); helpers from Accounts.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class Fleet {
    private Fleet() {
    }

    /** i_type 1 loading, 2 unloading; nvc_ismap tells whether it is located on the map, unionaddr names the region. */
    private static final String ADDRESS = "{i_address_identifier:0,i_ui_identifier:0,i_type:0,nvc_address:'',i_province:0,"
            + "i_city:0,i_county:0,nvc_contact_name:'',nvc_contact_phone:'',nvc_baidu_map_x:'',nvc_baidu_map_y:'',"
            + "nvc_ismap:'',unionaddr:'',is_default:false}";
    private static final String CAR = "{i_ci_identifier:0,nvc_car_plate_number:'',i_cm_identifier:0,i_cl_identifier:0,nvc_load:0,"
            + "nvc_phone:'',i_ui_identifier:0,nvc_cm_name:'',nvc_cl_name:'',nvc_Company:'',nvc_province_short:'',"
            + "nvc_city_letter:'',nvc_image_drivebook:'',nvc_image_carphote:'',i_release_source:0}";
    private static final String DRIVER = "{i_di_identifier:0,i_ui_identifier:0,nvc_driver_name:'',nvc_phone:'',"
            + "nvc_license_number:'',nvc_car_introduction:'',is_delete:false,nvc_idnumber:'',nvc_image_license:'',"
            + "i_Vehicle_source:'',CompanyName:'',nvc_qualification_certificate:''}";

    static void routes() {
        Server.route("/Order/CommonAddress", q -> Reply.page(Accounts.firstOn(addresses(q.num("userid"), q.num("type")), "is_default"), q));
        Server.route("/Order/AddAddr", Fleet::saveAddress);
        Server.route("/Order/DelAddr", q -> Accounts.delete("address", "i_address_identifier", q.str("aid")));
        Server.route("/Order/UpdateDefault", Fleet::setDefault);
        Server.route("/Order/SaveCarInfo", q -> save("car", "i_ci_identifier", CAR, q, "nvc_Company"));
        Server.route("/Order/PartialCarList", q -> Reply.page(mine("car", q), q));
        Server.route("/Order/DelCarInfo", q -> Accounts.delete("car", "i_ci_identifier", q.str("ids")));
        Server.route("/Order/SaveDriverInfo", q -> save("driver", "i_di_identifier", DRIVER, q, "CompanyName"));
        Server.route("/Order/DriverList", q -> Reply.page(mine("driver", q), q));
        Server.route("/Order/DelDriverInfo", q -> Accounts.delete("driver", "i_di_identifier", q.str("ids")));
    }

    private static List<JSONObject> mine(String kind, Req q) {
        return Store.find(kind, r -> r.getIntValue("i_ui_identifier") == q.num("i_ui_identifier"));
    }

    private static List<JSONObject> addresses(int user, int type) {
        return Store.find("address", r -> r.getIntValue("i_ui_identifier") == user && r.getIntValue("i_type") == type);
    }

    /** A vehicle or driver of the user, with the user's company name (and a vehicle's type and length names). */
    private static Reply save(String kind, String idKey, String template, Req q, String companyKey) {
        JSONObject u = Accounts.user(q.num("i_ui_identifier"));
        JSONObject r = u == null ? null : Accounts.save(kind, idKey, template, q);
        if (r == null) {
            return Reply.fail(u == null ? "用户不存在" : "记录不存在");
        }
        r.put(companyKey, u.getString("CompanyName"));
        if ("car".equals(kind)) {
            r.fluentPut("nvc_cm_name", Trade.opt("CarModel", r.getIntValue("i_cm_identifier")))
                    .put("nvc_cl_name", Trade.opt("CarLong", r.getIntValue("i_cl_identifier")));
        }
        return Reply.ok("保存成功", "");
    }

    private static Reply saveAddress(Req q) {
        JSONObject r = Accounts.user(q.num("i_ui_identifier")) == null ? null : Accounts.save("address", "i_address_identifier", ADDRESS, q);
        if (r == null) {
            return Reply.fail("地址不存在");
        }
        r.fluentPut("unionaddr", Accounts.region(r.getIntValue("i_province"), r.getIntValue("i_city"), r.getIntValue("i_county")))
                .put("nvc_ismap", r.getString("nvc_baidu_map_x").isEmpty() ? "未定位" : "已定位");
        return Reply.ok("保存成功", "");
    }

    /** i_default 1: the only default address of the user and type; 0: no longer a default. */
    private static Reply setDefault(Req q) {
        int id = q.num("i_address_identifier");
        if (Store.get("address", "i_address_identifier", id) == null) {
            return Reply.fail("地址不存在");
        }
        for (JSONObject r : addresses(q.num("i_ui_identifier"), q.num("i_type"))) {
            boolean it = r.getIntValue("i_address_identifier") == id;
            if (it || q.num("i_default") == 1) {
                r.put("is_default", it && q.num("i_default") == 1);
            }
        }
        return Reply.ok("设置成功", "");
    }
}
