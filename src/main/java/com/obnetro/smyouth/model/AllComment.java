/*
 * Carries one comment record that Gson reads from JSON, with each field filled from the snake_case
 * key in its @SerializedName. All six fields are Strings, including approved, and the class has
 * only getters, so values come from parsing alone.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllComment {
  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName("subscriber_id")
  @Expose
  private String subscriberId;
  /**
   * Filled from the subscriber_name key, although the getter is named getUsername.
   */
  @SerializedName("subscriber_name")
  @Expose
  private String username;
  @SerializedName("news_story_id")
  @Expose
  private String newsStoryId;
  @SerializedName("description")
  @Expose
  private String description;
  @SerializedName("approved")
  @Expose
  private String approved;

  public String getId() {
    return id;
  }

  public String getSubscriberId() {
    return subscriberId;
  }

  public String getUsername() {
    return username;
  }

  public String getNewsStoryId() {
    return newsStoryId;
  }

  public String getDescription() {
    return description;
  }

  public String getApproved() {
    return approved;
  }
}
