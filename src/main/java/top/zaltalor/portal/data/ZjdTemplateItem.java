/*
 * Data holder for one template item, with Lombok-generated accessors.
 */
package top.zaltalor.portal.data;

import lombok.Data;

/*
 模版项
 */
@Data
public class ZjdTemplateItem {
    private Long id;
    private Long templateId;
    private String value;
    private Long num;
    private String remark;
}
