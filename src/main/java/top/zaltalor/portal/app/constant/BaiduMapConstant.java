/*
 * Holds the Baidu Map access key as one constant.
 */
package top.zaltalor.portal.app.constant;

public class BaiduMapConstant {
    //百度地图 AK
    public static final String AK = "YOUR_BAIDU_MAP_AK";
}
