/*
 * A mutable vehicle-and-driver record that only stores values through plain getters and setters,
 * with no validation or derived fields. It overlaps in shape with PartialCarList: identifier,
 * plate, the two name fields, province, city letter, load and phone. The two types are unrelated,
 * though, so moving data between them means copying field by field.
 */
package com.ralvotia.Entity;

/**
 * Only the implicit constructor exists, so Strings start null and ints start at 0 until set.
 */
public class Paiche {

    private int i_ci_identifier;
    private String nvc_car_plate_number;
    private String nvc_cm_name;
    private String nvc_cl_name;
    private String nvc_province_short;
    private String nvc_city_letter;
    private int i_di_identifier;
    private String nvc_driver_name;
    private String nvc_phone;
    /**
     * Declared as an int despite the nvc_ prefix its String neighbours share. getNvc_load and
     * setNvc_load take and return int, and it defaults to 0.
     */
    private int nvc_load;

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

    public int getNvc_load() {
        return nvc_load;
    }

    public void setNvc_load(int nvc_load) {
        this.nvc_load = nvc_load;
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

    public int getI_di_identifier() {
        return i_di_identifier;
    }

    public void setI_di_identifier(int i_di_identifier) {
        this.i_di_identifier = i_di_identifier;
    }

    public String getNvc_driver_name() {
        return nvc_driver_name;
    }

    public void setNvc_driver_name(String nvc_driver_name) {
        this.nvc_driver_name = nvc_driver_name;
    }

    public String getNvc_phone() {
        return nvc_phone;
    }

    public void setNvc_phone(String nvc_phone) {
        this.nvc_phone = nvc_phone;
    }
}
