package com.solrolio.article;

import java.io.Serializable;

/**
 * One reply under a comment; only its text is kept.
 */
public class ReplyModel implements Serializable {
    private String replyContent;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
