/*
 * Data holder pairing a template id with a label id and name, with Lombok-generated accessors.
 */
package top.zaltalor.portal.data;

import lombok.Data;

@Data
public class ZjdTemplateLabelEntity {
    private Long id;
    private Long templateId;
    private Long labelId;
    private String labelName;

    private static final long serialVersionUID = 1L;


}
