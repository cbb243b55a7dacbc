/*
 * Each loadUrl and evaluateJavascript is run later on the main looper. A page load closes the
 * previous GraalJS context and builds a new one with the registered bridges bound, runs inline and
 * src scripts in document order, and tells the WebViewClient before and after. The bridges map
 * keeps its insertion order and outlives page loads, while js holds only the current page's
 * context, which run() uses for javascript: urls and evaluateJavascript.
 */
package cn.galvalix.wannianli;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Engine;
import org.graalvm.polyglot.HostAccess;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.Value;
import org.graalvm.polyglot.proxy.ProxyExecutable;
import org.graalvm.polyglot.proxy.ProxyObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the host's WebView (robolectric.properties): loads asset pages and the pages of the app's own server
 * (App.baseUrl's host), runs their scripts in GraalJS with the addJavascriptInterface objects, tells the WebViewClient
 * onPageStarted/onPageFinished, and answers evaluateJavascript with the JSON-quoted value. Server pages also get a
 * location, a document whose elements are plain objects, and an XMLHttpRequest that fetches at once.
 */
@Implements(WebView.class)
public class JsWebViewShadow extends ShadowWebView {

    private static final String ASSET = "file:///android_asset/";
    private static final Pattern SCRIPT = Pattern.compile("<script([^>]*)>(.*?)</script>", Pattern.DOTALL);
    private static final Pattern SRC = Pattern.compile("src=[\"']([^\"']+)[\"']");
    private static final String PAGE = "(function (href, get) {"
            + " location = {href: href, search: href.replace(/#.*/, '').replace(/^[^?]*/, '')};"
            + " document = {elements: {}, getElementById: function (id) { return this.elements[id] || (this.elements[id] = {id: id}); }};"
            + " XMLHttpRequest = function () {};"
            + " XMLHttpRequest.prototype.open = function (method, url) { this.url = url; };"
            + " XMLHttpRequest.prototype.send = function () { this.responseText = get(this.url); this.status = 200; this.readyState = 4;"
            + " if (this.onload) { this.onload(); } };"
            + " })";
    private static final Engine ENGINE = Engine.newBuilder().option("engine.WarnInterpreterOnly", "false").build();

    @RealObject
    private WebView realView;
    private final Map<String, Object> bridges = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context js;

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        bridges.put(name, object);
    }

    @Implementation
    protected void loadUrl(final String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) {
            handler.post(() -> run(url.substring(11)));
        } else if (url.startsWith(ASSET) || url.startsWith("http") && Uri.parse(url).getHost() != null
                && Uri.parse(url).getHost().equals(Uri.parse(String.valueOf(App.baseUrl)).getHost())) {
            // Any other url is only recorded by ShadowWebView, so no page, script or client
            // callback follows, unlike a real WebView.
            handler.post(() -> loadPage(url));
        }
    }

    @Implementation
    protected void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        handler.post(() -> {
            String json = run(script);
            if (callback != null) {
                callback.onReceiveValue(json);
            }
        });
    }

    private void loadPage(String url) {
        if (js != null) {
            js.close();
        }
        js = Context.newBuilder("js").engine(ENGINE).allowHostAccess(HostAccess.newBuilder()
                .allowAccessAnnotatedBy(JavascriptInterface.class).build()).build();
        for (Map.Entry<String, Object> bridge : bridges.entrySet()) {
            js.getBindings("js").putMember(bridge.getKey(), expose(bridge.getValue()));
        }
        boolean asset = url.startsWith(ASSET);
        String path = asset ? url.substring(ASSET.length()).replaceAll("[?#].*", "") : url;
        String dir = path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) : "";
        js.eval("js", "var self = this, window = this;");
        if (!asset) {
            js.eval("js", PAGE).execute(url, (ProxyExecutable) a -> fetch(uri(url).resolve(a[0].asString()).toString()));
        }
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageStarted(realView, url, null);
        }
        Matcher m = SCRIPT.matcher(asset ? asset(path) : fetch(url));
        while (m.find()) {
            Matcher src = SRC.matcher(m.group(1));
            String name = !src.find() ? path : asset ? URI.create("/" + dir).resolve(src.group(1)).getPath().substring(1)
                    : uri(url).resolve(src.group(1)).toString();
            try {
                js.eval(Source.newBuilder("js", name.equals(path) ? m.group(2) : asset ? asset(name) : fetch(name), name).cached(true).buildLiteral());
            } catch (PolyglotException e) {
                if (asset) {
                    // An asset script error fails the test here, while a real WebView logs script
                    // errors to its console and goes on.
                    throw e;
                }
                System.err.println("page script: " + e.getMessage());
            }
        }
        if (client != null) {
            client.onPageFinished(realView, url);
        }
    }

    /** GraalJS reaches public classes only; a WebView calls the interface methods of any class, as this proxy does. */
    private static Object expose(Object bridge) {
        if (Modifier.isPublic(bridge.getClass().getModifiers())) {
            return bridge;
        }
        Map<String, Object> methods = new HashMap<>();
        for (Method method : bridge.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                methods.put(method.getName(), (ProxyExecutable) a -> {
                    Object[] args = new Object[method.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = a[i].as(method.getParameterTypes()[i]);
                    }
                    try {
                        return method.invoke(bridge, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
        return ProxyObject.fromMap(methods);
    }

    private String run(String script) {
        if (js == null) {
            return "null";
        }
        try {
            Value v = js.eval("js", script);
            Value s = js.getBindings("js").getMember("JSON").invokeMember("stringify", v);
            return s.isString() ? s.asString() : "null";
        } catch (PolyglotException e) {
            System.err.println("page script: " + e.getMessage());
            return "null";
        }
    }

    private String asset(String path) {
        try (InputStream in = realView.getContext().getAssets().open(path)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static URI uri(String url) {
        return URI.create(url.replace(" ", "%20"));
    }

    /** The body the server answers, an error page's too, as a WebView shows it. */
    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new java.net.URL(uri(url).toASCIIString()).openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return body.hasNext() ? body.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
