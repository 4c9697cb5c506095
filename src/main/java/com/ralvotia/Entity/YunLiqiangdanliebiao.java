/*
 * Carries one row of a capacity-order list as a mutable bean in which each setter stores and each
 * getter returns its value unchanged, with no checks, derived values or shared state. Amounts come
 * in two shapes: ints for freight and weight-or-volume, and Strings for the volume and piece
 * counts. Each amount kind has a unit text and a unit identifier that are set separately. Time
 * values come as pairs of strings, a display form and a date form, which nothing parses or links.
 */
package com.ralvotia.Entity;

/**
 * 运力信息列表
 *
 */
public class YunLiqiangdanliebiao {
	/**
	 * nvc_originating and nvc_ct_originating hold the same kind of sample text but are separate
	 * fields with separate setters; setting one leaves the other null.
	 */
	private String nvc_originating;//装货地：安徽省合肥市庐阳区
	private String nvc_ct_originating ;//装货地：安徽省合肥市庐阳区
	private String nvc_ct_destination ;//装货目的地：安徽省合肥市庐阳区
	private String nvc_volume_unit; //体积单位：方
	private String nvc_number_unit; //件单位
	private String nvc_weight_unit; //重量单位
	/**
	 * Unit identifiers read 0 until set and are not tied to the unit texts above. Setting an
	 * identifier does not change the matching text, or the reverse.
	 */
	private int i_volume_unit_identifier;//体积单位:1
	private int i_number_unit_identifier;//件单位:1
	private int i_weight_unit_identifier;//重量单位:1
	/**
	 * Volume and piece counts are Strings while freight and weight-or-volume are ints, so these
	 * two keep any decimal text as given but need parsing before arithmetic.
	 */
	private String d_volume_value;//体积值：1
	private String d_number_value;//件值：2
	private String nvc_carriername;//交易商信息
	private String nvc_depart_time;//发车时间：现车：02月12日
	private String dt_depart_time;//发车时间：2014-9-2
	private String nvc_sendername;//发单人
	/**
	 * Stored as given; nothing here recomputes it from dt_bargaining_time, so the relative text
	 * and the date can drift apart.
	 */
	private String nvc_bargaining_time;//2小时前  
	private String dt_bargaining_time;//谈价时间：2014-9-2
	/**
	 * Original and current freight are whole-number totals. In the sample, 102 before and 100
	 * after differ by 2, and a caller must work that out itself because the class keeps no derived
	 * field.
	 */
	private int d_oldfreight;//原价（总价）：102  
	private int d_freight;//运费（总价）：100  
	/**
	 * One number stands for either weight or volume, and this field alone does not record which
	 * one is meant.
	 */
	private int d_weight_volume;//重量或体积：2  
	private String nvc_goods_name;//货物名称：土豆 
	/**
	 * The order, carrier and capacity identifiers are plain ints that read 0 until set; nothing
	 * links them to the name fields such as nvc_carriername.
	 */
	private int i_bs_identifier ;// 发货订单标识
	private String nvc_send_time ;//发货时间
	private String dt_send_time ;//发货时间  
	private String nvc_unload_address ;//卸货地址  
	private int i_carrier_identifier;// 承运人标识
	private int i_ct_identifier ;// 运力标识
	private int i_tu_identifier ;// 车运力单位：车标识
	private String nvc_tu_unit;// 车运力：单位
	/**
	 * An int rather than a boolean; the setter does not limit it to particular values, so any int
	 * a caller sets is returned as is.
	 */
	private int i_isorder ;// 是否生成订单
	
	
	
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
	public void setD_weight_volume(int d_weight_volume) {
		this.d_weight_volume = d_weight_volume;
	}
	public int getD_weight_volume() {
		return d_weight_volume;
	}
	public void setD_freight(int d_freight) {
		this.d_freight = d_freight;
	}
	public int getD_freight() {
		return d_freight;
	}
	public void setD_oldfreight(int d_oldfreight) {
		this.d_oldfreight = d_oldfreight;
	}
	public int getD_oldfreight() {
		return d_oldfreight;
	}
	public void setDt_bargaining_time(String dt_bargaining_time) {
		this.dt_bargaining_time = dt_bargaining_time;
	}
	public String getDt_bargaining_time() {
		return dt_bargaining_time;
	}
	public void setNvc_bargaining_time(String nvc_bargaining_time) {
		this.nvc_bargaining_time = nvc_bargaining_time;
	}
	public String getNvc_bargaining_time() {
		return nvc_bargaining_time;
	}
	public void setNvc_sendername(String nvc_sendername) {
		this.nvc_sendername = nvc_sendername;
	}
	public String getNvc_sendername() {
		return nvc_sendername;
	}
	public void setDt_depart_time(String dt_depart_time) {
		this.dt_depart_time = dt_depart_time;
	}
	public String getDt_depart_time() {
		return dt_depart_time;
	}
	public void setNvc_depart_time(String nvc_depart_time) {
		this.nvc_depart_time = nvc_depart_time;
	}
	public String getNvc_depart_time() {
		return nvc_depart_time;
	}
	public void setNvc_carriername(String nvc_carriername) {
		this.nvc_carriername = nvc_carriername;
	}
	public String getNvc_carriername() {
		return nvc_carriername;
	}
	public void setD_volume_value(String d_volume_value) {
		this.d_volume_value = d_volume_value;
	}
	public String getD_volume_value() {
		return d_volume_value;
	}
	public void setD_number_value(String d_number_value) {
		this.d_number_value = d_number_value;
	}
	public String getD_number_value() {
		return d_number_value;
	}
	public void setI_volume_unit_identifier(int i_volume_unit_identifier) {
		this.i_volume_unit_identifier = i_volume_unit_identifier;
	}
	public int getI_volume_unit_identifier() {
		return i_volume_unit_identifier;
	}
	public void setI_number_unit_identifier(int i_number_unit_identifier) {
		this.i_number_unit_identifier = i_number_unit_identifier;
	}
	public int getI_number_unit_identifier() {
		return i_number_unit_identifier;
	}
	public void setI_weight_unit_identifier(int i_weight_unit_identifier) {
		this.i_weight_unit_identifier = i_weight_unit_identifier;
	}
	public int getI_weight_unit_identifier() {
		return i_weight_unit_identifier;
	}
	public void setDt_send_time(String dt_send_time) {
		this.dt_send_time = dt_send_time;
	}
	public String getDt_send_time() {
		return dt_send_time;
	}
	public void setNvc_send_time(String nvc_send_time) {
		this.nvc_send_time = nvc_send_time;
	}
	public String getNvc_send_time() {
		return nvc_send_time;
	}
	public void setNvc_unload_address(String nvc_unload_address) {
		this.nvc_unload_address = nvc_unload_address;
	}
	public String getNvc_unload_address() {
		return nvc_unload_address;
	}
	public void setNvc_originating(String nvc_originating) {
		this.nvc_originating = nvc_originating;
	}
	public String getNvc_originating() {
		return nvc_originating;
	}
	public void setNvc_ct_originating(String nvc_ct_originating) {
		this.nvc_ct_originating = nvc_ct_originating;
	}
	public String getNvc_ct_originating() {
		return nvc_ct_originating;
	}
	public void setNvc_ct_destination(String nvc_ct_destination) {
		this.nvc_ct_destination = nvc_ct_destination;
	}
	public String getNvc_ct_destination() {
		return nvc_ct_destination;
	}
	public void setNvc_volume_unit(String nvc_volume_unit) {
		this.nvc_volume_unit = nvc_volume_unit;
	}
	public String getNvc_volume_unit() {
		return nvc_volume_unit;
	}
	public void setNvc_number_unit(String nvc_number_unit) {
		this.nvc_number_unit = nvc_number_unit;
	}
	public String getNvc_number_unit() {
		return nvc_number_unit;
	}
	public void setNvc_weight_unit(String nvc_weight_unit) {
		this.nvc_weight_unit = nvc_weight_unit;
	}
	public String getNvc_weight_unit() {
		return nvc_weight_unit;
	}
	public void setI_tu_identifier(int i_tu_identifier) {
		this.i_tu_identifier = i_tu_identifier;
	}
	public int getI_tu_identifier() {
		return i_tu_identifier;
	}
	public void setNvc_tu_unit(String nvc_tu_unit) {
		this.nvc_tu_unit = nvc_tu_unit;
	}
	public String getNvc_tu_unit() {
		return nvc_tu_unit;
	}
	public void setI_isorder(int i_isorder) {
		this.i_isorder = i_isorder;
	}
	public int getI_isorder() {
		return i_isorder;
	}
	public void setI_carrier_identifier(int i_carrier_identifier) {
		this.i_carrier_identifier = i_carrier_identifier;
	}
	public int getI_carrier_identifier() {
		return i_carrier_identifier;
	}
	public void setI_ct_identifier(int i_ct_identifier) {
		this.i_ct_identifier = i_ct_identifier;
	}
	public int getI_ct_identifier() {
		return i_ct_identifier;
	}
	

}
