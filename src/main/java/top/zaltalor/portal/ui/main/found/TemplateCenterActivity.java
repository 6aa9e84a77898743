/*
 * Shows two template lists in a swipeable pager with a tab indicator, plus a search dialog that
 * filters the first list. initParms builds both fragments and passes one title array to the pager
 * adapter and the indicator navigator. It then picks the opening page from the EXT_DATA_TYPE
 * extra. A page-change listener shows the search icon only on the first page. The dialog callback
 * writes the search title and label ids into the first fragment and calls its autoRefresh.
 * initListener dereferences searchDialog, so it must run after initParms has created it.
 */
package top.zaltalor.portal.ui.main.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.app.base.BaseDialog;
import top.zaltalor.portal.ui.adapter.PlazaCommonNavigatorAdapter;
import top.zaltalor.portal.ui.adapter.RankTabAdapter;
import top.zaltalor.portal.ui.dialog.SearchDialog;
import top.zaltalor.portal.ui.main.makedecision.AddDecisionActivity;
import top.zaltalor.portal.util.NavigationController;

public class TemplateCenterActivity extends BaseActivity {

    public static final String COMMON_TEMPLATE = "COMMON_TEMPLATE";
    public static final String MY_TEMPLATE = "MY_TEMPLATE";
    /**
     * Key of the launch extra that picks the opening page. COMMON_TEMPLATE selects page 0. Any
     * other value, including a missing one, selects page 1.
     */
    public static final String EXT_DATA_TYPE = "EXT_DATA_TYPE";


    RankTabAdapter adapter;
    /**
     * Pages in tab order: index 0 is the hot template list and index 1 is the user's own list. The
     * order must match the title array in initParms.
     */
    List<Fragment> rankFragements = new ArrayList<>();
    /**
     * Kept as a field so the search callback can write filter values straight into the first page.
     */
    HotTemplateFragment hotTemplateFragment = null;
    MyTemplateFragment myTemplateFragment = null;
    SearchDialog searchDialog;

    @BindView(R.id.search)
    ImageView searchIv;

    @BindView(R.id.viewpaper)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    @Override
    protected int initContentView() {
        return R.layout.activity_template_center;
    }

    @Override
    protected void initParms(Bundle parmsBundle, Bundle savedInstanceState) {
        // Calling equals on the constant below keeps a missing extra from throwing, but
        // parmsBundle itself must be non-null here.
        String extData = parmsBundle.getString(EXT_DATA_TYPE);
        hotTemplateFragment = new HotTemplateFragment();
        rankFragements.add(hotTemplateFragment);
        myTemplateFragment = new MyTemplateFragment();
        rankFragements.add(myTemplateFragment);
        // One title array feeds both the pager adapter and the indicator, so tab labels line up
        // with pages by index.
        String[] strings = {"常用", "我的"};
        adapter = new RankTabAdapter(getSupportFragmentManager(), rankFragements, strings);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new PlazaCommonNavigatorAdapter(strings, mContext, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // With only two pages, a limit of 2 keeps both fragments alive while the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (COMMON_TEMPLATE.equals(extData)) {
            viewPager.setCurrentItem(0);
            // The navigator is told the page directly so the highlighted tab matches the opening
            // page. The icon is set here too because the listener that toggles it is only added in
            // initListener.
            commonNavigator.onPageSelected(0);
            searchIv.setVisibility(View.VISIBLE);
        } else {
            viewPager.setCurrentItem(1);
            commonNavigator.onPageSelected(1);
            searchIv.setVisibility(View.GONE);
        }

        searchDialog = new SearchDialog(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Search applies only to the first page, so the icon is visible just there.
                if (position == 0) {
                    searchIv.setVisibility(View.VISIBLE);
                } else {
                    searchIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        searchDialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void ok() {
                // The typed title and selected label ids become the first page's filter, and
                // autoRefresh is called on its refresh layout so the filter is used.
                hotTemplateFragment.title = searchDialog.getTitleEt().getText().toString();
                hotTemplateFragment.labelIds = searchDialog.getSelectedLabelIdList();
                hotTemplateFragment.refreshLayout.autoRefresh();
                searchDialog.hide();
            }

            @Override
            public void cancel() {
                // Cancel applies the same current inputs as ok but does not call hide.
                hotTemplateFragment.title = searchDialog.getTitleEt().getText().toString();
                hotTemplateFragment.labelIds = searchDialog.getSelectedLabelIdList();
                hotTemplateFragment.refreshLayout.autoRefresh();
            }
        });
    }


    @OnClick({R.id.back, R.id.add, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                NavigationController.getInstance().jumpTo(AddDecisionActivity.class, null, false);
                break;
            case R.id.search:
                // Shows the single dialog built in initParms; its result is applied through the
                // callback set in initListener.
                searchDialog.show();
                break;
            default:
                break;
        }
    }
}
