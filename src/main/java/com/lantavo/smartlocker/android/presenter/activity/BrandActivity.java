/*
 * Shows one brand's page. newIntent packs the tag id, tag name and skip chain into extras, and
 * initView hosts a BrandFragment built from a Brand rebuilt from those extras. The skip chain
 * given to the fragment, which is also reported as the page referer, is the incoming chain
 * extended with the brand name. The page position id comes from the raw tag id. Extras are reread
 * on every call, so nothing is cached between methods.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.Brand;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.PagePositionId;
import com.lantavo.smartlocker.android.presenter.fragment.BrandFragment;
import com.lantavo.smartlocker.android.utils.SkipChain;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.StringUtil;

import java.util.LinkedHashMap;

/**
 * 品牌馆页面
 *
 */
public class BrandActivity extends BaseActivity {

    private static final String TAG = "BrandActivity";

    private static final String INTENT_TAG_ID = "tagId";
    private static final String INTENT_NAME = "name";
    private static final String INTENT_SKIP_CHAIN = "skip_chain";

    public static Intent newIntent(Context context, String id, String name, String skipChain) {
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra(INTENT_TAG_ID, id);
        intent.putExtra(INTENT_NAME, name);
        intent.putExtra(INTENT_SKIP_CHAIN, skipChain);
        return intent;
    }

    /**
     * Only the tag id and tag name of the brand travel through the intent; any other Brand fields
     * are dropped, and the receiving page rebuilds a Brand from just these two values.
     */
    public static Intent newIntent(Context context, Brand brand, String skipChain) {
        String id = brand.getTagId();
        String name = brand.getTagName();
        return newIntent(context, id, name, skipChain);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        enableSettingGif();

        // getBrand returns a fresh Brand on each call, so this instance is the one whose name
        // becomes the title and whose data goes to the fragment.
        Brand brand = getBrand();
        setCenterText(brand.getTagName());

        BrandFragment fragment = new BrandFragment();
        BrandFragment.setArguments(fragment, brand, getSkipChain());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.content_container, fragment);
        // commitAllowingStateLoss lets the add go through even if the activity state is already
        // saved, at the cost that this transaction may not be kept if state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public LinkedHashMap<String, String> getPageViewParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String skipChain = getSkipChain();
        Logger.d(TAG, "#getPageViewParams=" + skipChain);
        params.put("referer", skipChain);
        return params;
    }

    private Brand getBrand() {
        Intent intent = getIntent();
        String id = intent.getStringExtra(INTENT_TAG_ID);
        String name = intent.getStringExtra(INTENT_NAME);

        Brand brand = new Brand();
        // Each extra goes through StringUtil.valueOf before being stored, while getTagId below
        // hands back the extra unconverted.
        brand.setTagId(StringUtil.valueOf(id));
        brand.setTagName(StringUtil.valueOf(name));
        return brand;
    }

    private String getTagId() {
        Intent intent = getIntent();
        return intent.getStringExtra(INTENT_TAG_ID);
    }

    private String getSkipChain() {
        String skipChain = getIntent().getStringExtra(INTENT_SKIP_CHAIN);
        // Builds a new SkipChain from the stored chain and appends this brand's name, so the
        // referer and the fragment's chain both end with the current page.
        return new SkipChain(skipChain).to(getBrand().getTagName());
    }

    @Override
    public String getPagePositionId() {
        return PagePositionId.getUnitId(getTagId());
    }
}
