/*
 * Looks up TemplateCenterActivity's views in source, fills its searchIv, viewPager and
 * magicIndicator fields, and gives the search, back and add views debouncing listeners that all
 * call target.onClick. The three clickable views are kept in fields so unbind can detach their
 * listeners after nulling the activity's fields.
 */
package top.zaltalor.portal.ui.main.found;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import top.zaltalor.makedecision.R;

/**
 * Binds TemplateCenterActivity's search icon, pager and indicator, and routes back, add and search
 * clicks to its onClick.
 */
public class TemplateCenterActivity_ViewBinding implements Unbinder {
  private TemplateCenterActivity target;

  /**
   * Kept only so unbind can remove the listener; unbind leaves the activity's own searchIv field
   * unset as well.
   */
  private View searchView;

  private View backView;

  private View addView;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public TemplateCenterActivity_ViewBinding(TemplateCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemplateCenterActivity_ViewBinding(final TemplateCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such view, so every id bound here must exist in
    // the activity's layout.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchIv' and method 'onClick'");
    target.searchIv = Utils.castView(view, R.id.search, "field 'searchIv'", ImageView.class);
    searchView = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpaper, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // Back and add have no activity field; only their clicks are bound, and onClick tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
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
    TemplateCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIv = null;
    target.viewPager = null;
    target.magicIndicator = null;

    // Removing the listeners drops the anonymous classes that hold target.
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
