// Stand-in helper (no SDK counterpart): GET on the backend stand-in's LBS endpoints ({bycda.server}/lbs/...), answer as JSON.
package com.baidu.mapapi.search.core;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class LbsHttp {
    private LbsHttp() {
    }

    /** path such as "/lbs/regeo", then name/value pairs; returns null when the call fails. Call off the main thread. */
    public static JSONObject get(String path, Object... params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(System.getProperty("bycda.server", "http://127.0.0.1:8090")).append(path);
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
