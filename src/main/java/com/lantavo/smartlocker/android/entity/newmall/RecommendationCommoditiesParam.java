/*
 * Builds the request body for related commodities: a list of ids serialized as a JSON object with
 * a single commodityIdArray array.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import android.text.TextUtils;

import com.lantavo.smartlocker.android.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class description: 关联商品页面请求参数类
 */
public class RecommendationCommoditiesParam {

    /**
     * 商品ID列表，数组
     */
    private List<String> commodityIdArray;

    public List<String> getCommodityIdArray() {
        return commodityIdArray;
    }

    public void setCommodityIdArray(List<String> commodityIdArray) {
        this.commodityIdArray = commodityIdArray;
    }

    public String toJSONStr() {
        // Fallback returned if building the JSON throws, giving an empty commodityIdArray.
        String memoStrSave = "{" + "\"commodityIdArray\":[]}";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            // The loop bound comes from ArrayUtil.getCount rather than from
            // commodityIdArray.size().
            for (int i = 0; i < ArrayUtil.getCount(commodityIdArray); i++) {
                String memo = commodityIdArray.get(i);
                // Null or empty ids are skipped, e.g. ["a", "", "b"] serializes as
                // {"commodityIdArray":["a","b"]}.
                if (!TextUtils.isEmpty(memo)) {
                    array.put(memo);
                }
            }
            jsonObject.put("commodityIdArray", array);
            memoStrSave = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return memoStrSave;
    }

    /**
     * A null or empty id yields an empty list, so toJSONStr then produces an empty
     * commodityIdArray.
     */
    public static RecommendationCommoditiesParam create(String commodityId) {
        RecommendationCommoditiesParam param = new RecommendationCommoditiesParam();
        List<String> tmp_list = new ArrayList<>();
        if (!TextUtils.isEmpty(commodityId)) {
            tmp_list.add(commodityId);
        }
        param.setCommodityIdArray(tmp_list);
        return param;
    }
}
