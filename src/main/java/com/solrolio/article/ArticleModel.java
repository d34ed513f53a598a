/*
 * Serializable data holder for one article: private fields behind getters and setters, with no
 * logic of its own. Because the class is Serializable, the whole object can be put in an Intent or
 * Bundle as a Serializable extra.
 */
package com.solrolio.article;

import java.io.Serializable;
import java.util.List;

/**
 * One article as ArticlePlugin parses it and ArticleDetailActivity shows it, with the paging and
 * comments of a comment list response.
 */
public class ArticleModel implements Serializable {
    private String articleId;
    private String title;
    private String desc;
    private String author;
    /**
     * The creation time is kept as a raw long, not as a formatted date, so formatting is left to
     * whoever shows it.
     */
    private long createdAt;
    private String content;
    private String cover;
    private String userId;
    private int voteCount;
    /**
     * hasVote is an int, not a boolean, so callers compare it with numbers rather than testing it
     * directly.
     */
    private int hasVote;
    private int curPage;
    private int totalPage;
    /**
     * Serializing the whole model succeeds only if the List implementation set here is itself
     * serializable; CommentModel and ReplyModel both implement Serializable.
     */
    private List<CommentModel> commentList;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getHasVote() {
        return hasVote;
    }

    public void setHasVote(int hasVote) {
        this.hasVote = hasVote;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }
}
