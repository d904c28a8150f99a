/*
 * Maps a JSON object with an initResult child that holds a numeric resultCode and a txnId.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class CodaResponse {

  @SerializedName("initResult")
  private InitResult initResult;

  public InitResult getInitResult() {
    return initResult;
  }

  public void setInitResult(InitResult initResult) {
    this.initResult = initResult;
  }


  /**
   * Static nested, so it needs no enclosing CodaResponse instance to be created.
   */
  public static class InitResult {

    /**
     * Boxed Integer, so it is null when the key is absent.
     */
    @SerializedName("resultCode")
    private Integer resultCode;
    @SerializedName("txnId")
    private String txnId;

    public Integer getResultCode() {
      return resultCode;
    }

    public void setResultCode(Integer resultCode) {
      this.resultCode = resultCode;
    }

    public String getTxnId() {
      return txnId;
    }

    public void setTxnId(String txnId) {
      this.txnId = txnId;
    }
  }

}
