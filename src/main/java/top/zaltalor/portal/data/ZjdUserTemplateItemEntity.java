/*
 * Data holder for one user template item, with Lombok-generated accessors.
 */
package top.zaltalor.portal.data;

import lombok.Data;

@Data
public class ZjdUserTemplateItemEntity {
    private Long id;
    private Long userTemplateId;
    private  String value;
    private Long num;

}
