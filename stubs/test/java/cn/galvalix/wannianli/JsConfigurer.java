package cn.galvalix.wannianli;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/** Part of the stand-in for the host's WebView (JsWebViewShadow): leaves GraalJS to the system class loader in every Robolectric run (found through META-INF/services). */
public class JsConfigurer extends AndroidConfigurer {

    public JsConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.graalvm").doNotAcquirePackage("com.oracle.truffle");
    }
}
