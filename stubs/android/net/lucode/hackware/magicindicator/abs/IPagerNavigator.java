// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) IPagerNavigator: the view a
// MagicIndicator shows and forwards page changes to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
