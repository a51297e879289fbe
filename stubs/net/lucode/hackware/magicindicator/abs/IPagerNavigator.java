// Stand-in for the MagicIndicator library (not served by any registry): a horizontal tab strip with a line indicator.
// The part of the strip that reacts to page changes (CommonNavigator).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
