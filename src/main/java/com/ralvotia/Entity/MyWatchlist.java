/*
 * Holds one watch-list entry as a mutable bean: a user id tied to a collected item, plus its time,
 * source and company name. Access is through plain get/set pairs with no validation.
 */
package com.ralvotia.Entity;

/**
 * Not Serializable. Int fields read 0 and String fields read null until their setter runs, so an
 * id of 0 is how an unset entry looks.
 */
public class MyWatchlist {
   private int i_mc_identifier;//我的关注id
   private int i_collection_identifier;// 我的收藏ID号
   private int i_ui_identifier;//用户id
   /**
    * Stored as the raw String given, with no format check or parsing.
    */
   private String dt_collection_time;//采集时间
   private String nvc_resource_platform;// 来源平台
   private int i_node_type;	//	数据来源类型 
   private String nvc_company;	//	企业名称

	public void setI_mc_identifier(int i_mc_identifier) {
		this.i_mc_identifier = i_mc_identifier;
	}
	public int getI_mc_identifier() {
		return i_mc_identifier;
	}

	public void setI_collection_identifier(int i_collection_identifier) {
		this.i_collection_identifier = i_collection_identifier;
	}
	public int getI_collection_identifier() {
		return i_collection_identifier;
	}

	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	public int getI_ui_identifier() {
		return i_ui_identifier;
	}

	public void setDt_collection_time(String dt_collection_time) {
		this.dt_collection_time = dt_collection_time;
	}
	public String getDt_collection_time() {
		return dt_collection_time;
	}

	public void setNvc_resource_platform(String nvc_resource_platform) {
		this.nvc_resource_platform = nvc_resource_platform;
	}
	public String getNvc_resource_platform() {
		return nvc_resource_platform;
	}

	public void setI_node_type(int i_node_type) {
		this.i_node_type = i_node_type;
	}
	public int getI_node_type() {
		return i_node_type;
	}

	public void setNvc_company(String nvc_company) {
		this.nvc_company = nvc_company;
	}
	public String getNvc_company() {
		return nvc_company;
	}

}
