/*
 * A plain holder for a question, set field by field. The four getAnswer getters return options A
 * to D in order, so a correct choice of 1 means getAnswer1.
 */
package com.sysano.quiz;

/**
 * One quiz question with its four options; the answer is the number of the right option, 1 to 4.
 */
public class Question {
    private int id;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private int answer;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    /**
     * Stored as given; nothing here checks that it lies between 1 and 4.
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return optionA;
    }

    public String getAnswer2() {
        return optionB;
    }

    public String getAnswer3() {
        return optionC;
    }

    public String getAnswer4() {
        return optionD;
    }

    public int getCorrectChoice() {
        return answer;
    }
}
