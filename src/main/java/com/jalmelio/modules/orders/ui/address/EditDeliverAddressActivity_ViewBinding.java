/*
 * Connects EditDeliverAddressActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields and attaches listeners that call the activity's handler
 * methods, and unbind reverses all of this. The View references kept here exist so that unbind can
 * detach those listeners. Click handlers go through a debouncing listener, while the default check
 * box uses a checked-change listener.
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

public class EditDeliverAddressActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which treats null here as a sign of a second call.
     */
    private EditDeliverAddressActivity target;

    /**
     * Views that carry listeners, kept so unbind can remove them; the save button has no activity
     * field and is held only here.
     */
    private View imgBackClickView;
    private View countryCodeClickView;
    private View provinceCityClickView;
    private View defaultCheckBoxClickView;
    private View deleteLayoutClickView;
    private View saveButtonClickView;

    @UiThread
    public EditDeliverAddressActivity_ViewBinding(EditDeliverAddressActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public EditDeliverAddressActivity_ViewBinding(final EditDeliverAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is missing
        // from the layout, so a mismatch with the layout fails at construction time.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackClickView = view;
        // The debouncing listener ignores further clicks on debounced views until the main thread
        // runs again, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.backAction();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", EditText.class);
        view = Utils.findRequiredView(source, R.id.country_code_tv, "field 'countryCodeTV' and method 'countrCodeAction'");
        target.countryCodeTV = Utils.castView(view, R.id.country_code_tv, "field 'countryCodeTV'", TextView.class);
        countryCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.countrCodeAction();
            }
        });
        target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'phoneNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.province_city, "field 'provinceCity' and method 'provinceCityAction'");
        target.provinceCity = Utils.castView(view, R.id.province_city, "field 'provinceCity'", TextView.class);
        provinceCityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.provinceCityAction();
            }
        });
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.postCode = Utils.findRequiredViewAsType(source, R.id.post_code, "field 'postCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.default_check_box, "field 'defaultCheckBox' and method 'defaultAction'");
        target.defaultCheckBox = Utils.castView(view, R.id.default_check_box, "field 'defaultCheckBox'", CheckBox.class);
        defaultCheckBoxClickView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.defaultAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout' and method 'deleteAction'");
        target.deleteLayout = Utils.castView(view, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        deleteLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.deleteAction();
            }
        });

        // Only the handler is bound for the save button; no activity field receives the view.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'saveAction'");
        saveButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.saveAction();
            }
        });
    }

    @CallSuper
    public void unbind() {
        // Copying target and then nulling the field means any later call throws
        // IllegalStateException instead of clearing twice.
        EditDeliverAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Nulls the activity's view fields so the activity no longer holds the views through
            // them.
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

            // Listeners are removed before the references are dropped, so the views no longer call
            // back into the activity.
            imgBackClickView.setOnClickListener(null);
            imgBackClickView = null;
            countryCodeClickView.setOnClickListener(null);
            countryCodeClickView = null;
            provinceCityClickView.setOnClickListener(null);
            provinceCityClickView = null;
            ((CompoundButton) defaultCheckBoxClickView).setOnCheckedChangeListener(null);
            defaultCheckBoxClickView = null;
            deleteLayoutClickView.setOnClickListener(null);
            deleteLayoutClickView = null;
            saveButtonClickView.setOnClickListener(null);
            saveButtonClickView = null;
        }
    }
}
