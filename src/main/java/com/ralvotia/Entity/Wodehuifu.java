/*
 * Holds one reply record: a reply id, an information id and type, a user id, reply text, two
 * reply-time strings, a replied flag, a resource platform, a node type, a phone, a publish type
 * and a logo string. Each accessor stores or returns its field directly, with no checks.
 */
package com.ralvotia.Entity;

public class Wodehuifu {
    private  int i_lcr_identifier;
    private int i_information_id;
    /**
     * i_information_id and i_infromation_type are set separately. The class does not check that an
     * id is paired with a type, and both read 0 when unset.
     */
    private int i_infromation_type;
    private int i_ui_identifier;
    private String nvc_reply_description;
    /**
     * dt_reply_time and nvc_reply_time are independent, unparsed Strings, so a change to one is
     * not reflected in the other.
     */
    private String dt_reply_time;
    private String nvc_reply_time;
    /**
     * Defaults to false. setIs_reply stores the flag without touching the reply text or the time
     * fields.
     */
    private boolean is_reply;
    private String nvc_resource_platform;
    /**
     * Node type and publish type are raw ints with no range check, and 0 is both their default and
     * an accepted value.
     */
    private  int i_node_type;
    private String nvc_phone;
    private int i_publish_type;
    private String nvc_business_logo;

    public void setI_lcr_identifier(int i_lcr_identifier) {
        this.i_lcr_identifier = i_lcr_identifier;
    }

    public int getI_lcr_identifier() {
        return i_lcr_identifier;
    }

    public void setI_information_id(int i_information_id) {
        this.i_information_id = i_information_id;
    }
    public int getI_information_id() {

        return i_information_id;
    }

    public void setI_infromation_type(int i_infromation_type) {
        this.i_infromation_type = i_infromation_type;
    }

    public int getI_infromation_type() {
        return i_infromation_type;
    }
    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }
    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setNvc_reply_description(String nvc_reply_description) {
        this.nvc_reply_description= nvc_reply_description;
    }

    public String getNvc_reply_description() {

        return nvc_reply_description;
    }

    public void setDt_reply_time(String dt_reply_time) {
        this.dt_reply_time= dt_reply_time;
    }

    public String getDt_reply_time() {

        return dt_reply_time;
    }
    public void setNvc_reply_time(String nvc_reply_time) {
        this.nvc_reply_time= nvc_reply_time;
    }

    public String getNvc_reply_time() {

        return nvc_reply_time;
    }

    public void setIs_reply(boolean is_reply) {
        this.is_reply=is_reply;
    }

    public boolean getIs_reply() {

        return is_reply;
    }

    public void setNvc_resource_platform(String nvc_resource_platform) {
        this.nvc_resource_platform=nvc_resource_platform;
    }

    public String getNvc_resource_platform() {

        return nvc_resource_platform;
    }
    public void setI_node_type(int i_node_type) {
        this.i_node_type=i_node_type;
    }

    public int getI_node_type() {

        return i_node_type;
    }
    public void setNvc_phone(String nvc_phone) {
        this.nvc_phone=nvc_phone;
    }

    public String getNvc_phone() {

        return nvc_phone;
    }

    public void setI_publish_type(int i_publish_type) {
        this.i_publish_type=i_publish_type;
    }

    public int getI_publish_type() {

        return i_publish_type;
    }
    public void setNvc_business_logo(String nvc_business_logo) {
        this.nvc_business_logo=nvc_business_logo;
    }

    public String getNvc_business_logo() {

        return nvc_business_logo;
    }
}
