/*
 * Plain data for one billable item, which Outlet serializes with Gson for the game.
 */
package com.appsflyer;

public class BillingItemDetails {
    public String id;
    public String price;
    public String originalPrice;
    public String type;
}
