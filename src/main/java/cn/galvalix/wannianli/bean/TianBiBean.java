/*
 * Carries four read-only strings: recharge amount, product id, channel and product type. The
 * amount is kept as text, so callers must parse it.
 */
package cn.galvalix.wannianli.bean;

public class TianBiBean {

    private String rechargeAmount;
    private String productId;
    private String channel;
    private String productType;

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }

    public String getProductType() {
        return productType;
    }
}
