/*
 * Fills the home navigation grid from a list of HomeNavItem entries and handles taps on them. The
 * constructor registers the adapter as the host UnRecyclerView's click listener. getView builds a
 * fresh icon-and-name view for each position. onItemClick routes a tap by the item's type to a
 * native activity, a web view or a share dialog, then logs the click. The share dialog is the only
 * state kept between taps.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.HomeNavItem;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.DuoBaoWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.smartlocker.android.view.widget.UnRecyclerView;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeNaviAdapter extends UnRecyclerView.Adapter<HomeNavItem> implements UnRecyclerView.OnItemClickListener {
	private Context context;
	private List<HomeNavItem> data;
	private UnRecyclerView host;

	public HomeNaviAdapter(UnRecyclerView mViewnaviItems, Context context, List<HomeNavItem> data) {
		this.context = context;
		this.data = data;
		this.host = mViewnaviItems;
		this.host.setOnItemClickListener(this);
	}

	@Override
	public int size() {
		return data.size();
	}

	@Override
	public View getView(int position) {
		// A new view is inflated on every call; no view is reused.
		View view = View.inflate(context, R.layout.item_home_navi, null);
		ImageView iconImage = (ImageView) view.findViewById(R.id.item_icon);
		TextView nameText = (TextView) view.findViewById(R.id.item_name);
		HomeNavItem naviItem = getItem(position);
		ImageLoader.loadImage(context, naviItem.iconUrl, iconImage);
		nameText.setText(naviItem.name);
		return view;
	}

	@Override
	public HomeNavItem getItem(int poition) {
		return data.get(poition);
	}

	@Override
	public void onItemClick(View view, int position) {
		try {
			HomeNavItem item = data.get(position);
			Logger.i("zhjh", "点击了：" + item.toString());
			// Placeholder entries ignore taps and are not logged.
			if (HomeNavItem.LOCAL_EMPTY_TYPE.equals(item.type)) { // 空布局占位
				return;
			}
			String type = item.type;
			String itemId = item.itemId;

			// The sign-in entry needs a valid token; without one the user is sent to login, and
			// the tap is not logged.
			if (HomeNavItem.signId.equals(itemId) && !UserSecretInfoUtil.tokenIsAvailable()) {
				context.startActivity(LoginActivity.newIntent(context));
				return;
			}

			if (HomeNavItem.NATIVE_TYPE.equals(type)) {
				// For native items, click holds a class name that is loaded by reflection; an
				// unknown name throws and ends in the catch below.
				Class c = Class.forName(item.click);
				Intent i = new Intent(context, c);
				BaseActivity.setArguments(i, item.name);
				context.startActivity(i);
			} else if (HomeNavItem.WEB_TYPE.equals(type)) {
				Map<String, String> urlParamters = UrlUtils.getUrlParamters(item.click);
				if (urlParamters != null && !urlParamters.isEmpty()) {
					String showHeaderStr = urlParamters.get("showHeader");
					// A missing showHeader parses as false, so a URL with other parameters but no
					// showHeader opens DuoBaoWebViewActivity, while a URL with no parameters at
					// all takes the default web view below.
					boolean showHeader = Boolean.parseBoolean(showHeaderStr);
					if (showHeader) {//webview加载刷新
						RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo((Activity) context, item.click, item.name, null);
					} else {//夺宝的webView
						RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo((Activity) context, item.click, item.name, null, DuoBaoWebViewActivity.class);
					}

				} else {
					RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo((Activity) context, item.click, item.name, null);
				}

			} else if (HomeNavItem.SHARE_TYPE.equals(type)) {
				// Created on the first share tap and reused after that.
				if (shareDialog == null) {
					shareDialog = new ShareDialog((BaseActivity) context, "DEFAULT_TRANSACTION_ID", null, null, null, null, null);
				}
				shareDialog.show();
			}
			LinkedHashMap<String, Object> clickLogInfo = new LinkedHashMap<>();
			clickLogInfo.put("itemId", itemId);
			Misc.basicLogInfo("HomeNav", clickLogInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ShareDialog shareDialog;
}
