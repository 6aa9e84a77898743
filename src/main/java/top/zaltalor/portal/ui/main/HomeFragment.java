/*
 * Fills a list of today's recommended templates when the view is created and, on a tap, sends the
 * chosen template to the add-decision API. On success, jumpToMakeDecision posts an EventBus
 * message that switches to the make-decision tab, then one that carries the new user template, and
 * finally stores that template in MakeDecisionFragment.currentData. HotTemplateFragment calls the
 * same static method with finish true.
 */
package top.zaltalor.portal.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.adapter.HomeTodayRecommendAdapter;

/**
 * Home tab: today's recommended templates; tapping one adds it to the user's decisions and shows
 * it on the wheel.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;

    HomeTodayRecommendAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initParms(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The adapter starts with no data and is created here so that it exists before
        // initListener attaches to it.
        adapter = new HomeTodayRecommendAdapter(mContext, null);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        // No onError is overridden, so a failed load is left to BaseSubscriber and the list stays
        // empty.
        ApiService.sendQueryTodayRecommendDataRequest(new BaseSubscriber<JSONObject>(getActivity()) {
            @Override
            public void onNext(JSONObject response) {
                // setNewData replaces the whole list with the converted "data" array.
                adapter.setNewData(JSONUtil.toList(response.getJSONArray("data"), ZjdCommonTemplateEntity.class));
            }
        });
    }

    /**
     * The adapter forwards clicks of its nested item rows here with a null view, so only the
     * position is used.
     */
    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Negative positions, such as a row that is no longer laid out, are ignored.
                if (position >= 0) {
                    jumpToMakeDecision(getActivity(), adapter.getItem(position), false);
                }
            }
        });
    }

    /**
     * Adds a common template to the user's decisions and shows it on the wheel; with finish true
     * the given screen closes afterwards (the template center's common list).
     */
    public static void jumpToMakeDecision(final Activity activity, ZjdCommonTemplateEntity template, final boolean finish) {
        // The keys are the field names the add-decision endpoint reads; the template's item list
        // is sent as its items.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("templateId", template.getId());
        jsonObject.put("title", template.getTitle());
        jsonObject.put("addDecisionItemDTOArrayList", template.getZjdTemplateItemList());
        // BaseSubscriber is bound to the activity passed in, so one call serves both this tab and
        // the template center.
        ApiService.sendAddDecisionRequest(jsonObject, new BaseSubscriber<JSONObject>(activity) {
            @Override
            public void onNext(JSONObject response) {
                ZjdUserTemplateEntity zjdUserTemplateEntity = JSONUtil.toBean(response.getJSONObject("data"), ZjdUserTemplateEntity.class);
                // The tab switch is posted before the data, so listeners see the make-decision tab
                // selected before the new template arrives.
                EventBus.getDefault().post(new MessageEvent("SWITCH_TAB", "切换tab", R.id.tab_makedecision));
                EventBus.getDefault().post(new MessageEvent("SET_CURRENT_DATA", "设置当前创作决定", zjdUserTemplateEntity));
                // The static field keeps the template after the events have been delivered.
                MakeDecisionFragment.currentData = zjdUserTemplateEntity;
                // The activity closes only on success; after a failed request it stays open.
                if (finish) {
                    activity.finish();
                }
            }
        });
    }
}
