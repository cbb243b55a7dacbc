/*
 * Loads an image from a path or URL into an ImageView through Glide, tied to the given context's
 * lifecycle.
 */
package cn.galvalix.wannianli.xutls.imgutls;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(Context context, String imagePath, ImageView ageView){
        Glide.with(context).load(imagePath).into(ageView);
    }
}
