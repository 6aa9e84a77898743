/*
 * Wires MakeDecisionFragment to its layout in the ButterKnife style. The constructor looks up
 * eight views by id and stores them in the fragment's fields, then finds six clickable views and
 * routes each click to the fragment's onClick. Those six views are also kept here, because unbind
 * needs them to detach the listeners. unbind clears the fragment's view fields and the listeners,
 * and a second call throws.
 */
package top.zaltalor.portal.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.zaltalor.makedecision.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import top.zaltalor.portal.turntableview.TurntableView;

public class MakeDecisionFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; setting it to null in unbind marks the bindings as cleared.
     */
    private MakeDecisionFragment target;

    /**
     * These six references exist only so that unbind can remove the click listeners it set.
     */
    private View startView;
    private View copyView;
    private View resetView;
    private View titleContainerView;
    private View settingView;
    private View editView;

    public MakeDecisionFragment_ViewBinding(final MakeDecisionFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the layout lacks the id or
        // the view has another type, so a layout mismatch shows up as soon as the view is bound.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.luckyWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'luckyWheelView'", TurntableView.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultTv'", TextView.class);
        target.repeatTv = Utils.findRequiredViewAsType(source, R.id.repeatTv, "field 'repeatTv'", TextView.class);
        target.noRepeatContainer = Utils.findRequiredViewAsType(source, R.id.noRepeatContainer, "field 'noRepeatContainer'", FlexboxLayout.class);
        target.operatorContainer = Utils.findRequiredViewAsType(source, R.id.operatorContainer, "field 'operatorContainer'", LinearLayout.class);
        target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);


        View view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
        startView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap on start does not
        // send two spin requests; every accepted click goes to the same onClick, which switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.titleContainer, "method 'onClick'");
        titleContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and nulled before any cleanup, so a repeated unbind reaches the
        // exception instead of clearing twice.
        MakeDecisionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.luckyWheelView = null;
        target.resultTv = null;
        target.repeatTv = null;
        target.noRepeatContainer = null;
        target.operatorContainer = null;
        target.imgUrl = null;
        target.usernameTv = null;

        // Removing each listener stops clicks from reaching a fragment whose view fields are now
        // null.
        startView.setOnClickListener(null);
        startView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        titleContainerView.setOnClickListener(null);
        titleContainerView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
