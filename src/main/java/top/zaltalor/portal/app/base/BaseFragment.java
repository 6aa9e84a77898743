/*
 * Builds a fragment's view in a fixed order: inflate the layout without attaching it, bind views,
 * then call the subclass hooks. Because this runs in onCreateView, the hooks run again each time
 * the fragment's view is recreated.
 */
package top.zaltalor.portal.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates initContentView, binds views, then calls initParms, initData and initListener.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the hooks, so initData can build adapters and layout managers from it.
        mContext = getActivity();
        View view = inflater.inflate(initContentView(), container, false);
        // Binding comes before the hooks, so @BindView fields are already filled when initData
        // runs.
        ButterKnife.bind(this, view);
        initParms(savedInstanceState);
        initData();
        initListener();
        return view;
    }

    protected abstract int initContentView();

    protected abstract void initParms(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();
}
