/*
 * Plain record of an unconsumed in-app item: product id, count and order id.
 */
package com.appsflyer;

public class BillingIapUnconsumedItem {
    public String id;
    public int count;
    public String orderId;
}
