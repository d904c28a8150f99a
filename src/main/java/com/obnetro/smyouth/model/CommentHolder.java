/*
 * Groups a list of AllComment under one comment id.
 */
package com.obnetro.smyouth.model;

import java.util.ArrayList;
import java.util.List;

public class CommentHolder {
  List<AllComment> commentList = new ArrayList<>();
  String commentId;

  /**
   * Replaces the default empty list with the given one, so a null argument makes getCommentList
   * return null.
   */
  public CommentHolder(String comId, List<AllComment> comment) {
    commentId = comId;
    commentList = comment;
  }

  public String getCommentId() {
    return commentId;
  }

  public List<AllComment> getCommentList() {
    return commentList;
  }
}
