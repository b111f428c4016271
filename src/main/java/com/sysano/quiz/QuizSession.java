/*
 * Keeps the slice of the question list for the selected level and tracks which question is on
 * screen. markAnswered moves forward, but never past the last round or the slice's end, and
 * getPreviousQuestion moves back, but never below 0. setQuestions must come first, and the rounds
 * should be set before answering.
 */
package com.sysano.quiz;

import java.util.List;

/**
 * The quiz being played: its questions, the one on screen and the count of right answers. Of all
 * questions it keeps the ten of the selected level (QuizSplashActivity.selectedLevel), level n
 * being rows 10(n-1) to 10n-1, counted round again past the last row.
 */
public class QuizSession {
    private List<Question> questions;
    private int numRounds;
    private int current;
    private int correct;

    public void setQuestions(List<Question> questions) {
        // With 25 questions, level 3 gives 20 % 25 = 20 and the slice 20 to 24, only five
        // questions. Level 4 gives 30 % 25 = 5 and rows 5 to 14. An empty list throws
        // ArithmeticException on the modulo.
        int from = (QuizSplashActivity.selectedLevel - 1) * 10 % questions.size();
        // subList is a view of the given list, so structural changes to that list afterwards
        // invalidate it.
        this.questions = questions.subList(from, Math.min(from + 10, questions.size()));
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
        // Stops at index min(numRounds, size) - 1. With 10 rounds and a 5-question slice, current
        // never goes past 4.
        if (current < Math.min(numRounds, questions.size()) - 1) {
            current++;
        }
    }

    public void recordCorrect() {
        correct++;
    }
}
