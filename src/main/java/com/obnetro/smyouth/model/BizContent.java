/*
 * Immutable inner payload that Request carries under its biz_content key; the constructor sets all
 * nine fields, and only getters follow.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class BizContent {

  /**
   * Gson writes these keys, not the Java names; for example, merchOrderId goes out as
   * merch_order_id.
   */
  @SerializedName("merch_order_id")
  private String merchOrderId;
  @SerializedName("merch_code")
  private String merchCode;
  @SerializedName("appid")
  private String appid;
  @SerializedName("trade_type")
  private String tradeType;
  @SerializedName("title")
  private String title;
  @SerializedName("total_amount")
  private String totalAmount;
  @SerializedName("trans_currency")
  private String transCurrency;
  @SerializedName("timeout_express")
  private String timeoutExpress;
  @SerializedName("callback_info")
  private String callbackInfo;

  /**
   * Arguments are stored in the order given with no checks, so swapping two String arguments still
   * compiles. totalAmount and timeoutExpress are Strings, so the caller decides their format and
   * they are sent unchanged.
   */
  public BizContent(String merchOrderId, String merchCode, String appid, String tradeType,String title,String totalAmount,String transCurrency,String timeoutExpress,String callbackInfo) {
    this.merchOrderId = merchOrderId;
    this.merchCode = merchCode;
    this.appid = appid;
    this.tradeType = tradeType;
    this.title = title;
    this.totalAmount = totalAmount;
    this.transCurrency = transCurrency;
    this.timeoutExpress = timeoutExpress;
    this.callbackInfo = callbackInfo;
  }

  public String getMerchOrderId() {
    return merchOrderId;
  }

  public String getMerchCode() {
    return merchCode;
  }

  public String getAppid() {
    return appid;
  }

  public String getTradeType() {
    return tradeType;
  }

  public String getTitle() {
    return title;
  }

  public String getTotalAmount() {
    return totalAmount;
  }

  public String getTransCurrency() {
    return transCurrency;
  }

  public String getTimeoutExpress() {
    return timeoutExpress;
  }

  public String getCallbackInfo() {
    return callbackInfo;
  }
}
