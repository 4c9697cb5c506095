/*
 * A mutable vehicle record that only stores values through plain getters and setters, with no
 * validation, parsing or derived state. It holds both the int identifiers and the String names for
 * cm and cl. Those pairs are written separately, so setting one never updates the other. Its shape
 * overlaps with Paiche, but the types are unrelated, so data must be copied between them field by
 * field.
 */
package com.ralvotia.Entity;

/**
 * equals and hashCode are not overridden, so records with identical fields still compare unequal
 * and behave as distinct keys in sets or maps.
 */
public class PartialCarList {

    private int i_ci_identifier;
    private String nvc_car_plate_number;
    /**
     * i_cm_identifier and i_cl_identifier default to 0 and are independent of nvc_cm_name and
     * nvc_cl_name. Changing an id leaves the matching name as it was.
     */
    private int i_cm_identifier;
    private int i_cl_identifier;
    /**
     * An int despite the nvc_ prefix, matching the load field in Paiche, so the two can be copied
     * directly.
     */
    private int nvc_load;
    private String nvc_phone;
    private int i_ui_identifier;
    private String nvc_cm_name;
    private String nvc_cl_name;
    /**
     * The capital C carries into the accessor names, getNvc_Company and setNvc_Company. Code that
     * builds accessor names from field names must keep that case.
     */
    private String nvc_Company;
    private String nvc_province_short;
    private String nvc_city_letter;

    public int getI_ci_identifier() {
        return i_ci_identifier;
    }

    public void setI_ci_identifier(int i_ci_identifier) {
        this.i_ci_identifier = i_ci_identifier;
    }

    public String getNvc_car_plate_number() {
        return nvc_car_plate_number;
    }

    public void setNvc_car_plate_number(String nvc_car_plate_number) {
        this.nvc_car_plate_number = nvc_car_plate_number;
    }

    public int getI_cm_identifier() {
        return i_cm_identifier;
    }

    public void setI_cm_identifier(int i_cm_identifier) {
        this.i_cm_identifier = i_cm_identifier;
    }

    public int getI_cl_identifier() {
        return i_cl_identifier;
    }

    public void setI_cl_identifier(int i_cl_identifier) {
        this.i_cl_identifier = i_cl_identifier;
    }

    public int getNvc_load() {
        return nvc_load;
    }

    public void setNvc_load(int nvc_load) {
        this.nvc_load = nvc_load;
    }

    public String getNvc_phone() {
        return nvc_phone;
    }

    public void setNvc_phone(String nvc_phone) {
        this.nvc_phone = nvc_phone;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_cm_name() {
        return nvc_cm_name;
    }

    public void setNvc_cm_name(String nvc_cm_name) {
        this.nvc_cm_name = nvc_cm_name;
    }

    public String getNvc_cl_name() {
        return nvc_cl_name;
    }

    public void setNvc_cl_name(String nvc_cl_name) {
        this.nvc_cl_name = nvc_cl_name;
    }

    public String getNvc_Company() {
        return nvc_Company;
    }

    public void setNvc_Company(String nvc_Company) {
        this.nvc_Company = nvc_Company;
    }

    public String getNvc_province_short() {
        return nvc_province_short;
    }

    public void setNvc_province_short(String nvc_province_short) {
        this.nvc_province_short = nvc_province_short;
    }

    public String getNvc_city_letter() {
        return nvc_city_letter;
    }

    public void setNvc_city_letter(String nvc_city_letter) {
        this.nvc_city_letter = nvc_city_letter;
    }
    public String getNvc_image_drivebook() {
        return nvc_image_drivebook;
    }

    public void setNvc_image_drivebook(String nvc_image_drivebook) {
        this.nvc_image_drivebook = nvc_image_drivebook;
    }

    public String getNvc_image_carphote() {
        return nvc_image_carphote;
    }

    public void setNvc_image_carphote(String nvc_image_carphote) {
        this.nvc_image_carphote = nvc_image_carphote;
    }

    /**
     * Both image fields are Strings stored exactly as given and are null until set. Their content
     * is never read, checked or loaded here.
     */
    private String nvc_image_drivebook;
    private String nvc_image_carphote;
}
