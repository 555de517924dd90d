/*
 * Sets up the YSky and LuckHelper libraries from SDKKey params and JMConstant app data. init
 * builds a YConfigs and starts YSky with an environment taken from the UrlManage mode.
 * setLuckHelper registers channel and user data, then initializes LuckHelper. getLuckTypeId maps
 * string ids to LuckTypeId values. The instance is created lazily with double-checked locking.
 */
package com.sdk.jumeng.hz;

import android.app.Activity;

import com.talrevo.base.YSky;
import com.talrevo.base.ext.XCallback;
import com.talrevo.base.mode.LuckTypeId;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.luck.utils.LuckHelper;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.url.UrlManage;
import com.sdk.jumeng.utils.SDKKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HZUtil {
    private  static  HZUtil instance;
    public static HZUtil getInstance() {
        if (instance == null) {
            synchronized (HZUtil.class) {
                if (instance == null) {
                    instance = new HZUtil();
                }
            }
        }
        return instance;
    }
    //初始化 YSky
    public void init(Activity context, XCallback xCallback) {
        YConfigs configs = new YConfigs(context.getApplication(),SDKKey.app_Source.getParams());
        configs.setAppPackage(JMConstant.getInstance().getAppPackage());
        configs.setAppVersion(JMConstant.getInstance().getAppVersionName());
        configs.setAppChannel(JMConstant.getInstance().channel);
        configs.setSmKey(SDKKey.SM_AppId.getParams());
        configs.setTDappKey(SDKKey.TD_appKey.getParams());
        configs.setTDappName(SDKKey.TD_appName.getParams());
        configs.setTDPartnerCode(SDKKey.TD_partner.getParams());
        // The environment comes from getEnv, which maps the UrlManage mode.
        configs.setEnv(getEnv());
        // Boolean.valueOf gives true only for "true" in any case, so any other value, including
        // null, turns debug logging off.
        configs.setLogDebug(Boolean.valueOf(SDKKey.app_Log.getParams()));
        YSky.init(configs, xCallback);
    }
    //获取环境
    public  int  getEnv(){
        // Mode 1 maps to 3, mode 2 maps to 2, and any other mode, such as 0, maps to 1.
        int mode= UrlManage.getInstance().getMode();
        switch (mode){
            case 1:
                return 3;
            case 2:
                return 2;
            default:
                return 1;
        }
    }
    //初始化 LuckHelper
    public  void setLuckHelper(Activity activity, ArrayList<String> placementIds){
        // The custom map is registered before LuckHelper.init is called.
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("channel", JMConstant.getInstance().getChannel());
        customMap.put("user_number", JMConstant.getInstance().abtest_id2);
        LuckHelper.INSTANCE.initCustomMap(customMap);
        LuckHelper.init(activity,SDKKey.Topon_AppId.getParams(),SDKKey.Topon_AppKey.getParams());
    }
    //获取广告类型
    public LuckTypeId getLuckTypeId(String id){
        // A null id throws NullPointerException here. An unknown id such as "4" returns null, so
        // callers must check the result.
        if (id.equals("0")){
            return LuckTypeId.SPLASH;
        }else if (id.equals("1")){
            return LuckTypeId.REWARD;
        }else if (id.equals("2")){
            return LuckTypeId.NATIVE;
        }
        else if (id.equals("3")){
            return LuckTypeId.INSERT;
        }
        else {
            return null;
        }
    }
}
