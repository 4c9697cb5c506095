/*
 * Carries one customer-management entry that links a sender, a carrier and a contact by integer
 * identifiers, along with the two company names, a content text, a phone, an add time and two
 * flags. It is a plain mutable bean with a getter and setter per field and no logic, so nothing
 * keeps the company names in step with their identifiers. Unlike Contact, it does not implement
 * Serializable.
 */
package com.ralvotia.Entity;

//客户管理
public class CustomerManagement {
    private int  i_cm_identifier;
    /**
     * Each of the sender and carrier identifiers sits beside a name string; updating one value of
     * a pair leaves the other as it was.
     */
    private int i_sender_identifier;//发货商
    private String senderCompany;
    private int i_carrier_identifier;//承运商
    private String carrierCompany;
    private int  i_ct_identifier ;//联系人
    private String content;//内容
    private String phone;//电话
    /**
     * Stored as a String rather than a date type, so this class does no parsing or format checking
     * and accepts any text, including null.
     */
    private String dt_add_time;
    private boolean is_delete;
    /**
     * Both flags default to false; is_first_contact shares its name with the flag on Contact but
     * is stored separately, and nothing here copies one into the other.
     */
    private boolean is_first_contact;

    public void setI_cm_identifier(int i_cm_identifier) {
        this.i_cm_identifier = i_cm_identifier;
    }

    public int getI_cm_identifier() {
        return i_cm_identifier;
    }

    public void setI_sender_identifier(int i_sender_identifier) {
        this.i_sender_identifier = i_sender_identifier;
    }

    public int getI_sender_identifier() {
        return i_sender_identifier;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public String getSenderCompany() {
        return senderCompany;
    }

    public void setI_carrier_identifier(int i_carrier_identifier) {
        this.i_carrier_identifier = i_carrier_identifier;
    }

    public int getI_carrier_identifier() {
        return i_carrier_identifier;
    }

    public void setCarrierCompany(String carrierCompany) {
        this.carrierCompany = carrierCompany;
    }

    public String getCarrierCompany() {
        return carrierCompany;
    }

    public void setI_ct_identifier(int i_ct_identifier) {
        this.i_ct_identifier = i_ct_identifier;
    }

    public int getI_ct_identifier() {
        return i_ct_identifier;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setDt_add_time(String dt_add_time) {
        this.dt_add_time = dt_add_time;
    }

    public String getDt_add_time() {
        return dt_add_time;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public boolean getIs_delete() {
        return is_delete;
    }

    public void setIs_first_contact(boolean is_first_contact) {
        this.is_first_contact = is_first_contact;
    }

    public boolean getIs_first_contact() {
        return is_first_contact;
    }

}
