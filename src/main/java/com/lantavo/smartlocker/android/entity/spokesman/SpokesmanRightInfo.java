package com.lantavo.smartlocker.android.entity.spokesman;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the spokesman check: whether the user is a spokesman.
 */
public class SpokesmanRightInfo extends StatusInfo {

    private boolean correct;

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
