/*
 * Binds SearchAgencyActivity's back image, title and EmptyRecyclerView to its layout, and wires
 * the back image to backAction and the search button to searchAction. The search button has no
 * field in the activity, so only its view is kept here, to clear its listener on unbind.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.jalmelio.views.EmptyRecyclerView;

public class SearchAgencyActivity_ViewBinding implements Unbinder {
  private SearchAgencyActivity target;

  private View imgBackView;

  private View searchBtnView;

  @UiThread
  public SearchAgencyActivity_ViewBinding(SearchAgencyActivity target) {
    // Resolves views from the decor view, so binding has to follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAgencyActivity_ViewBinding(final SearchAgencyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", EmptyRecyclerView.class);
    // The search button must be in the view tree at bind time, because findRequiredView throws
    // otherwise; the header's EditText is not looked up here.
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'searchAction'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAgencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    // Detaching the listener drops its captured reference to the activity.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
