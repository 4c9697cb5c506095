/*
 * Holds one record as a flat, mutable set of private fields, each read and written only through
 * its own public getter and setter pair. No method computes, validates or converts anything: a
 * setter stores its argument as given and the matching getter returns it unchanged, so setting one
 * field never changes another. Until set, int and double fields read as 0, String fields as null
 * and the boolean as false. Implementing Serializable lets Java serialization write and restore
 * the whole object, every field included.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and streams written before such a change no longer
 * deserialize.
 */
public class Qiangdanshuliang implements Serializable {
    private int i_carrier_identifier;
    private int i_st_identifier;
    private String nvc_contact;
    private String nvc_phone;
    /**
     * Stored as a bare double with no unit attached; the unit identifiers further down are
     * separate ints, and nothing here keeps them consistent with this value.
     */
    private double d_weight_volume;
    private double d_freight;
    /**
     * Independent of d_freight: setting one never updates the other, so code that compares the two
     * must set both.
     */
    private double d_oldfreight;
    /**
     * Like the other int identifiers, an unset value reads as 0, which callers cannot tell apart
     * from an explicitly stored 0.
     */
    private int i_wvu_identifier;
    private int i_tu_identifier;
    private int i_oldtu_identifier;
    private String nvc_carrier_demand;
    /**
     * Times are kept as Strings in dt_ and nvc_ pairs with no parsing or format check; the two
     * members of a pair are set separately and can disagree.
     */
    private String dt_bidding_time;
    private String nvc_bidding_time;
    private String nvc_commodity_name;
    private String dt_send_time;
    private String nvc_send_time;
    private String nvc_company;
    private String nvc_ori;
    private String nvc_des;
    private String nvc_end_time;
    private int i_isorder;
    /**
     * Stored as given; no set of allowed values or range is enforced here.
     */
    private int i_bidding_state;
    private double d_commission_rate;
    /**
     * Reads false until setIs_has_ticket is called.
     */
    private boolean is_has_ticket;
    /**
     * A double here, whereas Qiangdanshuliang2 declares its field of the same name as int; copying
     * a value such as 2.7 across needs a cast that truncates it to 2.
     */
    private double d_number_value;
    private double d_volume_value;
    /**
     * Typed int, unlike the other nvc_ fields, which are Strings; a fractional amount cannot be
     * stored, and passing a double needs an explicit cast.
     */
    private int nvc_s_weight_volume;
    private int i_bgo_identifier;
    private int i_o_identifier;
    private String dt_end_time;
    /**
     * The three unit identifiers are plain ints with no link to the amounts they describe;
     * changing an amount leaves its unit untouched and vice versa.
     */
    private int i_number_unit_identifier;
    private int i_volume_unit_identifier;
    private int i_weight_unit_identifier;
    /**
     * String counterparts of i_wvu_identifier, i_tu_identifier and i_oldtu_identifier; each is set
     * on its own and nothing keeps the int and String forms in step.
     */
    private String nvc_wvu_identifier;
    private String nvc_tu_identifier;
    private String nvc_oldtu_identifier;

    public int getI_o_identifier() {
        return i_o_identifier;
    }

    public void setI_o_identifier(int i_o_identifier) {
        this.i_o_identifier = i_o_identifier;
    }

    public void setI_bgo_identifier(int i_bgo_identifier) {
        this.i_bgo_identifier = i_bgo_identifier;
    }

    public int getI_bgo_identifier() {
        return i_bgo_identifier;
    }

    public void setI_st_identifier(int i_st_identifier){
        this.i_st_identifier = i_st_identifier;
    }
    public int getI_st_identifier(){
        return i_st_identifier;
    }

    public void setDt_end_time(String dt_end_time){
        this.dt_end_time = dt_end_time;
    }
    public String getDt_end_time(){
        return dt_end_time;
    }

    public void setNvc_end_time(String nvc_end_time){
        this.nvc_end_time = nvc_end_time;
    }
    public String getNvc_end_time(){
        return nvc_end_time;
    }

    public void setI_carrier_identifier(int i_carrier_identifier){
        this.i_carrier_identifier = i_carrier_identifier;
    }
    public int getI_carrier_identifier(){
        return i_carrier_identifier;
    }

    public void setNvc_contact(String nvc_contact){
        this.nvc_contact = nvc_contact;
    }
    public String getNvc_contact(){
        return nvc_contact;
    }

    public void setNvc_phone(String nvc_phone){
        this.nvc_phone = nvc_phone;
    }
    public String getNvc_phone(){
        return nvc_phone;
    }

    public void setD_weight_volume(double d_weight_volume){
        this.d_weight_volume = d_weight_volume;
    }
    public double getD_weight_volume(){
        return d_weight_volume;
    }

    public void setI_wvu_identifier(int i_wvu_identifier){
        this.i_wvu_identifier = i_wvu_identifier;
    }
    public int getI_wvu_identifier(){
        return i_wvu_identifier;
    }

    public void setD_freight(double d_freight){
        this.d_freight = d_freight;
    }
    public double getD_freight(){
        return d_freight;
    }

    public void setD_oldfreight(double d_oldfreight){
        this.d_oldfreight = d_oldfreight;
    }
    public double getD_oldfreight(){
        return d_oldfreight;
    }

    public void setI_tu_identifier(int i_tu_identifier){
        this.i_tu_identifier = i_tu_identifier;
    }
    public int getI_tu_identifier(){
        return i_tu_identifier;
    }

    public void setNvc_carrier_demand(String nvc_carrier_demand){
        this.nvc_carrier_demand = nvc_carrier_demand;
    }
    public String getNvc_carrier_demand(){
        return nvc_carrier_demand;
    }

    public void setDt_bidding_time(String dt_bidding_time){
        this.dt_bidding_time = dt_bidding_time;
    }
    public String getDt_bidding_time(){
        return dt_bidding_time;
    }

    public void setNvc_bidding_time(String nvc_bidding_time){
        this.nvc_bidding_time = nvc_bidding_time;
    }
    public String getNvc_bidding_time(){
        return nvc_bidding_time;
    }

    public void setNvc_commodity_name(String nvc_commodity_name){
        this.nvc_commodity_name = nvc_commodity_name;
    }
    public String getNvc_commodity_name(){
        return nvc_commodity_name;
    }

    public void setDt_send_time(String dt_send_time){
        this.dt_send_time = dt_send_time;
    }
    public String getDt_send_time(){
        return dt_send_time;
    }

    public void setNvc_send_time(String nvc_send_time){
        this.nvc_send_time = nvc_send_time;
    }
    public String getNvc_send_time(){
        return nvc_send_time;
    }

    public void setNvc_company(String nvc_company){
        this.nvc_company = nvc_company;
    }
    public String getNvc_company(){
        return nvc_company;
    }

    public void setNvc_ori(String nvc_ori){
        this.nvc_ori = nvc_ori;
    }
    public String getNvc_ori(){
        return nvc_ori;
    }

    public void setNvc_des(String nvc_des){
        this.nvc_des = nvc_des;
    }
    public String getNvc_des(){
        return nvc_des;
    }

    public void setI_isorder(int i_isorder){
        this.i_isorder = i_isorder;
    }
    public int getI_isorder(){
        return i_isorder;
    }

    public void setD_commission_rate(double d_commission_rate){
        this.d_commission_rate = d_commission_rate;
    }
    public double getD_commission_rate(){
        return d_commission_rate;
    }

    public void setI_bidding_state(int i_bidding_state){
        this.i_bidding_state = i_bidding_state;
    }
    public int getI_bidding_state(){
        return i_bidding_state;
    }

    /**
     * Unlike every other getter here it has no get prefix, so code that finds accessors by the
     * getX naming pattern will not match it with setIs_has_ticket.
     */
    public boolean is_has_ticket() {
        return is_has_ticket;
    }

    public void setIs_has_ticket(boolean is_has_ticket) {
        this.is_has_ticket = is_has_ticket;
    }

    public void setI_oldtu_identifier(int i_oldtu_identifier){
        this.i_oldtu_identifier = i_oldtu_identifier;
    }
    public int getI_oldtu_identifier(){
        return i_oldtu_identifier;
    }

    public void setI_volume_unit_identifier(int i_volume_unit_identifier){
        this.i_volume_unit_identifier = i_volume_unit_identifier;
    }
    public int getI_volume_unit_identifier(){
        return i_volume_unit_identifier;
    }

    public void setI_weight_unit_identifier(int i_weight_unit_identifier){
        this.i_weight_unit_identifier = i_weight_unit_identifier;
    }
    public int getI_weight_unit_identifier(){
        return i_weight_unit_identifier;
    }

    public void setI_number_unit_identifier(int i_number_unit_identifier){
        this.i_number_unit_identifier = i_number_unit_identifier;
    }
    public int getI_number_unit_identifier(){
        return i_number_unit_identifier;
    }

    public void setD_number_value(double d_number_value){
        this.d_number_value = d_number_value;
    }
    public double getD_number_value(){
        return d_number_value;
    }

    public void setD_volume_value(double d_volume_value){
        this.d_volume_value = d_volume_value;
    }
    public double getD_volume_value(){
        return d_volume_value;
    }

    public void setNvc_s_weight_volume(int nvc_s_weight_volume){
        this.nvc_s_weight_volume = nvc_s_weight_volume;
    }
    public int getNvc_s_weight_volume(){
        return nvc_s_weight_volume;
    }

    public void setNvc_wvu_identifier(String nvc_wvu_identifier){
        this.nvc_wvu_identifier = nvc_wvu_identifier;
    }
    public String getNvc_wvu_identifier(){
        return nvc_wvu_identifier;
    }

    public void setNvc_tu_identifier(String nvc_tu_identifier){
        this.nvc_tu_identifier = nvc_tu_identifier;
    }
    public String getNvc_tu_identifier(){
        return nvc_tu_identifier;
    }

    public void setNvc_oldtu_identifier(String nvc_oldtu_identifier){
        this.nvc_oldtu_identifier = nvc_oldtu_identifier;
    }
    public String getNvc_oldtu_identifier(){
        return nvc_oldtu_identifier;
    }
}
