/*
 * Reads subscription details from JSON: an Integer id and rem_days, an exp_date string and several
 * other String fields, including status, all exposed through getters only.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VipInfo {
  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("exp_date")
  @Expose
  private String expDate;
  /**
   * Boxed Integer, so a missing rem_days key gives null rather than zero.
   */
  @SerializedName("rem_days")
  @Expose
  private Integer remDays;
  @SerializedName("mpt")
  @Expose
  private String mpt;

  @SerializedName("telenor")
  @Expose
  private String telenor;

  @SerializedName("telenor_prod_code")
  @Expose
  private String telenorProdCode;

  public String getTelenor() {
    return telenor;
  }

  public String getTelenorProdCode() {
    return telenorProdCode;
  }

  public String getStatus() {
    return status;
  }

  /**
   * Declared after its getter; field order does not affect how Gson maps keys.
   */
  @SerializedName("status")
  @Expose
  private String status;

  public Integer getId() {
    return id;
  }

  public String getExpDate() {
    return expDate;
  }

  public Integer getRemDays() {
    return remDays;
  }

  public String getMpt() {
    return mpt;
  }

  /**
   * Leaves out id and expDate, so logged output shows only the remaining five fields.
   */
  @Override
  public String toString() {
    return "VipInfo{" +
        "remDays=" + remDays +
        ", mpt='" + mpt + '\'' +
        ", telenor='" + telenor + '\'' +
        ", telenorProdCode='" + telenorProdCode + '\'' +
        ", status='" + status + '\'' +
        '}';
  }

}
