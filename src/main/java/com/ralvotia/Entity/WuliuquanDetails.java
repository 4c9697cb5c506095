/*
 * Holds one published post: content, person, mobile, publish times, resource node, node type, an
 * uploaded-files string, a reply count, a logo and a list of nested ImgList image records.
 * Accessors only copy values in and out, so keeping these fields consistent is left to the caller.
 * replycount is not computed from anything, and Uploadfiles and imgList are filled separately.
 */
package com.ralvotia.Entity;

import java.util.List;

public class WuliuquanDetails {
    /**
     * The resource node text and the i_node_type int are stored separately, and neither is derived
     * from the other.
     */
    private String nvc_resource_node;
    private int i_ui_identifier;
    private int i_lc_identifier;
    private int i_publish_type;
    private String nvc_content;
    private String nvc_person;
    private String nvc_mobile;
    /**
     * dt_publish_time and nvc_publish_time are two unparsed Strings, so setting one leaves the
     * other as it was.
     */
    private String dt_publish_time;
    private String nvc_publish_time;
    private String Uploadfiles;
    private int  i_node_type;
    /**
     * A plain counter set only through setReplycount. It defaults to 0 and nothing in this class
     * increments it.
     */
    private  int replycount;
    private String nvc_business_logo;
    /**
     * Typed as the inner WuliuquanDetails.ImgList rather than RentCangyuan.ImgList, so a list of
     * one type cannot be assigned to a field of the other.
     */
    private List<ImgList> imgList;


    public void setI_lc_identifier(int i_lc_identifier) {
        this.i_lc_identifier = i_lc_identifier;

    }

    public int getI_lc_identifier() {
        return i_lc_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;

    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_publish_type(int i_publish_type) {
        this.i_publish_type = i_publish_type;

    }

    public int getI_publish_type() {
        return i_publish_type;
    }

    public void setNvc_content(String nvc_content) {
        this.nvc_content = nvc_content;

    }

    public String getNvc_content() {
        return nvc_content;
    }

    public void setNvc_person(String nvc_person) {
        this.nvc_person = nvc_person;

    }

    public String getNvc_person() {
        return nvc_person;
    }

    public void setNvc_mobile(String nvc_mobile) {
        this.nvc_mobile = nvc_mobile;

    }

    public String getNvc_mobile() {
        return nvc_mobile;
    }

    public void setDt_publish_time(String dt_publish_time) {
        this.dt_publish_time = dt_publish_time;

    }

    public String getDt_publish_time() {
        return dt_publish_time;
    }

    public void setNvc_publish_time(String nvc_publish_time) {
        this.nvc_publish_time = nvc_publish_time;

    }

    public String getNvc_publish_time() {
        return nvc_publish_time;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;

    }

    public int getI_node_type() {
        return i_node_type;
    }

    public void setNvc_resource_node(String nvc_resource_node) {
        this.nvc_resource_node = nvc_resource_node;

    }

    public String getNvc_resource_node() {
        return nvc_resource_node;
    }

    public void setUploadfiles(String uploadfiles) {
        this.Uploadfiles = uploadfiles;

    }

    public String getUploadfiles() {
        return Uploadfiles;
    }

    /**
     * Keeps the list reference that was passed in. Later edits made through that reference appear
     * in getImgList, and null is accepted.
     */
    public void setImgList(List<WuliuquanDetails.ImgList> imgList) {
        this.imgList = imgList;
    }

    /**
     * Returns null when setImgList was never called, so a caller that iterates the result must
     * check first.
     */
    public List<WuliuquanDetails.ImgList> getImgList() {

        return imgList;
    }

    public  void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public  int getReplycount() {
        return replycount;
    }

    /**
     * This is a non-static inner class. Each instance is created from an enclosing post, for
     * example details.new ImgList(), and carries a hidden reference to it. Its fields mirror
     * RentCangyuan.ImgList, but the two types are unrelated, so converting between them means
     * copying each field.
     */
    public class ImgList{
        private int i_ii_identifier;
        /**
         * Stored as given. Nothing in this class sets it from the enclosing object's
         * i_lc_identifier.
         */
        private int i_r_identifier;
        private int i_source_type;
        private int i_image_type;
        private String nvc_image;

        public int getI_ii_identifier() {

            return i_ii_identifier;
        }

        public void setI_ii_identifier(int i_ii_identifier) {
            this.i_ii_identifier = i_ii_identifier;
        }

        public int getI_r_identifier() {
            return i_r_identifier;
        }

        public void setI_r_identifier(int i_r_identifier) {
            this.i_r_identifier = i_r_identifier;
        }

        public int getI_source_type() {

            return i_source_type;
        }

        public void setI_source_type(int i_source_type) {
            this.i_source_type = i_source_type;
        }

        public int getI_image_type() {
            return i_image_type;
        }

        public void setI_image_type(int i_image_type) {
            this.i_image_type = i_image_type;
        }

        public String getNvc_image() {
            return nvc_image;
        }

        public void setNvc_image(String nvc_image) {
            this.nvc_image = nvc_image;
        }
    }
    public String getNvc_business_logo() {
        return nvc_business_logo;
    }

    public void setNvc_business_logo(String nvc_business_logo) {
        this.nvc_business_logo = nvc_business_logo;
    }
}
