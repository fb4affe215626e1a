/*
 * Binds the profile fragment's six read-only TextViews and wires fourteen clickable views to its
 * action methods, each through ButterKnife's debouncing click listener. The constructor must run
 * on the UI thread after the layout holding these ids has been inflated under source. It writes
 * the TextViews straight into the fragment's fields and keeps every clickable view in a field of
 * its own. unbind undoes both steps once, and the target field being null is what marks the
 * binding as already cleared.
 */
package com.jalmelio.modules.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Each clickable view is held in its own field so that unbind can later remove the listener that
   * captured the fragment.
   */
  private View walletLayoutView;

  private View creditLayoutView;

  private View rebateLayoutView;

  private View cashBalanceLayoutView;

  private View orderAmountLayoutView;

  private View depositLayoutView;

  private View receiveAccountLayoutView;

  private View subordinateRechargeLayoutView;

  private View myUpgradeLayoutView;

  private View myTeamLayoutView;

  private View myShopLayoutView;

  private View shippingAddressLayoutView;

  private View logoutLayoutView;

  private View logoutTVView;

  /**
   * Each lookup throws if its id is missing from source, and the quoted description, which names
   * the field or method, appears in that exception's message.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The TextViews are assigned into the fragment's package-visible fields, so the fragment can
    // read them as soon as this constructor returns.
    target.totalBalance = Utils.findRequiredViewAsType(source, R.id.totalBalance, "field 'totalBalance'", TextView.class);
    target.credit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'credit'", TextView.class);
    target.cashBalanceTV = Utils.findRequiredViewAsType(source, R.id.cashBalanceTV, "field 'cashBalanceTV'", TextView.class);
    target.rebateScoreTV = Utils.findRequiredViewAsType(source, R.id.rebateScoreTV, "field 'rebateScoreTV'", TextView.class);
    target.depositAmount = Utils.findRequiredViewAsType(source, R.id.depositAmount, "field 'depositAmount'", TextView.class);
    target.currentOrderAmount = Utils.findRequiredViewAsType(source, R.id.currentOrderAmount, "field 'currentOrderAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.walletLayout, "method 'walletAction'");
    walletLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks, so a fast double tap runs walletAction only once. Every click binding below follows
    // the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.creditLayout, "method 'creditAction'");
    creditLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.rebateLayout, "method 'rebateAction'");
    rebateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebateAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashBalanceLayout, "method 'cashBalanceLayoutAction'");
    cashBalanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashBalanceLayoutAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderAmountLayout, "method 'orderAmountAction'");
    orderAmountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderAmountAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.depositLayout, "method 'depositAction'");
    depositLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.depositAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiveAccountLayout, "method 'receiveAccountAction'");
    receiveAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveAccountAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.subordinateRechargeLayout, "method 'subordinateRechargeAction'");
    subordinateRechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subordinateRechargeAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.myUpgradeLayout, "method 'myUpgradeAction'");
    myUpgradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myUpgradeAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.myTeamLayout, "method 'myTeamAction'");
    myTeamLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myTeamAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.myShopLayout, "method 'myShopAction'");
    myShopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myShopAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.shipping_address_layout, "method 'shippingAddressAction'");
    shippingAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shippingAddressAction();
      }
    });
    // The logout row and the logout text are two separate views that both call logoutAction, so a
    // tap on either one logs out the same way.
    view = Utils.findRequiredView(source, R.id.logout_layout, "method 'logoutAction'");
    logoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutTV, "method 'logoutAction'");
    logoutTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutAction();
      }
    });
  }

  /**
   * Reads target and clears it before anything else, so a repeated call fails fast with
   * IllegalStateException instead of touching fields that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means that any use of them in the fragment after unbind hits null
    // rather than a stale view.
    target.totalBalance = null;
    target.credit = null;
    target.cashBalanceTV = null;
    target.rebateScoreTV = null;
    target.depositAmount = null;
    target.currentOrderAmount = null;

    // Each anonymous listener captured the final target, so removing it stops a view that is still
    // alive from keeping the fragment reachable.
    walletLayoutView.setOnClickListener(null);
    walletLayoutView = null;
    creditLayoutView.setOnClickListener(null);
    creditLayoutView = null;
    rebateLayoutView.setOnClickListener(null);
    rebateLayoutView = null;
    cashBalanceLayoutView.setOnClickListener(null);
    cashBalanceLayoutView = null;
    orderAmountLayoutView.setOnClickListener(null);
    orderAmountLayoutView = null;
    depositLayoutView.setOnClickListener(null);
    depositLayoutView = null;
    receiveAccountLayoutView.setOnClickListener(null);
    receiveAccountLayoutView = null;
    subordinateRechargeLayoutView.setOnClickListener(null);
    subordinateRechargeLayoutView = null;
    myUpgradeLayoutView.setOnClickListener(null);
    myUpgradeLayoutView = null;
    myTeamLayoutView.setOnClickListener(null);
    myTeamLayoutView = null;
    myShopLayoutView.setOnClickListener(null);
    myShopLayoutView = null;
    shippingAddressLayoutView.setOnClickListener(null);
    shippingAddressLayoutView = null;
    logoutLayoutView.setOnClickListener(null);
    logoutLayoutView = null;
    logoutTVView.setOnClickListener(null);
    logoutTVView = null;
  }
}
