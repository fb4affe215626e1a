/*
 * Binds the views and handlers of EditReceivingAddressActivity for ButterKnife. The constructor
 * looks up each view by id under the given root, stores it in the activity's package-visible
 * fields, and attaches listeners that forward clicks and checkbox changes to the activity's action
 * methods. Each view given a listener is also kept in a field here so unbind can detach it later.
 * unbind clears both the activity's fields and its own, and it may run only once.
 */
package com.jalmelio.modules.orders.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class EditReceivingAddressActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private EditReceivingAddressActivity target;

    /**
     * Views that carry listeners, kept only so unbind can remove those listeners.
     */
    private View view2131296577;
    private View view2131296668;
    private View view2131296705;
    private View view2131296402;
    private View view2131296504;
    private View view2131296948;

    @UiThread
    public EditReceivingAddressActivity_ViewBinding(EditReceivingAddressActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditReceivingAddressActivity_ViewBinding(final EditReceivingAddressActivity target,
                                                    View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view has another type. The description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131296577 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its pending
        // re-enable, so a fast double tap on save or delete fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backAction();
            }
        });
        // Views bound only as fields, with no handler, need no stored reference here.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", EditText.class);
        view = Utils.findRequiredView(source, R.id.country_code_tv, "field 'countryCodeTV' and method 'countrCodeAction'");
        target.countryCodeTV = Utils.castView(view, R.id.country_code_tv, "field 'countryCodeTV'", TextView.class);
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countrCodeAction();
            }
        });
        target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'phoneNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.province_city, "field 'provinceCity' and method 'provinceCityAction'");
        target.provinceCity = Utils.castView(view, R.id.province_city, "field 'provinceCity'", TextView.class);
        view2131296504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.provinceCityAction();
            }
        });
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.postCode = Utils.findRequiredViewAsType(source, R.id.post_code, "field 'postCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.default_check_box, "field 'defaultCheckBox' and method 'defaultAction'");
        target.defaultCheckBox = Utils.castView(view, R.id.default_check_box, "field 'defaultCheckBox'", CheckBox.class);
        view2131296668 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.defaultAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout' and method 'deleteAction'");
        target.deleteLayout = Utils.castView(view, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        view2131296705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteAction();
            }
        });
        // save_btn has no field in the activity, so only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'saveAction'");
        view2131296948 = view;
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
        EditReceivingAddressActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops the views from being reached through it after
        // unbind.
        target.imgBack = null;
        target.txtTitle = null;
        target.receiver = null;
        target.countryCodeTV = null;
        target.phoneNo = null;
        target.provinceCity = null;
        target.address = null;
        target.postCode = null;
        target.defaultCheckBox = null;
        target.deleteLayout = null;

        // Removing the listeners drops the views' references to the anonymous classes, which hold
        // the activity.
        view2131296577.setOnClickListener(null);
        view2131296577 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
        view2131296504.setOnClickListener(null);
        view2131296504 = null;
        ((CompoundButton) view2131296668).setOnCheckedChangeListener(null);
        view2131296668 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
    }
}
