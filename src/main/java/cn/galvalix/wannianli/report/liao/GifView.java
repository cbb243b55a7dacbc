/*
 * Plays a GIF from a raw resource with android.graphics.Movie. The frame is chosen from the time
 * elapsed since start() and stretched to the view's size.
 */
package cn.galvalix.wannianli.report.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    public enum GifImageType {
        WAIT_FINISH
    }

    private Movie movie;
    private GifImageType imageType;
    private int showWidth = -1;
    private int showHeight = -1;
    private long startTime;
    private boolean running;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie drawing needs a software layer, so hardware acceleration is turned off for this
        // view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    /**
     * Both values must be positive to override the measured size. Otherwise the GIF's own size is
     * used.
     */
    public void setSize(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void setGifImage(int resId) {
        try (InputStream is = getResources().openRawResource(resId)) {
            // If decoding fails, movie can be null, and onDraw then draws nothing. An IOException
            // from closing the stream is ignored.
            movie = Movie.decodeStream(is);
        } catch (IOException ignored) {
        }
        requestLayout();
        invalidate();
    }

    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both of the first two branches ignore the parent's specs.
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else if (movie != null) {
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        int duration = movie.duration();
        boolean animate = running && duration > 0;
        // Loops by taking elapsed time modulo duration. With a duration of 1000 ms and 2350 ms
        // elapsed, frame time 350 is shown. Before start(), or with a zero duration, frame 0 is
        // drawn and stays still.
        movie.setTime(animate ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        canvas.save();
        // Width and height are scaled separately, so the aspect ratio is not kept.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (animate) {
            // Asks for the next frame, which keeps the loop running for as long as running is
            // true.
            postInvalidateOnAnimation();
        }
    }
}
