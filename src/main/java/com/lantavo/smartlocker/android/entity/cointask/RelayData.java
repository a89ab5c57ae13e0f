/*
 * StatusInfo response with an article list and a separate count; articlecount is never derived
 * from the list's size.
 */
package com.lantavo.smartlocker.android.entity.cointask;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * 转发接口得到的文章列表
 */
public class RelayData extends StatusInfo {


    public List<ArticleBean> articlelist;   //- 文章列表

    public int articlecount;          //int - 文章总数

}
