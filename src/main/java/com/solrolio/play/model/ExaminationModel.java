package com.solrolio.play.model;

import java.util.List;

/**
 * The questions that share one time node (in seconds) of the video.
 */
public class ExaminationModel {
    private int examinationTime;
    private List<QuestionModel> questions;

    public int getExaminationTime() {
        return examinationTime;
    }

    public void setExaminationTime(int examinationTime) {
        this.examinationTime = examinationTime;
    }

    public List<QuestionModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionModel> questions) {
        this.questions = questions;
    }
}
