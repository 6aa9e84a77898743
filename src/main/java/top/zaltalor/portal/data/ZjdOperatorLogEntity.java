/*
 * Plain data holder for one operation log record, with getters, setters, equals, hashCode and
 * toString generated by Lombok @Data.
 */
package top.zaltalor.portal.data;

import java.util.Date;

import lombok.Data;

/*
 操作日志
 */
@Data
public class ZjdOperatorLogEntity {
    private Long id;
    private Long userId;

    private Long userTemplateId;

    private String title;
    private String value;
    private String result;
    private Date starttime;
    private Date createTime;
}
