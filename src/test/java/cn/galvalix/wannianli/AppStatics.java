package cn.galvalix.wannianli;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import org.junit.rules.ExternalResource;

/** Puts App's statics back after a test, whether the test or the screens it ran changed them. */
public final class AppStatics extends ExternalResource {
    private final Map<Field, Object> saved = new HashMap<>();

    @Override
    protected void before() throws IllegalAccessException {
        for (Field field : App.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                saved.put(field, field.get(null));
            }
        }
    }

    @Override
    protected void after() {
        saved.forEach((field, value) -> {
            try {
                field.set(null, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
