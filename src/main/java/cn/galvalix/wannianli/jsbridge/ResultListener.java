/*
 * Receives an int code with a string, like the bridges' callbacks.
 */
package cn.galvalix.wannianli.jsbridge;

public interface ResultListener {
    void onResult(int code, String str);
}
