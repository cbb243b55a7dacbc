/*
 * Ignores content changes, so the view keeps whatever it already shows.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.util.AttributeSet;

public class ReportContentViewRecommend extends ReportContentView {

    public ReportContentViewRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
    }
}
