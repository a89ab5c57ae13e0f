/*
 * Stores objects as JSON in a persistent file cache. Each key is a URL with the current user id
 * appended, so each user's entries are kept apart.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

public class CacheUtils {
    /**
     * 获取缓存
     */
    public static <T> T getCache(String url, Class<T> classZ) {
        // If JsonUtils.parse throws, the error is printed and null is returned, so callers must
        // handle a null result.
        String keyFileName = url + UserSecretInfoUtil.getUserId();
        String content = FilesUtil.getForeverCacheInfo(keyFileName, BaseApplication.getContext());
        T t = null;
        try {
            t = JsonUtils.parse(content, classZ);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 存储到本地
     *
     * @param object 需要本地存储的对象
     * @param url    用来存储的文件名
     */
    public static void saveCache(Object object, String url) {
        // Serialisation or write errors are printed and swallowed, so a failed save is silent to
        // the caller.
        String keyFileName = url + UserSecretInfoUtil.getUserId();
        try {
            String content = JsonUtils.generate(object);
            FilesUtil.setForeverCacheInfo(keyFileName, content, BaseApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
