package cn.zenbedex.android.core.probe;

import static org.junit.Assert.*;

import android.app.Application;

import cn.zenbedex.android.common.RequestConfig;
import cn.zenbedex.android.common.config.BuildConstants;
import cn.zenbedex.android.shell.TDOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigApplierTest {
    @Test public void applyClampsSizesAndTimeoutsSetsMaskFlagsAndPicksTheRequestUrl() {
        TDOption option = new TDOption();
        option.partnerCode = "partner";
        option.tdChannel = "ch";
        // Values below the floor are raised: size 100 becomes 5120, timeout 500 becomes 2000.
        option.blackBoxMaxSize = 100;
        option.httpTimeout = 500;
        // 0x12 is bits 0x10 and 0x02, so only flag10 and flag2 turn on.
        option.mask = 0x12;
        option.domain = "https://risk.example";
        ConfigApplier.apply(option);
        assertEquals("partner", RequestConfig.partnerCode);
        assertEquals("ch", RequestConfig.tdChannel);
        assertEquals(5120, BuildConstants.blackBoxMaxSize);
        assertEquals(2000, BuildConstants.httpTimeout);
        assertTrue(BuildConstants.flag2 && BuildConstants.flag10);
        assertFalse(BuildConstants.flag1 || BuildConstants.flag8 || BuildConstants.flag2000);
        // Without enterpriseUrl, the URL is the domain followed by a path.
        assertTrue(RequestConfig.requestUrl.startsWith("https://risk.example"));
        assertTrue(RequestConfig.requestUrl.length() > "https://risk.example".length());

        // Once set, enterpriseUrl replaces the domain-based URL exactly.
        option.enterpriseUrl = "https://enterprise.example/api";
        ConfigApplier.apply(option);
        assertEquals("https://enterprise.example/api", RequestConfig.requestUrl);
    }
}
