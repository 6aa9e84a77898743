/*
 * Connects SubmitOptionActivity to its layout. The constructor looks up the flexbox and the text
 * field into the activity's fields and routes back and save clicks to its onClick, and unbind
 * reverses all of this. Every lookup is required, so a layout missing any of the four ids fails at
 * construction.
 */
package top.zaltalor.portal.ui.main.my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import top.zaltalor.makedecision.R;

public class SubmitOptionActivity_ViewBinding implements Unbinder {
  private SubmitOptionActivity target;

  private View backView;

  private View saveView;

  public SubmitOptionActivity_ViewBinding(SubmitOptionActivity target) {
    // The window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOptionActivity_ViewBinding(final SubmitOptionActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.type, "field 'radioGroup'", FlexboxLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, so a double
    // tap on save does not post twice.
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
    SubmitOptionActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.contentEt = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
