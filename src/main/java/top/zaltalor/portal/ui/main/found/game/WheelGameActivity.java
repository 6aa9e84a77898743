/*
 * Runs a finger-picking game in which each finger held on the circles view counts as a player.
 * Whenever the player count changes, the countdown is thrown away and, if there are two or more
 * players, restarted at six seconds. When the countdown reaches zero, one player index is drawn at
 * random, announced in a tooltip and marked on the view. The countdown timer is rebuilt on every
 * change, so after initData the field always holds a fresh timer.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.RandomUtil;

import com.lxj.xpopup.XPopup;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.util.ToolTipDialogUtils;
import top.zaltalor.portal.view.MultiDraggableCirclesView;

/**
 * 手指响应测试
 */
public class WheelGameActivity extends BaseActivity {
    @BindView(R.id.thumbWheelView)
    MultiDraggableCirclesView multiDraggableCirclesView;
    @BindView(R.id.time)
    TextView timeTv;
    /**
     * Countdown length in milliseconds; ticks come every 1000 ms, so the label shows whole seconds
     * left.
     */
    private int totalTime = 6000;
    CountDownTimer countDownTimer = null;


    @Override
    protected int initContentView() {
        return R.layout.activity_wheel_game;
    }

    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {
        new XPopup.Builder(this)
                .asConfirm(getResources().getString(R.string.app_name),
                        "玩法说明:多名玩家长按屏幕，玩家全部准备就绪后屏幕出现倒计时，倒计时结束后手指常亮的玩家即被选中啦~",
                        null, "我知道了", null, null, true)
                .show();

    }

    @Override
    protected void initData() {
        //圆圈大小
        multiDraggableCirclesView.setRadius(120);
        multiDraggableCirclesView.setMaxRadius(190);
        initCountDownTimer();

    }

    private void initCountDownTimer(){
        countDownTimer  =new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(millisUntilFinished / 1000  + "");
                // The pick happens on the tick showing "0". At 6000 ms the ticks read 5,4,3,2,1,0,
                // but when the last tick still has a second or more left, onFinish picks instead.
                if (timeTv.getText().toString().equals("0")) {
                    timeTv.setVisibility(View.GONE);

                    // randomInt excludes the upper bound, so with 3 circles the index is 0, 1 or
                    // 2, and the tooltip shows it plus one.
                    int index = RandomUtil.randomInt(0, multiDraggableCirclesView.getCircles().size());

                    ToolTipDialogUtils.showToolTip("恭喜" + (index + 1) + "号小伙伴被选中~");

                    multiDraggableCirclesView.setResult(index);
                }
            }

            @Override
            public void onFinish() {
                // The label is still shown only when no tick reached "0".
                if (timeTv.getVisibility() == View.VISIBLE) {
                    // With 0 ms left the label reads 0 / 1000 = "0", so onTick takes its picking
                    // branch.
                    onTick(0);
                }
            }
        };
    }

    @Override
    protected void initListener() {
        multiDraggableCirclesView.setCallback(new MultiDraggableCirclesView.Callback() {
            @Override
            public void playerEntry(int pointerId) {
                // Any join or leave clears the earlier pick by passing -1, then restarts or stops
                // the countdown.
                multiDraggableCirclesView.setResult(-1);
                updateTimeUI();
            }

            @Override
            public void playerExit(int pointerId) {
                multiDraggableCirclesView.setResult(-1);
                updateTimeUI();
            }
        });
    }

    private void updateTimeUI(){
        timeTv.setText("");
        // Example: three fingers are down and one lifts with 3 s left, which leaves two players,
        // so the countdown starts over from 6 s; if only one player remains, the label hides and
        // no countdown runs.
        if (multiDraggableCirclesView.getCircles().size() >= 2) {
            timeTv.setVisibility(View.VISIBLE);
            countDownTimer.cancel();
            initCountDownTimer();
            countDownTimer.start();
        } else {
            timeTv.setVisibility(View.GONE);
            countDownTimer.cancel();
            initCountDownTimer();
        }
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }
}
