/*
 * A blocking form-POST helper built on Apache DefaultHttpClient. postRequest encodes the parameter
 * map as a UTF-8 form body and adds each header. It then executes the request on the calling
 * thread and returns the body of a 200 response decoded as UTF-8, or an empty string for any other
 * status. readBytes drains a stream into a byte array and is used to read the response body.
 */
package com.dorderex.brica.cam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class HttpClientUtil {

    @SneakyThrows
    public static String postRequest(String url, Map rawParams,
                                     Map headers) {
        String body = "";

        // 创建httpclient对象
        DefaultHttpClient client = new DefaultHttpClient();
        // 设置请求和传输超时时间
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        // Together with the line above, both the connect timeout and the read timeout are 5000 ms,
        // so a silent server fails the call after about 5 seconds.
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
        HttpPost post = null;
        post = new HttpPost(url);
        // 设置参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Set keSet;
        // A null or empty map sends the POST with no entity at all. Keys and values are cast to
        // String, so a map holding other types throws ClassCastException.
        if (rawParams != null && (keSet = rawParams.keySet()) != null && keSet.size() > 0) {
            for (Iterator iter = keSet.iterator(); iter.hasNext(); ) {
                String name = (String) iter.next();
                String value = (String) rawParams.get(name);
                params.add(new BasicNameValuePair(name, value));
            }
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        // 设置header信息
        Set keSet2;
        // Headers get the same null and empty handling and the same String casts as the
        // parameters.
        if (headers != null && (keSet2 = headers.keySet()) != null && keSet2.size() > 0) {
            for (Iterator iter = keSet2.iterator(); iter.hasNext(); ) {
                String name = (String) iter.next();
                String value = (String) headers.get(name);
                post.addHeader(new BasicHeader(name, value));
            }
        }

        // 执行请求操作，并拿到结果（同步阻塞）

        try {
        HttpResponse response = client.execute(post);

        // 获取结果实体
        if (response != null) {
            // 只处理状态码为200的响应
            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("statusCode = " + statusCode);
            // Only status 200 is read. For any other status, including other 2xx codes, body stays
            // empty and the entity is left unread.
            if (statusCode == 200) {
                InputStream inputStream = response.getEntity().getContent();
                if (inputStream != null) {
                    byte[] data = readBytes(inputStream);
                    body = new String(data, "UTF-8");
                }
            }
        }
        } finally {
            // The shutdown is in finally, so it runs on success and failure alike. Each call
            // therefore builds and discards its own client.
            client.getConnectionManager().shutdown();
        }
        return body;
    }


    /**
     * Reads in 1024-byte chunks until read returns -1, so the result holds every remaining byte.
     * For example, a 2500-byte body takes at least three reads (1024, 1024, 452). Both streams are
     * closed before returning, so the caller must not reuse inputStream.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // 创建一个Buffer字符串
        byte[] buffer = new byte[1024];

        // 每次读取的字符串长度，如果为-1，代表全部读取完毕

        int len = 0;

        // 用于收集读取到的数据的输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            // 用输出流往buffer里写入数据，中间参数代表从哪个位置开始读，len代表读取的长度
            out.write(buffer, 0, len);
        }
        byte[] data = out.toByteArray();
        out.close();
        inputStream.close();
        return data;

    }
}
