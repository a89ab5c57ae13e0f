/*
 * A StatusInfo subclass that adds one nested gamecarousel object; the carousel items sit one level
 * deeper, in that object's carousels list.
 */
package com.lantavo.smartlocker.android.entity.game;

import com.lantavo.network.bean.StatusInfo;

/**
 * 游戏轮播图请求实体
 */
public class GameCarouselInfo extends StatusInfo {

    private GameCarouselExtra gamecarousel;

    public GameCarouselExtra getGamecarousel() {
        return gamecarousel;
    }

    public void setGamecarousel(GameCarouselExtra gamecarousel) {
        this.gamecarousel = gamecarousel;
    }
}
