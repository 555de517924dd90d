package cn.zenbedex.android.bugly.upload;

import android.os.Build;
import android.text.TextUtils;
import android.util.StringBuilderPrinter;

import cn.zenbedex.android.bugly.appinfo.AppInfoHelper;
import cn.zenbedex.android.bugly.io.FingerprintDigest;
import cn.zenbedex.android.bugly.io.IoUtils;
import cn.zenbedex.android.bugly.io.Base64Codec;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 上传信息实现类，包括通信处理以及参数组装
 */
public class ReportUploader {

    private static String requestMethod = decode("5a46455e", 0x11);

    private static int RESPONSE_OK = 200;

    private static int KEY_A = 2;
    private static int KEY_B = 3;

	/**
	 * Turns a hex string into text: each two hex digits give one byte, the first byte is XORed
	 * with 0xa, and every later byte is XORed with the previous decoded byte and the low byte of
	 * (0x48 ^ key). Any exception yields "", and an odd trailing digit is ignored.
	 */
	private static String decode(String data,int key){
		try{
			int n=data.length()/2;
			char[] ca=data.toCharArray();
			byte[] ba=new byte[n];
			for(int i=0;i<n;i++){
				byte bt=(byte) (("0123456789abcdef".indexOf(ca[2*i])<<4)|"0123456789abcdef".indexOf(ca[2*i+1]));
				ba[i]=bt;
			}
			// The caller's key is mixed with 0x48 before use, so the same key gives different
			// output here than in other decoders.
			key=0x48^key;
			byte fx=(byte) key;
			byte prey=(byte) (ba[0]^0xa);
			ba[0]=prey;
			for(int j=1;j<n;j++){
				// Each byte depends on the byte decoded before it, so a string can only be decoded
				// from its start.
				ba[j]=(byte) (prey^ba[j]^fx);
				prey=ba[j];
			}
			data=new String(ba,"UTF-8");
		}catch(Exception e){
			e.printStackTrace();
			data="";
		}
		return data;
	}
    /**
     * 以 KEY_A 类型组装参数并提交到指定地址
     * 
     * @param url 上传地址
     * @param zlib 上报内容
     */
    public static boolean uploadWithKeyA(String url, String zlib) {

        try {
            return post(url, buildParams(zlib, KEY_A));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 构建上传数据的帮助方法
     * @param zlib 上报内容
     * @param key 上报类型
     * @return 组装后的Map对象
     * @throws UnsupportedEncodingException 编码不受支持时抛出
     */
    private static HashMap buildParams(String zlib, final int key) throws UnsupportedEncodingException {
        // Fifteen is only the initial capacity; the map grows if more entries are put.
        HashMap params = new HashMap(15);
        params.put(decode("79150d272d0e0a", 0x4a), AppInfoHelper.getPackageName());
        params.put(decode("795c4476785c4a514d4a", 3), AppInfoHelper.getVersionName());
        params.put(decode("6b677648597a7e", 0x3e), AppInfoHelper.getAppId());
        params.put(decode("6bffa4c9e2a2d13f539f", 0x2d), AppInfoHelper.getAppSecret());
        params.put(decode("7a7a6b73746f7b79", 0x2e),decode("38",0x3d));
        params.put(decode("684f4c5055", 0x17), Build.BRAND);
        params.put(decode("676069636b", 0x2a), Build.MODEL);
        params.put(decode("780c12121f090d28280c1a011d1a", 0x53), String.valueOf(Build.VERSION.SDK_INT));
        String romInfo = AppInfoHelper.getRomInfo();
        params.put(decode("6910063e2a101510151014", 75) , romInfo);
        String fingerprint = FingerprintDigest.hexDigest(Build.FINGERPRINT);
        params.put(decode("6816130a14312c", 0x49), fingerprint);
        params.put(decode("7a342b3d272021161b3f23",0x7e), String.valueOf(AppInfoHelper.getStatus()));
        // Records which upload variant built these params (KEY_A is 2, KEY_B is 3).
        params.put(decode("7e382d3c380f13372b", 0x76), String.valueOf(key));
        long timestamp = System.currentTimeMillis();
        params.put(decode("65292533220318212d", 0x6d), String.valueOf(timestamp));
        String info=decode("652e293822",0x7d);
        params.put(decode("644e54465d585c7a684c50",0xd),info);


        String strEnc;

        StringBuilder builder = new StringBuilder();
        StringBuilderPrinter printer = new StringBuilderPrinter(builder);
        // The payload starts with the same fingerprint digest and info put in the params above,
        // then a device line, then the report. println ends each with a line separator.
        printer.println(fingerprint + decode("2630",0x74) + info);
        printer.println(Build.BRAND + decode("266c",40) + Build.MODEL + decode("262c",0x68) + Build.VERSION.RELEASE + decode("2644",0x00) + romInfo);
        printer.println(zlib);

        // The whole three-line block is encoded as one unit and sent as a single parameter.
        strEnc = new String(Base64Codec.encode(builder.toString().getBytes()),
                decode("7f34277e20", 0x7d));
            params.put(decode("6f51465b5b797852",0xe), strEnc);
        return params;
    }

    /**
     * 以 KEY_B 类型组装参数并提交到指定地址
     * 
     * @param url 上传地址
     * @param zlib 上报内容
     */
    public static boolean uploadWithKeyB(String url, String zlib) {

        try {
            return post(url, buildParams(zlib, KEY_B));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 把参数组装为请求体并发送
     * 
     * @param url 上传地址
     * @param params 请求参数
     * @return 服务器返回成功时为true
     */
    private static boolean post(String url, Map params) {

        String charset = decode("7f42510856", 0xb);
        StringBuilder bufferString = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of pairs in the body can differ
        // between calls.
        for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            String value = (String) entry.getValue();
            // Null or empty values are left out together with their key.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                // If encoding fails, the raw, unencoded value is appended.
                value = URLEncoder.encode(value, charset);
            } catch (Throwable e) {
                // do nothing
            }
            bufferString.append((String) entry.getKey()).append(decode("37",0x42)).append(value).append(decode("2c",0x54));
        }
        // Drops the separator added after the last pair. An all-empty map gives an empty body.
        if (bufferString.length() > 0) {
            bufferString.deleteCharAt(bufferString.length() - 1);
        }
        boolean result = false;
        try {
            byte[] body = bufferString.toString().getBytes(decode("7f40530a54", 0x09));
            result = send(new URL(url), requestMethod, body);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result = false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 发送请求数据到服务器
     * 
     * @param url 请求地址
     * @param method 请求方法
     * @param body 请求体
     * @return 响应码为200时为true
     */
    private static boolean send(URL url, String method, byte[] body) {

        HttpURLConnection conn = null;
        OutputStream out = null;
        boolean success = false;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading are each limited to 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod(method);
            out = conn.getOutputStream();
            out.write(body);
            out.flush();
            // Only exactly 200 counts as success; any other status, including other 2xx codes,
            // returns false.
            success = conn.getResponseCode() == RESPONSE_OK;
            // Any failure in this block is swallowed and leaves success false.
        } catch (Throwable e) {
            // do nothing
        }
        if (conn != null) {
            conn.disconnect();
        }
        // The stream is closed whether or not the request succeeded.
        IoUtils.closeQuietly(out);
        return success;
    }
}
