/*
 * Serializable bean for one comment, with plain getters and setters and no logic. Gson reads the
 * private fields by name, so renaming a field changes the key sent in the body.
 */
package com.solrolio.article;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of an article. Its field names are the keys of the comment POST body, which is the
 * Gson form of the model.
 */
public class CommentModel implements Serializable {
    private String commentId;
    private String articleId;
    private String userId;
    private String name;
    private String headImageUrl;
    private String content;
    /**
     * anonymity and isPraise are int flags, so Gson writes them as numbers, not as true or false.
     */
    private int anonymity;
    private int isPraise;
    private int praiseNum;
    /**
     * Gson writes every non-transient field, so position, time and the reply list also go into the
     * POST body whenever they are set. Under Gson's default settings, fields left null are
     * omitted.
     */
    private int position;
    private long time;
    /**
     * Each ReplyModel is Serializable too, so a comment with its replies can be serialized as one
     * object.
     */
    private List<ReplyModel> replyModelList;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<ReplyModel> getReplyModelList() {
        return replyModelList;
    }

    public void setReplyModelList(List<ReplyModel> replyModelList) {
        this.replyModelList = replyModelList;
    }
}
