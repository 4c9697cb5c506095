/*
 * Carries one listing as a mutable bean: text fields for title, publish times, place names,
 * storage attributes, address, service contents, contact and map coordinates, int fields for
 * areas, rent and several identifiers, and a list of nested ImgList image records. Each accessor
 * only stores or returns its field, with no checks or conversion, so a value written by a caller
 * or mapper reads back unchanged. Unset ints read 0, and unset Strings and the list read null.
 * Unlike SearchCity, SelectCity and Sijixinxi, this class does not implement Serializable.
 */
package com.ralvotia.Entity;

import java.util.List;

public class RentCangyuan {
    private int i_wr_identifier;
    private String nvc_title;
    /**
     * dt_publish_time and nvc_publish_time are two independent Strings. Setting one never updates
     * the other, and neither is parsed, so any format passes through exactly as given.
     */
    private String dt_publish_time;
    private String nvc_publish_time;
    /**
     * Province, city and county names are separate free-text Strings, and nothing here checks that
     * they belong together.
     */
    private String nvc_province;
    private String nvc_city_name;
    private String nvc_county_name;
    /**
     * These attributes are held as text, while the ints i_st_, i_bs_, i_ms_ and i_gg_ are stored
     * separately further down. Setting one kind never changes the other.
     */
    private String nvc_storage_type;
    private String nvc_building_standard;
    private String nvc_storagw_resources_main_structure;
    private String nvc_storage_resource_garage_ground;
    /**
     * Areas and rent are int, so fractional values cannot be held: a caller with 120.5 must round
     * or truncate before calling the setter. No check ties d_idle_area or d_minimum_area to
     * d_warehouse_area, so an idle area of 50 against a total of 30 is accepted.
     */
    private  int d_warehouse_area;
    private  int d_idle_area;
    private  int d_minimum_area;
    private String nvc_warehouse_source_address;
    private String nvc_service_contents;
    private  int d_rent;
    /**
     * Contact name and phone are stored as given, with no format check.
     */
    private String nvc_contact;
    private String nvc_contact_phone;
    private String nvc_rental_storage_detail;
    private  int i_p_identifier;
    private int i_c_identifier;
    private int i_co_identifier;
    private int i_st_identifier;
    private int i_bs_identifier;
    private int i_ms_identifier;
    private int i_gg_identifier;
    private  String nvc_sc;
    /**
     * The map coordinates are Strings rather than numbers, so any numeric use must parse them
     * first. An unset coordinate is null, not 0.
     */
    private  String nvc_baidu_map_x;
    private  String nvc_baidu_map_y;
    /**
     * Elements are RentCangyuan.ImgList, a non-static inner class, so each element is bound to an
     * enclosing RentCangyuan when it is created.
     */
    private List<RentCangyuan.ImgList> imgList;
    private String nvc_company;
    private int i_ui_identifier;



    public void setI_wr_identifier(int i_wr_identifier) {
        this.i_wr_identifier = i_wr_identifier;
    }
    public int getI_wr_identifier() {
        return i_wr_identifier;
    }

    public void setNvc_title(String nvc_title) {
        this.nvc_title = nvc_title;
    }
    public String getNvc_title() {
        return nvc_title;
    }

    public void setDt_publish_time(String dt_publish_time) {
        this.dt_publish_time = dt_publish_time;
    }
    public String getDt_publish_time() {
        return dt_publish_time;
    }

    public  void setNvc_publish_time(String nvc_publish_time) {
        this.nvc_publish_time = nvc_publish_time;
    }
    public String getNvc_publish_time() {

        return nvc_publish_time;
    }

    public void setNvc_province(String nvc_province) {
        this.nvc_province = nvc_province;
    }
    public String getNvc_province() {
        return nvc_province;
    }

    public void setNvc_city_name(String nvc_city_name) {
        this.nvc_city_name = nvc_city_name;
    }
    public String getNvc_city_name() {
        return nvc_city_name;
    }

    public void setNvc_county_name(String nvc_county_name) {
        this.nvc_county_name = nvc_county_name;
    }
    public String getNvc_county_name() {
        return nvc_county_name;
    }

    public void setNvc_storage_type(String nvc_storage_type) {
        this.nvc_storage_type = nvc_storage_type;
    }
    public String getNvc_storage_type() {
        return nvc_storage_type;
    }

    public void setNvc_building_standard(String nvc_building_standard) {
        this.nvc_building_standard = nvc_building_standard;
    }
    public String getNvc_building_standard() {
        return nvc_building_standard;
    }

    public void setNvc_storagw_resources_main_structure(String nvc_storagw_resources_main_structure) {
        this.nvc_storagw_resources_main_structure = nvc_storagw_resources_main_structure;
    }
    public String getNvc_storagw_resources_main_structure() {
        return nvc_storagw_resources_main_structure;
    }

    public  void setNvc_storage_resource_garage_ground(String nvc_storage_resource_garage_ground) {
        this.nvc_storage_resource_garage_ground = nvc_storage_resource_garage_ground;
    }
    public  String getNvc_storage_resource_garage_ground() {
        return nvc_storage_resource_garage_ground;
    }

    public void setD_warehouse_area(int d_warehouse_area) {

        this.d_warehouse_area = d_warehouse_area;
    }
    public int getD_warehouse_area() {

        return d_warehouse_area;
    }

    public void setD_idle_area(int d_idle_area) {
        this.d_idle_area = d_idle_area;
    }
    public int getD_idle_area() {

        return d_idle_area;
    }

    public void setD_minimum_area(int d_minimum_area) {
        this.d_minimum_area = d_minimum_area;
    }
    public int getD_minimum_area() {
        return d_minimum_area;
    }

    public void setNvc_warehouse_source_address(String nvc_warehouse_source_address) {
        this.nvc_warehouse_source_address = nvc_warehouse_source_address;
    }
    public String getNvc_warehouse_source_address() {

        return nvc_warehouse_source_address;
    }

    public void setNvc_service_contents(String nvc_service_contents) {
        this.nvc_service_contents = nvc_service_contents;
    }
    public String getNvc_service_contents() {
        return nvc_service_contents;
    }

    public  void setD_rent(int d_rent) {
        this.d_rent = d_rent;
    }
    public int getD_rent() {
        return d_rent;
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

    public void setNvc_rental_storage_detail(String nvc_rental_storage_detail) {
        this.nvc_rental_storage_detail =nvc_rental_storage_detail;
    }
    public String getNvc_rental_storage_detail() {

        return nvc_rental_storage_detail;
    }

    /**
     * Keeps the list reference itself rather than a copy. Later edits made through the caller's
     * reference show up in getImgList, and null is accepted.
     */
    public  void setImgList(List<RentCangyuan.ImgList> imgList) {
        this.imgList =imgList;
    }
    /**
     * Returns null when setImgList was never called, so a caller that iterates the result must
     * check first.
     */
    public List<RentCangyuan.ImgList> getImgList() {
        return imgList;
    }

    /**
     * This is a non-static inner class. Each instance must be created from an existing outer
     * object, for example listing.new ImgList(), and holds a hidden reference to it. It is a
     * distinct type from WuliuquanDetails.ImgList even though the fields match, so values move
     * between the two only by copying each field.
     */
    public class ImgList{
        private int i_ii_identifier;
        /**
         * Stored as given. ImgList reads no field of its enclosing object, so this value is never
         * filled from i_wr_identifier automatically.
         */
        private int i_r_identifier;
        /**
         * Source type and image type are raw ints with no range check, and both default to 0.
         */
        private int i_source_type;
        private int i_image_type;
        private String nvc_image;

        public int getI_ii_identifier() {

            return i_ii_identifier;
        }

        public void setI_ii_identifier(int i_ii_identifier) {
            this.i_ii_identifier = i_ii_identifier;
        }

        public int getI_r_identifier() {
            return i_r_identifier;
        }

        public void setI_r_identifier(int i_r_identifier) {
            this.i_r_identifier = i_r_identifier;
        }

        public int getI_source_type() {

            return i_source_type;
        }

        public void setI_source_type(int i_source_type) {
            this.i_source_type = i_source_type;
        }

        public int getI_image_type() {
            return i_image_type;
        }

        public void setI_image_type(int i_image_type) {
            this.i_image_type = i_image_type;
        }

        public String getNvc_image() {
            return nvc_image;
        }

        public void setNvc_image(String nvc_image) {
            this.nvc_image = nvc_image;
        }
    }
    /**
     * These identifier accessors come after the inner class but belong to the outer RentCangyuan.
     * Each returns 0 until its setter runs.
     */
    public int getI_p_identifier() {
        return i_p_identifier;
    }

    public void setI_p_identifier(int i_p_identifier) {
        this.i_p_identifier = i_p_identifier;
    }

    public int getI_c_identifier() {
        return i_c_identifier;
    }

    public void setI_c_identifier(int i_c_identifier) {
        this.i_c_identifier = i_c_identifier;
    }

    public int getI_co_identifier() {
        return i_co_identifier;
    }

    public void setI_co_identifier(int i_co_identifier) {
        this.i_co_identifier = i_co_identifier;
    }

    public int getI_st_identifier() {
        return i_st_identifier;
    }

    public void setI_st_identifier(int i_st_identifier) {
        this.i_st_identifier = i_st_identifier;
    }

    public int getI_bs_identifier() {
        return i_bs_identifier;
    }

    public void setI_bs_identifier(int i_bs_identifier) {
        this.i_bs_identifier = i_bs_identifier;
    }

    public int getI_ms_identifier() {
        return i_ms_identifier;
    }

    public void setI_ms_identifier(int i_ms_identifier) {
        this.i_ms_identifier = i_ms_identifier;
    }

    public int getI_gg_identifier() {
        return i_gg_identifier;
    }

    public void setI_gg_identifier(int i_gg_identifier) {
        this.i_gg_identifier = i_gg_identifier;
    }
    public String getNvc_sc() {
        return nvc_sc;
    }

    public void setNvc_sc(String nvc_sc) {
        this.nvc_sc = nvc_sc;
    }
    public String getNvc_baidu_map_x() {
        return nvc_baidu_map_x;
    }

    public void setNvc_baidu_map_x(String nvc_baidu_map_x) {

        this.nvc_baidu_map_x = nvc_baidu_map_x;
    }

    public String getNvc_baidu_map_y() {
        return nvc_baidu_map_y;
    }

    public void setNvc_baidu_map_y(String nvc_baidu_map_y) {
        this.nvc_baidu_map_y = nvc_baidu_map_y;
    }
    public String getNvc_company() {
        return nvc_company;
    }

    public void setNvc_company(String nvc_company) {
        this.nvc_company = nvc_company;
    }
    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }
}
