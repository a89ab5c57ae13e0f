/*
 * A StatusInfo subclass whose games field holds one Game object rather than a list.
 */
package com.lantavo.smartlocker.android.entity.game;

import com.lantavo.network.bean.StatusInfo;

/**
 * 游戏详情请求实体
 */
public class GameDetaiInfo extends StatusInfo {

    private Game games;

    public Game getGames() {
        return games;
    }

    public void setGames(Game games) {
        this.games = games;
    }
}
