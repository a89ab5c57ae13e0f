package com.lantavo.smartlocker.android.entity.cointask;

import java.io.Serializable;
import java.util.List;

/**
 * 文章列表。
 */
public class ArticleBean implements Serializable {

    /**
     * rewardlist holds RewardBean, which is also Serializable; keep it so or serializing an
     * ArticleBean fails.
     */
    public String articlechannel;// - 文章渠道
    public String articledesc;// - 文章描述
    public String articleimageurl;// - 文章配图URL
    public String articletitle;// - 文章标题
    public String articlecontenturl; //文章内容的url
    public String articleId;
    public int viewcount;// int - 阅读次数
    public List<RewardBean> rewardlist;// [rewardBean] - 奖励列表
}
