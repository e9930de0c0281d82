/*
 * Connects ChoseFloatFragment's six view fields to the views of its inflated layout. bind looks up
 * each id in the source view, casts it into the matching field, and gives the add button a click
 * listener that calls onViewClicked. unbind sets the same fields back to null. The fragment
 * triggers bind from onCreateView and unbind from onDestroyView.
 */
package com.syvolin.shakealltool.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.shakealltool.R;

public class ChoseFloatFragment$$ViewBinder<T extends ChoseFloatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView checks the view
    // against the field type; the last argument names the field in that error.
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_add_bt, "field 'mIdAddBt' and method 'onViewClicked'");
    target.mIdAddBt = finder.castView(view, R.id.id_add_bt, "field 'mIdAddBt'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_detail, "field 'mIdDetail'");
    target.mIdDetail = finder.castView(view, R.id.id_detail, "field 'mIdDetail'");
    view = finder.findRequiredView(source, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    target.mIdEmptyLayout = finder.castView(view, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays on the button view.
    target.mIdSearchEdit = null;
    target.mIdSearchLayout = null;
    target.mIdListview = null;
    target.mIdAddBt = null;
    target.mIdDetail = null;
    target.mIdEmptyLayout = null;
  }
}
