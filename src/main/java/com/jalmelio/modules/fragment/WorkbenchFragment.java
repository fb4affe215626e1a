/*
 * The workbench screen: a fragment whose header shows the signed-in user's portrait, name, agent
 * level, monthly income and wallet total, above a grid of tiles whose small count badges show
 * pending work. processLogic fills the header from the application object returned by AppManager.
 * It then calls loadData, which fires several independent RxJava requests; each result is
 * delivered on the main thread and shows or hides one badge. Most tiles open WebViewActivity with
 * an "open_url" and a "title" extra, and a few start native activities. Badges are also refreshed
 * from outside: an AgencyListenerManager callback re-queries the two audit counts, and an EventBus
 * StatisticsEvent redraws the wallet total.
 */
package com.jalmelio.modules.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.EventBusEntity;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.WorkbenchCheckNumDto;
import com.jalmelio.dto.agent.AuditCountDto;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.agency.AgentInviteRelationActivity;
import com.jalmelio.modules.agency.DisplayAuthorizationCertificateActivity;
import com.jalmelio.modules.agency.InviteAgentActivity;
import com.jalmelio.modules.agency.listener.AgencyIListener;
import com.jalmelio.modules.agency.listener.AgencyListenerManager;
import com.jalmelio.modules.team.TeamCenterActivity;
import com.jalmelio.views.SplashView;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.view.MvcFragment;
import com.sendtion.xrichtext.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 * 1、审核授权
 * 2、我要升级
 * 3、审核升级
 * 4、直接代理
 * 5、间接代理
 * 6、推荐代理
 * 7、代理邀约关系
 * 8、团队中心
 * 9、下级充值审核
 * 10、待处理奖金
 * 11、代理奖金兑换
 * 12、我要订货
 * 13、购物车
 * 14、待发货订单
 * 15、待收货订单
 *
 */
public class WorkbenchFragment extends MvcFragment implements AgencyIListener {

    /**
     * Filled by Glide in processLogic only when the user has a head image address; otherwise it
     * keeps whatever the layout gives it.
     */
    @BindView(R.id.portrait_img_view)
    CircleImageView portraitImgView;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.agent_lvl_name)
    TextView agentLvlName;

    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;

    /**
     * Shows the sum of the four rebate totals from rebateMyIncome, formatted with df; tapping it
     * opens the income page.
     */
    @BindView(R.id.month_income)
    TextView monthIncome;

    /**
     * Written only by displayTotalAmount, and only once the application's score balance is
     * non-null.
     */
    @BindView(R.id.total_amount)
    TextView totalAmount;

    /**
     * Header count of orders waiting to ship (to confirm plus to send); unlike beDeliveredQty it
     * is made visible even when the sum is zero.
     */
    @BindView(R.id.will_delivered_order_qty)
    TextView willDeliveredOrderQty;

    /**
     * 审核授权
     */
    @BindView(R.id.certificate_auth_btn)
    RelativeLayout certificateAuthBtn;

    @BindView(R.id.declare_auth_btn)
    RelativeLayout declareAuthBtn;

    /**
     * Badge set by refreshAuthorizationAuditProcessCount; hidden when the count is null or zero.
     */
    @BindView(R.id.declare_auth_qty)
    TextView declareAuthQty;

    @BindView(R.id.certificate_auth_qty)
    TextView certificateAuthQty;


    /**
     * 我要升级
     */
    @BindView(R.id.want_upgrade_btn)
    RelativeLayout wantUpgradeBtn;

    @BindView(R.id.want_upgrade_qty)
    TextView wantUpgradeQty;

    /**
     * 审核升级
     */
    @BindView(R.id.declare_upgrade_btn)
    RelativeLayout declareUpgradeBtn;

    @BindView(R.id.declare_upgrade_qty)
    TextView declareUpgradeQty;


    /**
     * 直接代理
     */
    @BindView(R.id.direct_agent_btn)
    RelativeLayout directAgentBtn;

    @BindView(R.id.direct_agent_qty)
    TextView directAgentQty;

    @BindView(R.id.indirect_agent_btn)
    RelativeLayout indirectAgentBtn;

    @BindView(R.id.indirect_agent_qty)
    TextView indirectAgentQty;

    @BindView(R.id.commend_agent_btn)
    RelativeLayout commendAgentBtn;

    @BindView(R.id.commend_agent_qty)
    TextView commendAgentQty;

    @BindView(R.id.local_warehouse_btn)
    RelativeLayout localWarehouseBtn;

    /**
     * Badge fed by rebateCashApplyCount in loadData, although it sits beside the bonus-exchange
     * tile.
     */
    @BindView(R.id.agent_exchange_qty)
    TextView agentExchangeQty;

    @BindView(R.id.local_warehouse_qty)
    TextView localWarehouseQty;

    @BindView(R.id.receipt_address_qty)
    TextView receiptAddressQty;

    @BindView(R.id.receipt_address_btn)
    RelativeLayout receiptAddressBtn;

    /**
     * Written both by the rechargesNums request in loadData and by getWorkbenchNumDto; whichever
     * response arrives last decides what is shown.
     */
    @BindView(R.id.recharge_declare_qty)
    TextView rechargeDeclareQty;

    @BindView(R.id.goods_tracking_qty)
    TextView goodsTrackingQty;

    @BindView(R.id.goods_tracking_btn)
    RelativeLayout goodsTrackingBtn;

    /**
     * Set only by getWorkbenchNumDto, from the summed counts of audit entries whose process is 0.
     */
    @BindView(R.id.renewal_declare_qty)
    TextView renewalDeclareQty;

    @BindView(R.id.renewal_declare_btn)
    RelativeLayout renewalDeclareBtn;

    /**
     * 团队营销
     */
    @BindView(R.id.team_center_btn)
    RelativeLayout teamCenterBtn;

    @BindView(R.id.team_center_qty)
    TextView teamCenterQty;

    /**
     * 待处理奖金
     */
    @BindView(R.id.pending_bonus_btn)
    RelativeLayout pendingBonusBtn;

    /**
     * Set only by getWorkbenchNumDto, from its to-do apply count.
     */
    @BindView(R.id.pending_bonus_qty)
    TextView pendingBonusQty;

    /**
     * 代理奖金兑换
     */
    @BindView(R.id.agent_exchange_btn)
    RelativeLayout agentExchangeBtn;

    /**
     * 下级充值审核
     */
    @BindView(R.id.recharge_declare_btn)
    RelativeLayout rechargeDeclareBtn;


    /**
     * 我要订货
     */
    @BindView(R.id.order_place_btn)
    RelativeLayout orderPlaceBtn;

    @BindView(R.id.order_place_qty)
    TextView orderPlaceQty;

    /**
     * 购物车
     */
    @BindView(R.id.shoppingcart_btn)
    RelativeLayout shoppingcartBtn;

    @BindView(R.id.shoppingcart_qty)
    TextView shoppingcartQty;


    /**
     * 待发货
     */
    @BindView(R.id.be_delivered_btn)
    RelativeLayout beDeliveredBtn;
    /**
     * Carries the same to-confirm plus to-send sum as willDeliveredOrderQty, but is hidden when
     * that sum is zero.
     */
    @BindView(R.id.be_delivered_qty)
    TextView beDeliveredQty;

    /**
     * 待收货
     */
    @BindView(R.id.to_be_receipt_btn)
    RelativeLayout toBeReceiptBtn;

    /**
     * Written both by ordersReceiveNum in loadData and by getWorkbenchNumDto; the later response
     * wins.
     */
    @BindView(R.id.to_be_receipt_qty)
    TextView toBeReceiptQty;

    @BindView(R.id.wallet_qty)
    TextView walletQty;

    @BindView(R.id.wallet_btn)
    RelativeLayout walletBtn;

    /**
     * Bound to materialCenterLayout, one of the three ids that route to materialCenterAction.
     */
    @BindView(R.id.materialCenterLayout)
    LinearLayout materialCenterBtn;

    @BindView(R.id.take_order_btn)
    LinearLayout takeOrderBtn;

    @BindView(R.id.invite_agent_btn)
    LinearLayout inviteAgentBtn;


    @BindView(R.id.brand_mall_btn)
    LinearLayout brandMallBtn;

    /**
     * Holds the last checkNum response; it is assigned only inside getWorkbenchNumDto's success
     * callback.
     */
    private WorkbenchCheckNumDto workbenchNumDto;

    /**
     * Groups thousands with commas and always prints two decimals, with DecimalFormat's default
     * half-even rounding. For example, 1234567.5 becomes "1,234,567.50" and 0 becomes "0.00". It
     * is shared by the monthly income and wallet total views.
     */
    DecimalFormat df = new DecimalFormat("###,###,##0.00");

    /**
     * Internal-storage file holding the downloaded workbench background. It is written through
     * SplashView after the brand setting request in loadData and read in processLogic. The path is
     * computed once, when the fragment object is created.
     */
    private final String BG_PATH = AppManager.getApp().getFilesDir().getAbsolutePath().toString()+"/bg.jpg";

    /**
     * onStart can run many times over the fragment's life, and EventBus throws if an already
     * registered subscriber registers again, so the check guards against that. Nothing unregisters
     * in onStop, so StatisticsEvent still reaches a stopped fragment until onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Releases both subscriptions taken in onStart and setListener, so that neither the EventBus
     * default instance nor the listener manager keeps calling into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AgencyListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    /**
     * No refresh happens here, so badge counts do not change on return to this screen. They are
     * updated only by loadData, the listener callback and getWorkbenchNumDto.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts this fragment on AgencyListenerManager so that notifyAllActivity reaches it; the
     * matching unRegisterListener call is in onDestroy.
     */
    @Override
    protected void setListener() {
        AgencyListenerManager.getInstance().registerListtener(this);
    }

    /**
     * Header fields are each filled only when their source value is present; otherwise the view
     * keeps its layout default. The level name needs both the agent info and its level to be
     * non-null. Counts, totals and the background follow, in that order.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        if(!StringUtils.isEmpty(baseApplication.getCurrentUser().getHeadImg())){
            GlideApp.with(getActivity())
                    .load(baseApplication.getCurrentUser().getHeadImg())
                    .error(R.mipmap.portrait)
                    .placeholder(R.mipmap.portrait)
                    .into(portraitImgView);
        }
        if(!StringUtils.isEmpty(baseApplication.getCurrentUser().getName())){
            userName.setText(baseApplication.getCurrentUser().getName());
        }

        if(baseApplication.getAgentInfo()!= null && baseApplication.getAgentInfo().getAgentLevel() != null){
            agentLvlName.setText(baseApplication.getAgentInfo().getAgentLevel().getName());
        }

        // The requests return asynchronously, so at this point the badges still hold their layout
        // state and are filled in one by one as responses arrive.
        loadData();

        // Uses the balance already cached on the application; later changes arrive through
        // onMessageEvent.
        displayTotalAmount();

        //背景图
        if(SplashView.isFileExist(BG_PATH)){

           // observeOn(mainThread) delivers the loadData callback only after this method returns.
           // The file read here is therefore the one saved on an earlier run, so a changed
           // background appears the next time the view is built.
           Bitmap bitmap = BitmapFactory.decodeFile(BG_PATH);
           BitmapDrawable mBitmap = new  BitmapDrawable(bitmap);

            userInfoLayout.setBackground(mBitmap);
        }
    }


    /**
     * 个人信息
     */
    @OnClick(R.id.user_info_layout)
    public void userInfoAction() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        // Each web-view tile passes exactly two extras: the page address under "open_url" and the
        // toolbar text under "title". The keys have to stay identical in every handler.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/me/detail");
        i.putExtra("title", "个人信息");
        forward(i);
    }

    /**
     * 本月收益
     */
    @OnClick(R.id.month_income)
    public void monthIncomeAction() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        // Opens the income breakdown page; the figure in monthIncome is computed locally and is
        // not passed along.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/rebate/myIncome");
        i.putExtra("title", "本月收益");
        forward(i);

    }

    /**
     * 钱包总额
     */
    @OnClick(R.id.walletAmountLayout)
    public void walletAmountAction() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // The wallet page address ends with the current user's id, read at tap time; walletAction
        // builds the same address under a different title.
        i.putExtra("open_url", "https://h5.shop.example/#/me/myWallet/" + baseApplication.getCurrentUser().getId());
        i.putExtra("title", "钱包总额");
        forward(i);
    }

    /**
     * Bound to both the tile and its image so either can be tapped; it opens the same product list
     * as orderPlaceAction under a different title.
     */
    @OnClick({R.id.take_order_btn,R.id.take_order_img})
    public void takeOrderAction(){
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/product/list");
        i.putExtra("title", "我要订货");
        forward(i);

    }

    @OnClick({R.id.invite_agent_btn,R.id.invite_agent_img})
    public void inviteAgentAction(){
        // Starts the native invite screen with no extras.
        forward(new Intent(getActivity(),InviteAgentActivity.class));
    }

    /**
     * Three separate ids lead here: the header layout, the tile and its image.
     */
    @OnClick({R.id.materialCenterLayout,R.id.material_center_btn,R.id.material_btn})
    public void materialCenterAction(){
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/material/center");
        i.putExtra("title", "素材中心");
        forward(i);
    }

    /**
     * 审核授权
     */
    @OnClick({R.id.declare_auth_btn,R.id.declare_auth_qty})
    public void declareAuthAction() {
        // Reached from the tile and from its count badge, so a tap on the badge is not lost.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/auth/pendingApproval");
        i.putExtra("title", "审核授权");
        forward(i);
    }

    /**
     * 审核升级
     */
    @OnClick({R.id.declare_upgrade_btn,R.id.declare_upgrade_qty})
    public void declareUpgradeAction() {

        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        // The page title differs from the tile's label "审核升级".
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/upgrade/audit");
        i.putExtra("title", "申请升级审核");
        forward(i);
    }

    /**
     * 我要升级
     */
    @OnClick({R.id.want_upgrade_btn,R.id.want_upgrade_qty})
    public void wantUpgradeAction() {

        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        // Both the tile and its badge route here.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/upgrade/apply");
        i.putExtra("title", "我要升级");
        forward(i);

    }

    /**
     * 授权证书
     */
    @OnClick(R.id.certificate_auth_btn)
    public void certificateAuthAction() {
        // Native screen, started with no extras.
        forward(new Intent(getActivity(), DisplayAuthorizationCertificateActivity.class));
    }

    /**
     * 订货
     */
    @OnClick({R.id.order_place_btn, R.id.order_place_qty})
    public void orderPlaceAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Same product list address as takeOrderAction.
        String url = "https://h5.shop.example/#/product/list";
        intent.putExtra("open_url", url);
        intent.putExtra("title", "订货");
        forward(intent);
    }

    /**
     * 购物车
     */
    @OnClick({R.id.shoppingcart_btn, R.id.shoppingcart_qty})
    public void shoppingcartAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Both the tile and its badge open the cart page.
        String url = "https://h5.shop.example/#/cart";
        intent.putExtra("open_url", url);
        intent.putExtra("title", "购物车");
        forward(intent);
    }

    /**
     * 待发货
     */
    @OnClick({R.id.be_delivered_btn, R.id.be_delivered_qty,R.id.toBeDeliveredQtyLayout})
    public void beDeliveredAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The status=0 query selects orders waiting to ship, which matches the badge's to-confirm
        // plus to-send count. Three ids route here, including the header count layout.
        String url = "https://h5.shop.example/#/order/delivery?status=0";
        intent.putExtra("open_url", url);
        intent.putExtra("title", "待发货订单");
        forward(intent);
    }

    /**
     * 待收货
     */
    @OnClick({R.id.to_be_receipt_btn, R.id.to_be_receipt_qty})
    public void toBeReceiptAction() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The status=2 query selects orders awaiting receipt, matching the toReceive badge.
        String url = "https://h5.shop.example/#/order/list?status=2";
        intent.putExtra("open_url", url);
        intent.putExtra("title", "待收货订单");
        forward(intent);
    }

    /**
     * 钱包
     */
    @OnClick(R.id.wallet_btn)
    public void walletAction() {
        // The id is fetched on each tap, so the page follows whichever user is currently signed
        // in.
        String userId = ((BaseApplication) AppManager.getApp()).getCurrentUser().getId();
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/me/myWallet/" + userId);
        i.putExtra("title", "我的钱包");
        forward(i);
    }

    /**
     * 代理奖金兑换
     */
    @OnClick(R.id.agent_exchange_btn)
    public void agentExchangeAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // tabIndex=0 opens the first tab of the bonus page.
        i.putExtra("open_url", "https://h5.shop.example/#/bonus/agent?tabIndex=0");
        i.putExtra("title", "代理奖金兑换");
        forward(i);
    }


    /**
     * 待处理奖金
     */
    @OnClick(R.id.pending_bonus_btn)
    public void pendingBonusAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // Opens the bonus audit list whose pending count getWorkbenchNumDto puts on
        // pendingBonusQty.
        i.putExtra("open_url", "https://h5.shop.example/#/bonus/audit");
        i.putExtra("title", "待处理奖金");
        forward(i);
    }

    /**
     * 下级充值审核
     */
    @OnClick(R.id.recharge_declare_btn)
    public void rechargeDeclareAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // Opens the audit list counted by rechargeDeclareQty.
        i.putExtra("open_url", "https://h5.shop.example/#/team/rechargeAudit");
        i.putExtra("title", "下级充值审核");
        forward(i);
    }

    // 团队营销
    @OnClick(R.id.team_center_btn)
    public void teamCenterAction() {
        // Uses the class overload of forward, because no extras are needed.
        forward(TeamCenterActivity.class);
    }

    /**
     *直接代理
     */
    @OnClick(R.id.direct_agent_btn)
    public void directAgentAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // Direct, indirect and recommended agents share one members page and differ only in the
        // tabIndex, with values 0, 1 and 2.
        i.putExtra("open_url", "https://h5.shop.example/#/team/members?tabIndex=0");
        i.putExtra("title", "直接代理");
        forward(i);
    }

    /**
     *间接代理
     */
    @OnClick(R.id.indirect_agent_btn)
    public void indirectAgentAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("open_url", "https://h5.shop.example/#/team/members?tabIndex=1");
        i.putExtra("title", "间接代理");
        forward(i);
    }

    /**
     * 代理邀约关系
     */
    @OnClick(R.id.agentInviteRelationLayout)
    public void agentInviteRelationAction() {

        // Native relation screen, started with no extras.
        forward(new Intent(getActivity(),AgentInviteRelationActivity.class));
    }

    /**
     * 推荐代理
     */
    @OnClick(R.id.commend_agent_btn)
    public void commendAgentAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // tabIndex=2 selects the recommended-agents tab of the shared members page.
        i.putExtra("open_url", "https://h5.shop.example/#/team/members?tabIndex=2");
        i.putExtra("title", "推荐代理");
        forward(i);
    }


    /**
     * 本地仓
     */
    @OnClick(R.id.local_warehouse_btn)
    public void localWarehouseAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // The local=true query restricts the warehouse page to the local stock.
        i.putExtra("open_url", "https://h5.shop.example/#/store/warehouse?local=true");
        i.putExtra("title", "本地仓");
        forward(i);
    }

    @OnClick(R.id.receipt_address_btn)
    public void receiptAddressAction(){

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // Opens the address list in the web view; this tile has no count request in this fragment.
        i.putExtra("open_url", "https://h5.shop.example/#/address/list");
        i.putExtra("title", "收货地址");
        forward(i);

    }

    @OnClick(R.id.goods_tracking_btn)
    public void goodsTrackingAction(){

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // Opens product tracking; receiptAddressQty and goodsTrackingQty are bound but never
        // written here.
        i.putExtra("open_url", "https://h5.shop.example/#/shopsTrack");
        i.putExtra("title", "商品跟踪");
        forward(i);
    }

    /**
     * 审核续期
     */
    @OnClick(R.id.renewal_declare_btn)
    public void renewalDeclareAction() {

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        // Opens the renewal audit list whose count getWorkbenchNumDto puts on renewalDeclareQty.
        i.putExtra("open_url", "https://h5.shop.example/#/auth/renewal/pendingApproval");
        i.putExtra("title", "审核续期");
        forward(i);
    }

    /**
     * Starts seven independent requests: the two audit counts, then five more. Their responses may
     * arrive in any order and each touches only its own views. Each error handler is empty, so a
     * failed request leaves its badge as it was. The brand business id is read eagerly for the
     * background request, so the application must already hold a brand business when this runs.
     */
    public void loadData() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();

        refreshAuthorizationAuditProcessCount();

        refreshUpgradeAuditProcessCount();

        //待办订单(待发货)
        Engine.getRxJavaApi().orderOrdersNum()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Null counts are treated as zero. For example, toConfirm 2 and toSend null
                    // give 2, and both views show "2". If both are 0, the header shows "0" and the
                    // tile badge is hidden.
                    if (ret != null && ret.body() != null && ret.body() != null) {
                        Integer toConfirm = ret.body().getToConfirm();
                        Integer toSend = ret.body().getToSend();
                        int willDeliveredOrderQtyNum = (toConfirm != null ? toConfirm : 0) + (toSend != null ? toSend : 0);
                        willDeliveredOrderQty.setVisibility(View.VISIBLE);
                        willDeliveredOrderQty.setText(Integer.toString(willDeliveredOrderQtyNum));
                        if (willDeliveredOrderQtyNum > 0) {
                            beDeliveredQty.setVisibility(View.VISIBLE);
                            beDeliveredQty.setText(Integer.toString(willDeliveredOrderQtyNum));
                        } else {
                            beDeliveredQty.setVisibility(View.GONE);
                        }
                    }
                }, ex -> {
                });

        //加载月收益
        Engine.getRxJavaApi().rebateMyIncome()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Sums the four optional totals as doubles and skips any that are null. For
                    // example, income 100.5, sales 20 and two nulls give 120.5, shown as "120.50".
                    double income = 0;
                    if (ret.body().getIncomeTotal() != null) {
                        income += ret.body().getIncomeTotal().doubleValue();
                    }
                    if (ret.body().getSalesTotal() != null) {
                        income += ret.body().getSalesTotal().doubleValue();
                    }
                    if (ret.body().getRecommendTotal() != null) {
                        income += ret.body().getRecommendTotal().doubleValue();
                    }
                    if (ret.body().getExpandTotal() != null) {
                        income += ret.body().getExpandTotal().doubleValue();
                    }

                    String moneyStr = df.format(income);
                    monthIncome.setText(moneyStr);

                }, ex -> {
                });

        // Asks for the brand's MOBILE_WORKBENCH_BACKGROUND setting and passes its value, with
        // BG_PATH, to SplashView to fetch and store. Nothing is drawn here; processLogic picks the
        // file up later.
        Engine.getRxJavaApi().brandBusinessSettingCode(baseApplication.getBrandBusiness().getId(), "MOBILE_WORKBENCH_BACKGROUND")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    if (ret != null && ret.body() != null && ret.body().getBrandBusinessSetting() != null && ret.body().getBrandBusinessSetting().getValue() != null) {
                        SplashView.getAndSaveNetWorkBitmap(ret.body().getBrandBusinessSetting().getValue(),BG_PATH);
                    }
                }, ex -> {
                });

        Engine.getRxJavaApi().ordersReceiveNum()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // The count is compared with zero by unboxing, and the badge shows it only
                    // when it is positive.
                    if (ret != null && ret.body() != null && ret.body() != null) {
                        //待收货订单
                        if (ret.body() != null && ret.body().getToReceive() > 0) {
                            toBeReceiptQty.setVisibility(View.VISIBLE);
                            toBeReceiptQty.setText(ret.body().getToReceive().toString());
                        } else {
                            toBeReceiptQty.setVisibility(View.GONE);
                        }
                    }
                }, ex -> {
                });

        Engine.getRxJavaApi().rechargesNums()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Recharge audit count; a null or zero value hides the badge.
                    if (ret != null && ret.body() != null && ret.body() != null) {
                        ///下级充值审核
                        if (ret.body().getValue() != null && ret.body().getValue() > 0) {
                            rechargeDeclareQty.setVisibility(View.VISIBLE);
                            rechargeDeclareQty.setText(ret.body().getValue().toString());
                        } else {
                            rechargeDeclareQty.setVisibility(View.GONE);
                        }
                    }
                }, ex -> {
                });

        Engine.getRxJavaApi().rebateCashApplyCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Pending cash-apply count; a null or zero value hides agentExchangeQty.
                    if (ret != null && ret.body() != null && ret.body() != null) {
                        //代理提现
                        if (ret.body().getValue() != null && ret.body().getValue() > 0) {
                            agentExchangeQty.setVisibility(View.VISIBLE);
                            agentExchangeQty.setText(ret.body().getValue().toString());
                        } else {
                            agentExchangeQty.setVisibility(View.GONE);
                        }
                    }
                }, ex -> {
                });
    }

    /**
     * Shared by loadData and notifyAllActivity, so the upgrade badge can be refreshed on its own
     * without reloading everything else.
     */
    private void refreshUpgradeAuditProcessCount() {
        Engine.getRxJavaApi().upgradeAuditProcessCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {

                            if(ret != null && ret.body() != null && ret.body()!= null){

                                //审核升级
                                if (ret.body().getValue()!= null && ret.body().getValue() > 0) {
                                    declareUpgradeQty.setVisibility(View.VISIBLE);
                                    declareUpgradeQty.setText(ret.body().getValue().toString());
                                } else {
                                    declareUpgradeQty.setVisibility(View.GONE);
                                }
                            }
                        },
                        ex -> {
                        });
    }

    /**
     * Same pattern as the upgrade refresh, feeding declareAuthQty; it is also called from both
     * loadData and notifyAllActivity.
     */
    private void refreshAuthorizationAuditProcessCount() {
        Engine.getRxJavaApi().authorizationAuditProcessCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {

                            if(ret != null && ret.body() != null && ret.body()!= null){
                                //审核授权
                                if (ret.body().getValue()!= null && ret.body().getValue() > 0) {
                                    declareAuthQty.setVisibility(View.VISIBLE);
                                    declareAuthQty.setText(ret.body().getValue().toString());
                                } else {
                                    declareAuthQty.setVisibility(View.GONE);
                                }
                            }
                        },
                        ex -> {
                        });
    }

    /**
     * The message text is ignored. Any notification re-queries both audit counts, so the badges
     * catch up after audits are handled on another screen.
     */
    @Override
    public void notifyAllActivity(String message) {
        refreshUpgradeAuditProcessCount();
        refreshAuthorizationAuditProcessCount();
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread whichever thread posted the
     * event, so the TextView can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity.StatisticsEvent event) {
        displayTotalAmount();
    }

    /**
     * A null score balance means the wallet data is not loaded yet; the previous text stays.
     * Otherwise it shows the application's computed wallet amount in df format.
     */
    private void displayTotalAmount() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        if (baseApplication.scoreBalance != null) {
            totalAmount.setText(df.format(baseApplication.calcWalletAmount()));
        }
    }

    /**
     * Fetches the combined workbench counts in one call and sets the upgrade, receipt, pending
     * bonus, recharge and renewal badges. Several of these overlap with loadData's separate
     * requests, and the later response overwrites the earlier one.
     */
    public void getWorkbenchNumDto() {

        //工作台待办数量

        Engine.getRxJavaApi().checkNum(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                            if (ret != null && ret.body() != null && ret.body() != null) {
                                workbenchNumDto = ret.body();
                                //审核升级
                                if (workbenchNumDto.getNumberResponse() != null && workbenchNumDto.getNumberResponse().getValue() > 0) {
                                    declareUpgradeQty.setVisibility(View.VISIBLE);
                                    declareUpgradeQty.setText("" + workbenchNumDto.getNumberResponse().getValue());
                                } else {
                                    declareUpgradeQty.setVisibility(View.GONE);
                                }

                                //待收货订单
                                if (workbenchNumDto.getOrdersReceiveNumResponse() != null && workbenchNumDto.getOrdersReceiveNumResponse().getToReceive() > 0) {
                                    toBeReceiptQty.setVisibility(View.VISIBLE);
                                    toBeReceiptQty.setText("" + workbenchNumDto.getOrdersReceiveNumResponse().getToReceive());
                                } else {
                                    toBeReceiptQty.setVisibility(View.GONE);
                                }

                                //待处理奖金
                                if (workbenchNumDto.getToDoApplyCount() != null && workbenchNumDto.getToDoApplyCount() > 0) {
                                    pendingBonusQty.setVisibility(View.VISIBLE);
                                    pendingBonusQty.setText("" + workbenchNumDto.getToDoApplyCount());
                                } else {
                                    pendingBonusQty.setVisibility(View.GONE);
                                }

                                //下级充值审核

                                if (workbenchNumDto.getHandleRechargeNums() != null && workbenchNumDto.getHandleRechargeNums().getValue() > 0) {
                                    rechargeDeclareQty.setVisibility(View.VISIBLE);
                                    rechargeDeclareQty.setText("" + workbenchNumDto.getHandleRechargeNums().getValue());
                                } else {
                                    rechargeDeclareQty.setVisibility(View.GONE);
                                }

                                // An empty or missing audit list hides the renewal badge.
                                if (workbenchNumDto.getAuditCountDtoListResponse() != null && workbenchNumDto.getAuditCountDtoListResponse().getList() != null && workbenchNumDto.getAuditCountDtoListResponse().getList().size() > 0) {

                                    int tempAuditCount = 0;

                                    for (int i = 0; i < workbenchNumDto.getAuditCountDtoListResponse().getList().size(); i++) {

                                        AuditCountDto auditCountDto = workbenchNumDto.getAuditCountDtoListResponse().getList().get(i);

                                        // Only entries whose audit process is 0 are summed. For
                                        // example, the entries (0,3), (1,5) and (0,2) give 5,
                                        // shown on the renewal badge.
                                        if (auditCountDto.getAuditProcess() == 0) {
                                            tempAuditCount += auditCountDto.getCount();
                                        }
                                    }

                                    if (tempAuditCount> 0) {
                                        renewalDeclareQty.setVisibility(View.VISIBLE);
                                        renewalDeclareQty.setText("" + tempAuditCount);
                                    } else {
                                        renewalDeclareQty.setVisibility(View.GONE);
                                    }

                                } else {
                                    renewalDeclareQty.setVisibility(View.GONE);
                                }
                            }
                        },
                        ex -> {
                        });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_fragment_workbench;
    }

    /**
     * 品牌商城
     */
    @OnClick(R.id.brand_mall_btn)
    public void brandMallAction() {
    }

}
