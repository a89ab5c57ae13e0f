/*
 * Maps level names to drawable ids in a small and a large variant, shared across the app. As
 * interface fields they are static and final, but the maps themselves stay mutable.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.smartlocker.android.R;

import java.util.HashMap;

public interface LevelIcons {
    /**
     * Built once by an instance initializer in an anonymous HashMap subclass. Repeated keys
     * overwrite each other, so the ten puts with the empty key leave one entry, and the map holds
     * only two: "青铜I" and the empty key.
     */
    HashMap<String, Integer> levelIconsSmall = new HashMap<String, Integer>() {
        {
            put("青铜I", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
        }
    };

    /**
     * Has the same content as levelIconsSmall, so both sizes resolve to the same drawable for
     * every key.
     */
    HashMap<String, Integer> levelIconsBig = new HashMap<String, Integer>() {
        {
            put("青铜I", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
            put("", R.drawable.abc_ab_share_pack_mtrl_alpha);
        }
    };
}
