/*
 * Describes how long an entry lives and which cache tier stores it, with shared preset instances.
 */
package tv.fennevel.cache;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CacheConfig {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {LEVEL_MEMORY, LEVEL_DISK})
    public @interface Level {

    }

    /**
     * 内存缓存
     */
    public static final int LEVEL_MEMORY = 1;
    /**
     * 磁盘缓存
     */
    public static final int LEVEL_DISK = 2;


    /**
     * 缓存30分钟
     */
    public static final long EXPIRE_30_MINUTES = 30 * 60 * 1000;
    /**
     * 缓存1天
     */
    public static final long EXPIRE_1_DAY = 24 * 60 * 60 * 1000;
    /**
     * 缓存1周
     */
    public static final long EXPIRE_1_WEEK = 7 * 24 * 60 * 60 * 1000;

    /**
     * 默认缓存策略
     */
    public static final CacheConfig DEFAULT = new CacheConfig(EXPIRE_30_MINUTES);
    /**
     * 不使用缓存
     */
    public static final CacheConfig NO_CACHE = new CacheConfig(0);
    /**
     * 内存缓存策略
     */
    public static final CacheConfig MEMORY_CONFIG = new CacheConfig(EXPIRE_30_MINUTES, LEVEL_MEMORY);
    /**
     * 磁盘缓存策略
     */
    public static final CacheConfig DISK_CONFIG = new CacheConfig(EXPIRE_30_MINUTES, LEVEL_DISK);

    /**
     * Compared with an entry's timestamp by TimeChecker; the presets compute it in milliseconds,
     * e.g. 30 * 60 * 1000 = 1,800,000 for thirty minutes.
     */
    public long expireTime;

    /**
     * Stays 0 with the one-argument constructor; TieredCache sends any level other than
     * LEVEL_MEMORY or LEVEL_DISK to both tiers, which is how DEFAULT is stored.
     */
    public int level;

    public CacheConfig(long expireTime) {
        this.expireTime = expireTime;
    }

    public CacheConfig(long expireTime, @Level int level) {
        this.expireTime = expireTime;
        this.level = level;
    }


}
