/*
 * Stores one record of fourteen fields as a mutable Serializable bean, covering identifiers,
 * plate-related text, a phone, a company and two image fields. Each field has a plain setter and
 * getter with no validation or derived values.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

public class Cheliangxinxi implements Serializable{
	private int i_ci_identifier;

	private String nvc_car_plate_number;

	/**
	 * i_cm_identifier and nvc_cm_name, and likewise i_cl_identifier and nvc_cl_name, are set by
	 * separate setters, so nothing here updates the name when the identifier changes.
	 */
	private int i_cm_identifier;

	private int i_cl_identifier;

	/**
	 * Declared as an int, so both its setter and getter take and return int, and it reads 0 until
	 * set.
	 */
	private int nvc_load;

	private String nvc_phone;

	private int i_ui_identifier;

	private String nvc_cm_name;

	private String nvc_cl_name;

	private String nvc_Company;

	/**
	 * The province short form, the city letter and the plate number are stored separately, and
	 * nothing joins them or checks them against each other.
	 */
	private String nvc_province_short;

	private String nvc_city_letter;

	/**
	 * The image fields are plain Strings; this class neither loads nor checks what they refer to.
	 */
	private String nvc_image_drivebook;

	private String nvc_image_carphote;

	public void setI_ci_identifier(int i_ci_identifier) {
		this.i_ci_identifier = i_ci_identifier;
	}
	public int getI_ci_identifier() {
		return this.i_ci_identifier;
	}
	public void setNvc_car_plate_number(String nvc_car_plate_number) {
		this.nvc_car_plate_number = nvc_car_plate_number;
	}
	public String getNvc_car_plate_number() {
		return this.nvc_car_plate_number;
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
	public void setNvc_load(int nvc_load) {
		this.nvc_load = nvc_load;
	}
	public int getNvc_load() {
		return this.nvc_load;
	}
	public void setNvc_phone(String nvc_phone) {
		this.nvc_phone = nvc_phone;
	}
	public String getNvc_phone() {
		return this.nvc_phone;
	}
	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return this.i_ui_identifier;
	}
	public void setNvc_cm_name(String nvc_cm_name) {
		this.nvc_cm_name = nvc_cm_name;
	}
	public String getNvc_cm_name() {
		return this.nvc_cm_name;
	}
	public void setNvc_cl_name(String nvc_cl_name) {
		this.nvc_cl_name = nvc_cl_name;
	}
	public String getNvc_cl_name() {
		return this.nvc_cl_name;
	}
	public void setNvc_Company(String nvc_Company) {
		this.nvc_Company = nvc_Company;
	}
	public String getNvc_Company() {
		return this.nvc_Company;
	}
	public void setNvc_province_short(String nvc_province_short) {
		this.nvc_province_short = nvc_province_short;
	}
	public String getNvc_province_short() {
		return this.nvc_province_short;
	}
	public void setNvc_city_letter(String nvc_city_letter) {
		this.nvc_city_letter = nvc_city_letter;
	}
	public String getNvc_city_letter() {
		return this.nvc_city_letter;
	}
	public void setNvc_image_drivebook(String nvc_image_drivebook) {
		this.nvc_image_drivebook = nvc_image_drivebook;
	}
	public String getNvc_image_drivebook() {
		return this.nvc_image_drivebook;
	}
	public void setNvc_image_carphote(String nvc_image_carphote) {
		this.nvc_image_carphote = nvc_image_carphote;
	}
	public String getNvc_image_carphote() {
		return this.nvc_image_carphote;
	}

}
