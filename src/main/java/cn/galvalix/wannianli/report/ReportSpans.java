/*
 * Builds styled text for report views. appendTag draws an entry's tagText into a bitmap with
 * LunarUtils and lays it as a VerticalImageSpan over three placeholder characters.
 * buildSummaryText repeats that for every array entry and follows each tag with its text.
 * ReportContent2.buildContentText also calls appendTag, so both produce the same tag images.
 */
package cn.galvalix.wannianli.report;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.xutls.layout.VerticalImageSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSpans {
    private void setTagText(JSONObject obj, TextView view) {
        String s = obj.optString("tagText");
        view.setText(s);
    }

    /**
     * Joins the string forms of the elements with no separator. For example, ["a", 1] gives "a1".
     */
    private void setTextFromArray(JSONArray jsonArray, TextView v) {
        StringBuilder s = new StringBuilder();
        for(int k=0; k < jsonArray.length(); k++) {
            s.append(jsonArray.opt(k));
        }
        v.setText(s.toString());
    }

    /**
     * Colours only the appended text, not preText. Because the span is exclusive-inclusive, text
     * appended directly after it also takes the colour.
     */
    private SpannableStringBuilder buildColoredText(String preText, String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(preText);
        int startPos = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#EB1818")), startPos, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * 标签加文字
     * <p/>
     * jsonArray 中每项读取 tagText、tagBackColor、tagForeColor、text
     */
    public static SpannableStringBuilder buildSummaryText(JSONArray jsonArray, float textSize) {
        SpannableStringBuilder s = null;
        // A null array gives an empty builder.
        if (jsonArray == null) {
            s = new SpannableStringBuilder();
        } else {
            s = new SpannableStringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                // image
                appendTag(s, obj, textSize);
                // text
                String text = obj.optString("text");
                // Guarantees that each entry ends its own line. For example, "abc" becomes
                // "abc\n", and "abc\n" is left as it is.
                if (!text.endsWith("\n")) text = text + "\n";
                s.append(" " + text);
            }
        }
        return s;
    }

    // 附加标签图片
    public static void appendTag(SpannableStringBuilder s, JSONObject obj, float textSize) {
        // image
        String bk = obj.optString("tagBackColor", "");
        String fr = obj.optString("tagForeColor", "");
        // The fallback colours apply when a colour key is missing or does not start with "#".
        int backColor = Color.BLACK;
        int foreColor = Color.WHITE;
        if (bk.startsWith("#")) {
            backColor = Color.parseColor(bk);
        }
        if (fr.startsWith("#")) {
            foreColor = Color.parseColor(fr);
        }
        String tagText = obj.optString("tagText");
        // With an empty tagText, nothing is appended, not even the placeholder, so the entry's
        // text starts directly.
        if (tagText != null && tagText.length() != 0) {
            int startPos = s.length();
            // The three characters only give the image span a range to cover. Their content is
            // never shown.
            s.append("***");
            int endPos = s.length();
            Bitmap bmp = LunarUtils.createTextBitmap(tagText, textSize, backColor, foreColor);
            Drawable image = new BitmapDrawable(bmp);
            // Bounds equal to the bitmap size let the span measure and draw it at its natural
            // size.
            image.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
            VerticalImageSpan img = new VerticalImageSpan(image, 1);
            s.setSpan(img, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
