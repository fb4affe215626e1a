/*
 * Calls the Retrofit interface from Engine.getRxJavaApi() directly against the test server,
 * blocking on each Observable with blockingFirst so every answer is in before the next assertion.
 * The login helper puts the returned session on the BaseApplication, and later calls on the same
 * api instance carry it, so within a test the order of login and call decides who is asking. Each
 * test begins with TestServer.reset(), so each one starts from the seed data.
 */
package com.jalmelio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jalmelio.AppConstants;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.base.NumberResponse;
import com.jalmelio.dto.brandbusiness.BrandBusinessSettingDto;
import com.jalmelio.dto.user.CurrentUserInfoResponse;
import com.jalmelio.dto.user.LoginResponse;
import com.jalmelio.ext.dto.LoginSession;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.DES;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * The app's API layer (Engine, HeaderInterceptor, the converters) against the REST server
 * stand-in, with its seed: owner 13800000000 (top agent) and 13800000001 (总代理 under it).
 */
@RunWith(RobolectricTestRunner.class)
public class RxJavaApiTest {
    /**
     * Seeded mobile numbers. The login map sends them as userName.
     */
    private static final String OWNER = "13800000000";
    private static final String AGENT = "13800000001";
    /**
     * The plain password of both seeded users. The login helper hashes it before sending.
     */
    private static final String PASSWORD = "123456";

    /**
     * Taken once per test. Tests switch users by logging in again on this same instance, because
     * the session is read from the app and not held here.
     */
    private RxJavaApi api;

    @Before
    public void setUp() {
        // The reset comes before the api is fetched, so logins and revoked sessions from an
        // earlier test are gone.
        TestServer.reset();
        api = Engine.getRxJavaApi();
    }

    /** Logs in as the login screen does: the session goes to the app, where HeaderInterceptor reads it. */
    private LoginResponse login(String mobile, String password) {
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("userName", mobile);
        // The password goes as DES.md5 of it, matching what the login screen sends.
        loginMap.put("password", DES.md5(password));
        loginMap.put("isRemember", "true");
        loginMap.put("clientType", "ANDROID");
        // The body is the map as JSON, sent with the JSON media type the login endpoint is called
        // with.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(loginMap));
        LoginResponse response = api.userLogin(body).blockingFirst();
        // A failed login answers with a null session, and in that case nothing is stored. Whatever
        // session the app already had stays in place.
        if (response.getLoginSession() != null) {
            ((BaseApplication) AppManager.getApp()).setLoginSession(response.getLoginSession());
        }
        return response;
    }

    @Test
    public void loginThenCurrentUserInfo_tokenHeaderMakesTheOwnerKnown() {
        // Without a token the call still succeeds. It just carries no user.
        assertNull("no token, no user", api.currentUserInfo().blockingFirst().getUser());

        LoginSession session = login(OWNER, PASSWORD).getLoginSession();
        CurrentUserInfoResponse me = api.currentUserInfo().blockingFirst();

        assertNull(me.getErrMsg());
        assertEquals(OWNER, me.getUser().getMobile());
        // The token echoed back equals the one the login returned, which shows the header carried
        // it.
        assertEquals(session.getAccessToken(), me.getLoginSession().getAccessToken());
        assertTrue(me.getLoginSession().getExpiresAt().after(me.getLoginSession().getLoginTime()));
        assertEquals("超管代理商", me.getAgent().getAgentLevel().getName());
        assertEquals("品牌总部", me.getAgent().getTeam().getName());
        assertNotNull(me.getBrandBusiness().getId());
    }

    @Test
    public void failures_comeAsErrMsgInA200Body() {
        LoginResponse wrong = login(OWNER, "654321");
        assertEquals("用户名或密码错误", wrong.getErrMsg());
        assertNull(wrong.getLoginSession());

        // This call emits a whole retrofit Response, so the status code is visible. It is 200 even
        // though the call is refused for lack of a login.
        Response<NumberResponse> balance = api.agentScoreBalance("u1").blockingFirst();
        assertEquals(200, balance.code());
        assertEquals("请先登录", balance.body().getErrMsg());
        assertNull(balance.body().getValue());
    }

    @Test
    public void startSettings_answerOnePerCodeInTheOrderAsked() {
        // Four codes go in one call, and the answer list is checked index by index against this
        // array.
        String[] keys = {"BOOT_PAGE_URL", "START_PAGE_URL", "BOOT_PAGE_SETTING", "SMSVerification"};
        List<BrandBusinessSettingDto> settings = api.brandBusinessSettingWithBrandBusinessNo(AppConstants.BRAND_BUSINESS_NO, keys)
                .blockingFirst().body().getBrandBusinessSettings();
        assertEquals(4, settings.size());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], settings.get(i).getCode());
        }
        // The first value is a file URL on the server, built from the api.base.url system
        // property, so it follows the server's address.
        assertTrue(settings.get(0).getValue().startsWith(System.getProperty("api.base.url") + "files/"));
        assertEquals("RELEASE_SHOW", settings.get(2).getValue());
        assertEquals("1", settings.get(3).getValue());

        // A code that is not set keeps its place, without a value.
        List<BrandBusinessSettingDto> other = api.brandBusinessSettingWithBrandBusinessNo(AppConstants.BRAND_BUSINESS_NO,
                new String[]{"SMSVerification", "NO_SUCH_CODE", "BOOT_PAGE_SETTING"}).blockingFirst().body().getBrandBusinessSettings();
        // The unknown code sits at index 1 with a null value. Index 2 shows the codes after it are
        // not shifted.
        assertEquals("NO_SUCH_CODE", other.get(1).getCode());
        assertNull(other.get(1).getValue());
        assertEquals("RELEASE_SHOW", other.get(2).getValue());
    }

    @Test
    public void agentBalances_areTheStoresAndOnlyForMeOrBelow() {
        // Logged in as the agent, each balance below is queried for its own user id.
        login(AGENT, PASSWORD);
        String me = api.currentUserInfo().blockingFirst().getUser().getId();

        // Seeded figures for the agent: 60000 agent score, 60000 user score, 1200 cash, 10000
        // deposit and 600 pending rebate.
        assertEquals(60000L, (long) api.agentScoreBalance(me).blockingFirst().body().getValue());
        assertEquals(60000L, (long) api.userScoreBalance(me).blockingFirst().body().getValue());
        assertEquals(1200L, (long) api.agentCashBalance(me).blockingFirst().body().getValue());
        assertEquals(10000L, (long) api.securityDepositBalance(me).blockingFirst().body().getValue());
        assertEquals(600, api.rebateScoreTotal().blockingFirst().body().getPendingTotal().intValue());

        // The owner sits above the agent, so reading the agent's cash balance is allowed and gives
        // the same 1200.
        login(OWNER, PASSWORD);
        String owner = api.currentUserInfo().blockingFirst().getUser().getId();
        assertEquals(1200L, (long) api.agentCashBalance(me).blockingFirst().body().getValue());

        // Back as the agent, the owner's account is above it, and the request is refused with an
        // error message in the body.
        login(AGENT, PASSWORD);
        assertEquals("无权查看该账户", api.agentCashBalance(owner).blockingFirst().body().getErrMsg());
    }

    @Test
    public void logout_answersAnEmptyBodyTakenAsNull_andEndsTheSession() {
        login(OWNER, PASSWORD);

        // Logout answers with an empty body. The response is still successful, and the body comes
        // out as null instead of failing to parse.
        Response<BaseResponse> logout = api.logout().blockingFirst();
        assertTrue(logout.isSuccessful());
        assertNull(logout.body());

        // The token is still sent, but the server no longer knows it.
        assertNotNull(((BaseApplication) AppManager.getApp()).getLoginSession());
        // The server no longer knows the revoked token, so the call returns neither a user nor an
        // error, the same shape as the no-token call in the first test.
        CurrentUserInfoResponse me = api.currentUserInfo().blockingFirst();
        assertNull(me.getUser());
        assertNull(me.getErrMsg());
    }
}
