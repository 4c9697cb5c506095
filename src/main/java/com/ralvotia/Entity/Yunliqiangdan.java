/*
 * Mutable record that other code fills through setters and reads through getters. Every accessor
 * only stores or returns its own field, with no validation, conversion or cross-field logic.
 * Numeric fields start at zero and String fields at null until set, so readers must treat 0 and
 * null as "not provided". Several values come in pairs that the class never keeps in step, such as
 * a dt_ and an nvc_ string for the same time, or a numeric unit identifier beside a unit name.
 * Unlike the two types beside it, this class does not implement Serializable.
 */
package com.ralvotia.Entity;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is populated
 * field by field; nothing enforces that any particular setter is called before a getter is read.
 */
public class Yunliqiangdan {
	private int i_bs_identifier;
	private String nvc_goods_name;
	private double d_weight_volume;
	/**
	 * d_freight and d_oldfreight are independent doubles; no code here derives one from the other
	 * or records which one changed, so callers that compare them must set both.
	 */
	private double d_freight;
	private double d_oldfreight;
	/**
	 * Times are held as Strings in two forms, a dt_ field and an nvc_ field, and nothing parses or
	 * formats between them; for example, setDt_bargaining_time(x) leaves nvc_bargaining_time
	 * unchanged.
	 */
	private String dt_bargaining_time;
	private String nvc_bargaining_time;
	private String nvc_sendername;
	private String dt_depart_time;
	private String nvc_depart_time;
	private String nvc_carriername;
	private double d_volume_value;
	/**
	 * Declared int, unlike the neighbouring double quantities, so only whole numbers can be stored
	 * here.
	 */
	private int d_number_value;
	/**
	 * Numeric unit identifiers; the unit name Strings are declared further down and set
	 * separately, so an identifier and a name can disagree if only one of them is updated.
	 */
	private int i_volume_unit_identifier;
	private int i_number_unit_identifier;
	private int i_weight_unit_identifier;
	private String dt_send_time;
	private String nvc_send_time;
	private String nvc_unload_address;
	private String nvc_originating;
	/**
	 * i_tu_identifier and nvc_tu_unit form another identifier-and-text pair, and the class keeps
	 * no link between them.
	 */
	private int i_tu_identifier;
	private String nvc_tu_unit;
	private String nvc_ct_originating;
	private String nvc_ct_destination;
	
	/**
	 * Setters assign the argument as given; passing null to a String setter clears that field, and
	 * zero or negative numbers are accepted without checks.
	 */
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
	
	public void setD_weight_volume(double d_weight_volume) {
		this.d_weight_volume = d_weight_volume;
	}
	public double getD_weight_volume() {
		return d_weight_volume;
	}
	
	public void setD_freight(double d_freight) {
		this.d_freight = d_freight;
	}
	public double getD_freight() {
		return d_freight;
	}
	
	public void setD_oldfreight(double d_oldfreight) {
		this.d_oldfreight = d_oldfreight;
	}
	public double getD_oldfreight() {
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

    /**
     * These fields are declared after most of the methods but are ordinary instance fields; Java
     * resolves them regardless of their position in the class.
     */
    private String nvc_volume_unit;
    private String nvc_number_unit;
    private String nvc_weight_unit;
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
}
