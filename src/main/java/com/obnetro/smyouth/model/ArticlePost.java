/*
 * Request body for a paged category query; Gson writes each field under its annotated key rather
 * than its Java name.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class ArticlePost {
  @SerializedName("api_user")
  private String user;
  @SerializedName("api_password")
  private String password;
  @SerializedName("category_id")
  private String cat_id;
  @SerializedName("page")
  private String page;

  /**
   * Example: new ArticlePost(u, p, "5", "2") serializes with category_id "5" and page "2" as JSON
   * strings, not numbers, because every field is a String.
   */
  public ArticlePost(String user, String password, String catid, String page) {
    this.user = user;
    this.password = password;
    this.cat_id = catid;
    this.page = page;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getCat_id() {
    return cat_id;
  }

  public void setCat_id(String cat_id) {
    this.cat_id = cat_id;
  }

  public String getPage() {
    return page;
  }

  public void setPage(String page) {
    this.page = page;
  }
}
