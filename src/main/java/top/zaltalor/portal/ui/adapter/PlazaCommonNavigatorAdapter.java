/*
 * Feeds a MagicIndicator navigator with one title tab per string in the title array, plus a single
 * line indicator under the selected tab. Tapping a tab moves the ViewPager given to the
 * constructor to that tab's index, so the tab order must match the pager's page order.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import top.zaltalor.portal.view.ScaleTransitionPagerTitleView;

public class PlazaCommonNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;

    private String[] title;
    private ViewPager viewPager;

    public PlazaCommonNavigatorAdapter(String[] title, Context context, ViewPager viewPager){
        this.title = title;
        this.context = context;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
            // A null title array gives no tabs instead of failing.
            return title == null?0:title.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
        // The selected and normal colors are both black, so color does not mark the selected tab.
        colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
        colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
        colorTransitionPagerTitleView.setTextSize(16);
        // The navigator asks only for indexes below getCount(), so title is non-null here.
        colorTransitionPagerTitleView.setText(title[i]);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击监听设置到当前ViewPager,第几个被点击，并且切换
                viewPager.setCurrentItem(i);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#07C160"));
        // MODE_EXACTLY draws the line at the fixed width set next, not at the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(45);
        indicator.setLineHeight(5);
        indicator.setRoundRadius(5);
        return indicator;
    }


}
