/*
 * Built from the chosen product and the number PaySelectDialogFragment reports, which is its list
 * position plus one.
 */
package net.renverix.didaclock.bean;

/**
 * Body of pay: the product to buy and the pay type (1 Alipay, 2 WeChat).
 */
public class OrderInfo {
    private String productId;
    private int type;

    public OrderInfo(String productId, int type) {
        this.productId = productId;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
