/*
 * Connects AgentTreeListActivity's annotated fields to views in its layout and sends back-button
 * clicks to backAction; unbind reverses this.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class AgentTreeListActivity_ViewBinding implements Unbinder {
    private AgentTreeListActivity target;

    /**
     * Kept so unbind can detach the click listener from the back image.
     */
    private View view2131297376;

    @UiThread
    public AgentTreeListActivity_ViewBinding(AgentTreeListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentTreeListActivity_ViewBinding(final AgentTreeListActivity target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming the field and method if the layout has no such view.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131297376 = view;
        // Butterknife's debouncing listener ignores rapid repeat clicks, so backAction is not
        // triggered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backAction();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.noDataTV = Utils.findRequiredViewAsType(source, R.id.noDataTV, "field " + "'noDataTV'", TextView.class);
        target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field " + "'containerView'",
                ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentTreeListActivity target = this.target;
        // Unbinding twice is an error, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;

        target.noDataTV = null;
        target.containerView = null;

        // Removing the listener stops the view from holding a reference to the activity after
        // unbinding.
        view2131297376.setOnClickListener(null);
        view2131297376 = null;
    }
}
