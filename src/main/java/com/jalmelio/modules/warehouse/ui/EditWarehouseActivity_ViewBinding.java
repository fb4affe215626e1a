/*
 * Connects EditWarehouseActivity to its layout. Seventeen views are looked up by id and written
 * into the activity's fields, and listeners on img_back and saveBtn call backAction and
 * saveAction. The two clicked views are also kept here. unbind uses them to detach the listeners,
 * and it nulls every field it set. unbind can succeed only once per instance, and both steps are
 * marked for the UI thread.
 */
package com.jalmelio.modules.warehouse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class EditWarehouseActivity_ViewBinding implements Unbinder {
  private EditWarehouseActivity target;

  private View backView;

  private View saveView;

  /**
   * The one-argument form searches the whole window from its decor view, so the content view has
   * to be set before binding.
   */
  @UiThread
  public EditWarehouseActivity_ViewBinding(EditWarehouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWarehouseActivity_ViewBinding(final EditWarehouseActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException quoting its description when the id is
    // missing. The typed lookups also fail on a wrong widget class, so a layout change that breaks
    // a binding shows up here rather than later.
    View view;
    // img_back is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. It drops a click
    // that arrives before the main thread has run the re-enable step posted by the previous click,
    // but it does not stop two taps spread further apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.goodsImgView = Utils.findRequiredViewAsType(source, R.id.goods_img_view, "field 'goodsImgView'", ImageView.class);
    target.securityImgView = Utils.findRequiredViewAsType(source, R.id.security_img_view, "field 'securityImgView'", ImageView.class);
    target.boxsET = Utils.findRequiredViewAsType(source, R.id.boxsET, "field 'boxsET'", EditText.class);
    target.boxET = Utils.findRequiredViewAsType(source, R.id.boxET, "field 'boxET'", EditText.class);
    target.unitET = Utils.findRequiredViewAsType(source, R.id.unitET, "field 'unitET'", EditText.class);
    target.boxsName = Utils.findRequiredViewAsType(source, R.id.boxsName, "field 'boxsName'", TextView.class);
    target.boxName = Utils.findRequiredViewAsType(source, R.id.boxName, "field 'boxName'", TextView.class);
    target.unitTV = Utils.findRequiredViewAsType(source, R.id.unitTV, "field 'unitTV'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsCategory = Utils.findRequiredViewAsType(source, R.id.goodsCategory, "field 'goodsCategory'", TextView.class);
    target.goodsBrand = Utils.findRequiredViewAsType(source, R.id.goodsBrand, "field 'goodsBrand'", TextView.class);
    target.freeStock = Utils.findRequiredViewAsType(source, R.id.freeStock, "field 'freeStock'", TextView.class);
    target.availableStock = Utils.findRequiredViewAsType(source, R.id.availableStock, "field 'availableStock'", TextView.class);
    target.totalStock = Utils.findRequiredViewAsType(source, R.id.totalStock, "field 'totalStock'", TextView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'spec'", TextView.class);
    // saveBtn has no field in the activity. saveView keeps it only so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'saveAction'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWarehouseActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code in the activity that reads these fields, such as a late network
    // callback reaching initData, sees null views.
    target.imgBack = null;
    target.txtTitle = null;
    target.goodsImgView = null;
    target.securityImgView = null;
    target.boxsET = null;
    target.boxET = null;
    target.unitET = null;
    target.boxsName = null;
    target.boxName = null;
    target.unitTV = null;
    target.goodsName = null;
    target.goodsCategory = null;
    target.goodsBrand = null;
    target.freeStock = null;
    target.availableStock = null;
    target.totalStock = null;
    target.spec = null;

    // Each anonymous listener captures target, so detaching both listeners releases the last
    // references from the views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
