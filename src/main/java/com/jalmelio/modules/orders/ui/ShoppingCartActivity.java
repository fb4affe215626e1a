package com.jalmelio.modules.orders.ui;

import android.os.Bundle;

import com.jalmelio.app.R;
import com.jalmelio.modules.fragment.ShoppingCartFragment;
import com.mallocfun.scaffold.view.MvcActivity;

/**
 * The cart, opened from the goods detail: it shows the cart screen, ShoppingCartFragment, whose
 * back arrow closes it.
 */
public class ShoppingCartActivity extends MvcActivity {

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shopping_cart_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ShoppingCartFragment()).commit();
    }
}
