/*
 * Plain mutable bean for one game record with three identifiers (gameid, layagameid and a numeric
 * id) plus gameurl and spid. Each field has a matching getter and setter, and nothing is checked
 * on set.
 */
package com.lantavo.smartlocker.android.entity.game;

/**
 * layabox的游戏实体
 */
public class LayaboxGame {

    private String gameid;
    private String gameurl;
    /**
     * Unlike the other identifiers this is an int, so an unset value reads as 0 rather than null.
     */
    private int id;
    private String layagameid;
    private String spid;


    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGameurl() {
        return gameurl;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLayagameid() {
        return layagameid;
    }

    public void setLayagameid(String layagameid) {
        this.layagameid = layagameid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }
}
