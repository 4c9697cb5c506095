/*
 * Pairs a unit identifier with its unit text in a Serializable bean; each setter stores and each
 * getter returns its value unchanged, and the identifier reads 0 until set.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

/**
 * 运力信息详情    体积重量
 *
 */
public class Yunjiadanwei implements Serializable {

	private int i_wvu_identifier;//运力单位标识:1;
	private String nvc_weight_volume;//运力单位:公斤/方

	public int getI_wvu_identifier() {
		return i_wvu_identifier;
	}
	public void setI_wvu_identifier(int i_wvu_identifier) {
		this.i_wvu_identifier = i_wvu_identifier;
	}
	public String getNvc_weight_volume() {
		return nvc_weight_volume;
	}
	public void setNvc_weight_volume(String nvc_weight_volume) {
		this.nvc_weight_volume = nvc_weight_volume;
	}
	
	
}
