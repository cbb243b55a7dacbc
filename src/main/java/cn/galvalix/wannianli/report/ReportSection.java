/*
 * Appends one report section to shared styled text: an optional title colored red, then the
 * content strings. Sections are expected to be appended in index order, since only index 0 leaves
 * out the blank line before its title.
 */
package cn.galvalix.wannianli.report;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSection {
	private String title;
	private JSONArray content;
	private int index = 0;

	public ReportSection(JSONObject section,int index) {
		content = section.optJSONArray("content");
		title = section.optString("title");

		this.index=index;
	}
	public void appendTo(SpannableStringBuilder target) {
		// A do-while(false) serves as a block that break can leave early. A title equal to "null",
		// ignoring case, adds nothing.
		do {
			if (title != null) {
				int startIndex = target.length();
				if (title.equalsIgnoreCase("null")) {
					break;
				}
				if(index!=0){
					target.append("\n");
				}
				target.append(title).append("\n");
				// The span starts before any leading newline and ends after the trailing one, so
				// both newlines fall inside the colored range.
				applyTitleStyle(target, startIndex, target.length());
				break;
			}
		} while (false);

		if (content == null || content.length() <= 0) {
			return;
		}

		for (int i = 0; i < content.length(); i++) {
			String text = content.optString(i);
			if (text == null || text.trim().length() <= 0) {
				continue;
			}

			// Pieces are joined with no separator; blank and whitespace-only entries are skipped.
			target.append(text);
		}
	}
	public static void applyTitleStyle(SpannableStringBuilder target,
			int fromPosition, int endPosition) {
		target.setSpan(new ForegroundColorSpan(Color.parseColor("#EB1818")),
				fromPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
