/*
 * Connects a WorkbenchFragment to the views of its inflated layout. The constructor looks up each
 * required view by id under the given source view and stores it in a field of the fragment. It
 * also attaches click listeners that forward taps to the fragment's action methods. Views that
 * only carry a listener are kept in this object's own fields, so unbind can later detach every
 * listener the constructor set. Several ids share one action, so an image, a text label or a
 * quantity layout beside a button reaches the same method as the button. The constructor runs
 * first and unbind may follow at most once; a second unbind throws.
 */
package com.jalmelio.modules.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound fragment and the 40 views that received click listeners. It implements
 * ButterKnife's Unbinder, so the owner can release every field reference and listener through a
 * single unbind call.
 */
public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks the binding as
   * already released, which is how unbind detects a repeated call.
   */
  private WorkbenchFragment target;

  /**
   * Each View field from here down keeps one view that got a click listener, whether or not the
   * fragment also stores it. This lets unbind call setOnClickListener(null) on exactly the views
   * the constructor touched, with no second lookup by id.
   */
  private View userInfoLayoutView;
  private View takeOrderBtnView;
  private View inviteAgentBtnView;
  private View brandMallBtnView;
  private View materialCenterBtnView;
  private View declareAuthBtnView;
  private View declareUpgradeBtnView;
  private View wantUpgradeBtnView;
  private View certificateAuthBtnView;
  private View orderPlaceBtnView;
  private View shoppingcartBtnView;
  private View beDeliveredBtnView;
  private View toBeReceiptBtnView;
  private View walletBtnView;
  private View agentExchangeBtnView;
  private View pendingBonusBtnView;
  private View rechargeDeclareBtnView;
  private View teamCenterBtnView;
  private View directAgentBtnView;
  private View indirectAgentBtnView;
  private View commendAgentBtnView;
  private View localWarehouseBtnView;
  private View receiptAddressBtnView;
  private View goodsTrackingBtnView;
  private View renewalDeclareBtnView;
  /**
   * From here to the last field, each view is bound only to a method and never to a fragment
   * field, so these references are the only ones the binding keeps to them.
   */
  private View monthIncomeLayoutView;
  private View walletAmountLayoutView;
  private View takeOrderImgView;
  private View inviteAgentImgView;
  private View materialCenterImgView;
  private View materialCenterTxtView;
  private View declareAuthImgView;
  private View declareUpgradeImgView;
  private View wantUpgradeImgView;
  private View orderPlaceImgView;
  private View shoppingcartImgView;
  private View beDeliveredImgView;
  private View toBeDeliveredQtyLayoutView;
  private View toBeReceiptImgView;
  private View agentInviteRelationLayoutView;

  /**
   * Must run on the main thread because it reads the view tree and sets listeners. Every id below
   * has to exist under source with a compatible type, or the lookup throws and the binding is
   * never completed.
   */
  @UiThread
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    // Stored only so unbind can reach the fragment; the listeners below capture the final
    // parameter, not this field.
    this.target = target;

    // view is reused for each lookup that also needs a listener. It is assigned, cast into the
    // fragment field where one exists, saved to a field here, and given its listener before the
    // next lookup overwrites it.
    View view;
    // The quoted text describes the binding and goes into the error ButterKnife raises when the id
    // is missing or the view is not a CircleImageView. These first three views get no listener.
    target.portraitImgView = Utils.findRequiredViewAsType(source, R.id.portrait_img_view, "field 'portraitImgView'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.agentLvlName = Utils.findRequiredViewAsType(source, R.id.agent_lvl_name, "field 'agentLvlName'", TextView.class);
    // findRequiredView returns a plain View, so the same reference can be cast for the fragment
    // field and also receive a listener. The description names both the field and the method
    // because this one view serves both.
    view = Utils.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout' and method 'userInfoAction'");
    target.userInfoLayout = Utils.castView(view, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    userInfoLayoutView = view;
    // DebouncingOnClickListener receives onClick and forwards to doClick only when no earlier
    // click is still inside its debounce window, so a rapid double tap usually calls
    // userInfoAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the constructor's target parameter, so the view keeps the
        // fragment reachable through this listener until unbind replaces it with null.
        target.userInfoAction();
      }
    });
    // The order-count, income and amount TextViews are bound as fields only; taps on them do
    // nothing unless an enclosing view has a listener.
    target.willDeliveredOrderQty = Utils.findRequiredViewAsType(source, R.id.will_delivered_order_qty, "field 'willDeliveredOrderQty'", TextView.class);
    target.monthIncome = Utils.findRequiredViewAsType(source, R.id.month_income, "field 'monthIncome'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    // takeOrderAction is attached here and again to take_order_img further down, so a tap on
    // either view calls the same method.
    view = Utils.findRequiredView(source, R.id.take_order_btn, "field 'takeOrderBtn' and method 'takeOrderAction'");
    target.takeOrderBtn = Utils.castView(view, R.id.take_order_btn, "field 'takeOrderBtn'", LinearLayout.class);
    takeOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeOrderAction();
      }
    });
    // inviteAgentAction likewise has two sources: this button and invite_agent_img below.
    view = Utils.findRequiredView(source, R.id.invite_agent_btn, "field 'inviteAgentBtn' and method 'inviteAgentAction'");
    target.inviteAgentBtn = Utils.castView(view, R.id.invite_agent_btn, "field 'inviteAgentBtn'", LinearLayout.class);
    inviteAgentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteAgentAction();
      }
    });
    // brandMallAction is attached only to brand_mall_btn. Unlike the other LinearLayout buttons,
    // it has no matching image view wired below.
    view = Utils.findRequiredView(source, R.id.brand_mall_btn, "field 'brandMallBtn' and method 'brandMallAction'");
    target.brandMallBtn = Utils.castView(view, R.id.brand_mall_btn, "field 'brandMallBtn'", LinearLayout.class);
    brandMallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.brandMallAction();
      }
    });
    // The id materialCenterLayout fills the field materialCenterBtn. materialCenterAction is also
    // attached to materialCenterImg and materialCenterTxt below, giving three views for one
    // action.
    view = Utils.findRequiredView(source, R.id.materialCenterLayout, "field 'materialCenterBtn' and method 'materialCenterAction'");
    target.materialCenterBtn = Utils.castView(view, R.id.materialCenterLayout, "field 'materialCenterBtn'", LinearLayout.class);
    materialCenterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.materialCenterAction();
      }
    });
    // From here each entry pairs a quantity TextView with a RelativeLayout button, while the four
    // buttons above are cast to LinearLayout. castView throws if the layout declares an
    // incompatible type for the id, so changing a container type in the layout means changing the
    // class passed here as well.
    target.declareAuthQty = Utils.findRequiredViewAsType(source, R.id.declare_auth_qty, "field 'declareAuthQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.declare_auth_btn, "field 'declareAuthBtn' and method 'declareAuthAction'");
    target.declareAuthBtn = Utils.castView(view, R.id.declare_auth_btn, "field 'declareAuthBtn'", RelativeLayout.class);
    declareAuthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.declareAuthAction();
      }
    });
    target.declareUpgradeQty = Utils.findRequiredViewAsType(source, R.id.declare_upgrade_qty, "field 'declareUpgradeQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.declare_upgrade_btn, "field 'declareUpgradeBtn' and method 'declareUpgradeAction'");
    target.declareUpgradeBtn = Utils.castView(view, R.id.declare_upgrade_btn, "field 'declareUpgradeBtn'", RelativeLayout.class);
    declareUpgradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.declareUpgradeAction();
      }
    });
    target.wantUpgradeQty = Utils.findRequiredViewAsType(source, R.id.want_upgrade_qty, "field 'wantUpgradeQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.want_upgrade_btn, "field 'wantUpgradeBtn' and method 'wantUpgradeAction'");
    target.wantUpgradeBtn = Utils.castView(view, R.id.want_upgrade_btn, "field 'wantUpgradeBtn'", RelativeLayout.class);
    wantUpgradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wantUpgradeAction();
      }
    });
    // certificateAuthAction has no second view wired below, unlike the three buttons just before
    // it. Only this button calls it.
    target.certificateAuthQty = Utils.findRequiredViewAsType(source, R.id.certificate_auth_qty, "field 'certificateAuthQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certificate_auth_btn, "field 'certificateAuthBtn' and method 'certificateAuthAction'");
    target.certificateAuthBtn = Utils.castView(view, R.id.certificate_auth_btn, "field 'certificateAuthBtn'", RelativeLayout.class);
    certificateAuthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.certificateAuthAction();
      }
    });
    target.orderPlaceQty = Utils.findRequiredViewAsType(source, R.id.order_place_qty, "field 'orderPlaceQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_place_btn, "field 'orderPlaceBtn' and method 'orderPlaceAction'");
    target.orderPlaceBtn = Utils.castView(view, R.id.order_place_btn, "field 'orderPlaceBtn'", RelativeLayout.class);
    orderPlaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderPlaceAction();
      }
    });
    target.shoppingcartQty = Utils.findRequiredViewAsType(source, R.id.shoppingcart_qty, "field 'shoppingcartQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoppingcart_btn, "field 'shoppingcartBtn' and method 'shoppingcartAction'");
    target.shoppingcartBtn = Utils.castView(view, R.id.shoppingcart_btn, "field 'shoppingcartBtn'", RelativeLayout.class);
    shoppingcartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shoppingcartAction();
      }
    });
    // beDeliveredAction has three sources: this button, be_delivered_img and
    // toBeDeliveredQtyLayout in the method-only section.
    target.beDeliveredQty = Utils.findRequiredViewAsType(source, R.id.be_delivered_qty, "field 'beDeliveredQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.be_delivered_btn, "field 'beDeliveredBtn' and method 'beDeliveredAction'");
    target.beDeliveredBtn = Utils.castView(view, R.id.be_delivered_btn, "field 'beDeliveredBtn'", RelativeLayout.class);
    beDeliveredBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beDeliveredAction();
      }
    });
    target.toBeReceiptQty = Utils.findRequiredViewAsType(source, R.id.to_be_receipt_qty, "field 'toBeReceiptQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_be_receipt_btn, "field 'toBeReceiptBtn' and method 'toBeReceiptAction'");
    target.toBeReceiptBtn = Utils.castView(view, R.id.to_be_receipt_btn, "field 'toBeReceiptBtn'", RelativeLayout.class);
    toBeReceiptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBeReceiptAction();
      }
    });
    // From the wallet button through renewal_declare_btn, each action is tied to its own button
    // alone, and none of these ids appears again in the method-only section.
    target.walletQty = Utils.findRequiredViewAsType(source, R.id.wallet_qty, "field 'walletQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_btn, "field 'walletBtn' and method 'walletAction'");
    target.walletBtn = Utils.castView(view, R.id.wallet_btn, "field 'walletBtn'", RelativeLayout.class);
    walletBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.walletAction();
      }
    });
    target.agentExchangeQty = Utils.findRequiredViewAsType(source, R.id.agent_exchange_qty, "field 'agentExchangeQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agent_exchange_btn, "field 'agentExchangeBtn' and method 'agentExchangeAction'");
    target.agentExchangeBtn = Utils.castView(view, R.id.agent_exchange_btn, "field 'agentExchangeBtn'", RelativeLayout.class);
    agentExchangeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agentExchangeAction();
      }
    });
    target.pendingBonusQty = Utils.findRequiredViewAsType(source, R.id.pending_bonus_qty, "field 'pendingBonusQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pending_bonus_btn, "field 'pendingBonusBtn' and method 'pendingBonusAction'");
    target.pendingBonusBtn = Utils.castView(view, R.id.pending_bonus_btn, "field 'pendingBonusBtn'", RelativeLayout.class);
    pendingBonusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pendingBonusAction();
      }
    });
    target.rechargeDeclareQty = Utils.findRequiredViewAsType(source, R.id.recharge_declare_qty, "field 'rechargeDeclareQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_declare_btn, "field 'rechargeDeclareBtn' and method 'rechargeDeclareAction'");
    target.rechargeDeclareBtn = Utils.castView(view, R.id.recharge_declare_btn, "field 'rechargeDeclareBtn'", RelativeLayout.class);
    rechargeDeclareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rechargeDeclareAction();
      }
    });
    target.teamCenterQty = Utils.findRequiredViewAsType(source, R.id.team_center_qty, "field 'teamCenterQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_center_btn, "field 'teamCenterBtn' and method 'teamCenterAction'");
    target.teamCenterBtn = Utils.castView(view, R.id.team_center_btn, "field 'teamCenterBtn'", RelativeLayout.class);
    teamCenterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.teamCenterAction();
      }
    });
    target.directAgentQty = Utils.findRequiredViewAsType(source, R.id.direct_agent_qty, "field 'directAgentQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.direct_agent_btn, "field 'directAgentBtn' and method 'directAgentAction'");
    target.directAgentBtn = Utils.castView(view, R.id.direct_agent_btn, "field 'directAgentBtn'", RelativeLayout.class);
    directAgentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.directAgentAction();
      }
    });
    target.indirectAgentQty = Utils.findRequiredViewAsType(source, R.id.indirect_agent_qty, "field 'indirectAgentQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.indirect_agent_btn, "field 'indirectAgentBtn' and method 'indirectAgentAction'");
    target.indirectAgentBtn = Utils.castView(view, R.id.indirect_agent_btn, "field 'indirectAgentBtn'", RelativeLayout.class);
    indirectAgentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.indirectAgentAction();
      }
    });
    target.commendAgentQty = Utils.findRequiredViewAsType(source, R.id.commend_agent_qty, "field 'commendAgentQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commend_agent_btn, "field 'commendAgentBtn' and method 'commendAgentAction'");
    target.commendAgentBtn = Utils.castView(view, R.id.commend_agent_btn, "field 'commendAgentBtn'", RelativeLayout.class);
    commendAgentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commendAgentAction();
      }
    });
    target.localWarehouseQty = Utils.findRequiredViewAsType(source, R.id.local_warehouse_qty, "field 'localWarehouseQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_warehouse_btn, "field 'localWarehouseBtn' and method 'localWarehouseAction'");
    target.localWarehouseBtn = Utils.castView(view, R.id.local_warehouse_btn, "field 'localWarehouseBtn'", RelativeLayout.class);
    localWarehouseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.localWarehouseAction();
      }
    });
    target.receiptAddressQty = Utils.findRequiredViewAsType(source, R.id.receipt_address_qty, "field 'receiptAddressQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receipt_address_btn, "field 'receiptAddressBtn' and method 'receiptAddressAction'");
    target.receiptAddressBtn = Utils.castView(view, R.id.receipt_address_btn, "field 'receiptAddressBtn'", RelativeLayout.class);
    receiptAddressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receiptAddressAction();
      }
    });
    target.goodsTrackingQty = Utils.findRequiredViewAsType(source, R.id.goods_tracking_qty, "field 'goodsTrackingQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_tracking_btn, "field 'goodsTrackingBtn' and method 'goodsTrackingAction'");
    target.goodsTrackingBtn = Utils.castView(view, R.id.goods_tracking_btn, "field 'goodsTrackingBtn'", RelativeLayout.class);
    goodsTrackingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goodsTrackingAction();
      }
    });
    target.renewalDeclareQty = Utils.findRequiredViewAsType(source, R.id.renewal_declare_qty, "field 'renewalDeclareQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.renewal_declare_btn, "field 'renewalDeclareBtn' and method 'renewalDeclareAction'");
    target.renewalDeclareBtn = Utils.castView(view, R.id.renewal_declare_btn, "field 'renewalDeclareBtn'", RelativeLayout.class);
    renewalDeclareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.renewalDeclareAction();
      }
    });
    // Views from here on are looked up only to attach a listener. No cast is made, so any View
    // subclass works for these ids, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.monthIncomeLayout, "method 'monthIncomeAction'");
    monthIncomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.monthIncomeAction();
      }
    });
    // walletAmountAction is a separate method from walletAction. This layout and wallet_btn
    // therefore lead to different handlers even though both concern the wallet.
    view = Utils.findRequiredView(source, R.id.walletAmountLayout, "method 'walletAmountAction'");
    walletAmountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.walletAmountAction();
      }
    });
    // This second source for takeOrderAction has no fragment field. If it is removed from the
    // layout, the lookup throws even though takeOrderBtn still exists.
    view = Utils.findRequiredView(source, R.id.take_order_img, "method 'takeOrderAction'");
    takeOrderImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeOrderAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_agent_img, "method 'inviteAgentAction'");
    inviteAgentImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteAgentAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.materialCenterImg, "method 'materialCenterAction'");
    materialCenterImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.materialCenterAction();
      }
    });
    // The text label is the third view wired to materialCenterAction, after materialCenterLayout
    // and materialCenterImg.
    view = Utils.findRequiredView(source, R.id.materialCenterTxt, "method 'materialCenterAction'");
    materialCenterTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.materialCenterAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.declare_auth_img, "method 'declareAuthAction'");
    declareAuthImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.declareAuthAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.declare_upgrade_img, "method 'declareUpgradeAction'");
    declareUpgradeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.declareUpgradeAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.want_upgrade_img, "method 'wantUpgradeAction'");
    wantUpgradeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wantUpgradeAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_place_img, "method 'orderPlaceAction'");
    orderPlaceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderPlaceAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppingcart_img, "method 'shoppingcartAction'");
    shoppingcartImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shoppingcartAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.be_delivered_img, "method 'beDeliveredAction'");
    beDeliveredImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beDeliveredAction();
      }
    });
    // A quantity layout that, like be_delivered_img, forwards to beDeliveredAction, making it the
    // third view that calls that method.
    view = Utils.findRequiredView(source, R.id.toBeDeliveredQtyLayout, "method 'beDeliveredAction'");
    toBeDeliveredQtyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beDeliveredAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_be_receipt_img, "method 'toBeReceiptAction'");
    toBeReceiptImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBeReceiptAction();
      }
    });
    // agentInviteRelationAction is bound only here, and the fragment has no field for this layout.
    view = Utils.findRequiredView(source, R.id.agentInviteRelationLayout, "method 'agentInviteRelationAction'");
    agentInviteRelationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agentInviteRelationAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the statements below still reach the
    // fragment while this object already reads as unbound.
    WorkbenchFragment target = this.target;
    // A second call finds target null and throws here. Without this check, it would reach
    // setOnClickListener on view fields that were already nulled and fail with a
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the fragment, including buttons that also carry
    // listeners. Views that only got a listener were never stored on the fragment, so they do not
    // appear in this list.
    target.portraitImgView = null;
    target.userName = null;
    target.agentLvlName = null;
    target.userInfoLayout = null;
    target.willDeliveredOrderQty = null;
    target.monthIncome = null;
    target.totalAmount = null;
    target.takeOrderBtn = null;
    target.inviteAgentBtn = null;
    target.brandMallBtn = null;
    target.materialCenterBtn = null;
    target.declareAuthQty = null;
    target.declareAuthBtn = null;
    target.declareUpgradeQty = null;
    target.declareUpgradeBtn = null;
    target.wantUpgradeQty = null;
    target.wantUpgradeBtn = null;
    target.certificateAuthQty = null;
    target.certificateAuthBtn = null;
    target.orderPlaceQty = null;
    target.orderPlaceBtn = null;
    target.shoppingcartQty = null;
    target.shoppingcartBtn = null;
    target.beDeliveredQty = null;
    target.beDeliveredBtn = null;
    target.toBeReceiptQty = null;
    target.toBeReceiptBtn = null;
    target.walletQty = null;
    target.walletBtn = null;
    target.agentExchangeQty = null;
    target.agentExchangeBtn = null;
    target.pendingBonusQty = null;
    target.pendingBonusBtn = null;
    target.rechargeDeclareQty = null;
    target.rechargeDeclareBtn = null;
    target.teamCenterQty = null;
    target.teamCenterBtn = null;
    target.directAgentQty = null;
    target.directAgentBtn = null;
    target.indirectAgentQty = null;
    target.indirectAgentBtn = null;
    target.commendAgentQty = null;
    target.commendAgentBtn = null;
    target.localWarehouseQty = null;
    target.localWarehouseBtn = null;
    target.receiptAddressQty = null;
    target.receiptAddressBtn = null;
    target.goodsTrackingQty = null;
    target.goodsTrackingBtn = null;
    target.renewalDeclareQty = null;
    target.renewalDeclareBtn = null;

    // Setting the listener to null removes the anonymous listener, and with it the captured
    // fragment reference, from the view before the field here is cleared. The 40 fields are
    // handled in the order they were declared.
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    takeOrderBtnView.setOnClickListener(null);
    takeOrderBtnView = null;
    inviteAgentBtnView.setOnClickListener(null);
    inviteAgentBtnView = null;
    brandMallBtnView.setOnClickListener(null);
    brandMallBtnView = null;
    materialCenterBtnView.setOnClickListener(null);
    materialCenterBtnView = null;
    declareAuthBtnView.setOnClickListener(null);
    declareAuthBtnView = null;
    declareUpgradeBtnView.setOnClickListener(null);
    declareUpgradeBtnView = null;
    wantUpgradeBtnView.setOnClickListener(null);
    wantUpgradeBtnView = null;
    certificateAuthBtnView.setOnClickListener(null);
    certificateAuthBtnView = null;
    orderPlaceBtnView.setOnClickListener(null);
    orderPlaceBtnView = null;
    shoppingcartBtnView.setOnClickListener(null);
    shoppingcartBtnView = null;
    beDeliveredBtnView.setOnClickListener(null);
    beDeliveredBtnView = null;
    toBeReceiptBtnView.setOnClickListener(null);
    toBeReceiptBtnView = null;
    walletBtnView.setOnClickListener(null);
    walletBtnView = null;
    agentExchangeBtnView.setOnClickListener(null);
    agentExchangeBtnView = null;
    pendingBonusBtnView.setOnClickListener(null);
    pendingBonusBtnView = null;
    rechargeDeclareBtnView.setOnClickListener(null);
    rechargeDeclareBtnView = null;
    teamCenterBtnView.setOnClickListener(null);
    teamCenterBtnView = null;
    directAgentBtnView.setOnClickListener(null);
    directAgentBtnView = null;
    indirectAgentBtnView.setOnClickListener(null);
    indirectAgentBtnView = null;
    commendAgentBtnView.setOnClickListener(null);
    commendAgentBtnView = null;
    localWarehouseBtnView.setOnClickListener(null);
    localWarehouseBtnView = null;
    receiptAddressBtnView.setOnClickListener(null);
    receiptAddressBtnView = null;
    goodsTrackingBtnView.setOnClickListener(null);
    goodsTrackingBtnView = null;
    renewalDeclareBtnView.setOnClickListener(null);
    renewalDeclareBtnView = null;
    // The method-only views are detached the same way. Since the fragment holds no field for them,
    // this is the only place their listeners are removed.
    monthIncomeLayoutView.setOnClickListener(null);
    monthIncomeLayoutView = null;
    walletAmountLayoutView.setOnClickListener(null);
    walletAmountLayoutView = null;
    takeOrderImgView.setOnClickListener(null);
    takeOrderImgView = null;
    inviteAgentImgView.setOnClickListener(null);
    inviteAgentImgView = null;
    materialCenterImgView.setOnClickListener(null);
    materialCenterImgView = null;
    materialCenterTxtView.setOnClickListener(null);
    materialCenterTxtView = null;
    declareAuthImgView.setOnClickListener(null);
    declareAuthImgView = null;
    declareUpgradeImgView.setOnClickListener(null);
    declareUpgradeImgView = null;
    wantUpgradeImgView.setOnClickListener(null);
    wantUpgradeImgView = null;
    orderPlaceImgView.setOnClickListener(null);
    orderPlaceImgView = null;
    shoppingcartImgView.setOnClickListener(null);
    shoppingcartImgView = null;
    beDeliveredImgView.setOnClickListener(null);
    beDeliveredImgView = null;
    toBeDeliveredQtyLayoutView.setOnClickListener(null);
    toBeDeliveredQtyLayoutView = null;
    toBeReceiptImgView.setOnClickListener(null);
    toBeReceiptImgView = null;
    // Last of the 40. After this line, no view bound by this object still holds a listener set by
    // the constructor.
    agentInviteRelationLayoutView.setOnClickListener(null);
    agentInviteRelationLayoutView = null;
  }
}
