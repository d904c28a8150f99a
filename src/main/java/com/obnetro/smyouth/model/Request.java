/*
 * Top-level request envelope: Gson writes timestamp, method, notify_url, nonce_str, sign_type,
 * sign and version beside a nested biz_content object built from BizContent. The class computes
 * nothing, so the caller must prepare sign and nonce_str before construction. The fields cannot
 * change after construction.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class Request {

  @SerializedName("timestamp")
  private String timestamp;
  @SerializedName("method")
  private String method;
  @SerializedName("notify_url")
  private String notifyUrl;
  @SerializedName("nonce_str")
  private String nonceStr;
  @SerializedName("sign_type")
  private String signType;
  @SerializedName("sign")
  private String sign;
  @SerializedName("version")
  private String version;
  /**
   * Package-private, unlike the other fields, but still serialized under biz_content.
   */
  @SerializedName("biz_content")
  BizContent bizContent;

  public Request(String timestamp, String method, String notifyUrl, String nonceStr, String signType, String sign, String version, BizContent bizContent) {
    this.timestamp = timestamp;
    this.method = method;
    this.notifyUrl = notifyUrl;
    this.nonceStr = nonceStr;
    this.signType = signType;
    this.sign = sign;
    this.version = version;
    this.bizContent = bizContent;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getMethod() {
    return method;
  }

  public String getNotifyUrl() {
    return notifyUrl;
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

  public String getVersion() {
    return version;
  }

  public BizContent getBizContent() {
    return bizContent;
  }
}
