/*
 * Holds one answer option as a Serializable bean whose strings start empty. correct marks the
 * right option and userAswer whether the user picked it.
 */
package com.solrolio.play.model;

import java.io.Serializable;

/**
 * One option of a question: whether it is correct, and whether the user chose it.
 */
public class AnswerOptionModel implements Serializable {
    private String answerId = "";
    private String questionId = "";
    private String answerText = "";
    /**
     * Both flags read false until they are set.
     */
    private boolean correct;
    private boolean userAswer;

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public boolean getCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean getUserAswer() {
        return userAswer;
    }

    public void setUserAswer(boolean userAswer) {
        this.userAswer = userAswer;
    }
}
