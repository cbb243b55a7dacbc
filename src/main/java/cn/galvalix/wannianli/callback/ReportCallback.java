package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.huanglibean.AllRePortBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportIntroduceBean;

/**
 * 报告回调
 */
public interface ReportCallback {
    /**
     * 完整的报告信息
     */
    void onAllReportReady(AllRePortBean response);

    /**
     * 报告介绍
     */
    void onReportIntroduceReady(ReportIntroduceBean response);
}
