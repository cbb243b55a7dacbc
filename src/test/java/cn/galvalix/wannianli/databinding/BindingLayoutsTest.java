/*
 * Finds every top-level *Binding class on the test classpath, checks there are 66, and inflates
 * each through its static inflate method. Each result must be exactly that class and have every
 * public final View or ViewDataBinding field filled. A layout whose views fail to bind, or a
 * mapper entry pointing at the wrong class, fails here with the binding's name.
 */
package cn.galvalix.wannianli.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import cn.galvalix.wannianli.R;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collections;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithAllViewsBound() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // The package can lie in several class directories; the TreeSet merges and sorts their
        // names. new File(url.toURI()) needs a directory URL, not a jar entry.
        for (URL url : Collections.list(getClass().getClassLoader().getResources("cn/galvalix/wannianli/databinding"))) {
            for (String file : new File(url.toURI()).list()) {
                // Names with $ are nested classes and are skipped.
                if (file.endsWith("Binding.class") && !file.contains("$")) {
                    names.add(file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        // Adding or removing a layout with data binding means updating this count.
        assertEquals(66, names.size());
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The parent supplies layout params; with attachToRoot false it stays empty across all
        // inflations.
        ViewGroup parent = new FrameLayout(inflater.getContext());
        for (String name : names) {
            Class<?> type = Class.forName("cn.galvalix.wannianli.databinding." + name);
            // The class's inflate goes through DataBindingUtil and the mapper, and casts to its own type.
            Object binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
            assertNotNull(name, binding);
            assertSame(name, type, binding.getClass());
            for (Field f : type.getFields()) {
                if (Modifier.isFinal(f.getModifiers()) && (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
        }
    }
}
