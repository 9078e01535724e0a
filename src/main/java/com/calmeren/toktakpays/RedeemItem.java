package com.calmeren.toktakpays;

/**
 * Row data for RedeemAdapter. The coin value is kept as text so it can go straight into a TextView.
 */
public class RedeemItem {

    String name;
    String coin;
    String imageUrl;

    public String getName() {
        return this.name;
    }

    public String getCoin() {
        return this.coin;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public RedeemItem(String name, String coin, String imageUrl) {
        this.name = name;
        this.coin = coin;
        this.imageUrl = imageUrl;
    }
}
