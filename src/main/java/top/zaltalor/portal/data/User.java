/*
 * Lombok @Data bean holding a user's profile, option flags and token; boxed Integer flags can be
 * null when unset.
 */
package top.zaltalor.portal.data;

import lombok.Data;

@Data
public class User {
    private String nickname;
    private String avatar;
    private String qrCodeNo;
    private Integer quickendFlag;
    private Integer resultRepeatFlag;
    private Integer resultOpenFlag;
    private Integer musicTipFlag;
    private String wheelBgSchemaName;
    private String token;
}
