/*
 * Holds one row of a capacity trade list as a mutable bean whose setters store and getters return
 * each value unchanged, with no validation or derived state. Unlike YunLiDetails, where they are
 * ints, the remaining-capacity and account amounts here are doubles, so fractional values survive.
 * Besides the route, vehicle and time fields it keeps bargaining data: a count, a total and a
 * state code. Each of these is set on its own.
 */
package com.ralvotia.Entity;

/**
 * 运力交易信息列表
 *
 */
public class Yunlijiaoyi {
	private int i_ct_identifier;// 运力标识:1
	private String nvc_orginating_detail_address;// 装货地址:安徽省合肥市庐阳区
	private String nvc_destination_detail_address;// 卸货地址:安徽省合肥市庐阳区
	private String nvc_originating;// 装货地:安徽省合肥市庐阳区
	private String nvc_destination;// 卸货地:安徽省合肥市庐阳区
	private String nvc_CarModel;// 车型：平板车
	private String nvc_CarLong;// 车长:7.6米
	/**
	 * Stored as a double, so 16 reads back as 16.0 and 15.5 is kept exactly. Nothing rounds the
	 * value or rejects negatives.
	 */
	private double d_residual_capacity;// 剩余运力:16
	private String nvc_capacity_unit;// 剩余运力单位:吨
	private double d_capacity_account;// 司机账户:16
	private String nvc_capacity_account_unit;// 司机账户单位：百公里
	/**
	 * Both departure fields are free text set independently; nothing parses the date or checks
	 * that the display form matches it.
	 */
	private String dt_depart_time;// 发车时间:2014-12-17 13:12:00
	private String nvc_depart_time;// 发车时间:现车（2014-12-17）
	private String nvc_baidu_map_x;// 装货地百度x坐标
	private String nvc_baidu_map_y;// 装货地百度y坐标
	/**
	 * i_bargaining_count and total are separate ints with their own setters. Nothing updates one
	 * from the other, so each must be set on its own.
	 */
	private int i_bargaining_count;// 议价次数

	private int total;// 议价数量
	/**
	 * Only the two documented values carry meaning, but the setter accepts any int, and an object
	 * that was never set reads 0, which is neither of them.
	 */
	private int i_capacity_state;//议价状态  1 正常状态  2 交易成功
	
	
	public void setI_bargaining_count(int i_bargaining_count) {
		this.i_bargaining_count = i_bargaining_count;
	}
	public int getI_bargaining_count() {
		return i_bargaining_count;
	}
	public int getI_capacity_state() {
		return i_capacity_state;
	}
	public int getTotal() {
		return total;
	}
	public void setI_capacity_state(int i_capacity_state) {
		this.i_capacity_state = i_capacity_state;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setI_ct_identifier(int i_ct_identifier) {
		this.i_ct_identifier = i_ct_identifier;
	}
	public int getI_ct_identifier() {
		return i_ct_identifier;
	}
	public void setNvc_orginating_detail_address(
			String nvc_orginating_detail_address) {
		this.nvc_orginating_detail_address = nvc_orginating_detail_address;
	}
	public String getNvc_orginating_detail_address() {
		return nvc_orginating_detail_address;
	}
	public void setNvc_destination_detail_address(
			String nvc_destination_detail_address) {
		this.nvc_destination_detail_address = nvc_destination_detail_address;
	}
	public String getNvc_destination_detail_address() {
		return nvc_destination_detail_address;
	}
	public void setNvc_CarModel(String nvc_CarModel) {
		this.nvc_CarModel = nvc_CarModel;
	}
	public String getNvc_CarModel() {
		return nvc_CarModel;
	}
	public void setNvc_CarLong(String nvc_CarLong) {
		this.nvc_CarLong = nvc_CarLong;
	}
	public String getNvc_CarLong() {
		return nvc_CarLong;
	}
	public void setD_residual_capacity(double d_residual_capacity) {
		this.d_residual_capacity = d_residual_capacity;
	}
	public double getD_residual_capacity() {
		return d_residual_capacity;
	}
	public void setNvc_capacity_unit(String nvc_capacity_unit) {
		this.nvc_capacity_unit = nvc_capacity_unit;
	}
	public String getNvc_capacity_unit() {
		return nvc_capacity_unit;
	}
	public void setD_capacity_account(double d_capacity_account) {
		this.d_capacity_account = d_capacity_account;
	}
	public double getD_capacity_account() {
		return d_capacity_account;
	}
	public void setNvc_capacity_account_unit(String nvc_capacity_account_unit) {
		this.nvc_capacity_account_unit = nvc_capacity_account_unit;
	}
	public String getNvc_capacity_account_unit() {
		return nvc_capacity_account_unit;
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
	public void setNvc_originating(String nvc_originating) {
		this.nvc_originating = nvc_originating;
	}
	public String getNvc_originating() {
		return nvc_originating;
	}
	public void setNvc_destination(String nvc_destination) {
		this.nvc_destination = nvc_destination;
	}
	public String getNvc_destination() {
		return nvc_destination;
	}
	/**
	 * The coordinates stay strings, exactly as in YunLiDetails, so they pass between the two
	 * classes without conversion; nothing checks their format.
	 */
	public void setNvc_baidu_map_x(String nvc_baidu_map_x) {
		this.nvc_baidu_map_x = nvc_baidu_map_x;
	}
	public String getNvc_baidu_map_x() {
		return nvc_baidu_map_x;
	}
	public void setNvc_baidu_map_y(String nvc_baidu_map_y) {
		this.nvc_baidu_map_y = nvc_baidu_map_y;
	}
	public String getNvc_baidu_map_y() {
		return nvc_baidu_map_y;
	}
}
