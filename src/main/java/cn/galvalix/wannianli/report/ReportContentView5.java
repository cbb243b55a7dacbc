/*
 * Fills a grid card. The title comes from the content and takes the report-wide title color when
 * one is set. An ExplanationGrid binds the content's detail items to the report_liunian_xiangjie
 * grid, or falls back to the image array when the detail items are null or empty. The grid's
 * enabled state follows the content's selected flag. The contain layout is then given an exact
 * height computed from the same item count and column count.
 */
package cn.galvalix.wannianli.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;

public class ReportContentView5 extends ReportContentView {

    public ReportContentView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(content.title);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // shared color must be in a format it accepts.
        if (!TextUtils.isEmpty(AllRePortActivity.reportTitleColor))
        	titleView.setTextColor(Color.parseColor(AllRePortActivity.reportTitleColor));
        titleView.setBackgroundColor(0);
        ExplanationGrid explanationGrid = new ExplanationGrid();
        explanationGrid.setColumnCount(content.columns);
        // The branch chosen here also decides which array's length drives the container height, so
        // grid rows and height stay in step.
        if(content.detailItems != null && content.detailItems.length() > 0){
        	explanationGrid.bind((Activity)getContext(), content.detailItems, (GridView) findViewById(R.id.report_liunian_xiangjie));
            explanationGrid.setEnabled(content.selected);
            setContainerHeight(content.columns, content.detailItems.length());
        }else{
        	explanationGrid.bind((Activity)getContext(), content.imgs, (GridView) findViewById(R.id.report_liunian_xiangjie));
            explanationGrid.setEnabled(content.selected);
            setContainerHeight(content.columns, content.imgs.length());
        }
    }

	/**
	 * Rows are rounded up, so a partial last row is counted. Example: 7 items in 3
	 * columns gives 3 rows, and with 50px rows and a 40px title the height is 40 + 150 = 190px. A
	 * columns value of 0 throws ArithmeticException.
	 */
	private void setContainerHeight(int columns, int itemCount) {
		int titleHeight = getResources().getDimensionPixelOffset(R.dimen.report_content_5_title_height);
		int lines = (itemCount + columns - 1) / columns;
		int itemHeight = getResources().getDimensionPixelOffset(R.dimen.report_content_5_height_itemnew);
		int gridHeight = lines * itemHeight;
		int height = titleHeight + gridHeight;
		
		LinearLayout contain = (LinearLayout)findViewById(R.id.contain);
		// These params are built from contain's current ones, so the width is kept and only the
		// height is replaced.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(contain.getLayoutParams());
		lp.height = height;
		contain.setLayoutParams(lp);
	}

}
