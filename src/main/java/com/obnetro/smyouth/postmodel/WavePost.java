/*
 * Gson request body of eleven String fields, all set once by the constructor and read through
 * getters, with no setters. Amount, time to live and items are strings, so they serialize as JSON
 * strings, and hash is taken as given rather than computed here.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class WavePost {
    @SerializedName("payment_description")
    private String paymentDescription;
    @SerializedName("merchant_name")
    private String merchantName;
    @SerializedName("backend_result_url")
    private String backendResultUrl;
    @SerializedName("items")
    private String items;
    @SerializedName("time_to_live_in_seconds")
    private String timeToLiveInSeconds;
    /**
     * amount lacks private, so other classes in this package can change it after construction, and
     * getAmount then returns the new value.
     */
    @SerializedName("amount")
    String amount;
    @SerializedName("frontend_result_url")
    private String frontendResultUrl;
    @SerializedName("merchant_reference_id")
    private String merchantReferenceId;
    @SerializedName("hash")
    private String hash;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("merchant_id")
    private String merchantId;

    /**
     * Eleven String parameters in a row, ordered paymentDescription, merchantName,
     * backendResultUrl, items, timeToLiveInSeconds, amount, frontendResultUrl,
     * merchantReferenceId, hash, orderId, merchantId; a swap compiles without error.
     */
    public WavePost(String paymentDescription, String merchantName, String backendResultUrl, String items, String timeToLiveInSeconds, String amount, String frontendResultUrl, String merchantReferenceId, String hash, String orderId, String merchantId) {
        this.paymentDescription = paymentDescription;
        this.merchantName = merchantName;
        this.backendResultUrl = backendResultUrl;
        this.items = items;
        this.timeToLiveInSeconds = timeToLiveInSeconds;
        this.amount = amount;
        this.frontendResultUrl = frontendResultUrl;
        this.merchantReferenceId = merchantReferenceId;
        this.hash = hash;
        this.orderId = orderId;
        this.merchantId = merchantId;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getBackendResultUrl() {
        return backendResultUrl;
    }

    public String getItems() {
        return items;
    }

    public String getTimeToLiveInSeconds() {
        return timeToLiveInSeconds;
    }

    public String getAmount() {
        return amount;
    }

    public String getFrontendResultUrl() {
        return frontendResultUrl;
    }

    public String getMerchantReferenceId() {
        return merchantReferenceId;
    }

    public String getHash() {
        return hash;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
