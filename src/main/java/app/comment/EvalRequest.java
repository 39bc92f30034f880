/*
 * Gson maps each field by its SerializedName key and reads and writes the fields directly. The
 * getters and setters therefore serve only app code, and renaming a Java field leaves the JSON
 * unchanged.
 */
package app.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An evaluation: the body WriteEvalActivity sends, and one row of a teacher's evaluation list.
 * score is 5 (good), 4 (general) or 2 (bad); createTime is in milliseconds.
 */
public class EvalRequest {
  @SerializedName("content") private String content;
  // score and targetId have no getters, so that a caller filling a request inside apply { } reads
  // its own score and targetId; the extensions of this package read score directly.
  @SerializedName("score") Integer score;
  @SerializedName("userName") private String userName;
  @SerializedName("orderId") private String orderId;
  @SerializedName("orderType") private Integer orderType;
  @SerializedName("orderNo") private String orderNo;
  @SerializedName("avatarUrl") private String avatarUrl;
  @SerializedName("userId") private String userId;
  /**
   * The images list is stored and returned as the same reference, so a caller's later changes to
   * it show up here.
   */
  @SerializedName("images") private List<String> images;
  @SerializedName("targetId") String targetId;
  @SerializedName("reply") private String reply;
  /**
   * The Long and Integer fields stay null when the JSON lacks them, so unboxing one, for example
   * getCreateTime() into a long, throws NullPointerException.
   */
  @SerializedName("createTime") private Long createTime;

  public String getContent() { return content; }
  public void setContent(String content) { this.content = content; }
  /**
   * setScore takes a boxed Integer, so null leaves score unset, and by default Gson omits null
   * fields from the JSON it writes.
   */
  public void setScore(Integer score) { this.score = score; }
  public String getUserName() { return userName; }
  /**
   * setUsername and setAvatar write userName and avatarUrl, even though their names differ from
   * those fields.
   */
  public void setUsername(String userName) { this.userName = userName; }
  public String getOrderId() { return orderId; }
  public void setOrderId(String orderId) { this.orderId = orderId; }
  public Integer getOrderType() { return orderType; }
  public void setOrderType(Integer orderType) { this.orderType = orderType; }
  public String getOrderNo() { return orderNo; }
  public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
  public String getAvatarUrl() { return avatarUrl; }
  public void setAvatar(String avatarUrl) { this.avatarUrl = avatarUrl; }
  public String getUserId() { return userId; }
  public void setUserId(String userId) { this.userId = userId; }
  public List<String> getImages() { return images; }
  public void setImages(List<String> images) { this.images = images; }
  public void setTargetId(String targetId) { this.targetId = targetId; }
  public String getReply() { return reply; }
  public Long getCreateTime() { return createTime; }
}
