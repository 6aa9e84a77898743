/*
 * Pull-to-refresh requests page 1, and load-more requests the page after the last one the server
 * reported, while the server reports more pages. Each answer either replaces or extends the
 * adapter's data and closes the matching refresh or load-more state. The title and labelIds fields
 * are read when each request is built, so a change made by the owning screen applies from the next
 * load. A tap on a row's root view hands that template to HomeFragment.jumpToMakeDecision with
 * finish true.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.adapter.FoundHotTemplateAdapter;
import top.zaltalor.portal.ui.main.HomeFragment;

/**
 * Paged list of common templates, filtered by title and labels that TemplateCenterActivity sets
 * before calling refreshLayout.autoRefresh(). Tapping one adds it to the user's decisions, shows it
 * on the wheel and closes the template center.
 */
public class HotTemplateFragment extends BaseFragment {
    public String title;
    public List<Long> labelIds;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView list;

    FoundHotTemplateAdapter adapter;
    /**
     * Holds the currentPage from the last answer, not the page requested, so load-more continues
     * from what the server confirmed.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays false until the first answer, so a load-more before then ends at once with no more
     * data.
     */
    private boolean hasMore;

    @Override
    protected int initContentView() {
        return R.layout.fragment_template_list;
    }

    @Override
    protected void initParms(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        adapter = new FoundHotTemplateAdapter(mContext, null);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        loadData(1);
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
                // After an answer with currentPage 2 and hasMore true, the next load-more requests
                // page 3.
                if (hasMore) {
                    loadData(page + 1);
                } else {
                    // Ends the load-more indicator immediately instead of sending a request.
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.root) {
                    // true makes the hosting activity close once the decision has been added.
                    HomeFragment.jumpToMakeDecision(getActivity(), adapter.getItem(position), true);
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
        // The page size is fixed at 10 for every request.
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("title", title);
        jsonObject.put("labelIds", labelIds);
        ApiService.sendQueryHotTemplateByPageRequest(jsonObject, new BaseSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                JSONObject data = response.getJSONObject("data");
                hasMore = data.getBool("hasMore");
                // Updated only on success; after an error page keeps its old value, so a retry
                // asks for the same next page.
                page = data.getInt("currentPage");
                List<ZjdCommonTemplateEntity> tmpList = JSONUtil.toList(data.getJSONArray("data"), ZjdCommonTemplateEntity.class);
                // requestPage is the argument of this call, so the branch follows the request even
                // if another load has changed page meanwhile.
                if (requestPage == 1) {
                    adapter.setNewData(tmpList);
                    refreshLayout.finishRefresh();
                    // Resets the no-more-data footer after a refresh, so load-more works again
                    // when the new first page reports more.
                    refreshLayout.setNoMoreData(!hasMore);
                } else {
                    adapter.addData(tmpList);
                    if (hasMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        // The last page blocks further load-more until the next refresh resets it.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Both indicators are ended as failed, since this handler does not know whether a
                // refresh or a load-more failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
