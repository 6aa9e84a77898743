/*
 * A label's id and name; Lombok @Data generates accessors, equals and hashCode.
 */
package top.zaltalor.portal.data;

import lombok.Data;

/*
 标签
 */
@Data
public class Label {
    private Long labelId;
    private String name;
}
