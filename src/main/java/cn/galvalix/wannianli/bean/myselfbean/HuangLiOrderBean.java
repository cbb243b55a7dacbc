/*
 * Holds one list of UserRecordList entries. The setter stores the list reference as given and the
 * getter returns that same list, which is null until set.
 */
package cn.galvalix.wannianli.bean.myselfbean;

import java.util.List;

/**
 * 黄历订单类
 */

public class HuangLiOrderBean {
    public List<UserRecordList> getUserReportViewRecordList() {
        return userReportViewRecordList;
    }

    public void setUserReportViewRecordList(List<UserRecordList> userReportViewRecordList) {
        this.userReportViewRecordList = userReportViewRecordList;
    }

    private List<UserRecordList> userReportViewRecordList;

}
