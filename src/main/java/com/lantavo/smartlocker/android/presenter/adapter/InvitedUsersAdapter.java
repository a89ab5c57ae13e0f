/*
 * Binds each spokesman of a SpokesmanInvitedInfo list to a row inflated from item_invited_user. It
 * uses the holder machinery of MBaseAdapter, which creates a ViewHolder for a new row and calls
 * onBindViewHolder every time a row is shown.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanInvitedInfo;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * 邀请排行: the spokesmen in the server's order, each with its rank, avatar, nickname and how
 * many friends it invited.
 */
public class InvitedUsersAdapter extends MBaseAdapter<SpokesmanInvitedInfo.SpokesmanInvited, InvitedUsersAdapter.ViewHolder> {

    public InvitedUsersAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_invited_user, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SpokesmanInvitedInfo.SpokesmanInvited data = getData(position);
        // The rank comes from the list position, so the server's order is the ranking: position 0
        // shows 1 and position 9 shows 10.
        holder.vRank.setText(String.valueOf(position + 1));
        // The default avatar is set before the load so that a recycled row does not keep the
        // previous spokesman's picture while the new one loads.
        holder.vAvatar.setImageResource(R.drawable.account_default);
        ImageLoader.loadCircleImage(mContext, data.getHeadUrl(), holder.vAvatar);
        holder.vNickname.setText(data.getNickname());
        holder.vCount.setText(mContext.getString(R.string.frags_invited_count, data.getInvitedCount()));
    }

    /**
     * Field initializers run after super(convertView) returns, so the four lookups happen once
     * BaseViewHolder's constructor has taken the row.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView vRank = (TextView) findViewById(R.id.invited_rank);
        ImageView vAvatar = (ImageView) findViewById(R.id.invited_avatar);
        TextView vNickname = (TextView) findViewById(R.id.invited_nickname);
        TextView vCount = (TextView) findViewById(R.id.invited_count);

        ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
