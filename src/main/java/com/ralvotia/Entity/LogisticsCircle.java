/*
 * Holds one published post as a mutable bean, covering its author, content, timing and attached
 * images. Scalar fields use plain get/set pairs. Image entries are objects of the nested ImgList
 * class, held in a list that the setter stores by reference. Nothing is computed here: replycount
 * and the image list are whatever the caller sets.
 */
package com.ralvotia.Entity;

import java.util.List;

public class LogisticsCircle {
	private int i_lc_identifier;
	private int i_ui_identifier;
	private int i_publish_type;
	private String nvc_content;
	private String nvc_person;
	private String nvc_mobile;
	/**
	 * Two publish-time Strings are kept side by side, and neither is derived from the other.
	 */
	private String dt_publish_time;
	private String nvc_publish_time;
	private int i_node_type;
	private String nvc_resource_node;
	/**
	 * Uploadfiles and imgList are independent; setting one does not fill or clear the other.
	 */
	private String Uploadfiles;
	private List<ImgList> imgList;
	/**
	 * A stored number, not the size of any list in this class.
	 */
	private int replycount;
    private String nvc_business_logo;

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

	public void setUploadfiles(String Uploadfiles) {
		this.Uploadfiles = Uploadfiles;
	}
	public String getUploadfiles() {
		return Uploadfiles;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later adds or removes on that list show
	 * through getImgList. A null argument leaves getImgList returning null.
	 */
	public void setImgList(List<ImgList> imgList) {
		this.imgList = imgList;
	}
	public List<ImgList> getImgList() {
		return imgList;
	}

	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}
	public int getReplycount() {
		return replycount;
	}
	public String getNvc_business_logo() {
		return nvc_business_logo;
	}
	public void setNvc_business_logo(String nvc_business_logo) {
		this.nvc_business_logo = nvc_business_logo;
	}
	/**
	 * A non-static inner class, so each instance needs an enclosing LogisticsCircle and is created
	 * as outer.new ImgList(). Its constructor takes that enclosing instance as a hidden parameter,
	 * so there is no true no-argument constructor for reflection to call.
	 */
	public class ImgList{
		private int i_ii_identifier;
		/**
		 * These ids are plain ints that the caller sets. No code here links them to the enclosing
		 * post's fields.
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

}
