/*
 * Sends form-encoded POST requests on a new background thread per call and reports the result to a
 * Handler as a Message. postAsync appends version, language, client, app and time-zone fields to
 * the caller's list, while postSimple appends only client and language; both then run the same
 * request flow. On status 200 the message carries the caller's what code and the body as a String;
 * on any other status or exception it carries ERROR_CODE and a null obj. post converts a map into
 * pairs before calling postAsync.
 */
package cn.galvalix.wannianli.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public final class HttpHandler {

    private static final String TAG = "HttpHandler";
    private static final boolean DEBUG = true;

    public static final int OK_CODE = 200;
    public static final int CREATED_CODE = 201;
    public static final int NOT_FOUND_CODE = 404;
    public static final int METHOD_NOT_ALLOWED_CODE = 405;
    /**
     * Integer.MIN_VALUE cannot collide with an HTTP status, so handlers can tell a failure apart
     * from any caller's what value.
     */
    public static final int ERROR_CODE = Integer.MIN_VALUE;

    public static final String FAILURE_TEXT = "Fale";

    /**
     * The map must be non-null, because its entries are iterated straight away.
     */
    public static void post(String url, Map<String, String> params,
                            final Handler handler, final int what) {

        final List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        postAsync(url, pairs, handler, what);
    }

    /**
     * Builds a query-like string for logging only; values are not URL-encoded and a trailing
     * ampersand remains, so pairs a=1 and b=2 give "?a=1&b=2&", and an empty list gives "?".
     */
    public static String buildQuery(List<? extends NameValuePair> params){
        if (null == params) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        for (int i = 0, isize = params.size(); i < isize; i++) {
            NameValuePair pair = params.get(i);
            builder.append(pair.getName()).append("=").append(pair.getValue()).append("&");

        }
        return builder.toString();
    }
    /**
     * 异步POST
     */
    public static <T extends NameValuePair> void postAsync(final String url, final List<T> params,
                                 final Handler handler, final int what) {
        // The caller's list object receives these extra fields, so the same list is what is logged
        // and encoded, and it must accept additions.
        LunarUtils.addParam(params,"version", AppStorage.getAppVersionName());
        LunarUtils.addParam(params,"language",  AppStorage.getPaipanText());
        LunarUtils.addParam(params,"client", "A");
        LunarUtils.addParam(params,"app", AppStorage.appFolderName);

        LunarUtils.addParam(params,"timeZoneOffSet", LunarUtils.getTimezoneOffset());

        if(DEBUG)Log.e(TAG,"Post Params : " + url + buildQuery(params));
        Runnable runnable = new Runnable() {
            StringBuffer stringBuffer = null;

            public void run() {

                // Every path that completes normally below replaces this default what value before
                // the message is sent.
                Message message = new Message();
                message.what = NOT_FOUND_CODE;
                message.obj = null;

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                try {
                    // The form body is encoded as UTF-8, whatever the device default is.
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    httpPost.setHeaders(new Header[] {new BasicHeader("User-Agent","okhttp/2.5.0")});

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    if (OK_CODE == httpResponse.getStatusLine().getStatusCode()) {

                        try {
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(httpResponse.getEntity().getContent()));
                            stringBuffer = new StringBuffer("");
                            String s = "";
                            // readLine strips line breaks, so a multi-line body reaches the
                            // handler joined into one line.
                            while ((s = reader.readLine()) != null) {
                                stringBuffer.append(s);
                            }
                            s = stringBuffer.toString();
                            message.obj = s;
                            message.what = what;
                            if(DEBUG)Log.e(TAG,"Post Back : " + s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            message.what = ERROR_CODE;
                        }

                    } else {
                        if(DEBUG)Log.e(TAG,"Http Post Faile : Code = " + httpResponse.getStatusLine().getStatusCode());
                        message.what = ERROR_CODE;
                    }
                } catch (Exception e) {
                    message.what = ERROR_CODE;
                    Log.e(TAG,"Http Post  --> Exception ");
                    e.printStackTrace();
                } finally {
                    // Shutting down the connection manager on every path releases the connection,
                    // because a new client is created for each request.
                    httpClient.getConnectionManager().shutdown();
                }

                // With no handler the result is only logged and the caller never hears back.
                if(null != handler)
                    handler.sendMessage(message);
                else
                    Log.e(TAG,"Http Post  --> handler = null ");
            }
        };

        // Each request gets a new unpooled thread, so concurrent calls run in parallel and their
        // messages may arrive in any order.
        new Thread(runnable).start();
    }
    /**
     * 异步POST
     */
    public static <T extends NameValuePair> void postSimple(final String url,  final List<T> params,
                                  final Handler handler, final int what) {
        // Only two common fields are added here, so endpoints that need version, app or time-zone
        // fields must use postAsync.
        LunarUtils.addParam(params,"client", "A");
        LunarUtils.addParam(params,"language",  AppStorage.getPaipanText());

        if(DEBUG)Log.e(TAG,"Post Params : " + url + buildQuery(params));
        Runnable runnable = new Runnable() {
            StringBuffer stringBuffer = null;

            public void run() {

                Message message = new Message();
                message.what = NOT_FOUND_CODE;
                message.obj = null;

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    httpPost.setHeaders(new Header[] {new BasicHeader("User-Agent", "okhttp/2.5.0")});

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    if (OK_CODE == httpResponse.getStatusLine().getStatusCode()) {

                        try {
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(httpResponse.getEntity().getContent()));
                            stringBuffer = new StringBuffer("");
                            String s = "";
                            while ((s = reader.readLine()) != null) {
                                stringBuffer.append(s);
                            }
                            s = stringBuffer.toString();
                            message.obj = s;
                            message.what = what;
                            if(DEBUG)Log.e(TAG,"Post Back : " + s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            message.what = ERROR_CODE;
                        }

                    } else {
                        if(DEBUG)Log.e(TAG,"Http Post Faile : Code = " + httpResponse.getStatusLine().getStatusCode());
                        message.what = ERROR_CODE;
                    }
                } catch (Exception e) {
                    // Unlike postAsync, this branch logs without printing the stack trace.
                    message.what = ERROR_CODE;
                    Log.e(TAG,"Http Post  --> Exception ");
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                if(null != handler)
                    handler.sendMessage(message);
                else
                    Log.e(TAG,"Http Post  --> handler = null ");
            }
        };

        new Thread(runnable).start();
    }
    /**
     * 用户相关参数
     */
    public static final <T extends NameValuePair> List<T> userParams(){
        // Starts a new list holding only the userId field taken from App.shareFlag, ready for
        // endpoint-specific fields and one of the post methods.
        List<T> params=new LinkedList<T>();
        LunarUtils.addParam(params, "userId", App.shareFlag);
        return params;
    }

}
