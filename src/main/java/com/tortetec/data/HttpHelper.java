/*
 * Performs one blocking GET against AppConfig.cameraAddress(url), sending value as both
 * Content-Type and Accept, and returns the body decoded as UTF-8. The client is shut down in
 * finally, even when execute throws.
 */
package com.tortetec.data;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.dorderex.brica.cam.util.AppConfig;

import java.io.IOException;

public class HttpHelper {
	public String httpGet(String url, String value) throws IOException {

		HttpClient hc = new DefaultHttpClient();
		try {
		HttpGet request = new HttpGet(AppConfig.cameraAddress(url));
		request.setHeader("Content-Type", value.toString());
		request.setHeader("Accept", value.toString());

		String result = EntityUtils.toString(hc.execute(request).getEntity(), "UTF-8");
		System.out.println("--result : " + result);

		return result;
		} finally {
			hc.getConnectionManager().shutdown();
		}
	}
}
