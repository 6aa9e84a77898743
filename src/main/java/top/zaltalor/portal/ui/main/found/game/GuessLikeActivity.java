/*
 * Shows recommended templates as a stack of swipeable cards, fetched from the server in pages of
 * 20. loadData appends each page to the list the card adapter draws from, and the vanish listener
 * requests the next page when the card five from the end leaves. A right swipe calls add, which
 * saves the current template as the user's own; tapping a card also saves it. After a tap-save,
 * EventBus messages switch to the decision tab with the new entry and the screen closes. Both save
 * paths read the index field that onShow updates. page, count and hasMore are not declared here,
 * so they come from BaseActivity.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.adapter.MakeDecisionCardAdapter;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.util.ToolTipDialogUtils;
import top.zaltalor.portal.view.card.CardSlidePanel;

public class GuessLikeActivity extends BaseActivity {

    @BindView(R.id.found_unlike)
    ImageView foundUnlike;
    @BindView(R.id.found_like)
    ImageView foundLike;
    @BindView(R.id.image_slide_panel)
    CardSlidePanel cardSlidePanel;
    /**
     * Position of the top card as last reported by onShow. add and jumpToMakeDecision use it to
     * pick the template they save.
     */
    private int index = 0;
    MakeDecisionCardAdapter makeDecisionCardAdapter;
    CardSlidePanel.CardSwitchListener cardSwitchListener;
    /**
     * Shared with the card adapter and only ever appended to. Changes become visible after
     * notifyDataSetChanged.
     */
    List<ZjdCommonTemplateEntity> zjdCommonTemplateEntityList = new ArrayList<>();


    @Override
    protected int initContentView() {
        return R.layout.activity_guess_like;
    }

    @Override
    protected void initParms(Bundle parmsBundle, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Page size of every request; the field is inherited.
        count = 20;
        makeDecisionCardAdapter = new MakeDecisionCardAdapter(this, zjdCommonTemplateEntityList);
        cardSlidePanel.setAdapter(makeDecisionCardAdapter);
        // The adapter is attached before the first load so appended items appear once it is
        // notified.
        loadData();
    }


    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("pageSize", count);
        ApiService.sendQueryGuessLikeByPageRequest(jsonObject, new BaseSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                JSONObject data = response.getJSONObject("data");
                hasMore = data.getBool("hasMore");
                // The server's page number replaces the local one; onCardVanish adds one to it
                // before the next request.
                page = data.getInt("currentPage");
                // The returned items are added even when hasMore is false; then the tooltip is
                // shown too.
                zjdCommonTemplateEntityList.addAll(JSONUtil.toList(data.getJSONArray("data"), ZjdCommonTemplateEntity.class));
                makeDecisionCardAdapter.notifyDataSetChanged();
                if (!hasMore) {
                    ToolTipDialogUtils.showToolTip("没有更多了");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    private void jumpToMakeDecision() {
        // Sends the top card's id, title and item list as a new decision.
        ZjdCommonTemplateEntity zjdCommonTemplateEntity = zjdCommonTemplateEntityList.get(index);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("templateId", zjdCommonTemplateEntity.getId());
        jsonObject.put("title", zjdCommonTemplateEntity.getTitle());
        jsonObject.put("addDecisionItemDTOArrayList", zjdCommonTemplateEntity.getZjdTemplateItemList());
        ApiService.sendAddDecisionRequest(jsonObject, new BaseSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                ZjdUserTemplateEntity zjdUserTemplateEntity = JSONUtil.toBean(response.getJSONObject("data"), ZjdUserTemplateEntity.class);
                // SWITCH_TAB carries the tab id and SET_CURRENT_DATA carries the saved entry. The
                // static field is also set, so code reading it later finds the same entry.
                EventBus.getDefault().post(new MessageEvent("SWITCH_TAB", "切换tab", R.id.tab_makedecision));
                EventBus.getDefault().post(new MessageEvent("SET_CURRENT_DATA", "设置当前创作决定", zjdUserTemplateEntity));
                MakeDecisionFragment.currentData = zjdUserTemplateEntity;
                GuessLikeActivity.this.finish();
            }
        });
    }

    @Override
    protected void initListener() {
        makeDecisionCardAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMakeDecision();
            }
        });
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(int index) {
                GuessLikeActivity.this.index = index;
            }

            @Override
            public void onCardVanish(int index, int type) {
                // With nothing loaded there is no page to extend and no template to add.
                if (zjdCommonTemplateEntityList.isEmpty()) {
                    return;
                }
                // Prefetch: with 20 items, the card at index 15 vanishing requests the next page.
                // The check uses the current size, so after a second batch (size 40) it fires at
                // index 35, once per batch.
                if (index == zjdCommonTemplateEntityList.size() - 5) {
                    page += 1;
                    loadData();
                }
                // A right swipe is a like; it adds the template like the like button does.
                if (type == CardSlidePanel.VANISH_TYPE_RIGHT) {
                    GuessLikeActivity.this.add();
                }
            }
        };
        cardSlidePanel.setCardSwitchListener(cardSwitchListener);
        // These touch listeners only swap the pressed image. Returning false lets the click still
        // reach onClick.
        foundLike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    foundLike.setImageResource(R.mipmap.meet_bottle_like_pressed);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    foundLike.setImageResource(R.mipmap.meet_bottle_like);
                }
                return false;
            }
        });
        foundUnlike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    foundUnlike.setImageResource(R.mipmap.found_unlike_press);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    foundUnlike.setImageResource(R.mipmap.meet_unlike);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.back, R.id.found_like, R.id.found_unlike})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.found_like:
                // Dismisses the top card to the right, the same vanish type that onCardVanish
                // treats as a like.
                cardSlidePanel.vanishOnBtnClick(CardSlidePanel.VANISH_TYPE_RIGHT);
                break;
            case R.id.found_unlike:
                cardSlidePanel.vanishOnBtnClick(CardSlidePanel.VANISH_TYPE_LEFT);
                break;
            default:
                break;
        }
    }


    /**
     * Saves the template at index without leaving the screen; a tooltip only appears when the
     * request succeeds.
     */
    public void add() {
        ZjdCommonTemplateEntity zjdCommonTemplateEntity = zjdCommonTemplateEntityList.get(index);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("templateId", zjdCommonTemplateEntity.getId());
        jsonObject.put("title", zjdCommonTemplateEntity.getTitle());
        jsonObject.put("addDecisionItemDTOArrayList", zjdCommonTemplateEntity.getZjdTemplateItemList());
        ApiService.sendAddDecisionRequest(jsonObject, new BaseSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                ToolTipDialogUtils.showToolTip("已添加到我的模板~");
            }
        });
    }
}
