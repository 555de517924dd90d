package cn.zenbedex.android.bugly.crash;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import cn.zenbedex.android.bugly.io.IoUtils;

public class CrashLogFiles {

    private static final String ENCODED_B;
    private static final String ENCODED_C;
    private static final String ENCODED_A;

    static {
        ENCODED_A = decode("79736452707178", 118);
        ENCODED_B = decode("03581707", 7);
        ENCODED_C = decode("4e5c5e5f567a", 88);
    }

    /**
     * Reads a text file line by line, adding a separator after each line. Any error is swallowed,
     * so a missing or unreadable file yields whatever was read so far, possibly "".
     */
    public static String readFile(File file) {
        StringBuilder fileContent = new StringBuilder();
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                fileContent.append(line);
                fileContent.append(decode("27", 80));
                // The cap (60 * 1024 = 61440 chars) is checked after appending, so the result can
                // exceed it by up to one line plus its separator.
                if (fileContent.length() > 60 * 1024) {
                    break;
                }
            }
        } catch (Throwable ignored) {

        } finally {
            // The raw stream is closed first; closeQuietly must tolerate closing wrappers whose
            // underlying stream is already closed, and nulls when construction failed.
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(bufferedReader);
        }

        return fileContent.toString();
    }


    public static void ensureCacheDir(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The file name embeds the tag with one substring removed, plus a millisecond timestamp. The
     * same tag within the same millisecond maps to the same file, and an existing file is returned
     * as is, not truncated.
     */
    public static File createCacheFile(Context context, String tag) throws IOException {
        String cacheDirPath = getCacheDirPath(context);
        long currentTimeMillis = System.currentTimeMillis();
        String sanitizedTag = tag.replace(decode("03", 1), "");
        String cacheFilePath = cacheDirPath + File.separator + decode("4e3e3c3d3418", 58) + sanitizedTag + decode("72", 69) +
                currentTimeMillis + decode("03195646", 70);
        File cacheFile = new File(cacheFilePath);
        if (!cacheFile.exists()) {
            // The createNewFile result is ignored; the File is returned even if creation failed.
            cacheFile.createNewFile();
        }
        return cacheFile;
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + decode("79382f193b3a33", 61);
    }


    /**
     * The bytes read are turned into a String at the end using the platform default charset.
     * Errors are swallowed and give partial content.
     */
    public static String readFileBytes(File file) {
        ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;

        try {
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                fileContent.write(buffer, 0, bytesRead);
            }
        } catch (Throwable ignored) {

        } finally {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(bufferedInputStream);
        }

        return fileContent.toString();
    }

    // Hex-decodes the input, then undoes a chained XOR using the given key.
    private static String decode(String encodedString, int key) {
        try {
            // An odd-length input drops its last hex digit.
            int byteLength = encodedString.length() / 2;
            char[] chars = encodedString.toCharArray();
            byte[] byteArr = new byte[byteLength];

            for (int i = 0; i < byteLength; i++) {
                // A non-hex character gives indexOf -1, which corrupts that byte instead of
                // throwing.
                byteArr[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            // For example, key 118 (0x76) gives keyByte 0x76 ^ 0x15 = 0x63.
            byte keyByte = (byte) (key ^ 0x15);
            // Empty input throws here. The exception is caught below, and "" is returned.
            byte previousByte = byteArr[0];
            byteArr[0] = (byte) (previousByte ^ 0x2D);
            previousByte = byteArr[0];

            for (int i = 1; i < byteLength; i++) {
                // Each byte is chained to the previous decoded byte, so the order of decoding
                // matters.
                byteArr[i] = (byte) (previousByte ^ byteArr[i]);
                byteArr[i] = (byte) (byteArr[i] ^ keyByte);
                previousByte = byteArr[i];
            }
            return new String(byteArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty list when the directory is missing or listFiles returns null. Only regular
     * files whose names start with the fixed prefix plus the cleaned prefix are included.
     */
    public static ArrayList findFiles(String directoryPath, String prefix) {
        ArrayList<File> fileList = new ArrayList<>();
        File directory = new File(directoryPath);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    boolean startsWithPrefix = file.getName().startsWith(decode("4e3a3839301c", 62) + prefix.replace(decode("03", 96), ""));
                    if (file.isFile() && startsWithPrefix) {
                        fileList.add(file);
                    }
                }
            }
        }
        return fileList;
    }

    public static boolean isTargetFile(String fileName) {
        return fileName.endsWith(decode("030c4b464948", 84));
    }
}
