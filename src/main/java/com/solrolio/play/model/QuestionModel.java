/*
 * Holds one quiz question as a Serializable bean whose text fields start empty. videoTimeNode
 * places it on the video's timeline, options lists its AnswerOptionModel choices, and userAnswer
 * and rightAnswer carry the result. ExaminationModel gathers the questions that share one time
 * node.
 */
package com.solrolio.play.model;

import java.io.Serializable;
import java.util.List;

/**
 * A quiz question at a time node of the video, with its options and the user's result.
 */
public class QuestionModel implements Serializable {
    private String questionId = "";
    private String questionType = "";
    private String name = "";
    private String questionName = "";
    private String comment = "";
    /**
     * Reads 0 until set.
     */
    private int videoTimeNode;
    /**
     * Null until setOptions is called, so check before iterating. The list it holds must be
     * serializable for the question to be saved.
     */
    private List<AnswerOptionModel> options;
    /**
     * Reads false until set.
     */
    private boolean userAnswer;
    /**
     * Kept as text, apart from the correct flag on each option.
     */
    private String rightAnswer = "";

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getVideoTimeNode() {
        return videoTimeNode;
    }

    public void setVideoTimeNode(int videoTimeNode) {
        this.videoTimeNode = videoTimeNode;
    }

    public List<AnswerOptionModel> getOptions() {
        return options;
    }

    public void setOptions(List<AnswerOptionModel> options) {
        this.options = options;
    }

    public boolean getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(boolean userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
