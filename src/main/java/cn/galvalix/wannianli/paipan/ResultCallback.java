/*
 * Receives an operation's outcome as an integer code and result text.
 */
package cn.galvalix.wannianli.paipan;

public interface ResultCallback {
    void onResult(int code, String result);
}
