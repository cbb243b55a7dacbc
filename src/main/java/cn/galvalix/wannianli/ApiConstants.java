/*
 * Holds a mutable global flag and twelve names in fixed order.
 */
package cn.galvalix.wannianli;

public class ApiConstants {
    public static boolean enabledFlag = true;

    public static final String[] DI_ZHI_NAMES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
}
