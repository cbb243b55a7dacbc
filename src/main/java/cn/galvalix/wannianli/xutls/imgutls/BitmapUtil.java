package cn.galvalix.wannianli.xutls.imgutls;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

/**
 * Description:显示图片
 */
public class BitmapUtil {
    public static void showImage(Context context, String path, ImageView ageView) {
        Log.e("BitmapUtil-->Path:", path);
        String imagePath;
        // Prefixes are matched case-sensitively on the trimmed string, so only lowercase schemes
        // pass through unchanged.
        if (path.trim().toString().startsWith("https://") || path.trim().toString().startsWith("http://") || path.trim().toString().startsWith("file://")) {
            imagePath = path.trim().toString();
        } else {
            imagePath = "file://" + path.trim().toString();
        }
        ImageLoader.loadImage(context, imagePath, ageView);
        Log.e("BitmapUtil-->imagePath:", imagePath);
    }
}
