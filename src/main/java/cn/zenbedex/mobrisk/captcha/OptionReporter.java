package cn.zenbedex.mobrisk.captcha;

import cn.zenbedex.mobrisk.TDRiskOption;

public class OptionReporter {

    public static void report(TDRiskOption option) {
        // No-op
    }

}
