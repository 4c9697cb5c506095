/*
 * Holds one goods listing as the goods-detail interface returns it, as a plain mutable bean. Every
 * field has one setter and one getter, and each stores or returns the value unchanged, with no
 * checks, conversions or derived values. Unloading points travel as a list of inner Unloadlist
 * records, each another plain bean built the same way. Status, unit and category values are kept
 * as raw int codes whose meanings are listed beside each field, and nothing here checks that a
 * value lies in those ranges. Until a setter runs, ints stay 0, booleans false and references
 * null.
 */
package com.ralvotia.Entity;

import java.io.Serializable;
import java.util.List;

/** 商品详情信息 */

@SuppressWarnings("serial")
// 货物详情接口返回实体类
public class GoodsDetails implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives the stream version from the class's shape;
	 * adding, removing or retyping any field changes it, and copies serialized earlier will no
	 * longer read back.
	 */
	private int i_bidding_state;// ：招标状态（1未入围，2未结束，3已结束）
	private int i_ct_identifier;// ： 国际国内（1.国内，2.国际）
	/**
	 * Unlike the other *_identifier fields, this one is a String, and its setter and getter take
	 * and return text.
	 */
	private String i_number_unit_identifier;// :(供应货物)数量单位
	private int i_st_identifier;//(货物)标识
	private String nvc_goodcate;//货源类别
	private int i_ui_identifier;//用户标识
	private String nvc_commodity_name;//：货物名称
	private String nvc_goodtype ;//：货物类型
	private String nvc_originating;//：始发地
	private String nvc_destination;//：目的地
	private String nvc_originating_address;//始发地详细地址
	private String nvc_destination_address;//目的地详细地址
	/**
	 * Read together with i_wvu_identifier: 30 with unit code 1 means 30 tons, and 30 with code 2
	 * means 30 cubic meters; being an int, it holds whole amounts only.
	 */
	private int nvc_weight_volume;//货物的重量（体积）
	private int i_wvu_identifier;// ：货物重量（体积）的单位（1：吨 2：方）
	private String nvc_TransportType;//   ：运输类型
	private String nvc_CarModel ;//    ：车型
	private String nvc_CarLong;//： 车长	
	/**
	 * Read together with i_tu_identifier: 150.0 with code 1 means 150 per ton, and with code 2 it
	 * means 150 per vehicle.
	 */
	private double d_except_account; //期望费用
	private int i_tu_identifier; //：费用类型的单位（1：每吨，2：每辆车，3：每方，4：按行情）
	/**
	 * All times in this class are kept as strings exactly as received; nothing here parses or
	 * formats them, so callers must handle the format.
	 */
	private String nvc_send_time;//发货时间
    private String dt_end_time; // 竞标结束时间 
    private String nvc_end_time;// :发货时间（字串）
	private String nvc_contact;// :联系人姓名
	private String nvc_contact_phone;// :联系电话
	private String nvc_supply_details; // 供货详情
	private int i_gc_identifier;   //货物种类（1：液货，2：干货，3：化工）
	private int i_gt_identifier;  //货物包装（1：散装，2：袋装，3：桶装）
	private int i_tt_identifier;   //：储罐类型（1：化学储罐，2：油品储罐）
	// 始发地省市县的标识
	private int i_originating_province_identifier;
	private int i_originating_city_identifier;
	private int i_originating_county_identifier;
	// 目的地省市县的标识
	private int i_destination_province_identifier;
	/**
	 * Same chain for the destination; it is set independently of nvc_destination, so the code and
	 * the text can disagree.
	 */
	private int i_destination_city_identifier;
	private int i_destination_county_identifier;
	private int i_cm_identifier;//：公司：i_cm_identifier
	private int i_cl_identifier;//：联系人：i_cl_identifier	
    /**
     * Coordinates are strings, so callers convert them to numbers before any map or distance use.
     */
    private String nvc_baidu_map_x; //·百度地图X坐标
    private String nvc_baidu_map_y; //·百度地图Y坐标
    private String nvc_Company; //公司名称	
	private int ContactID; // :联系人的标识（ 货主的标识）
	private int d_volume_value;//供应货物
	private int d_number_value; //数量
	/**
	 * Unit display names sit beside the numeric unit codes on the next line; nothing keeps a name
	 * and its code in step, so setting one does not update the other.
	 */
	private String nvc_volume_unit, nvc_weight_unit,nvc_number_unit,nvc_tu_unit; //:供应货物(体积/重量/)单位
	private int i_volume_unit_identifier,i_weight_unit_identifier,i_receipt_type;
	/**
	 * Starts false when never set; its getter is named is_end_price() after the field, not with
	 * the get or is prefix of the other accessors.
	 */
	private boolean is_end_price; //是否一口价
	/**
	 * Separate from i_bidding_state: this one tracks the supply listing, that one the bidding;
	 * both start at 0, which is outside either documented range, until set.
	 */
	private int i_supply_state;//招标状态（1供应中，2已暂停，3已结束）
	private String nvc_receipt_type; //回单类型
	/**
	 * Never incremented by this class; it changes only through its setter.
	 */
	private int i_bidding_count;//竞价次数
    /**
     * Null until setUnloadlist is called, so callers must check for null before iterating.
     */
    private List<Unloadlist> unloadlist;
    //接口返回的卸货地列表（每条记录）
    public class Unloadlist  implements Serializable{
    	/**
    	 * Unloadlist is a non-static inner class, so every instance holds a hidden reference to an
    	 * enclosing GoodsDetails and must be created through one, as outer.new Unloadlist();
    	 * serializing an Unloadlist therefore also writes that enclosing object.
    	 */
    	private int i_unload_identifier ;// ：卸货地的标识
    	/**
    	 * Has the same name as the outer GoodsDetails field; inside this class the bare name means
    	 * this record's own copy, which shadows the outer one.
    	 */
    	private int i_st_identifier;// :出发地的标识	
    	private String nvc_unload_address;// :卸货地地址
    	/**
    	 * Both unload times are kept as strings as received, with no parsing or ordering checks.
    	 */
    	private String dt_unload_time;//：卸货时间
    	private String nvc_load_time;//:卸货时间（字串）
    	private String nvc_phone;//联系人电话
    	private String nvc_contact; //：联系人姓名
    	private String nvc_address;//：其它联系信息
    	private String nvc_baidu_mapxh_x;//: 百度地图X坐标
    	private String nvc_baidu_mapxh_y;// ：百度地图Y坐标
    	/**
    	 * Region codes for this unloading point, held apart from the address text in
    	 * nvc_unload_address; nothing ties the two together.
    	 */
    	private int i_province;//省
    	private int i_city;  //市
    	private int i_county;// 县
    	/**
    	 * Left unset, this stays 0, which is neither documented code.
    	 */
    	private int i_unload_type;// ：卸货类型(1.正常卸货 2.途中卸货)
    	
		/**
		 * Each accessor in this inner class stores or returns its field with no checks, matching
		 * the outer class.
		 */
		public void setI_unload_identifier(int i_unload_identifier) {
			this.i_unload_identifier = i_unload_identifier;
		}
		public int getI_unload_identifier() {
			return i_unload_identifier;
		}
		public void setI_st_identifier(int i_st_identifier) {
			this.i_st_identifier = i_st_identifier;
		}
		public int getI_st_identifier() {
			return i_st_identifier;
		}
		public void setNvc_unload_address(String nvc_unload_address) {
			this.nvc_unload_address = nvc_unload_address;
		}
		public String getNvc_unload_address() {
			return nvc_unload_address;
		}
		public void setDt_unload_time(String dt_unload_time) {
			this.dt_unload_time = dt_unload_time;
		}
		public String getDt_unload_time() {
			return dt_unload_time;
		}
		public void setNvc_load_time(String nvc_load_time) {
			this.nvc_load_time = nvc_load_time;
		}
		public String getNvc_load_time() {
			return nvc_load_time;
		}
		public void setNvc_phone(String nvc_phone) {
			this.nvc_phone = nvc_phone;
		}
		public String getNvc_phone() {
			return nvc_phone;
		}
		public void setNvc_contact(String nvc_contact) {
			this.nvc_contact = nvc_contact;
		}
		public String getNvc_contact() {
			return nvc_contact;
		}
		public void setNvc_baidu_mapxh_x(String nvc_baidu_mapxh_x) {
			this.nvc_baidu_mapxh_x = nvc_baidu_mapxh_x;
		}
		public String getNvc_baidu_mapxh_x() {
			return nvc_baidu_mapxh_x;
		}
		public void setNvc_baidu_mapxh_y(String nvc_baidu_mapxh_y) {
			this.nvc_baidu_mapxh_y = nvc_baidu_mapxh_y;
		}
		public String getNvc_baidu_mapxh_y() {
			return nvc_baidu_mapxh_y;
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
		public void setI_unload_type(int i_unload_type) {
			this.i_unload_type = i_unload_type;
		}
		public int getI_unload_type() {
			return i_unload_type;
		}
		public void setNvc_address(String nvc_address) {
			this.nvc_address = nvc_address;
		}
		public String getNvc_address() {
			return nvc_address;
		}
    	
    }
    
	/**
	 * Accessors from here on take any int, including codes outside the documented ranges, and
	 * store it as given.
	 */
	public int getI_bidding_state() {
		return i_bidding_state;
	}
	public void setI_bidding_state(int i_bidding_state) {
		this.i_bidding_state = i_bidding_state;
	}	
	public int getI_ct_identifier() {
		return i_ct_identifier;
	}
	public void setI_ct_identifier(int i_ct_identifier) {
		this.i_ct_identifier = i_ct_identifier;
	}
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
	public void setNvc_goodtype(String nvc_goodtype) {
		this.nvc_goodtype = nvc_goodtype;
	}
	public String getNvc_goodtype() {
		return nvc_goodtype;
	}
	public void setNvc_goodcate(String nvc_goodcate) {
		this.nvc_goodcate = nvc_goodcate;
	}
	public String getNvc_goodcate() {
		return nvc_goodcate;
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
	/**
	 * Accepts negative and zero amounts as given; no range is enforced.
	 */
	public void setNvc_weight_volume(int nvc_weight_volume) {
		this.nvc_weight_volume = nvc_weight_volume;
	}
	public int getNvc_weight_volume() {
		return nvc_weight_volume;
	}
	public void setI_wvu_identifier(int i_wvu_identifier) {
		this.i_wvu_identifier = i_wvu_identifier;
	}
	public int getI_wvu_identifier() {
		return i_wvu_identifier;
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
	/**
	 * Stored as a double, so fractional fees are kept; unlike the quantity fields, it is not
	 * limited to whole amounts.
	 */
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
	public void setDt_end_time(String dt_end_time) {
		this.dt_end_time = dt_end_time;
	}
	public String getDt_end_time() {
		return dt_end_time;
	}
	public void setNvc_end_time(String nvc_end_time) {
		this.nvc_end_time = nvc_end_time;
	}
	public String getNvc_end_time() {
		return nvc_end_time;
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
	public void setNvc_supply_details(String nvc_supply_details) {
		this.nvc_supply_details = nvc_supply_details;
	}
	public String getNvc_supply_details() {
		return nvc_supply_details;
	}
	public void setI_gc_identifier(int i_gc_identifier) {
		this.i_gc_identifier = i_gc_identifier;
	}
	public int getI_gc_identifier() {
		return i_gc_identifier;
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

	/**
	 * The field name is capitalized, so it differs from the parameter and the assignment needs no
	 * this qualifier.
	 */
	public void setContactID(int contactID) {
		ContactID = contactID;
	}

	public int getContactID() {
		return ContactID;
	}

	public void setD_volume_value(int d_volume_value) {
		this.d_volume_value = d_volume_value;
	}

	public int getD_volume_value() {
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

	public void setI_volume_unit_identifier(int i_volume_unit_identifier) {
		this.i_volume_unit_identifier = i_volume_unit_identifier;
	}

	public int getI_volume_unit_identifier() {
		return i_volume_unit_identifier;
	}

	public void setI_weight_unit_identifier(int i_weight_unit_identifier) {
		this.i_weight_unit_identifier = i_weight_unit_identifier;
	}

	public int getI_weight_unit_identifier() {
		return i_weight_unit_identifier;
	}

	/**
	 * Takes and returns a String, not an int like the sibling unit-code accessors.
	 */
	public void setI_number_unit_identifier(String i_number_unit_identifier) {
		this.i_number_unit_identifier = i_number_unit_identifier;
	}

	public String getI_number_unit_identifier() {
		return i_number_unit_identifier;
	}

	/**
	 * Returns false for a listing where the flag was never set.
	 */
	public boolean is_end_price() {
		return is_end_price;
	}

	public void setIs_end_price(boolean is_end_price) {
		this.is_end_price = is_end_price;
	}

	public void setI_receipt_type(int i_receipt_type) {
		this.i_receipt_type = i_receipt_type;
	}

	public int getI_receipt_type() {
		return i_receipt_type;
	}

	public void setNvc_receipt_type(String nvc_receipt_type) {
		this.nvc_receipt_type = nvc_receipt_type;
	}

	public String getNvc_receipt_type() {
		return nvc_receipt_type;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show here;
	 * passing null clears the unloading points.
	 */
	public void setUnloadlist(List<Unloadlist> unloadlist) {
		this.unloadlist = unloadlist;
	}

	/**
	 * Returns the same list object that is held, so a caller's changes alter this listing's data;
	 * may be null.
	 */
	public List<Unloadlist> getUnloadlist() {
		return unloadlist;
	}

	/**
	 * Any int is stored; the class does not move between the listed states by itself.
	 */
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
}
