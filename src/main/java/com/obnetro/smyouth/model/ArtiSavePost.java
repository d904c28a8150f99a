/*
 * Request body that Gson writes as a JSON object with api_user, api_password, phone and
 * article_list keys. It has no getters, so its values are set only in the constructor.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class ArtiSavePost {
  @SerializedName("api_user")
  private String user;
  @SerializedName("api_password")
  private String password;
  @SerializedName("phone")
  private String phone;
  @SerializedName("article_list")
  private String artilist;

  public ArtiSavePost(String user, String password,String phone,String artilist) {
    this.user = user;
    this.password = password;
    this.phone = phone;
    this.artilist = artilist;
  }
}
