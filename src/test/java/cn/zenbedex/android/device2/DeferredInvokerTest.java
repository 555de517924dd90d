package cn.zenbedex.android.device2;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeferredInvokerTest {

    @Test public void handsOnThePayloadAndRecordsAFailure() {
        final List<byte[]> seen = new ArrayList<>();
        // Runnable::run executes the work on the posting thread, so results can be checked right
        // after post.
        PayloadProcessor ok = new PayloadProcessor(seen::add, Runnable::run);
        byte[] payload = {1, 2};
        ok.post(payload);
        // The very same array reaches the consumer.
        assertSame(payload, seen.get(0));
        assertNull(ok.getStatus());

        PayloadProcessor broken = new PayloadProcessor(p -> { throw new IOException("broken"); }, Runnable::run);
        broken.post(payload);
        // The consumer's IOException must not escape post. It is expected to be recorded in the
        // status.
        assertNotNull(broken.getStatus());
    }
}
