/*
 * Lays out three 40×30 children in a flow layout 100 px wide and checks that the third wraps to a
 * second row.
 */
package cn.galvalix.wannianli.xutls.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childrenThatDoNotFitStartANewRow() {
        FlowLayout flowLayout = new FlowLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 3; i++) {
            View tag = new View(RuntimeEnvironment.getApplication());
            flowLayout.addView(tag, new ViewGroup.MarginLayoutParams(40, 30));
        }
        // The height spec is unspecified, so the layout reports the height its rows need.
        flowLayout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flowLayout.layout(0, 0, 100, flowLayout.getMeasuredHeight());

        // Two children fit in a row (40 + 40 = 80, while a third would need 120 > 100). The third
        // therefore starts at left 0, top 30, and the height is two rows, 60.
        assertEquals(60, flowLayout.getMeasuredHeight());
        assertEquals(40, flowLayout.getChildAt(1).getLeft());
        assertEquals(0, flowLayout.getChildAt(1).getTop());
        assertEquals(0, flowLayout.getChildAt(2).getLeft());
        assertEquals(30, flowLayout.getChildAt(2).getTop());
    }
}
