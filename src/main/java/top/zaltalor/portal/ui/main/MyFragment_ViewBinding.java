/*
 * Runs when ButterKnife binds MyFragment to its inflated view. It first fills the two text fields,
 * then looks up each clickable row in turn and attaches a debouncing listener that forwards the
 * clicked view to the fragment's single onClick. Each row view is kept so unbind can remove its
 * listener. The layout must contain all nine ids, or binding fails before the fragment can use any
 * of them.
 */
package top.zaltalor.portal.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;

/**
 * Binds MyFragment's name and number fields and routes its seven clickable rows to onClick.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null at the first unbind, which is how a repeated unbind is detected.
   */
  private MyFragment target;

  private View aboutView;

  private View settingView;

  private View clearView;

  private View submitoptionView;

  private View templateView;

  private View shareView;

  private View userWrapperView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView, naming the field in the message.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.no, "field 'noTv'", TextView.class);
    // A required lookup; a layout without this id fails here.
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutView = view;
    // The debouncing listener ignores further clicks until its main-thread reset, so a double tap
    // on a row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick receives every row, so it must tell the rows apart by the view's id.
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
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitoption, "method 'onClick'");
    submitoptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.template, "method 'onClick'");
    templateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The user header area goes to the same onClick as the other six rows.
    view = Utils.findRequiredView(source, R.id.user_wrapper, "method 'onClick'");
    userWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    // The target is copied locally and the field cleared, so the check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The text fields are nulled so the fragment holds no views after its view is destroyed.
    target.usernameTv = null;
    target.noTv = null;

    // Each listener is removed before its reference is dropped, so surviving views no longer call
    // into the fragment.
    aboutView.setOnClickListener(null);
    aboutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    submitoptionView.setOnClickListener(null);
    submitoptionView = null;
    templateView.setOnClickListener(null);
    templateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    userWrapperView.setOnClickListener(null);
    userWrapperView = null;
  }
}
