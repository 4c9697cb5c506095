/*
 * Serializable mutable record holding a fuller set of values for one entry than the list type
 * beside it. It has the same identifier, quantity, freight, time and unit fields, plus contact
 * text, category and vehicle text, boolean flags, origin region identifiers and a list of Ulist
 * child records. Every method is a plain getter or setter with no validation or derived values.
 * Fields are split between the top of the class and a block after the accessors, which Java treats
 * the same way. Ulist is a non-static inner class, so each child keeps a reference to the outer
 * record that created it.
 */
package com.ralvotia.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives a version id
 * from the class structure; adding, removing or renaming members changes that id, and streams
 * written before the change are then rejected.
 */
public class Yunliqiangdanxiangqing implements Serializable{
	private int i_bs_identifier;
	private String nvc_carriername;
	private String nvc_originating;
	private String nvc_transportType;
	private String nvc_carlong;
	/**
	 * Each time appears as a dt_ String here and an nvc_ String declared elsewhere in this block;
	 * they are independent fields, so both must be set for readers that use either form.
	 */
	private String dt_bargaining_time;
	private String dt_depart_time;
	private String nvc_goodcate;
	private String nvc_carmodel;
	/**
	 * Numeric identifiers stored alongside the text fields; setting any one of them never updates
	 * another field.
	 */
	private int i_gc_identifier;
	private int i_gt_identifier;
	private String nvc_send_time;
	private String nvc_sendername;
	private String nvc_bargaining_time;
	/**
	 * d_commission_rate is stored as given; nothing here applies it to d_freight or checks its
	 * range.
	 */
	private double d_commission_rate;
	private int i_tt_identifier;
	private String nvc_goods_name;
	/**
	 * d_oldfreight and d_freight are separate values, and neither is computed from the other.
	 */
	private double d_oldfreight;
	private double d_freight;
	/**
	 * Declared int, unlike the other quantity fields, so only whole numbers fit.
	 */
	private int d_number_value;
	private double d_volume_value;
	private double d_weight_volume;
	private String nvc_depart_time;
	private String dt_send_time;
	
	/**
	 * Returns is_end_price, which is false until setIs_end_price(true) is called; the getter and
	 * setter names follow different forms, so search for both spellings when renaming.
	 */
	public boolean is_end_price() {
		return is_end_price;
	}
	public int getI_cto_identifier() {
		return i_cto_identifier;
	}
	
	public String getNvc_originating_detail_address() {
		return nvc_originating_detail_address;
	}
	
	/**
	 * Returns the stored list reference itself, so changes a caller makes to it alter this record;
	 * it is null until setUlist is called.
	 */
	public List<Ulist> getUlist() {
		return ulist;
	}
		
	public String getNvc_transportType() {
		return nvc_transportType;
	}
	public int getI_bs_identifier() {
		return i_bs_identifier;
	}
	public String getNvc_goods_name() {
		return nvc_goods_name;
	}
	public double getD_weight_volume() {
		return d_weight_volume;
	}
	public double getD_freight() {
		return d_freight;
	}
	public double getD_oldfreight() {
		return d_oldfreight;
	}
	public String getDt_bargaining_time() {
		return dt_bargaining_time;
	}
	public String getNvc_bargaining_time() {
		return nvc_bargaining_time;
	}
	public String getNvc_sendername() {
		return nvc_sendername;
	}
	public String getDt_depart_time() {
		return dt_depart_time;
	}
	public String getNvc_depart_time() {
		return nvc_depart_time;
	}
	public String getNvc_carriername() {
		return nvc_carriername;
	}
	public double getD_volume_value() {
		return d_volume_value;
	}
	public int getD_number_value() {
		return d_number_value;
	}
	public int getI_volume_unit_identifier() {
		return i_volume_unit_identifier;
	}
	public int getI_number_unit_identifier() {
		return i_number_unit_identifier;
	}
	public int getI_weight_unit_identifier() {
		return i_weight_unit_identifier;
	}
	public String getDt_send_time() {
		return dt_send_time;
	}
	public String getNvc_send_time() {
		return nvc_send_time;
	}
	public String getNvc_originating() {
		return nvc_originating;
	}
	public String getNvc_volume_unit() {
		return nvc_volume_unit;
	}
	public String getNvc_number_unit() {
		return nvc_number_unit;
	}
	public String getNvc_weight_unit() {
		return nvc_weight_unit;
	}
	public int getI_tu_identifier() {
		return i_tu_identifier;
	}
	public String getNvc_tu_unit() {
		return nvc_tu_unit;
	}
	public String getNvc_sendcontacts() {
		return nvc_sendcontacts;
	}
	public String getNvc_sendphone() {
		return nvc_sendphone;
	}
	
	public String getNvc_goodcate() {
		return nvc_goodcate;
	}
	public String getNvc_goodtype() {
		return nvc_goodtype;
	}
	
	public String getNvc_carmodel() {
		return nvc_carmodel;
	}
	
	public String getNvc_carlong() {
		return nvc_carlong;
	}
	
	public double getD_commission_rate() {
		return d_commission_rate;
	}
	public boolean is_invoice() {
		return is_invoice;
	}
	public int getI_receipt_type() {
		return i_receipt_type;
	}
	
	public int getI_gc_identifier() {
		return i_gc_identifier;
	}
	public int getI_gt_identifier() {
		return i_gt_identifier;
	}
	public int getI_tt_identifier() {
		return i_tt_identifier;
	}
	public int getI_originating_province_identifier() {
		return i_originating_province_identifier;
	}
	public int getI_originating_city_identifier() {
		return i_originating_city_identifier;
	}
	public int getI_originating_county_identifier() {
		return i_originating_county_identifier;
	}
	public int getI_cm_identifier() {
		return i_cm_identifier;
	}
	public int getI_cl_identidier() {
		return i_cl_identidier;
	}
	public int getI_sender_identifier() {
		return i_sender_identifier;
	}
	
	
	/**
	 * Reads the capitalised field ContactID, whose name differs in case from the setter parameter.
	 */
	public int getContactID() {
		return ContactID;
	}
	/**
	 * Each getter above has a matching setter from here on; each setter assigns its argument
	 * directly, so null Strings and zero or negative numbers are accepted as they are.
	 */
	public void setI_bs_identifier(int i_bs_identifier) {
		this.i_bs_identifier = i_bs_identifier;
	}
	public void setNvc_goods_name(String nvc_goods_name) {
		this.nvc_goods_name = nvc_goods_name;
	}
	public void setD_weight_volume(double d_weight_volume) {
		this.d_weight_volume = d_weight_volume;
	}
	public void setD_freight(double d_freight) {
		this.d_freight = d_freight;
	}
	public void setD_oldfreight(double d_oldfreight) {
		this.d_oldfreight = d_oldfreight;
	}
	public void setDt_bargaining_time(String dt_bargaining_time) {
		this.dt_bargaining_time = dt_bargaining_time;
	}
	public void setNvc_bargaining_time(String nvc_bargaining_time) {
		this.nvc_bargaining_time = nvc_bargaining_time;
	}
	public void setNvc_sendername(String nvc_sendername) {
		this.nvc_sendername = nvc_sendername;
	}
	public void setDt_depart_time(String dt_depart_time) {
		this.dt_depart_time = dt_depart_time;
	}
	public void setNvc_depart_time(String nvc_depart_time) {
		this.nvc_depart_time = nvc_depart_time;
	}
	public void setNvc_carriername(String nvc_carriername) {
		this.nvc_carriername = nvc_carriername;
	}
	public void setD_volume_value(double d_volume_value) {
		this.d_volume_value = d_volume_value;
	}
	public void setD_number_value(int d_number_value) {
		this.d_number_value = d_number_value;
	}
	public void setI_volume_unit_identifier(int i_volume_unit_identifier) {
		this.i_volume_unit_identifier = i_volume_unit_identifier;
	}
	public void setI_number_unit_identifier(int i_number_unit_identifier) {
		this.i_number_unit_identifier = i_number_unit_identifier;
	}
	public void setI_weight_unit_identifier(int i_weight_unit_identifier) {
		this.i_weight_unit_identifier = i_weight_unit_identifier;
	}
	public void setDt_send_time(String dt_send_time) {
		this.dt_send_time = dt_send_time;
	}
	public void setNvc_send_time(String nvc_send_time) {
		this.nvc_send_time = nvc_send_time;
	}
	public void setNvc_originating(String nvc_originating) {
		this.nvc_originating = nvc_originating;
	}
	public void setNvc_volume_unit(String nvc_volume_unit) {
		this.nvc_volume_unit = nvc_volume_unit;
	}
	public void setNvc_number_unit(String nvc_number_unit) {
		this.nvc_number_unit = nvc_number_unit;
	}
	public void setNvc_weight_unit(String nvc_weight_unit) {
		this.nvc_weight_unit = nvc_weight_unit;
	}
	public void setI_tu_identifier(int i_tu_identifier) {
		this.i_tu_identifier = i_tu_identifier;
	}
	public void setNvc_tu_unit(String nvc_tu_unit) {
		this.nvc_tu_unit = nvc_tu_unit;
	}
	public void setNvc_sendcontacts(String nvc_sendcontacts) {
		this.nvc_sendcontacts = nvc_sendcontacts;
	}
	public void setNvc_sendphone(String nvc_sendphone) {
		this.nvc_sendphone = nvc_sendphone;
	}
	
	public void setNvc_goodcate(String nvc_goodcate) {
		this.nvc_goodcate = nvc_goodcate;
	}
	public void setNvc_goodtype(String nvc_goodtype) {
		this.nvc_goodtype = nvc_goodtype;
	}
	
	public void setNvc_carmodel(String nvc_carmodel) {
		this.nvc_carmodel = nvc_carmodel;
	}
	
	public void setNvc_carlong(String nvc_carlong) {
		this.nvc_carlong = nvc_carlong;
	}
	
	public void setD_commission_rate(double d_commission_rate) {
		this.d_commission_rate = d_commission_rate;
	}
	public void setIs_invoice(boolean is_invoice) {
		this.is_invoice = is_invoice;
	}
	public void setI_receipt_type(int i_receipt_type) {
		this.i_receipt_type = i_receipt_type;
	}
	
	public void setIs_end_price(boolean is_end_price) {
		this.is_end_price = is_end_price;
	}
	
	public void setI_cto_identifier(int i_cto_identifier) {
		this.i_cto_identifier = i_cto_identifier;
	}
	
	public void setNvc_originating_detail_address(
			String nvc_originating_detail_address) {
		this.nvc_originating_detail_address = nvc_originating_detail_address;
	}
	
	/**
	 * Keeps the caller's list object rather than a copy, so the caller and this record share later
	 * edits.
	 */
	public void setUlist(List<Ulist> ulist) {
		this.ulist = ulist;
	}
	
	public void setNvc_transportType(String nvc_transportType) {
		this.nvc_transportType = nvc_transportType;
	}
	public void setI_gc_identifier(int i_gc_identifier) {
		this.i_gc_identifier = i_gc_identifier;
	}
	public void setI_gt_identifier(int i_gt_identifier) {
		this.i_gt_identifier = i_gt_identifier;
	}
	public void setI_tt_identifier(int i_tt_identifier) {
		this.i_tt_identifier = i_tt_identifier;
	}
	public void setI_originating_province_identifier(
			int i_originating_province_identifier) {
		this.i_originating_province_identifier = i_originating_province_identifier;
	}
	public void setI_originating_city_identifier(int i_originating_city_identifier) {
		this.i_originating_city_identifier = i_originating_city_identifier;
	}
	
	public void setI_originating_county_identifier(
			int i_originating_county_identifier) {
		this.i_originating_county_identifier = i_originating_county_identifier;
	}
	public void setI_cm_identifier(int i_cm_identifier) {
		this.i_cm_identifier = i_cm_identifier;
	}
	public void setI_cl_identidier(int i_cl_identidier) {
		this.i_cl_identidier = i_cl_identidier;
	}
	public void setI_sender_identifier(int i_sender_identifier) {
		this.i_sender_identifier = i_sender_identifier;
	}
	/**
	 * Assigns without this. because the parameter contactID differs from the field ContactID by
	 * case, so the parameter does not shadow the field.
	 */
	public void setContactID(int contactID) {
		ContactID = contactID;
	}
	/**
	 * Fields declared after the methods behave like those at the top; their position does not
	 * affect the accessors that use them.
	 */
	private int i_volume_unit_identifier;
	private int i_number_unit_identifier;
	private int i_weight_unit_identifier;
	
    private String nvc_volume_unit;
    private String nvc_number_unit;
    private String nvc_weight_unit;
    
    private int i_tu_identifier;
    private String nvc_tu_unit;

    private String nvc_sendcontacts;
    private String nvc_sendphone;
    
    private String nvc_goodtype;
    
    /**
     * Both flags default to false and i_receipt_type to 0 when no setter is called.
     */
    private boolean is_invoice;
    private int i_receipt_type;
    
    private boolean is_end_price;
    
    private int i_cto_identifier;
    
    private String nvc_originating_detail_address;
    
    /**
     * Declared as the List interface; whether it serializes depends on the concrete list assigned
     * and on every Ulist in it being serializable. It is null by default.
     */
    private List<Ulist> ulist;
    
    /**
     * Origin region identifiers as plain ints; a reader sees 0 for any that were never set, and
     * nothing checks them against each other.
     */
    private int i_originating_province_identifier;
    private int i_originating_city_identifier;
    private int i_originating_county_identifier;
    
    private int i_cm_identifier;
    private int i_cl_identidier;
    private int i_sender_identifier;
    private int ContactID;
	/**
     * 装车地址
     */
	public class Ulist implements Serializable{
    	/**
    	 * Because Ulist is a non-static inner class, instances must be created through an outer
    	 * record, for example detail.new Ulist(). The hidden reference to that record is also
    	 * written when a Ulist is serialized.
    	 */
    	private String nvc_unload_address;
    	private String nvc_load_time;
    	private String nvc_contact;
    	private String nvc_phone;
    	/**
    	 * The x and y values are Strings, so no numeric parsing or range check happens here.
    	 */
    	private String nvc_baidu_mapxh_x;
    	private String nvc_baidu_mapxh_y;
    	/**
    	 * i_city, i_county and i_province are independent ints with no cross-check between them.
    	 */
    	private int i_city;
    	private int i_county;
    	private int i_province;
    	private int i_unload_identifier;
		/**
		 * Ulist has only the implicit constructor, so each child starts with null Strings and zero
		 * ints and is filled through the setters below.
		 */
		public String getNvc_unload_address() {
			return nvc_unload_address;
		}
		public String getNvc_load_time() {
			return nvc_load_time;
		}
		public String getNvc_contact() {
			return nvc_contact;
		}
		public String getNvc_phone() {
			return nvc_phone;
		}
		public String getNvc_baidu_mapxh_x() {
			return nvc_baidu_mapxh_x;
		}
		public String getNvc_baidu_mapxh_y() {
			return nvc_baidu_mapxh_y;
		}
		public int getI_city() {
			return i_city;
		}
		public int getI_county() {
			return i_county;
		}
		public int getI_province() {
			return i_province;
		}
		public int getI_unload_identifier() {
			return i_unload_identifier;
		}
		public void setNvc_unload_address(String nvc_unload_address) {
			this.nvc_unload_address = nvc_unload_address;
		}
		public void setNvc_load_time(String nvc_load_time) {
			this.nvc_load_time = nvc_load_time;
		}
		public void setNvc_phone(String nvc_phone) {
			this.nvc_phone = nvc_phone;
		}
		public void setNvc_contact(String nvc_contact) {
			this.nvc_contact = nvc_contact;
		}
		public void setNvc_baidu_mapxh_x(String nvc_baidu_mapxh_x) {
			this.nvc_baidu_mapxh_x = nvc_baidu_mapxh_x;
		}
		public void setNvc_baidu_mapxh_y(String nvc_baidu_mapxh_y) {
			this.nvc_baidu_mapxh_y = nvc_baidu_mapxh_y;
		}
		public void setI_city(int i_city) {
			this.i_city = i_city;
		}
		public void setI_county(int i_county) {
			this.i_county = i_county;
		}
		public void setI_province(int i_province) {
			this.i_province = i_province;
		}
		public void setI_unload_identifier(int i_unload_identifier) {
			this.i_unload_identifier = i_unload_identifier;
		}
    	
    }
}
