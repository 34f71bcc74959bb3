/*
 * Persists cache entries as JSON files, one per key, in an http subdirectory of the app's cache
 * storage. External cache is used when storage is mounted, and internal cache otherwise. put
 * writes to the directory getCacheDirectory picks and then trims it to 5 MB. get and remove search
 * both the external and internal roots, external first. Files are parsed as a raw CacheEntry, so
 * the type given to the constructor turns object data back into T. A disk entry that has expired
 * is reported as a miss and deleted later on an RxJava io thread.
 */
package tv.fennevel.cache;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.cydezo.biz.core.base.BaseApplication;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

class DiskCache<T> implements Cache<T> {

    /**
     * Appended to either cache root; every read, write, delete and clear works only inside this
     * subdirectory.
     */
    private static final String CACHE_SUBDIR = File.separator + "http";
    // 5M
    private static final int MAX_DISK_SIZE = 1024 * 1024 * 5;
    private Gson gson = new Gson();
    private Type type;

    DiskCache(Type type) {
        this.type = type;
    }

    @Override
    public void put(@NonNull String key, @NonNull CacheEntry<T> entry) {
        // Null when no root is available or the subdirectory cannot be created; the entry is then
        // silently not stored.
        File dir = getCacheDirectory();
        if (null == dir) {
            return;
        }
        // The key becomes the file name directly, so it must be usable as a single path segment.
        File file = new File(dir + File.separator + key);
        writeToFile(file, entry);
        // Trimming runs after the write, so the new file counts toward the size limit.
        trimCache(dir, entry);
    }

    @Override
    public void clear() {
        File external = getExternalCacheDir(BaseApplication.getContext());
        clearDirectory(external);
        File internal = getInternalCacheDir(BaseApplication.getContext());
        clearDirectory(internal);
    }

    @Nullable
    @Override
    public CacheEntry<T> get(@NonNull String key) {
        CacheEntry<T> result = null;
        // Internal storage is read only when external is unavailable or yields no usable entry, so
        // an expired external copy lets an internal copy be returned.
        File external = getExternalCacheDir(BaseApplication.getContext());
        if (null != external) {
            log("getExternalCacheDir: ");
            result = readEntry(external, key);
            if (result != null) {
                return result;
            }
        }
        File internal = getInternalCacheDir(BaseApplication.getContext());
        if (null != internal) {
            log("getCacheDir: ");
            result = readEntry(internal, key);
        }
        return result;
    }

    @Override
    public void remove(@NonNull String key) {
        File external = getExternalCacheDir(BaseApplication.getContext());
        removeFile(external, key);
        File internal = getInternalCacheDir(BaseApplication.getContext());
        removeFile(internal, key);
    }

    /**
     * Synchronized with readFromFile, so reads and writes through one instance do not interleave;
     * write errors are printed and swallowed.
     */
    private synchronized void writeToFile(@NonNull File file, @NonNull CacheEntry<T> entry) {
        OutputStreamWriter writer = null;
        JsonWriter jsonWriter = null;
        try {
            // Uses the platform default charset, the same one FileReader uses in readFromFile.
            writer = new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset());
            jsonWriter = gson.newJsonWriter(writer);
            gson.toJson(entry, CacheEntry.class, jsonWriter);
            jsonWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (jsonWriter != null) {
                try {
                    jsonWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Nullable
    private synchronized CacheEntry<T> readFromFile(@NonNull File file) {
        CacheEntry<T> result = null;
        JsonReader jsonReader = null;
        try {
            jsonReader = gson.newJsonReader(new FileReader(file));
            result = gson.fromJson(jsonReader, CacheEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deletes files older than the new entry's expiry first, then removes the least recently
     * modified file until the directory is at or below 5,242,880 bytes.
     */
    private void trimCache(@NonNull File dir, @NonNull CacheEntry<T> entry) {
        // 缓存文件满了，先清除部分文件
        long dirSize = getDirSize(dir);
        if (dirSize > MAX_DISK_SIZE) {
            CacheConfig config = entry.config;
            evictExpired(config, dir);
        }
        // still too large: delete the oldest files one by one
        while (getDirSize(dir) > MAX_DISK_SIZE) {
            log("also need trim cache...");
            File file = null;
            File[] files = dir.listFiles();
            for (File value : files) {
                if (file == null || (value.lastModified() < file.lastModified())) {
                    file = value;
                }
            }
            if (file != null) {
                file.delete();
                log("lookCacheSize: delete old file " + file);
            }
        }
    }

    @Nullable
    private File getCacheDirectory() {
        Context context = BaseApplication.getContext();
        File result = getExternalCacheDir(context);
        if (result == null) {
            result = getInternalCacheDir(context);
        }
        if (null != result) {
            File dir = new File(result.getAbsolutePath() + CACHE_SUBDIR);
            if (dir.exists() || dir.mkdirs()) {
                return dir;
            }
        }
        return null;
    }

    private File getInternalCacheDir(@NonNull Context context) {
        return context.getCacheDir();
    }

    @Nullable
    private File getExternalCacheDir(@NonNull Context context) {
        // External cache is considered only in the MEDIA_MOUNTED state, and getExternalCacheDir
        // can still return null.
        boolean available = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return available ? context.getExternalCacheDir() : null;
    }

    private void clearDirectory(File dir) {
        if (null != dir) {
            // Only plain files are deleted; nested directories and their contents stay.
            File[] files = new File(dir + CACHE_SUBDIR).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    private void removeFile(File dir, @NonNull String key) {
        if (null != dir) {
            File file = new File(dir + CACHE_SUBDIR + File.separator + key);
            if (file.exists() && file.isFile()) {
                log("removeCacheFile: " + file);
                file.delete();
            }
        }
    }

    /**
     * Sums file lengths recursively; if listing fails, the exception is caught and the partial sum
     * is returned, which is 0 for a directory that cannot be listed.
     */
    private long getDirSize(@NonNull File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        try {
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Files are not parsed here, so each file's age, taken from lastModified, is checked against
     * the new entry's expireTime rather than its own; with a null config nothing is removed.
     */
    private void evictExpired(CacheConfig config, File dir) {
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            ArrayList<File> timeoutFiles = null;
            for (File file : files) {
                if (file.isFile() && config != null) {
                    long lastModified = file.lastModified();
                    boolean timeout = TimeChecker.isTimedOut(lastModified, config.expireTime);
                    if (timeout) {
                        if (timeoutFiles == null) {
                            timeoutFiles = new ArrayList<>();
                        }
                        timeoutFiles.add(file);
                    }
                }
            }
            if (timeoutFiles != null && timeoutFiles.size() > 0) {
                for (File file : timeoutFiles) {
                    log("clearTimeout: " + file);
                    file.delete();
                }
            }
        }
    }


    @Nullable
    private CacheEntry<T> readEntry(File dir, String key) {
        File cacheFile = new File(dir + CACHE_SUBDIR + File.separator + key);
        CacheEntry<T> result = null;
        if (cacheFile.exists()) {
            result = readFromFile(cacheFile);
            if (result != null) {
                CacheConfig config = result.config;
                if (config != null) {
                    // An entry whose config is null never expires.
                    boolean timeout = TimeChecker.isTimedOut(result.timestamp, config.expireTime);
                    if (timeout) {
                        log("readFromFile: timeout");
                        // expired entries are removed in the background
                        io.reactivex.Observable.just("" + key)
                                .subscribeOn(Schedulers.io())
                                .doOnNext(this::remove)
                                .subscribe();
                        // The miss is reported at once; remove(key) clears both roots later on the
                        // io scheduler, so the file can remain briefly.
                        return null;
                    }
                }
                // Reading against the raw CacheEntry.class makes Gson return a JSON object in data
                // as a LinkedTreeMap; serializing it again and parsing it with the stored type
                // rebuilds T.
                if (result.data instanceof LinkedTreeMap) {
                    log("readFromFile: trans treeMap");
                    String json = gson.toJson(result.data);
                    result.data = gson.fromJson(json, type);
                }
            }
        }

        return result;
    }

    private final static boolean DEBUG = false;

    private void log(String msg) {
    }
}
