/*
 * Holds one driver record as a Serializable bean: name, phone, licence number, car introduction,
 * ID number, image and certificate strings, company name, vehicle source, a deletion flag and two
 * int identifiers. Each accessor only stores or returns its field.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the shape of the class. Adding,
 * removing or renaming a field therefore makes instances serialized earlier fail to deserialize.
 */
public class Sijixinxi  implements Serializable {
    private String nvc_driver_name;
    private String nvc_phone;
    private String nvc_license_number;
    private String nvc_car_introduction;
    /**
     * Defaults to false until setIs_delete(true) is called. The class only records the flag and
     * does not block any other setter once it is set.
     */
    private boolean is_delete;
   private String nvc_idnumber;
    private String nvc_image_license;
    /**
     * Kept as a String, although the other i_ fields are int, so its getter and setter take and
     * return text.
     */
    private String i_Vehicle_source;
    private String CompanyName;
    private int  i_di_identifier;
    private  int i_ui_identifier;

   private String  nvc_qualification_certificate;

    public void setI_di_identifier(int i_di_identifier) {
        this.i_di_identifier = i_di_identifier;
    }
    public int getI_di_identifier() {
        return i_di_identifier;
    }

    public void setNvc_driver_name(String nvc_driver_name) {
        this.nvc_driver_name = nvc_driver_name;
    }

    public String getNvc_driver_name() {

        return nvc_driver_name;
    }
    public void setNvc_phone(String nvc_phone) {
        this.nvc_phone = nvc_phone;
    }

    public String getNvc_phone() {
        return nvc_phone;
    }

    public void setNvc_license_number(String nvc_license_number) {
        this.nvc_license_number = nvc_license_number;
    }

    public String getNvc_license_number() {
        return nvc_license_number;
    }


    public void setNvc_car_introduction(String nvc_car_introduction) {
        this.nvc_car_introduction = nvc_car_introduction;
    }
    public String getNvc_car_introduction() {
        return nvc_car_introduction;
    }


    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public boolean getIs_delete() {
        return is_delete;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

   /**
    * In this group, each setter and its getter share a line. Both only copy the field, with no
    * format check on the stored text.
    */
   public void setNvc_idnumber(String nvc_idnumber){
       this.nvc_idnumber = nvc_idnumber;
   }public String getNvc_idnumber() {

        return nvc_idnumber;
    }



    public void setNvc_qualification_certificate(String nvc_qualification_certificate){
        this.nvc_qualification_certificate = nvc_qualification_certificate;
   }public String getNvc_qualification_certificate() {

        return nvc_qualification_certificate;
    }
    public void setCompanyName(String CompanyName){
        this.CompanyName = CompanyName;
    }public String getCompanyName() {

        return CompanyName;
    }
    public void setI_Vehicle_source(String i_Vehicle_source){
        this.i_Vehicle_source = i_Vehicle_source;
    }public  String getI_Vehicle_source() {

        return i_Vehicle_source;
    }
    public void setNvc_image_license(String nvc_image_license){
        this.nvc_image_license = nvc_image_license;
    }public String getNvc_image_license() {

        return nvc_image_license;
    }
}
