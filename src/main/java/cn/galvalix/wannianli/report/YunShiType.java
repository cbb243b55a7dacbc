/*
 * Plain enum of seven YunShiType constants, with no fields or methods.
 */
package cn.galvalix.wannianli.report;

public enum YunShiType {
    YunShiType_XianTian,
    YunShiType_DaYun,
    YunShiType_LiuNian,
    YunShiType_LiuYue,
    YunShiType_LiuShi,
    YunShiType_LiuRi,
    YunShiType_SanRi;
}
