/*
 * Holds a JSON reply that Gson reads into eight String fields, each under its annotated key, with
 * a getter for each and no setters.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class KResponse {

  /**
   * Declared ahead of its field; Java allows members in any order, so this has no effect.
   */
  public String getResult() {
    return result;
  }

  @SerializedName("result")
  private String result;
  @SerializedName("code")
  private String code;
  @SerializedName("msg")
  private String msg;
  @SerializedName("merch_order_id")
  private String merchOrderId;
  /**
   * Gson maps prepay_id and the other snake_case keys onto camelCase fields. A key missing from
   * the reply leaves its field null.
   */
  @SerializedName("prepay_id")
  private String prepayId;
  @SerializedName("nonce_str")
  private String nonceStr;
  @SerializedName("sign_type")
  private String signType;
  @SerializedName("sign")
  private String sign;

  public String getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public String getMerchOrderId() {
    return merchOrderId;
  }

  public String getPrepayId() {
    return prepayId;
  }

  public String getNonceStr() {
    return nonceStr;
  }

  public String getSignType() {
    return signType;
  }

  public String getSign() {
    return sign;
  }
}
