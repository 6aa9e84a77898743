/*
 * Connects GuessLikeActivity's annotated fields and click handler to its layout views, and undoes
 * this in unbind. The constructor looks up each view by id, fails if a required view is missing,
 * and assigns the fields. Clicks on the like, unlike and back views go to target.onClick through a
 * debouncing listener. It keeps its own references to those three views so unbind can clear their
 * listeners after nulling the activity fields.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.view.card.CardSlidePanel;

public class GuessLikeActivity_ViewBinding implements Unbinder {
  private GuessLikeActivity target;

  private View foundUnlikeView;

  private View foundLikeView;

  private View backView;

  public GuessLikeActivity_ViewBinding(GuessLikeActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GuessLikeActivity_ViewBinding(final GuessLikeActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.found_unlike, "field 'foundUnlike' and method 'onClick'");
    target.foundUnlike = Utils.castView(view, R.id.found_unlike, "field 'foundUnlike'", ImageView.class);
    foundUnlikeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.found_like, "field 'foundLike' and method 'onClick'");
    target.foundLike = Utils.castView(view, R.id.found_like, "field 'foundLike'", ImageView.class);
    foundLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card panel has no click binding, so no view reference is kept for it.
    target.cardSlidePanel = Utils.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'cardSlidePanel'", CardSlidePanel.class);
    // back only has a click binding; no activity field is assigned for it.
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
    GuessLikeActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foundUnlike = null;
    target.foundLike = null;
    target.cardSlidePanel = null;

    foundUnlikeView.setOnClickListener(null);
    foundUnlikeView = null;
    foundLikeView.setOnClickListener(null);
    foundLikeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
