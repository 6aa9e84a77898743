/*
 * Shows a menu of five game entries, and each tap opens its game screen through
 * NavigationController with no extras and false as the third argument. FoundFragment_ViewBinding
 * attaches the listeners when BaseFragment binds the view, so the ids in @OnClick and the cases in
 * the switch must name the same views.
 */
package top.zaltalor.portal.ui.main;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.ui.main.found.game.GuessLikeActivity;
import top.zaltalor.portal.ui.main.found.game.JokeActivity;
import top.zaltalor.portal.ui.main.found.game.RandomNumActivity;
import top.zaltalor.portal.ui.main.found.game.ThrowCoinActivity;
import top.zaltalor.portal.ui.main.found.game.WheelGameActivity;
import top.zaltalor.portal.util.NavigationController;

/**
 * Found tab: one entry for each small game screen.
 */
public class FoundFragment extends BaseFragment {

    @Override
    protected int initContentView() {
        return R.layout.fragment_found;
    }

    /**
     * Nothing to read, load or wire here; BaseFragment still calls these three hooks in order.
     */
    @Override
    protected void initParms(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Every id listed here must exist in fragment_found, because the binding looks each one up as
     * a required view.
     */
    @OnClick({R.id.guess_like, R.id.random_num, R.id.throw_coin, R.id.wheel_game, R.id.joke})
    public void onClick(View view) {
        // The clicked view's id picks the screen; any other id reaches the default case and opens
        // nothing.
        switch (view.getId()) {
            case R.id.guess_like:
                NavigationController.getInstance().jumpTo(GuessLikeActivity.class, null, false);
                break;
            case R.id.random_num:
                NavigationController.getInstance().jumpTo(RandomNumActivity.class, null, false);
                break;
            case R.id.throw_coin:
                NavigationController.getInstance().jumpTo(ThrowCoinActivity.class, null, false);
                break;
            case R.id.wheel_game:
                NavigationController.getInstance().jumpTo(WheelGameActivity.class, null, false);
                break;
            case R.id.joke:
                NavigationController.getInstance().jumpTo(JokeActivity.class, null, false);
                break;
            default:
                break;
        }
    }
}
