/*
 * Makes a GridView with wrap_content height grow to fit all of its rows rather than a single row,
 * by changing the height spec it measures with.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class AutoAdaptGridView extends GridView {

	public AutoAdaptGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoAdaptGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoAdaptGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// wrap_content: let the grid take the full height of all its rows
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// The size field of a MeasureSpec holds only 30 bits, so Integer.MAX_VALUE is shifted
			// right by two to fit; AT_MOST lets GridView sum every row's height up to that bound.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
