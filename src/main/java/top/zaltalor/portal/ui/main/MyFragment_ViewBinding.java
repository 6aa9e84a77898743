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
  private MyFragment target;

  private View viewAbout;

  private View viewSetting;

  private View viewClear;

  private View viewSubmitoption;

  private View viewTemplate;

  private View viewShare;

  private View viewUserWrapper;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.no, "field 'noTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitoption, "method 'onClick'");
    viewSubmitoption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.template, "method 'onClick'");
    viewTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_wrapper, "method 'onClick'");
    viewUserWrapper = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTv = null;
    target.noTv = null;

    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSubmitoption.setOnClickListener(null);
    viewSubmitoption = null;
    viewTemplate.setOnClickListener(null);
    viewTemplate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewUserWrapper.setOnClickListener(null);
    viewUserWrapper = null;
  }
}
