/*
 * Builds a MakeUp from a material folder, with one MakeupLayer per subfolder, each configured from
 * that subfolder's metadata.json. loadLayers replaces the whole layer list. setValue and clear act
 * on the same makeUp object that getMakeUp returns, so holders of it see every change.
 */
package com.talvetra.doki.beauty

import com.core.glcore.util.FileUtil
import com.core.glcore.util.JsonUtil
import com.talvetra.doki.media.entity.MakeMetaData
import com.talvetra.doki.media.entity.MakeUp
import com.talvetra.doki.media.entity.MakeupLayer
import java.io.File

class MakeUpProcessor : MakeUpHandler {
    private val makeUp = MakeUp()
    override fun loadLayers(path: String) {
        val materialDir = File(path)
        val sortList: MutableList<String> = ArrayList()
        // Expects path to be an existing directory, since File.listFiles returns null otherwise.
        // File does not guarantee entry order and this list is never sorted, so layer order
        // follows listing order.
        for (file in materialDir.listFiles()) {
            if (file != null && file.isDirectory) { //遍历所有文件夹
                val fileName = file.name
                if ("__MACOSX" == fileName) { // 过滤掉系统自带文件
                    continue
                }
                sortList.add(file.name)
            }
        }

        val layers:MutableList<MakeupLayer> = ArrayList()
        for (fileName in sortList){
            val makeupDir = materialDir.absolutePath + File.separator + fileName + File.separator
            layers.add(createLayer(fileName,makeupDir))
        }
        // Layers are all built before this point, so if createLayer throws for any folder, these
        // steps are skipped and the previous layers stay.
        makeUp.layersList.clear()
        makeUp.layersList.addAll(layers)
    }

    override fun clear() {
        makeUp.layersList.clear()
        makeUp.value = 0f
    }

    private fun createLayer(id: String, path: String): MakeupLayer {
        val layer = MakeupLayer()
        layer.setId(id)
        layer.setPath(path)
        val makeMetaFile = File(path, "metadata.json")
        val makeMetadata = JsonUtil.getInstance()
                .fromJson(FileUtil.readString(makeMetaFile), MakeMetaData::class.java)

        layer.setMetaData(makeMetadata)
        // Every layer gets this same maximum, whatever its metadata holds.
        layer.setMaxValue(0.5f)
        return layer
    }

    override fun setValue(value: Float) {
        makeUp.value = value
    }

    override fun getMakeUp(): MakeUp {
        return makeUp
    }

}
