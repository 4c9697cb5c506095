/*
 * Data holder for one unloading stop: region ids, unloading time, contact, phone, map coordinates
 * and address text. It has no logic; all of its state is the ten private fields with plain getters
 * and setters.
 */
package com.ralvotia.Entity;

//卸货地（发布货源时以 jsonstr 提交）
public class Xiehuo {
    private int uid;//卸货地标识
    /**
     * Province, city and county are stored only as numeric ids, and their readable names are not
     * kept here.
     */
    private int provinceid;
    private int cityid;
    private int countyid;
    /**
     * Kept as free text; nothing here parses or checks the time format.
     */
    private String loadtime;//卸货时间
    private String contact;//联系人
    private String phone;//电话
    /**
     * Map coordinates are held as strings rather than numbers, so their formatting is left to
     * whoever sets them.
     */
    private String mapxhx;
    private String mapxhy;
    private String unloadaddress;//卸货地址

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getCountyid() {
        return countyid;
    }

    public void setCountyid(int countyid) {
        this.countyid = countyid;
    }

    public String getLoadtime() {
        return loadtime;
    }

    public void setLoadtime(String loadtime) {
        this.loadtime = loadtime;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMapxhx() {
        return mapxhx;
    }

    public void setMapxhx(String mapxhx) {
        this.mapxhx = mapxhx;
    }

    public String getMapxhy() {
        return mapxhy;
    }

    public void setMapxhy(String mapxhy) {
        this.mapxhy = mapxhy;
    }

    public String getUnloadaddress() {
        return unloadaddress;
    }

    public void setUnloadaddress(String unloadaddress) {
        this.unloadaddress = unloadaddress;
    }
}
