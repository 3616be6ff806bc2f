package com.fensalix.bookoffate;

/**
 * One question of the book with its 32 answers, indexed by MyLab.getAnswer (0..31).
 */
public class Question {
    private String name;
    private String[] answers;
    private int position;
    private boolean fullVersion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAnswers(String[] answers) {
        this.answers = answers;
    }

    //answer number index(from 0 to 31)
    public String getAnswer(int index) {
        return answers[index];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //true when the question is open only in the full version
    public boolean isFullVersion() {
        return fullVersion;
    }

    public void setFullVersion(boolean fullVersion) {
        this.fullVersion = fullVersion;
    }
}
