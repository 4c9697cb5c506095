/*
 * Holds one map point as a Serializable bean: a title, a type code, route ends, an address and
 * coordinates, each stored and returned unchanged by its get/set pair.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

public class MapData implements Serializable{
	private int i_m_identifier;
	private String nvc_title;
	private int i_inftotype;
	private String nvc_originating;
	private String nvc_destination;
	private String nvc_address;
	/**
	 * Coordinates are doubles defaulting to 0.0, so an unset point cannot be told apart from a
	 * real 0.0. Huoyuanjiaoyi stores its same-named coordinates as Strings, so copying between the
	 * two needs Double.parseDouble or String.valueOf.
	 */
	private double nvc_baidu_map_x;
	private double nvc_baidu_map_y;

	public void setI_m_identifier(int i_m_identifier) {
		this.i_m_identifier = i_m_identifier;
	}
	public int getI_m_identifier() {
		return i_m_identifier;
	}

	public void setNvc_title(String nvc_title) {
		this.nvc_title = nvc_title;
	}
	public String getNvc_title() {
		return nvc_title;
	}

	public void setI_inftotype(int i_inftotype) {
		this.i_inftotype = i_inftotype;
	}
	public int getI_inftotype() {
		return i_inftotype;
	}

	public void setNvc_originating(String nvc_originating) {
		this.nvc_originating = nvc_originating;
	}
	public String getNvc_originating() {
		return nvc_originating;
	}

	public void setNvc_destination(String nvc_destination) {
		this.nvc_destination = nvc_destination;
	}
	public String getNvc_destination() {
		return nvc_destination;
	}

	public void setNvc_address(String nvc_address) {
		this.nvc_address = nvc_address;
	}
	public String getNvc_address() {
		return nvc_address;
	}

	public void setNvc_baidu_map_x(double nvc_baidu_map_x) {
		this.nvc_baidu_map_x = nvc_baidu_map_x;
	}
	public double getNvc_baidu_map_x() {
		return nvc_baidu_map_x;
	}

	public void setNvc_baidu_map_y(double nvc_baidu_map_y) {
		this.nvc_baidu_map_y = nvc_baidu_map_y;
	}
	public double getNvc_baidu_map_y() {
		return nvc_baidu_map_y;
	}

}
