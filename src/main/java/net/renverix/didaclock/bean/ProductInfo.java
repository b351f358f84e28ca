/*
 * Read-only product data filled by Gson; a price of 500 stands for 5.00.
 */
package net.renverix.didaclock.bean;

/**
 * One donation product from product/list; the price is in cents.
 */
public class ProductInfo {
    private String id;
    private String name;
    private int price;

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }
}
