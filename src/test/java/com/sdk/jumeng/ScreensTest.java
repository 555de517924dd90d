package com.sdk.jumeng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sdk.jumeng.aboutus.view.AboutUsView;
import com.sdk.jumeng.antiaddiction.view.AntiAddictionView;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.cancelaccount.bean.LogoutJM;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.cancelaccount.view.CancelAccountView;
import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.feedback.view.HelpView;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.payment.wx.JMWXEntryActivity;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.realnameauthentication.view.AuthenticationView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;
import com.sdk.jumeng.utils.DisplayAdaptationUtil;
import com.sdk.jumeng.utils.MResource;
import com.talrevo.base.data.YConfig;
import com.talrevo.base.yuts.YMmkvUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandInServer;

import static com.sdk.jumeng.NetworkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's screens, opened by a logged-in game through JMSApi, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {
    private static final String ADULT_ID = "110105199003071239";
    /**
     * The check stores an age under 18 for MINOR_ID and treats ADULT_ID as an adult.
     */
    private static final String MINOR_ID = "110105202001011237";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final AuthenticationCompleteCallBack callBack = new AuthenticationCompleteCallBack() {
        @Override
        public void AuthenticationSuccess(int isAdult) {
            results.add(isAdult);
        }

        @Override
        public void AuthenticationFail() {
            results.add("fail");
        }
    };
    private final TimeZone zone = TimeZone.getDefault();
    private Activity game;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * A new game process logged in past the hidden isPhoneState stop with a stored IMEI hash (as
     * JMSApiTest does). Activities must be in the manifest, and the local clock reads 10 o'clock,
     * outside a minor's playing hour.
     */
    @Before
    public void loggedIn() throws Exception {
        // The singletons are dropped so that each test starts a fresh init.
        for (Class<?> type : new Class<?>[]{JMConstant.class, JMSQLiteUtils.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        YConfig.getInstance().setDevice(false);
        YConfig.getInstance().setSM(false);
        YConfig.getInstance().setTD(false);
        YConfig.getInstance().setOAid(false);
        MMKV.initialize(app);
        // A stored hash gets the init past isPhoneState.
        YMmkvUtils.set("Imei", "0123456789abcdef0123456789abcdef");
        // Starting an activity that is not in the manifest now throws, so a screen missing from
        // the manifest fails the test.
        shadowOf(app).checkActivities(true);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        JMSApi.getInstance().initSdk(game, new InitCallBack() {
            @Override
            public void onInitSuccess(String data) {
                results.add("init");
            }

            @Override
            public void onInitFail(int code) {
                results.add(code);
            }
        });
        assertEquals("init", await(results));
        // Makes the local hour 10 whatever the UTC hour. UTC 3 gives (34-3)%24 = 7, so GMT+7 and
        // local 10. UTC 23 gives GMT+11, which is 10 the next day.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (34 - hour) % 24));
    }

    @After
    public void clock() {
        // The default time zone is JVM-wide, so it is restored after every test.
        TimeZone.setDefault(zone);
    }

    /** Builds the screen that the last step started from the given activity. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Each call takes one started intent off the queue. When nothing was started, getComponent
        // throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity screen, String id) {
        // Ids are looked up by name at run time. An unknown name finds no view, and the click then
        // throws NullPointerException.
        screen.findViewById(MResource.getIdByName(screen, "id", id)).performClick();
    }

    private static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(MResource.getIdByName(screen, "id", id))).setText(text);
    }

    /** Fills the real-name check that the game opened with 张三 and this id, agreed, and submits it. */
    private AuthenticationView submitCheck(String idCard) {
        AuthenticationView check = opened(game, AuthenticationView.class);
        type(check, "real_name", "张三");
        type(check, "id_card", idCard);
        click(check, "authentication_agree");
        click(check, "authentication_submit");
        return check;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the step with System.exit turned into an exception: true when the step exits. */
    @SuppressWarnings("removal")
    private static boolean exits(Callable<?> step) throws Exception {
        // Every other check is allowed, and only System.exit is turned into an exception. The JVM
        // must still permit setSecurityManager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.call();
            return false;
        } catch (RuntimeException e) {
            // The exit may come wrapped by a click handler or the looper, so the whole cause chain
            // is searched. Only status 0 counts, and any other exception is thrown again.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof SecurityException && "exit 0".equals(cause.getMessage())) {
                    return true;
                }
            }
            throw e;
        } finally {
            // Cleared in finally so that later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void feedbackPostsTheFormOrShowsWhyNot() throws Exception {
        JMSApi.getInstance().feedbackViewShow(game);
        HelpView help = opened(game, HelpView.class);
        // Set after the screen opens but before the first submit that reaches the server.
        HelpCenter.getInstance().helpCompleteCallBack = new HelpCompleteCallBack() {
            @Override
            public void HelpSuccess() {
                results.add("success");
            }

            @Override
            public void HelpFail() {
                results.add("fail");
            }
        };
        // Fewer than 10 characters, or a 10-digit phone number, are refused on the screen without
        // a request.
        type(help, "help_content", "太短了");
        click(help, "help_submit");
        assertEquals("请输入不少于10个字的内容", toast());
        type(help, "help_content", "广告太多了，关卡也太难了，希望改进");
        type(help, "help_phone", "1380013800");
        click(help, "help_submit");
        assertEquals("请输入正确的手机号", toast());

        // An 11-character phone number with a letter passes the screen's check. The server then
        // rejects it, HelpFail is called, and the screen stays open.
        type(help, "help_phone", "1380013800x");
        click(help, "help_submit");
        assertEquals("fail", await(results));
        assertEquals("参数错误", toast());
        assertFalse(help.isFinishing());

        // Only a valid submit finishes the screen, and it sends the contact and the userId.
        type(help, "help_phone", "13800138000");
        click(help, "help_submit");
        assertEquals("success", await(results));
        assertEquals("发送成功，感谢您的反馈", toast());
        assertTrue(help.isFinishing());
        JSONObject sent = new JSONObject(StandInServer.last("app/v1/feedback/submit").body);
        assertEquals("13800138000", sent.getString("contact"));
        assertEquals(JMConstant.getInstance().getUserId(), sent.getString("userId"));

        JMSApi.getInstance().feedbackViewShow(game);
        HelpView again = opened(game, HelpView.class);
        click(again, "help_back");
        assertTrue(again.isFinishing());
    }

    @Test
    public void realNameCheckStoresTheAgeAndSendsAMinorToAntiAddiction() throws Exception {
        // Turns the real-name check on for this user whatever the init info says.
        JMConstant.getInstance().setRealName(1);
        JMSApi.getInstance().setAuthenticationView(game, callBack);
        AuthenticationView check = submitCheck(MINOR_ID);
        // The callback answers during the submit click, so poll needs no wait. 0 means a minor.
        assertEquals(0, results.poll());
        assertEquals(1, JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.AuthenticationView_status.getKey(), 0));
        assertTrue(JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.authenticationViewAgeKey.getKey(), 0) < 18);
        assertTrue(check.isFinishing());
        // The check itself opens anti-addiction for a minor.
        opened(check, AntiAddictionView.class);

        // On a second call the stored status answers 0 at once and goes straight to
        // anti-addiction, with no form.
        JMSApi.getInstance().setAuthenticationView(game, callBack);
        assertEquals(0, results.poll());
        opened(game, AntiAddictionView.class);
    }

    /**
     * The init info's real-name switch, as the server stand-in sets it: off once another device of
     * the channel has registered with the app's version, on for a version only this device has.
     */
    @Test
    public void initInfoSwitchDecidesTheRealNameCheckAndAntiAddiction() throws Exception {
        // Registers a second device on the same channel with version 1.0.2, then runs a fresh
        // login.
        HttpURLConnection other = (HttpURLConnection) new URL(System.getProperty(StandInServer.SETTING) + "ysky/device/active").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(new JSONObject().put("channel", JMConstant.getInstance().getChannel())
                .put("app_ver", "1.0.2").put("fingerprint", "another device").toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());
        loggedIn();
        // The load request sends the version name without its dots.
        assertEquals("102", StandInServer.last("zero/v1/luck/load").params.get("appVersion"));
        JMSApi.getInstance().setAuthenticationView(game, callBack);
        // With the switch off, the callback gets 1 and no screen opens. Anti-addiction starts
        // nothing either.
        assertEquals(1, results.poll());
        JMSApi.getInstance().setAntiAddictionView(game);
        assertNull(shadowOf(game).getNextStartedActivity());

        // A version only this device has turns the switch on, so the form opens. An adult id then
        // gives 1 and no anti-addiction.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.3";
        loggedIn();
        JMSApi.getInstance().setAuthenticationView(game, callBack);
        submitCheck(ADULT_ID);
        assertEquals(1, results.poll());
        JMSApi.getInstance().setAntiAddictionView(game);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void realNameCheckRejectsAnIncompleteFormAndTheBackKey() throws Exception {
        JMConstant.getInstance().setRealName(1);
        // A null callback still gets every check and toast below.
        JMSApi.getInstance().setAuthenticationView(game, null);
        AuthenticationView check = opened(game, AuthenticationView.class);
        click(check, "authentication_submit");
        assertEquals("姓名不能为空!", toast());
        type(check, "real_name", "张三");
        click(check, "authentication_submit");
        assertEquals("身份证号码不能为空!", toast());
        type(check, "id_card", ADULT_ID);
        click(check, "authentication_submit");
        assertEquals("请勾选同意认证服务!", toast());

        int chosen = MResource.getIdByName(check, "drawable", "authentication_chooes");
        int unchosen = MResource.getIdByName(check, "drawable", "authentication_unchooes");
        TextView agree = check.findViewById(MResource.getIdByName(check, "id", "authentication_agree"));
        assertEquals(unchosen, shadowOf(agree.getBackground()).getCreatedFromResId());
        click(check, "authentication_agree");
        assertEquals(chosen, shadowOf(agree.getBackground()).getCreatedFromResId());
        // This differs from ADULT_ID only in its last character and is rejected.
        type(check, "id_card", "110105199003071230");
        click(check, "authentication_submit");
        assertEquals("身份证号码认证错误!", toast());

        // Back needs both down and up. It only toasts, keeps the screen open and leaves the status
        // at 0.
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("根据国家规定，必须实名认证后才能进入游戏。", toast());
        assertFalse(check.isFinishing());
        assertEquals(0, JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.AuthenticationView_status.getKey(), 0));
    }

    @Test
    public void antiAddictionBlocksAMinorOutsideThePlayingHourUntilOffline() throws Exception {
        JMConstant.getInstance().setRealName(1);
        JMSApi.getInstance().setAntiAddictionView(game);
        AntiAddictionView block = opened(game, AntiAddictionView.class);
        TextView content = block.findViewById(MResource.getIdByName(block, "id", "tvContent"));
        // At local 10 o'clock a minor is outside the playing hour. Confirming exits with status 0.
        assertTrue(content.getText().toString().contains("周五、周六、周日及法定节假日20时至21时"));
        assertTrue(exits(() -> {
            click(block, "confirm");
            return null;
        }));

        // Type 2 takes the next login date from the extras and shows it at 20:00.
        Intent nextDay = new Intent(app, AntiAddictionView.class).putExtra("type", 2)
                .putExtra("year", 2025).putExtra("month", 6).putExtra("day", 13);
        AntiAddictionView later = Robolectric.buildActivity(AntiAddictionView.class, nextDay).setup().get();
        content = later.findViewById(MResource.getIdByName(later, "id", "tvContent"));
        assertTrue(content.getText().toString().contains("下次可登陆的时间为2025年6月13日20时00分"));
    }

    @Test
    public void cancelAccountLogsOffAndExitsOrReportsTheError() throws Exception {
        JMSApi.getInstance().cancelAccountShow(game, new CancelAccountCompleteCallBack() {
            @Override
            public void CancelAccountSuccess() {
                results.add("success");
            }

            @Override
            public void CancelAccountFail(int code) {
                results.add(code);
            }
        });
        CancelAccountView cancel = opened(game, CancelAccountView.class);
        // Cancel only closes the screen and calls no callback.
        click(cancel, "cancle_account_cancle");
        assertTrue(cancel.isFinishing());

        // Built without an intent. The callback given to cancelAccountShow still gets the answer.
        CancelAccountView confirm = Robolectric.buildActivity(CancelAccountView.class).setup().get();
        click(confirm, "cancle_account_confirm");
        // On success the SDK exits with status 0 while await runs the looper. "success" is queued
        // before the exit.
        assertTrue(exits(() -> await(results)));
        assertEquals("success", results.poll());
        assertEquals("注销成功", toast());
        assertTrue(confirm.isFinishing());

        // The account is gone after the logoff, so a second confirm gets 501 and the screen stays
        // open.
        CancelAccountView retry = Robolectric.buildActivity(CancelAccountView.class).setup().get();
        click(retry, "cancle_account_confirm");
        assertEquals(501, await(results));
        assertEquals("您的账号登录信息失败,请重新登录", toast());
        assertFalse(retry.isFinishing());
    }

    @Test
    public void aboutUsOpensItsScreen() {
        JMSApi.getInstance().aboutUsViewShow(game);
        AboutUsView about = opened(game, AboutUsView.class);
        assertFalse(about.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void restoreDensityGivesBackTheDensityThatResetDensityChanged() {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // xxhdpi starts at density 3. resetDensity changes it, and restoreDensity gives 3 back to
        // both the app and the activity. Resetting again gives the same adapted value.
        DisplayAdaptationUtil.resetDensity(app, game);
        float adapted = metrics.density;
        DisplayAdaptationUtil.restoreDensity(app, game);
        assertEquals(3, metrics.density, 0);
        assertEquals(3, game.getResources().getDisplayMetrics().density, 0);
        DisplayAdaptationUtil.resetDensity(app, game);
        assertEquals(adapted, metrics.density, 0);
    }

    @Test
    public void wxLoginBindsTheAccountWhenWeChatAnswersOk() throws Exception {
        JMSApi.getInstance().setWxLogin(game, new WXCallBack() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int code, String errMessage) {
                results.add(code + " " + errMessage);
            }
        });
        // ERR_OK comes last so that the three failures queue before the success. Every answer
        // finishes the entry screen.
        int[] answers = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED,
                BaseResp.ErrCode.ERR_OK};
        for (int errCode : answers) {
            // WeChat answers at <package>.wxapi.WXEntryActivity, the manifest's alias of JMWXEntryActivity.
            Intent fromWeChat = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
            assertEquals(JMWXEntryActivity.class.getName(),
                    app.getPackageManager().getActivityInfo(fromWeChat.getComponent(), 0).targetActivity);
            JMWXEntryActivity entry = Robolectric.buildActivity(JMWXEntryActivity.class, fromWeChat).setup().get();
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = errCode;
            answer.code = "wx-auth-code";
            entry.onResp(answer);
            assertTrue(entry.isFinishing());
        }
        // Failures are queued at once, so poll is enough. Success comes only after the bindWx
        // request, so it needs await. A code without its own message, -3 here, passes through with
        // 未知错误.
        assertEquals("40004 用户拒绝微信登录", results.poll());
        assertEquals("40005 用户取消微信登录", results.poll());
        assertEquals("-3 未知错误", results.poll());
        assertEquals("success", await(results));
        assertEquals("wx-auth-code", new JSONObject(StandInServer.last("user/v1/bindWx").body).getString("code"));

        // The bound account is logged off, so the tests after this one log in to a new, unbound one.
        ApiRequest.getInstance().logoutAccount(new RequestCallback<ResponseModel<LogoutJM>>() {
            @Override
            public void onResponse(String data) {
                results.add("off");
            }

            @Override
            public void onError(int code, String message) {
                results.add(code);
            }
        });
        assertEquals("off", await(results));
    }
}
