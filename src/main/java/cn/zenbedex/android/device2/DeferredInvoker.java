package cn.zenbedex.android.device2;

import cn.zenbedex.android.shell.common.ShellBase;

// Hands the payload to its owner; on failure marks the owner's status and logs the error.
class DeferredInvoker implements Runnable {
    /**
     * Target whose status is set when processing throws.
     */
    final PayloadProcessor owner;
    final byte[]         payload;

    DeferredInvoker(PayloadProcessor owner, byte[] payload) {
        this.owner   = owner;
        this.payload = payload;
    }

    /**
     * Turns a hex string into bytes, then undoes a chained XOR: each byte after the first is XORed
     * with the previous decoded byte and a key derived from the argument. An odd trailing hex
     * digit is ignored, and any exception yields an empty string.
     */
    private static String decode(String enc, int key) {
        try {
            String HEX = "0123456789abcdef";
            int len = enc.length() / 2;
            char[] chars = enc.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int a = HEX.indexOf(chars[i * 2]);
                int b = HEX.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte)((a << 4) | b);
            }

            byte decoded = (byte) key;
            // The key is first narrowed to a byte, so only its low eight bits matter.
            int k = decoded ^ 0x43;
            bytes[0] ^= 0x3f;
            byte prev = bytes[0];

            // Each step reads the already decoded previous byte, so bytes must be processed in
            // order from index 1 upward.
            for (int i = 1; i < len; i++) {
                byte current = bytes[i];
                bytes[i] = (byte)(prev ^ current ^ k);
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void run() {
        try {
            // Any exception is absorbed here, so the thread running this task never sees it.
            PayloadProcessor.handlePayload(owner, payload);
        } catch (Exception e) {
            owner.status = decode("5909060b070f", 0x4d);
            ShellBase.log(ShellBase.Level.ERROR, e.toString());
        }
    }
}
