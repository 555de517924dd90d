/*
 * Decides whether the app may proceed by checking a permission whose name is kept as encoded text.
 * If that permission exists, belongs to a specific owner package and is dangerous, the app must
 * also hold a second encoded permission. Every name passes through decrypt, which turns hex text
 * and a key into a string and yields an empty string on any failure. A failed permission lookup
 * counts as not declared.
 */
package cn.zenbedex.android.packagelists.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

/**
 * 检查权限
 */
public class PermissionChecker {
    /**
     * Decoded once, at class load, with the same scheme.
     */
    public static final String DECODED_VALUE = decrypt("2a1c12535f1f1a060d161d5a4e05070f140a100a1611507912011b06170d17051d1019110b0e011013",0x52);

    /**
     * 判断是否有声明权限
     * @param context
     * @return
     */
    private static boolean hasDeclaredPermission(Context context) {
        try {
            String declaredPermission = decrypt("2a232d6c6020253932292265713a38302b352f35292e6f462d3e24392832283a222f262e34313e2f2c",0x6d);
            PermissionInfo info = context.getPackageManager().getPermissionInfo(declaredPermission, 0);
            if (info != null) {
                String ownerPackage = decrypt("28010418130803", 0x4c);
                // Only the base protection bits are compared, so extra flags above
                // PROTECTION_MASK_BASE do not prevent a dangerous match.
                if ( ownerPackage.equals(info.packageName) &&
                    ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    private static String decrypt(String str,int key){
        try {
            String str2 = "0123456789abcdef";
            // Each byte takes two hex digits, so an odd trailing digit is dropped. Empty input
            // makes data2[0] throw, which is caught and gives "".
            int len = str.length()/2;
            //hexstring转为 byte数组
            byte[] data2 = new byte[len];
            char[] chars = str.toCharArray();
            for(int i=0;i<len;i++){
                int high = str2.indexOf(chars[i*2]);
                int high2 = high<<4;
                int low = str2.indexOf(chars[i*2+1]);
                byte cc = (byte) (high2 | low);
                data2[i] =cc;
            }
            // The first byte uses a fixed mask. Each later byte is XORed with the previous result
            // byte and the mixed key; for key 0x42 the mixed key is 0, leaving only the chaining.
            key = key^0x42;
            data2[0] = (byte) (data2[0] ^ 0x49);
            byte pre = data2[0];
            for(int i=1;i<len;i++){
                data2[i] = (byte) (pre ^ data2[i]^key);
                pre=data2[i];
            }
            return new String(data2,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPermissionSafe(Context context) {
        if (hasDeclaredPermission(context)) {
            // 声明了上述权限时，还需具备另一权限才算安全
            String requiredPermission = decrypt("2a6e60212d6d68747f646f283c77757d667862786463220b60736974657f65776f626b63797c736261", 0x20);
            if (hasPermission(context, requiredPermission)) {
                return true;
            }
            return false;
        }
        // Without that declared permission nothing further is required, so the check passes.
        return true;
    }

    /**
     * 判断是否具备某权限
     * @param context
     * @param permission 权限名称
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // Uses this process's own pid and uid, so the result reflects what the running app was
        // granted.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

}
