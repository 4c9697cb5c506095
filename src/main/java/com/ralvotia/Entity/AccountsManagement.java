/*
 * Holds one record of thirteen fields as a mutable JavaBean. Each private field has a public
 * setter that overwrites it and a getter that returns it, with no checks, conversions or links
 * between fields. It implements Serializable without declaring a serialVersionUID, so the runtime
 * derives one from the class structure, and adding, removing or retyping a field changes that
 * value.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

public class AccountsManagement implements Serializable{
	/**
	 * Every int field starts at 0 until its setter is called, so a 0 read back looks the same as a
	 * value that was never set.
	 */
	private int i_state;

	private int i_ui_identifier;

	private String nvc_subAcc_number;

	private String nvc_subAcc_name;

	/**
	 * Both time fields are plain Strings set separately; nothing here parses them or keeps them in
	 * step.
	 */
	private String dt_add_time;

	private String nvc_add_time;

	private int i_subAcc_type;

	private int i_islogout;

	private int i_freeze_state;

	/**
	 * Stored as a double, so amounts carry binary floating-point rounding; for example, adding 0.1
	 * and 0.2 gives 0.30000000000000004.
	 */
	private double SJAMT;

	private int i_identifier;

	private String nvc_accNo;

	private String nvc_accNm;

	public void setI_state(int i_state) {
		this.i_state = i_state;
	}
	public int getI_state() {
		return this.i_state;
	}
	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return this.i_ui_identifier;
	}
	public void setNvc_subAcc_number(String nvc_subAcc_number) {
		this.nvc_subAcc_number = nvc_subAcc_number;
	}
	public String getNvc_subAcc_number() {
		return this.nvc_subAcc_number;
	}
	public void setNvc_subAcc_name(String nvc_subAcc_name) {
		this.nvc_subAcc_name = nvc_subAcc_name;
	}
	public String getNvc_subAcc_name() {
		return this.nvc_subAcc_name;
	}
	public void setDt_add_time(String dt_add_time) {
		this.dt_add_time = dt_add_time;
	}
	public String getDt_add_time() {
		return this.dt_add_time;
	}
	public void setNvc_add_time(String nvc_add_time) {
		this.nvc_add_time = nvc_add_time;
	}
	public String getNvc_add_time() {
		return this.nvc_add_time;
	}
	public void setI_subAcc_type(int i_subAcc_type) {
		this.i_subAcc_type = i_subAcc_type;
	}
	public int getI_subAcc_type() {
		return this.i_subAcc_type;
	}
	public void setI_islogout(int i_islogout) {
		this.i_islogout = i_islogout;
	}
	public int getI_islogout() {
		return this.i_islogout;
	}
	public void setI_freeze_state(int i_freeze_state) {
		this.i_freeze_state = i_freeze_state;
	}
	public int getI_freeze_state() {
		return this.i_freeze_state;
	}
	/**
	 * The name after "set" starts with two capitals, so java.beans introspection keeps the
	 * property name as "SJAMT" instead of lowercasing it to "sJAMT".
	 */
	public void setSJAMT(double SJAMT) {
		this.SJAMT = SJAMT;
	}
	public double getSJAMT() {
		return this.SJAMT;
	}
	public void setI_identifier(int i_identifier) {
		this.i_identifier = i_identifier;
	}
	public int getI_identifier() {
		return this.i_identifier;
	}
	public void setNvc_accNo(String nvc_accNo) {
		this.nvc_accNo = nvc_accNo;
	}
	public String getNvc_accNo() {
		return this.nvc_accNo;
	}
	public void setNvc_accNm(String nvc_accNm) {
		this.nvc_accNm = nvc_accNm;
	}
	public String getNvc_accNm() {
		return this.nvc_accNm;
	}

}
