/*
 * A StatusInfo subclass gathering three lists for the home page. The lists are commodity as
 * SelectionItem entries, chessboardinfo as HomeNavItem entries shared with the navigation model,
 * and mallcontent as Column entries.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class HomePageContentInfo extends StatusInfo {
    /**
     * Each list defaults to null and nothing here swaps in an empty list, so check for null before
     * iterating.
     */
    private List<SelectionItem> commodity;
    private List<HomeNavItem> chessboardinfo;
    private List<Column> mallcontent;

    public List<SelectionItem> getCommodity() {
        return commodity;
    }

    public void setCommodity(List<SelectionItem> commodity) {
        this.commodity = commodity;
    }

    public List<HomeNavItem> getChessboardinfo() {
        return chessboardinfo;
    }

    public void setChessboardinfo(List<HomeNavItem> chessboardinfo) {
        this.chessboardinfo = chessboardinfo;
    }

    public List<Column> getMallcontent() {
        return mallcontent;
    }

    public void setMallcontent(List<Column> mallcontent) {
        this.mallcontent = mallcontent;
    }
}
