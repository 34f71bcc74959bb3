package com.google.samples.apps.sunflower.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The Room database that contains the Plant and GardenPlanting tables.
 *
 * Note: The database class must be an abstract class that extends RoomDatabase.
 */
@Database(entities = [GardenPlanting::class, Plant::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun gardenPlantingDao(): GardenPlantingDao
    abstract fun plantDao(): PlantDao

    companion object {
        // For Singleton instantiation
        @Volatile private var instance: AppDatabase? = null

        /**
         * Double-checked locking. The volatile read skips the lock once built. The second check
         * inside synchronized stops two threads from each building a database.
         */
        fun getDatabase(context: Context): AppDatabase {
            //为了确保特定时间只存在一个数据库实例，AppDatabase是一个单例。
            return instance ?: synchronized(this) {
                //相同的线程可以多次获取到同一个锁，这是可重入锁
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // The name "232" selects the database file, so changing it opens a different file.
            return Room.databaseBuilder(context, AppDatabase::class.java, "232") //1.创建，name是数据库名字
                .addCallback( //2.添加回调，可选。
                    object : Callback() {
                        // onCreate runs only when the file is first created, not on later opens.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            // 当数据库被创建时调用此处代码
                        }
                    }
                ).build() //3.构建
        }
    }
}
