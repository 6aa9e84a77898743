/*
 * Lombok data class for one banner: ids, image, jump link, title and remark.
 */
package top.zaltalor.portal.data;

import lombok.Data;

@Data
public class BannerEntity {
    private Long bannerId;
    private Long merchantId;
    //图片链接
    private String imageUrl;
    //跳转链接
    private String linkUrl;
    private String title;
    private String remark;
}
