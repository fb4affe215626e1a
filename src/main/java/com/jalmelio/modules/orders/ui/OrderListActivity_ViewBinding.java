/*
 * Finds the order list screen's views inside a root view, stores them in the activity's fields,
 * and attaches click listeners that forward taps to the activity's handler methods. The
 * one-argument constructor passes the window's decor view to the two-argument one, which does all
 * the lookups. Each clickable view is also kept in a private field so that unbind can detach its
 * listener later. unbind works once per instance and clears both the activity's fields and this
 * object's own references.
 */
package com.jalmelio.modules.orders.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.jalmelio.views.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, which uses null as its "already cleared"
     * marker.
     */
    private OrderListActivity target;

    /**
     * These fields hold the clickable views only so that unbind can remove their listeners; the
     * activity's own fields are nulled separately.
     */
    private View view2131297376;
    private View view2131296418;
    private View view2131298465;
    private View view2131298771;
    private View view2131298610;
    private View view2131297286;
    private View view2131296420;
    private View view2131296326;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target) {
        // Searches the whole window, so the activity's content view must already be set; otherwise
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message that Utils throws when the
        // id is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131297376 = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the main thread has
        // re-enabled clicks after the previous one, so a rapid double tap runs backAction only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backAction();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", EmptyRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        view = Utils.findRequiredView(source, R.id.calendar_img_view, "field 'calendarImgView' and method 'calendarAction'");
        target.calendarImgView = Utils.castView(view, R.id.calendar_img_view, "field 'calendarImgView'", ImageView.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calendarAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_img_view, "field 'orderImgView' and method 'changeOrderAction'");
        target.orderImgView = Utils.castView(view, R.id.order_img_view, "field 'orderImgView'", ImageView.class);
        view2131298465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the handler receives the view that was tapped.
                target.changeOrderAction(p0);
            }
        });
        // The five status buttons from here on all call changeStatusAction with the clicked view.
        // The handler can only tell which status was chosen from that view.
        view = Utils.findRequiredView(source, R.id.to_be_deliver_bt, "field 'toBeDeliverBt' and method 'changeStatusAction'");
        target.toBeDeliverBt = Utils.castView(view, R.id.to_be_deliver_bt, "field 'toBeDeliverBt'", TextView.class);
        view2131298771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeStatusAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shipped_bt, "field 'shippedBt' and method 'changeStatusAction'");
        target.shippedBt = Utils.castView(view, R.id.shipped_bt, "field 'shippedBt'", TextView.class);
        view2131298610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeStatusAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finished_bt, "field 'finishedBt' and method 'changeStatusAction'");
        target.finishedBt = Utils.castView(view, R.id.finished_bt, "field 'finishedBt'", TextView.class);
        view2131297286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeStatusAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_bt, "field 'cancelBt' and method 'changeStatusAction'");
        target.cancelBt = Utils.castView(view, R.id.cancel_bt, "field 'cancelBt'", TextView.class);
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeStatusAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_bt, "field 'allBt' and method 'changeStatusAction'");
        target.allBt = Utils.castView(view, R.id.all_bt, "field 'allBt'", TextView.class);
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeStatusAction(p0);
            }
        });
        // filterDate gets no listener, so unbind only nulls its field and has no listener to
        // remove.
        target.filterDate = Utils.findRequiredViewAsType(source, R.id.select_date, "field 'filterDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // A second unbind throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the instance counts as unbound from this point.
        this.target = null;


        target.imgBack = null;
        target.txtTitle = null;
        target.listView = null;
        target.refreshLayout = null;
        target.searchView = null;
        target.calendarImgView = null;
        target.orderImgView = null;
        target.toBeDeliverBt = null;
        target.shippedBt = null;
        target.finishedBt = null;
        target.cancelBt = null;
        target.allBt = null;
        target.filterDate = null;

        // Removing the listeners matters because each anonymous listener captures the activity.
        // Views that outlive the activity would otherwise keep it reachable.
        view2131297376.setOnClickListener(null);
        view2131297376 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131298465.setOnClickListener(null);
        view2131298465 = null;
        view2131298771.setOnClickListener(null);
        view2131298771 = null;
        view2131298610.setOnClickListener(null);
        view2131298610 = null;
        view2131297286.setOnClickListener(null);
        view2131297286 = null;
        view2131296420.setOnClickListener(null);
        view2131296420 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
