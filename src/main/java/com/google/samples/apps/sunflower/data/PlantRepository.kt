/*
 * A thin repository in which each query forwards to PlantDao unchanged, so callers observe the
 * same LiveData that the DAO returns.
 */
package com.google.samples.apps.sunflower.data

import androidx.lifecycle.LiveData

class PlantRepository(private val plantDao: PlantDao) {

    /**
     * 获取所有plants的LiveData，按名称排序。
     */
    fun getPlants(): LiveData<List<Plant>> = plantDao.getPlantsSortedByName()

    /**
     * 按给定增长区域查询的所有植物的实时数据。
     */
    fun getPlantsByGrowZone(growZoneNumber: Int) =
        plantDao.getPlantsByGrowZone(growZoneNumber)

    /**
     * 一种植物的LiveData。
     */
    fun getPlantById(plantId: String) = plantDao.getPlantById(plantId)
}
