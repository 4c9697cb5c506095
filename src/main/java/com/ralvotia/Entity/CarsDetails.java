/*
 * Carries one listing of thirty-three fields as a mutable bean, with one setter and one getter per
 * field and no logic between them. Unlike the other Serializable beans in this package, it does
 * not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException. Locations appear in two forms: province, city and county integer
 * identifiers for origin and destination, and free-text names and detail addresses. Nothing in the
 * class keeps the two forms consistent.
 */
package com.ralvotia.Entity;

public class CarsDetails {

	/**
	 * The name starts with one capital followed by a lowercase letter, so introspection reports
	 * this property as "contactID".
	 */
	private int ContactID;

	private int i_ui_identifier;

	private String nvc_Company;

	/**
	 * Map coordinates are kept as Strings, so any numeric use needs parsing by the caller, and a
	 * non-numeric value is stored exactly as given.
	 */
	private String nvc_baidu_map_x;

	private String nvc_baidu_map_y;

	/**
	 * These integer identifiers default to 0 until set, and no setter checks them against any of
	 * the text fields.
	 */
	private int i_cl_identifier;

	private int i_cm_identifier;

	private int i_tt_identifier;

	private int i_gt_identifier;

	/**
	 * Destination and origin each use three identifier levels, and the setters do not check that a
	 * county identifier belongs to the given city or province.
	 */
	private int i_destination_county_identifier;

	private int i_destination_city_identifier;

	private int i_destination_province_identifier;

	private int i_originating_county_identifier;

	private int i_originating_city_identifier;

	private int i_originating_province_identifier;

	private String nvc_capacity_detail;

	private String nvc_contact_phone;

	private String nvc_contact;

	/**
	 * nvc_depart_time and dt_depart_time are separate Strings, so setting one leaves the other
	 * unchanged.
	 */
	private String nvc_depart_time;

	private String dt_depart_time;

	/**
	 * The unit strings are separate from the numeric capacity fields, so a caller that changes a
	 * number must set its unit itself.
	 */
	private String nvc_capacity_account_unit;

	/**
	 * Capacity and residual capacity are ints, so fractional values cannot be stored and a double
	 * argument needs an explicit cast. Nothing enforces residual not exceeding capacity; for
	 * example, a capacity of 30 and a residual of 40 are both accepted.
	 */
	private int d_capacity_account;

	private String nvc_capacity_unit;

	private int d_residual_capacity;

	private String nvc_CarLong;

	private String nvc_CarModel;

	private String nvc_TransportType;

	private String nvc_goodtype;

	private String nvc_destination;

	private String nvc_originating;

	private String nvc_destination_detail_address;

	/**
	 * The spelling "orginating" differs from nvc_originating, and introspection exposes the
	 * property under exactly this spelling, so any name-based binding has to match it.
	 */
	private String nvc_orginating_detail_address;

	private int i_ct_identifier;

	public void setI_ct_identifier(int i_ct_identifier) {
		this.i_ct_identifier = i_ct_identifier;
	}
	public int getI_ct_identifier() {
		return this.i_ct_identifier;
	}
	public void setNvc_orginating_detail_address(String nvc_orginating_detail_address) {
		this.nvc_orginating_detail_address = nvc_orginating_detail_address;
	}
	public String getNvc_orginating_detail_address() {
		return this.nvc_orginating_detail_address;
	}
	public void setNvc_destination_detail_address(String nvc_destination_detail_address) {
		this.nvc_destination_detail_address = nvc_destination_detail_address;
	}
	public String getNvc_destination_detail_address() {
		return this.nvc_destination_detail_address;
	}
	public void setNvc_originating(String nvc_originating) {
		this.nvc_originating = nvc_originating;
	}
	public String getNvc_originating() {
		return this.nvc_originating;
	}
	public void setNvc_destination(String nvc_destination) {
		this.nvc_destination = nvc_destination;
	}
	public String getNvc_destination() {
		return this.nvc_destination;
	}
	public void setNvc_goodtype(String nvc_goodtype) {
		this.nvc_goodtype = nvc_goodtype;
	}
	public String getNvc_goodtype() {
		return this.nvc_goodtype;
	}
	public void setNvc_TransportType(String nvc_TransportType) {
		this.nvc_TransportType = nvc_TransportType;
	}
	public String getNvc_TransportType() {
		return this.nvc_TransportType;
	}
	public void setNvc_CarModel(String nvc_CarModel) {
		this.nvc_CarModel = nvc_CarModel;
	}
	public String getNvc_CarModel() {
		return this.nvc_CarModel;
	}
	public void setNvc_CarLong(String nvc_CarLong) {
		this.nvc_CarLong = nvc_CarLong;
	}
	public String getNvc_CarLong() {
		return this.nvc_CarLong;
	}
	/**
	 * Accepts any int, including negative values, with no comparison against d_capacity_account.
	 */
	public void setD_residual_capacity(int d_residual_capacity) {
		this.d_residual_capacity = d_residual_capacity;
	}
	public int getD_residual_capacity() {
		return this.d_residual_capacity;
	}
	public void setNvc_capacity_unit(String nvc_capacity_unit) {
		this.nvc_capacity_unit = nvc_capacity_unit;
	}
	public String getNvc_capacity_unit() {
		return this.nvc_capacity_unit;
	}
	public void setD_capacity_account(int d_capacity_account) {
		this.d_capacity_account = d_capacity_account;
	}
	public int getD_capacity_account() {
		return this.d_capacity_account;
	}
	public void setNvc_capacity_account_unit(String nvc_capacity_account_unit) {
		this.nvc_capacity_account_unit = nvc_capacity_account_unit;
	}
	public String getNvc_capacity_account_unit() {
		return this.nvc_capacity_account_unit;
	}
	public void setDt_depart_time(String dt_depart_time) {
		this.dt_depart_time = dt_depart_time;
	}
	public String getDt_depart_time() {
		return this.dt_depart_time;
	}
	public void setNvc_depart_time(String nvc_depart_time) {
		this.nvc_depart_time = nvc_depart_time;
	}
	public String getNvc_depart_time() {
		return this.nvc_depart_time;
	}
	public void setNvc_contact(String nvc_contact) {
		this.nvc_contact = nvc_contact;
	}
	public String getNvc_contact() {
		return this.nvc_contact;
	}
	public void setNvc_contact_phone(String nvc_contact_phone) {
		this.nvc_contact_phone = nvc_contact_phone;
	}
	public String getNvc_contact_phone() {
		return this.nvc_contact_phone;
	}
	public void setNvc_capacity_detail(String nvc_capacity_detail) {
		this.nvc_capacity_detail = nvc_capacity_detail;
	}
	public String getNvc_capacity_detail() {
		return this.nvc_capacity_detail;
	}
	public void setI_originating_province_identifier(int i_originating_province_identifier) {
		this.i_originating_province_identifier = i_originating_province_identifier;
	}
	public int getI_originating_province_identifier() {
		return this.i_originating_province_identifier;
	}
	public void setI_originating_city_identifier(int i_originating_city_identifier) {
		this.i_originating_city_identifier = i_originating_city_identifier;
	}
	public int getI_originating_city_identifier() {
		return this.i_originating_city_identifier;
	}
	public void setI_originating_county_identifier(int i_originating_county_identifier) {
		this.i_originating_county_identifier = i_originating_county_identifier;
	}
	public int getI_originating_county_identifier() {
		return this.i_originating_county_identifier;
	}
	public void setI_destination_province_identifier(int i_destination_province_identifier) {
		this.i_destination_province_identifier = i_destination_province_identifier;
	}
	public int getI_destination_province_identifier() {
		return this.i_destination_province_identifier;
	}
	public void setI_destination_city_identifier(int i_destination_city_identifier) {
		this.i_destination_city_identifier = i_destination_city_identifier;
	}
	public int getI_destination_city_identifier() {
		return this.i_destination_city_identifier;
	}
	public void setI_destination_county_identifier(int i_destination_county_identifier) {
		this.i_destination_county_identifier = i_destination_county_identifier;
	}
	public int getI_destination_county_identifier() {
		return this.i_destination_county_identifier;
	}
	public void setI_gt_identifier(int i_gt_identifier) {
		this.i_gt_identifier = i_gt_identifier;
	}
	public int getI_gt_identifier() {
		return this.i_gt_identifier;
	}
	public void setI_tt_identifier(int i_tt_identifier) {
		this.i_tt_identifier = i_tt_identifier;
	}
	public int getI_tt_identifier() {
		return this.i_tt_identifier;
	}
	public void setI_cm_identifier(int i_cm_identifier) {
		this.i_cm_identifier = i_cm_identifier;
	}
	public int getI_cm_identifier() {
		return this.i_cm_identifier;
	}
	public void setI_cl_identifier(int i_cl_identifier) {
		this.i_cl_identifier = i_cl_identifier;
	}
	public int getI_cl_identifier() {
		return this.i_cl_identifier;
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
	public void setNvc_Company(String nvc_Company) {
		this.nvc_Company = nvc_Company;
	}
	public String getNvc_Company() {
		return this.nvc_Company;
	}
	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return this.i_ui_identifier;
	}
	/**
	 * The matching getter and setter make "contactID" a read-write bean property.
	 */
	public void setContactID(int ContactID) {
		this.ContactID = ContactID;
	}
	public int getContactID() {
		return this.ContactID;
	}

}
