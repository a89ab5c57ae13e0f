/*
 * Feeds a ListView with article rows, each showing publish time, title, description and a
 * thumbnail handed to ImageLoader. Rows are reused: a holder built once per inflated view is kept
 * in the view's tag and rebound on every getView call. Tapping a row logs a click event through
 * spectacularLogInfo and then opens WebViewShareContentActivity with a bundle that carries the
 * article's title, URL, description, thumbnail and a share sentence naming accountName.
 */
package com.lantavo.smartlocker.android.presenter.adapter.spectacular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spectacular.SpectacularInfoEntity;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.presenter.activity.WebViewShareContentActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;

public class SpectacularListViewAdapter extends BaseAdapter {

    protected Context context;
    protected List<SpectacularInfoEntity> list;
    public static final String TAG = "SpectacularListViewAdapterTag";  //类名
    private String accountName;
    public SpectacularListViewAdapter(Context context, List<SpectacularInfoEntity> list, String accountName) {
        this.context = context;
        this.list = list;
        this.accountName = accountName;
    }

    @Override
    public int getCount() {
        // A null context or list makes the adapter report zero rows, so getView and getItem are
        // not called for it.
        return context != null && list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; the ListView only asks for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the article.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SpectacularViewHolder spectacularViewHolder;

        // A row is inflated only when the ListView has no recycled view to offer; otherwise the
        // holder in the tag spares the findViewById lookups.
        if (convertView == null) {

            spectacularViewHolder = new SpectacularViewHolder();

            convertView = View.inflate(context, R.layout.activity_spectacular_listview_item, null);
            spectacularViewHolder.sp_time = (TextView) convertView.findViewById(R.id.spectacular_listView_item_time);
            spectacularViewHolder.sp_title = (TextView) convertView.findViewById(R.id.spectacular_listView_item_title);
            spectacularViewHolder.sp_content = (TextView) convertView.findViewById(R.id.spectacular_listView_item_content);
            spectacularViewHolder.sp_image = (ImageView) convertView.findViewById(R.id.spectacular_listView_item_image);
            spectacularViewHolder.sp_item = (LinearLayout) convertView.findViewById(R.id.spectacular_listview_item_itemContent);
            // The holder rides in the tag so that the branch below can recover it when this view
            // is recycled.
            convertView.setTag(spectacularViewHolder);
        } else {
            spectacularViewHolder = (SpectacularViewHolder) convertView.getTag();
        }

        SpectacularInfoEntity spectacularInfoEntity = list.get(position);
        String time = spectacularInfoEntity.getPublishtime2();
        String title = spectacularInfoEntity.getArticletitle();
        String imageUrl = spectacularInfoEntity.getArticleimage();
        String content = spectacularInfoEntity.getArticledescription();
        spectacularViewHolder.sp_time.setText(time);
        spectacularViewHolder.sp_title.setText(title);
        spectacularViewHolder.sp_content.setText(content);
        // Clearing the old bitmap first keeps a recycled row from showing the previous article's
        // picture until ImageLoader sets the new one.
        spectacularViewHolder.sp_image.setImageBitmap(null);
        ImageLoader.loadImage(imageUrl, spectacularViewHolder.sp_image);

        // A new listener is set on every bind, replacing the one from the row's earlier position;
        // it captures position, not the entity, so it reads whatever entry sits at that index when
        // clicked.
        spectacularViewHolder.sp_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpectacularInfoEntity spectacularInfoEntity = list.get(position);
                String linkUrl = list.get(position).getArticlecontenturl();
                String title = list.get(position).getArticletitle();
                Logger.d(TAG, linkUrl);
                //start webview
                Bundle bundle = new Bundle();
                bundle.putString("WEB_VIEW_TITLE", title);
                bundle.putString("WEB_VIEW_LOAD_URL", linkUrl);
                bundle.putString("WEB_VIEW_BUNDLE_DESCRIPTION", spectacularInfoEntity.getArticledescription());
                bundle.putString("WEB_VIEW_BUNDLE_THUMB_URL", spectacularInfoEntity.getArticleimage());
                // Share text that names the subscription account passed to the constructor.
                bundle.putString("SPECTACULAR_DESCRIPTION", "分享一篇样例应用订阅号"+accountName+"里的精彩好文:");
                bundle.putBoolean("ShowHeader", true);

                Intent intent = new Intent(context, WebViewShareContentActivity.class);
                // The activity gets the bundle nested under this single extra key, so the key must
                // match the reader's spelling exactly.
                intent.putExtra("WebviewBundelName", bundle);


                // Logged before the activity starts, using the ids of the entry at the clicked
                // position.
                spectacularLogInfo("SpectacularArticle", list.get(position).getPublicnumberid(), list.get(position).getArticleid());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Puts the current user id, account id and article id into an insertion-ordered map and logs
     * them under eventId with an empty first argument.
     */
    private void spectacularLogInfo(String eventId, String publicNumberId, String articleId) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
        param.put("userId", UserSecretInfoUtil.getUserId());
        param.put("SpectacularAccountId", publicNumberId);
        param.put("SpectacularArticleId", articleId);
        InfoCollectionModel.log("", eventId, param);
    }

    /**
     * One instance per inflated row, holding the views that getView fills.
     */
    class SpectacularViewHolder {

        private TextView sp_time;

        private TextView sp_title;

        private TextView sp_content;

        private ImageView sp_image;

        private LinearLayout sp_item;

    }
}
