package cn.zenbedex.mobrisk;

import android.content.Context;

import cn.zenbedex.mobrisk.captcha.CountryResolver;
import cn.zenbedex.mobrisk.captcha.RiskReporter;
import cn.zenbedex.mobrisk.util.AppContext;

/**
 * Entry point of the risk SDK: an app fills a Builder and starts the engine with initWithOptions.
 */
public class TDRisk {
    public static final String COUNTRY_CN = "cn";
    public static final String COUNTRY_SG = "sg";
    public static final String COUNTRY_US = "us";
    public static final String COUNTRY_FRA = "fra";
    public static final String COUNTRY_IDNA = "idna";

    public static void initWithOptions(Context context, Builder builder) {
        TDRiskOption option = builder.build();
        AppContext.init(context);
        CountryResolver.run(option.getCountry());
        RiskReporter.report(option);
    }

    public static class Builder {
        private final TDRiskOption option = new TDRiskOption();

        public TDRiskOption build() {
            return option;
        }

        public Builder partnerCode(String value) {
            option.partnerCode = value;
            return this;
        }

        public Builder appName(String value) {
            option.appName = value;
            return this;
        }

        public Builder appKey(String value) {
            option.appKey = value;
            return this;
        }

        public Builder country(String value) {
            option.country = value;
            return this;
        }

        public Builder clientKey(String value) {
            option.clientKey = value;
            return this;
        }

        public Builder customProcessName(String value) {
            option.customProcessName = value;
            return this;
        }

        public Builder channel(String value) {
            option.channel = value;
            return this;
        }

        public Builder collectLevel(String value) {
            option.collectLevel = value;
            return this;
        }

        public Builder env(String value) {
            option.env = value;
            return this;
        }

        public Builder mfaId(String value) {
            option.mfaId = value;
            return this;
        }

        public Builder language(int value) {
            option.language = value;
            return this;
        }

        public Builder httpTimeOut(int value) {
            option.httpTimeOut = value;
            return this;
        }

        public Builder blackBoxMaxSize(int value) {
            option.blackBoxMaxSize = value;
            return this;
        }

        public Builder waitTime(int value) {
            option.waitTime = value;
            return this;
        }

        public Builder openLog(boolean value) {
            option.openLog = value;
            return this;
        }

        public Builder noFMDevice(boolean value) {
            option.noFMDevice = value;
            return this;
        }

        public Builder needSeqid(boolean value) {
            option.needSeqid = value;
            return this;
        }

        public Builder tapToClose(boolean value) {
            option.tapToClose = value;
            return this;
        }

        public Builder hideLoadHud(boolean value) {
            option.hideLoadHud = value;
            return this;
        }

        public Builder hideWebCloseButton(boolean value) {
            option.hideWebCloseButton = value;
            return this;
        }

        public Builder skipCaptcha(boolean value) {
            option.skipCaptcha = value;
            return this;
        }

        public Builder forceTLSVersion(boolean value) {
            option.forceTLSVersion = value;
            return this;
        }

        public Builder debugger(boolean value) {
            option.debugger = value;
            return this;
        }

        public Builder runningTasks(boolean value) {
            option.runningTasks = value;
            return this;
        }

        public Builder installPackageList(boolean value) {
            option.installPackageList = value;
            return this;
        }

        public Builder gps(boolean value) {
            option.gps = value;
            return this;
        }

        public Builder readPhone(boolean value) {
            option.readPhone = value;
            return this;
        }

        public Builder sensor(boolean value) {
            option.sensor = value;
            return this;
        }

        public Builder alwaysDemotion(boolean value) {
            option.alwaysDemotion = value;
            return this;
        }

        public Builder callback(TDRiskCallback value) {
            option.callback = value;
            return this;
        }
    }
}
