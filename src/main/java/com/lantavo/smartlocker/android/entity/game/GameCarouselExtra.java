/*
 * Wraps a list of GameCarousel items so it can sit as one nested object inside GameCarouselInfo.
 */
package com.lantavo.smartlocker.android.entity.game;

import java.util.List;

/**
 * 游戏轮播图父请求实体
 */
public class GameCarouselExtra {
    private List<GameCarousel> carousels;

    public List<GameCarousel> getCarousels() {
        return carousels;
    }

    public void setCarousels(List<GameCarousel> carousels) {
        this.carousels = carousels;
    }
}
