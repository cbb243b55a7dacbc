/*
 * Reads the FlowLayout styled attributes from XML and holds them after clamping each to an allowed
 * value. The constructor pulls five attributes by their index in R.styleable.FlowLayout and passes
 * each one through its setter, so the same rules apply whether a value comes from XML or from
 * code.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;

class FlowLayoutAttrs {

	private int orientation = LinearLayout.HORIZONTAL;
	private boolean singleLine = false;
	private float lineSpacing = 0;
	private int gravity = Gravity.LEFT | Gravity.TOP;
	private int childGravity = 0;

	public FlowLayoutAttrs(Context context, AttributeSet attrs) {
		super();

		// Recycling the TypedArray in finally returns it to the pool even if a read throws.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		try {
			this.setOrientation(a.getInteger(1, LinearLayout.HORIZONTAL));
			this.setSingleLine(a.getBoolean(2, false));
			this.setLineSpacing(a.getFloat(6, 0));
			// With the default 0, setGravity fills in both axes, so the result is LEFT | TOP.
			this.setGravity(a.getInteger(0, 0));
			this.setChildGravity(a.getInteger(4, 0));
		} finally {
			a.recycle();
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		// Any value other than VERTICAL, including an unknown one, becomes HORIZONTAL.
		if (orientation == LinearLayout.VERTICAL) {
			this.orientation = orientation;
		} else {
			this.orientation = LinearLayout.HORIZONTAL;
		}
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	public float getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(float lineSpacing) {
		// Negative spacing is clamped to 0, so -4 is stored as 0.
		this.lineSpacing = Math.max(0, lineSpacing);
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		// Each axis that has no gravity bit set gets a default, so for example CENTER_VERTICAL
		// alone becomes CENTER_VERTICAL | LEFT.
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) { // no
																// horizontal
																// gravity set
			gravity |= Gravity.LEFT;
		}
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) { // no vertical
																// gravity set
			gravity |= Gravity.TOP;
		}
		this.gravity = gravity;
	}

	public int getChildGravity() {
		return childGravity;
	}

	public void setChildGravity(int childGravity) {
		// Only 1 is kept; every other value collapses to 0.
		if (childGravity == 1) {
			this.childGravity = childGravity;
		} else {
			this.childGravity = 0;
		}
	}
}
