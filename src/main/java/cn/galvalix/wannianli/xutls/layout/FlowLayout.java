/*
 * Lays children out in lines along the configured orientation and starts a new line when the next
 * child would go past the available main-axis size. Lines stack on the cross axis with a fixed
 * spacing between them. onMeasure builds the lines list and onLayout places children from it, so
 * layout relies on the preceding measure. Gravity positions the whole block on the cross axis and
 * each line on the main axis, and child margins are counted everywhere.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private final FlowLayoutAttrs config;
    /**
     * Result of the last measure pass, cleared and rebuilt each time.
     */
    private final List<Line> lines = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new FlowLayoutAttrs(context, attrs);
    }

    /**
     * length is the sum of the children's main-axis sizes with margins, and thickness is the
     * largest cross-axis size in the line.
     */
    private static class Line {
        List<View> views = new ArrayList<>();
        int length;
        int thickness;
    }

    private boolean isHorizontal() {
        return config.getOrientation() == LinearLayout.HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = isHorizontal();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int mainSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
        int limit = MeasureSpec.getSize(mainSpec) - (horizontal ? paddingH : paddingV);
        // No wrapping when the main axis is unspecified (no limit) or single-line mode is set, so
        // all children then share one line.
        boolean wrap = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED && !config.isSingleLine();
        int spacing = (int) config.getLineSpacing();

        lines.clear();
        Line line = new Line();
        // Starting with one empty line means no children gives a content size of 0 and no spacing.
        lines.add(line);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and, since they are never added to a line, are not laid
            // out.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec, not the space left in the
            // current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int length = horizontal ? w : h;
            // Wraps only when the line already holds a child, so a child longer than the limit
            // gets a line of its own. With limit 300, a line at 250 and a child of 80, 330 > 300
            // starts a new line.
            if (wrap && !line.views.isEmpty() && line.length + length > limit) {
                line = new Line();
                lines.add(line);
            }
            line.views.add(child);
            line.length += length;
            line.thickness = Math.max(line.thickness, horizontal ? h : w);
        }

        int contentLength = 0;
        int contentThickness = 0;
        for (Line l : lines) {
            contentLength = Math.max(contentLength, l.length);
            contentThickness += l.thickness;
        }
        // Spacing goes only between lines, so n lines add n - 1 gaps.
        contentThickness += spacing * (lines.size() - 1);
        int width = (horizontal ? contentLength : contentThickness) + paddingH;
        int height = (horizontal ? contentThickness : contentLength) + paddingV;
        // resolveSize keeps the content size within an AT_MOST limit and gives way to an EXACTLY
        // size.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = isHorizontal();
        int gravity = config.getGravity();
        int spacing = (int) config.getLineSpacing();
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        // Uses the final bounds, which may be larger or smaller than the measured content.
        int available = horizontal ? innerWidth : innerHeight;
        int crossAvailable = horizontal ? innerHeight : innerWidth;

        int contentThickness = spacing * (lines.size() - 1);
        for (Line line : lines) {
            contentThickness += line.thickness;
        }
        int mainGravity = horizontal ? gravity & Gravity.HORIZONTAL_GRAVITY_MASK : gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int crossGravity = horizontal ? gravity & Gravity.VERTICAL_GRAVITY_MASK : gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Offset of the whole block of lines on the cross axis. For example, 500 available, 300 of
        // content and centre gravity give 100. It can be negative when the content overflows.
        int cross = offset(crossGravity, crossAvailable - contentThickness);

        for (Line line : lines) {
            // Each line is aligned on its own within the main axis, using its own free space.
            int main = offset(mainGravity, available - line.length);
            for (View child : line.views) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int childThickness = horizontal ? h + lp.topMargin + lp.bottomMargin : w + lp.leftMargin + lp.rightMargin;
                // childGravity 1 centres a child within its line's thickness, so a 40 px child in
                // a 60 px line is shifted by 10. Any other value aligns it to the line's start.
                int crossShift = config.getChildGravity() == 1 ? (line.thickness - childThickness) / 2 : 0;
                int x = getPaddingLeft() + (horizontal ? main : cross + crossShift) + lp.leftMargin;
                int y = getPaddingTop() + (horizontal ? cross + crossShift : main) + lp.topMargin;
                child.layout(x, y, x + w, y + h);
                // Advances past the child and both of its main-axis margins.
                main += horizontal ? w + lp.leftMargin + lp.rightMargin : h + lp.topMargin + lp.bottomMargin;
            }
            cross += line.thickness + spacing;
        }
    }

    /**
     * Only exact centre, right or bottom values match, after the caller masks to one axis. Any
     * other value, including none, gives 0, which is the start.
     */
    private static int offset(int gravity, int free) {
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL) {
            return free / 2;
        }
        if (gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM) {
            return free;
        }
        return 0;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // measure and layout cast every child's params to MarginLayoutParams, so these overrides
        // make sure each child gets that type.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
