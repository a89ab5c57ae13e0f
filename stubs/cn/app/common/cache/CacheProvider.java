// Stand-in for the maker's outside cache library cn.app.common.cache, which no registry here
// serves: a small working replacement with what AdMaterialEntity uses. It keeps decoded bitmaps in
// memory, least recently used first out past an eighth of the heap, and maps each url to its file
// in a cache folder under java.io.tmpdir (Android points that at the app's cache folder).
package cn.app.common.cache;

import android.graphics.Bitmap;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheProvider {
    private static CacheProvider instance;

    private final BitmapCache bitmapCache = new BitmapCache(Runtime.getRuntime().maxMemory() / 8);
    private final FileCache fileCache = new FileCache(new File(System.getProperty("java.io.tmpdir"), "cn.app.common.cache"));

    private CacheProvider() {
    }

    public static synchronized CacheProvider getInstance() {
        if (instance == null) {
            instance = new CacheProvider();
        }
        return instance;
    }

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    /** Bitmaps by url (null too), within a byte budget. */
    public static class BitmapCache {
        private final long maxBytes;
        private long bytes;
        private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);

        BitmapCache(long maxBytes) {
            this.maxBytes = maxBytes;
        }

        public synchronized Bitmap get(String url) {
            return map.get(url);
        }

        public synchronized void put(String url, Bitmap bitmap) {
            Bitmap old = map.put(url, bitmap);
            if (old != null) {
                bytes -= old.getByteCount();
            }
            bytes += bitmap.getByteCount();
            Iterator<Map.Entry<String, Bitmap>> eldest = map.entrySet().iterator();
            while (bytes > maxBytes && map.size() > 1 && eldest.hasNext()) {
                bytes -= eldest.next().getValue().getByteCount();
                eldest.remove();
            }
        }
    }

    /** The file each url is cached in: one per url, named by its MD5. */
    public static class FileCache {
        private final File dir;

        FileCache(File dir) {
            this.dir = dir;
        }

        public File getFile(String url) {
            dir.mkdirs();
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(Charset.forName("UTF-8")));
                return new File(dir, String.format("%032x", new BigInteger(1, digest)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
