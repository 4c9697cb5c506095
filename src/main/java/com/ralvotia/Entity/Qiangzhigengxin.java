/*
 * Holds three values as private fields behind plain getters and setters with no logic. Unlike the
 * other two classes it does not implement Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
package com.ralvotia.Entity;

public class Qiangzhigengxin {
    private String nvc_version_hint;
    private boolean is_force;
    private String nvc_downloadurl;

    public void setNvc_version_hint(String nvc_version_hint){
        this.nvc_version_hint = nvc_version_hint;
    }
    public void setIs_force(boolean is_force){
        this.is_force = is_force;
    }
    public void setNvc_downloadurl(String nvc_downloadurl){
        this.nvc_downloadurl = nvc_downloadurl;
    }
    public String getNvc_version_hint(){
        return nvc_version_hint;
    }
    public boolean getIs_force(){
        return is_force;
    }
    public String getNvc_downloadurl(){
        return nvc_downloadurl;
    }
}
