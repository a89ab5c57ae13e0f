/*
 * Holds one help-page question and its answer text, both shown as given; either stays null until
 * set.
 */
package com.lantavo.smartlocker.android.entity.personal;

/**
 * A common question of the help page and its answer.
 */
public class CommonQuestion {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
