package cn.galvalix.wannianli;

import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import org.junit.rules.ExternalResource;

/** Puts App's statics, the report lock (HuangliFragment.VipState.vipFlag) and the package flag (HuangliFragment.isVip) back after a test, whether the test or the screens it ran changed them. */
public final class AppStatics extends ExternalResource {
    private final Map<Field, Object> saved = new HashMap<>();
    private boolean vipFlag;
    private boolean isVip;

    @Override
    protected void before() throws IllegalAccessException {
        vipFlag = HuangliFragment.VipState.vipFlag;
        isVip = HuangliFragment.isVip;
        for (Field field : App.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                saved.put(field, field.get(null));
            }
        }
    }

    @Override
    protected void after() {
        HuangliFragment.VipState.vipFlag = vipFlag;
        HuangliFragment.isVip = isVip;
        saved.forEach((field, value) -> {
            try {
                field.set(null, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
