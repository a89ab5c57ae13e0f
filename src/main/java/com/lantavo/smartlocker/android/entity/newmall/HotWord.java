/*
 * Describes one search keyword with its text and background colors; equality and hashing consider
 * the keyword only, so colors never affect set membership.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.alibaba.fastjson.annotation.JSONField;

public class HotWord {
    /**
     * fastjson's JSONField maps the JSON names keyword, backColor and backColorPressed onto these
     * differently named fields.
     */
    @JSONField(name = "keyword")
    private String word;
    @JSONField(name = "textColor")
    private String textColor;
    @JSONField(name = "backColorPressed")
    private String backgroundColorPressed;
    @JSONField(name = "backColor")
    private String backgroundColor;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColorPressed() {
        return backgroundColorPressed;
    }

    public void setBackgroundColorPressed(String backgroundColorPressed) {
        this.backgroundColorPressed = backgroundColorPressed;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and mixes in word; a null word gives 31 * 17 = 527.
        int hashCode = 17;
        hashCode = 31 * hashCode + (word == null ? 0 : word.hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so a subclass instance with the same word compares equal; two null
        // words are equal.
        if (obj != null && obj instanceof HotWord) {
            HotWord other = (HotWord) obj;
            return ((word == null) ? (other.word == null) : word
                    .equals(other.word));
        }
        return false;
    }
}
