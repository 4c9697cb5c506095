/*
 * Holds one user account record: ids, user and company names, cooperation and sign-platform types,
 * a password value, a logo, two address strings, phone numbers, contact details, a contract-trade
 * flag and a role string. Each accessor copies its field in or out with no validation. Unset ints
 * read 0, the boolean reads false and Strings read null.
 */
package com.ralvotia.Entity;

public class Userinfo {
    private  int UserId;
    private  String UserName;
    private  String CompanyName;
    private  int CooperationType;
    /**
     * getPasswordValue returns the same String the setter received. The class applies no
     * transformation, so whatever form a caller stores is exactly what any reader gets back.
     */
    private String PasswordValue;//密码
    private String  CompanyLogo;//公司logo
    /**
     * nvc_address and DetailAddress are independent fields, so setting one leaves the other
     * unchanged.
     */
    private String nvc_address;
    private String DetailAddress;//地址
    private String PhoneNumber;//电话

    /**
     * Read through getIsContractTrade and written through setIsContractTrade; it defaults to
     * false.
     */
    private  boolean IsContractTrade;
    private  int ContactID;
    /**
     * SignPlatform text and the SignPlatformType int are set separately, and nothing keeps them
     * consistent.
     */
    private String SignPlatform;
    private int SignPlatformType;
    /**
     * The role is free text, so any comparison against it depends on exact spelling and case.
     */
    private String UserRole;
    /**
     * Contact name and phone are kept apart from UserName and PhoneNumber, and each pair is set on
     * its own.
     */
    private  String nvc_contact;//联系人
    private String nvc_contact_phone;//联系人电话

    public void setUserId(int userId) {
        this.UserId = userId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserName() {
        return UserName;
    }
    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getCompanyName() {
        return CompanyName;
    }
    public void setCooperationType(int cooperationType) {
        this.CooperationType = cooperationType;
    }

    public int getCooperationType() {
        return CooperationType;
    }
    public void setPasswordValue(String passwordValue) {
        this.PasswordValue = passwordValue;
    }

    public String getPasswordValue() {
        return PasswordValue;
    }
    public void setCompanyLogo(String companyLogo) {
        this.CompanyLogo = companyLogo;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }
    public void setNvc_address(String nvc_address) {
        this.nvc_address = nvc_address;
    }

    public String getNvc_address() {
        return nvc_address;
    }

    public void setDetailAddress(String detailAddress) {
        this.DetailAddress = detailAddress;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }
    public void setIsContractTrade(boolean isContractTrade) {
        this.IsContractTrade = isContractTrade;
    }

    public boolean getIsContractTrade() {
        return IsContractTrade;
    }
    public void setContactID(int contactID) {
        this.ContactID = contactID;
    }

    public int getContactID() {
        return ContactID;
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
    public void setSignPlatform(String signPlatform) {
        this.SignPlatform = signPlatform;
    }

    public String getSignPlatform() {
        return SignPlatform;
    }

    public  void setSignPlatformType(int signPlatformType) {
        this.SignPlatformType = signPlatformType;
    }
    public int getSignPlatformType() {
        return SignPlatformType;
    }

    public  void setUserRole(String userRole) {
        this.UserRole = userRole;
    }
    public String getUserRole() {
        return UserRole;
    }
}
