/*
 * Creates the public Pictures folder if it is missing and returns a path for a new JPEG in it,
 * named with the current time in milliseconds. The file itself is not created.
 */
package cn.galvalix.wannianli.xutls.imgutls;

import android.os.Environment;

import java.io.File;

public class ImageFileUtils {

    public static String newImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
