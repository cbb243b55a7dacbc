/*
 * Carries six reminder values as plain Strings: previous day, current day, and festivals for the
 * mainland, Hong Kong, Taiwan and Singapore. Each field has a getter and setter that pass the
 * value through unchanged, with no parsing or defaults. Every field stays null until its setter
 * runs. The code here does not decide how a value encodes on or off, so readers and writers must
 * agree on that format.
 */
package cn.galvalix.wannianli.bean.myselfbean;

public class RemindStatusBean {

	/**
	 * 上一天
	 */
	private String lastDayRemind;
	/**
	 * 大陆
	 */
	private String chinaFestiavalRemind;
	/**
	 * 当前日期
	 */
	private String currentDayRemind;
	/**
	 * 香港
	 */
	private String hongKongFestiavalRemind;
	/**
	 * 台湾
	 */
	private String taiWanFestiavalRemind;
	/**
	 * 新加坡
	 */
	private String singaporeFestiavalRemind;


	public String getLastDayRemind() {
		return lastDayRemind;
	}

	/**
	 * Stores the value as given; null and empty strings are kept too.
	 */
	public void setLastDayRemind(String lastDayRemind) {
		this.lastDayRemind = lastDayRemind;
	}

	/**
	 * The getter and setter spell the festival fields with "Festiaval", so serialisers that map
	 * JSON keys through these names will expect that spelling.
	 */
	public String getChinaFestiavalRemind() {
		return chinaFestiavalRemind;
	}

	public void setChinaFestiavalRemind(String chinaFestiavalRemind) {
		this.chinaFestiavalRemind = chinaFestiavalRemind;
	}

	public String getCurrentDayRemind() {
		return currentDayRemind;
	}

	public void setCurrentDayRemind(String currentDayRemind) {
		this.currentDayRemind = currentDayRemind;
	}

	public String getHongKongFestiavalRemind() {
		return hongKongFestiavalRemind;
	}

	public void setHongKongFestiavalRemind(String hongKongFestiavalRemind) {
		this.hongKongFestiavalRemind = hongKongFestiavalRemind;
	}

	public String getTaiWanFestiavalRemind() {
		return taiWanFestiavalRemind;
	}

	public void setTaiWanFestiavalRemind(String taiWanFestiavalRemind) {
		this.taiWanFestiavalRemind = taiWanFestiavalRemind;
	}

	public String getSingaporeFestiavalRemind() {
		return singaporeFestiavalRemind;
	}

	public void setSingaporeFestiavalRemind(String singaporeFestiavalRemind) {
		this.singaporeFestiavalRemind = singaporeFestiavalRemind;
	}
}
