/*
 * Connects AddDecisionActivity to its layout: it stores the option container and the title field
 * in the activity and sends clicks on the back, add-option and save views to the activity's one
 * onClick, which branches by view id. The three clicked views are kept so that unbind can detach
 * their listeners.
 */
package top.zaltalor.portal.ui.main.makedecision;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;

public class AddDecisionActivity_ViewBinding implements Unbinder {
    private AddDecisionActivity target;

    private View backView;

    private View addOptionBtnView;

    private View saveView;

    public AddDecisionActivity_ViewBinding(AddDecisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddDecisionActivity_ViewBinding(final AddDecisionActivity target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        // Clicks go through a DebouncingOnClickListener, which shares one enabled flag across all
        // its instances and drops clicks until the main thread re-enables it after the previous
        // click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_option_btn, "method 'onClick'");
        addOptionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddDecisionActivity target = this.target;
        // Nulling target first makes any later unbind call fail here rather than clear the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.titleEt = null;

        // Removing the listeners drops the views' references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        addOptionBtnView.setOnClickListener(null);
        addOptionBtnView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
