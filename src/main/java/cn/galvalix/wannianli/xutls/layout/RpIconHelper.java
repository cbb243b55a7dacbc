/*
 * Static helpers that add styling spans to a SpannableStringBuilder. appendPowerIcon appends
 * placeholder text and puts a VerticalImageSpan over its first character, using a drawable chosen
 * from the power level; the other two helpers color a range red or make it bold.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

public class RpIconHelper {

	public static void appendPowerIcon(SpannableStringBuilder sb, int power) {
		// A negative level appends nothing at all, neither text nor icon.
		if (power < 0)
			return;

		int start = sb.length();
		sb.append("❤️  ");
		
		Drawable d = App.getInstance().getResources().getDrawable(getPowerIconRes(power));
		// An ImageSpan draws its drawable within its bounds, so they are set to the intrinsic size
		// first.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		ImageSpan span = new VerticalImageSpan(d, ImageSpan.ALIGN_BASELINE);
		// The image replaces only the first character of the appended text; the rest is still laid
		// out after it.
		sb.setSpan(span, start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	}

	private final static int getPowerIconRes(int level) {
		int iconId = R.drawable.rp_icon_8;
		// Levels 1 to 7 map to their own icons, 0 and 8 keep rp_icon_8, and any other value, such
		// as 9, falls back to rp_icon_1.
		switch (level) {
		case 0:
		case 8:
			break;
		case 1:
			iconId = R.drawable.rp_icon_1;
			break;
		case 2:
			iconId = R.drawable.rp_icon_2;
			break;
		case 3:
			iconId = R.drawable.rp_icon_3;
			break;
		case 4:
			iconId = R.drawable.rp_icon_4;
			break;
		case 5:
			iconId = R.drawable.rp_icon_5;
			break;
		case 6:
			iconId = R.drawable.rp_icon_6;
			break;
		case 7:
			iconId = R.drawable.rp_icon_7;
			break;
		default:
			iconId = R.drawable.rp_icon_1;
			break;
		}
		return iconId;
	}

	public static void setRedColor(SpannableStringBuilder sb, int start, int end) {
		sb.setSpan(new ForegroundColorSpan(Color.parseColor("#EB1818")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void setBold(SpannableStringBuilder sb, int start, int end) {
		sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
