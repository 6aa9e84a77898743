/*
 * Connects ModifyDecisionActivity to its layout. It fills the container and title fields and
 * routes back, add-option and save clicks to the activity's onClick. It keeps the clickable views
 * so unbind can detach their listeners and drop every reference.
 */
package top.zaltalor.portal.ui.main.makedecision;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;

public class ModifyDecisionActivity_ViewBinding implements Unbinder {
  private ModifyDecisionActivity target;

  private View addOptionBtnView;

  private View backView;

  private View saveView;

  public ModifyDecisionActivity_ViewBinding(ModifyDecisionActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyDecisionActivity_ViewBinding(final ModifyDecisionActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails at bind time if the layout has no view with this id or the view has another
    // type. A layout mismatch therefore shows up when the screen opens, not later as a null.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Debounced listener: a click that comes right after another is ignored, so a fast double tap
    // on save sends only one request.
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
    ModifyDecisionActivity target = this.target;
    // A second unbind throws. After the first, target is null and the activity's fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleEt = null;

    backView.setOnClickListener(null);
    backView = null;
    addOptionBtnView.setOnClickListener(null);
    addOptionBtnView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
