/*
 * One wheel segment: label plus font and background colour strings, with Lombok-generated
 * accessors.
 */
package top.zaltalor.portal.turntableview;

import lombok.Data;

@Data
public class TurntableItem {
    private String text;
    private String fontColor;
    private String backgroundColor;
}
