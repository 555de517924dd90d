/*
 * Supplies, through invoke, a map that FileUtils.readMap builds from the keys given at
 * construction and two strings that unmask decodes again on every call.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.core.probe.FileUtils;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

final class ArgsMap implements InvokeHandler
{
    /**
     * Keys handed to readMap, kept as the same array the caller passed in.
     */
    final String[] strings;

    ArgsMap(final String[] strings)
    {
        this.strings = strings;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the given value.
    private static String unmask(String str, int a)
    {
        try
        {
            char[] pre = str.toCharArray();
            // An odd-length input drops its last character, and each hex pair such as "ab" becomes
            // one byte, 0xab.
            int length = str.length() / 2;
            byte[] b = new byte[length];
            for (int i = 0; i < length; i++)
            {
                int index = 2 * i;
                int vl = "0123456789abcdef".indexOf(pre[index]);
                int vr = "0123456789abcdef".indexOf(pre[index + 1]);
                b[i] = (byte) ((vl << 4) | vr);
            }
            byte ct = (byte) (a ^ 26);
            b[0] = (byte) (b[0] ^ 122);
            byte before = b[0];
            for (int i = 1; i < length; i++)
            {
                byte ori = b[i];
                // Each byte is combined with the already decoded byte before it, so decoding must
                // run in order from the start.
                b[i] = (byte) ((before ^ ori) ^ ct);
                before = b[i];
            }
            return new String(b, "UTF-8");
        }
        catch (Exception ex)
        {
            // An empty input fails at b[0] and, like any other failure, yields an empty string.
            ex.printStackTrace();
            return "";
        }
    }

    @Override
    public Object invoke()
    {
        return map();
    }

    public Map map()
    {
        ArrayList<String> keys = new ArrayList<>();
        // readMap gets a new list, not the stored array.
        Collections.addAll(keys, strings);

        return FileUtils
                .readMap(unmask("55570a150444441b0d140f0001", 0x12), keys,
                        unmask("40", 0x57));
    }
}
