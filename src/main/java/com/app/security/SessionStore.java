/*
 * Mutable holder of the strings for one application session, plus a raw Vector of images. Every
 * getter returns the reference last set, and every setter stores its argument without checks or
 * copies, so any field reads null until it is set. Nothing here is synchronized, so callers on
 * different threads must order their own reads and writes.
 */
package com.app.security;

import java.util.Vector;

/**
 * What AfsClient keeps between calls: the application, the applicant and the image upload.
 */
public class SessionStore {

	private String afsid;
	private String afsidFlag;
	private String encryptedTime;
	private String encryptedTimeKey;
	private String imageToken;
	private String productCode;
	private String paperworkNum;
	private String paperworkType;
	private String mobile;
	private String birthDate;
	private String appKey;
	private String token;
	/**
	 * Raw Vector, so elements come back as Object and need a cast; the Vector's own methods are
	 * synchronized, but replacing the list through setImageList is not.
	 */
	private Vector imageList;

	public String getAfsid() {
		return afsid;
	}
	public void setAfsid(String afsid) {
		this.afsid = afsid;
	}
	public String getAfsidFlag() {
		return afsidFlag;
	}
	public void setAfsidFlag(String afsidFlag) {
		this.afsidFlag = afsidFlag;
	}
	public String getEncryptedTime() {
		return encryptedTime;
	}
	public void setEncryptedTime(String encryptedTime) {
		this.encryptedTime = encryptedTime;
	}
	public String getEncryptedTimeKey() {
		return encryptedTimeKey;
	}
	public void setEncryptedTimeKey(String encryptedTimeKey) {
		this.encryptedTimeKey = encryptedTimeKey;
	}
	public String getImageToken() {
		return imageToken;
	}
	public void setImageToken(String imageToken) {
		this.imageToken = imageToken;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getPaperworkNum() {
		return paperworkNum;
	}
	public void setPaperworkNum(String paperworkNum) {
		this.paperworkNum = paperworkNum;
	}
	public String getPaperworkType() {
		return paperworkType;
	}
	public void setPaperworkType(String paperworkType) {
		this.paperworkType = paperworkType;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * The very list that was set, so a caller may remove from it.
	 */
	public Vector getImageList() {
		return imageList;
	}
	public void setImageList(Vector imageList) {
		this.imageList = imageList;
	}
}
