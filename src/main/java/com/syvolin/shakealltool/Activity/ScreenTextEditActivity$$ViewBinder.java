/*
 * Connects ScreenTextEditActivity's title bar and text field to the views with ids id_title_bar
 * and id_text, failing during bind if either is missing, and nulls both fields on unbind.
 */
package com.syvolin.shakealltool.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.syvolin.shakealltool.R;
import com.syvolin.titlebarlib.TitleBarView;

// Generated code from Butter Knife. Do not modify!
public class ScreenTextEditActivity$$ViewBinder<T extends ScreenTextEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'idTitleBar'");
    target.idTitleBar = finder.castView(view, R.id.id_title_bar, "field 'idTitleBar'");
    view = finder.findRequiredView(source, R.id.id_text, "field 'idText'");
    target.idText = finder.castView(view, R.id.id_text, "field 'idText'");
  }

  /**
   * Clears both references so the unbound activity keeps no views.
   */
  @Override public void unbind(T target) {
    target.idTitleBar = null;
    target.idText = null;
  }
}
