/*
 * Binds RandomNumActivity's container and copy fields to its layout. Clicks on container, back,
 * generator and setting go to its onClick through debouncing listeners. Each required view is
 * looked up by id under the window's decor view unless another root is passed, and a missing view
 * fails. The four clickable views are kept so unbind can clear their listeners after nulling the
 * activity fields; a second unbind throws.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import top.zaltalor.makedecision.R;

public class RandomNumActivity_ViewBinding implements Unbinder {
  private RandomNumActivity target;

  private View containerView;

  private View backView;

  private View generatorView;

  private View settingView;

  public RandomNumActivity_ViewBinding(RandomNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RandomNumActivity_ViewBinding(final RandomNumActivity target, View source) {
    this.target = target;

    View view;
    // container is both a field and a click target, so it is cast for the field and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", FlexboxLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // copy is bound only as a field; no click listener is set on it, so tapping it does not reach
    // onClick.
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generator, "method 'onClick'");
    generatorView = view;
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
  }

  @Override
  public void unbind() {
    RandomNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.copy = null;

    // Clearing the listeners stops these views from calling into the activity after unbinding.
    containerView.setOnClickListener(null);
    containerView = null;
    backView.setOnClickListener(null);
    backView = null;
    generatorView.setOnClickListener(null);
    generatorView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
