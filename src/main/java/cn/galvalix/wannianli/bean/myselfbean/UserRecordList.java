/*
 * Plain holder for one entry of a report-view record, as listed by HuangLiOrderBean. It keeps
 * string fields plus one Contacts object, each behind a getter and setter with no checks or
 * conversions. Values are stored exactly as set and stay null until then.
 */
package cn.galvalix.wannianli.bean.myselfbean;

import cn.galvalix.wannianli.bean.wnlbean.Contacts;

public class UserRecordList{
	private String xing;
	//类型
	private String mingPanType;
	private String titleReport;
	//查看时间
	private String viewTime;
	/**
	 * Kept as a String like every other field here, so any number parsing is left to the caller.
	 */
	private String daYunIndex;
	//月
	private String month;
	//年
	private String year;
	private  String reportType;
	/**
	 * Held by reference, so later changes to the Contacts object show through this record.
	 */
	private Contacts dshuContactEntity;
	private   String mingPan;
	private   String feiXingPan;
	private   String siHuaPan;
	private   String qimingjieming;

	public String getXing() {
		return xing;
	}

	public void setXing(String xing) {
		this.xing = xing;
	}

	public String getTitleReport() {
		return titleReport;
	}

	public void setTitleReport(String titleReport) {
		this.titleReport = titleReport;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getMingPan() {
		return mingPan;
	}

	public void setMingPan(String mingPan) {
		this.mingPan = mingPan;
	}

	public String getFeiXingPan() {
		return feiXingPan;
	}

	public void setFeiXingPan(String feiXingPan) {
		this.feiXingPan = feiXingPan;
	}

	public String getSiHuaPan() {
		return siHuaPan;
	}

	public void setSiHuaPan(String siHuaPan) {
		this.siHuaPan = siHuaPan;
	}

	public String getQimingjieming() {
		return qimingjieming;
	}

	public void setQimingjieming(String qimingjieming) {
		this.qimingjieming = qimingjieming;
	}

	public String getMingPanType() {
		return mingPanType;
	}

	public void setMingPanType(String mingPanType) {
		this.mingPanType = mingPanType;
	}

	public String getViewTime() {
		return viewTime;
	}

	/**
	 * Stored as given, with no date parsing or format check.
	 */
	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}

	public String getDaYunIndex() {
		return daYunIndex;
	}

	public void setDaYunIndex(String daYunIndex) {
		this.daYunIndex = daYunIndex;
	}

	public String getMonth() {
		return month;
	}

	/**
	 * Month and year are stored as separate strings and are never checked against each other, so
	 * any range or format rules belong to the code that fills them.
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public Contacts getDshuContactEntity() {
		return dshuContactEntity;
	}

	/**
	 * Replaces the reference only; the previous Contacts object is not copied or changed.
	 */
	public void setDshuContactEntity(Contacts dshuContactEntity) {
		this.dshuContactEntity = dshuContactEntity;
	}


}
