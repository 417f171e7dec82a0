package com.ps.rankatent.servic;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Fetches a JSON array from a URL with a plain GET; null when the request or parsing fails.
 */
public class JSONParser {

	public JSONArray getJSONFromUrl(String url) {
		return new JSONParserNew().makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
	}
}
