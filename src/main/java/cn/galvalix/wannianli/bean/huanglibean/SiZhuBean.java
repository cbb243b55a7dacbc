/*
 * Carries a four-pillar chart as display strings. It has four parallel groups (shiShen, zhu,
 * cangGan and naYin values), each with one field per pillar, then single fields for jiShu, jiSe,
 * jiWei, mingGong, taiYuan, riKong and the daYun pair. No accessor derives one field from another,
 * so keeping the groups consistent is up to whoever fills the bean.
 */
package cn.galvalix.wannianli.bean.huanglibean;

/**
 * 四柱八字显示数据
 *
 */
public class SiZhuBean {
	/**
	 * 年的显示，四柱分别为年、月、日、时
	 */
	private String nianShiShen;
	/**
	 * Following the pillar order in the comment above, the prefixes nian, yue, ri and shi stand
	 * for year, month, day and hour. The zhu, cangGan and naYin groups repeat that order, so a new
	 * per-pillar value needs all four variants and their accessors.
	 */
	private String yueShiShen;
	private String riShiShen;
	private String shiShiShen;

	private String nianZhu;
	private String yueZhu;
	private String riZhu;
	private String shiZhu;

	private String nianCangGan;
	private String yueCangGan;
	private String riCangGan;
	private String shiCangGan;

	/**
	 * The year field's name has an extra "Wu" compared with its three siblings, and its accessors
	 * getNianNaYinWuWuXing and setNianNaYinWuWuXing carry the same spelling. Code that reaches the
	 * four by building names from the prefixes must handle the year one separately.
	 */
	private String nianNaYinWuWuXing;
	private String yueNaYinWuXing;
	private String riNaYinWuXing;
	private String shiNaYinWuXing;

	/**
	 * jiShu, jiSe and jiWei are not split per pillar; each holds one value for the whole chart.
	 */
	private String jiShu;
	private String jiSe;
	private String jiWei;

	private String mingGong;
	private String taiYuan;
	private String riKong;

	/**
	 * daYunBeginYear is a string, not an int, so arithmetic needs parsing first: "8" must become 8
	 * before adding 10 gives 18.
	 */
	private String daYun;
	private String daYunBeginYear;

	public String getDaYunBeginYear() {
		return daYunBeginYear;
	}

	public void setDaYunBeginYear(String daYunBeginYear) {
		this.daYunBeginYear = daYunBeginYear;
	}

	public String getDaYun() {
		return daYun;
	}

	public void setDaYun(String daYun) {
		this.daYun = daYun;
	}

	public String getNianShiShen() {
		return nianShiShen;
	}

	public void setNianShiShen(String nianShiShen) {
		this.nianShiShen = nianShiShen;
	}

	public String getYueShiShen() {
		return yueShiShen;
	}

	public void setYueShiShen(String yueShiShen) {
		this.yueShiShen = yueShiShen;
	}

	public String getRiShiShen() {
		return riShiShen;
	}

	public void setRiShiShen(String riShiShen) {
		this.riShiShen = riShiShen;
	}

	public String getShiShiShen() {
		return shiShiShen;
	}

	public void setShiShiShen(String shiShiShen) {
		this.shiShiShen = shiShiShen;
	}

	public String getNianZhu() {
		return nianZhu;
	}

	public void setNianZhu(String nianZhu) {
		this.nianZhu = nianZhu;
	}

	public String getYueZhu() {
		return yueZhu;
	}

	public void setYueZhu(String yueZhu) {
		this.yueZhu = yueZhu;
	}

	public String getRiZhu() {
		return riZhu;
	}

	public void setRiZhu(String riZhu) {
		this.riZhu = riZhu;
	}

	public String getShiZhu() {
		return shiZhu;
	}

	public void setShiZhu(String shiZhu) {
		this.shiZhu = shiZhu;
	}

	public String getNianCangGan() {
		return nianCangGan;
	}

	public void setNianCangGan(String nianCangGan) {
		this.nianCangGan = nianCangGan;
	}

	public String getYueCangGan() {
		return yueCangGan;
	}

	public void setYueCangGan(String yueCangGan) {
		this.yueCangGan = yueCangGan;
	}

	public String getRiCangGan() {
		return riCangGan;
	}

	public void setRiCangGan(String riCangGan) {
		this.riCangGan = riCangGan;
	}

	public String getShiCangGan() {
		return shiCangGan;
	}

	public void setShiCangGan(String shiCangGan) {
		this.shiCangGan = shiCangGan;
	}

	public String getNianNaYinWuWuXing() {
		return nianNaYinWuWuXing;
	}

	public void setNianNaYinWuWuXing(String nianNaYinWuWuXing) {
		this.nianNaYinWuWuXing = nianNaYinWuWuXing;
	}

	public String getYueNaYinWuXing() {
		return yueNaYinWuXing;
	}

	public void setYueNaYinWuXing(String yueNaYinWuXing) {
		this.yueNaYinWuXing = yueNaYinWuXing;
	}

	public String getRiNaYinWuXing() {
		return riNaYinWuXing;
	}

	public void setRiNaYinWuXing(String riNaYinWuXing) {
		this.riNaYinWuXing = riNaYinWuXing;
	}

	public String getShiNaYinWuXing() {
		return shiNaYinWuXing;
	}

	public void setShiNaYinWuXing(String shiNaYinWuXing) {
		this.shiNaYinWuXing = shiNaYinWuXing;
	}

	public String getJiShu() {
		return jiShu;
	}

	public void setJiShu(String jiShu) {
		this.jiShu = jiShu;
	}

	public String getJiSe() {
		return jiSe;
	}

	public void setJiSe(String jiSe) {
		this.jiSe = jiSe;
	}

	public String getJiWei() {
		return jiWei;
	}

	public void setJiWei(String jiWei) {
		this.jiWei = jiWei;
	}

	public String getMingGong() {
		return mingGong;
	}

	public void setMingGong(String mingGong) {
		this.mingGong = mingGong;
	}

	public String getTaiYuan() {
		return taiYuan;
	}

	public void setTaiYuan(String taiYuan) {
		this.taiYuan = taiYuan;
	}

	public String getRiKong() {
		return riKong;
	}

	public void setRiKong(String riKong) {
		this.riKong = riKong;
	}
}
