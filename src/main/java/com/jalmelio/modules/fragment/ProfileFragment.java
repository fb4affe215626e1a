/*
 * Shows the signed-in agent's money figures and links to account pages. Figures come from two
 * sources: statistics held on the application object, drawn by displayStatistics, and two server
 * requests made by loadMoney for the deposit and this month's order total. processLogic must build
 * the number format before either draws. onResume asks the application to reload statistics and
 * refetches the server figures, and a StatisticsEvent redraws both. Most rows open WebViewActivity
 * on a web page, several with the current user's id appended; team opens a native screen, and
 * logout is handed to the application.
 */
package com.jalmelio.modules.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.EventBusEntity;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.order.AgentOrdersPerformanceDto;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.team.TeamCenterActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.view.MvcFragment;
import com.jalmelio.app.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends MvcFragment {

    @BindView(R.id.rebateScoreTV)
    TextView rebateScoreTV;

    @BindView(R.id.totalBalance)
    TextView totalBalance;
    @BindView(R.id.cashBalanceTV)
    TextView cashBalanceTV;
    @BindView(R.id.credit)
    TextView credit;
    @BindView(R.id.currentOrderAmount)
    TextView currentOrderAmount;
    @BindView(R.id.depositAmount)
    TextView depositAmount;

    /**
     * Number format shared by every figure: 1234567.5 prints as 1,234,567.50 and 0 as 0.00.
     */
    DecimalFormat df;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_fragment_profile;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check avoids a second
        // registration. Unregistering only in onDestroy keeps events arriving while the fragment
        // is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新刷统计数据
        BaseApplication app = (BaseApplication) AppManager.getApp();
        app.loadStatisticsData();

        // The deposit and order total are not part of the application statistics, so they are
        // fetched again on each resume.
        loadMoney();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Must be assigned before displayStatistics and loadMoney below, because both format
        // through it.
        df = new DecimalFormat("###,###,##0.00");
        displayStatistics();
        loadMoney();
    }

    @OnClick(R.id.walletLayout)
    public void walletAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The page address ends with the current user's id, so getCurrentUser must return a user
        // here, as in the other id-based handlers.
        intent.putExtra("open_url", "https://h5.mall.example/#/me/myWallet/" + app.getCurrentUser().getId());
        intent.putExtra("title", "我的钱包");
        forward(intent);
    }

    @OnClick(R.id.credit_layout)
    public void creditAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/me/paymentOrBalance/" + app.getCurrentUser().getId());
        intent.putExtra("title", "我的余额");
        forward(intent);
    }

    @OnClick(R.id.rebate_layout)
    public void rebateAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/bonus/my?tabIndex=0");
        intent.putExtra("title", "我的奖金");
        forward(intent);
    }

    @OnClick(R.id.cashBalanceLayout)
    public void cashBalanceLayoutAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/me/canTakeCash/" + app.getCurrentUser().getId());
        intent.putExtra("title", "可提现余额");
        forward(intent);
    }

    @OnClick(R.id.orderAmountLayout)
    public void orderAmountAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/team/members/salesDetail/" + app.getCurrentUser().getId());
        intent.putExtra("title", "本月订单总额");
        forward(intent);
    }

    @OnClick(R.id.deposit_layout)
    public void depositAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/me/center/insure/" + app.getCurrentUser().getId());
        intent.putExtra("title", "保证金");
        forward(intent);
    }

    @OnClick(R.id.receive_account_layout)
    public void receiveAccountAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/me/center/account");
        intent.putExtra("title", "收款账户设置");
        forward(intent);
    }

    @OnClick(R.id.subordinate_recharge_layout)
    public void subordinateRechargeAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/me/center/recharge");
        intent.putExtra("title", "下级充值记录");
        forward(intent);
    }

    @OnClick(R.id.my_upgrade_layout)
    public void myUpgradeAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/upgrade/record");
        intent.putExtra("title", "我的升级记录");
        forward(intent);
    }

    @OnClick(R.id.my_team_layout)
    public void myTeamAction() {
        // Team opens a native activity instead of a web page, so no extras are passed.
        forward(TeamCenterActivity.class);
    }

    @OnClick(R.id.my_shop_layout)
    public void myShopAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/me/shop");
        intent.putExtra("title", "我的商铺");
        forward(intent);
    }

    @OnClick(R.id.shipping_address_layout)
    public void shippingAddressAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.mall.example/#/address/list");
        intent.putExtra("title", "收货地址");
        forward(intent);
    }

    /**
     * Both logout buttons share this handler; the application's confirmLogout receives the host
     * activity.
     */
    @OnClick({R.id.logout_bottom, R.id.logout_up})
    public void logoutAction() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        app.confirmLogout(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity.StatisticsEvent event) {
        displayStatistics();
        loadMoney();
    }

    public void loadMoney() {

        BaseApplication app = (BaseApplication) AppManager.getApp();
        // Two independent requests, each delivered on the main thread before touching views. Their
        // error callbacks do nothing, so a failed response, or one with no body, leaves the
        // previous text in place.
        Engine.getRxJavaApi().securityDepositBalance(app.getCurrentUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (null != response && null != response.body()) {
                        // getValue is taken as the deposit amount and formatted with df; for
                        // example, 5000 shows as 5,000.00.
                        depositAmount.setText(df.format(response.body().getValue().doubleValue()));
                    }
                }, e -> {
                });

        Date date = new Date();//取时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month the request takes; for
        // example, 0 becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        Engine.getRxJavaApi().agentOrdersAmount(year, month, app.getCurrentUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (null != response && null != response.body()) {
                        if (null != response.body().getList() && response.body().getList().size() > 0) {
                            // Only the first entry of the returned list is shown; an empty or
                            // missing list prints 0.00 instead.
                            AgentOrdersPerformanceDto amountDto = response.body().getList().get(0);
                            currentOrderAmount.setText(df.format(amountDto.getAllAmount().doubleValue()));
                        } else {
                            currentOrderAmount.setText("0.00");
                        }
                    }
                }, e -> {
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity.LogoutEvent event) {
        // Returns to MainActivity with the logout flag set, and that activity acts on it.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        forward(intent);
    }

    public void displayStatistics() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        // A missing rebate record or pending total shows 0.00, while a missing cash or score
        // balance leaves whatever its field already shows.
        if (null != app.rebateScore && null != app.rebateScore.getPendingTotal()) {
            rebateScoreTV.setText(df.format(app.rebateScore.getPendingTotal()));
        } else {
            rebateScoreTV.setText("0.00");
        }

        if (null != app.cashBalance) {
            cashBalanceTV.setText(df.format(app.cashBalance.doubleValue()));
        }
        if (null != app.scoreBalance) {
            credit.setText(df.format(app.scoreBalance.doubleValue()));
        }
        // The total comes from calcWalletAmount and is written unconditionally, unlike the two
        // balances above.
        totalBalance.setText(df.format(app.calcWalletAmount()));
    }

    @Override
    protected void setListener() {
    }
}
