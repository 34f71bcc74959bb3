package com.google.samples.apps.sunflower.data

import androidx.room.TypeConverter
import java.util.Calendar

/**
 * Type converters to allow Room to store Calendar objects in the database.
 */
class Converters {
    /**
     * Only epoch milliseconds are stored. Reading back uses the default time zone, so the original
     * zone is lost.
     */
    @TypeConverter
    fun dateToTimestamp(calendar: Calendar): Long = calendar.timeInMillis
    // Room使用 TypeConverter 为它无法本地存储的自定义类型（例如 Date 或 Calendar 对象）提供用于在数据库中存储和
    // 检索值的方法。

    @TypeConverter
    fun timestampToDate(value: Long): Calendar =
        Calendar.getInstance().also {
            it.timeInMillis = value
        }
}
