/*
 * Looks up SearchDialog's label container in a source view and stores it on the dialog, then
 * clears that field again on unbind.
 */
package top.zaltalor.portal.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import top.zaltalor.makedecision.R;

public class SearchDialog_ViewBinding implements Unbinder {
  private SearchDialog target;

  public SearchDialog_ViewBinding(SearchDialog target, View source) {
    this.target = target;

    target.noRepeatContainer = Utils.findRequiredViewAsType(source, R.id.noRepeatContainer, "field 'noRepeatContainer'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    SearchDialog target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noRepeatContainer = null;
  }
}
