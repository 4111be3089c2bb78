/*
 * One answer in a questionnaire submission, tying the answer text to its question, its
 * questionnaire and the owner's questionnaire record. Only ownerQuestionnaireId is an int; the
 * other ids are strings, and answer carries every question type's reply as plain text.
 */
package com.galnovex.module.mine.bean;

/**
 * 问卷提交的一题答案：answer 为选项id(逗号分隔)、文字或滑块选项id
 */
public class QuestionnaireParam {

    private int ownerQuestionnaireId;
    private String questionId;
    private String questionnaireId;
    private String sfdt;
    /**
     * For multiple choice the ids are joined by commas, e.g. choices 3 and 7 give "3,7".
     */
    private String answer;

    public int getOwnerQuestionnaireId() {
        return ownerQuestionnaireId;
    }

    public void setOwnerQuestionnaireId(int ownerQuestionnaireId) {
        this.ownerQuestionnaireId = ownerQuestionnaireId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getSfdt() {
        return sfdt;
    }

    public void setSfdt(String sfdt) {
        this.sfdt = sfdt;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
