/*
 * Binds the rows of the activity list through MyBaseAdapter, which supplies the row view and its
 * holder. The list holds Object because two kinds of item share it: UserActivityEntity rows and
 * native ad items. initView tells them apart by type at each bind and fills the same three views
 * for either.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.UserActivityEntity;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.List;

/**
 * 活动列表: each activity with its picture, name and whether the user has joined it; a native ad
 * placed among them shows as a promotion row.
 */
public class ActivityListViewAdapter extends MyBaseAdapter<Object, ActivityListViewAdapter.ActivityViewHolder> {

    public ActivityListViewAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public View getViewItem() {
        return View.inflate(context, R.layout.item_activity_list, null);
    }

    @Override
    public ActivityViewHolder getViewHolder(View convertView, int position) {
        return new ActivityViewHolder(convertView);
    }

    @Override
    public void initView(ActivityViewHolder holder, View convertView, int position, ViewGroup parent) {
        // An item of any other type leaves the row's texts as the reused view had them.
        Object item = list.get(position);
        // A reused row must not keep the picture of the activity it showed before.
        holder.image.setImageBitmap(null);
        if (item instanceof UserActivityEntity) {
            UserActivityEntity activity = (UserActivityEntity) item;
            // The picture loads by its URL; the cleared image shows until it arrives.
            ImageLoader.loadImage(activity.getActivityBgImageUrl(), holder.image);
            holder.name.setText(activity.getActivityName());
            // Only HAS_PARTICIPATING counts as joined; every other value shows the join text.
            holder.state.setText(activity.getUserJoin() == UserActivityEntity.HAS_PARTICIPATING
                    ? R.string.frags_activity_joined : R.string.frags_activity_join);
        } else if (item instanceof ZGdtNativeADDateRef) {
            // The ad row gets no picture, as the image was cleared above. Its state text is
            // emptied so a reused activity row does not keep its join text.
            holder.name.setText(R.string.frags_promotion);
            holder.state.setText("");
        }
    }

    /**
     * Looks up the three views once per row view, so rebinding a reused row does no view lookups.
     */
    public static class ActivityViewHolder extends MyBaseAdapter.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView state;

        public ActivityViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.activity_image);
            name = (TextView) view.findViewById(R.id.activity_name);
            state = (TextView) view.findViewById(R.id.activity_state);
        }
    }
}
