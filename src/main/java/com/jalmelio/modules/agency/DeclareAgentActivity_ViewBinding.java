/*
 * Binds the views of an agent-declaration screen to fields of DeclareAgentActivity and routes
 * their clicks to the activity's handlers. The constructor looks up every id under a root view and
 * casts each view to the field's type. Where a view has a handler, it attaches a debouncing click
 * listener and keeps the view in a private field. The activity's view fields and this binding's
 * own state stay populated until unbind() runs once. unbind() then nulls the activity's view
 * fields and detaches every listener, so the views no longer call back into the activity.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

/**
 * Implements ButterKnife's Unbinder, so a caller keeps the returned instance and calls unbind()
 * exactly once when the views are torn down.
 */
public class DeclareAgentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and unbind() uses it as its "already cleared" flag,
   * so nothing else should reset it.
   */
  private DeclareAgentActivity target;

  /**
   * Each of these 24 fields holds a view that got a click listener, only so unbind() can remove
   * that listener; views with no handler are not kept here.
   */
  private View imgBackListened;
  private View paymentVoucherItem1Listened;
  private View paymentVoucherItem2Listened;
  private View paymentVoucherItem3Listened;
  private View paymentVoucherItem4Listened;
  private View paymentVoucherItem5Listened;
  private View paymentVoucherItem6Listened;
  private View closeImg1Listened;
  private View closeImg2Listened;
  private View closeImg3Listened;
  private View closeImg4Listened;
  private View closeImg5Listened;
  private View closeImg6Listened;
  private View wechatQRCodeListened;
  private View closeQRCodeListened;
  private View certificateImgViewListened;
  private View closeCertificateListened;
  private View genderTVListened;
  private View provinceCityListened;
  private View countryCodeListened;
  private View idTypeListened;
  private View submitBtnListened;
  /**
   * checkBox and disclaimerTxt have no matching field on the activity, so this binding holds the
   * only reference to them.
   */
  private View checkBoxListened;
  private View disclaimerTxtListened;

  /**
   * Must run on the main thread after the activity's layout is set on its window, since every
   * lookup below searches from the decor view.
   */
  @UiThread
  public DeclareAgentActivity_ViewBinding(DeclareAgentActivity target) {
    // Uses the whole window's decor view as the search root, so ids are found anywhere in the
    // window, not only in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareAgentActivity_ViewBinding(final DeclareAgentActivity target, View source) {
    // Stored first so that unbind() can later find the activity whose fields it must clear.
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, which keeps the
    // found view available to the listener setup after the cast.
    View view;
    // The description string only shows up in the exception thrown when the id is missing from
    // source, so it names both the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    // castView checks that the found view really is an ImageView and throws with the field
    // description if the layout gives it another type.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so unbind() can detach the listener even after the activity's imgBack field has been
    // nulled.
    imgBackListened = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, and that state is shared by all such listeners, so a fast double tap across two
    // bound views dispatches only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // backAction takes no argument, unlike the handlers below, because only this view routes
        // to it.
        target.backAction();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; it is used for views that get
    // no listener and so need no local or tracking field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.inviteAgentPortrait = Utils.findRequiredViewAsType(source, R.id.invite_agent_portrait, "field 'inviteAgentPortrait'", ImageView.class);
    target.inviteAgent = Utils.findRequiredViewAsType(source, R.id.invite_agent, "field 'inviteAgent'", TextView.class);
    target.inviteMsg = Utils.findRequiredViewAsType(source, R.id.invite_msg, "field 'inviteMsg'", TextView.class);
    target.conditionLayout1 = Utils.findRequiredViewAsType(source, R.id.conditionLayout1, "field 'conditionLayout1'", LinearLayout.class);
    target.conditionLayout2 = Utils.findRequiredViewAsType(source, R.id.conditionLayout2, "field 'conditionLayout2'", LinearLayout.class);
    target.requireCondition1 = Utils.findRequiredViewAsType(source, R.id.require_condition1, "field 'requireCondition1'", TextView.class);
    target.requireCondition2 = Utils.findRequiredViewAsType(source, R.id.require_condition2, "field 'requireCondition2'", TextView.class);
    target.paymentVoucherLayout = Utils.findRequiredViewAsType(source, R.id.paymentVoucherLayout, "field 'paymentVoucherLayout'", LinearLayout.class);
    target.paymentVoucherImgLayout1 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImgLayout1, "field 'paymentVoucherImgLayout1'", LinearLayout.class);
    target.paymentVoucherImgLayout2 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImgLayout2, "field 'paymentVoucherImgLayout2'", LinearLayout.class);
    // The six payment-voucher items all call the same onViewClicked, so the activity can tell them
    // apart only through the clicked view passed in, typically by its id.
    view = Utils.findRequiredView(source, R.id.paymentVoucherItem1, "field 'paymentVoucherItem1' and method 'onViewClicked'");
    target.paymentVoucherItem1 = Utils.castView(view, R.id.paymentVoucherItem1, "field 'paymentVoucherItem1'", RelativeLayout.class);
    paymentVoucherItem1Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the view that received the click, here paymentVoucherItem1 itself, and is
        // forwarded unchanged.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherItem2, "field 'paymentVoucherItem2' and method 'onViewClicked'");
    target.paymentVoucherItem2 = Utils.castView(view, R.id.paymentVoucherItem2, "field 'paymentVoucherItem2'", RelativeLayout.class);
    paymentVoucherItem2Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherItem3, "field 'paymentVoucherItem3' and method 'onViewClicked'");
    target.paymentVoucherItem3 = Utils.castView(view, R.id.paymentVoucherItem3, "field 'paymentVoucherItem3'", RelativeLayout.class);
    paymentVoucherItem3Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherItem4, "field 'paymentVoucherItem4' and method 'onViewClicked'");
    target.paymentVoucherItem4 = Utils.castView(view, R.id.paymentVoucherItem4, "field 'paymentVoucherItem4'", RelativeLayout.class);
    paymentVoucherItem4Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherItem5, "field 'paymentVoucherItem5' and method 'onViewClicked'");
    target.paymentVoucherItem5 = Utils.castView(view, R.id.paymentVoucherItem5, "field 'paymentVoucherItem5'", RelativeLayout.class);
    paymentVoucherItem5Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherItem6, "field 'paymentVoucherItem6' and method 'onViewClicked'");
    target.paymentVoucherItem6 = Utils.castView(view, R.id.paymentVoucherItem6, "field 'paymentVoucherItem6'", RelativeLayout.class);
    paymentVoucherItem6Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The voucher images get no listener; clicks are taken by the enclosing item layouts bound
    // above and by the close icons bound next.
    target.paymentVoucherImg1 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImg1, "field 'paymentVoucherImg1'", ImageView.class);
    target.paymentVoucherImg2 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImg2, "field 'paymentVoucherImg2'", ImageView.class);
    target.paymentVoucherImg3 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImg3, "field 'paymentVoucherImg3'", ImageView.class);
    target.paymentVoucherImg4 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImg4, "field 'paymentVoucherImg4'", ImageView.class);
    target.paymentVoucherImg5 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImg5, "field 'paymentVoucherImg5'", ImageView.class);
    target.paymentVoucherImg6 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImg6, "field 'paymentVoucherImg6'", ImageView.class);
    // The close icons route to closeClicked rather than onViewClicked, so the two handlers split
    // each voucher's click behaviour between its item layout and its close icon.
    view = Utils.findRequiredView(source, R.id.closeImg1, "field 'closeImg1' and method 'closeClicked'");
    target.closeImg1 = Utils.castView(view, R.id.closeImg1, "field 'closeImg1'", ImageView.class);
    closeImg1Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the close icon itself, for example closeImg1, and must use it to
        // decide which voucher to act on.
        target.closeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg2, "field 'closeImg2' and method 'closeClicked'");
    target.closeImg2 = Utils.castView(view, R.id.closeImg2, "field 'closeImg2'", ImageView.class);
    closeImg2Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg3, "field 'closeImg3' and method 'closeClicked'");
    target.closeImg3 = Utils.castView(view, R.id.closeImg3, "field 'closeImg3'", ImageView.class);
    closeImg3Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg4, "field 'closeImg4' and method 'closeClicked'");
    target.closeImg4 = Utils.castView(view, R.id.closeImg4, "field 'closeImg4'", ImageView.class);
    closeImg4Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg5, "field 'closeImg5' and method 'closeClicked'");
    target.closeImg5 = Utils.castView(view, R.id.closeImg5, "field 'closeImg5'", ImageView.class);
    closeImg5Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg6, "field 'closeImg6' and method 'closeClicked'");
    target.closeImg6 = Utils.castView(view, R.id.closeImg6, "field 'closeImg6'", ImageView.class);
    closeImg6Listened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    // Bound as a RadioButton with no listener here, so only its checked state is read or changed
    // through the field.
    target.paymentOnline = Utils.findRequiredViewAsType(source, R.id.payment_online, "field 'paymentOnline'", RadioButton.class);
    target.wechatTxtLayout = Utils.findRequiredViewAsType(source, R.id.wechatTxtLayout, "field 'wechatTxtLayout'", LinearLayout.class);
    target.wechatNoLayout = Utils.findRequiredViewAsType(source, R.id.wechatNoLayout, "field 'wechatNoLayout'", LinearLayout.class);
    target.wechatQRCodeLayout = Utils.findRequiredViewAsType(source, R.id.wechatQRCodeLayout, "field 'wechatQRCodeLayout'", LinearLayout.class);
    // The QR-code image shares onViewClicked with the voucher items and form fields, while its
    // close icon below uses closeClicked, matching the voucher pattern.
    view = Utils.findRequiredView(source, R.id.wechatQRCode, "field 'wechatQRCode' and method 'onViewClicked'");
    target.wechatQRCode = Utils.castView(view, R.id.wechatQRCode, "field 'wechatQRCode'", ImageView.class);
    wechatQRCodeListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // closeQRCode is one more source for closeClicked, which therefore has eight possible callers:
    // six close icons, this one and closeCertificate.
    view = Utils.findRequiredView(source, R.id.closeQRCode, "field 'closeQRCode' and method 'closeClicked'");
    target.closeQRCode = Utils.castView(view, R.id.closeQRCode, "field 'closeQRCode'", ImageView.class);
    closeQRCodeListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    // The field name wechatNoET differs from the id wechatNo; the description reports the field
    // name, so a lookup failure message names the Java field, not the layout id.
    target.wechatNoET = Utils.findRequiredViewAsType(source, R.id.wechatNo, "field 'wechatNoET'", EditText.class);
    target.authorizationInfo = Utils.findRequiredViewAsType(source, R.id.authorizationInfo, "field 'authorizationInfo'", LinearLayout.class);
    target.authorizationImgLayout = Utils.findRequiredViewAsType(source, R.id.authorizationImgLayout, "field 'authorizationImgLayout'", LinearLayout.class);
    // Follows the same image-plus-close-icon pairing as the vouchers and the QR code.
    view = Utils.findRequiredView(source, R.id.certificate_img_view, "field 'certificateImgView' and method 'onViewClicked'");
    target.certificateImgView = Utils.castView(view, R.id.certificate_img_view, "field 'certificateImgView'", ImageView.class);
    certificateImgViewListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeCertificate, "field 'closeCertificate' and method 'closeClicked'");
    target.closeCertificate = Utils.castView(view, R.id.closeCertificate, "field 'closeCertificate'", ImageView.class);
    closeCertificateListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked(clicked);
      }
    });
    // Plain text input with no listener; its contents are read through the field.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.genderLayout = Utils.findRequiredViewAsType(source, R.id.genderLayout, "field 'genderLayout'", LinearLayout.class);
    // The gender, region, country-code and id-type text views are clickable and all share
    // onViewClicked, so each needs its own id-based branch there.
    view = Utils.findRequiredView(source, R.id.genderTV, "field 'genderTV' and method 'onViewClicked'");
    target.genderTV = Utils.castView(view, R.id.genderTV, "field 'genderTV'", TextView.class);
    genderTVListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.province_city, "field 'provinceCity' and method 'onViewClicked'");
    target.provinceCity = Utils.castView(view, R.id.province_city, "field 'provinceCity'", TextView.class);
    provinceCityListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // countryCode is clickable like the other selector text views.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = Utils.castView(view, R.id.country_code, "field 'countryCode'", TextView.class);
    countryCodeListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Layouts and inputs bound here have no handlers and only give the activity access through its
    // fields.
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.addressET, "field 'addressET'", EditText.class);
    target.credentialsLayout = Utils.findRequiredViewAsType(source, R.id.credentialsLayout, "field 'credentialsLayout'", LinearLayout.class);
    target.credentialsTypeLayout = Utils.findRequiredViewAsType(source, R.id.credentialsTypeLayout, "field 'credentialsTypeLayout'", LinearLayout.class);
    target.credentialsNoLayout = Utils.findRequiredViewAsType(source, R.id.credentialsNoLayout, "field 'credentialsNoLayout'", LinearLayout.class);
    // idType is a clickable selector; idVal below is the matching input and has no listener.
    view = Utils.findRequiredView(source, R.id.idType, "field 'idType' and method 'onViewClicked'");
    target.idType = Utils.castView(view, R.id.idType, "field 'idType'", TextView.class);
    idTypeListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idVal = Utils.findRequiredViewAsType(source, R.id.idVal, "field 'idVal'", EditText.class);
    target.disclaimerLayout = Utils.findRequiredViewAsType(source, R.id.disclaimerLayout, "field 'disclaimerLayout'", LinearLayout.class);
    // The submit button also goes to onViewClicked, so a double tap that reached the handler twice
    // would matter most here; the debouncing listener limits it to one dispatch per re-enable
    // cycle.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // sendAuthCodeBtn is bound as a field only; this binding attaches no click listener to it.
    target.sendAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.send_auth_code, "field 'sendAuthCodeBtn'", Button.class);
    // The description names only the method because no field is assigned; if the id is missing
    // from source, this line throws before any later view is bound.
    view = Utils.findRequiredView(source, R.id.checkBox, "method 'onViewClicked'");
    checkBoxListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like checkBox, disclaimerTxt exists here only to forward clicks, so the activity sees it
    // only as the clicked argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.disclaimerTxt, "method 'onViewClicked'");
    disclaimerTxtListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears everything the constructor set up, so the activity holds no views and no bound view
   * calls back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeclareAgentActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, the binding already
    // counts as unbound.
    this.target = null;

    // After this block any access to these activity fields throws a NullPointerException, so the
    // activity must not touch its views after unbinding.
    target.imgBack = null;
    target.txtTitle = null;
    target.inviteAgentPortrait = null;
    target.inviteAgent = null;
    target.inviteMsg = null;
    target.conditionLayout1 = null;
    target.conditionLayout2 = null;
    target.requireCondition1 = null;
    target.requireCondition2 = null;
    target.paymentVoucherLayout = null;
    target.paymentVoucherImgLayout1 = null;
    target.paymentVoucherImgLayout2 = null;
    target.paymentVoucherItem1 = null;
    target.paymentVoucherItem2 = null;
    target.paymentVoucherItem3 = null;
    target.paymentVoucherItem4 = null;
    target.paymentVoucherItem5 = null;
    target.paymentVoucherItem6 = null;
    target.paymentVoucherImg1 = null;
    target.paymentVoucherImg2 = null;
    target.paymentVoucherImg3 = null;
    target.paymentVoucherImg4 = null;
    target.paymentVoucherImg5 = null;
    target.paymentVoucherImg6 = null;
    target.closeImg1 = null;
    target.closeImg2 = null;
    target.closeImg3 = null;
    target.closeImg4 = null;
    target.closeImg5 = null;
    target.closeImg6 = null;
    target.paymentOnline = null;
    target.wechatTxtLayout = null;
    target.wechatNoLayout = null;
    target.wechatQRCodeLayout = null;
    target.wechatQRCode = null;
    target.closeQRCode = null;
    target.wechatNoET = null;
    target.authorizationInfo = null;
    target.authorizationImgLayout = null;
    target.certificateImgView = null;
    target.closeCertificate = null;
    target.nameEt = null;
    target.genderLayout = null;
    target.genderTV = null;
    target.provinceCity = null;
    target.countryCode = null;
    target.addressLayout = null;
    target.addressET = null;
    target.credentialsLayout = null;
    target.credentialsTypeLayout = null;
    target.credentialsNoLayout = null;
    target.idType = null;
    target.idVal = null;
    target.disclaimerLayout = null;
    target.submitBtn = null;
    target.sendAuthCodeBtn = null;

    // Each anonymous listener captured the activity as target, so removing it from the view is
    // what stops clicks from reaching the activity; nulling the tracking field alone would leave
    // the listener in place.
    imgBackListened.setOnClickListener(null);
    imgBackListened = null;
    paymentVoucherItem1Listened.setOnClickListener(null);
    paymentVoucherItem1Listened = null;
    paymentVoucherItem2Listened.setOnClickListener(null);
    paymentVoucherItem2Listened = null;
    paymentVoucherItem3Listened.setOnClickListener(null);
    paymentVoucherItem3Listened = null;
    paymentVoucherItem4Listened.setOnClickListener(null);
    paymentVoucherItem4Listened = null;
    paymentVoucherItem5Listened.setOnClickListener(null);
    paymentVoucherItem5Listened = null;
    paymentVoucherItem6Listened.setOnClickListener(null);
    paymentVoucherItem6Listened = null;
    closeImg1Listened.setOnClickListener(null);
    closeImg1Listened = null;
    closeImg2Listened.setOnClickListener(null);
    closeImg2Listened = null;
    closeImg3Listened.setOnClickListener(null);
    closeImg3Listened = null;
    closeImg4Listened.setOnClickListener(null);
    closeImg4Listened = null;
    closeImg5Listened.setOnClickListener(null);
    closeImg5Listened = null;
    closeImg6Listened.setOnClickListener(null);
    closeImg6Listened = null;
    wechatQRCodeListened.setOnClickListener(null);
    wechatQRCodeListened = null;
    closeQRCodeListened.setOnClickListener(null);
    closeQRCodeListened = null;
    certificateImgViewListened.setOnClickListener(null);
    certificateImgViewListened = null;
    closeCertificateListened.setOnClickListener(null);
    closeCertificateListened = null;
    genderTVListened.setOnClickListener(null);
    genderTVListened = null;
    provinceCityListened.setOnClickListener(null);
    provinceCityListened = null;
    countryCodeListened.setOnClickListener(null);
    countryCodeListened = null;
    idTypeListened.setOnClickListener(null);
    idTypeListened = null;
    submitBtnListened.setOnClickListener(null);
    submitBtnListened = null;
    // These two have no activity field to clear, so detaching their listeners is the only cleanup
    // they need.
    checkBoxListened.setOnClickListener(null);
    checkBoxListened = null;
    disclaimerTxtListened.setOnClickListener(null);
    disclaimerTxtListened = null;
  }
}
