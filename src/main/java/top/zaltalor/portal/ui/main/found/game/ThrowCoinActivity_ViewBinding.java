/*
 * Connects ThrowCoinActivity to its layout: it puts the coin image into the activity's field and
 * routes clicks on the back and generator views to the activity's single onClick, which tells them
 * apart by view id. unbind reverses all of this.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;

public class ThrowCoinActivity_ViewBinding implements Unbinder {
  private ThrowCoinActivity target;

  private View backView;

  private View generatorView;

  public ThrowCoinActivity_ViewBinding(ThrowCoinActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ThrowCoinActivity_ViewBinding(final ThrowCoinActivity target, View source) {
    this.target = target;

    View view;
    target.coinImageView = Utils.findRequiredViewAsType(source, R.id.coinImageView, "field 'coinImageView'", ImageView.class);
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
  }

  @Override
  public void unbind() {
    ThrowCoinActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinImageView = null;

    backView.setOnClickListener(null);
    backView = null;
    generatorView.setOnClickListener(null);
    generatorView = null;
  }
}
