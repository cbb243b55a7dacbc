/*
 * Turns a raw JSON response string into the fields of a birth chart summary, reading every value
 * from the response's "data" object in one constructor pass. Array fields go through three private
 * helpers: getListString copies a flat string array in reverse order, and getListData reverses an
 * array of arrays and joins each inner array with newlines. getShenShaString joins one array with
 * newlines in its original order. The four shenSha columns come from a nested "shenShas"."data"
 * object in a fixed key order, and afterwards the object is a plain mutable holder.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaZiBasicInfo implements Serializable {
    private List<String> kongWangs;
    private String qiDaYunDesc;
    private List<String> tianGans;
    private List<String> diZhis;
    private List<String> xingYuns;
    private List<String> zhuXings;
    private List<String> cangGans;
    private List<String> fuxings;
    private List<String> naYin;
    private String xiYongShen;
    private String xiYongShenDesc;
    private String xingZuo;
    private String jiLiLocation;
    private String jiLiColours;
    private String jiLiShus;
    private String baZiXingGe;
    private String shuXiang;
    private String taiYuan;
    private List<String> shenShas;
    private String solarBirthday;
    private String lunarBirthday;
    private String mingGong;

    /**
     * Expects jsonData to be JSON object text with a "data" object inside. Only a JSONException,
     * which here comes from a malformed string, is caught, printed and swallowed; fields not yet
     * assigned then stay null.
     */
    public BaZiBasicInfo(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            // From here on obj refers to the inner "data" object, not the whole response, so every
            // key below is looked up one level down.
            obj = obj.optJSONObject("data");
            kongWangs = new ArrayList<>();
            // getListString never returns null, so after a successful parse each list field built
            // with it is a list, empty when the key is missing.
            kongWangs = getListString(obj.optJSONArray("kongWangs"));
            qiDaYunDesc = obj.optString("qiDaYunDesc");
            tianGans = new ArrayList<>();
            tianGans = getListString(obj.optJSONArray("tianGans"));
            diZhis = new ArrayList<>();
            diZhis = getListString(obj.optJSONArray("diZhis"));
            xingYuns = new ArrayList<>();
            xingYuns = getListString(obj.optJSONArray("xingYuns"));
            zhuXings = new ArrayList<>();
            zhuXings = getListString(obj.optJSONArray("zhuXings"));
            cangGans = new ArrayList<>();
            // cangGans and fuxings hold nested arrays, so they use getListData and end up with one
            // newline-joined string per inner array.
            cangGans = getListData(obj.optJSONArray("cangGans"));
            fuxings = new ArrayList<>();
            fuxings = getListData(obj.optJSONArray("fuxings"));
            naYin = new ArrayList<>();
            naYin = getListString(obj.optJSONArray("naYin"));
            xiYongShen = obj.optString("xiYongShen");
            xiYongShenDesc = obj.optString("xiYongShenDesc");
            xingZuo = obj.optString("xingZuo");
            jiLiLocation = obj.optString("jiLiLocation");
            jiLiColours = obj.optString("jiLiColours");
            jiLiShus = obj.optString("jiLiShus");
            baZiXingGe = obj.optString("baZiXingGe");
            shuXiang = obj.optString("shuXiang");
            taiYuan = obj.optString("taiYuan");
            JSONObject shenShasObj = obj.optJSONObject("shenShas");
            // shenShas.data may be absent at either level; checking the outer object for null
            // keeps optJSONObject from being called on null.
            JSONObject shenShasData = shenShasObj == null ? null : shenShasObj.optJSONObject("data");
            // When that object is missing, shenShas is never assigned and its getter returns null,
            // unlike the other list fields.
            if(shenShasData!=null){
                shenShas = new ArrayList<>();
                // Entries are added in the order shizhu, rizhu, yuezhu, nianzhu, so index 0 is the
                // shizhu column and index 3 the nianzhu column. A missing key still adds an empty
                // string, which keeps the list at four entries.
                shenShas.add(getShenShaString(shenShasData.optJSONArray("shizhu")));
                shenShas.add(getShenShaString(shenShasData.optJSONArray("rizhu")));
                shenShas.add(getShenShaString(shenShasData.optJSONArray("yuezhu")));
                shenShas.add(getShenShaString(shenShasData.optJSONArray("nianzhu")));
            }

            solarBirthday = obj.optString("solarBirthday");
            lunarBirthday = obj.optString("lunarBirthday");
            mingGong = obj.optString("mingGong");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the outer array from last to first and joins each inner array's items with "\n" in
     * their own order. Inner entries that are not arrays or are empty are skipped, so the result
     * can be shorter than the input: [["a","b"],["c"]] gives ["c", "a\nb"]. A null or empty array
     * gives an empty list.
     */
    private List<String> getListData(JSONArray jsonArray) {
        List<String> strings = new ArrayList<>();
        StringBuffer sbf = new StringBuffer();
        if (jsonArray != null && jsonArray.length() > 0) {
            strings = new ArrayList<>();
            // The reverse walk matches getListString, so lists from both helpers come out reversed
            // relative to the JSON in the same way.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                StringBuffer joined = new StringBuffer();
                JSONArray childArray = jsonArray.optJSONArray(i);
                if (childArray != null && childArray.length() > 0) {
                    for (int j = 0; j < childArray.length(); j++) {
                        if (j != 0) {
                            joined.append("\n");
                        }
                        joined.append(childArray.optString(j));
                    }
                    strings.add(joined.toString());
                }
            }
        }

        return strings;
    }

    /**
     * Copies each element as a string, last element first: ["x","y","z"] becomes ["z","y","x"].
     * Null or empty input yields an empty list.
     */
    private List<String> getListString(JSONArray jsonArray) {
        List<String> strings = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                // optString converts non-string elements to text, so numbers come out in their
                // string form.
                strings.add(jsonArray.optString(i));
            }
        }
        return strings;
    }

    /**
     * Joins the items with "\n" between them and keeps the JSON order: ["p","q"] becomes "p\nq",
     * and a null or empty array gives "".
     */
    private String getShenShaString(JSONArray jsonArray) {
        StringBuffer sbf = new StringBuffer();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (i != 0) {
                    sbf.append("\n");
                }
                sbf.append(jsonArray.optString(i));
            }
        }
        return sbf.toString();
    }

    public List<String> getKongWangs() {
        return kongWangs;
    }

    public void setKongWangs(List<String> kongWangs) {
        this.kongWangs = kongWangs;
    }

    public String getQiDaYunDesc() {
        return qiDaYunDesc;
    }

    public void setQiDaYunDesc(String qiDaYunDesc) {
        this.qiDaYunDesc = qiDaYunDesc;
    }

    public List<String> getTianGans() {
        return tianGans;
    }

    public void setTianGans(List<String> tianGans) {
        this.tianGans = tianGans;
    }

    public List<String> getDiZhis() {
        return diZhis;
    }

    public void setDiZhis(List<String> diZhis) {
        this.diZhis = diZhis;
    }

    public List<String> getXingYuns() {
        return xingYuns;
    }

    public void setXingYuns(List<String> xingYuns) {
        this.xingYuns = xingYuns;
    }

    public List<String> getZhuXings() {
        return zhuXings;
    }

    public void setZhuXings(List<String> zhuXings) {
        this.zhuXings = zhuXings;
    }

    public List<String> getCangGans() {
        return cangGans;
    }

    public void setCangGans(List<String> cangGans) {
        this.cangGans = cangGans;
    }

    public List<String> getFuxings() {
        return fuxings;
    }

    public void setFuxings(List<String> fuxings) {
        this.fuxings = fuxings;
    }

    public List<String> getNaYin() {
        return naYin;
    }

    public void setNaYin(List<String> naYin) {
        this.naYin = naYin;
    }

    public String getXiYongShen() {
        return xiYongShen;
    }

    public void setXiYongShen(String xiYongShen) {
        this.xiYongShen = xiYongShen;
    }

    public String getXiYongShenDesc() {
        return xiYongShenDesc;
    }

    public void setXiYongShenDesc(String xiYongShenDesc) {
        this.xiYongShenDesc = xiYongShenDesc;
    }

    public String getXingZuo() {
        return xingZuo;
    }

    public void setXingZuo(String xingZuo) {
        this.xingZuo = xingZuo;
    }

    public String getJiLiLocation() {
        return jiLiLocation;
    }

    public void setJiLiLocation(String jiLiLocation) {
        this.jiLiLocation = jiLiLocation;
    }

    public String getJiLiColours() {
        return jiLiColours;
    }

    public void setJiLiColours(String jiLiColours) {
        this.jiLiColours = jiLiColours;
    }

    public String getJiLiShus() {
        return jiLiShus;
    }

    public void setJiLiShus(String jiLiShus) {
        this.jiLiShus = jiLiShus;
    }

    public String getBaZiXingGe() {
        return baZiXingGe;
    }

    public void setBaZiXingGe(String baZiXingGe) {
        this.baZiXingGe = baZiXingGe;
    }

    public String getShuXiang() {
        return shuXiang;
    }

    public void setShuXiang(String shuXiang) {
        this.shuXiang = shuXiang;
    }

    public String getTaiYuan() {
        return taiYuan;
    }

    public void setTaiYuan(String taiYuan) {
        this.taiYuan = taiYuan;
    }

    public List<String> getShenShas() {
        return shenShas;
    }

    public void setShenShas(List<String> shenShas) {
        this.shenShas = shenShas;
    }

    public String getSolarBirthday() {
        return solarBirthday;
    }

    public void setSolarBirthday(String solarBirthday) {
        this.solarBirthday = solarBirthday;
    }

    public String getLunarBirthday() {
        return lunarBirthday;
    }

    public void setLunarBirthday(String lunarBirthday) {
        this.lunarBirthday = lunarBirthday;
    }

    public String getMingGong() {
        return mingGong;
    }

    public void setMingGong(String mingGong) {
        this.mingGong = mingGong;
    }
}
