/*
 * Data holder for a user template and its list of item entries.
 */
package top.zaltalor.portal.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/*
 用户模版
 */
@Data
public class ZjdUserTemplateEntity {
    private Long id;
    private Long userId;
    private Long templateId;
    private String title;
    /**
     * Starts as an empty list rather than null, until a setter replaces it.
     */
    List<ZjdUserTemplateItemEntity> zjdTemplateItemList = new ArrayList<>();

}
