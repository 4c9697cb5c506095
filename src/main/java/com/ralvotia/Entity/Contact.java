/*
 * Holds one contact's record as a mutable, serializable bean: numeric identifiers, contact
 * details, four status flags, domain, province and city nodes, and a few resource-related strings.
 * Each field is private and is reached through a plain getter and setter with no validation,
 * defaults or cross-field checks, so callers must keep the values consistent with each other. A
 * newly built instance has both identifiers at 0, all four flags false and every string null until
 * set. The boolean accessors use the get prefix, which JavaBeans introspection accepts for boolean
 * properties.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

//联系人
public class Contact implements Serializable {

	/**
	 * Stays 0 until set, so this class alone cannot tell a real 0 from an unassigned identifier.
	 */
	private int i_ct_identifier;// 联系人标识号
	/**
	 * A separate identifier from the contact's own; nothing here ties the two together or checks
	 * them.
	 */
	private int i_ui_identifier;// 个人标识
	private String nvc_contact;// 联系人
	private String nvc_department;// 部门
	private String nvc_post;// 职位
	private String nvc_mobile;// 手机
	private String nvc_phone;// 电话
	private String nvc_fax;// 传真
	private String nvc_mail;// 邮箱
	private String nvc_qq;// qq

	/**
	 * The four flags default to false and are independent, so setting is_delete leaves is_show and
	 * every other field unchanged.
	 */
	private boolean is_inside_add;// 是否新增联单个人
	private boolean is_first_contact;// 是否首要联系人
	private boolean is_show;// 是否显示
	private boolean is_delete;// 是否删除

	private String nvc_domain_node;// 行业
	private String nvc_province_node;// 省区
	private String nvc_city_node;// 城市

	/**
	 * The field starts with an uppercase letter, but JavaBeans introspection of setNodeType and
	 * getNodeType yields the property name nodeType, so field-based and accessor-based mapping see
	 * different names.
	 */
	private String NodeType;
	private String ResourcePlatform;
	private String Uploadfiles;
	private String resourceNodeName;
	private String back_nvc_resource_node;

	public String getBack_nvc_resource_node() {
		return back_nvc_resource_node;
	}

	public void setBack_nvc_resource_node(String back_nvc_resource_node) {
		this.back_nvc_resource_node = back_nvc_resource_node;
	}

	public String getResourceNodeName() {
		return resourceNodeName;
	}

	public void setResourceNodeName(String resourceNodeName) {
		this.resourceNodeName = resourceNodeName;
	}

	public String getUploadfiles() {
		return Uploadfiles;
	}

	public void setUploadfiles(String uploadfiles) {
		// The field is assigned without this., which works only because the parameter name differs
		// in case from the field; the same holds in setResourcePlatform.
		Uploadfiles = uploadfiles;
	}

	public String getResourcePlatform() {
		return ResourcePlatform;
	}

	public void setResourcePlatform(String resourcePlatform) {
		ResourcePlatform = resourcePlatform;
	}

	public void setI_ct_identifier(int i_ct_identifier) {
		this.i_ct_identifier = i_ct_identifier;
	}

	public int getI_ct_identifier() {
		return i_ct_identifier;
	}

	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}

	public int getI_ui_identifier() {
		return i_ui_identifier;
	}

	public void setNvc_contact(String nvc_contact) {
		this.nvc_contact = nvc_contact;
	}

	public String getNvc_contact() {
		return nvc_contact;
	}

	public void setNvc_department(String nvc_department) {
		this.nvc_department = nvc_department;
	}

	public String getNvc_department() {
		return nvc_department;
	}

	public void setNvc_post(String nvc_post) {
		this.nvc_post = nvc_post;
	}

	public String getNvc_post() {
		return nvc_post;
	}

	public void setNvc_mobile(String nvc_mobile) {
		this.nvc_mobile = nvc_mobile;
	}

	public String getNvc_mobile() {
		return nvc_mobile;
	}

	public void setNvc_phone(String nvc_phone) {
		this.nvc_phone = nvc_phone;
	}

	public String getNvc_phone() {
		return nvc_phone;
	}

	public void setNvc_fax(String nvc_fax) {
		this.nvc_fax = nvc_fax;
	}

	public String getNvc_fax() {
		return nvc_fax;
	}

	public void setNvc_mail(String nvc_mail) {
		this.nvc_mail = nvc_mail;
	}

	public String getNvc_mail() {
		return nvc_mail;
	}

	public void setNvc_qq(String nvc_qq) {
		this.nvc_qq = nvc_qq;
	}

	public String getNvc_qq() {
		return nvc_qq;
	}

	public void setIs_inside_add(boolean is_inside_add) {
		this.is_inside_add = is_inside_add;
	}

	/**
	 * Named getIs_inside_add rather than isX, so introspection reports the property as
	 * is_inside_add; the other three flags follow the same pattern.
	 */
	public boolean getIs_inside_add() {
		return is_inside_add;
	}

	public void setIs_first_contact(boolean is_first_contact) {
		this.is_first_contact = is_first_contact;
	}

	public boolean getIs_first_contact() {
		return is_first_contact;
	}

	public void setIs_show(boolean is_show) {
		this.is_show = is_show;
	}

	public boolean getIs_show() {
		return is_show;
	}

	public void setIs_delete(boolean is_delete) {
		this.is_delete = is_delete;
	}

	public boolean getIs_delete() {
		return is_delete;
	}

	public void setNvc_domain_node(String nvc_domain_node) {
		this.nvc_domain_node = nvc_domain_node;
	}

	public String getNvc_domain_node() {
		return nvc_domain_node;
	}

	public void setNvc_province_node(String nvc_province_node) {
		this.nvc_province_node = nvc_province_node;
	}

	public String getNvc_province_node() {
		return nvc_province_node;
	}

	public void setNvc_city_node(String nvc_city_node) {
		this.nvc_city_node = nvc_city_node;
	}

	public String getNvc_city_node() {
		return nvc_city_node;
	}

	public void setNodeType(String NodeType) {
		this.NodeType = NodeType;
	}

	public String getNodeType() {
		return NodeType;
	}

}
