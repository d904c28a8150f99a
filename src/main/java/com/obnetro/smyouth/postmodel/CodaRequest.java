/*
 * Gson model whose whole body nests under the key initRequest. Callers build Item and Entry
 * objects, wrap the entries in a Profile, pass items and profile with the order fields to
 * InitRequest, and wrap that in CodaRequest; the JSON then holds items, country, currency,
 * orderId, apiKey, payType and profile, with profile holding an entry array.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CodaRequest {


    @SerializedName("initRequest")
    private InitRequest initRequest;

    public CodaRequest(InitRequest initRequest) {
        this.initRequest = initRequest;
    }

    public InitRequest getInitRequest() {
        return initRequest;
    }

    /**
     * A single key/value pair; a list of these forms the profile's entry array.
     */
    public static class Entry {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
    /**
     * One order line; price is a String while type is an Integer, so they serialize as a JSON
     * string and a number.
     */
    public static class Item {
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private String price;
        @SerializedName("type")
        private Integer type;

        public Item(String code, String name, String price, Integer type) {
            this.code = code;
            this.name = name;
            this.price = price;
            this.type = type;
        }
    }
    public static class InitRequest {
        @SerializedName("items")
        private List<Item> items = null;
        @SerializedName("country")
        private Integer country;
        @SerializedName("currency")
        private Integer currency;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("apiKey")
        private String apiKey;
        @SerializedName("payType")
        private Integer payType;
        @SerializedName("profile")
        private Profile profile;

        public InitRequest(Integer country, Integer currency, String orderId, String apiKey, Integer payType, List<Item> items, Profile profile) {
            this.country = country;
            this.currency = currency;
            this.orderId = orderId;
            this.apiKey = apiKey;
            this.payType = payType;
            this.items = items;
            this.profile = profile;
        }
    }

    public static class Profile {
        @SerializedName("entry")
        private List<Entry> entry = null;

        public Profile(List<Entry> entry) {
            this.entry = entry;
        }
    }
}
