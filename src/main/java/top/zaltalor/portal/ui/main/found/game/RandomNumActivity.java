/*
 * Generates a list of random integers and shows each one as a small text chip in a flex layout.
 * generator fills numList from the current count, range and repeat setting, and updateUI rebuilds
 * the chips from that list. Both run on the generate button and after the settings dialog's ok.
 * Tapping the container copies the list text to the clipboard. The dialog is created in initData,
 * so initListener must run after it.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.RandomUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.ui.dialog.RandomNumSettingDialog;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class RandomNumActivity extends BaseActivity {

    @BindView(R.id.container)
    FlexboxLayout container;
    @BindView(R.id.copy)
    TextView copy;

    /**
     * Defaults until the settings dialog changes them: six numbers drawn from [0, 100) with
     * repeats allowed.
     */
    int count = 6;
    int minNum = 0;
    int maxNum = 100;
    boolean allowRepeatedFlag = true;
    /**
     * Replaced, not cleared, on each generate. Before the first generate it is empty, so copying
     * gives "[]".
     */
    List<Integer> numList = new ArrayList<>();

    RandomNumSettingDialog randomNumSettingDialog = null;


    @Override
    protected int initContentView() {
        return R.layout.activity_random_num;
    }

    @Override
    protected void initParms(Bundle parmsBundle, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        randomNumSettingDialog = new RandomNumSettingDialog(this);
    }

    @Override
    protected void initListener() {
        randomNumSettingDialog.setCustomerDialogCallback(new RandomNumSettingDialog.RandomNumDialogCallback() {
            @Override
            public void ok(int count, int min, int max, boolean allowRepeatedFlag) {
                RandomNumActivity.this.randomNumSettingDialog.hide();
                // Count is capped, so asking for 800 numbers yields at most 500 chips.
                RandomNumActivity.this.count = count > 500 ? 500 : count;
                RandomNumActivity.this.minNum = min;
                RandomNumActivity.this.maxNum = max;
                RandomNumActivity.this.allowRepeatedFlag = allowRepeatedFlag;
                generator();
                updateUI();
            }
        });
    }

    @OnClick({R.id.back, R.id.generator, R.id.container, R.id.setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.generator:
                generator();
                updateUI();
                break;
            case R.id.setting:
                randomNumSettingDialog.show(count, minNum, maxNum, allowRepeatedFlag);
                break;
            case R.id.container:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The list's toString text is copied, for example [3, 17, 42].
                ClipData clip = ClipData.newPlainText("Copied Text", numList.toString());
                clipboard.setPrimaryClip(clip);
                ToolTipDialogUtils.showToolTip("已复制");
                break;
            default:
                break;
        }
    }


    private void updateUI() {
        // Old chips are removed first so repeated generates do not pile up.
        container.removeAllViews();
        if (numList.isEmpty()) {
            return;
        }
        for (Integer num : numList) {
            // 12 dp is used for the left and top margins and the horizontal padding; vertical
            // padding is 4 dp.
            int margin = PxUtils.dpToPx(mContext, 12);
            TextView textView = new TextView(mContext);
            textView.setBackground(getResources().getDrawable(R.drawable.border_makedecision_title_bg));
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
            textView.setLayoutParams(layoutParams);
            textView.setPadding(margin, PxUtils.dpToPx(mContext, 4), margin, PxUtils.dpToPx(mContext, 4));

            textView.setText("" + num);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.black));
            container.addView(textView);
        }
    }

    public void generator() {
        // A fresh list is built rather than clearing the previous one.
        numList = new ArrayList<>();
        if (!allowRepeatedFlag) {
            // the range [minNum, maxNum) holds at most maxNum - minNum distinct values
            while (numList.size() != count && numList.size() < maxNum - minNum) {
                // Duplicates are discarded and redrawn. For example, count 6 over [0, 3) stops
                // after 3 numbers, because only three distinct values exist.
                Integer integer = RandomUtil.randomInt(minNum, maxNum);
                if (!numList.contains(integer)) {
                    numList.add(integer);
                }
            }
            return;
        }
        // With repeats allowed, exactly count independent draws are made.
        for (int i = 0; i < count; i++) {
            numList.add(RandomUtil.randomInt(minNum, maxNum));
        }
    }
}
