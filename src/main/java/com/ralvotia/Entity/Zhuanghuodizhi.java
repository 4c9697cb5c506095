/*
 * Serializable mutable record of one address entry: address text, contact name and phone, numeric
 * province, city and county identifiers, owner and type identifiers, two String map values, a
 * String map flag, a combined address string and a default flag. Accessors only store and return
 * fields. unionaddr is set on its own and is never built from the separate parts here.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

public class Zhuanghuodizhi implements Serializable{
	private int i_address_identifier;
	private int i_ui_identifier;
	private int i_type;
	private String nvc_address;
	private int i_province;
	private int i_city;
	private int i_county;
	private String nvc_contact_name;
	private String nvc_contact_phone;
	/**
	 * Map x and y values are Strings, stored without parsing or range checks.
	 */
	private String nvc_baidu_map_x;
	private String nvc_baidu_map_y;
	/**
	 * nvc_ismap is a String rather than a boolean, so whatever text is set is kept unchanged; it
	 * is null until set.
	 */
	private String nvc_ismap;
	private String unionaddr;
	/**
	 * is_default starts false. Setting it true on one instance does not clear it on any other
	 * instance, so the caller must keep a single default in place if one is required.
	 */
	private boolean is_default;

	public boolean is_default() {
		return is_default;
	}
	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}

	public void setI_address_identifier(int i_address_identifier) {
		this.i_address_identifier = i_address_identifier;
	}
	public int getI_address_identifier() {
		return i_address_identifier;
	}

	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return i_ui_identifier;
	}

	public void setI_type(int i_type) {
		this.i_type = i_type;
	}
	public int getI_type() {
		return i_type;
	}

	public void setNvc_address(String nvc_address) {
		this.nvc_address = nvc_address;
	}
	public String getNvc_address() {
		return nvc_address;
	}

	public void setI_province(int i_province) {
		this.i_province = i_province;
	}
	public int getI_province() {
		return i_province;
	}

	public void setI_city(int i_city) {
		this.i_city = i_city;
	}
	public int getI_city() {
		return i_city;
	}

	public void setI_county(int i_county) {
		this.i_county = i_county;
	}
	public int getI_county() {
		return i_county;
	}

	public void setNvc_contact_name(String nvc_contact_name) {
		this.nvc_contact_name = nvc_contact_name;
	}
	public String getNvc_contact_name() {
		return nvc_contact_name;
	}

	public void setNvc_contact_phone(String nvc_contact_phone) {
		this.nvc_contact_phone = nvc_contact_phone;
	}
	public String getNvc_contact_phone() {
		return nvc_contact_phone;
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
	public void setNvc_ismap(String nvc_ismap) {
		this.nvc_ismap = nvc_ismap;
	}
	public String getNvc_ismap() {
		return nvc_ismap;
	}
	public String getUnionaddr() {
		return unionaddr;
	}
	public void setUnionaddr(String unionaddr) {
		this.unionaddr = unionaddr;
	}

}
