/*
 * Room data access for the plants table: reads return observable LiveData, and the bulk insert is
 * a suspending call.
 */
package com.google.samples.apps.sunflower.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The Data Access Object for the [Plant] class.
 */
@Dao
interface PlantDao {

    /**
     * Results are ordered by name, so observers receive an already sorted list.
     */
    @Query("SELECT * FROM plants ORDER BY name")
    fun getPlantsSortedByName(): LiveData<List<Plant>>
    //返回值为LiveData，可观察。

    @Query("SELECT * FROM plants WHERE growZoneNumber = :growZoneNumber ORDER BY name")
    fun getPlantsByGrowZone(growZoneNumber: Int): LiveData<List<Plant>>

    @Query("SELECT * FROM plants WHERE id = :plantId")
    fun getPlantById(plantId: String): LiveData<Plant>

    /**
     * A plant whose primary key already exists overwrites the stored row instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(plants: List<Plant>)
}
