/*
 * Holds one day's almanac data as filled in by other code. It keeps the current jieqi, the lunar
 * date, the four pillars without the hour pillar, yi/ji text in two forms, and lists of DateBean
 * entries for Taoist, Buddhist and overseas dates. Nothing here computes any values. Every field
 * starts null, and each setter stores the reference it is given.
 */
package cn.galvalix.wannianli.bean.wnlbean;

import java.util.List;

public class DoushuYiJiBean {

	/**
	 * The ji gan-zhi text is a single String, separate from the jiText list further down. The two
	 * are set independently and are never kept in sync.
	 */
	public String getHuangLiJiText() {
		return huangLiJiText;
	}

	public void setHuangLiJiText(String huangLiJiText) {
		this.huangLiJiText = huangLiJiText;
	}

	/**
	 * 当前节气
	 */
	private  String currentJieQi;
	/**
	 * 黄历忌干支文本
	 */
	private  String huangLiJiText;
	/**
	 * 农历日期
	 */
	private  String lunarDate;
	/**
	 * 四柱(不含时柱)
	 */
	private  String siZhuNoShiZhu;
	/**
	 * 黄历宜干支文本
	 */
	private  String huangLiYiText;
	/**
	 * 道历
	 */
	private  List<DateBean> daoLi;
	/**
	 * 海外节日
	 */
	private  List<DateBean> overseasHoliday;
	/**
	 * 佛历
	 */
	private  List<DateBean> foLi;
	/**
	 * 黄历宜文本
	 */
	private  List<String> yiText;
	/**
	 * 黄历忌文本
	 */
	private  List<String>  jiText;

	private List<String> jiQiInfo;

	public String getCurrentJieQi() {
		return currentJieQi;
	}

	public void setCurrentJieQi(String currentJieQi) {
		this.currentJieQi = currentJieQi;
	}

	public String getLunarDate() {
		return lunarDate;
	}

	public void setLunarDate(String lunarDate) {
		this.lunarDate = lunarDate;
	}

	public String getSiZhuNoShiZhu() {
		return siZhuNoShiZhu;
	}

	public void setSiZhuNoShiZhu(String siZhuNoShiZhu) {
		this.siZhuNoShiZhu = siZhuNoShiZhu;
	}

	public String getHuangLiYiText() {
		return huangLiYiText;
	}

	public void setHuangLiYiText(String huangLiYiText) {
		this.huangLiYiText = huangLiYiText;
	}



	/**
	 * Returns the list that setDaoLi stored, or null if it was never set; an empty list and an
	 * unset one are different states.
	 */
	public List<DateBean> getDaoLi() {
		return daoLi;
	}

	/**
	 * Stores the caller's list without copying, so later edits to that list change this bean.
	 */
	public void setDaoLi(List<DateBean> daoLi) {
		this.daoLi = daoLi;
	}


	public List<DateBean> getOverseasHoliday() {
		return overseasHoliday;
	}

	public void setOverseasHoliday(List<DateBean> overseasHoliday) {
		this.overseasHoliday = overseasHoliday;
	}

	public List<DateBean> getFoLi() {
		return foLi;
	}

	public void setFoLi(List<DateBean> foLi) {
		this.foLi = foLi;
	}

	/**
	 * List form of the yi entries; it has its own setter, apart from huangLiYiText.
	 */
	public List<String> getYiText() {
		return yiText;
	}

	public void setYiText(List<String> yiText) {
		this.yiText = yiText;
	}

	public List<String> getJiText() {
		return jiText;
	}

	public void setJiText(List<String> jiText) {
		this.jiText = jiText;
	}

	/**
	 * jiQiInfo has no documented meaning here. It is passed through unchanged like the other
	 * lists.
	 */
	public List<String> getJiQiInfo() {
		return jiQiInfo;
	}

	public void setJiQiInfo(List<String> jiQiInfo) {
		this.jiQiInfo = jiQiInfo;
	}
}
