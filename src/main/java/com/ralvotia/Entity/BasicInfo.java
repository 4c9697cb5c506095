/*
 * Plain data holder for a company's basic profile: name, logo, post code, website, a two-level
 * business type, province, city and district as ids and names, street address and a cooperation
 * type. It has no logic; every accessor only reads or writes its own field, and unset ints stay 0
 * while unset strings stay null.
 */
package com.ralvotia.Entity;

//企业基本信息（/Home/GetExtendedUser）
public class BasicInfo {
    /**
     * Identifier of the extended user record. Nothing here checks it, so 0 simply means it was
     * never set.
     */
    private int ExtendUserId;
    private String CompanyName;//公司名称
    private String CompanyLogo;//公司logo
    private String PostCode;//邮编
    private String WebSite;//网址
    private String BusinessTypeFirstName;//业务类型一级
    private String BusinessTypeSecondName;//业务类型二级
    /**
     * Province id, spelled as declared. It pairs with ProName in the same way that CityId pairs
     * with CityName and DistrictId with DistrictName.
     */
    private int ProviceId;
    private int CityId;
    private int DistrictId;
    /**
     * Display name for ProviceId. The id and name are stored side by side and are not kept in step
     * by this class.
     */
    private String ProName;
    private String CityName;
    private String DistrictName;
    private String DetailAddress;//详细地址
    /**
     * Held as a numeric code; this class defines no mapping from values to meanings.
     */
    private int CooperationType;//商务合作类型

    public int getExtendUserId() {
        return ExtendUserId;
    }

    public void setExtendUserId(int ExtendUserId) {
        this.ExtendUserId = ExtendUserId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }

    public void setCompanyLogo(String CompanyLogo) {
        this.CompanyLogo = CompanyLogo;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String WebSite) {
        this.WebSite = WebSite;
    }

    public String getBusinessTypeFirstName() {
        return BusinessTypeFirstName;
    }

    public void setBusinessTypeFirstName(String BusinessTypeFirstName) {
        this.BusinessTypeFirstName = BusinessTypeFirstName;
    }

    public String getBusinessTypeSecondName() {
        return BusinessTypeSecondName;
    }

    public void setBusinessTypeSecondName(String BusinessTypeSecondName) {
        this.BusinessTypeSecondName = BusinessTypeSecondName;
    }

    /**
     * The accessor keeps the field's spelling, so bean-style JSON mappers that go by getter names
     * see this property as proviceId, not provinceId.
     */
    public int getProviceId() {
        return ProviceId;
    }

    public void setProviceId(int ProviceId) {
        this.ProviceId = ProviceId;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int DistrictId) {
        this.DistrictId = DistrictId;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String ProName) {
        this.ProName = ProName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String DetailAddress) {
        this.DetailAddress = DetailAddress;
    }

    public int getCooperationType() {
        return CooperationType;
    }

    public void setCooperationType(int CooperationType) {
        this.CooperationType = CooperationType;
    }
}
