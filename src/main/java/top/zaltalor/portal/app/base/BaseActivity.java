/*
 * Gives activities a fixed startup order: register with NavigationController, set the layout, bind
 * views, then hand parameters, data loading and listeners to the subclass. onDestroy undoes the
 * registration and the binding.
 */
package top.zaltalor.portal.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import top.zaltalor.portal.util.NavigationController;

/**
 * Sets the layout, binds views, then calls initParms (extras, or an empty Bundle), initData and
 * initListener in that order. Registered with NavigationController while alive.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    /**
     * Paging state for subclasses, starting at page 1.
     */
    protected int page = 1, count;
    protected boolean hasMore;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the subclass hooks called below can use it.
        mContext = this;
        NavigationController.getInstance().addActivity(this);
        setContentView(initContentView());
        // Must follow setContentView, because binding looks views up in the content just set.
        unbinder = ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // An empty Bundle replaces missing extras, so subclasses never need a null check on parms.
        initParms(extras != null ? extras : new Bundle(), savedInstanceState);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NavigationController.getInstance().removeActivity(this);
        // Unbinding drops the bound view references once the activity is gone.
        unbinder.unbind();
    }

    protected abstract int initContentView();

    protected abstract void initParms(Bundle parms, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();
}
