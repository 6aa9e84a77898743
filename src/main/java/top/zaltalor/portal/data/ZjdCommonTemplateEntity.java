/*
 * Lombok @Data bean for a template record with flags, links, and child item and label lists.
 */
package top.zaltalor.portal.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ZjdCommonTemplateEntity {
    private Long  id;
    private String title;
    private Long hotFlag;
    private Long defaultFlag;
    private String classTitle;
    private String url;
    private String remark;
    private Long recommendFlag;

    /**
     * Both lists start empty, not null, until a setter replaces them.
     */
    private List<ZjdTemplateItem> zjdTemplateItemList = new ArrayList<>();

    private List<ZjdTemplateLabelEntity> zjdTemplateLabelEntityList = new ArrayList<>();
}
