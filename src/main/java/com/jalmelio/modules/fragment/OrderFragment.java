/*
 * Order menu screen with no setup of its own: each of five tapped rows opens WebViewActivity on a
 * fixed web page. The handler passes the page address as the "open_url" extra and the screen
 * heading as "title", and the binding class routes each row's click to its handler.
 */
package com.jalmelio.modules.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.jalmelio.app.R;
import com.jalmelio.modules.WebViewActivity;
import com.mallocfun.scaffold.view.MvcFragment;

public class OrderFragment extends MvcFragment {

    /**
     * Nothing to initialise; the screen is defined entirely by its layout and click handlers.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_fragment_order;
    }

    /**
     * The open_url and title keys must match what WebViewActivity reads; the other handlers use
     * the same two keys with different pages.
     */
    @OnClick(R.id.my_order_layout)
    public void myOrderAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/order/list");
        intent.putExtra("title", "我的订单");
        forward(intent);
    }

    @OnClick(R.id.transfer_layout)
    public void transferAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/order/transform");
        intent.putExtra("title", "我的转单");
        forward(intent);
    }

    @OnClick(R.id.subordinate_layout)
    public void subordinateAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The query string fixes the page's status filter to 0.
        intent.putExtra("open_url", "https://h5.mall.example/#/order/delivery?status=0");
        intent.putExtra("title", "下级订单");
        forward(intent);
    }

    @OnClick(R.id.local_warehouse_layout)
    public void localWarehouseAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/store/warehouse?local=true");
        intent.putExtra("title", "本地仓");
        forward(intent);
    }

    @OnClick(R.id.deliver_address_layout)
    public void deliverAddressAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/senderAddress/list");
        intent.putExtra("title", "发货地址");
        forward(intent);
    }
}
