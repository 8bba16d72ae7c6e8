/*
 * Sends one form-encoded POST with HttpURLConnection and reads the whole reply into a string.
 * Every failure, whether a non-200 status or any exception, comes back as "-1", which is the value
 * callers compare against. The call blocks on the network, so it must run off the Android main
 * thread.
 */
package com.dalvotor.dragonworldad.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
    /**
     * POSTs the params form-encoded in the given encoding and returns the reply's body, or "-1"
     * when the request fails.
     */
    public static String submitPostData(String url, Map<String, String> params, String encoding) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs are joined with '&' in the map's iteration order, and each key and value
                // is URL-encoded.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as an empty value, not as the text null.
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=').append(URLEncoder.encode(value, encoding));
            }
            byte[] data = body.toString().getBytes(encoding);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read may each wait up to five seconds before throwing, and that
            // also ends in "-1".
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "-1";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                reply.write(buffer, 0, len);
            }
            in.close();
            return reply.toString(encoding);
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }
}
