/*
 * Describes one image of an advertisement, which ORMLite stores in the "ad_material" table.
 * getBitmap produces the image for display. It first looks up a bitmap cache keyed by url.
 * Otherwise it decodes the image in two passes, from either a bundled resource or the cached file
 * for url, scales it down to the screen width and caches the result. Format lists the numeric
 * codes used by the format field.
 */
package com.lantavo.smartlocker.android.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.app.common.cache.CacheProvider;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

@DatabaseTable(tableName = "ad_material")
public class AdMaterialEntity extends BaseEntity {

    /**
     * This is a plain column; the primary key is adId, so the table holds one material row per ad
     * id.
     */
    @DatabaseField
    public String id;
    @DatabaseField(id = true)
    public String adId;

    @DatabaseField
    public String name;

    @DatabaseField
    public int type; // image type
    /**
     * This field is not persisted. A nonzero value makes getBitmap decode from resources, while 0
     * makes it read the cached file for url.
     */
    public int resourceId; // bundled image resource, 0 when the image is loaded from the cached file of url
    
    /**
     * The default of 0 equals Format.JPEG.
     */
    @DatabaseField
    public int format = 0; // For constants, refer to Format
    
    @DatabaseField
    public boolean enabled;
    @DatabaseField
    public boolean like;
    @DatabaseField
    public String slogan;

    @DatabaseField
    public int width;
    @DatabaseField
    public int height;
    @DatabaseField
    public String url;
    @DatabaseField
    public String remarks;

    @DatabaseField
    public String clickThroughUrl;
    @DatabaseField
    public String clickUrl;
    

    public String getAdId() {
        return adId;
    }
            
    /**
     * Returns the cached bitmap for url if there is one. Otherwise it decodes the image, caches it
     * under url and returns it, or returns null when decoding fails.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap;
        bitmap = CacheProvider.getInstance().getBitmapCache().get(this.url);
        
        if (bitmap == null){//如果缓存中未找到
            //Load the bounds or dimension of the bitmap without loading bitmap itself
            
            BitmapFactory.Options options = new BitmapFactory.Options();            
            // With this flag set, the first decode only fills outWidth and outHeight and returns
            // no pixels.
            options.inJustDecodeBounds = true;
            
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            
            
            // The screen densityDpi is set as the source density for decoding.
            options.inDensity = dm.densityDpi; // for dpi-based measurement
            
            
            if (this.resourceId == 0) {
                bitmap = BitmapFactory.decodeFile(CacheProvider.getInstance().getFileCache().getFile(this.url).getAbsolutePath(), options);
            } else {
                bitmap = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), this.resourceId, options);
            }
            
            /*
             * Decode scaled down, loading the resource in full could bring an OutOfMemoryError
             */
            
            //We got bitmap size successfully,now we can set the desired dimensions in BitmapFactory.Options
            int scale = (options.outWidth > dm.widthPixels) ? (options.outWidth / dm.widthPixels) : 1;
            // Integer division gives the sample size. For example, an image 2000 px wide on a 720
            // px screen gives 2000 / 720 = 2 and decodes at 1000 px wide, while any image no wider
            // than the screen uses 1.
            options.inSampleSize = scale;
            
            
            Log.d("BitmapOutOfMemory", "scale==" + scale + ":options.width=" + options.outWidth );
            // The flag is cleared so that the second pass decodes real pixels with the chosen
            // sample size.
            options.inJustDecodeBounds = false;

            // Catching Throwable also covers OutOfMemoryError. In that case bitmap keeps the value
            // from the bounds-only pass, and the method returns that value.
            try {
                if (this.resourceId == 0) {
                    bitmap = BitmapFactory.decodeFile(CacheProvider.getInstance().getFileCache().getFile(this.url).getAbsolutePath(), options);
                } else {
                    bitmap = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), this.resourceId, options);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Only a successful decode is cached, so a failed image is decoded again on the next
            // call.
            if (bitmap != null) {
                CacheProvider.getInstance().getBitmapCache().put(this.url, bitmap);
            }
        }        
        return bitmap;
    }
            
    
    
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
    
    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }
    
    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean isLike() {
        return like;
    }
    
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setLike(boolean like) {
        this.like = like;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setResourceId(int resId) {
        this.resourceId = resId;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    
    
    /**
     * indicating the formats would be used
     * 
     */
    public static final class Format {
        /**
         * JPEG is 0, so a material whose format is never set counts as JPEG.
         */
        public static final int PNG = 1;
        public static final int JPEG = 0;
        public static final int JPG = 2;
        
        public static final int SLICE = 10; 
        
        public static final int ANIMATION = 20;
    }
}
