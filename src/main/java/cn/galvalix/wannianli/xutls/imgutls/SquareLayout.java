/*
 * A RelativeLayout that stays square by setting its height equal to its measured width.
 */
package cn.galvalix.wannianli.xutls.imgutls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {


    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }



    public SquareLayout(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Force the height to match the measured width.
        int childWidthSize = getMeasuredWidth();
        int heightMeasureSpecw = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // A second pass, with an exact height equal to the width, runs only when the first pass is
        // not already square. A 300-wide layout measured 120 tall is remeasured at 300 tall.
        if (getMeasuredHeight() != childWidthSize) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpecw);
        }

    }
}
