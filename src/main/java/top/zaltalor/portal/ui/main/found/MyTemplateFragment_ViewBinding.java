/*
 * Assigns the fragment's refresh layout and list from the inflated source view. unbind nulls both
 * fields again and works once per binding, because it clears target and a second call throws.
 */
package top.zaltalor.portal.ui.main.found;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import top.zaltalor.makedecision.R;

/**
 * Binds the refresh layout and list of MyTemplateFragment.
 */
public class MyTemplateFragment_ViewBinding implements Unbinder {
    private MyTemplateFragment target;

    public MyTemplateFragment_ViewBinding(MyTemplateFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyTemplateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind call fails at the null check
        // above.
        this.target = null;

        target.refreshLayout = null;
        target.list = null;
    }
}
