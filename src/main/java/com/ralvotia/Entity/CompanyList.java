/*
 * Stores one company-list entry of sixteen fields as a mutable Serializable bean, with only
 * setters and getters. The contact fields ContactID, nvc_contact and nvc_contact_phone share their
 * names with fields in CarsDetails, but nothing copies values between the two classes.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

/**
 * 存放企业列表里的信息的实体类，需要传值
 */
public class CompanyList implements Serializable{
	/**
	 * Capitalised field names become bean properties with a lowercase first letter: for example,
	 * UserId maps to "userId" and CompanyName maps to "companyName".
	 */
	private int UserId;

	private String UserName;

	private String CompanyName;

	/**
	 * CooperationType is an int that defaults to 0, while UserRole and SignPlatformType are
	 * Strings that default to null.
	 */
	private int CooperationType;

	private String PasswordValue;

	private String CompanyLogo;

	/**
	 * nvc_address and DetailAddress are set separately, and neither is built from the other.
	 */
	private String nvc_address;

	private String DetailAddress;

	private String PhoneNumber;

	/**
	 * Defaults to false. Introspection finds the property as "isContractTrade" through
	 * getIsContractTrade, because a boolean getter may use the "get" prefix as well as "is".
	 */
	private boolean IsContractTrade;

	private int ContactID;

	private String nvc_contact;

	private String nvc_contact_phone;

	private String SignPlatform;

	private String SignPlatformType;

	private String UserRole;

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}
	public int getUserId() {
		return this.UserId;
	}
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	public String getUserName() {
		return this.UserName;
	}
	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}
	public String getCompanyName() {
		return this.CompanyName;
	}
	public void setCooperationType(int CooperationType) {
		this.CooperationType = CooperationType;
	}
	public int getCooperationType() {
		return this.CooperationType;
	}
	public void setPasswordValue(String PasswordValue) {
		this.PasswordValue = PasswordValue;
	}
	public String getPasswordValue() {
		return this.PasswordValue;
	}
	public void setCompanyLogo(String CompanyLogo) {
		this.CompanyLogo = CompanyLogo;
	}
	public String getCompanyLogo() {
		return this.CompanyLogo;
	}
	public void setNvc_address(String nvc_address) {
		this.nvc_address = nvc_address;
	}
	public String getNvc_address() {
		return this.nvc_address;
	}
	public void setDetailAddress(String DetailAddress) {
		this.DetailAddress = DetailAddress;
	}
	public String getDetailAddress() {
		return this.DetailAddress;
	}
	public void setPhoneNumber(String PhoneNumber) {
		this.PhoneNumber = PhoneNumber;
	}
	public String getPhoneNumber() {
		return this.PhoneNumber;
	}
	public void setIsContractTrade(boolean IsContractTrade) {
		this.IsContractTrade = IsContractTrade;
	}
	public boolean getIsContractTrade() {
		return this.IsContractTrade;
	}
	public void setContactID(int ContactID) {
		this.ContactID = ContactID;
	}
	public int getContactID() {
		return this.ContactID;
	}
	public void setNvc_contact(String nvc_contact) {
		this.nvc_contact = nvc_contact;
	}
	public String getNvc_contact() {
		return this.nvc_contact;
	}
	public void setNvc_contact_phone(String nvc_contact_phone) {
		this.nvc_contact_phone = nvc_contact_phone;
	}
	public String getNvc_contact_phone() {
		return this.nvc_contact_phone;
	}
	public void setSignPlatform(String SignPlatform) {
		this.SignPlatform = SignPlatform;
	}
	public String getSignPlatform() {
		return this.SignPlatform;
	}
	public void setSignPlatformType(String SignPlatformType) {
		this.SignPlatformType = SignPlatformType;
	}
	public String getSignPlatformType() {
		return this.SignPlatformType;
	}
	public void setUserRole(String UserRole) {
		this.UserRole = UserRole;
	}
	public String getUserRole() {
		return this.UserRole;
	}



}
