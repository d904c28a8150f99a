/*
 * Reads status and clientTransactionId from JSON. The fields are public, so callers can read them
 * directly as well as through the getters.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitStatus {
  @SerializedName("status")
  @Expose
  public String status;
  @SerializedName("clientTransactionId")
  @Expose
  public String clientTransactionId;

  public String getStatus() {
    return status;
  }

  public String getClientTransactionId() {
    return clientTransactionId;
  }
}
