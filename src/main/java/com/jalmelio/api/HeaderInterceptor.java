package com.jalmelio.api;

import com.jalmelio.AppConstants;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.ext.dto.LoginSession;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every request the client type and, while there is a login session, its access token:
 * the app's in-memory session (login sets it before asking for the user), else the saved one.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Client-Type", AppConstants.CLISENT_TYPE);
        LoginSession loginSession = ((BaseApplication) AppManager.getApp()).getLoginSession();
        if (loginSession == null) {
            loginSession = (LoginSession) SPUtil.readObject(AppConstants.K_LOGIN_SESSION);
        }
        if (loginSession != null && loginSession.getAccessToken() != null) {
            builder.header("Access-Token", loginSession.getAccessToken());
        }
        return chain.proceed(builder.build());
    }
}
