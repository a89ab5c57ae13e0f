/*
 * Draws one ranking row for a ZhuanTop entry, with rank badge, avatar, display name, team size and
 * income, and opens a detail screen on tap. setData fills every widget from the entry and keeps it
 * for onClick. A null entry is stored but leaves the widgets unchanged.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTop;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.RichListActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

public class RicherView extends FrameLayout implements View.OnClickListener {
    private ImageView vLevelImg;
    private TextView vLevelTxt;
    private ImageView vAvatar;
    private TextView vName;
    private TextView vAmountMembers;
    private TextView vAmountIncome;

    private ZhuanTop data;

    public RicherView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RicherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RicherView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_rich, this, true);
        vLevelImg = (ImageView) findViewById(R.id.level_img);
        vLevelTxt = (TextView) findViewById(R.id.level_txt);
        vAvatar = (ImageView) findViewById(R.id.avatar);
        vName = (TextView) findViewById(R.id.name);
        vAmountMembers = (TextView) findViewById(R.id.amount_members);
        vAmountIncome = (TextView) findViewById(R.id.amount_income);
        setOnClickListener(this);
    }

    public void setData(ZhuanTop data) {
        this.data = data;
        if (data != null) {
            // Levels 1 to 3 each map to their own rank drawable; any other level passes resource
            // 0.
            int levelImgResId = 0;

            if (data.getLevel() == 1) {
                levelImgResId = R.drawable.ic_zhuan_rank_one;
            } else if (data.getLevel() == 2) {
                levelImgResId = R.drawable.ic_zhuan_rank_two;
            } else if (data.getLevel() == 3) {
                levelImgResId = R.drawable.ic_zhuan_rank_three;
            }
            vLevelImg.setImageResource(levelImgResId);

            vLevelTxt.setText(String.valueOf(data.getLevel()));

            // The default avatar is set first, so an entry without a URL shows the default rather
            // than whatever picture the row held before.
            vAvatar.setImageResource(R.drawable.ic_avatar_default);
            if (!TextUtils.isEmpty(data.getAvatarUrl())) {
                ImageLoader.loadImage(getContext(), data.getAvatarUrl(), vAvatar);
            }

            String name;
            // The nickname goes through StringUtil.getEllipsisStr with a limit of 8; an empty
            // result falls back to the masked phone number.
            String nickname = StringUtil.getEllipsisStr(data.getNickname(), 8);
            if (TextUtils.isEmpty(nickname)) {
                name = PhoneAndPasswordCheckUtil.getMosaicPhone(data.getPhone());
            } else {
                name = nickname;
            }
            vName.setText(StringUtil.valueOf(name));

            // The team size is placed between two fixed text fragments. Income is divided by
            // 1,000,000 and formatted with scale 2, so 3,450,000 becomes 3.45 before formatting.
            vAmountMembers.setText("团队" + data.getTeamMembers() + "人");
            vAmountIncome.setText(Misc.scaleDoubleAsRequest(data.getIncome() / 1000000d, 2));

            // the top three ranks show a medal image, the rest show the rank number
            ViewUtil.setVisibility(data.getLevel() <= 3 ? VISIBLE : GONE, vLevelImg);
            // Together these two lines make the image and the number mutually exclusive for every
            // level.
            ViewUtil.setVisibility(data.getLevel() > 3 ? VISIBLE : GONE, vLevelTxt);

        }
    }

    @Override
    public void onClick(View v) {
        // Tapping opens RichListActivity for this entry, unless the entry's user id equals the
        // signed-in user's id from UserSecretInfoUtil. Nothing happens in that case, or before any
        // data is set.
        if (data != null && !StringUtil.equal(data.getUserid(), UserSecretInfoUtil.getUserId())) {
            getContext().startActivity(RichListActivity.newIntent(getContext(), data));
        }
    }
}
