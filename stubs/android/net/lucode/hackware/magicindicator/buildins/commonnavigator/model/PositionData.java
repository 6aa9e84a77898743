// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) PositionData: a title's bounds
// inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
