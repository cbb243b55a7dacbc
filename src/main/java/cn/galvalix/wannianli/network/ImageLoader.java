/*
 * Loads an image path into an ImageView with Glide and shows the placeholder resource until the
 * load completes. It extends the same-named imgutls class and adds only this static method.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader extends cn.galvalix.wannianli.xutls.imgutls.ImageLoader {
    public static void loadImage(Context context, String imagePath, ImageView imageView, int placeholder) {
        Glide.with(context).load(imagePath).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }
}
