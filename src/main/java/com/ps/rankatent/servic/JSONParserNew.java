package com.ps.rankatent.servic;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the pairs to the catalogue server and reads its JSON reply. "POST" sends them
 * form-encoded in the body, "GET" in the query string. Any failure, an HTTP error or a reply that
 * is not the expected JSON gives null, which the callers check for.
 */
public class JSONParserNew {

	public JSONArray makeHttpRequest(String url, String method, List<NameValuePair> params) {
		String json = request(url, method, params);
		try {
			return json == null ? null : new JSONArray(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e);
			return null;
		}
	}

	public JSONObject makeHttpRequest2(String url, String method, List<NameValuePair> params) {
		String json = request(url, method, params);
		try {
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e);
			return null;
		}
	}

	private String request(String url, String method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			String form = URLEncodedUtils.format(params, "UTF-8");
			boolean post = "POST".equals(method);
			connection = (HttpURLConnection) new URL(post || form.isEmpty() ? url : url + "?" + form).openConnection();
			connection.setRequestMethod(method);
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
