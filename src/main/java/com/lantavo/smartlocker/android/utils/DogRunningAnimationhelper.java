/*
 * Builds looping frame animations from drawable resource ids and keeps the decoded frame bitmaps
 * in one process-wide LruCache. Rebuilding the same animation therefore reuses bitmaps instead of
 * decoding them again. makeAnActor reads and fills that cache through the singleton returned by
 * get().
 */
package com.lantavo.smartlocker.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

public class DogRunningAnimationhelper {
    private static final DogRunningAnimationhelper instance = new DogRunningAnimationhelper();

    private LruCache<Integer, Bitmap> cache;

    private DogRunningAnimationhelper() {

        // The budget is in bytes, 4 MiB = 4,194,304, because sizeOf measures each bitmap by its
        // byte count. A 200x200 ARGB_8888 frame takes 160,000 bytes, so about 26 such frames fit
        // before the least recently used one is evicted.
        int cacheSize = 1024 * 1024 * 4;

        cache = new LruCache<Integer, Bitmap>(cacheSize) {


            //计算每个资源的大小
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value.getByteCount();//in API >= 12
            }
        };
    }

    public static DogRunningAnimationhelper get() {
        return instance;
    }

    public void save(int id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public Bitmap get(int id) {
        return cache.get(id) != null ? cache.get(id) : null;
    }

    public static AnimationDrawable makeAnActor(Resources resources, int[] ids, int delay
    ) {

        AnimationDrawable actor = new AnimationDrawable();

        DogRunningAnimationhelper cache = DogRunningAnimationhelper.get();
        for (int i = 0; i < ids.length; i++) {

            int id = ids[i];
            Bitmap bm = cache.get(id);
            if (bm == null) {
                bm = BitmapFactory.decodeResource(resources, id);
                cache.save(id, bm);
            }
            Drawable animation = new BitmapDrawable(bm);
            // Every frame shows for the same delay in milliseconds, and setOneShot(false) makes
            // the sequence repeat.
            actor.addFrame(animation, delay);
        }



        actor.setOneShot(false);
        return actor;
    }

}
