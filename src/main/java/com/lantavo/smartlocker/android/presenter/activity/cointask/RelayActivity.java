/*
 * Shows articles that can be forwarded for coin rewards, plus a rules panel that can be expanded
 * and collapsed. initView sends two independent requests. One fetches the channel settings, which
 * fill the rules text and channelEnable. The other fetches the article list for the adapter. A row
 * tap and a row's forward button both go through clickIntent, which opens the detail page with the
 * current channelEnable. The responses can arrive in any order, so a tap before the channel
 * response passes the default value of 1.
 */
package com.lantavo.smartlocker.android.presenter.activity.cointask;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ArticleBean;
import com.lantavo.smartlocker.android.entity.cointask.RelayChannelBean;
import com.lantavo.smartlocker.android.entity.cointask.RelayData;
import com.lantavo.smartlocker.android.model.cointask.RelayModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.RelayListViewAdapter;
import com.lantavo.smartlocker.android.utils.Misc;

/**
 * 转发页面
 */
public class RelayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RelayListViewAdapter.RelayButtonClick {

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, RelayActivity.class);
		return intent;
	}

	private LinearLayout expandViewClickArea;
	private LinearLayout descriptionContentLayoutArea;
	/**
	 * This flag is mirrored into expandImg's activated state, and that state decides whether the
	 * rules panel is shown.
	 */
	private boolean isExpand = false;
	private ImageView expandImg;
	private TextView rewardDescriptionContentTV;
	private ListView replayAppList;
	private RelayListViewAdapter relayListViewAdapter;

	/**
	 * Fallback rules text, used only when the channel request succeeds with a null result.
	 */
	private String defaultRules = "1. 在招财狗中将文章转发至朋友圈、QQ空间、新浪微博，即可获得相应奖励。\n" +
			"2. 每篇文章每个渠道仅首次转发可获得相应奖励。\n" +
			"3. 如发现有重复刷量等作弊行为，招财狗有权停止发放奖励并冻结账户。\n";
	/**
	 * Starts at 1 and is replaced by the server's enable value. The detail page opens its share
	 * dialog only when this is 1.
	 */
	private int channelEnable = 1;

	@Override
	protected void initView() {
		setHeaderShow(true);
		isShowBack(true);
		isShowSetting(false);
		setCenterText("转发得金币");
		expandImg = (ImageView) findViewById(R.id.expand_img);
		descriptionContentLayoutArea = (LinearLayout) findViewById(R.id.description_content_layout_area);
		rewardDescriptionContentTV = (TextView) findViewById(R.id.reward_description_content_tv);
		// The panel starts hidden, matching isExpand being false.
		descriptionContentLayoutArea.setVisibility(View.GONE);
		expandViewClickArea = (LinearLayout) findViewById(R.id.expand_view_click_area);
		// Clicks go to this activity's onClick override, which also passes the view to the base
		// class.
		expandViewClickArea.setOnClickListener(this);

		replayAppList = (ListView) findViewById(R.id.relay_app_list);
		relayListViewAdapter = new RelayListViewAdapter(this);
		replayAppList.setAdapter(relayListViewAdapter);
		replayAppList.setOnItemClickListener(this);
		// Registering the activity lets a row's forward button reach clickGoToRelay.
		relayListViewAdapter.setRelayButtonInterface(this);
		expandImg.setActivated(isExpand);
		getRewardRules();
		getRelayAppListInfo();
	}

	private void getRelayAppListInfo() {
		RelayModel.getRelayArticleListData(new BaseCallBackListener<RelayData>() {
			@Override
			public void onSuccess(RelayData result) {
				// Replaces the adapter's data with the returned article list.
				relayListViewAdapter.setDatas(result.articlelist);
			}

			@Override
			public void onFailure(ResponseException e) {
				Misc.alert("" + e.getDesc());
			}

			@Override
			public void tokenError() {
				Misc.alert("登录失效，请重新登录");
			}
		});
	}

	private void getRewardRules() {
		RelayModel.getRelayArticleChannels(new BaseCallBackListener<RelayChannelBean>() {
			@Override
			public void onSuccess(RelayChannelBean result) {
				// A non-null result sets both the rules text and channelEnable from result.result.
				// A null result sets only the fallback text and leaves channelEnable unchanged.
				if (result != null) {
					rewardDescriptionContentTV.setText(result.result.content);
					channelEnable = result.result.enable;
				} else {
					rewardDescriptionContentTV.setText(defaultRules);
				}
			}

			@Override
			public void onFailure(ResponseException e) {
				// Failure is only logged. The rules text keeps its layout content and
				// channelEnable keeps its current value.
				e.printStackTrace();
			}

			@Override
			public void tokenError() {

			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_relay;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Only the expand area is handled here. Every other id is left to the base class.
		switch (view.getId()) {
			case R.id.expand_view_click_area:
				// Each tap flips the flag. For example, false becomes true, which activates the
				// image and shows the panel. The next tap hides it again.
				isExpand = !isExpand;
				expandImg.setActivated(isExpand);
				if (expandImg.isActivated()) {
					descriptionContentLayoutArea.setVisibility(View.VISIBLE);
				} else {
					descriptionContentLayoutArea.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the ListView's own adapter. No header views are added here, so
		// the position maps straight to an article.
		ArticleBean articleBean = (ArticleBean) replayAppList.getAdapter()
				.getItem(position);
		clickIntent(articleBean);
	}

	@Override
	public void clickGoToRelay(ArticleBean articleBean) {
		clickIntent(articleBean);
	}

	/**
	 * 点击跳转转发详情页面
	 *
	 * @param articleBean
	 */
	public void clickIntent(ArticleBean articleBean) {
		// channelEnable is read at click time, so the detail page gets whatever value the channel
		// request has set so far.
		startActivity(RelayDetailActivity.newIntent(this, articleBean, channelEnable));
	}
}
