package com.sdk.jumeng.url;

/**
 * Each constant pairs a path relative to the host with a description; hostType picks which host
 * getHttpUrl prefixes.
 */
public enum UrlAPI {

    sc_track_adx_detail("track/adx/detail", "获取及时的归因渠道数据", 2),

    update_user_ecpm("jm-game-user/user/v1/update_user_ecpm", "设置上传ecpm", 1),

    get_user_ad_risk("jm-game-user/user/v1/get_user_ad_risk", "查询B端风控状态", 1),

    update_user_ad_watch("jm-game-user/user/v1/update_user_ad_watch", "上报c端 观看次数", 1),//C端

    /**
     * Built with the two-argument constructor, so hostType stays 0 and the middle-ground host is
     * used.
     */
    zero_luck_load("zero/v1/luck/load", "获取到送审开关"),

    user_account_getUserAccount("user/v1/account/getUserAccount", "获取用户账户"),

    pay_v1_pay("jm-game-pay/pay/v1/pay", "注销功能", 1),

    v1_logOff("user/v1/logOff", "注销功能"),
    v1_bindWx("user/v1/bindWx", "绑定微信"),

    load_app_config("zero/v1/common/configInfo", "加载APP配置(常量配置/更新配置)"),

    app_v1_feedback_submit("app/v1/feedback/submit", "添加反馈信息"),

    app_v1_protocolConfig_list("app/v1/protocolConfig/list", "请求协议配置页面"),

    loginById("user/v1/loginById", "注册/登录"),

    zt_smRiskAudit("user/team/smRiskAudit", "发起数盟审计");

    // 0 中台, 1 C端, 2 日志服务
    int hostType = 0;
    String url;
    String des;

    UrlAPI(String url, String des) {
        this.url = url;
        this.des = des;

    }

    UrlAPI(String url, String des, int hostType) {
        this.url = url;
        this.des = des;
        this.hostType = hostType;
    }

    public String getUrl() {

        return url;
    }

    public String getDes() {
        return des;
    }

    /**
     * Any hostType value other than 1 or 2 falls through to the middle-ground host. Example:
     * update_user_ecpm with mode 0 gives the C host followed by
     * "jm-game-user/user/v1/update_user_ecpm".
     */
    public String getHttpUrl() {
        if (hostType == 1) {
            // Base URLs end with "/", so paths must not start with one or the URL gets a double
            // slash.
            return String.format("%s%s", UrlManage.getInstance().get_C_Mode_http_IP(), getUrl());
        } else if (hostType == 2) {
            return String.format("%s%s", UrlManage.getInstance().get_SC_Mode_http_IP(), getUrl());
        } else {
            return String.format("%s%s", UrlManage.getInstance().getMode_http_IP(), getUrl());
        }
    }
}
