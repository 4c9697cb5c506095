/*
 * Holds one row of a list that can show either goods or vehicle capacity: origin and destination
 * as province, city and county names, a weight value with its unit code, a send time and an item
 * identifier. Every field has a plain setter and getter that store or return it unchanged. Unlike
 * GoodsDetails, it is not Serializable and keeps places as names rather than numeric region codes.
 */
package com.ralvotia.Entity;

public class Hetongjiaoyi {	
	private String originProvince;
	private String originCity;
    private String originCounty;
    private String destinationProvince;
    private String destinationCity;
    private String destinationCounty;
    /**
     * Read with nvc_weight_volume as in GoodsDetails, where 30 with code 1 means 30 tons; the
     * value is an int, so it holds whole amounts only.
     */
    private int i_wvu_identifier;//重量单位
    private int nvc_weight_volume;//重量值
    private String nvc_send_time;//发货时间
    /**
     * Starts false until set, and its getter uses a get prefix rather than is.
     */
    private boolean IsViewGoods;
    /**
     * Decides how the next two fields are read: with 1 they name a goods item, with 2 a vehicle
     * and its model.
     */
    private int i_publication_type;//列表类型(1货源 2运力)
    private int i_st_identifier;//货物或车辆标识
    private String nvc_commodity_name;//货物名称或车型
    public void setI_st_identifier(int i_st_identifier) {
		this.i_st_identifier = i_st_identifier;
	}
	public int getI_st_identifier() {
		return i_st_identifier;
	}
	public void setNvc_commodity_name(String nvc_commodity_name) {
		this.nvc_commodity_name = nvc_commodity_name;
	}
	public String getNvc_commodity_name() {
		return nvc_commodity_name;
	}
	public void setNvc_weight_volume(int nvc_weight_volume) {
		this.nvc_weight_volume = nvc_weight_volume;
	}
	public int getNvc_weight_volume() {
		return nvc_weight_volume;
	}
	public void setI_wvu_identifier(int i_wvu_identifier) {
		this.i_wvu_identifier = i_wvu_identifier;
	}
	public int getI_wvu_identifier() {
		return i_wvu_identifier;
	}
	public void setOriginProvince(String originProvince) {
		this.originProvince = originProvince;
	}
	public String getOriginProvince() {
		return originProvince;
	}
	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}
	public String getOriginCity() {
		return originCity;
	}
	public void setOriginCounty(String originCounty) {
		this.originCounty = originCounty;
	}
	public String getOriginCounty() {
		return originCounty;
	}
	public void setDestinationProvince(String destinationProvince) {
		this.destinationProvince = destinationProvince;
	}
	public String getDestinationProvince() {
		return destinationProvince;
	}
	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}
	public String getDestinationCity() {
		return destinationCity;
	}
	public void setDestinationCounty(String destinationCounty) {
		this.destinationCounty = destinationCounty;
	}
	public String getDestinationCounty() {
		return destinationCounty;
	}
	public void setNvc_send_time(String nvc_send_time) {
		this.nvc_send_time = nvc_send_time;
	}
	public String getNvc_send_time() {
		return nvc_send_time;
	}
	/**
	 * The field name is capitalized, so the assignment needs no this qualifier.
	 */
	public void setIsViewGoods(boolean isViewGoods) {
		IsViewGoods = isViewGoods;
	}
	public boolean getIsViewGoods() {
		return IsViewGoods;
	}
	public void setI_publication_type(int i_publication_type) {
		this.i_publication_type = i_publication_type;
	}
	public int getI_publication_type() {
		return i_publication_type;
	}
    
}
