/*
 * Runs the decision wheel screen: it loads a colour scheme and a decision template from the
 * server, draws the template's options on a turntable, and lets the user spin it. Loading is
 * chained: the colour scheme arrives first, and only then is a template fetched (if none is
 * already held), so refresh can draw only once both are present. A spin asks the server for the
 * result, turns the wheel to that option, then shows the text with a scale animation and lists the
 * options already drawn. The user's settings flags control spin time, sound, a result popup and
 * whether drawn options are tracked. EventBus events from other screens swap, drop or redraw the
 * current template.
 */
package top.zaltalor.portal.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.data.DoMakeDecisionDTO;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;
import top.zaltalor.portal.data.ZjdUserTemplateItemEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.luckywheel.LuckyItem;
import top.zaltalor.portal.turntableview.ITurntableListener;
import top.zaltalor.portal.turntableview.TurntableItem;
import top.zaltalor.portal.turntableview.TurntableView;
import top.zaltalor.portal.ui.main.found.TemplateCenterActivity;
import top.zaltalor.portal.ui.main.makedecision.ModifyDecisionActivity;
import top.zaltalor.portal.ui.main.my.SettingActivity;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class MakeDecisionFragment extends BaseFragment {

    /**
     * Not read or written anywhere in this class; the wheel gets its items from the list that
     * refresh builds.
     */
    List<LuckyItem> data = new ArrayList<LuckyItem>();

    /**
     * The server's colour-scheme map, keyed by scheme name; it stays null until the first request
     * in loadData returns, and refresh does nothing while it is null.
     */
    JSONObject wheelBgSchemaJson = null;
    MediaPlayer mediaPlayer = null;

    /**
     * Holds the latest server result from a spin; the copy button and the end-of-animation
     * callback read it.
     */
    DoMakeDecisionDTO doMakeDecisionDTO = null;

    /**
     * Static, so the chosen template outlives this fragment instance and is shared by every
     * instance. It is set from the first of the user's templates, replaced by SET_CURRENT_DATA
     * events and cleared by DELETE_DECISION events.
     */
    public static ZjdUserTemplateEntity currentData;

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.wheel)
    TurntableView luckyWheelView;
    @BindView(R.id.result)
    TextView resultTv;
    @BindView(R.id.repeatTv)
    TextView repeatTv;
    @BindView(R.id.noRepeatContainer)
    FlexboxLayout noRepeatContainer;

    @BindView(R.id.operatorContainer)
    LinearLayout operatorContainer;

    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.username)
    TextView usernameTv;

    @Override
    protected int initContentView() {
        return R.layout.fragment_makedecision;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParms(Bundle savedInstanceState) {
        // Registration must come before loadData so that events posted while requests are in
        // flight still reach onEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Created once per fragment and reused for every spin; released in onDestroy.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.music);
        loadData();
    }

    /**
     * Fetches the colour scheme first and the template list second, so that refresh, when it runs,
     * always has the scheme. If a template is already held, the second request is skipped and
     * refresh runs at once.
     */
    private void loadData() {
        ApiService.sendQueryWheelBgSchemaRequest(null, new BaseSubscriber<JSONObject>(getActivity()) {
            @Override
            public void onNext(JSONObject jsonObject) {
                wheelBgSchemaJson = jsonObject.getJSONObject("data");

                if (currentData == null) {
                    ApiService.sendQueryMyTemplateDataRequest(new BaseSubscriber<JSONObject>(getActivity()) {
                        @Override
                        public void onNext(JSONObject jsonObject) {
                            List<ZjdUserTemplateEntity> tmpList = JSONUtil.toList(jsonObject.getJSONArray("data"), ZjdUserTemplateEntity.class);
                            // An empty list leaves currentData null, so spin and edit later show
                            // the same prompt instead of acting.
                            if (tmpList.isEmpty()) {
                                ToolTipDialogUtils.showToolTip("请先去创作决定~");
                                return;
                            }
                            // Only the first template is taken. With templates [A, B], A is shown
                            // until the user picks another one and a SET_CURRENT_DATA event
                            // arrives.
                            currentData = tmpList.get(0);
                            refresh();
                        }
                    });

                } else {
                    refresh();
                }
            }
        });
    }

    /**
     * Redraws the whole screen from currentData and the user's settings: header, wheel colours,
     * spin time and the drawn-options area. It also clears any shown result, so it serves both for
     * first display and for reset.
     */
    private void refresh() {
        // Events can arrive before either request has finished. This guard turns those early calls
        // into no-ops; loadData calls refresh again once the data is in.
        if (currentData == null || wheelBgSchemaJson == null) {
            return;
        }

        Glide.with(mContext).load(UserManager.getUserManager().getLoginUser().getAvatar()).into(imgUrl);
        usernameTv.setText("您好," + UserManager.getUserManager().getLoginUser().getNickname());
        titleTv.setText(currentData.getTitle());

        String wheelBgSchemaName = UserManager.getUserManager().getLoginUser().getWheelBgSchemaName();
        // Selects the colour list for the scheme named in the user's settings. Even option counts
        // read entries 0 and 1; odd counts also read entry 2.
        JSONArray wheelBgSchemaArray = (JSONArray) wheelBgSchemaJson.get(wheelBgSchemaName);

        List<TurntableItem> tmpList = new ArrayList<>();
        for (int i = 0; i < currentData.getZjdTemplateItemList().size(); i++) {
            TurntableItem item = new TurntableItem();
            item.setText(currentData.getZjdTemplateItemList().get(i).getValue());

            String fontColorStr = null;
            String bgColorStr = null;

            // Mod 2 for even counts keeps neighbours different across the wrap point. Mod 3 for
            // odd counts does the same: with 5 items the colours run 0,1,2,0,1, and with 7 items
            // the last one takes colour 1 instead of the first one's 0: 0,1,2,0,1,2,1.
            if (currentData.getZjdTemplateItemList().size() % 2 == 0) {
                //偶数个，隔一个出现相同颜色
                fontColorStr = ((JSONObject) wheelBgSchemaArray.get(i % 2)).getStr("color");
                bgColorStr = ((JSONObject) wheelBgSchemaArray.get(i % 2)).getStr("bgColor");
            } else {
                //奇数个，隔两个出现相同颜色
                int colorIndex = i > 0 && i == currentData.getZjdTemplateItemList().size() - 1 && i % 3 == 0 ? 1 : i % 3;
                fontColorStr = ((JSONObject) wheelBgSchemaArray.get(colorIndex)).getStr("color");
                bgColorStr = ((JSONObject) wheelBgSchemaArray.get(colorIndex)).getStr("bgColor");
            }

            item.setFontColor(fontColorStr);
            item.setBackgroundColor(bgColorStr);
            tmpList.add(item);
        }

        // A quick-end flag of 1 passes 1200 to setmDuration; any other value passes 2000, so the
        // wheel spins for longer.
        if (UserManager.getUserManager().getLoginUser().getQuickendFlag().equals(1)) {
            luckyWheelView.setmDuration(1200);
        } else {
            luckyWheelView.setmDuration(2000);
        }

        // A repeat flag of 0 shows the area for options already drawn. Their list comes from the
        // server per template, so it is fetched here and filled in when the reply arrives.
        if (UserManager.getUserManager().getLoginUser().getResultRepeatFlag().equals(0)) {
            //优化可显示已抽中的item列表
            repeatTv.setVisibility(View.VISIBLE);
            // The old chips are cleared before the request, so chips from a previous template
            // never stay on screen while the new list loads.
            noRepeatContainer.removeAllViews();
            noRepeatContainer.setVisibility(View.VISIBLE);

            JSONObject postData = new JSONObject();
            postData.put("userTemplateId", currentData.getId());

            ApiService.sendQueryAltreadySelectedDataRequest(postData, new BaseSubscriber<JSONObject>() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    List<ZjdUserTemplateItemEntity> alreaySelectData = JSONUtil.toList(jsonObject.getJSONArray("data"), ZjdUserTemplateItemEntity.class);
                    updateAlreadySelectedUI(alreaySelectData);
                }
            });
        } else {
            repeatTv.setVisibility(View.GONE);
            noRepeatContainer.removeAllViews();
            noRepeatContainer.setVisibility(View.GONE);
        }

        // Any earlier result is cleared and the action row stays hidden until the next spin's
        // animation ends.
        resultTv.setText("");
        operatorContainer.setVisibility(View.GONE);

        luckyWheelView.setData(tmpList);
    }

    /**
     * Rebuilds the drawn-options chips from scratch. It is called both from the fetch in refresh
     * and after each spin, and clearing first keeps repeated calls from stacking duplicate chips.
     * It re-checks the repeat flag because the setting may have changed since refresh ran.
     */
    private void updateAlreadySelectedUI(List<ZjdUserTemplateItemEntity> alreaySelectData) {
        noRepeatContainer.removeAllViews();
        if (UserManager.getUserManager().getLoginUser().getResultRepeatFlag().equals(0)) {
            noRepeatContainer.setVisibility(View.VISIBLE);
        } else {
            noRepeatContainer.removeAllViews();
            noRepeatContainer.setVisibility(View.GONE);
        }
        // An empty list leaves the container visible but with no chips.
        if (alreaySelectData.isEmpty()) {
            return;
        }

        // Each drawn option becomes one small chip: 12dp left and top margins, 5dp side and 3dp
        // vertical padding, 10sp white text on the repeat background.
        for (ZjdUserTemplateItemEntity e : alreaySelectData) {
            TextView noTv = new TextView(mContext);
            noTv.setBackground(getResources().getDrawable(R.drawable.repeat_tv_bg));
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = PxUtils.dpToPx(mContext, 12);
            lp.topMargin = PxUtils.dpToPx(mContext, 12);
            noTv.setLayoutParams(lp);

            noTv.setPadding(
                    PxUtils.dpToPx(mContext, 5),
                    PxUtils.dpToPx(mContext, 3),
                    PxUtils.dpToPx(mContext, 5),
                    PxUtils.dpToPx(mContext, 3)
            );
            noTv.setText(e.getValue());
            noTv.setTextSize(10);
            noTv.setTextColor(getResources().getColor(R.color.white));
            noRepeatContainer.addView(noTv);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One handler for all six clickable views, bound through the generated view binding.
     */
    @OnClick({R.id.copy, R.id.edit, R.id.reset, R.id.titleContainer, R.id.setting, R.id.start})
    public void onClick(View view) {
        switch (view.getId()) {
            // Copies the value of the most recent spin result, taken from doMakeDecisionDTO.
            case R.id.copy:
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Copied Text", doMakeDecisionDTO.getResultData().getValue());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                ToolTipDialogUtils.showToolTip("已复制");
                break;
            case R.id.edit:
                if (currentData == null) {
                    ToolTipDialogUtils.showToolTip("请先去创作决定~");
                    break;
                }
                Bundle bundle = new Bundle();
                // The template travels to the edit screen as a JSON string under the key "obj".
                bundle.putString("obj", JSONUtil.toJsonStr(currentData));
                NavigationController.getInstance().jumpTo(ModifyDecisionActivity.class, bundle, false);
                break;
            // Sets the wheel back to 270 before refresh reloads its items and, when tracking is
            // on, the list of drawn options.
            case R.id.reset:
                luckyWheelView.setRotate(270);
                resultTv.setText("");
                refresh();
                break;
            case R.id.titleContainer:
                Bundle templateCenterBundle = new Bundle();
                // MY_TEMPLATE opens the template centre on the user's own templates, from which a
                // new current template can be chosen.
                templateCenterBundle.putString("EXT_DATA_TYPE", "MY_TEMPLATE");
                NavigationController.getInstance().jumpTo(TemplateCenterActivity.class, templateCenterBundle, false);
                break;
            case R.id.setting:
                NavigationController.getInstance().jumpTo(SettingActivity.class, null, false);
                break;
            // The result is picked by the server, not on the device. The wheel only animates to
            // the option the server returned, so the server's choice and its record of drawn
            // options stay in step.
            case R.id.start:
                if (currentData == null) {
                    ToolTipDialogUtils.showToolTip("请先去创作决定~");
                    break;
                }
                JSONObject postDataJson = new JSONObject();
                postDataJson.put("userTemplateId", currentData.getId());
                ApiService.sendDoMakeDecisionRequest(postDataJson, new BaseSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        doMakeDecisionDTO = JSONUtil.toBean(jsonObject.getJSONObject("data"), DoMakeDecisionDTO.class);
                        // A reply with no data leaves the wheel still and keeps the previous
                        // result.
                        if (doMakeDecisionDTO == null) {
                            return;
                        }

                        // The server's result is matched to a wheel slot by item id. If no id
                        // matches, pos stays 0 and the wheel lands on the first option.
                        int pos = 0;
                        for (int i = 0; i < currentData.getZjdTemplateItemList().size(); i++) {
                            if (currentData.getZjdTemplateItemList().get(i).getId().equals(doMakeDecisionDTO.getResultData().getId())) {
                                pos = i;
                                break;
                            }
                        }

                        // The wheel calls onEnd after the spin animation finishes, passing the
                        // landing position and that slot's text.
                        luckyWheelView.startRotate(pos, new ITurntableListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd(int position, String text) {
                                //是否播放音效
                                if (UserManager.getUserManager().getLoginUser().getMusicTipFlag().equals(1)) {
                                    // Uses the single player created in initParms, so every spin
                                    // plays the same sound.
                                    mediaPlayer.start();
                                }

                                //是否弹窗提示
                                if (UserManager.getUserManager().getLoginUser().getResultOpenFlag().equals(1)) {
                                    // The confirm popup shows the result text with one button
                                    // labelled with "确定".
                                    new XPopup.Builder(getActivity()).asConfirm(getResources().getString(R.string.app_name), text, null, "确定",
                                            null,
                                            null, true)
                                            .show();
                                }

                                resultTv.setText(text);
                                // Both axes grow from 0 to 1 over the same 600ms with the same
                                // interpolator, so the result text scales up evenly from its
                                // centre.
                                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(resultTv,
                                        "scaleX", 0.0F, 1.0F);
                                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(resultTv,
                                        "scaleY", 0.0F, 1.0F);
                                //然后搭配一个人性化的插值器
                                //再给这两个动画设置一个相同的时长就可以一起执行了
                                scaleXAnimator.setDuration(600);
                                scaleYAnimator.setDuration(600);
                                scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                //最后一步开始执行咯
                                scaleXAnimator.start();
                                scaleYAnimator.start();

                                // The listener is attached only to the X animator; both animators
                                // run for the same time, so its end also marks the end of the Y
                                // scale. Only then are the chips rebuilt from the list in this
                                // spin's reply and the action row shown.
                                scaleXAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        super.onAnimationEnd(animator);
                                        updateAlreadySelectedUI(doMakeDecisionDTO.getAlreaySelectData());
                                        operatorContainer.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Undoes initParms: stops event delivery and releases the sound player, which must not be used
     * after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mediaPlayer.release();
    }

    /**
     * Runs on the main thread because every branch changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getType().equals("SET_CURRENT_DATA")) {
            currentData = (ZjdUserTemplateEntity) messageEvent.getObject();
            refresh();
        } else if (messageEvent.getType().equals("DELETE_DECISION")) {
            ZjdUserTemplateEntity f = (ZjdUserTemplateEntity) messageEvent.getObject();
            if (currentData != null && currentData.getId().equals(f.getId())) {
                currentData = null;
                loadData();
            }
        } else if (messageEvent.getType().equals("UPDATE_USER_CONFIG")) {
            // Settings changes (colour scheme, spin time, repeat tracking) take effect by
            // redrawing from the stored user.
            refresh();
        }
    }
}
