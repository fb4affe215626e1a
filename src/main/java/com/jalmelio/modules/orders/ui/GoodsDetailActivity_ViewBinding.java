/*
 * Binds the views of GoodsDetailActivity from its layout and wires its click handlers, then clears
 * them again on unbind. The constructor looks up each required view by id and assigns it to the
 * activity's field. For the back button, add button, spec label and cart icon it also keeps the
 * view and attaches a debouncing listener that calls the matching activity method. unbind may run
 * only once: it nulls the activity fields, removes the four listeners and drops the stored views.
 */
package com.jalmelio.modules.orders.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jalmelio.app.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View view2131297376;

  private View view2131296310;

  private View view2131298640;

  private View view2131298617;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout fails here with the quoted description naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.shoppingCartQty = Utils.findRequiredViewAsType(source, R.id.shopping_cart_qty, "field 'shoppingCartQty'", TextView.class);
    // The add button and the spec label both call showSpecAction, so they open the same sheet.
    view = Utils.findRequiredView(source, R.id.add_to_shopping_cart, "field 'addToShoppingCart' and method 'showSpecAction'");
    target.addToShoppingCart = Utils.castView(view, R.id.add_to_shopping_cart, "field 'addToShoppingCart'", TextView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpecAction();
      }
    });
    target.mZoomFadeBanner = Utils.findRequiredViewAsType(source, R.id.banner_main_zoomFade, "field 'mZoomFadeBanner'", BGABanner.class);
    target.securityImg = Utils.findRequiredViewAsType(source, R.id.security_img, "field 'securityImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.boxsQty = Utils.findRequiredViewAsType(source, R.id.boxs_qty, "field 'boxsQty'", TextView.class);
    target.boxsLayout = Utils.findRequiredViewAsType(source, R.id.boxs_layout, "field 'boxsLayout'", LinearLayout.class);
    target.divideLayout = Utils.findRequiredViewAsType(source, R.id.divide_layout, "field 'divideLayout'", LinearLayout.class);
    target.boxQty = Utils.findRequiredViewAsType(source, R.id.box_qty, "field 'boxQty'", TextView.class);
    target.boxLayout = Utils.findRequiredViewAsType(source, R.id.box_layout, "field 'boxLayout'", LinearLayout.class);
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goodsContent, "field 'goodsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spec_text, "field 'specText' and method 'showSpecAction'");
    target.specText = Utils.castView(view, R.id.spec_text, "field 'specText'", TextView.class);
    view2131298640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpecAction();
      }
    });
    // The cart icon has no field on the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.shoppingCart, "method 'shoppingCartAction'");
    view2131298617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoppingCartAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.shoppingCartQty = null;
    target.addToShoppingCart = null;
    target.mZoomFadeBanner = null;
    target.securityImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.boxsQty = null;
    target.boxsLayout = null;
    target.divideLayout = null;
    target.boxQty = null;
    target.boxLayout = null;
    target.goodsContent = null;
    target.specText = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131298640.setOnClickListener(null);
    view2131298640 = null;
    view2131298617.setOnClickListener(null);
    view2131298617 = null;
  }
}
