package tv.fennevel.analytics.model;

import androidx.annotation.Keep;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import tv.fennevel.analytics.LogEventModel;

/**
 * 事件
 * <p>
 * 先缓存到数据库的模型
 */
@Entity(tableName = "track_events")
@Keep
public class EventInfo implements Serializable {

    // 自增
    @PrimaryKey(autoGenerate = true)
    public Integer eventId;

    @Embedded
    public LogEventModel eventModel;

    /**
     * No-arg constructor for Room; eventId left null lets the database generate it.
     */
    public EventInfo() {
    }

    @Ignore
    public EventInfo(LogEventModel eventModel) {
        this.eventModel = eventModel;
    }
}
