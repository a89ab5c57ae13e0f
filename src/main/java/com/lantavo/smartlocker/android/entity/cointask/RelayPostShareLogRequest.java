package com.lantavo.smartlocker.android.entity.cointask;

/**
 * 转发分享成功后，可用此bean 进行上传
 */
public class RelayPostShareLogRequest {


    /**
     * Leaves articleid and sharedchannel null and actiontype 0, which is neither 1 nor 2; call all
     * three setters before upload.
     */
    public RelayPostShareLogRequest() {
    }

    /**
     * @param articleid         必选 文章id
     * @param actiontype        必选 行为分类 1 表示是转发文章 2 表示是阅读文章
     * @param sharedchannel     必选 分享渠道 微信好友、朋友圈、QQ好友、QQ空间、新浪微博　其中之一
     */
    public RelayPostShareLogRequest(String articleid, int actiontype, String sharedchannel) {
        // Values are stored as given; nothing checks that actiontype is 1 or 2.
        this.articleid = articleid;
        this.actiontype = actiontype;
        this.sharedchannel = sharedchannel;
    }

    private String articleid; //必选 文章id
    private int actiontype;   //必选 行为分类 1 表示是转发文章 2 表示是阅读文章
    private String sharedchannel; //必选 分享渠道 微信好友、朋友圈、QQ好友、QQ空间、新浪微博　其中之一

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public int getActiontype() {
        return actiontype;
    }

    public void setActiontype(int actiontype) {
        this.actiontype = actiontype;
    }

    public String getSharedchannel() {
        return sharedchannel;
    }

    public void setSharedchannel(String sharedchannel) {
        this.sharedchannel = sharedchannel;
    }
}
