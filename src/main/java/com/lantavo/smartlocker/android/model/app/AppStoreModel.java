/*
 * Builds the app store's HTTP GET requests. Each method makes an InputBean from a token with
 * InputBeanFactory, adds the query parameters named by the static constants, and passes it to
 * InternetClient.get together with the caller's callback. The app-list and app-detail requests
 * also give callback.get an extra handler. On success, that handler sends each returned app's id
 * and URL to checkDownloadInfoIsLatest, which drops a stored download task whose key no longer
 * matches the current URL. Callers supply the token, except in getRewardDesc, which reads it from
 * UserSecretInfoUtil.
 */
package com.lantavo.smartlocker.android.model.app;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppCountInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreCategoryInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreItemInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreListInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreRandomAppInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreRewardDescInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;

import java.util.Date;
import java.util.List;

/**
 * 应用商店相关Model
 * 
 */
public class AppStoreModel {
	// 公共请求参数
	public static String	REQUEST_PARA_CATEGORY_ID	= "categoryid";
	public static String	REQUEST_PARA_PAGE_INDEX		= "pageindex";
	public static String	REQUEST_PARA_PAGE_SIZE		= "pagesize";
	public static String	REQUEST_PARA_ISSUBJECT		= "issubject";
	public static String	REQUEST_PARA_APP_ID				= "appid";
	public static String	REQUEST_PARA_STATUS				= "status";

	public static String REWARD_CATEGORY_ID ="4";
	public static String REWARD_IS_SUBJECT ="1";

	//获取随机非游戏应用
	public static void getAppStoreNotGameApp(Object tag, Context mContext, String token
			,  ZSimpleInternetCallback<AppStoreRandomAppInfo> callback){
		// The request carries only what createAppStoreInputBean adds from the token; the context
		// argument is not used.
		InputBean inputBean = InputBeanFactory.createAppStoreInputBean(token);
		InternetClient.get(tag,ServiceUrlConstants.URL.getLantavoRandomNotGameAppUrl(),inputBean,callback.get());
	}
	
	/**
	 * 获取应用列表
	 */
	public void getAppStoreAppList(Object tag, String token, String categoryid,
			String issubject, String pageindex, String pagesize,
			ZSimpleInternetCallback<AppStoreListInfo> callback) {
		final InputBean inputBean = InputBeanFactory.createAppStoreInputBean(token);
		inputBean.putQueryParam(REQUEST_PARA_CATEGORY_ID, categoryid);
		inputBean.putQueryParam(REQUEST_PARA_PAGE_INDEX, pageindex);
		inputBean.putQueryParam(REQUEST_PARA_PAGE_SIZE, pagesize);
		inputBean.putQueryParam(REQUEST_PARA_ISSUBJECT, issubject);
		// The current epoch milliseconds go into the query, so two requests for the same page
		// never have the same query string.
		inputBean.putQueryParam("dateline",new Date().getTime());
		
		String url = ServiceUrlConstants.URL.getOnePagerAppListUrl();
		InternetClient.get(tag,url,inputBean,callback.get(new ZSimpleInternetCallback<AppStoreListInfo>() {
			@Override
			public void onSuccess(boolean isFromCache, AppStoreListInfo info) {
				// Only fresh network results are checked; cached lists are skipped. Each level is
				// null-checked so a partial response cannot throw here.
				if (!isFromCache && info != null && info.getListsInfo() != null && info.getListsInfo().getApplist() != null) {
					List<AppStoreAppInfo> appStoreAppInfoList = info.getListsInfo().getApplist();
					for (AppStoreAppInfo appInfo : appStoreAppInfoList) {
						checkDownloadInfoIsLatest(appInfo.getAppid(),appInfo.getUrl());
					}
				}
			}
		}));
	}

	/**
	 * 获取首页应用和游戏的总个数
	 * @param tag			请求的标志
	 */
	public void getAppStoreAppCount(Object tag, String token, String categoryid,
	                           String issubject,
	                           ZSimpleInternetCallback<AppStoreAppCountInfo> listener){
		final InputBean inputBean = InputBeanFactory.createAppStoreInputBean(token);
		inputBean.putQueryParam(REQUEST_PARA_CATEGORY_ID, categoryid);
		inputBean.putQueryParam(REQUEST_PARA_ISSUBJECT, issubject);

		String url = ServiceUrlConstants.URL.getAppCount();
		InternetClient.get(tag,url,inputBean,listener.get());
	}

	public static void getAppDetailInfoByAppId(Object tag, String token,  String appid
			,ZSimpleInternetCallback<AppStoreItemInfo>listener){
		final InputBean inputBean = InputBeanFactory.createAppStoreInputBean(token);
		inputBean.putQueryParam(REQUEST_PARA_APP_ID, appid);

		String url = ServiceUrlConstants.URL.getSomeOneDetailUrl();
		InternetClient.get(tag,url,inputBean,listener.get(new ZSimpleInternetCallback<AppStoreItemInfo>() {
			@Override
			public void onSuccess(boolean isFromCache, AppStoreItemInfo info) {
				// Unlike the list handler, this one runs for cached results as well, after the
				// superclass handling.
				super.onSuccess(isFromCache, info);
				if (info != null && info.getAppinfo() != null) {
					checkDownloadInfoIsLatest(info.getAppinfo().getAppid(),info.getAppinfo().getUrl());
				}
			}
		}));
	}

	// 下载地址变化时移除旧的下载任务
	private static void checkDownloadInfoIsLatest(String appid,String downloadUrl){
		DownloadInfo dInfo = DownloadManager.getInstance().getDownloadInfoByData(appid);
		// Removes the task when a download stored for this appid has a task key that differs from
		// the key derived from the current URL. For example, if the server now serves the app from
		// a new URL, the old task is removed, so a later download uses the new address.
		if(dInfo != null && dInfo.getData().equals(appid) && !dInfo.getTaskKey().equals(DownloadManager.getTaskKey(downloadUrl))){
			DownloadManager.getInstance().removeTask(dInfo.getTaskKey(),true);
		}
	}
	
	/**
	 * 获取分类列表
	 */
	public void getCategoryList(Object tag, String token, final ZSimpleInternetCallback<AppStoreCategoryInfo> listener){
		String url = ServiceUrlConstants.URL.getCategoryListUrl();
		InputBean inputBean = InputBeanFactory.createAppStoreInputBean(token);
		InternetClient.get(tag, url, inputBean, listener.get());
	}

	public static void getRewardDesc(Object tag,ZSimpleInternetCallback<AppStoreRewardDescInfo> zSimpleInternetCallback){
		String url = ServiceUrlConstants.URL.getAppStoreRewardDescUrl();
		// The token comes from the stored user secret rather than from a parameter.
		InputBean inputBean = InputBeanFactory.createAppStoreInputBean(UserSecretInfoUtil.getTokenStr());
		InternetClient.get(tag, url, inputBean, zSimpleInternetCallback.get());
	}


}
