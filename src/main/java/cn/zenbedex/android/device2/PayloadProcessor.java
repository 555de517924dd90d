package cn.zenbedex.android.device2;

import java.util.concurrent.Executor;

/**
 * Hands payloads to its handler on an executor (through DeferredInvoker); a failure leaves a
 * status behind.
 */
public class PayloadProcessor {

    public interface Handler {
        void handle(byte[] payload) throws Exception;
    }

    private final Handler handler;
    private final Executor executor;
    /**
     * Null until a payload fails.
     */
    volatile String status;

    public PayloadProcessor(Handler handler, Executor executor) {
        this.handler = handler;
        this.executor = executor;
    }

    public void post(byte[] payload) {
        // post returns at once. The handler runs on the executor, so its failures never reach the
        // caller of post.
        executor.execute(new DeferredInvoker(this, payload));
    }

    public String getStatus() {
        return status;
    }

    /**
     * This method is static and package-visible so that DeferredInvoker can reach the handler,
     * which is private.
     */
    static void handlePayload(PayloadProcessor owner, byte[] payload) throws Exception {
        owner.handler.handle(payload);
    }
}
