/*
 * Reads transaction_id and message from JSON.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class WaveResponse {
  @SerializedName("transaction_id")
  private String transactionId;
  @SerializedName("message")
  private String message;

  /**
   * Private, so message can be read only inside this class.
   */
  private String getMessage() {
    return message;
  }

  public String getTransactionId() {
    return transactionId;
  }
}
