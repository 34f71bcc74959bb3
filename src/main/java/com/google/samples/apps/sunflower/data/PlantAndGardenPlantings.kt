package com.google.samples.apps.sunflower.data

import androidx.room.Embedded
import androidx.room.Relation

/**
 * This is a [Plant] and all its [GardenPlanting]s
 */
data class PlantAndGardenPlantings(
//    嵌入类型的字段可以添加到查询结果列列表中并直接分派
    @Embedded val plant: Plant,

//    对于一对多，@Relation 返回一个POJO的列表。
    @Relation(parentColumn = "id", entityColumn = "plant_id")
    val gardenPlantings: List<GardenPlanting> = emptyList()
)
