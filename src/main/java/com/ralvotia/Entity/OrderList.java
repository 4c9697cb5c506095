/*
 * A mutable order record that only stores values: every field is private and is read or written
 * through a plain getter or setter, with no validation, conversion or derived state. Several facts
 * are held twice, as an int and a String (order state, minor state, the tu and wvu identifiers),
 * and several times come as a dt_ and nvc_ String pair. Each copy is set on its own, so keeping a
 * pair consistent is up to whoever fills the object. Amounts, freight and weight have separate old
 * counterparts that nothing here copies or compares.
 */
package com.ralvotia.Entity;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with ints at 0,
 * doubles at 0.0, booleans false and Strings null. equals and hashCode are not overridden, so two
 * instances holding identical values are still unequal and hash apart in sets or map keys.
 */
public class OrderList {

    /**
     * An int defaulting to 0, so code reading it cannot tell an unset identifier from a real
     * identifier of 0.
     */
    private int i_o_identifier;

    private int i_sender_identifier;
    private String nvc_sender_name;

    private int i_carrier_identifier;
    private String nvc_carrier_name;

    private int i_trade_type;
    private int i_trade_identifier;

    private int i_bg_identifier;

    /**
     * Kept apart from nvc_order_state below: setI_order_state never touches the String form and
     * setNvc_order_state never touches the int. i_minor_state and nvc_order_minorstate behave the
     * same way.
     */
    private int i_order_state;

    /**
     * Both this and nvc_order_submit_time are plain Strings stored as given, with no parsing. Any
     * text, empty or null is accepted, and nothing checks that the two agree.
     */
    private String dt_order_submit_time;

    private String nvc_order_number;

    /**
     * Stored independently of d_freight and of d_oldorder_account. No getter adds, subtracts or
     * compares them, so any total or difference must be computed by the caller.
     */
    private double d_order_account;
    private double d_freight;
    /**
     * Only its own setter writes this String. It is not derived from the submit, send or payment
     * times held elsewhere in the object.
     */
    private String nvc_surplus_time;
    private String nvc_order_submit_time;

    /**
     * Returns the same field as isIs_invoice(). The same holds for is_delayd() with isIs_delayd()
     * and is_objhandle() with isIs_objhandle(). In each pair only the setIs_ setter writes the
     * field, so both readers always agree.
     */
    public boolean is_invoice() {
        return is_invoice;
    }

    public boolean is_delayd() {
        return is_delayd;
    }

    public boolean is_objhandle() {
        return is_objhandle;
    }

    public String getNvc_surplus_time() {
        return nvc_surplus_time;
    }

    public void setNvc_surplus_time(String nvc_surplus_time) {
        this.nvc_surplus_time = nvc_surplus_time;
    }
    public int getI_o_identifier() {
        return i_o_identifier;
    }

    public void setI_o_identifier(int i_o_identifier) {
        this.i_o_identifier = i_o_identifier;
    }

    public int getI_sender_identifier() {
        return i_sender_identifier;
    }

    public void setI_sender_identifier(int i_sender_identifier) {
        this.i_sender_identifier = i_sender_identifier;
    }

    public int getI_carrier_identifier() {
        return i_carrier_identifier;
    }

    public void setI_carrier_identifier(int i_carrier_identifier) {
        this.i_carrier_identifier = i_carrier_identifier;
    }

    public int getI_trade_type() {
        return i_trade_type;
    }

    public void setI_trade_type(int i_trade_type) {
        this.i_trade_type = i_trade_type;
    }

    public int getI_trade_identifier() {
        return i_trade_identifier;
    }

    public void setI_trade_identifier(int i_trade_identifier) {
        this.i_trade_identifier = i_trade_identifier;
    }

    public String getDt_order_submit_time() {
        return dt_order_submit_time;
    }

    public void setDt_order_submit_time(String dt_order_submit_time) {
        this.dt_order_submit_time = dt_order_submit_time;
    }

    public String getNvc_order_submit_time() {
        return nvc_order_submit_time;
    }

    public void setNvc_order_submit_time(String nvc_order_submit_time) {
        this.nvc_order_submit_time = nvc_order_submit_time;
    }

    public String getNvc_order_number() {
        return nvc_order_number;
    }

    public void setNvc_order_number(String nvc_order_number) {
        this.nvc_order_number = nvc_order_number;
    }

    public String getNvc_goods_name() {
        return nvc_goods_name;
    }

    public void setNvc_goods_name(String nvc_goods_name) {
        this.nvc_goods_name = nvc_goods_name;
    }

    public double getD_weight_volume() {
        return d_weight_volume;
    }

    public void setD_weight_volume(double d_weight_volume) {
        this.d_weight_volume = d_weight_volume;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves field names in
     * method bodies regardless of declaration order, so moving declarations changes nothing at run
     * time.
     */
    private String nvc_goods_name;
    /**
     * Held as a double, while d_oldweight_volume is an int. Copying this value into the old field
     * needs an explicit cast that drops the fraction: 2.7 becomes 2.
     */
    private double d_weight_volume;

    public String getDt_send_time() {
        return dt_send_time;
    }

    public void setDt_send_time(String dt_send_time) {
        this.dt_send_time = dt_send_time;
    }

    private String dt_send_time;
    private String nvc_order_state;

    public String getNvc_order_minorstate() {
        return nvc_order_minorstate;
    }

    public void setNvc_order_minorstate(String nvc_order_minorstate) {
        this.nvc_order_minorstate = nvc_order_minorstate;
    }

    private String nvc_order_minorstate;

    public String getNvc_send_time() {
        return nvc_send_time;
    }

    public void setNvc_send_time(String nvc_send_time) {
        this.nvc_send_time = nvc_send_time;
    }

    private String nvc_send_time;

    public double getD_freight() {
        return d_freight;
    }

    public void setD_freight(double d_freight) {
        this.d_freight = d_freight;
    }

    public double getD_order_account() {
        return d_order_account;
    }

    public void setD_order_account(double d_order_account) {
        this.d_order_account = d_order_account;
    }

    public int getI_order_state() {
        return i_order_state;
    }

    public void setI_order_state(int i_order_state) {
        this.i_order_state = i_order_state;
    }

    public int getI_bg_identifier() {
        return i_bg_identifier;
    }

    public void setI_bg_identifier(int i_bg_identifier) {
        this.i_bg_identifier = i_bg_identifier;
    }

    public String getNvc_sender_name() {
        return nvc_sender_name;
    }

    public void setNvc_sender_name(String nvc_sender_name) {
        this.nvc_sender_name = nvc_sender_name;
    }

    public String getNvc_carrier_name() {
        return nvc_carrier_name;
    }

    public void setNvc_carrier_name(String nvc_carrier_name) {
        this.nvc_carrier_name = nvc_carrier_name;
    }

    public String getNvc_order_state() {
        return nvc_order_state;
    }

    public void setNvc_order_state(String nvc_order_state) {
        this.nvc_order_state = nvc_order_state;
    }

    public int getI_wvu_identifier() {
        return i_wvu_identifier;
    }

    public void setI_wvu_identifier(int i_wvu_identifier) {
        this.i_wvu_identifier = i_wvu_identifier;
    }

    /**
     * Both the getter and setter use int, so only whole numbers can be stored. A value such as
     * 0.05 must be converted by the caller before it can be passed in.
     */
    public int getD_commission_rate() {
        return d_commission_rate;
    }

    public void setD_commission_rate(int d_commission_rate) {
        this.d_commission_rate = d_commission_rate;
    }

    public boolean isIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(boolean is_invoice) {
        this.is_invoice = is_invoice;
    }

    public int getI_receipt_type() {
        return i_receipt_type;
    }

    public void setI_receipt_type(int i_receipt_type) {
        this.i_receipt_type = i_receipt_type;
    }

    public String getNvc_receipt_images() {
        return nvc_receipt_images;
    }

    public void setNvc_receipt_images(String nvc_receipt_images) {
        this.nvc_receipt_images = nvc_receipt_images;
    }

    public double getD_oldfreight() {
        return d_oldfreight;
    }

    public void setD_oldfreight(double d_oldfreight) {
        this.d_oldfreight = d_oldfreight;
    }

    public int getI_oldtu_identifier() {
        return i_oldtu_identifier;
    }

    public void setI_oldtu_identifier(int i_oldtu_identifier) {
        this.i_oldtu_identifier = i_oldtu_identifier;
    }

    public int getI_minor_state() {
        return i_minor_state;
    }

    public void setI_minor_state(int i_minor_state) {
        this.i_minor_state = i_minor_state;
    }

    /**
     * An int rather than a boolean, so any int value can be stored. No range is enforced here.
     */
    public int getI_isevaluate() {
        return i_isevaluate;
    }

    public void setI_isevaluate(int i_isevaluate) {
        this.i_isevaluate = i_isevaluate;
    }

    public String getDt_confirm_arrive_time() {
        return dt_confirm_arrive_time;
    }

    public void setDt_confirm_arrive_time(String dt_confirm_arrive_time) {
        this.dt_confirm_arrive_time = dt_confirm_arrive_time;
    }

    public String getNvc_confirm_arrive_time() {
        return nvc_confirm_arrive_time;
    }

    public void setNvc_confirm_arrive_time(String nvc_confirm_arrive_time) {
        this.nvc_confirm_arrive_time = nvc_confirm_arrive_time;
    }

    /**
     * Returns int even though the current weight volume is a double. Reading old and current side
     * by side mixes an int and a double.
     */
    public int getD_oldweight_volume() {
        return d_oldweight_volume;
    }

    public void setD_oldweight_volume(int d_oldweight_volume) {
        this.d_oldweight_volume = d_oldweight_volume;
    }

    public int getI_oldwvu_identifier() {
        return i_oldwvu_identifier;
    }

    public void setI_oldwvu_identifier(int i_oldwvu_identifier) {
        this.i_oldwvu_identifier = i_oldwvu_identifier;
    }

    public String getDt_ensure_pay_time() {
        return dt_ensure_pay_time;
    }

    public void setDt_ensure_pay_time(String dt_ensure_pay_time) {
        this.dt_ensure_pay_time = dt_ensure_pay_time;
    }

    public String getNvc_ensure_pay_time() {
        return nvc_ensure_pay_time;
    }

    public void setNvc_ensure_pay_time(String nvc_ensure_pay_time) {
        this.nvc_ensure_pay_time = nvc_ensure_pay_time;
    }

    public String getDt_order_paytime() {
        return dt_order_paytime;
    }

    public void setDt_order_paytime(String dt_order_paytime) {
        this.dt_order_paytime = dt_order_paytime;
    }

    public String getNvc_order_paytime() {
        return nvc_order_paytime;
    }

    public void setNvc_order_paytime(String nvc_order_paytime) {
        this.nvc_order_paytime = nvc_order_paytime;
    }

    public double getD_oldorder_account() {
        return d_oldorder_account;
    }

    public void setD_oldorder_account(double d_oldorder_account) {
        this.d_oldorder_account = d_oldorder_account;
    }

    public boolean isIs_delayd() {
        return is_delayd;
    }

    public void setIs_delayd(boolean is_delayd) {
        this.is_delayd = is_delayd;
    }

    public int getI_account_type() {
        return i_account_type;
    }

    public void setI_account_type(int i_account_type) {
        this.i_account_type = i_account_type;
    }

    public boolean isIs_objhandle() {
        return is_objhandle;
    }

    public void setIs_objhandle(boolean is_objhandle) {
        this.is_objhandle = is_objhandle;
    }

    /**
     * Backing fields for the accessors above. They sit in one block but follow the same rules as
     * the rest: independent and unvalidated.
     */
    private int i_wvu_identifier;
    private int d_commission_rate;
    private boolean is_invoice;
    private int i_receipt_type;
    private String nvc_receipt_images;
    private double d_oldfreight;
    private int i_oldtu_identifier;
    private int i_minor_state;
    private int i_isevaluate;
    private String dt_confirm_arrive_time;
    private String nvc_confirm_arrive_time;
    private int d_oldweight_volume;
    private int i_oldwvu_identifier;
    private String dt_ensure_pay_time;
    private String nvc_ensure_pay_time;
    private String dt_order_paytime;
    private String nvc_order_paytime;
    private double d_oldorder_account;
    private boolean is_delayd;
    private int i_account_type;
    private boolean is_objhandle;
    /**
     * The int form of the tu identifier. nvc_tu_identifier is a separate String that this setter
     * does not update, and the same split applies to wvu, oldtu and oldwvu.
     */
    public int getI_tu_identifier() {
        return i_tu_identifier;
    }

    public void setI_tu_identifier(int i_tu_identifier) {
        this.i_tu_identifier = i_tu_identifier;
    }

    public String getNvc_wvu_identifier() {
        return nvc_wvu_identifier;
    }

    public void setNvc_wvu_identifier(String nvc_wvu_identifier) {
        this.nvc_wvu_identifier = nvc_wvu_identifier;
    }

    public String getNvc_tu_identifier() {
        return nvc_tu_identifier;
    }

    public void setNvc_tu_identifier(String nvc_tu_identifier) {
        this.nvc_tu_identifier = nvc_tu_identifier;
    }

    private int i_tu_identifier;
    private String nvc_wvu_identifier;
    private String nvc_tu_identifier;
    private String nvc_oldtu_identifier;

    public String getNvc_oldtu_identifier() {
        return nvc_oldtu_identifier;
    }

    public void setNvc_oldtu_identifier(String nvc_oldtu_identifier) {
        this.nvc_oldtu_identifier = nvc_oldtu_identifier;
    }

    public String getNvc_oldwvu_identifier() {
        return nvc_oldwvu_identifier;
    }

    public void setNvc_oldwvu_identifier(String nvc_oldwvu_identifier) {
        this.nvc_oldwvu_identifier = nvc_oldwvu_identifier;
    }

    private String nvc_oldwvu_identifier;

    /**
     * One String stored as given. If it carries several identifiers, splitting them is left to the
     * code that reads it.
     */
    public String getNvc_unitIds() {
        return nvc_unitIds;
    }

    public void setNvc_unitIds(String nvc_unitIds) {
        this.nvc_unitIds = nvc_unitIds;
    }

    private String nvc_unitIds;

    /**
     * A boolean despite the i_ prefix. Its reader is named isI_platformin, and it is false until
     * set.
     */
    public boolean isI_platformin() {
        return i_platformin;
    }

    public void setI_platformin(boolean i_platformin) {
        this.i_platformin = i_platformin;
    }

    private boolean i_platformin;

}
