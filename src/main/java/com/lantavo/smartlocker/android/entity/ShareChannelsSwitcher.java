/*
 * Plain bean of twenty-four independent boolean flags, one per share channel and context. They are
 * read and written only through is/set pairs that follow JavaBean naming, so each property name
 * equals its field name. No flag depends on another, and nothing here checks combinations.
 * ShareChannelSwitcherInfo carries one of these in its response.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * Which share channels show: the plain channels, the content* ones for shared content and the
 * market* ones for the mall. ShareModel stores each flag.
 */
public class ShareChannelsSwitcher {

	/**
	 * Plain flags, nine channels. Each is false until set, so a switcher built with no setter
	 * calls turns every channel off.
	 */
	private boolean wxFriendsChannel;
	private boolean wxFriendsCircleChannel;
	private boolean qqFriendsChannel;
	private boolean qqZoneChannel;
	private boolean weiboChannel;
	private boolean qrCodeChannel;
	private boolean linkChannel;
	private boolean invitationCodeChannel;
	/**
	 * Unlike its neighbours, this flag is named sendSms rather than smsChannel, so its accessors
	 * are isSendSms and setSendSms. Its market counterpart is spelled marketSmsChannel.
	 */
	private boolean sendSms;
	/**
	 * Content flags, six channels: the wxFriends, wxFriendsCircle, qqFriends, qqZone and weibo
	 * channels plus contentZChatChannel. There is no QR code, link, invitation code or SMS flag
	 * for content.
	 */
	private boolean contentWxFriendsChannel;
	private boolean contentWxFriendsCircleChannel;
	private boolean contentQqFriendsChannel;
	private boolean contentQqZoneChannel;
	private boolean contentWeiboChannel;
	private boolean contentZChatChannel;
	/**
	 * Market flags, nine channels mirroring the plain set one for one with a market prefix. A
	 * plain flag and its market twin are stored and set independently.
	 */
	private boolean marketWxFriendsChannel;
	private boolean marketWxFriendsCircleChannel;
	private boolean marketQqFriendsChannel;
	private boolean marketQqZoneChannel;
	private boolean marketWeiboChannel;
	private boolean marketQrCodeChannel;
	private boolean marketSmsChannel;
	private boolean marketLinkChannel;
	private boolean marketInvitationCodeChannel;

	/**
	 * Each getter returns its own field as stored; no getter derives its value from another flag
	 * or context.
	 */
	public boolean isWxFriendsChannel() {
		return wxFriendsChannel;
	}

	public void setWxFriendsChannel(boolean wxFriendsChannel) {
		this.wxFriendsChannel = wxFriendsChannel;
	}

	public boolean isWxFriendsCircleChannel() {
		return wxFriendsCircleChannel;
	}

	public void setWxFriendsCircleChannel(boolean wxFriendsCircleChannel) {
		this.wxFriendsCircleChannel = wxFriendsCircleChannel;
	}

	public boolean isQqFriendsChannel() {
		return qqFriendsChannel;
	}

	public void setQqFriendsChannel(boolean qqFriendsChannel) {
		this.qqFriendsChannel = qqFriendsChannel;
	}

	public boolean isQqZoneChannel() {
		return qqZoneChannel;
	}

	public void setQqZoneChannel(boolean qqZoneChannel) {
		this.qqZoneChannel = qqZoneChannel;
	}

	public boolean isWeiboChannel() {
		return weiboChannel;
	}

	public void setWeiboChannel(boolean weiboChannel) {
		this.weiboChannel = weiboChannel;
	}

	public boolean isQrCodeChannel() {
		return qrCodeChannel;
	}

	public void setQrCodeChannel(boolean qrCodeChannel) {
		this.qrCodeChannel = qrCodeChannel;
	}

	public boolean isLinkChannel() {
		return linkChannel;
	}

	public void setLinkChannel(boolean linkChannel) {
		this.linkChannel = linkChannel;
	}

	public boolean isInvitationCodeChannel() {
		return invitationCodeChannel;
	}

	public void setInvitationCodeChannel(boolean invitationCodeChannel) {
		this.invitationCodeChannel = invitationCodeChannel;
	}

	public boolean isSendSms() {
		return sendSms;
	}

	public void setSendSms(boolean sendSms) {
		this.sendSms = sendSms;
	}

	/**
	 * Content getters read only content fields, so a true plain flag says nothing about the
	 * content flag of the same channel.
	 */
	public boolean isContentWxFriendsChannel() {
		return contentWxFriendsChannel;
	}

	public void setContentWxFriendsChannel(boolean contentWxFriendsChannel) {
		this.contentWxFriendsChannel = contentWxFriendsChannel;
	}

	public boolean isContentWxFriendsCircleChannel() {
		return contentWxFriendsCircleChannel;
	}

	public void setContentWxFriendsCircleChannel(boolean contentWxFriendsCircleChannel) {
		this.contentWxFriendsCircleChannel = contentWxFriendsCircleChannel;
	}

	public boolean isContentQqFriendsChannel() {
		return contentQqFriendsChannel;
	}

	public void setContentQqFriendsChannel(boolean contentQqFriendsChannel) {
		this.contentQqFriendsChannel = contentQqFriendsChannel;
	}

	public boolean isContentQqZoneChannel() {
		return contentQqZoneChannel;
	}

	public void setContentQqZoneChannel(boolean contentQqZoneChannel) {
		this.contentQqZoneChannel = contentQqZoneChannel;
	}

	public boolean isContentWeiboChannel() {
		return contentWeiboChannel;
	}

	public void setContentWeiboChannel(boolean contentWeiboChannel) {
		this.contentWeiboChannel = contentWeiboChannel;
	}

	/**
	 * This is the one channel found only in the content set; neither the plain nor the market set
	 * has a ZChat flag.
	 */
	public boolean isContentZChatChannel() {
		return contentZChatChannel;
	}

	public void setContentZChatChannel(boolean contentZChatChannel) {
		this.contentZChatChannel = contentZChatChannel;
	}

	public boolean isMarketWxFriendsChannel() {
		return marketWxFriendsChannel;
	}

	public void setMarketWxFriendsChannel(boolean marketWxFriendsChannel) {
		this.marketWxFriendsChannel = marketWxFriendsChannel;
	}

	public boolean isMarketWxFriendsCircleChannel() {
		return marketWxFriendsCircleChannel;
	}

	public void setMarketWxFriendsCircleChannel(boolean marketWxFriendsCircleChannel) {
		this.marketWxFriendsCircleChannel = marketWxFriendsCircleChannel;
	}

	public boolean isMarketQqFriendsChannel() {
		return marketQqFriendsChannel;
	}

	public void setMarketQqFriendsChannel(boolean marketQqFriendsChannel) {
		this.marketQqFriendsChannel = marketQqFriendsChannel;
	}

	public boolean isMarketQqZoneChannel() {
		return marketQqZoneChannel;
	}

	public void setMarketQqZoneChannel(boolean marketQqZoneChannel) {
		this.marketQqZoneChannel = marketQqZoneChannel;
	}

	public boolean isMarketWeiboChannel() {
		return marketWeiboChannel;
	}

	public void setMarketWeiboChannel(boolean marketWeiboChannel) {
		this.marketWeiboChannel = marketWeiboChannel;
	}

	public boolean isMarketQrCodeChannel() {
		return marketQrCodeChannel;
	}

	public void setMarketQrCodeChannel(boolean marketQrCodeChannel) {
		this.marketQrCodeChannel = marketQrCodeChannel;
	}

	public boolean isMarketSmsChannel() {
		return marketSmsChannel;
	}

	public void setMarketSmsChannel(boolean marketSmsChannel) {
		this.marketSmsChannel = marketSmsChannel;
	}

	public boolean isMarketLinkChannel() {
		return marketLinkChannel;
	}

	public void setMarketLinkChannel(boolean marketLinkChannel) {
		this.marketLinkChannel = marketLinkChannel;
	}

	/**
	 * The last of the market accessors. Adding a channel means a new field and a new is/set pair,
	 * since nothing here lists the flags together.
	 */
	public boolean isMarketInvitationCodeChannel() {
		return marketInvitationCodeChannel;
	}

	public void setMarketInvitationCodeChannel(boolean marketInvitationCodeChannel) {
		this.marketInvitationCodeChannel = marketInvitationCodeChannel;
	}
}
