package com.lantavo.smartlocker.android.entity.newmall;

/**
 * Class description: 分享内容实体对象
 */
public class ShareMessage {
    /**
     * 标题（QQ）
     */
    public String qqTitle;
    /**
     * 标题（QQ空间）
     */
    public String qzoneTitle;
    /**
     * 标题（微信）
     */
    public String wechatTitle;
    /**
     * 标题（朋友圈）
     */
    public String circleTitle;
    /**
     * 标题（微博）
     */
    public String weiboTitle;
    /**
     * 描述（QQ）
     */
    public String qqDescription;
    /**
     * 描述（QQ空间）
     */
    public String qzoneDescription;
    /**
     * 描述（微信）
     */
    public String wechatDescription;
    /**
     * 描述（朋友圈）
     */
    public String circleDescription;
    /**
     * 描述（微博）
     */
    public String weiboDescription;
    /**
     * 图片（QQ）
     */
    public String qqImgUrl;
    /**
     * 图片（QQ空间）
     */
    public String qzoneImgUrl;
    /**
     * 图片（微信）
     */
    public String wechatImgUrl;
    /**
     * 图片（朋友圈）
     */
    public String circleImgUrl;
    /**
     * 图片（微博）
     */
    public String weiboImgUrl;
}
