/*
 * Posts a form to the WT server and returns the reply body, or an empty reply when the server
 * can't be reached.
 */
package com.wt.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class WTHttpUtils {
	private static final String TAG = "WTHttpUtils";

	/**
	 * Builds a form body from the map in its iteration order, posts it, then reads the whole
	 * reply. Any IOException is logged and turned into an empty string, so an empty string stands
	 * both for an empty body and for a failed request.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, and String.valueOf turns a null value
				// into the text null. For example, a=1 and b=x y become a=1&b=x+y, because
				// URLEncoder writes a space as +.
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// Each limit is 10,000 ms. A timeout throws an IOException, so it ends in the empty
			// reply.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// HttpURLConnection throws an IOException here when the status is 400 or above, so an
			// error status also yields the empty reply rather than the error body.
			try (InputStream reply = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = reply.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
			}
			connection.disconnect();
			// The body is decoded as UTF-8 whatever charset the reply declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e(TAG, "POST " + url + " failed: " + e);
			return "";
		}
	}
}
