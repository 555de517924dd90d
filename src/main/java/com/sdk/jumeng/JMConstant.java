package com.sdk.jumeng;

import android.content.Context;

import com.sdk.jumeng.entity.JMAdItem;
import com.sdk.jumeng.entity.JMUser;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.GDConfigDB;
import com.sdk.jumeng.utils.AppUtils;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.TimeUtils;
import com.talrevo.base.YSky;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the JuMeng SDK: the ids and app values its parts report, the login, the
 * server switches, the ad list and the ad counters (the counters are kept in SQLite GDConfig).
 */
public class JMConstant {

    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static JMConstant instance;

    /**
     * Read once, when the single instance is created.
     */
    public String channel = SDKKey.channel.getParams();
    public String sm_id = "";
    private String msa_id = "";
    private String tdId = "";
    private String zt_id = "";
    private String token = "";
    private String userId = "";
    private String createTime = "";
    private JMUser user;

    /** Set by the silent login; it opens the calls that need a logged-in user. */
    private boolean initSdk;
    private boolean sm_init;
    private boolean msa_init;
    private boolean preloadFinished;
    private boolean debug_BaiBao;

    public int abtest_id;
    public int abtest_id2;

    private int realName;
    private int protocolStatus;
    private int applyAuth;
    private int authenticationViewStatus;
    private String privacy_policy_url = "";
    private String user_agreement_url = "";
    private List<JMAdItem> listAd = new ArrayList<>();

    /**
     * These fields are public. A direct write changes only the value in memory, while the setters
     * below also save it to GDConfig.
     */
    public long ad_total, splash_total, rewardedvideo_total, interstitial_total, native_total;
    public long avg_ecpm, avg_RewardVideo_ecpm, avg_Native_ecpm, avg_Splash_ecpm, avg_Interstitial_ecpm;
    public long first_splash_ecpm, first_rewardVideo_ecpm, first_native_ecpm, first_Interstitial_ecpm;
    public long first_ad, last_ad;

    public static JMConstant getInstance() {
        // Takes the lock on every call, so only one instance is ever created.
        synchronized (JMConstant.class) {
            if (instance == null) {
                instance = new JMConstant();
            }
            return instance;
        }
    }

    public boolean getInitSdk() {
        return initSdk;
    }

    public void setInitSdk(boolean initSdk) {
        this.initSdk = initSdk;
    }

    public boolean isSm_init() {
        return sm_init;
    }

    public void setSm_init(boolean sm_init) {
        this.sm_init = sm_init;
    }

    public boolean isMsa_init() {
        return msa_init;
    }

    public void setMsa_init(boolean msa_init) {
        this.msa_init = msa_init;
    }

    public boolean isPreloadFinished() {
        return preloadFinished;
    }

    public void setPreloadFinished(boolean preloadFinished) {
        this.preloadFinished = preloadFinished;
    }

    public boolean isDebug_BaiBao() {
        return debug_BaiBao;
    }

    /** Whether the account was created today. */
    public boolean isFirstDay() {
        // A stamp of 0 or less never counts as the first day.
        long created = TimeUtils.dateToStamp(createTime);
        return created > 0 && TimeUtils.getUserDay(created, 1) == 0;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppPackage() {
        // Returns "" while JuMengSDKAPP has no context.
        Context context = JuMengSDKAPP.getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getPackageName() {
        return getAppPackage();
    }

    public String getAppVersionName() {
        Context context = JuMengSDKAPP.getContext();
        return context == null ? "" : AppUtils.getVersionName(context);
    }

    public String getFingerprint() {
        return YSky.getFingerprint();
    }

    public String getSm_id() {
        return sm_id;
    }

    public void setSm_id(String sm_id) {
        this.sm_id = sm_id;
    }

    public String getMsa_id() {
        return msa_id;
    }

    public void setMsa_id(String msa_id) {
        this.msa_id = msa_id;
    }

    public void setTdId(String tdId) {
        this.tdId = tdId;
    }

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public JMUser getUser() {
        return user;
    }

    public void setUser(JMUser user) {
        this.user = user;
    }

    public void setAbtest_id(int abtest_id) {
        this.abtest_id = abtest_id;
    }

    public void setAbtest_id2(int abtest_id2) {
        this.abtest_id2 = abtest_id2;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    /** Whether the real-name check is skipped: the server's switch is off and this is no debug build. */
    public boolean isRealNameOff() {
        return realName == 0 && !debug_BaiBao;
    }

    public void setProtocolStatus(int protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public void setApplyAuth(int applyAuth) {
        this.applyAuth = applyAuth;
    }

    public int getAuthenticationViewStatus() {
        return authenticationViewStatus;
    }

    public void setAuthenticationViewStatus(int authenticationViewStatus) {
        this.authenticationViewStatus = authenticationViewStatus;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public void setUser_agreement_url(String user_agreement_url) {
        this.user_agreement_url = user_agreement_url;
    }

    /**
     * Returns the list itself. setListAd stores the given list as is, without copying it.
     */
    public List<JMAdItem> getListAd() {
        return listAd;
    }

    public void setListAd(ArrayList<JMAdItem> listAd) {
        this.listAd = listAd;
    }

    /** How many ads of the type ("0" splash, "1" rewarded video, "2" native, "3" interstitial) were shown. */
    public long getManyTimes(String adType) {
        // These codes differ from the publish layer's formats, where "0" is native. Any other
        // non-null type gives the count of all ads. A null adType throws, as any switch on a
        // String does.
        switch (adType) {
            case "0":
                return splash_total;
            case "1":
                return rewardedvideo_total;
            case "2":
                return native_total;
            case "3":
                return interstitial_total;
            default:
                return ad_total;
        }
    }

    // The counters below count one more shown ad, and are kept in SQLite GDConfig.

    public void setAd_total() {
        // Increments first, so the saved value is the new count.
        save(GDConfigDB.ad_total, ++ad_total);
    }

    public void setSplash_total() {
        save(GDConfigDB.splash_total, ++splash_total);
    }

    public void setRewardedvideo_total() {
        save(GDConfigDB.rewardedvideo_total, ++rewardedvideo_total);
    }

    public void setNative_total(int count) {
        // Adds count, which can be more than one, unlike the splash and rewarded counters, which
        // add one.
        save(GDConfigDB.native_total, native_total += count);
    }

    public void setInterstitial_total(int count) {
        save(GDConfigDB.interstitial_total, interstitial_total += count);
    }

    public void setFirst_ad(long time) {
        // Assigns the field and saves the same value in one step.
        save(GDConfigDB.first_ad, first_ad = time);
    }

    public void setLast_ad(long time) {
        save(GDConfigDB.last_ad, last_ad = time);
    }

    public void setFirst_splash_ecpm(long ecpm) {
        save(GDConfigDB.first_splash_ecpm, first_splash_ecpm = ecpm);
    }

    public void setFirst_rewardVideo_ecpm(long ecpm) {
        save(GDConfigDB.first_rewardVideo_ecpm, first_rewardVideo_ecpm = ecpm);
    }

    public void setFirst_native_ecpm(long ecpm) {
        save(GDConfigDB.first_native_ecpm, first_native_ecpm = ecpm);
    }

    public void setFirst_Interstitial_ecpm(long ecpm) {
        save(GDConfigDB.first_Interstitial_ecpm, first_Interstitial_ecpm = ecpm);
    }

    // Each average takes in one more eCPM; the matching counter already counts its ad.

    public void setAvg_ecpm(long ecpm) {
        // For example, with an average of 100, ad_total now 3 and an eCPM of 130, the result is
        // (100*2+130)/3 = 110.
        save(GDConfigDB.avg_ecpm, avg_ecpm = average(avg_ecpm, ad_total, ecpm));
    }

    public void setAvg_Splash_ecpm(long ecpm) {
        save(GDConfigDB.avg_Splash_ecpm, avg_Splash_ecpm = average(avg_Splash_ecpm, splash_total, ecpm));
    }

    public void setAvg_RewardVideo_ecpm(long ecpm) {
        save(GDConfigDB.avg_RewardVideo_ecpm, avg_RewardVideo_ecpm = average(avg_RewardVideo_ecpm, rewardedvideo_total, ecpm));
    }

    public void setAvg_Native_ecpm(long ecpm) {
        save(GDConfigDB.avg_Native_ecpm, avg_Native_ecpm = average(avg_Native_ecpm, native_total, ecpm));
    }

    public void setAvg_Interstitial_ecpm(long ecpm) {
        save(GDConfigDB.avg_Interstitial_ecpm, avg_Interstitial_ecpm = average(avg_Interstitial_ecpm, interstitial_total, ecpm));
    }

    public long getAvg_ecpm() {
        return avg_ecpm;
    }

    public long getAvg_Splash_ecpm() {
        return avg_Splash_ecpm;
    }

    public long getAvg_RewardVideo_ecpm() {
        return avg_RewardVideo_ecpm;
    }

    public long getAvg_Native_ecpm() {
        return avg_Native_ecpm;
    }

    public long getAvg_Interstitial_ecpm() {
        return avg_Interstitial_ecpm;
    }

    private static long average(long average, long count, long ecpm) {
        // With a count of 0 or 1 the eCPM alone becomes the average. Integer division truncates:
        // (100*2+131)/3 = 110.
        return count <= 1 ? ecpm : (average * (count - 1) + ecpm) / count;
    }

    private static void save(GDConfigDB key, long value) {
        // Writes the value under the key's name in GDConfig.
        JMSQLiteUtils.getInstance().addGDConfig(key.getKey(), value);
    }
}
