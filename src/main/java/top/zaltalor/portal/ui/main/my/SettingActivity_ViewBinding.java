/*
 * Connects SettingActivity to its layout. It fills the four switches and the scheme container, and
 * routes back, save and logout clicks to the activity's onClick. The three clickable views are
 * kept so unbind can clear their listeners.
 */
package top.zaltalor.portal.ui.main.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.suke.widget.SwitchButton;

import top.zaltalor.makedecision.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View saveView;

  private View logoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity window's decor view as the lookup root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails on a missing id or a different view type, so loadData and save never see
    // these fields as null.
    target.quickmakeBtn = Utils.findRequiredViewAsType(source, R.id.quickmake_switch, "field 'quickmakeBtn'", SwitchButton.class);
    target.repeatBtn = Utils.findRequiredViewAsType(source, R.id.repeat_switch, "field 'repeatBtn'", SwitchButton.class);
    target.opendialogBtn = Utils.findRequiredViewAsType(source, R.id.opendialog_switch, "field 'opendialogBtn'", SwitchButton.class);
    target.musicBtn = Utils.findRequiredViewAsType(source, R.id.music_switch, "field 'musicBtn'", SwitchButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", FlexboxLayout.class);
    // All three buttons share one debounced forwarder to onClick, which ignores a click that comes
    // right after another. A quick second tap on save or logout has no effect.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickmakeBtn = null;
    target.repeatBtn = null;
    target.opendialogBtn = null;
    target.musicBtn = null;
    target.radioGroup = null;

    // Listeners are removed before the fields are cleared, so the buttons stop forwarding clicks
    // to the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
