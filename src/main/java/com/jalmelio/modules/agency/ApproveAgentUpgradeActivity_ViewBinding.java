/*
 * Connects an ApproveAgentUpgradeActivity to its layout. The constructor looks up each required
 * view under a root view, stores it into the activity's fields, and wires four clickable views to
 * the activity's back, status, reject and approve methods. The private View fields exist only so
 * that unbind can later detach those four listeners. unbind must run at most once, after
 * construction; it clears the activity's view fields and the listeners, and throws if called
 * again.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class ApproveAgentUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a null value also marks the binding as already released.
   */
  private ApproveAgentUpgradeActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; the other three View
   * fields serve the same purpose.
   */
  private View imgBackView;

  private View statusLayoutView;

  private View rejectBtnView;

  private View approvedBtnView;

  @UiThread
  public ApproveAgentUpgradeActivity_ViewBinding(ApproveAgentUpgradeActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveAgentUpgradeActivity_ViewBinding(final ApproveAgentUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is not in the hierarchy, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    // castView also checks the type, so an img_back that is not an ImageView fails here rather
    // than at first use.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener runs backAction once for a burst of quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    // Views that only need a field and no listener go through findRequiredViewAsType, which
    // combines the lookup and the cast, so no View reference is kept for them.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.declareStatus = Utils.findRequiredViewAsType(source, R.id.declare_status, "field 'declareStatus'", TextView.class);
    target.superiorPortraitImgView = Utils.findRequiredViewAsType(source, R.id.superior_portrait_img_view, "field 'superiorPortraitImgView'", ImageView.class);
    target.superiorName = Utils.findRequiredViewAsType(source, R.id.superior_name, "field 'superiorName'", TextView.class);
    target.superiorLvlName = Utils.findRequiredViewAsType(source, R.id.superior_lvl_name, "field 'superiorLvlName'", TextView.class);
    target.portraitImgView = Utils.findRequiredViewAsType(source, R.id.portrait_img_view, "field 'portraitImgView'", ImageView.class);
    target.applyUserName = Utils.findRequiredViewAsType(source, R.id.apply_user_name, "field 'applyUserName'", TextView.class);
    target.originallyLvlName = Utils.findRequiredViewAsType(source, R.id.originally_lvl_name, "field 'originallyLvlName'", TextView.class);
    target.upgradeLvlName = Utils.findRequiredViewAsType(source, R.id.upgrade_lvl_name, "field 'upgradeLvlName'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'applyTime'", TextView.class);
    target.upgradeType = Utils.findRequiredViewAsType(source, R.id.upgrade_type, "field 'upgradeType'", TextView.class);
    target.upgradeTypeDetail = Utils.findRequiredViewAsType(source, R.id.upgrade_type_detail, "field 'upgradeTypeDetail'", TextView.class);
    // The id id_gallery is bound to the field imgGallery as a LinearLayout.
    target.imgGallery = Utils.findRequiredViewAsType(source, R.id.id_gallery, "field 'imgGallery'", LinearLayout.class);
    target.teamImgView = Utils.findRequiredViewAsType(source, R.id.team_img_view, "field 'teamImgView'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamSlogan = Utils.findRequiredViewAsType(source, R.id.team_slogan, "field 'teamSlogan'", TextView.class);
    target.teamDesc = Utils.findRequiredViewAsType(source, R.id.team_desc, "field 'teamDesc'", TextView.class);
    // status_layout, reject_btn and approved_btn are bound only for their clicks; the activity has
    // no fields for them.
    view = Utils.findRequiredView(source, R.id.status_layout, "method 'toStatusActivity'");
    statusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStatusActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_btn, "method 'rejectAction'");
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rejectAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.approved_btn, "method 'approveAction'");
    approvedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approveAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveAgentUpgradeActivity target = this.target;
    // A second call fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the activity holding no view references after unbind.
    target.imgBack = null;
    target.txtTitle = null;
    target.declareStatus = null;
    target.superiorPortraitImgView = null;
    target.superiorName = null;
    target.superiorLvlName = null;
    target.portraitImgView = null;
    target.applyUserName = null;
    target.originallyLvlName = null;
    target.upgradeLvlName = null;
    target.applyTime = null;
    target.upgradeType = null;
    target.upgradeTypeDetail = null;
    target.imgGallery = null;
    target.teamImgView = null;
    target.teamName = null;
    target.teamSlogan = null;
    target.teamDesc = null;

    // Removing each listener drops the view's link to the anonymous listener, which holds the
    // activity as its captured target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    statusLayoutView.setOnClickListener(null);
    statusLayoutView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
    approvedBtnView.setOnClickListener(null);
    approvedBtnView = null;
  }
}
