/*
 * Serializable bean for one answer option. It holds the option's display name, whether it is
 * selected, a submit flag and two wrong-answer integers, each reached only through a plain getter
 * and setter. It keeps no validation or derived state, so callers decide what the int values mean.
 */
package com.dalnora.pack.entity;

import java.io.Serializable;

public class AnswerModule implements Serializable {


    private int isSubmit;
    private boolean item_select;

    private int wrong_mask;
    private int wrong_status;
    private String answer_name;


    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public boolean isItem_select() {
        return item_select;
    }

    public void setItem_select(boolean item_select) {
        this.item_select = item_select;
    }

    public int getWrong_mask() {
        return wrong_mask;
    }

    public void setWrong_mask(int wrong_mask) {
        this.wrong_mask = wrong_mask;
    }

    public int getWrong_status() {
        return wrong_status;
    }

    public void setWrong_status(int wrong_status) {
        this.wrong_status = wrong_status;
    }

    public String getAnswer_name() {
        return answer_name;
    }

    public void setAnswer_name(String answer_name) {
        this.answer_name = answer_name;
    }
}
