/*
 * A dictionary code with its display label; Lombok @Data generates the accessors.
 */
package top.zaltalor.portal.data;

import lombok.Data;

/*
 字典数据
 */
@Data
public class SysDictData {
    private Long dictCode;
    private String dictLabel;
}
