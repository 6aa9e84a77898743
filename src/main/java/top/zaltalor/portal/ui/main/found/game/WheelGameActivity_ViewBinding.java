/*
 * Wires WheelGameActivity to its layout: it fills the circles view and the countdown label into
 * the activity's fields and routes back-view clicks to onClick. unbind nulls those fields and
 * removes the click listener.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.view.MultiDraggableCirclesView;

public class WheelGameActivity_ViewBinding implements Unbinder {
  private WheelGameActivity target;

  private View backView;

  public WheelGameActivity_ViewBinding(WheelGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WheelGameActivity_ViewBinding(final WheelGameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these views fails at bind time.
    target.multiDraggableCirclesView = Utils.findRequiredViewAsType(source, R.id.thumbWheelView, "field 'multiDraggableCirclesView'", MultiDraggableCirclesView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WheelGameActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiDraggableCirclesView = null;
    target.timeTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
