package com.jalmelio.modules;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.modules.fragment.OrderFragment;
import com.jalmelio.modules.fragment.ProfileFragment;
import com.jalmelio.modules.fragment.ShoppingCartFragment;
import com.jalmelio.modules.fragment.WorkbenchFragment;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.mallocfun.scaffold.view.MvcFragment;

/**
 * 代理工作台：底部四个标签（工作台、订单、购物车、我的），各对应一个 Fragment。
 * A tab's fragment is added the first time it is shown and kept (hidden) while another tab is
 * shown.
 */
public class MainTabActivity extends MvcActivity {

    private final MvcFragment[] fragments = {new WorkbenchFragment(), new OrderFragment(),
            new ShoppingCartFragment(), new ProfileFragment()};
    private final int[] tabIds = {R.id.tab_workbench, R.id.tab_order, R.id.tab_shopping_cart, R.id.tab_profile};

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            setOnClick(tabIds[i], v -> selectTab(index));
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            TextView tab = findViewById(tabIds[i]);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_orange_color : R.color.black_dark));
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.tab_content, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
