package cn.galvalix.wannianli;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.InputStream;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** Stands in for the WebView's script engine: runs asset pages' scripts in GraalJS (robolectric.properties). */
@Implements(WebView.class)
public class JsWebViewShadow extends ShadowWebView {

    private static final String ASSET = "file:///android_asset/";
    private static final Pattern SCRIPT = Pattern.compile("<script([^>]*)>(.*?)</script>", Pattern.DOTALL);
    private static final Pattern SRC = Pattern.compile("src=[\"']([^\"']+)[\"']");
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
        } else if (url.startsWith(ASSET)) {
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
            js.getBindings("js").putMember(bridge.getKey(), bridge.getValue());
        }
        String path = url.substring(ASSET.length()).replaceAll("[?#].*", "");
        String dir = path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) : "";
        js.eval("js", "var self = this, window = this;");
        Matcher m = SCRIPT.matcher(asset(path));
        while (m.find()) {
            Matcher src = SRC.matcher(m.group(1));
            String name = src.find() ? java.net.URI.create("/" + dir).resolve(src.group(1)).getPath().substring(1) : path;
            js.eval(Source.newBuilder("js", name.equals(path) ? m.group(2) : asset(name), name).cached(true).buildLiteral());
        }
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageFinished(realView, url);
        }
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
}
