package com.jalmelio.modules.orders.ui;

import android.app.Dialog;
import android.content.Context;

import com.jalmelio.app.R;

/**
 * The sheet of GoodsDetailActivity on which the user picks a specification and the quantity to
 * put in the cart. The caller places it, fills it and sets its listeners.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.custom_dialog);
    }
}
