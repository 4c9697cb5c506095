/*
 * Holds the details of one transport-capacity record as a plain mutable bean. Each private field
 * has a matching setter that stores its argument unchanged and a getter that returns it, with no
 * validation, conversion or shared state. Callers may fill fields in any order, and reading one
 * never affects another. Until set, int fields read 0 and String fields read null. Several facts
 * are kept twice, as display text and as a numeric identifier (goods, vehicle model, vehicle
 * length, account unit), and nothing here keeps the two forms in step.
 */
package com.ralvotia.Entity;

/**
 * 运力信息详情
 *
 */
public class YunLiDetails {

	/**
	 * Reads 0 until set, the same value a record with no identifier would show, so callers can't
	 * tell the two cases apart from this field alone.
	 */
	private int i_ct_identifier;// 运力标识
	private String nvc_orginating_detail_address;// 装货地址
	private String nvc_destination_detail_address;// 卸货地址
	/**
	 * The short city name is held apart from the full address above and from the numeric place
	 * identifiers below; setting one never updates the others.
	 */
	private String nvc_originating;// 装货地的市
	private String nvc_destination;// 卸货地的市
	private String nvc_goodtype;// 货运物品
	private String nvc_TransportType;// 运输方式
	private String nvc_CarModel;// 车辆类型
	/**
	 * Kept as text, so a length like 7.6 keeps its exact written form; nothing parses it, and its
	 * numeric counterpart i_cl_identifier is set separately.
	 */
	private String nvc_CarLong;// 车长，如:7.6 
	/**
	 * An int, so only whole amounts fit: 16 stores as 16, but a fractional capacity can't be held
	 * here. The unit lives in the separate nvc_capacity_unit field.
	 */
	private int d_residual_capacity;// 剩余运力，如:16
	private String nvc_capacity_unit;// 剩余运力单位：吨/方
	/**
	 * Also an int, with its unit held separately in nvc_capacity_account_unit and, as an
	 * identifier, in i_cto_identifier; none of the three is derived from another.
	 */
	private int d_capacity_account;// 司机账户
	private String nvc_capacity_account_unit;// 司机账户单位
	/**
	 * Both departure-time fields are plain strings that nothing parses or checks. The date-only
	 * form and the date-and-time form are set independently and can disagree.
	 */
	private String dt_depart_time;// 发车时间:2015-01-06
	private String nvc_depart_time;// 发车时间:2015-01-06 12:31:23
	private String nvc_contact;// 联系人
	private String nvc_contact_phone;// 联系电话
	private String nvc_capacity_detail;// 发货详情
	/**
	 * The six place identifiers are set one by one. Nothing checks that a city value belongs to
	 * its province or a county to its city, or that they match the city names in the text fields.
	 */
	private int i_originating_province_identifier;// 装货地信息的省标识：31
	private int i_originating_city_identifier;// 装货地信息的市标识：3101
	private int i_originating_county_identifier;// 装货地信息的县标识：310115
	private int i_destination_province_identifier;// 卸货地信息的省标识 :31
	private int i_destination_city_identifier;// 卸货地信息的市标识:3101
	private int i_destination_county_identifier;// 卸货地信息的县标识:310115
	/**
	 * Every setter in this class stores its argument as given, and every getter returns the stored
	 * value. There is no null check, trimming or range check, so a null String or a negative int
	 * passes straight through.
	 */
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
	public void setNvc_goodtype(String nvc_goodtype) {
		this.nvc_goodtype = nvc_goodtype;
	}
	public String getNvc_goodtype() {
		return nvc_goodtype;
	}
	public void setNvc_TransportType(String nvc_TransportType) {
		this.nvc_TransportType = nvc_TransportType;
	}
	public String getNvc_TransportType() {
		return nvc_TransportType;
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
	public void setD_residual_capacity(int d_residual_capacity) {
		this.d_residual_capacity = d_residual_capacity;
	}
	public int getD_residual_capacity() {
		return d_residual_capacity;
	}
	public void setNvc_capacity_unit(String nvc_capacity_unit) {
		this.nvc_capacity_unit = nvc_capacity_unit;
	}
	public String getNvc_capacity_unit() {
		return nvc_capacity_unit;
	}
	public void setD_capacity_account(int d_capacity_account) {
		this.d_capacity_account = d_capacity_account;
	}
	public int getD_capacity_account() {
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
	public void setNvc_contact(String nvc_contact) {
		this.nvc_contact = nvc_contact;
	}
	public String getNvc_contact() {
		return nvc_contact;
	}
	public void setNvc_contact_phone(String nvc_contact_phone) {
		this.nvc_contact_phone = nvc_contact_phone;
	}
	public String getNvc_contact_phone() {
		return nvc_contact_phone;
	}
	public void setNvc_capacity_detail(String nvc_capacity_detail) {
		this.nvc_capacity_detail = nvc_capacity_detail;
	}
	public String getNvc_capacity_detail() {
		return nvc_capacity_detail;
	}
	public void setI_originating_province_identifier(
			int i_originating_province_identifier) {
		this.i_originating_province_identifier = i_originating_province_identifier;
	}
	public int getI_originating_province_identifier() {
		return i_originating_province_identifier;
	}
	public void setI_originating_city_identifier(int i_originating_city_identifier) {
		this.i_originating_city_identifier = i_originating_city_identifier;
	}
	public int getI_originating_city_identifier() {
		return i_originating_city_identifier;
	}
	public void setI_originating_county_identifier(
			int i_originating_county_identifier) {
		this.i_originating_county_identifier = i_originating_county_identifier;
	}
	public int getI_originating_county_identifier() {
		return i_originating_county_identifier;
	}
	public void setI_destination_province_identifier(
			int i_destination_province_identifier) {
		this.i_destination_province_identifier = i_destination_province_identifier;
	}
	public int getI_destination_province_identifier() {
		return i_destination_province_identifier;
	}
	public void setI_destination_city_identifier(int i_destination_city_identifier) {
		this.i_destination_city_identifier = i_destination_city_identifier;
	}
	public int getI_destination_city_identifier() {
		return i_destination_city_identifier;
	}
	public void setI_destination_county_identifier(
			int i_destination_county_identifier) {
		this.i_destination_county_identifier = i_destination_county_identifier;
	}
	public int getI_destination_county_identifier() {
		return i_destination_county_identifier;
	}
	public void setI_gt_identifier(int i_gt_identifier) {
		this.i_gt_identifier = i_gt_identifier;
	}
	public int getI_gt_identifier() {
		return i_gt_identifier;
	}
	public void setI_tt_identifier(int i_tt_identifier) {
		this.i_tt_identifier = i_tt_identifier;
	}
	public int getI_tt_identifier() {
		return i_tt_identifier;
	}
	public void setI_cm_identifier(int i_cm_identifier) {
		this.i_cm_identifier = i_cm_identifier;
	}
	public int getI_cm_identifier() {
		return i_cm_identifier;
	}
	public void setI_cl_identifier(int i_cl_identifier) {
		this.i_cl_identifier = i_cl_identifier;
	}
	public int getI_cl_identifier() {
		return i_cl_identifier;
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
	public void setNvc_Company(String nvc_Company) {
		this.nvc_Company = nvc_Company;
	}
	public String getNvc_Company() {
		return nvc_Company;
	}
	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return i_ui_identifier;
	}
	public void setContactID(int ContactID) {
		this.ContactID = ContactID;
	}
	public int getContactID() {
		return ContactID;
	}
	public void setI_cto_identifier(int i_cto_identifier) {
		this.i_cto_identifier = i_cto_identifier;
	}
	public int getI_cto_identifier() {
		return i_cto_identifier;
	}
	/**
	 * These fields are declared after the accessors that use them. Java allows this because
	 * methods can refer to fields declared anywhere in the class.
	 */
	private int i_gt_identifier;// 货物标识：1
	private int i_tt_identifier;
	private int i_cm_identifier;// 车型标识:1
	private int i_cl_identifier;// 车长标识：2
	/**
	 * Map coordinates are kept as strings, so their precision is whatever text the caller
	 * supplies. Nothing converts them to numbers or checks that both are set together.
	 */
	private String nvc_baidu_map_x;// 装货地百度X坐标
	private String nvc_baidu_map_y;// 装货地百度Y坐标
	private String nvc_Company;//公司
	private int i_ui_identifier;//信息部标识
	/**
	 * Unlike its siblings it has no lower-case prefix. Its accessors are setContactID and
	 * getContactID, which the java.beans naming rules would turn into a property called contactID
	 * rather than the field name.
	 */
	private int ContactID ;
	private int i_cto_identifier;//账户单位标识  
}
