/*
 * Lombok @Data generates the accessors; the selected-items list starts empty rather than null
 * until a setter replaces it.
 */
package top.zaltalor.portal.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/*
 做决定结果: 抽中项及已抽中项
 */
@Data
public class DoMakeDecisionDTO {
    private ZjdUserTemplateItemEntity resultData;
    private List<ZjdUserTemplateItemEntity> alreaySelectData = new ArrayList<>();
}
