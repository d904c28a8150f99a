/*
 * Pairs a name with an int amount, serialized under the name and amount keys.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class PpvItem {
    @SerializedName("name")
    String name;
    @SerializedName("amount")
    int amount;


    /**
     * The tittle argument is stored in name and returned by getTittle.
     */
    public PpvItem(String tittle,int amount) {
        name = tittle;
        this.amount=amount;
    }

    public String getTittle() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
