/*
 * Hosts a bottom tab bar whose RadioGroup selection decides which of five fragments is visible in
 * R.id.fragment_container. Each fragment is added once, under a tag equal to its class's simple
 * name, and afterwards is only hidden and shown, so switching tabs keeps earlier instances alive.
 * Tab changes come from the group's check-change listener, from changeFragment, or from a
 * SWITCH_TAB MessageEvent posted on EventBus, and all of them end in showFragment. The activity
 * registers with EventBus in initParms and unregisters in onDestroy. It consumes the back key and
 * calls NavigationController's clear only on a second press within two seconds.
 */
package top.zaltalor.portal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.ui.main.FoundFragment;
import top.zaltalor.portal.ui.main.HomeFragment;
import top.zaltalor.portal.ui.main.LogFragment;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.ui.main.MyFragment;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class MainActivity extends BaseActivity {

    /**
     * Assigned in initData, and showFragment and show both use it, so neither may run before
     * initData.
     */
    private FragmentManager fragmentManager;

    /**
     * Tag of the fragment shown now; it is null until the first showFragment, which then skips the
     * hide step. show uses it as the tag of a newly added fragment, so it must be set before show
     * is called.
     */
    private String currentTAG;

    /**
     * Time in ms of the last back press that showed the exit tip; it starts at 0, so the first
     * back press always shows the tip.
     */
    private long mExitTime;

    RadioGroup radioGroup;

    private int curSelectedId = -1;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // The subscription starts here and ends in onDestroy, and onEvent receives SWITCH_TAB
        // posts only in between.
        EventBus.getDefault().register(this);
    }


    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        radioGroup = findViewById(R.id.tab_group);

        // The default home tab is shown by calling showFragment directly, not through this
        // listener.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener fires only when the checked button changes, so selecting the tab
                // that is already checked does not call showFragment.
                showFragment(checkedId);
            }
        });
        //默认显示首页
        showFragment(R.id.tab_home);
    }

    /**
     * Clicks the child of radioGroup whose view id equals tabId. The click goes through the
     * check-change listener and so through showFragment. An id that matches no child does nothing.
     */
    public void changeFragment(int tabId) {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = radioGroup.getChildAt(i);
            if (v.getId() == tabId) {
                // A RadioButton that is already checked stays checked when clicked, so asking for
                // the current tab switches nothing.
                v.performClick();
            }
        }
    }


    private void showFragment(int checkedId) {
        // 先隐藏当前显示的fragment
        if (!TextUtils.isEmpty(currentTAG)) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(currentTAG);
            if (currentFragment != null) {
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // is saved, at the cost that the change may be lost on restore.
                fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
            }
        }
        curSelectedId = checkedId;//当前选择id
        switch (checkedId) {

            case R.id.tab_home:
                // The simple class name is both the lookup key and the tag passed to add in show,
                // so later visits find the same instance. Example: the first tab_home adds a new
                // HomeFragment under "HomeFragment", and the next tab_home finds it by that tag
                // and only shows it.
                currentTAG = HomeFragment.class.getSimpleName();
                /*根据tag获取frg实例*/
                Fragment curFragment = fragmentManager.findFragmentByTag(currentTAG);
                if (curFragment == null) {
                    show(new HomeFragment(), false);
                } else {
                    show(curFragment, true);
                }
                break;
            // Each remaining tab follows the same find-or-add pattern as the home case.
            case R.id.tab_found:
                currentTAG = FoundFragment.class.getSimpleName();
                Fragment foundFragment = fragmentManager.findFragmentByTag(currentTAG);
                if (foundFragment == null) {
                    show(new FoundFragment(), false);
                } else {
                    show(foundFragment, true);
                }
                break;
            case R.id.tab_log:
                currentTAG = LogFragment.class.getSimpleName();
                Fragment logFragment = fragmentManager.findFragmentByTag(currentTAG);
                if (logFragment == null) {
                    show(new LogFragment(), false);
                } else {
                    show(logFragment, true);
                }
                break;
            case R.id.tab_makedecision:
                currentTAG = MakeDecisionFragment.class.getSimpleName();
                Fragment makeDecisionFragment = fragmentManager.findFragmentByTag(currentTAG);
                if (makeDecisionFragment == null) {
                    show(new MakeDecisionFragment(), false);
                } else {
                    show(makeDecisionFragment, true);
                }
                break;
            case R.id.tab_my:
                currentTAG = MyFragment.class.getSimpleName();
                Fragment myFragment = fragmentManager.findFragmentByTag(currentTAG);
                if (myFragment == null) {
                    show(new MyFragment(), false);
                } else {
                    show(myFragment, true);
                }
                break;
        }
    }

    /**
     * When show is true, an added but hidden fragment is revealed; when it is false, a new
     * fragment is added to fragment_container, tagged with currentTAG.
     */
    private void show(Fragment currentFragment, boolean show) {
        if (show) {
            fragmentManager.beginTransaction().show(currentFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.fragment_container, currentFragment, currentTAG).commitAllowingStateLoss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换底部导航栏
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case "SWITCH_TAB":
                // The event object must be an Integer tab view id, which the cast unboxes; an
                // object of any other type makes the cast fail.
                changeFragment((int) messageEvent.getObject());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms sets mExitTime to 10000. A press at 11500 ms falls
            // within 2000 ms and reaches clear(), while a press at 12500 ms shows the tip again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToolTipDialogUtils.showToolTip(MainActivity.this, "再按一次退出程序", 2000);
                mExitTime = System.currentTimeMillis();
            } else {
                NavigationController.getInstance().clear();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // from here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
