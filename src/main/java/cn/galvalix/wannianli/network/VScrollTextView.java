/*
 * Scrolls its text upward one pixel per frame, redrawing about every 100 ms, and wraps back to the
 * top once the offset passes the overflow height.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class VScrollTextView extends TextView {

    float scrollOffset = 0;
    int maxScroll=0;



    public VScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(maxScroll<=0){
            // The overflow is line height times line count minus view height; for example, 20
            // lines of 30 px in a 400 px view give 200. Text that fits gives a value of 0 or
            // below, so it is recomputed on every frame.
            maxScroll = this.get_allTextHeight() - this.getHeight();
        }
        if(scrollOffset>maxScroll){
            scrollOffset = 0;
        }
        scrollOffset +=1;

        this.scrollTo(0, (int)scrollOffset);

        // Scheduling the next redraw from inside onDraw keeps the loop running while the view is
        // drawn.
        postInvalidateDelayed(100);
        super.onDraw(canvas);
    }
    private int get_allTextHeight()
    {
        return getLineHeight() * getLineCount();
    }

}
