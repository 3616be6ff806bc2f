/*
 * Plain holder for one saved reading: when it was made, the question text and the answer text.
 * Nothing is checked, so any field may be null until set.
 */
package com.fensalix.bookoffate;

import java.util.Date;

/**
 * One row of the savedQuestions table, as ActivitySaved shows it.
 */
public class SavedQuestion {
    private Date date;
    private String question;
    private String answer;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
