/*
 * Looks up the required RecyclerView with id list and stores it in HomeFragment.list when the
 * fragment is bound, then sets it to null on unbind. A second unbind throws IllegalStateException.
 */
package top.zaltalor.portal.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;

/**
 * Binds the recommendation list of HomeFragment.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Throws if the layout has no such id or the view is not a RecyclerView, naming the field
        // in the message.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the field keeps the fragment from holding the old view.
        target.list = null;
    }
}
