/*
 * Compile-time constants for picking and showing images. Classes that read them get the values
 * inlined, so changing one requires rebuilding those classes.
 */
package cn.galvalix.wannianli.xutls.imgutls;

public interface ImageConstants {
    int INVALID_VALUE = -1;

    /**
     * TYPE and MODE values overlap, with 1 and 2 in both sets, so a value alone cannot tell which
     * set it belongs to.
     */
    int TYPE_NONE = 0;
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;

    /**
     * 选择图片最大数量
     */
    int MAX_COUNT = 999;

    /**
     * 图片展示——列表的列数
     */
    int GRID_COLUMNS = 11;

    /**
     * 图片展示——相片查看页，左右间隔
     */
    int SPAN_SIZE = 6;

    /**
     * 图片的类型
     */
    String MIME_IMAGE_ALL = "image/*";

    /**
     * 第一个列表，图片的选择模式
     */
    int MODE_SINGLE = 1;

    /**
     * 第二个列表，图片的选择模式
     */
    int MODE_MULTI = 2;

    /**
     * 第二个列表，拍照后图片的选择模式
     */
    int MODE_CROP = 3;

    String HEADER_IMAGE_NAME = "me_header.jpg";

    int OUTPUT_WIDTH = 120;
    int OUTPUT_HEIGHT = 120;

    /**
     * 返回的图片质量，0至100
     */
    int QUALITY = 100;
    int NO_REQUEST = -1;
    /**
     * 最大图片质量
     */
    int MAX_QUALITY = 100;
}
