/*
 * Checks that the JavaScript bridge singleton hands each string it receives to its listener,
 * paired with the code set most recently, and that getInstance returns the same object.
 */
package cn.galvalix.wannianli.jsbridge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeATest {

    @Test
    public void pageReplyReachesListenerWithLastCode() {
        List<String> got = new ArrayList<>();
        JsBridgeA bridge = JsBridgeA.getInstance();
        // Each call is recorded as code:string, so a single list shows both order and pairing.
        bridge.setJSDataCallBackListener((code, str) -> got.add(code + ":" + str));
        bridge.setBackCode(3);
        bridge.setString("{\"a\":1}");
        bridge.setBackCode(7);
        bridge.setString("x");
        assertEquals(JsBridgeA.getInstance(), bridge);
        assertEquals("[3:{\"a\":1}, 7:x]", got.toString());
    }
}
