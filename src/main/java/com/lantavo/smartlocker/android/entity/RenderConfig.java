/*
 * Two shared instances cover both modes, so callers pass NORMAL or MEMORY_FRIENDLY instead of
 * building new ones. The final showBmp flag is the whole state, so neither instance can change.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * How the mall's rows draw: NORMAL shows the images, MEMORY_FRIENDLY (for a page that is not
 * showing) leaves them out.
 */
public class RenderConfig implements Configurable {

    public static final RenderConfig NORMAL = new RenderConfig(true);
    public static final RenderConfig MEMORY_FRIENDLY = new RenderConfig(false);

    private final boolean showBmp;

    public RenderConfig(boolean showBmp) {
        this.showBmp = showBmp;
    }

    public boolean isShowBmp() {
        return showBmp;
    }
}
