/*
 * Lombok data holder with a constructor taking an event type, text and payload.
 */
package top.zaltalor.portal.app.base;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MessageEvent {
    private String type;
    private String message;
    private Object object;
}
