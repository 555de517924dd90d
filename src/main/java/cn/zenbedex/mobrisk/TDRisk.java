package cn.zenbedex.mobrisk;

import android.content.Context;

import cn.zenbedex.mobrisk.captcha.CountryResolver;
import cn.zenbedex.mobrisk.captcha.RiskReporter;
import cn.zenbedex.mobrisk.util.AppContext;

/**
 * Entry point of the risk SDK: an app fills a Builder and starts the engine with initWithOptions.
 */
public class TDRisk {
    /**
     * Country codes for Builder.country(); TDRiskOption starts at cn when none is set.
     */
    public static final String COUNTRY_CN = "cn";
    public static final String COUNTRY_SG = "sg";
    public static final String COUNTRY_US = "us";
    public static final String COUNTRY_FRA = "fra";
    public static final String COUNTRY_IDNA = "idna";

    /**
     * build() returns the builder's own option object, not a copy, so Builder calls made after
     * init still change what the engine holds.
     */
    public static void initWithOptions(Context context, Builder builder) {
        TDRiskOption option = builder.build();
        AppContext.init(context);
        CountryResolver.run(option.getCountry());
        RiskReporter.report(option);
    }

    /**
     * Each setter writes straight into one shared TDRiskOption and returns the builder for
     * chaining.
     */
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

        /**
         * Passing null replaces the cn default with null.
         */
        public Builder country(String value) {
            option.country = value;
            return this;
        }

        /**
         * Without a call here the option's callback stays null.
         */
        public Builder callback(TDRiskCallback value) {
            option.callback = value;
            return this;
        }
    }
}
