/*
 * Stores one record of eleven fields as a mutable bean with a setter and getter for each field.
 * Its location is held as province, city and county name Strings rather than integer identifiers,
 * plus map coordinates as text. It does not implement Serializable.
 */
package com.ralvotia.Entity;

public class Chuzucangyuan {

	private int i_ui_identifier;

	private String nvc_title;

	private String nvc_province;

	private String nvc_city_name;

	private String nvc_county_name;

	/**
	 * Coordinates are Strings, so the caller must parse them before any distance or map
	 * calculation.
	 */
	private String nvc_baidu_map_x;

	private String nvc_baidu_map_y;

	private String nvc_contact_phone;

	private String nvc_storage_type;

	/**
	 * Rent is a double that defaults to 0.0, so an unset rent reads the same as a rent of zero.
	 */
	private double d_rent;

	/**
	 * Declared last, but its accessors come first; like every int field here, it is 0 until set.
	 */
	private int i_wr_identifier;

	public void setI_wr_identifier(int i_wr_identifier) {
		this.i_wr_identifier = i_wr_identifier;
	}
	public int getI_wr_identifier() {
		return this.i_wr_identifier;
	}
	public void setNvc_title(String nvc_title) {
		this.nvc_title = nvc_title;
	}
	public String getNvc_title() {
		return this.nvc_title;
	}
	public void setD_rent(double d_rent) {
		this.d_rent = d_rent;
	}
	public double getD_rent() {
		return this.d_rent;
	}
	public void setNvc_storage_type(String nvc_storage_type) {
		this.nvc_storage_type = nvc_storage_type;
	}
	public String getNvc_storage_type() {
		return this.nvc_storage_type;
	}
	public void setNvc_contact_phone(String nvc_contact_phone) {
		this.nvc_contact_phone = nvc_contact_phone;
	}
	public String getNvc_contact_phone() {
		return this.nvc_contact_phone;
	}
	public void setNvc_province(String nvc_province) {
		this.nvc_province = nvc_province;
	}
	public String getNvc_province() {
		return this.nvc_province;
	}
	public void setNvc_city_name(String nvc_city_name) {
		this.nvc_city_name = nvc_city_name;
	}
	public String getNvc_city_name() {
		return this.nvc_city_name;
	}
	public void setNvc_county_name(String nvc_county_name) {
		this.nvc_county_name = nvc_county_name;
	}
	public String getNvc_county_name() {
		return this.nvc_county_name;
	}
	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return this.i_ui_identifier;
	}
	public void setNvc_baidu_map_x(String nvc_baidu_map_x) {
		this.nvc_baidu_map_x = nvc_baidu_map_x;
	}
	public String getNvc_baidu_map_x() {
		return this.nvc_baidu_map_x;
	}
	public void setNvc_baidu_map_y(String nvc_baidu_map_y) {
		this.nvc_baidu_map_y = nvc_baidu_map_y;
	}
	public String getNvc_baidu_map_y() {
		return this.nvc_baidu_map_y;
	}

}
