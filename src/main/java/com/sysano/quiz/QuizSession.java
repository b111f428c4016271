package com.sysano.quiz;

import java.util.List;

/**
 * The quiz being played: its questions, the one on screen and the count of right answers.
 */
public class QuizSession {
    private List<Question> questions;
    private int numRounds;
    private int current;
    private int correct;

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        current = 0;
        correct = 0;
    }

    public void setNumRounds(int numRounds) {
        this.numRounds = numRounds;
    }

    public Question getCurrentQuestion() {
        return questions.get(current);
    }

    /**
     * Steps back one question and returns it.
     */
    public Question getPreviousQuestion() {
        if (current > 0) {
            current--;
        }
        return questions.get(current);
    }

    public void markAnswered() {
        if (current < Math.min(numRounds, questions.size()) - 1) {
            current++;
        }
    }

    public void recordCorrect() {
        correct++;
    }
}
