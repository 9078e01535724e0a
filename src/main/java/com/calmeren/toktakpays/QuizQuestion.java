/*
 * Holds one quiz question as seven strings: a number label, the question text, four options and
 * the correct answer. The constructor sets them once, taking its parameters in getter order, and
 * QuizAdapter reads them. Because the number is a string, it is shown exactly as given rather than
 * computed.
 */
package com.calmeren.toktakpays;

public class QuizQuestion {

    public String getNumber() {
        return this.number;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getOptionA() {
        return this.optionA;
    }

    public String getOptionB() {
        return this.optionB;
    }

    public String getOptionC() {
        return this.optionC;
    }

    public String getOptionD() {
        return this.optionD;
    }

    public String getCorrectAnswer() {
        return this.correctAnswer;
    }
    String number;
    String question;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String correctAnswer;


    public QuizQuestion(String number,String question, String optionA, String optionB, String optionC, String optionD, String correctAnswer) {
        this.number = number;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.correctAnswer = correctAnswer;

    }
}
