package com.sdk.jumeng;

import android.app.Application;
import android.os.Looper;

import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.HttpRequesterFactory;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.url.UrlAPI;
import com.sdk.jumeng.url.UrlManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The network layer: the envelope's code, HTTP errors, and the host each mode picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private final RequestCallback<Object> callback = new RequestCallback<Object>() {
        @Override
        public void onResponse(String data) {
            results.add("data " + data);
        }

        @Override
        public void onError(int code, String message) {
            results.add(code + " " + message);
        }
    };

    /** Waits for the callback, running what the request posted to the main thread. */
    public static <T> T await(BlockingQueue<T> results) throws InterruptedException {
        // 150 rounds of 100 ms, about 15 seconds. Each round idles the main looper, because
        // Robolectric runs posted callbacks only then. On timeout this gives null rather than
        // throwing.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = results.poll(100, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Test
    public void serverErrorCodeAndHttpErrorReachOnError() throws Exception {
        // With an empty token the server answers code 501 in the envelope. That code and its
        // message reach onError.
        JMConstant.getInstance().setToken("");
        ApiRequest.getInstance().getUserAccount(callback);
        assertEquals("501 您的账号登录信息失败,请重新登录", await(results));

        // This path has no POST route on the server. The HTTP status and reason, 404 Not Found,
        // reach onError.
        HttpRequesterFactory.post(UrlAPI.load_app_config.getHttpUrl(), new HashMap<>(), new HashMap<>(), "application/json", callback);
        assertEquals("404 Not Found", await(results));
    }

    /** Account data that is no user (null, empty, a list) reaches onError instead of throwing. */
    @Test
    public void userAccountDataThatIsNoUserReachesOnError() throws Exception {
        String path = "user/v1/account/getUserAccount";
        // JSON null, an empty string and an array each stand where a user object belongs.
        for (String data : new String[]{"null", "\"\"", "[1]"}) {
            StandInServer.Route account = StandInServer.route(path, r -> "{\"code\":200,\"data\":" + data + "}");
            try {
                ApiRequest.getInstance().getUserAccount(callback);
                assertEquals("40002 接口回调数据结构解析失败", await(results));
            } finally {
                StandInServer.route(path, account);
            }
        }
    }

    @Test
    public void modePicksTheHostWhenNoServerIsSet() {
        // clearProperty returns the old value. With the setting gone, the mode alone picks the
        // host.
        String server = System.clearProperty(StandInServer.SETTING);
        try {
            UrlManage.getInstance().setMode(1);
            assertEquals("https://t-app.sdk-host.example/user/v1/loginById", UrlAPI.loginById.getHttpUrl());
            UrlManage.getInstance().setMode(2);
            assertEquals("https://dev.api-host.example:8443/jm-game-pay/pay/v1/pay", UrlAPI.pay_v1_pay.getHttpUrl());
            // Mode 0 is set last, so the mode is left at 0 for later code.
            UrlManage.getInstance().setMode(0);
            assertEquals("https://app.sdk-host.example/user/v1/loginById", UrlAPI.loginById.getHttpUrl());
        } finally {
            System.setProperty(StandInServer.SETTING, server);
        }
        // Once the setting is back, it replaces the host whatever the mode.
        assertEquals(server + "user/v1/loginById", UrlAPI.loginById.getHttpUrl());
    }
}
