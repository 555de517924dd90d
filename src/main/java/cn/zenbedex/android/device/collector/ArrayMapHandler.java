package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import cn.zenbedex.android.core.probe.FileUtils;

/**
 * Wraps a fixed string array and, when invoked, hands it as a list to FileUtils.readMap, whose path
 * and separator are decoded at run time.
 */
final class ArrayMapHandler
  implements InvokeHandler
{
  final String[] strings;
  
  ArrayMapHandler(String[] paramArrayOfString)
  {
    this.strings = paramArrayOfString;
  }
  
  // Turns a hex string into bytes and undoes a chained XOR keyed by paramInt.
  private static String decode(String paramString, int paramInt)
  {
    try
    {
      // Two hex characters make one byte, so an odd trailing character is ignored.
      int i = paramString.length() / 2;
      char[] arrayOfChar = paramString.toCharArray();
      byte[] arrayOfByte = new byte[i];
      int j = 0;
      while (j < i)
      {
        int n = j * 2;
        // Only lowercase hex digits are found; any other character gives -1 and corrupts the byte.
        int i1 = "0123456789abcdef".indexOf(arrayOfChar[n]) << 4;
        arrayOfByte[j] = ((byte)("0123456789abcdef".indexOf(arrayOfChar[(1 + n)]) | i1));
        j++;
      }
      byte b1 = (byte)(paramInt ^ 0x7);
      // Only the first byte uses the fixed mask; for example, input "52" yields a single zero
      // byte.
      arrayOfByte[0] = ((byte)(0x52 ^ arrayOfByte[0]));
      byte b2 = arrayOfByte[0];
      for (int k = 1; k < i; k++)
      {
        // Each later byte also depends on the previous decoded byte, so bytes cannot be decoded
        // independently.
        arrayOfByte[k] = ((byte)(b2 ^ arrayOfByte[k] ^ b1));
        b2 = arrayOfByte[k];
      }
      String str = new String(arrayOfByte, "UTF-8");
      return str;
    }
    catch (Exception localException)
    {
      // An empty input fails on the first-byte access and lands here, so decode returns an empty
      // string.
      localException.printStackTrace();
    }
    return "";
  }
  
  @Override
  public Object invoke()
  {
    return buildMap();
  }
  
  public Map buildMap()
  {
    ArrayList localArrayList = new ArrayList();
    // Copies the array into a new list so the receiver gets a mutable list, not the stored array.
    Collections.addAll(localArrayList, this.strings);
    return FileUtils.readMap(decode("7d68352a3b7b7b24322b303f3e", 48), localArrayList, decode("68", 16));
  }
}
