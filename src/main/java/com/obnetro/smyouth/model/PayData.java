/*
 * Holds a country code, a currency code and a currency string. The only constructor overwrites all
 * three field initializers, so every instance ends with the constructor's values.
 */
package com.obnetro.smyouth.model;

public class PayData {
    int country=702;
    int currency = 702;
    String currencyStr="SGD";

    public PayData(int country, int code,String str) {
        this.country=country;
        currency = code;
        currencyStr=str;
    }

    public int getCountry() {
        return country;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCurrencyStr() {
        return currencyStr;
    }
}
