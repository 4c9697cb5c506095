/*
 * Holds six String fields for origin, destination, goods name and trade account. The getters are
 * listed first and the setters after them, and no method contains logic. The class does not
 * implement Serializable.
 */
package com.ralvotia.Entity;

public class ChengGongAnLi {
	private String nvc_origin_city_place;
	private String nvc_origin_place;
	private String nvc_destination_city_place;
	private String nvc_destination_place;
	private String nvc_goods_name;
	/**
	 * The trade account is text, so sorting compares characters rather than numbers ("10" sorts
	 * before "9"), and any arithmetic needs parsing first.
	 */
	private String nvc_trade_account;

	public String getNvc_origin_city_place() {
		return nvc_origin_city_place;
	}
	public String getNvc_origin_place() {
		return nvc_origin_place;
	}
	public String getNvc_destination_city_place() {
		return nvc_destination_city_place;
	}
	public String getNvc_destination_place() {
		return nvc_destination_place;
	}
	public String getNvc_goods_name() {
		return nvc_goods_name;
	}
	public String getNvc_trade_account() {
		return nvc_trade_account;
	}
	public void setNvc_origin_city_place(String nvc_origin_city_place) {
		this.nvc_origin_city_place = nvc_origin_city_place;
	}
	public void setNvc_origin_place(String nvc_origin_place) {
		this.nvc_origin_place = nvc_origin_place;
	}
	public void setNvc_destination_city_place(String nvc_destination_city_place) {
		this.nvc_destination_city_place = nvc_destination_city_place;
	}
	public void setNvc_destination_place(String nvc_destination_place) {
		this.nvc_destination_place = nvc_destination_place;
	}
	public void setNvc_goods_name(String nvc_goods_name) {
		this.nvc_goods_name = nvc_goods_name;
	}
	public void setNvc_trade_account(String nvc_trade_account) {
		this.nvc_trade_account = nvc_trade_account;
	}



}
