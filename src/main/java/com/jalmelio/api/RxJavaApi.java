/*
 * Declares the backend's HTTP endpoints as a Retrofit service, which Engine turns into a live
 * implementation. Every method returns a cold Observable: nothing is sent until it is subscribed,
 * and each subscription sends a fresh request on the io scheduler that Engine sets up. Callers
 * build request bodies themselves as RequestBody, so the media type is whatever that body carries,
 * except where a method fixes the Content-type header. The endpoints cover accounts and login,
 * orders and the shopping cart, addresses, products and warehouse stock, agent authorization and
 * upgrade audits, rebates, messages and the app version check.
 */
package com.jalmelio.api;

import com.jalmelio.dto.CheckMobileResponse;
import com.jalmelio.dto.LastAppResponse;
import com.jalmelio.dto.WorkbenchCheckNumDto;
import com.jalmelio.dto.ad.AppHomePageResponse;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.agent.AgentAuthorizationPagineListResponse;
import com.jalmelio.dto.agent.AgentDetailResponse;
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.dto.agent.AgentMultipleUpgradeAlreadyResponse;
import com.jalmelio.dto.agent.AgentMultipleUpgradeInfoDto;
import com.jalmelio.dto.agent.AgentMultipleUpgradeInfoDtoResponse;
import com.jalmelio.dto.agent.AgentMultipleUpgradeInfoResponse;
import com.jalmelio.dto.agent.AgentMultipleUpgradePlanDto;
import com.jalmelio.dto.agent.AuditRecordDetailListResponse;
import com.jalmelio.dto.agent.InviteCodeInfo;
import com.jalmelio.dto.agent.InviteLevelNexusResponse;
import com.jalmelio.dto.agent.InviteNexusDtoResponse;
import com.jalmelio.dto.agent.ListResponseAgentLevelResponse;
import com.jalmelio.dto.agent.agentInviteListResponse;
import com.jalmelio.dto.base.DictListResponse;
import com.jalmelio.dto.base.FileInfoResponse;
import com.jalmelio.dto.base.NumberResponse;
import com.jalmelio.dto.brandbusiness.BrandBusinessSettingDetailResponse;
import com.jalmelio.dto.brandbusiness.BrandBusinessSettingListResponse;
import com.jalmelio.dto.brandbusiness.ListResponseAgentLeveResponse;
import com.jalmelio.dto.brandbusiness.MyAgentLevelInviteListResponse;
import com.jalmelio.dto.message.TemplateMessagePageDto;
import com.jalmelio.dto.message.TemplateMessageTypeDto;
import com.jalmelio.dto.order.AgentOrdersPerformanceListResponse;
import com.jalmelio.dto.order.OrderInfoListResponse;
import com.jalmelio.dto.order.OrdersReceiveNumResponse;
import com.jalmelio.dto.order.OrdersSendNumResponse;
import com.jalmelio.dto.order.ShopoingCartProductListResponse;
import com.jalmelio.dto.product.GetProductCenterByIdResponse;
import com.jalmelio.dto.product.ProductCenterResponse;
import com.jalmelio.dto.product.ReceivingAddressListResponse;
import com.jalmelio.dto.product.SenderAddressListResponse;
import com.jalmelio.dto.rebate.RebateMyIncomeDto;
import com.jalmelio.dto.rebate.RebateScoreDto;
import com.jalmelio.dto.templatemessage.TemplateMessageAllRecordResponse;
import com.jalmelio.dto.user.CurrentUserInfoResponse;
import com.jalmelio.dto.user.LoginResponse;
import com.jalmelio.dto.warehouse.QuerySendGoodsLogResponse;
import com.jalmelio.dto.warehouse.WareHouseManagerListResponse;
import com.jalmelio.dto.warehouse.WareHouseProductDetailResponse;
import com.jalmelio.ext.dto.IDDto;
import com.jalmelio.ext.dto.SingleResponseBoolean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Two return shapes are used. Methods typed Observable<Response<T>> emit even for non-2xx
 * statuses, so callers must check isSuccessful, and body() is null on such replies. Bare types
 * such as LoginResponse, CurrentUserInfoResponse and the List results emit only a parsed body and
 * report a non-2xx status as an HttpException error. Array query parameters repeat the key for
 * each element, e.g. status {"3","5"} becomes status=3&status=5. Null query values are left out of
 * the URL.
 */
public interface RxJavaApi {

    /**
     * 短信验证码
     */
    @POST("/sms/verification-code/brand-business-no")
    Observable<Response<BaseResponse>> smsVerificationCode(@Body RequestBody body);

    /**
     * 注册用户
     */
    @POST("/account/register/user")
    Observable<Response<BaseResponse>> registerUser(@Body RequestBody body);

    /**
     * 用户登录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/account/login")
    Observable<LoginResponse> userLogin(@Body RequestBody body);


    /**
     * 登出
     */
    @GET("/account/logout")
    Observable<Response<BaseResponse>> logout();

    /**
     * 重置密码
     * @param body
     * @return
     */
    @POST("/account/reset-password")
    Observable<Response<BaseResponse>> resetPassword(@Body RequestBody body);



    /**
     * 查询工作台审核数量
     */
    @GET("/user/workbench/check-num/")
    Observable<Response<WorkbenchCheckNumDto>> checkNum(@Query("auditStatus")int auditStatus);

    //订单管理

    /**
     * 参数说明
     * type
     订单类型 1-代购订单 2-零售订单 3-采购订单 5-品牌方订单，默认为1
     * status 订单状态  待付款(待审核)-1 待支付(审核通过待支付)-2 待发货(已支付待发货)-3 已发货(已部分发货、已发货、已完成)-5
     * 交易关闭(已取消、已驳回)-4 已完成-6  待评价-7
     * order
     asc 升序，desc 降序
     *  page
     *  pageSize
     *  keyword 支持订单号、店铺名、收货人名字、收货人电话搜索
     * @return
     */
    @GET("/order/query-orders/")
    Observable<Response<OrderInfoListResponse>> queryOrderList(@Query("type")int type,@Query("status")String[] status,@Query("page")int page,
                                                               @Query("pageSize")int pageSize,@Query("sort")String sort,@Query("order")String order,
                                                               @Query("keyword")String keyword,@Query("orderTimeEnd")String orderTimeEnd,@Query("id")String id);
    /**
     * 获得待发货数量
     */
    @GET("/order/orders-num")
    Observable<Response<OrdersSendNumResponse>>orderOrdersNum();
    /**
     * 查询待收货数量
     */
    @GET("/order/orders-receive-num")
    Observable<Response<OrdersReceiveNumResponse>>ordersReceiveNum();

    /**
     * Retrofit matches the placeholder by the annotation name orderId, not by the Java parameter
     * name id. The value is URL-encoded, and a null value makes Retrofit throw
     * IllegalArgumentException instead of sending a request.
     */
    @GET("/order/cancel/{orderId}")
    Observable<Response<BaseResponse>>cancelOrder(@Path("orderId")String id);
    /**
     * 获得订单快递信息
     * @param id
     * @return
     */
    @GET("/order/detail-sendlog/{id}")
    Observable<Response<QuerySendGoodsLogResponse>> orderDetailSendLog(@Path("id") String id);

    /**
     * 确认收货
     */
    @GET("/order/confirm-goods/{id}")
    Observable<Response<BaseResponse>>confirmOrder(@Path("id") String id);

    /**
     * 提交订单
     */
    @POST("/order/submit-order/")
    Observable<Response<NumberResponse>>submitOrder(@Body RequestBody body);

    /**
     * 运费计算
     */
    @POST("/order/countfreight")
    Observable<Response<NumberResponse>>countFreight(@Body RequestBody body);

    /**
     * 字典类列表查询
     */
    @GET("/dict/list/{code}")
    Observable<Response<DictListResponse>> getDictData(@Path("code") String code);

    /**
     * 发货地址保存
     * @param body
     */
    @POST("/sender-address/save")
    Observable<Response<BaseResponse>> saveSenderAddress(@Body RequestBody body);

    /**
     * 发货地址列表查询
     */
    @GET("/sender-address/list")
    Observable<Response<SenderAddressListResponse>> senderAddressList();

    /**
     *
     * 收货地址新增或修改
     */
    @POST("/receiving-address/save")
    Observable<Response<BaseResponse>> saveReceivingAddress(@Body RequestBody body);

    /**
     * 收货地址列表查询
     */
    @GET("/receiving-address/list")
    Observable<Response<ReceivingAddressListResponse>> receivingAddressList();

    /**
     * 查询商品新增的数据
     * @return
     */
    @GET("/product-center/list/")
    Observable<Response<ProductCenterResponse>> queryProductList(@Query("page")int page, @Query("pageSize")int pageSize, @Query("keyword")String keyword, @Query("typeId")String typeId,
                                                                 @Query("status")int status, @Query("loadChildProduct")String loadChildProduct, @Query("type")int type);
    /**
     * 商品数据详情
     */
    @GET("/product-center/detail/{id}")
    Observable<Response<GetProductCenterByIdResponse>> getProductDetail(@Path("id") String id);

    /**
     * 添加购物车
     * @return
     */
    @POST("/shopping-cart/change-product-incart")
    Observable<Response<BaseResponse>> changeShoppingCart(@Body RequestBody body);

    /**
     * 查询购物车列表数据
     * @param type
     * @param pageSize
     * @return
     */
    @GET("/shopping-cart/query-list")
    Observable<Response<ShopoingCartProductListResponse>> queryShoppingCart(@Query("type")int type,@Query("pageSize")int pageSize);

    /**
     * 待审核代理商申请记录分页列表apply
     * @return
     */
    @GET("/agent-authorization-audit/apply/list")
    Observable<Response<AgentAuthorizationPagineListResponse>> agentAuthorizationAuditApplyList(@Query("page")int page,
                                                                                                @Query("pageSize") int pageSize, @Query("auditProcesss") int[] auditProcesss,
                                                                                                @Query("keyword") String keyword);

    //代理商是否可充值
    @GET("/agent-authorization-audit/rechargeable/{userId}")
    Observable<Response<BaseResponse>> agentAuthorizationAuditRechargeable(@Path("userId") String userId);

    /**
     * Fetches one authorization application by id. It uses the same
     * AgentAuthorizationDetailResponse type as the invite-code pre-fill and the apply submission
     * below, so a change to that type affects all three endpoints.
     */
    @GET("/agent-authorization-audit/apply/detail/{id}")
    Observable<Response<AgentAuthorizationDetailResponse>> authorizationDetail(@Path("id") String id);

    /**
     * Rejects an application with a body the caller builds in full. No Content-type header is
     * fixed here, so the server receives the media type of the RequestBody as passed, and a body
     * built without one is sent without a content type.
     */
    @POST("/agent-authorization-audit/audit/refuse")
    Observable<Response<BaseResponse>> agentAuthorizationReject(@Body RequestBody body);

    /**
     * Approves an application. The reply is only a BaseResponse wrapped in Response, so the
     * outcome has to be read from the HTTP status first and then from the parsed body, which is
     * null when the status is not 2xx.
     */
    @POST("/agent-authorization-audit/audit/pass")
    Observable<Response<BaseResponse>> agentAuthorizationPass(@Body RequestBody body);

    /**
     * 代理商审核记录列表
     * @param id 审核记录id
     * @return
     */
    @GET("/audit/list/{applyId}")
    Observable<Response<AuditRecordDetailListResponse>> auditList(@Path("applyId") String id);

    //待审核代理商申请记录数量
    @GET("/agent-authorization-audit/apply/count/audit-process/wait-audit")
    Observable<Response<NumberResponse>> authorizationAuditProcessCount();


    /**
     * 本人api
     */
    @GET("/account/current-user-info")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<CurrentUserInfoResponse> currentUserInfo();

    /**
     * Unlike most list endpoints here, this one takes no page parameter. pageSize is an int and is
     * always sent. Any of the String filters (sort, order, id, keyword, userId, levelId) passed as
     * null is left out of the query string rather than sent empty.
     */
    @GET("/agent/invite/list")
    Observable<Response<agentInviteListResponse>> agentInviteList(@Query("pageSize") int pageSize,
                                                                  @Query("sort") String sort, @Query("order") String order, @Query("id") String id,
                                                                  @Query("keyword") String keyword, @Query("userId") String userId,
                                                                  @Query("levelId") String levelId);


    /**
     * 代理商详情
     */
    @GET("/agent/detail/{userId}")
    Observable<Response<AgentDetailResponse>> agentDetail(@Path("userId") String userId);

    /**
     * 授权代理申请拉取上次提交的数据
     */
    @GET("/agent-authorization-audit/apply/last-id")
    Observable<Response<IDDto>> lastApplyId();

    /**
     * 授权代理申请最近一条审核中的记录id
     */
    @GET("/agent-authorization-audit/apply/last-auditing-id")
    Observable<Response<IDDto>> lastAuditingId();

    /**
     * The invite code goes into the path, so Retrofit percent-encodes characters that would
     * otherwise change the route, e.g. a code "A B" is sent as A%20B and a slash becomes %2F. A
     * null code throws before any request is made.
     */
    @GET("/agent-authorization-audit/apply/pre/{inviteCode}")
    Observable<Response<AgentAuthorizationDetailResponse>> agentAuthorizationApplyPre(@Path("inviteCode") String code);

    /**
     * 授权代理申请提交
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/agent-authorization-audit/apply")
    Observable<Response<AgentAuthorizationDetailResponse>> agentAuthorizationApply(@Body RequestBody body);
    /**
     * 品牌方代理商专属邀请码
     */
    @GET("/agent-authorization-audit/invite-agent/invite-code/{agentLevelId}")
    Observable<Response<InviteCodeInfo>> getInviteCode(@Path("agentLevelId") String agentLevelId);


    //========================================审核模块相关接口=============================

    // 查询用户底下的代理层级分布
    @GET("/agent/invite-num/list/{userId}")
    Observable<Response<InviteLevelNexusResponse>> agentInviteNum(@Path("userId") String userId);

    //订单超管代理商、总代、二级代、三级代总额按月查询
    @GET("/orders-sales/agent-orders")
    Observable<Response<AgentOrdersPerformanceListResponse>> agentOrdersAmount(@Query("year") int year, @Query("month") int month, @Query("userId") String userId);
    // 归属关系树
    @GET("/agent/invite-nexus/list")
   Observable<Response<InviteNexusDtoResponse>> agentInviteNexus(@Query("pageSize")int pageSize, @Query("sort")String sort, @Query("order")String order,
                                                                           @Query("id") String id, @Query("keyword")String keyword, @Query("userId")String userId,
                                                                           @Query("levelId")String levelId);

    //待处理充值数量
    @GET("/agent/handle-recharges-nums")
    Observable<Response<NumberResponse>> rechargesNums();
    //安全保证金余额
    @GET("/agent/security-deposit/balance/{userId}")
    Observable<Response<NumberResponse>> securityDepositBalance(@Path("userId") String userId);
    //货款余额
    @GET("/agent/cash-balance/{userId}")
    Observable<Response<NumberResponse>> agentCashBalance(@Path("userId") String userId);
    //积分余额
    @GET("/agent/score-balance/{userId}")
    Observable<Response<NumberResponse>> agentScoreBalance(@Path("userId") String userId);
    //用户积分
    @GET("/agent/score-balance/{userId}")
    Observable<Response<NumberResponse>> userScoreBalance(@Path("userId") String userId);

    //代购商品信息查询
    @GET("/warehouse/query-stockinfo-list")
    Observable<Response<WareHouseManagerListResponse>> warehouseQueryStockInfoList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                                   @Query("keyword") String keyword, @Query("typeId") String typeId, @Query("loadChildProduct") String loadChildProduct, @Query("sort") String sort, @Query("order") String order);
    //查询详细模块
    @GET("/warehouse/query-detail/{id}")
    Observable<Response<WareHouseProductDetailResponse>> warehouseQueryDetail(@Path("id") String id);

    //更新仓库库存
    @POST("/warehouse/update-warehouse-stock")
    Observable<Response<BaseResponse>> warehouseUpdateWarehouseStock(@Body RequestBody warehouseStockDto);

    @HTTP(method = "DELETE", path = "/shopping-cart/delete", hasBody = true)
    Observable<Response<BaseResponse>> deleteShoppingCart(@Body RequestBody createOrderDto);

    //查询我的代理商商品等级设置
    @GET("/agent-level/agent-invite-permission/my")
    Observable<Response<ListResponseAgentLeveResponse>> myAgentInvitePermission();

    //品上某个品牌的参数设置
    @GET("/brand-business-setting/code")
    Observable<Response<BrandBusinessSettingDetailResponse>> brandBusinessSettingCode(@Query("brandBusinessId")String brandBusinessId,@Query("code")String code);

    //提交代理商可邀请的代理商等级 下拉框
    @GET("/agent-level/list/apply-upgrade")
    Observable<Response<ListResponseAgentLevelResponse>> agentLevelListApplyUpgrade();

    //品上某个品牌的参数设置
    @GET("/brand-business-setting/list/codes")
    Observable<Response<BrandBusinessSettingListResponse>> brandBusinessSetting(@Query("codes")String codes);

    //首页配置列表
    @GET("/app-home-page/list")
    Observable<Response<AppHomePageResponse>> appHomePage(@Query("brandBusinessNo")String brandBusinessNo);

    //品牌方获取品牌方的参数设置配
    @GET("/brand-business-setting/list/codes/brand-business-no/{brandBusinessNo}")
    Observable<Response<BrandBusinessSettingListResponse>> brandBusinessSettingWithBrandBusinessNo(@Path("brandBusinessNo") String brandBusinessNo,@Query("codes")String[] codes);


    //搜索代理商
    @GET("/agent/search-agent/{brandBusinessNo}/{keyword}")
    Observable<Response<AgentDto>> searchAgent(@Path("brandBusinessNo") String brandBusinessNo, @Path("keyword") String keyword);

    /**
     * 上传图片
     */
    @POST("/file/upload/image")
    Observable<Response<FileInfoResponse>> uploadImage(@Body RequestBody imgBody);

    //查询我的提交的代理商层级权限
    @GET("/agent-level/agent-invite/my")
    Observable<Response<MyAgentLevelInviteListResponse>> myAgentLvlInviteList();

    //代理商申请等级是否存在有上级代理商
    @GET("/agent-level/list/higher/exists")
    Observable<Response<SingleResponseBoolean>> agentLvlHigherExists();

    /**
     *
     * @param planId
     * @return
     */
    @GET("/agent-multiple-upgrade/apply/already/{planId}/{userId}")
    Observable<Response<AgentMultipleUpgradeAlreadyResponse>>agentMultipleUpgradeApplyAlready(@Path("planId")String planId,@Path("userId")String userId);

    /**
     * 获取申请方案
     * @param levelId
     * @param targetLevelId
     * @return
     */
    @GET("/agent-multiple-upgrade/plans/{levelId}/{targetLevelId}")
    Observable<List<AgentMultipleUpgradePlanDto>>agentMultipleUpgradePlans(@Path("levelId") String levelId,@Path("targetLevelId") String targetLevelId);

    /**
     *草稿查询
     */
    @GET("/agent-multiple-upgrade/apply/latest")
    Observable<Response<AgentMultipleUpgradeInfoDtoResponse>> agentMultipleUpgradeAppLatest();

    /**
     *草稿保存接口
     */
    @POST("/agent-multiple-upgrade/apply/draft")
    Observable<Response<AgentMultipleUpgradeInfoDtoResponse>> agentMultipleUpgradeApplyDraft(@Body RequestBody body);

    /**
     * 获取审核详情
     * @param id
     * @return
     */
    @GET("/agent-multiple-upgrade/apply/detail/{id}/")
    Observable<Response<AgentMultipleUpgradeInfoDto>> agentMultipleUpgradeApplyDetail(@Path("id") String id);

    /**
     * 升级审核列表
     * @param page
     * @param pageSize
     * @param auditProcesss
     * @param keyword
     * @return
     */
    @GET("/agent-multiple-upgrade/list")
    Observable<Response<AgentMultipleUpgradeInfoResponse>> agentMultipleUpgradeList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                       @Query("auditProcesss") int[] auditProcesss, @Query("keyword") String keyword);
    /**
     * 再次续费发起申请接口
     * @return
     */
    @POST("/agent-renewal/apply")
    Observable<Response<BaseResponse>> agentRenewalApply();

    //审核通过接口
    @POST("/agent-multiple-upgrade/audit/pass")
    Observable<Response<BaseResponse>> agentMultipleUpgradeAuditPass(@Body RequestBody body);

     //审核拒绝接口
    @POST("/agent-multiple-upgrade/audit/refuse")
    Observable<Response<BaseResponse>> agentMultipleUpgradeAuditRefuse(@Body RequestBody body);

    // 获取全部消息分类
    @GET("/message-center/template-message/page-list")
    Observable<List<TemplateMessagePageDto>> messageCenterList();

    //获取某一种消息类型集合
    @GET("/message-center/template-message/list")
    Observable<Response<TemplateMessageAllRecordResponse>> templateMessageList(@Query("pageSize")int pageSize, @Query("page")int page, @Query("order")String order,@Query("type")int type);

    // 消息分类统计
    @GET("/message-center/template-message/count")
    Observable<Response<NumberResponse>> messageCenterCount();

    //消息分类
    @GET("/message-center/template-message/type")
    Observable<List<TemplateMessageTypeDto>> messageType();

    /**
     * 待审核的数量
     * @return
     */
    @GET("/agent-multiple-upgrade/apply/count/audit-process/wait-audit")
    Observable<Response<NumberResponse>>upgradeAuditProcessCount();

    /**
     * Counts rebate cash applications still waiting to be handled. As with the other count
     * endpoints, the number arrives in a NumberResponse inside Response, so a failed status shows
     * up as a null body the caller must handle, not as an error on the stream.
     */
    @GET("/rebate-cash/todo-apply-count")
    Observable<Response<NumberResponse>> rebateCashApplyCount();

    /**
     * Returns the rebate score total. No user id is passed, unlike the balance endpoints above
     * that put userId in the path, so the same call serves whichever session the request is made
     * in.
     */
    @GET("/rebate/score-total")
    Observable<Response<RebateScoreDto>>rebateScoreTotal();

    /**
     * Fetches RebateMyIncomeDto with no parameters. Because the result is wrapped in Response, a
     * non-2xx reply still reaches onNext with a null body rather than ending the stream with an
     * error.
     */
    @GET("/rebate/my-income")
    Observable<Response<RebateMyIncomeDto>>rebateMyIncome();

    /**
     *删除发货地址
     * @param id
     * @return
     */
    @DELETE("/sender-address/delete/{id}")
    Observable<Response<BaseResponse>> deleteSenderAddress(@Path("id")String id);

    @DELETE("/receiving-address/delete/{id}")
    Observable<Response<BaseResponse>> deleteReceivingAddress(@Path("id")String id);

    /**
     * 电话检查
     * @param body
     * @return
     */
    @POST("/account/check-mobile")
    Observable<Response<CheckMobileResponse>> checkMobile(@Body RequestBody body);

    /**
     * 用户注册新接口
     * @param body
     * @return
     */
    @POST("/account/register/user/v2")
    Observable<Response<LoginResponse>> newRegisterUser(@Body RequestBody body);

    //手机端获取最新的app版本信息
    @GET("/app/latest")
    Observable<Response<LastAppResponse>> appLast(@Query("system") String system, @Query("bundleId") String bundleId);

}
