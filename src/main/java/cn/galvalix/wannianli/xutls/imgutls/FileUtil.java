/*
 * Stateless file helpers that build paths under one external-storage folder, map an extension to a
 * numeric type, format byte sizes and modification times, and list the visible children of a
 * directory.
 */
package cn.galvalix.wannianli.xutls.imgutls;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtil {
    private static final String rootDir = Environment.getExternalStorageDirectory() + "/RCB";
    /**
     * Creates only the missing parent directories, not the file itself, so a name like a/b.jpg
     * creates the folder a under the root.
     */
    public static File getRootFile(String name){
        File file = new File(rootDir,name);
        file.getParentFile().mkdirs();
        return file;
    }


    /**
     * Only the path is lowercased, so extensions must be given in lowercase. No dot is required,
     * so any path ending with those letters matches. A null path or an empty array gives false.
     */
    public static boolean hasExtension(String filePath, String[] extensions) {
        boolean result = false;
        for (String extension : extensions) {
            if (filePath != null && filePath.toLowerCase().endsWith(extension)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 通过后缀名判断文件类型
     *
     * @return
     */
    public static int getFileType(String filePath) {
        // doc and docx map to 1, pdf to 2, and xls and xlsx to 3. ppt, pptx, image extensions, and
        // unmatched or null paths all give 0.
        int type = 0;
        if (hasExtension(filePath, new String[]{"doc", "docx"})) {
            type = 1;
        } else if (hasExtension(filePath, new String[]{"ppt", "pptx"})) {
            type = 0;
        } else if (hasExtension(filePath, new String[]{"xls", "xlsx"})) {
            type = 3;
        } else if (hasExtension(filePath, new String[]{"pdf"})) {
            type = 2;
        } else if (hasExtension(filePath, new String[]{"jpg", "jpeg", "gif", "png", "bmp", "wbmp"})) {
            type = 0;
        }
        return type;
    }


    /**
     * 格式化文件大小
     *
     * @param size
     * @return
     */
    public static String formatSize(long size) {
        String result = "0B";
        // Units step by 1024 and always show two decimals: 500 gives 500.00B, 1536 gives 1.50KB,
        // and 3145728 gives 3.00MB.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size != 0) {
            if (size < 1024) {
                result = decimalFormat.format((double) size) + "B";
            } else if (size < 1024 * 1024) {
                result = decimalFormat.format((double) size / 1024) + "KB";
            } else if (size < 1024 * 1024 * 1024) {
                result = decimalFormat.format((double) size / (1024 * 1024)) + "MB";
            } else {
                result = decimalFormat.format((double) size / (1024 * 1024 * 1024)) + "GB";
            }
        }
        return result;
    }

    /**
     * 列出所有非隐藏文件
     *
     * @param dir
     * @return
     */
    public static File[] listVisibleFiles(File dir) {
        // listFiles returns null when dir is not a readable directory, so callers must check for
        // null.
        File[] childFiles = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isHidden();
            }
        });
        return childFiles;
    }


    /**
     * 获取最后修改时间
     *
     * @param file
     * @return
     */
    public static String getLastModifiedString(File file) {
        Calendar cal = Calendar.getInstance();
        // lastModified is 0 for a missing file, which formats as the epoch in the device time
        // zone.
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    // 判断路径是否存在
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }


}
