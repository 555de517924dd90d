package cn.zenbedex.android.shell.common;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSanitizer {
    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a key.
    private static String decrypt(String data, int k2) {
        try {
            byte k1 = (byte) 0x4b;
            int len = data.length()/2;
            char []d1 = data.toCharArray();
            byte []d2 = new byte[len];
            for(int i = 0; i < len; i++) {
                d2[i] = (byte) ("0123456789abcdef".indexOf(d1[i*2]) << 4 | "0123456789abcdef".indexOf(d1[i*2+1]));
            }
            byte k = (byte) (k1 ^ k2);
            d2[0] ^= 0x3c;
            byte p = d2[0];
            for (int i = 1; i < len; i++){
                d2[i] ^= k ^ p;
                p = d2[i];
            }
            return new String(d2, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String sanitize(JSONObject deviceInfo, int maxLength) {
        JSONArray entries;
        JSONObject entry;
        String entriesText;
        // Estimated size after Base64-style growth: 300 chars estimate to 400.
        int size = deviceInfo.toString().length()*4/3;
        if(size >= maxLength) {
            entriesText = deviceInfo.optString(decrypt("51353f", 96));
            // A missing or non-array field returns the object unchanged, even when it is over the
            // limit.
            if(TextUtils.isEmpty(entriesText))
                return deviceInfo.toString();
            try {
                entries = new JSONArray(entriesText);
            }catch (JSONException e){
                return deviceInfo.toString();
            }
            for(int i = 0; i < entries.length(); i++) {
                entry = entries.optJSONObject(i);
                // Edits the parsed copy in place. Non-object entries are skipped.
                if(null!=entry) entry.remove(decrypt("4e0714020c11", 91));
            }
            try{
                // A failed put is ignored and the output keeps the original field.
                deviceInfo.put(decrypt("510208", 87), entries);
            }catch (JSONException e){

            }
            size = deviceInfo.toString().length()*4/3;
            // Strictly greater, so at size == maxLength only the per-entry trimming applies.
            if(size > maxLength) {
                deviceInfo.remove(decrypt("515953", 12));
            }
        }
        return deviceInfo.toString();
    }
}
