/*
 * Display record identified by name. It has single-valued strings such as shike, shicheng, jiXiong
 * and wuxing, plus five string lists. Setters store values as given, and every field stays null
 * until set.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class ShenChenBean {

	private String name;

	private	String	shike;
	private	String	shicheng;
	private	String	xingShen;
	private	String	jiXiong;
	private	String	zhengChong;
	/**
	 * shenxiao, wuxing and shafang are plain strings; no fixed set of allowed values is enforced
	 * here.
	 */
	private	String  shenxiao;
	private	String	wuxing;
	private	String  shafang;

	/**
	 * The five lists are kept by reference: setJishens and the other setters store the caller's
	 * list, and the getters hand back that same list, so a change on either side shows in both. An
	 * unset list is null, not empty, so a loop over getShiyis() needs a null check first.
	 */
	private	List<String> jishens;
	private	List<String> xiongshas;
	private	List<String> shiyis;
	private	List<String> shijis;
	private	List<String> caixis;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShike() {
		return shike;
	}

	public void setShike(String shike) {
		this.shike = shike;
	}

	public String getShicheng() {
		return shicheng;
	}

	public void setShicheng(String shicheng) {
		this.shicheng = shicheng;
	}

	public String getXingShen() { return xingShen; }

	public void setXingShen(String xingShen) { this.xingShen = xingShen; }

	public String getJiXiong() {
		return jiXiong;
	}

	public void setJiXiong(String jiXiong) {
		this.jiXiong = jiXiong;
	}

	public String getZhengChong() {
		return zhengChong;
	}

	public void setZhengChong(String zhengChong) {
		this.zhengChong = zhengChong;
	}

	public String getShenxiao() {
		return shenxiao;
	}

	public void setShenxiao(String shenxiao) {
		this.shenxiao = shenxiao;
	}

	public String getWuxing() {
		return wuxing;
	}

	public void setWuxing(String wuxing) {
		this.wuxing = wuxing;
	}

	public String getShafang() {
		return shafang;
	}

	public void setShafang(String shafang) {
		this.shafang = shafang;
	}

	public List<String> getJishens() {
		return jishens;
	}

	public void setJishens(List<String> jishens) {
		this.jishens = jishens;
	}

	public List<String> getXiongshas() {
		return xiongshas;
	}

	public void setXiongshas(List<String> xiongshas) {
		this.xiongshas = xiongshas;
	}

	public List<String> getShiyis() {
		return shiyis;
	}

	public void setShiyis(List<String> shiyis) {
		this.shiyis = shiyis;
	}

	public List<String> getShijis() {
		return shijis;
	}

	public void setShijis(List<String> shijis) {
		this.shijis = shijis;
	}

	public List<String> getCaixis() {
		return caixis;
	}

	public void setCaixis(List<String> caixis) {
		this.caixis = caixis;
	}
}
