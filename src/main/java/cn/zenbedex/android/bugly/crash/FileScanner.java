package cn.zenbedex.android.bugly.crash;

import cn.zenbedex.android.bugly.io.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * 直接拿来解析文件内容的
 * 按行读取，找到包含 position 的行后，在其后最多30行内做正则匹配
 */
public class FileScanner {

    private static final String FIELD_A = decode("332a6d1a227a56466a7a0d5653510b4e545c56444e15084913", 0x45);
    private static final String FIELD_B = decode("723233392e372233376e", 0x21);

    private static final String FIELD_C = decode("732b14547c3d272f25373d", 0x36);
    private static final String FIELD_D = decode("7a435f5f091b4f5d4a40574e5b4a4e17", 0x58);

    private static String decode(String data,int key){
		try{
			int n=data.length()/2;
			char[] ca=data.toCharArray();
			byte[] ba=new byte[n];
			for(int i=0;i<n;i++){
				byte bt=(byte) (("0123456789abcdef".indexOf(ca[2*i])<<4)|"0123456789abcdef".indexOf(ca[2*i+1]));
				ba[i]=bt;
			}
			key=0x10^key;
			byte fx=(byte) key;
			byte prey=(byte) (ba[0]^0x10);
			ba[0]=prey;
			for(int j=1;j<n;j++){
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
     * The two position/pattern pairs are tried in order, and the first match wins.
     */
    public static boolean scan(File root) {
        // 依次尝试两组 position/正则，任一组匹配即返回true
        if (searchFile(root, decode("7275747e697065747029", 0x66), decode("3350176058002c3c1000772c292b71342e262c3e346f723369", 0x3f)))
            return true;
        if (searchFile(root, decode("7a29353563712537202a3d243120247d", 0x32), decode("736e51113978626a607278", 0x73)))
            return true;
        return false;
    }

    private static boolean searchFile(File root, String position, String pattern) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader r = null;
        try {
            boolean afterPosition = false;
            boolean matched = false;
            int startCheck = 0;
            fis = new FileInputStream(root);
            isr = new InputStreamReader(fis);
            r = new BufferedReader(isr);
            String line;
            while ((line = r.readLine()) != null) {
                // Once the position is seen, afterPosition is never reset, and the position line
                // itself is also tested against the pattern.
                if (!afterPosition && line.contains(position)) { // 碰到position后，开始匹配后面的行
                    afterPosition = true;
                }
                if (afterPosition) {
                    startCheck++; // 记录已检查的行数
                    // The pattern is recompiled for every line. If it is invalid, matched stays
                    // false and scanning goes on until the line limit.
                    try {
                        matched = Pattern.compile(pattern).matcher(line).find();
                    } catch (Throwable e) {
                        // do nothing
                    }
                    // startCheck includes the position line, so at most 31 lines are tested.
                    if (matched || (startCheck > 30)) { // 匹配到 或者 已经找到position后30行
                        break;
                    }
                }
            }
            // This is false if the position never appears or nothing matches within the limit. An
            // unreadable or missing file also gives false, through the catch.
            return matched; // 匹配结果
        } catch (Throwable e) {
            return false;
        } finally {
            // All three readers are closed on every exit path.
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(isr);
            IoUtils.closeQuietly(r);
        }
    }
}
