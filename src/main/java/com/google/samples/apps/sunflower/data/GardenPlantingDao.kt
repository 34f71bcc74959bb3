package com.google.samples.apps.sunflower.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

/**
 * The Data Access Object for the [GardenPlanting] class.
 */
@Dao
interface GardenPlantingDao {
    /**
     * Inserts the [GardenPlanting] into the database
     *
     * @return Long ID of GardenPlanting item inserted
     */
    @Insert
    suspend fun insertGardenPlanting(gardenPlanting: GardenPlanting): Long

    /**
     * Deletes a [GardenPlanting] that matches the request
     */
    @Delete
    suspend fun deleteGardenPlanting(gardenPlanting: GardenPlanting)

    /**
     * Returns a list of [GardenPlanting]
     */
    @Query("SELECT * FROM garden_plantings")
    fun getGardenPlantings(): LiveData<List<GardenPlanting>>

    /**
     * Check if the Plant has been added to the Garden
     *
     * @return true if the plant has been added
     */
    @Query("SELECT EXISTS(SELECT 1 FROM garden_plantings WHERE plant_id = :plantId LIMIT 1)")
    fun isPlanted(plantId: String): LiveData<Boolean>

    /**
     * Retrieves a list of [PlantAndGardenPlantings] from the database, and allows it to be
     * observed to detect changes.
     *
     * This method will return all the plants with their plantings in the database.
     *
     * The @Transaction tag ensures that no inconsistencies occur if there is a change to the
     * database while the query is running.
     */
    @Transaction
    @Query("SELECT * FROM plants WHERE id IN (SELECT DISTINCT(plant_id) FROM garden_plantings)")
    fun getPlantAndGardenPlantings(): LiveData<List<PlantAndGardenPlantings>>
}
