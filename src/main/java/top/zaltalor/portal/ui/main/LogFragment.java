/*
 * loadData sends an empty query and replaces the adapter's rows with the answer. It runs once from
 * initData and again from onHiddenChanged each time the fragment becomes visible. A confirmed
 * delete sends the entry's id to the delete API and removes the row only after the server accepts
 * it.
 */
package top.zaltalor.portal.ui.main;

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

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.data.ZjdOperatorLogEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.adapter.LogAdapter;

/**
 * Log tab: the user's decision log, newest first; reloaded each time the tab is shown, since
 * every spin adds an entry. Tapping an entry asks before deleting it.
 */
public class LogFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;

    LogAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.fragment_log;
    }

    @Override
    protected void initParms(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The adapter exists before the first loadData, so the response always has a target.
        adapter = new LogAdapter(mContext, null);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Only a click on a row's root view acts; other child views are ignored.
                if (view.getId() == R.id.root) {
                    // The entity, not the position, is carried into the popup, because a reload
                    // may shift positions before the user confirms.
                    ZjdOperatorLogEntity entity = adapter.getItem(position);
                    // The null button texts leave the popup's defaults, and false keeps the cancel
                    // button visible.
                    new XPopup.Builder(getActivity()).asConfirm(getString(R.string.app_name), "确定删除这条记录吗?", null, null,
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    deleteLog(entity);
                                }
                            }, null, false)
                            .show();
                }
            }
        });
    }

    /**
     * MainActivity hides and shows the tabs instead of replacing them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged does not fire on the first display, which is why initData also loads;
        // hiding triggers no request.
        if (!hidden) {
            loadData();
        }
    }

    private void loadData() {
        // The empty object is posted as {}, so the query has no filters.
        ApiService.sendQueryLogDataRequest(new JSONObject(), new BaseSubscriber<JSONObject>(getActivity()) {
            @Override
            public void onNext(JSONObject response) {
                adapter.setNewData(JSONUtil.toList(response.getJSONArray("data"), ZjdOperatorLogEntity.class));
            }
        });
    }

    /**
     * The row is looked up again on success, since a reload may have moved it meanwhile.
     */
    private void deleteLog(ZjdOperatorLogEntity entity) {
        ApiService.sendDeleteLogRequest(entity.getId(), new BaseSubscriber<JSONObject>(getActivity()) {
            @Override
            public void onNext(JSONObject response) {
                // indexOf returns -1 when the row is no longer present.
                int position = adapter.getData().indexOf(entity);
                if (position >= 0) {
                    // Only that one row is removed, so the rest of the list stays in place without
                    // a reload.
                    adapter.remove(position);
                }
            }
        });
    }
}
