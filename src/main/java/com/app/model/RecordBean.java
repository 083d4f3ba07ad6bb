/*
 * Holds five independent text fields for one record: label, detail, remark, code and status.
 * Nothing checks or links them, and each getter returns whatever was last set, or null.
 */
package com.app.model;

public class RecordBean {

	private String label;
	private String detail;
	private String remark;
	private String code;
	private String status;
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}


	
}
