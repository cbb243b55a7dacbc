/*
 * Groups a LaoHuangLi record, a list of BaoGaoList entries and an allAuthority string into one
 * bean. LaoHuangLi is a large non-static inner class of mostly string fields and string lists. It
 * nests a further inner class, CurMonthJieQis, for name and desc pairs. Every accessor only stores
 * or returns the field reference, with no copying, defaults or checks. Fields never set stay null,
 * and a caller can change a returned list in place.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class HuangLiBean {
    private LaoHuangLi laoHuangLi;
    /**
     * baoGaoList uses the same BaoGaoList element type as KingPeportBean's fateReportDOS, so
     * entries from either list can be handled by the same code.
     */
    private List<BaoGaoList> baoGaoList;
    /**
     * allAuthority is a string, not a boolean, so any check on it must compare the text; it is
     * null until set.
     */
    private String allAuthority;




    public LaoHuangLi getLaoHuangLi() {
        return laoHuangLi;
    }

    public void setLaoHuangLi(LaoHuangLi laoHuangLi) {
        this.laoHuangLi = laoHuangLi;
    }

    public List<BaoGaoList> getBaoGaoList() {
        return baoGaoList;
    }

    public void setBaoGaoList(List<BaoGaoList> baoGaoList) {
        this.baoGaoList = baoGaoList;
    }

    public String getAllAuthority() {
        return allAuthority;
    }

    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    /**
     * Because LaoHuangLi is not static, each instance holds a reference to the HuangLiBean that
     * created it, and code outside the class must write outerBean.new LaoHuangLi(); the same
     * applies one level down to CurMonthJieQis, which needs a LaoHuangLi instance.
     */
    public class LaoHuangLi {
        private String dayOfWeek;
        /**
         * weekNumber and lunarYearDaysNum look numeric but are typed as String, so arithmetic or
         * comparison needs a parse by the caller, and an unparsable or null value fails there
         * rather than here.
         */
        private String weekNumber;
        private String todayJieQiName;
        private String lunarYearDaysNum;
        private String lunarYearLiChunTimeDesc;
        private String nianWuXing;
        /**
         * nianWuXing, yueWuXing and riWuXing are three separate strings set independently; nothing
         * here derives one from another.
         */
        private String yueWuXing;
        private String riWuXing;
        private String shuXiang;
        private String yueming;
        private String wuhou;
        private String yuexiang;
        private String rilu;
        private String rulueri;
        /**
         * curMonthJieQis is the only list in this class whose element type is declared inside the
         * class; the other lists hold strings or ShenChenBean entries.
         */
        private List<CurMonthJieQis> curMonthJieQis;
        /**
         * todayYis and todayJis, and the matching ziwei pair below, are four independent lists;
         * nothing here keeps their lengths or contents in step, and each may be null, empty or
         * hold duplicates exactly as set.
         */
        private List<String> todayYis;
        private List<String> todayJis;
        private List<String> ziweiTodayYis;
        private List<String> ziweiTodayJis;
        /**
         * The run from pengzuBaiJi to caiShenPos is one plain string per item with no structure
         * imposed by this class; each getter returns exactly what its setter last received.
         */
        private String pengzuBaiJi;
        private String xiangChong;
        private String suiSha;
        private String zhiShen;
        private String xingXiu;
        private String shierShen;
        private String taiShenForDay;
        private String kongWangSuoZhi;
        private String yangGuiShen;
        private String yinGuiShen;
        private String jiuXing;
        private String xiShenPos;
        private String fuShenPos;
        private String caiShenPos;
        /**
         * guaXiang is a list of strings while guaXiangPic and guaxiangDesc are single strings; the
         * three are set separately and none is derived from another. The spelling differs between
         * guaXiangPic and guaxiangDesc, and each spelling is carried into its accessor names.
         */
        private List<String> guaXiang;
        /**
         * shiChengBasicInfoListJsonStr and shiChengBasicInfoList hold the same topic in two forms,
         * a raw string and a typed list. Nothing in this class parses the string into the list or
         * writes the list back out, so setting one leaves the other unchanged.
         */
        private String shiChengBasicInfoListJsonStr;

        private String guaXiangPic;
        private String guaxiangDesc;

        /**
         * These accessors use shiChengBasicInfoList before its declaration further down; Java lets
         * a method refer to a field declared later in the same class, so that placement has no
         * effect on behaviour.
         */
        public List<ShenChenBean> getShiChengBasicInfoList() {
            return shiChengBasicInfoList;
        }

        public void setShiChengBasicInfoList(List<ShenChenBean> shiChengBasicInfoList) {
            this.shiChengBasicInfoList = shiChengBasicInfoList;
        }

        public String getGuaXiangPic() {
            return guaXiangPic;
        }

        public void setGuaXiangPic(String guaXiangPic) {
            this.guaXiangPic = guaXiangPic;
        }

        public String getGuaxiangDesc() {
            return guaxiangDesc;
        }

        public void setGuaxiangDesc(String guaxiangDesc) {
            this.guaxiangDesc = guaxiangDesc;
        }

        private List<ShenChenBean> shiChengBasicInfoList;

        public List<String> getGuaXiang() {
            return guaXiang;
        }

        public void setGuaXiang(List<String> guaXiang) {
            this.guaXiang = guaXiang;
        }

        public String getShiChengBasicInfoListJsonStr() {
            return shiChengBasicInfoListJsonStr;
        }

        public void setShiChengBasicInfoListJsonStr(String shiChengBasicInfoListJsonStr) {
            this.shiChengBasicInfoListJsonStr = shiChengBasicInfoListJsonStr;
        }

        /**
         * jishen and xiongshen are likewise declared mid-class. They are two separate string
         * lists, each null until set, with no link to the yi and ji lists above.
         */
        private List<String> jishen;
        private List<String> xiongshen;

        public List<String> getJishen() {
            return jishen;
        }

        public void setJishen(List<String> jishen) {
            this.jishen = jishen;
        }

        public List<String> getXiongshen() {
            return xiongshen;
        }

        public void setXiongshen(List<String> xiongshen) {
            this.xiongshen = xiongshen;
        }

        public String getPengzuBaiJi() {
            return pengzuBaiJi;
        }

        public void setPengzuBaiJi(String pengzuBaiJi) {
            this.pengzuBaiJi = pengzuBaiJi;
        }

        public String getXiangChong() {
            return xiangChong;
        }

        public void setXiangChong(String xiangChong) {
            this.xiangChong = xiangChong;
        }

        public String getSuiSha() {
            return suiSha;
        }

        public void setSuiSha(String suiSha) {
            this.suiSha = suiSha;
        }

        public String getZhiShen() {
            return zhiShen;
        }

        public void setZhiShen(String zhiShen) {
            this.zhiShen = zhiShen;
        }

        public String getXingXiu() {
            return xingXiu;
        }

        public void setXingXiu(String xingXiu) {
            this.xingXiu = xingXiu;
        }

        public String getShierShen() {
            return shierShen;
        }

        public void setShierShen(String shierShen) {
            this.shierShen = shierShen;
        }

        public String getTaiShenForDay() {
            return taiShenForDay;
        }

        public void setTaiShenForDay(String taiShenForDay) {
            this.taiShenForDay = taiShenForDay;
        }

        public String getKongWangSuoZhi() {
            return kongWangSuoZhi;
        }

        public void setKongWangSuoZhi(String kongWangSuoZhi) {
            this.kongWangSuoZhi = kongWangSuoZhi;
        }

        public String getYangGuiShen() {
            return yangGuiShen;
        }

        public void setYangGuiShen(String yangGuiShen) {
            this.yangGuiShen = yangGuiShen;
        }

        public String getYinGuiShen() {
            return yinGuiShen;
        }

        public void setYinGuiShen(String yinGuiShen) {
            this.yinGuiShen = yinGuiShen;
        }

        public String getJiuXing() {
            return jiuXing;
        }

        public void setJiuXing(String jiuXing) {
            this.jiuXing = jiuXing;
        }

        public String getXiShenPos() {
            return xiShenPos;
        }

        public void setXiShenPos(String xiShenPos) {
            this.xiShenPos = xiShenPos;
        }

        public String getFuShenPos() {
            return fuShenPos;
        }

        public void setFuShenPos(String fuShenPos) {
            this.fuShenPos = fuShenPos;
        }

        public String getCaiShenPos() {
            return caiShenPos;
        }

        public void setCaiShenPos(String caiShenPos) {
            this.caiShenPos = caiShenPos;
        }

        public List<String> getTodayYis() {
            return todayYis;
        }

        public void setTodayYis(List<String> todayYis) {
            this.todayYis = todayYis;
        }

        public List<String> getTodayJis() {
            return todayJis;
        }

        public void setTodayJis(List<String> todayJis) {
            this.todayJis = todayJis;
        }

        public List<String> getZiweiTodayYis() {
            return ziweiTodayYis;
        }

        public void setZiweiTodayYis(List<String> ziweiTodayYis) {
            this.ziweiTodayYis = ziweiTodayYis;
        }

        public List<String> getZiweiTodayJis() {
            return ziweiTodayJis;
        }

        public void setZiweiTodayJis(List<String> ziweiTodayJis) {
            this.ziweiTodayJis = ziweiTodayJis;
        }

        public String getTodayJieQiName() {
            return todayJieQiName;
        }

        public void setTodayJieQiName(String todayJieQiName) {
            this.todayJieQiName = todayJieQiName;
        }

        public String getLunarYearDaysNum() {
            return lunarYearDaysNum;
        }

        public void setLunarYearDaysNum(String lunarYearDaysNum) {
            this.lunarYearDaysNum = lunarYearDaysNum;
        }

        public String getLunarYearLiChunTimeDesc() {
            return lunarYearLiChunTimeDesc;
        }

        public void setLunarYearLiChunTimeDesc(String lunarYearLiChunTimeDesc) {
            this.lunarYearLiChunTimeDesc = lunarYearLiChunTimeDesc;
        }

        public String getNianWuXing() {
            return nianWuXing;
        }

        public void setNianWuXing(String nianWuXing) {
            this.nianWuXing = nianWuXing;
        }

        public String getYueWuXing() {
            return yueWuXing;
        }

        public void setYueWuXing(String yueWuXing) {
            this.yueWuXing = yueWuXing;
        }

        public String getRiWuXing() {
            return riWuXing;
        }

        public void setRiWuXing(String riWuXing) {
            this.riWuXing = riWuXing;
        }

        public String getShuXiang() {
            return shuXiang;
        }

        public void setShuXiang(String shuXiang) {
            this.shuXiang = shuXiang;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getWeekNumber() {
            return weekNumber;
        }

        public void setWeekNumber(String weekNumber) {
            this.weekNumber = weekNumber;
        }

        public String getYueming() {
            return yueming;
        }

        public void setYueming(String yueming) {
            this.yueming = yueming;
        }

        public String getWuhou() {
            return wuhou;
        }

        public void setWuhou(String wuhou) {
            this.wuhou = wuhou;
        }

        public String getYuexiang() {
            return yuexiang;
        }

        public void setYuexiang(String yuexiang) {
            this.yuexiang = yuexiang;
        }

        public String getRilu() {
            return rilu;
        }

        public void setRilu(String rilu) {
            this.rilu = rilu;
        }

        public String getRulueri() {
            return rulueri;
        }

        public void setRulueri(String rulueri) {
            this.rulueri = rulueri;
        }

        /**
         * getCurMonthJieQis hands back the stored list itself, so adding or removing entries
         * through the returned reference alters this LaoHuangLi directly.
         */
        public List<CurMonthJieQis> getCurMonthJieQis() {
            return curMonthJieQis;
        }

        public void setCurMonthJieQis(List<CurMonthJieQis> curMonthJieQis) {
            this.curMonthJieQis = curMonthJieQis;
        }

        /**
         * Each CurMonthJieQis pairs a name with a desc string; both default to null, and nothing
         * requires either to be present or unique within the list.
         */
        public class CurMonthJieQis {
            private String name;
            private String desc;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
