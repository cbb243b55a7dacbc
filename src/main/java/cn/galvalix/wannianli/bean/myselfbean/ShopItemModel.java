/*
 * Builds a shop item from one JSON object returned by the server and exposes its fields through
 * getters and setters. All parsing happens in the constructor using org.json's opt methods, so
 * missing keys never throw. The class is Serializable, so a built item can be passed around as a
 * whole.
 */
package cn.galvalix.wannianli.bean.myselfbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品Model
 */

public class ShopItemModel implements Serializable {
	private String coverPic;
	private int favorId;
	private String favorTime;
	private String price;
	private String strPrice;
	private String soldNum;
	private String galvalixProductAlias;
	private String youzanProductAlias;
	private String youzanProductName;
	/**
	 * Initialised at declaration, so the list exists before the constructor body runs and stays
	 * empty when the JSON has no usable tags.
	 */
	private List<String> tags = new ArrayList<>();

	public ShopItemModel(JSONObject response) {
		// optString yields an empty string for a missing key, and optInt yields 0. For example, a
		// response without "favorId" produces favorId 0 and a response without "price" produces an
		// empty price.
		coverPic = response.optString("coverPic");
		favorId = response.optInt("favorId");
		favorTime = response.optString("favorTime");
		price = response.optString("price");
		strPrice = response.optString("strPrice");
		soldNum = response.optString("soldNum");
		galvalixProductAlias = response.optString("galvalixProductAlias");
		youzanProductAlias = response.optString("youzanProductAlias");
		youzanProductName = response.optString("youzanProductName");
		JSONArray tagsArray = response.optJSONArray("tags");
		// A missing key, a non-array value or an empty array all skip the loop. An array
		// ["new","hot"] adds two tags in order, and optString turns non-string elements into their
		// text form.
		if (tagsArray != null && tagsArray.length() > 0) {
			int len = tagsArray.length();
			for (int i = 0; i < len; i++) {
				tags.add(tagsArray.optString(i));
			}
		}
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public int getFavorId() {
		return favorId;
	}

	public void setFavorId(int favorId) {
		this.favorId = favorId;
	}

	public String getFavorTime() {
		return favorTime;
	}

	public void setFavorTime(String favorTime) {
		this.favorTime = favorTime;
	}

	public String getStrPrice() {
		return strPrice;
	}

	public void setStrPrice(String strPrice) {
		this.strPrice = strPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSoldNum() {
		return soldNum;
	}

	public void setSoldNum(String soldNum) {
		this.soldNum = soldNum;
	}

	/**
	 * Returns the live list, so changes made by callers show up in this item.
	 */
	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getGalvalixProductAlias() {
		return galvalixProductAlias;
	}

	public void setGalvalixProductAlias(String galvalixProductAlias) {
		this.galvalixProductAlias = galvalixProductAlias;
	}

	public String getYouzanProductAlias() {
		return youzanProductAlias;
	}

	public void setYouzanProductAlias(String youzanProductAlias) {
		this.youzanProductAlias = youzanProductAlias;
	}

	public String getYouzanProductName() {
		return youzanProductName;
	}

	public void setYouzanProductName(String youzanProductName) {
		this.youzanProductName = youzanProductName;
	}
}
