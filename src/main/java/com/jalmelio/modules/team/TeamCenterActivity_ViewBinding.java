/*
 * Connects TeamCenterActivity to its layout. The constructor looks up each view by id, stores five
 * of them in the activity's fields and attaches listeners that call the activity's six @OnClick
 * methods. The clicked views are also kept here so that unbind can detach their listeners and drop
 * every reference to the activity. Binding and unbinding are marked for the UI thread, and unbind
 * can succeed only once per instance.
 */
package com.jalmelio.modules.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class TeamCenterActivity_ViewBinding implements Unbinder {
  private TeamCenterActivity target;

  private View backView;

  private View profileView;

  private View collectionAccountView;

  private View myTeamView;

  private View teamActivityView;

  private View agentInviteRelationView;

  /**
   * The one-argument form searches the whole window from its decor view, so the activity's content
   * view must already be set.
   */
  @UiThread
  public TeamCenterActivity_ViewBinding(TeamCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamCenterActivity_ViewBinding(final TeamCenterActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException that quotes the description string when the
    // id is missing from the layout. castView and findRequiredViewAsType also fail when the view
    // has the wrong widget type, so a renamed id or a changed widget class shows up at bind time.
    View view;
    // img_back is both a field and a click target, so it is looked up once and the same view is
    // used for both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. It drops a click
    // that arrives before the main thread has run the re-enable step posted by the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.sloganTV = Utils.findRequiredViewAsType(source, R.id.sloganTV, "field 'sloganTV'", TextView.class);
    target.portraitImgView = Utils.findRequiredViewAsType(source, R.id.portraitImgView, "field 'portraitImgView'", ImageView.class);
    // The layout rows are only click targets. They are kept in fields solely so that unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.profileLayout, "method 'profileAction'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionAccountLayout, "method 'collectionAccountAction'");
    collectionAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionAccountAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.myTeamLayout, "method 'myTeamAction'");
    myTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myTeamAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamActivityLayout, "method 'teamActivityAction'");
    teamActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamActivityAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.agentInviteRelationLayout, "method 'agentInviteRelationAction'");
    agentInviteRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agentInviteRelationAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCenterActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before any views are released.
    this.target = null;

    // After unbind, any code in the activity that reads these fields sees null.
    target.imgBack = null;
    target.txtTitle = null;
    target.userNameTV = null;
    target.sloganTV = null;
    target.portraitImgView = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    collectionAccountView.setOnClickListener(null);
    collectionAccountView = null;
    myTeamView.setOnClickListener(null);
    myTeamView = null;
    teamActivityView.setOnClickListener(null);
    teamActivityView = null;
    agentInviteRelationView.setOnClickListener(null);
    agentInviteRelationView = null;
  }
}
