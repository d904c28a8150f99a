/*
 * Reads total_rows, rem_days and status from a JSON reply into fields that can also be changed
 * through setters.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse {
  /**
   * Boxed Integer fields stay null when the key is missing, so unboxing getTotalRows() or
   * getRemDays() into an int would throw NullPointerException.
   */
  @SerializedName("total_rows")
  @Expose
  private Integer totalRows;
  @SerializedName("rem_days")
  @Expose
  private Integer remDays;
  @SerializedName("status")
  @Expose
  private String status;

  public Integer getTotalRows() {
    return totalRows;
  }

  public void setTotalRows(Integer totalRows) {
    this.totalRows = totalRows;
  }

  public Integer getRemDays() {
    return remDays;
  }

  public void setRemDays(Integer remDays) {
    this.remDays = remDays;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
