/*
 * Represents one order transaction line: an identifier, the time it happened, its trade type, pay
 * type and amount, the sender and carrier names, and the order number. Several values come in
 * pairs, a raw field plus an nvc_ string form. The class only stores both through independent
 * setters, so it never derives one from the other or checks that they agree. It has no constructor
 * or logic beyond getters and setters, and it is not Serializable.
 */
package com.ralvotia.Entity;

//订单流水
public class Dingdanliushui {
    private  int  i_tl_identifier ;//交易标识号
    /**
     * Both time fields are Strings and nothing here converts between them, so either one may be
     * null while the other is set.
     */
    private String  dt_happen_time;//发生时间
    private String nvc_happen_time;//发生时间_string
    /**
     * The trade type and pay type codes are ints that default to 0; the readable text for each
     * sits in the matching nvc_ field and must be set by the caller.
     */
    private int i_trade_type;//交易类型
    private String nvc_trade_type;
    private int i_pay_type;//付款方式
    private String nvc_pay_type;
    /**
     * Held as an int, so only whole values fit: after setD_trade_amount(12), getD_trade_amount
     * returns 12, while nvc_trade_amount holds whatever string the caller supplied, or null.
     */
    private int  d_trade_amount;//交易金额
    private String nvc_trade_amount;
    private String nvc_sender_name;//发货商
    private String nvc_carrier_name;//承运商
    private String nvc_order_number;//订单编号

    public void setI_tl_identifier(int i_tl_identifier) {
        this.i_tl_identifier = i_tl_identifier;
    }

    public int getI_tl_identifier() {
        return i_tl_identifier;
    }

    public void setDt_happen_time(String dt_happen_time) {
        this.dt_happen_time = dt_happen_time;
    }

    public String getDt_happen_time() {
        return dt_happen_time;
    }

    public void setNvc_happen_time(String nvc_happen_time) {
        this.nvc_happen_time = nvc_happen_time;
    }

    public String getNvc_happen_time() {
        return nvc_happen_time;
    }

    public void setI_trade_type(int i_trade_type) {
        this.i_trade_type = i_trade_type;
    }

    public int getI_trade_type() {
        return i_trade_type;
    }

    public void setNvc_trade_type(String nvc_trade_type) {
        this.nvc_trade_type = nvc_trade_type;
    }

    public String getNvc_trade_type() {
        return nvc_trade_type;
    }

    public void setI_pay_type(int i_pay_type) {
        this.i_pay_type = i_pay_type;
    }

    public int getI_pay_type() {
        return i_pay_type;
    }

    public void setNvc_pay_type(String nvc_pay_type) {
        this.nvc_pay_type = nvc_pay_type;
    }

    public String getNvc_pay_type() {
        return nvc_pay_type;
    }

    public void setD_trade_amount(int d_trade_amount) {
        this.d_trade_amount = d_trade_amount;
    }

    public int getD_trade_amount() {
        return d_trade_amount;
    }

    public void setNvc_trade_amount(String nvc_trade_amount) {
        this.nvc_trade_amount = nvc_trade_amount;
    }

    public String getNvc_trade_amount() {
        return nvc_trade_amount;
    }

    public void setNvc_sender_name(String nvc_sender_name) {
        this.nvc_sender_name = nvc_sender_name;
    }

    public String getNvc_sender_name() {
        return nvc_sender_name;
    }

    public void setNvc_carrier_name(String nvc_carrier_name) {
        this.nvc_carrier_name = nvc_carrier_name;
    }

    public String getNvc_carrier_name() {
        return nvc_carrier_name;
    }

    public void setNvc_order_number(String nvc_order_number) {
        this.nvc_order_number = nvc_order_number;
    }

    public String getNvc_order_number() {
        return nvc_order_number;
    }
}
