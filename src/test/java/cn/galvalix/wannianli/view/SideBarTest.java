/*
 * Touches a side bar holding four index letters and checks that the letter under the finger
 * reaches both the listener and the hint text view, and that release hides the hint again.
 */
package cn.galvalix.wannianli.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchNamesTheLetterUnderTheFingerAndReleaseHidesIt() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        TextView dialog = new TextView(RuntimeEnvironment.getApplication());
        final List<String> touched = new ArrayList<>();
        sideBar.setTextView(dialog);
        sideBar.setIndexText(Arrays.asList("A", "B", "C", "D"));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                touched.add(s);
            }
        });
        // Laid out 400 px tall with four letters, each letter gets 100 px. A touch at y = 250 is
        // slot 250 / 100 = 2.5, index 2, which is C.
        sideBar.layout(0, 0, 20, 400);

        touch(sideBar, MotionEvent.ACTION_DOWN, 250);
        assertEquals(Arrays.asList("C"), touched);
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        touch(sideBar, MotionEvent.ACTION_UP, 250);
        // Release leaves the hint INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    /**
     * Down and up events use the same time and x = 10, which lies inside the 20 px width.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
