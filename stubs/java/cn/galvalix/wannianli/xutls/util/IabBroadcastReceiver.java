// Stand-in for the Google Play in-app billing helper's purchases-updated receiver (see IabHelper).
package cn.galvalix.wannianli.xutls.util;

public class IabBroadcastReceiver {

    public interface IabBroadcastListener {
        void onBroadcastReceived();
    }
}
