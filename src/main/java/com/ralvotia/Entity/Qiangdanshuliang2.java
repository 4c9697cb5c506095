/*
 * Carries another flat record as private fields behind public getter and setter pairs, with no
 * logic beyond storing and returning each value. Many field names repeat those of
 * Qiangdanshuliang, but the two classes share no type or method, so any copying between them is
 * done field by field by callers. Setters never validate or convert, and no field is derived from
 * another. Numbers read 0 and Strings null until set, and Serializable lets Java serialization
 * write and restore every field.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so changing the
 * field list breaks reading of previously serialized instances.
 */
public class Qiangdanshuliang2 implements Serializable {
    private int i_tu_identifier;
    /**
     * Free-form Strings, null until set and never checked for format or emptiness.
     */
    private String nvc_unload_address;
    private String nvc_originating;
    private String nvc_ct_originating;//起始位置
    private String nvc_ct_destination;//目的地
    /**
     * Each unit appears twice, as a String here and as an int identifier below; the two forms are
     * set separately and nothing keeps them matching.
     */
    private String nvc_weight_unit;
    private String nvc_volume_unit;
    private String nvc_number_unit;
    private int i_weight_unit_identifier;
    private int i_volume_unit_identifier;
    private int i_number_unit_identifier;
    private String nvc_tu_unit;
    /**
     * Time fields come in nvc_ and dt_ String pairs, neither parsed; setting one leaves the other
     * as it was, so both need setting when a time changes.
     */
    private String nvc_depart_time;
    private String dt_depart_time;
    /**
     * Set independently of i_carrier_identifier; nothing checks that a name matches the
     * identifier.
     */
    private String nvc_carriername;
    private String nvc_sendername;
    private String nvc_bargaining_time;
    private String dt_bargaining_time;
    /**
     * d_oldfreight and d_freight are independent doubles; no method here relates or compares them.
     */
    private double d_oldfreight;
    private double d_freight;
    private double d_weight_volume;
    /**
     * Declared int despite the d_ prefix and despite d_volume_value being double, so a fractional
     * count such as 1.5 must be cast and becomes 1; Qiangdanshuliang holds its same-named field as
     * double.
     */
    private int d_number_value;//数量
    private double d_volume_value;//体积
    private String dt_send_time;
    private String nvc_send_time;
    /**
     * Plain int with no range check; any value, negative included, is stored as given.
     */
    private int i_isorder;
    /**
     * Identifier ints read 0 until set, with no way to tell 0 from never set.
     */
    private int i_carrier_identifier;
    private int i_ct_identifier;
    /**
     * Null until setNvc_goods_name is called; no default text is supplied.
     */
    private String nvc_goods_name;
    private int i_bs_identifier;

    public void setI_bs_identifier(int i_bs_identifier) {
        this.i_bs_identifier = i_bs_identifier;
    }

    public int getI_bs_identifier() {
        return i_bs_identifier;
    }

    public void setNvc_goods_name(String nvc_goods_name) {
        this.nvc_goods_name = nvc_goods_name;
    }

    public String getNvc_goods_name() {
        return nvc_goods_name;
    }

    public void setD_weight_volume(double d_weight_volume){
        this.d_weight_volume = d_weight_volume;
    }
    public double getD_weight_volume(){
        return d_weight_volume;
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

    public void setDt_bargaining_time(String dt_bargaining_time){
        this.dt_bargaining_time = dt_bargaining_time;
    }
    public String getDt_bargaining_time(){
        return dt_bargaining_time;
    }

    public void setNvc_bargaining_time(String nvc_bargaining_time){
        this.nvc_bargaining_time = nvc_bargaining_time;
    }
    public String getNvc_bargaining_time(){
        return nvc_bargaining_time;
    }

    public void setNvc_sendername(String nvc_sendername){
        this.nvc_sendername = nvc_sendername;
    }
    public String getNvc_sendername(){
        return nvc_sendername;
    }

    public void setDt_depart_time(String dt_depart_time){
        this.dt_depart_time = dt_depart_time;
    }
    public String getDt_depart_time(){
        return dt_depart_time;
    }

    public void setNvc_depart_time(String nvc_depart_time){
        this.nvc_depart_time = nvc_depart_time;
    }
    public String getNvc_depart_time(){
        return nvc_depart_time;
    }

    public void setNvc_carriername(String nvc_carriername){
        this.nvc_carriername = nvc_carriername;
    }
    public String getNvc_carriername(){
        return nvc_carriername;
    }

    public void setD_volume_value(double d_volume_value){
        this.d_volume_value = d_volume_value;
    }
    public double getD_volume_value(){
        return d_volume_value;
    }

    /**
     * Takes int to match the field, so passing a double does not compile without a cast.
     */
    public void setD_number_value(int d_number_value){
        this.d_number_value = d_number_value;
    }
    public int getD_number_value(){
        return d_number_value;
    }

    public void setI_volume_unit_identifier(int i_volume_unit_identifier){
        this.i_volume_unit_identifier = i_volume_unit_identifier;
    }
    public int getI_volume_unit_identifier(){
        return i_volume_unit_identifier;
    }

    public void setI_number_unit_identifier(int i_number_unit_identifier){
        this.i_number_unit_identifier = i_number_unit_identifier;
    }
    public int getI_number_unit_identifier(){
        return i_number_unit_identifier;
    }

    public void setI_weight_unit_identifier(int i_weight_unit_identifier){
        this.i_weight_unit_identifier = i_weight_unit_identifier;
    }
    public int getI_weight_unit_identifier(){
        return i_weight_unit_identifier;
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

    public void setNvc_unload_address(String nvc_unload_address){
        this.nvc_unload_address = nvc_unload_address;
    }
    public String getNvc_unload_address(){
        return nvc_unload_address;
    }

    public void setNvc_originating(String nvc_originating){
        this.nvc_originating = nvc_originating;
    }
    public String getNvc_originating(){
        return nvc_originating;
    }

    public void setNvc_ct_originating(String nvc_ct_originating){
        this.nvc_ct_originating = nvc_ct_originating;
    }
    public String getNvc_ct_originating(){
        return nvc_ct_originating;
    }

    public void setNvc_ct_destination(String nvc_ct_destination){
        this.nvc_ct_destination = nvc_ct_destination;
    }
    public String getNvc_ct_destination(){
        return nvc_ct_destination;
    }

    public void setNvc_volume_unit(String nvc_volume_unit){
        this.nvc_volume_unit = nvc_volume_unit;
    }
    public String getNvc_volume_unit(){
        return nvc_volume_unit;
    }

    public void setNvc_number_unit(String nvc_number_unit){
        this.nvc_number_unit = nvc_number_unit;
    }
    public String getNvc_number_unit(){
        return nvc_number_unit;
    }

    public void setNvc_weight_unit(String nvc_weight_unit){
        this.nvc_weight_unit = nvc_weight_unit;
    }
    public String getNvc_weight_unit(){
        return nvc_weight_unit;
    }

    public void setI_tu_identifier(int i_tu_identifier){
        this.i_tu_identifier = i_tu_identifier;
    }
    public int getI_tu_identifier(){
        return i_tu_identifier;
    }

    public void setNvc_tu_unit(String nvc_tu_unit){
        this.nvc_tu_unit = nvc_tu_unit;
    }
    public String getNvc_tu_unit(){
        return nvc_tu_unit;
    }

    public void setI_isorder(int i_isorder){
        this.i_isorder = i_isorder;
    }
    public int getI_isorder(){
        return i_isorder;
    }

    public void setI_carrier_identifier(int i_carrier_identifier){
        this.i_carrier_identifier = i_carrier_identifier;
    }
    public int getI_carrier_identifier(){
        return i_carrier_identifier;
    }

    public void setI_ct_identifier(int i_ct_identifier){
        this.i_ct_identifier = i_ct_identifier;
    }
    public int getI_ct_identifier(){
        return i_ct_identifier;
    }
}
