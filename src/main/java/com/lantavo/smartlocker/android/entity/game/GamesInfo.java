/*
 * A StatusInfo subclass whose games field holds one GameExtra object rather than a plain list of
 * games.
 */
package com.lantavo.smartlocker.android.entity.game;

import com.lantavo.network.bean.StatusInfo;

/**
 * 游戏列表请求实体
 */
public class GamesInfo extends StatusInfo {

    //返回的游戏列表
    private GameExtra games;

    public GameExtra getGames() {
        return games;
    }

    public void setGames(GameExtra games) {
        this.games = games;
    }
}
