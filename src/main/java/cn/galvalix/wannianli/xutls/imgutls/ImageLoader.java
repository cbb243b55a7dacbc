package cn.galvalix.wannianli.xutls.imgutls;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.l;

public class ImageLoader {
    public static void loadImage(Context context, String imagePath, ImageView ageView){
        // The path is passed through unchanged; callers add any scheme.
        l.c(context).a(imagePath).a(ageView);
    }
}
