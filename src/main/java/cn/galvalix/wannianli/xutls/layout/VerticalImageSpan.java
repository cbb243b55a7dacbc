/*
 * Draws an ImageSpan's drawable with its bottom edge on the text baseline y and its left edge at
 * x.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		}
		// Shifting up by the drawable's height from the baseline y puts the image's bottom on the
		// baseline.
		canvas.translate(x, y-b.getBounds().height());
		b.draw(canvas);
		canvas.restore();
	}
}
