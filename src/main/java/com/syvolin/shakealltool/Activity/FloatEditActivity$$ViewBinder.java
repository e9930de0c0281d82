/*
 * Connects FloatEditActivity's title bar, tab strip and pager fields to the views with matching
 * ids, and clears them again on unbind. Each lookup is required, so a layout lacking one of the
 * three ids fails during bind rather than leaving a null field.
 */
package com.syvolin.shakealltool.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.shakealltool.R;
import com.syvolin.titlebarlib.TitleBarView;

// Generated code from Butter Knife. Do not modify!
public class FloatEditActivity$$ViewBinder<T extends FloatEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
  }

  /**
   * Drops the three view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mTabLayout = null;
    target.mIdViewpager = null;
  }
}
