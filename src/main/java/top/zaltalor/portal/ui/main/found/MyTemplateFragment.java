/*
 * Shows the user's own decisions as a paged list loaded from ApiService into
 * FoundMytTemplateAdapter, with pull-to-refresh and load-more. initData builds the adapter and
 * loads page 1. After that, page 1 is reloaded on each later resume and on each refresh, and
 * load-more asks for the next page while the server reports more. The page and hasMore fields hold
 * state shared between loadData's answers and the load-more listener. Item taps post EventBus
 * messages and finish the host activity, and the menu confirms before deleting.
 */
package top.zaltalor.portal.ui.main.found;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.adapter.FoundMytTemplateAdapter;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;

/**
 * Paged list of the user's own decisions. Tapping one shows it on the wheel and closes the
 * template center; its menu deletes it after a confirmation.
 */
public class MyTemplateFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView list;

    FoundMytTemplateAdapter adapter;
    /**
     * Set from the server's currentPage in each answer rather than from the page asked for, so
     * load-more requests the reported page + 1.
     */
    private int page = 1;
    /**
     * Sent with every request: 10 rows per page.
     */
    private int pageSize = 10;
    /**
     * Stays false until the first answer arrives, so a load-more before then ends with no more
     * data and sends no request.
     */
    private boolean hasMore;
    /**
     * The first onResume follows the load in initData; later ones (coming back from
     * AddDecisionActivity) reload so a new decision shows.
     */
    private boolean resumedOnce;

    @Override
    protected int initContentView() {
        return R.layout.fragment_template_list;
    }

    @Override
    protected void initParms(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Starts with no data. initListener registers a child-click listener on adapter, so this
        // must run before it.
        adapter = new FoundMytTemplateAdapter(mContext, null);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        loadData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first open loads in initData and only sets the flag here; coming back from
        // another screen finds the flag set and reloads page 1.
        if (resumedOnce) {
            loadData(1);
        }
        resumedOnce = true;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (hasMore) {
                    // Example: if the last answer reported currentPage 2, this asks for page 3.
                    loadData(page + 1);
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Looked up at tap time; the menu branch keeps this entity for the confirm
                // callback, so a later reload of the list does not change which decision gets
                // deleted.
                ZjdUserTemplateEntity entity = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.root:
                        // Both events are posted, and the static field set, before the activity
                        // finishes, so they go out while this fragment is still alive.
                        EventBus.getDefault().post(new MessageEvent("SET_CURRENT_DATA", "设置当前创作决定", entity));
                        EventBus.getDefault().post(new MessageEvent("SWITCH_TAB", "切换tab", R.id.tab_makedecision));
                        MakeDecisionFragment.currentData = entity;
                        getActivity().finish();
                        break;
                    case R.id.menu:
                        // The dialog's title is the app name; only confirming runs deleteDecision,
                        // and cancelling does nothing.
                        new XPopup.Builder(getActivity()).asConfirm(getString(R.string.app_name), "确定删除这个决定吗?", null, null,
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteDecision(entity);
                                    }
                                }, null, false)
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and ends a refresh; later pages are appended and end a load-more.
     */
    private void loadData(int requestPage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", requestPage);
        jsonObject.put("pageSize", pageSize);
        ApiService.sendQueryMyTemplateDataByPageRequest(jsonObject, new BaseSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                // The answer nests a data object holding hasMore, currentPage and an inner data
                // array of entities.
                JSONObject data = response.getJSONObject("data");
                hasMore = data.getBool("hasMore");
                page = data.getInt("currentPage");
                List<ZjdUserTemplateEntity> tmpList = JSONUtil.toList(data.getJSONArray("data"), ZjdUserTemplateEntity.class);
                // The captured requestPage decides between replace and append, not the page field
                // that was just overwritten.
                if (requestPage == 1) {
                    adapter.setNewData(tmpList);
                    refreshLayout.finishRefresh();
                    // Resets the footer after a refresh, so load-more works again when a reload
                    // finds more pages than before.
                    refreshLayout.setNoMoreData(!hasMore);
                } else {
                    adapter.addData(tmpList);
                    if (hasMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The error handler does not know whether a refresh or a load-more was running, so
                // it fails both. page and hasMore stay as they were, so a retry asks for the same
                // page again.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * The wheel listens for DELETE_DECISION and reloads if it showed this decision.
     */
    private void deleteDecision(ZjdUserTemplateEntity entity) {
        // Unlike loadData, this subscriber is given the activity.
        ApiService.sendDeleteDecisionRequest(entity.getId(), new BaseSubscriber<JSONObject>(getActivity()) {
            @Override
            public void onNext(JSONObject response) {
                // The event is posted before the row is removed.
                EventBus.getDefault().post(new MessageEvent("DELETE_DECISION", "删除决定", entity));
                // The position is searched again after the answer, because a reload during the
                // request may have replaced the list; if the entity is no longer in the list,
                // nothing is removed.
                int position = adapter.getData().indexOf(entity);
                if (position >= 0) {
                    adapter.remove(position);
                }
            }
        });
    }
}
