/*
 * Describes one saved contact: owning user id, names, sex, birth dates in both calendars, birth
 * shicheng, a solar flag, zhuXing and mingGong. Almost every member is a plain getter and setter
 * over a String. The sex label is the one exception, because it is derived from the sex field when
 * read.
 */
package cn.galvalix.wannianli.bean.wnlbean;

public class Contacts {

	/**
	 * 所属用户ID
	 */
	private String belongUserId;
	/**
	 *名字首字
	 */
	private   String userXing;
	/**
	 *性别
	 */
	private   String sex;
	private   String sexStr;

	/**
	 *农历生日
	 */
	private  String lunarBirthDay;
	/**
	 *新历生日
	 */
	private String birthDay;
	/**
	 *名
	 */
	private   String userName;

	/**
	 *ID
	 */
	private   String id;
	/**
	 *出生时辰
	 */
	private   String birthShicheng;
	/**
	 *是否公历
	 */
	private   String isSolar;
	/**
	 *主星
	 */
	private   String zhuXing;

	/**
	 *命宫
	 */
	private   String mingGong;

	public String getBelongUserId() {
		return belongUserId;
	}

	public void setBelongUserId(String belongUserId) {
		this.belongUserId = belongUserId;
	}

	/**
	 * Computes the label from sex instead of returning a stored value. "M" gives 男; any other
	 * value, including null, lowercase "m" or an empty string, gives 女.
	 */
	public String getSexStr() {
		if("M".equals(sex)){
			return "男";
		}else {
			return "女";
		}
	}

	/**
	 * Stores sexStr, but getSexStr above recomputes its result from sex each time it is called.
	 */
	public void setSexStr(String sexStr) {
		this.sexStr = sexStr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserXing() {
		return userXing;
	}

	public void setUserXing(String userXing) {
		this.userXing = userXing;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLunarBirthDay() {
		return lunarBirthDay;
	}

	public void setLunarBirthDay(String lunarBirthDay) {
		this.lunarBirthDay = lunarBirthDay;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBirthShicheng() {
		return birthShicheng;
	}

	public void setBirthShicheng(String birthShicheng) {
		this.birthShicheng = birthShicheng;
	}

	public String getIsSolar() {
		return isSolar;
	}

	/**
	 * isSolar is a String, so whatever marks solar versus lunar is decided by the code that fills
	 * it.
	 */
	public void setIsSolar(String isSolar) {
		this.isSolar = isSolar;
	}

	public String getZhuXing() {
		return zhuXing;
	}

	public void setZhuXing(String zhuXing) {
		this.zhuXing = zhuXing;
	}

	public String getMingGong() {
		return mingGong;
	}

	public void setMingGong(String mingGong) {
		this.mingGong = mingGong;
	}
}
