/*
 * Holds one record of goods, route, quantity, price, timing and bidding values as a plain mutable
 * bean with no behaviour of its own. Each private field is reached only through a matching get/set
 * pair that stores or returns the value unchanged, with no validation, conversion or cross-field
 * checks. Callers may fill it through setters and read it through getters in any order. Numeric
 * fields read 0 and String fields read null until they are set.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

/**
 * Implements Serializable and declares no serialVersionUID, so Java derives the stream version
 * from the class shape. Adding, removing or retyping any field changes that value, and instances
 * serialized before the change then fail to deserialize.
 */
public class Huoyuanjiaoyi implements Serializable{
	private int i_st_identifier;
	private String nvc_commodity_name;
	private String nvc_originating;
	private String nvc_destination;
	private String nvc_originating_address;
	private String nvc_destination_address;
	/**
	 * Typed double, unlike the other nvc_ fields, so an unset value reads as 0.0 rather than null.
	 */
	private double nvc_weight_volume;
	private int i_wvu_identifier;
	private double d_except_account;
	private int i_tu_identifier;
	/**
	 * Three time values are kept as raw Strings: this one, dt_send_time and dt_end_time. Nothing
	 * here parses or compares them, so their format is whatever the caller stores.
	 */
	private String nvc_send_time;
	/**
	 * Coordinates are Strings here, while MapData keeps its same-named coordinates as doubles.
	 * Moving values between the two needs an explicit parse or format.
	 */
	private String nvc_baidu_map_x;
	private String nvc_baidu_map_y;
	private String dt_send_time;
	private String nvc_dumping_ground;
	private double d_volume_value;
	/**
	 * Typed int despite the d_ prefix, so it holds whole numbers only. A double passed in must be
	 * cast, which truncates: 3.7 becomes 3.
	 */
	private int d_number_value;
	/**
	 * Each measure has its own unit string: nvc_unit, volume, weight, number and tu. No unit is
	 * applied to any value here, so pairing a value with its unit is left to the caller.
	 */
	private String nvc_unit;
	private String nvc_volume_unit;
	private String nvc_weight_unit;
	private String nvc_number_unit;
	private String nvc_tu_unit;
	private int i_supply_state;
	/**
	 * A stored count that nothing in this class derives or updates.
	 */
	private int i_bidding_count;
	/**
	 * The String nvc_bidding_state and the int i_bidding_state are separate fields. Setting one
	 * never changes the other, so a caller that updates one must keep the pair consistent itself.
	 */
	private String nvc_bidding_state;
	private String dt_end_time;
	private int i_bidding_state;
	private int i_ui_identifier;
	private String nvc_dumping_ground_address;
	/**
	 * Kept apart from d_volume_value and nvc_weight_volume; no method here combines or compares
	 * them.
	 */
	private double d_value;

	public void setI_st_identifier(int i_st_identifier) {
		this.i_st_identifier = i_st_identifier;
	}
	public int getI_st_identifier() {
		return i_st_identifier;
	}

	public void setNvc_commodity_name(String nvc_commodity_name) {
		this.nvc_commodity_name = nvc_commodity_name;
	}
	public String getNvc_commodity_name() {
		return nvc_commodity_name;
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

	public void setNvc_originating_address(String nvc_originating_address) {
		this.nvc_originating_address = nvc_originating_address;
	}
	public String getNvc_originating_address() {
		return nvc_originating_address;
	}

	public void setNvc_destination_address(String nvc_destination_address) {
		this.nvc_destination_address = nvc_destination_address;
	}
	public String getNvc_destination_address() {
		return nvc_destination_address;
	}

	public void setNvc_weight_volume(double nvc_weight_volume) {
		this.nvc_weight_volume = nvc_weight_volume;
	}
	public double getNvc_weight_volume() {
		return nvc_weight_volume;
	}

	public void setI_wvu_identifier(int i_wvu_identifier) {
		this.i_wvu_identifier = i_wvu_identifier;
	}
	public int getI_wvu_identifier() {
		return i_wvu_identifier;
	}

	public void setD_except_account(double d_except_account) {
		this.d_except_account = d_except_account;
	}
	public double getD_except_account() {
		return d_except_account;
	}

	public void setI_tu_identifier(int i_tu_identifier) {
		this.i_tu_identifier = i_tu_identifier;
	}
	public int getI_tu_identifier() {
		return i_tu_identifier;
	}

	public void setNvc_send_time(String nvc_send_time) {
		this.nvc_send_time = nvc_send_time;
	}
	public String getNvc_send_time() {
		return nvc_send_time;
	}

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

	public void setDt_send_time(String dt_send_time) {
		this.dt_send_time = dt_send_time;
	}
	public String getDt_send_time() {
		return dt_send_time;
	}

	public void setNvc_dumping_ground(String nvc_dumping_ground) {
		this.nvc_dumping_ground = nvc_dumping_ground;
	}
	public String getNvc_dumping_ground() {
		return nvc_dumping_ground;
	}

	public void setD_volume_value(double d_volume_value) {
		this.d_volume_value = d_volume_value;
	}
	public double getD_volume_value() {
		return d_volume_value;
	}

	public void setD_number_value(int d_number_value) {
		this.d_number_value = d_number_value;
	}
	public int getD_number_value() {
		return d_number_value;
	}

	public void setNvc_volume_unit(String nvc_volume_unit) {
		this.nvc_volume_unit = nvc_volume_unit;
	}
	public String getNvc_volume_unit() {
		return nvc_volume_unit;
	}

	public void setNvc_weight_unit(String nvc_weight_unit) {
		this.nvc_weight_unit = nvc_weight_unit;
	}
	public String getNvc_weight_unit() {
		return nvc_weight_unit;
	}

	public void setNvc_number_unit(String nvc_number_unit) {
		this.nvc_number_unit = nvc_number_unit;
	}
	public String getNvc_number_unit() {
		return nvc_number_unit;
	}

	public void setNvc_tu_unit(String nvc_tu_unit) {
		this.nvc_tu_unit = nvc_tu_unit;
	}
	public String getNvc_tu_unit() {
		return nvc_tu_unit;
	}

	public void setI_supply_state(int i_supply_state) {
		this.i_supply_state = i_supply_state;
	}
	public int getI_supply_state() {
		return i_supply_state;
	}

	public void setI_bidding_count(int i_bidding_count) {
		this.i_bidding_count = i_bidding_count;
	}
	public int getI_bidding_count() {
		return i_bidding_count;
	}

	public void setNvc_bidding_state(String nvc_bidding_state) {
		this.nvc_bidding_state = nvc_bidding_state;
	}
	public String getNvc_bidding_state() {
		return nvc_bidding_state;
	}

	public void setDt_end_time(String dt_end_time) {
		this.dt_end_time = dt_end_time;
	}
	public String getDt_end_time() {
		return dt_end_time;
	}

	public void setI_bidding_state(int i_bidding_state) {
		this.i_bidding_state = i_bidding_state;
	}
	public int getI_bidding_state() {
		return i_bidding_state;
	}

	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return i_ui_identifier;
	}

	public void setNvc_dumping_ground_address(
			String nvc_dumping_ground_address) {
		this.nvc_dumping_ground_address = nvc_dumping_ground_address;
	}
	public String getNvc_dumping_ground_address() {
		return nvc_dumping_ground_address;
	}
	public double getD_value() {
		return d_value;
	}
	public void setD_value(double d_value) {
		this.d_value = d_value;
	}
	public String getNvc_unit() {
		return nvc_unit;
	}
	public void setNvc_unit(String nvc_unit) {
		this.nvc_unit = nvc_unit;
	}

}
