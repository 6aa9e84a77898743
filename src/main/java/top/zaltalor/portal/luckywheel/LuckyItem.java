package top.zaltalor.portal.luckywheel;

/**
 * Only used as a list element type; carries nothing.
 */
public class LuckyItem {
}
