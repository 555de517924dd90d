package cn.zenbedex.android.core.probe;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.zenbedex.android.common.util.IoUtils;

public class FileUtils {

    /**
     * Reads "key separator value" lines and keeps the first value of each key asked for, both
     * trimmed. A missing or unreadable file gives an empty map.
     */
    public static Map<String, String> readMap(String path, List<String> keys, String separator) {
        Map<String, String> map = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                int index = line.indexOf(separator);
                if (index < 0) {
                    continue;
                }
                String key = line.substring(0, index).trim();
                if (keys.contains(key) && !map.containsKey(key)) {
                    map.put(key, line.substring(index + separator.length()).trim());
                }
            }
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return map;
    }

    /**
     * Returns the whole file as UTF-8 text, or null when it is missing or unreadable.
     */
    public static String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Replaces the file's content with the UTF-8 text. A null value writes nothing.
     */
    public static void writeFile(File file, String value) {
        if (value == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
