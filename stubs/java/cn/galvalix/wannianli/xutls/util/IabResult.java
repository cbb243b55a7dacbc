// Stand-in for the Google Play in-app billing helper's result (see IabHelper).
package cn.galvalix.wannianli.xutls.util;

public class IabResult {

    private int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
