/*
 * Keeps per-face beauty settings for a camera pipeline and turns each face-tracking result into
 * the shared warpParams that a renderer reads. updateFromFrame drives the flow. When the face
 * count changes, it rebuilds the live map (filterMap) from the tracked faces and merges saved
 * settings from cacheFilterMap back into it. On every frame, it refills warpParams with landmarks,
 * angles and per-face level params. Feature, makeup-layer and clear calls target the single
 * userIdKey, and both maps can end up holding the very same FaceParameter object. Makeup layers
 * sent before anything is cached are parked and replayed by a later frame once a live entry
 * exists.
 */
package com.talvetra.doki.beauty2

import android.text.TextUtils
import com.core.glcore.cv.FaceTrackResult
import com.talvetra.doki.media.entity.BeautyFaceID
import com.talvetra.doki.media.entity.BeautyRatio
import com.talvetra.doki.media.entity.FaceBeautyParams
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeUp
import com.talvetra.doki.media.entity.MakeupLayer
import com.welnotec.SingleFaceInfo
import com.welnotec.beauty.BeautyWarpInfo
import com.welnotec.beauty.BeautyWarpParams
import com.welnotec.beauty.XCameraWarpLevelParams
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so the only instance is the one built in SingletonHolder and exposed
 * as instance; every caller therefore shares these maps, the pending makeup and warpParams.
 */
class FaceBeautyManager private constructor() {
    /**
     * Live faces keyed by user id. After rebuildFaceParameters, it holds at most one entry, under
     * userIdKey. clearFaces empties it whenever the tracker reports no faces.
     */
    private val filterMap = ConcurrentHashMap<String, FaceParameter>()
    /**
     * Settings that outlive clearFaces, keyed by user id. The first entry stored here is the live
     * filterMap object itself, so writes through either map hit the same instance until a rebuild
     * creates a fresh FaceParameter.
     */
    private val cacheFilterMap = ConcurrentHashMap<String, FaceParameter>()
    /**
     * Makeup layers held back by applyMakeupLayers while cacheFilterMap is empty; updateFromFrame
     * replays them and then empties this list.
     */
    private val makeupLayers: MutableList<MakeupLayer> = CopyOnWriteArrayList()
    var warpInfo: BeautyWarpInfo = BeautyWarpInfo()
    /**
     * Face count of the last frame that triggered a rebuild; updateFromFrame compares the next
     * frame's count against it to decide whether to rebuild filterMap.
     */
    var faceCount = 0
    /**
     * Intensity, on a 0–100 scale, that goes with the parked makeupLayers; it is divided by 100
     * when finally applied.
     */
    private var makeupIntensity = 0
    /**
     * One reused output object. buildWarpParams overwrites its fields and reallocates its per-face
     * arrays on every frame that has faces, so readers see the latest frame only.
     */
    val warpParams: BeautyWarpParams = BeautyWarpParams()

    /**
     * The JVM initializes this holder class once, on first use, which gives a single lazily
     * created instance without explicit locking.
     */
    private object SingletonHolder {
        val instance = FaceBeautyManager()
    }

    /**
     * Drops live faces, cached settings and parked makeup. faceCount is left as is, so the next
     * frame rebuilds only if its count differs from the old value.
     */
    fun reset() {
        filterMap.clear()
        cacheFilterMap.clear()
        makeupLayers.clear()
        makeupIntensity = 0
    }

    /**
     * Snapshot of live entries whose isFaceDetectComplete is true. Within this class, that flag is
     * set only when mergeCachedFace finds cached settings, so a face seen with an empty cache is
     * not listed here.
     */
    val faceParameters: Collection<FaceParameter>
        get() {
            val cur =
                filterMap.values
            val faceParameterList = ArrayList<FaceParameter>()
            for (faceParameter in cur) {
                if (faceParameter.isFaceDetectComplete) {
                    faceParameterList.add(faceParameter)
                }
            }
            // Copies into a new list, so later changes to filterMap do not show up in what callers
            // hold.
            return faceParameterList.toList()
        }

    /**
     * Live view of filterMap's values, not a copy; buildWarpParams indexes into it with elementAt,
     * so its order is the map's iteration order.
     */
    val faceParameters2: Collection<FaceParameter>
        get() = filterMap.values

    /**
     * Scans every live entry and returns true if at least one has isErrorFace set; an empty map
     * yields false.
     */
    fun hasErrorFace(): Boolean {
        var hasErrorFace = false
        val faceParameters = faceParameters2
        for (faceParameter in faceParameters) {
            if (faceParameter.isErrorFace) {
                hasErrorFace = true
            }
        }
        return hasErrorFace
    }

    /**
     * Returns the key of the first live entry whose faceID matches the tracking id, or "" when
     * none does; mergeCachedFace treats "" as "not found".
     */
    private fun findUserIdByFaceId(faceId: Int): String {
        for ((key, value) in filterMap) {
            if (value.faceID == faceId) {
                return key
            }
        }
        return ""
    }

    /**
     * Same lookup as findUserIdByFaceId but returns the entry itself, or null when no live face
     * has that id.
     */
    fun findFaceParameter(faceId: Int): FaceParameter? {
        for ((_, value) in filterMap) {
            if (value.faceID == faceId) {
                return value
            }
        }
        return null
    }

    /**
     * Walks all entries, so the last match wins. When nothing matches, it returns a new
     * FaceParameter that is not put into filterMap, so changes made to it last only for the
     * current buildWarpParams pass.
     */
    private fun findOrCreateFaceParameter(faceId: Int): FaceParameter {
        var faceParameter: FaceParameter? = null
        for (fp in filterMap.values) {
            if (fp.faceID == faceId) {
                faceParameter = fp
            }
        }
        if (faceParameter == null) {
            faceParameter = FaceParameter()
        }
        return faceParameter
    }

    /**
     * Writes age and gender into whichever maps hold userId, skipping any entry marked hidden.
     * When both maps share one object, it is written twice with the same values.
     */
    fun setAgeGender(age: Int, gender: Int, userId: String) {
        if (filterMap.containsKey(userId) && filterMap[userId] != null) {
            if (!filterMap[userId]!!.isHide) {
                filterMap[userId]!!.age = age
                filterMap[userId]!!.gender = gender
            }
        }
        if (cacheFilterMap.containsKey(userId) && cacheFilterMap[userId] != null) {
            if (!cacheFilterMap[userId]!!.isHide) {
                cacheFilterMap[userId]!!.age = age
                cacheFilterMap[userId]!!.gender = gender
            }
        }
    }

    /**
     * Replaces the whole level-params object for userId in both maps unless the entry is hidden;
     * later feature setters then mutate this new object.
     */
    fun setFaceBeautyParams(params: FaceBeautyParams, userId: String) {
        if (filterMap.containsKey(userId) && filterMap[userId] != null) {
            if (!filterMap[userId]!!.isHide) {
                filterMap[userId]!!.xCameraWarpLevelParams = params
            }
        }
        if (cacheFilterMap.containsKey(userId) && cacheFilterMap[userId] != null) {
            if (!cacheFilterMap[userId]!!.isHide) {
                cacheFilterMap[userId]!!.xCameraWarpLevelParams = params
            }
        }
    }

    /**
     * Same pattern as setFaceBeautyParams, replacing the MakeUp object of non-hidden entries in
     * both maps.
     */
    fun setMakeUp(params: MakeUp, userId: String) {
        if (filterMap.containsKey(userId) && filterMap[userId] != null) {
            if (!filterMap[userId]!!.isHide) {
                filterMap[userId]?.makeUp = params
            }
        }
        if (cacheFilterMap.containsKey(userId) && cacheFilterMap[userId] != null) {
            if (!cacheFilterMap[userId]!!.isHide) {
                cacheFilterMap[userId]?.makeUp = params
            }
        }
    }

    /**
     * Entry point per tracker frame. A missing videoInfo or a zero face count first empties the
     * live map and resets faceCount to 0. A later count mismatch then triggers the
     * rebuild-and-merge pass. Warp params are refreshed on every frame, and parked makeup is
     * flushed last.
     */
    fun updateFromFrame(mmcvInfo: FaceTrackResult) {
        if (mmcvInfo.videoInfo == null) {
            clearFaces()
        }
        if (mmcvInfo.faceCount == 0) {
            clearFaces()
        }

        // Rebuild runs only when the count changes. For example, going from 1 face to 2 rebuilds,
        // but two frames with 1 face each do not. Landmarks of existing entries are still
        // refreshed every frame by buildWarpParams.
        if (faceCount != mmcvInfo.faceCount) {
            rebuildFaceParameters(mmcvInfo)
            markFacesDetected(mmcvInfo)
            // Recorded only after the rebuild and merge, so a frame that throws part-way leaves
            // the old count and the next frame retries the rebuild.
            faceCount = mmcvInfo.faceCount
        }
        // Runs even when no rebuild happened; with zero faces, buildWarpParams returns early and
        // warpParams keeps the previous frame's content.
        updateWarpParams(mmcvInfo)
        // Parked makeup is applied only once a face is visible and a live entry exists. It goes
        // through setMakeupLayers, which writes under userIdKey, and the pending list and
        // intensity are then cleared.
        if (mmcvInfo.faceCount > 0 && filterMap.isNotEmpty() && makeupLayers.isNotEmpty()) {
            setMakeupLayers(makeupLayers, makeupIntensity)
            makeupLayers.clear()
            makeupIntensity = 0
        }
    }

    /**
     * Leaves cacheFilterMap untouched, so settings chosen earlier are copied back by
     * mergeCachedFace when a face reappears.
     */
    fun clearFaces() {
        filterMap.clear()
        faceCount = 0
    }

    /**
     * Runs the cache merge for every tracked face, with firstDetect set to true, right after
     * rebuildFaceParameters has re-keyed the live map.
     */
    fun markFacesDetected(mmcvInfo: FaceTrackResult) {
        val faces = mmcvInfo.videoInfo.facesinfo_
        for (face in faces) {
            mergeCachedFace(face, true)
        }
    }

    /**
     * Finds the live entry for the face's tracking id. If settings are cached under userIdKey, it
     * copies them onto that entry (landmarks and angles from the current frame stay). Otherwise,
     * it stores the entry itself as the cache. Either way, the entry ends up keyed by userIdKey.
     */
    fun mergeCachedFace(singleFaceInfo: SingleFaceInfo, firstDetect: Boolean) {
        val faceUserId = findUserIdByFaceId(singleFaceInfo.tracking_id_)
        if (!TextUtils.isEmpty(faceUserId)) {
            val faceParameter = filterMap[faceUserId]
            if (faceParameter != null) {
                // Live and cached entries are always addressed by the shared userIdKey here, not
                // by the faceUserId found above.
                val userid = userIdKey
                if (cacheFilterMap.containsKey(userid)) {
                    val cached = cacheFilterMap[userid]!!
                    faceParameter.userId = cached.userId
                    faceParameter.style = cached.style
                    faceParameter.styleId = cached.styleId
                    faceParameter.styleVersion = cached.styleVersion
                    faceParameter.xCameraWarpLevelParams = cached.xCameraWarpLevelParams
                    faceParameter.makeUp = cached.makeUp
                    // The copy covers settings, finder corners, recognition results and both data
                    // fields; geometry fields such as landMark104 and eulerAngles keep the values
                    // from this frame.
                    faceParameter.isParamsChanged = cached.isParamsChanged
                    faceParameter.topLeft = cached.topLeft
                    faceParameter.topRight = cached.topRight
                    faceParameter.bottomLeft = cached.bottomLeft
                    faceParameter.bottomRight = cached.bottomRight
                    faceParameter.age = cached.age
                    faceParameter.gender = cached.gender
                    faceParameter.recognizeNum = cached.recognizeNum
                    faceParameter.skinQuality = cached.skinQuality
                    faceParameter.faceShape = cached.faceShape
                    // Detection flags and the creation time are stamped only on this cache-hit
                    // path, so a face first seen with an empty cache keeps isFaceDetectComplete
                    // unchanged.
                    faceParameter.setFirstDetect(firstDetect)
                    faceParameter.setApplicationFirstDetect(false)
                    faceParameter.isFaceDetectComplete = true
                    faceParameter.setCreateTime(System.currentTimeMillis())
                    faceParameter.data1k = cached.data1k
                    faceParameter.data10k = cached.data10k
                } else {
                    // Stores the same object, not a copy; from here on, every setter that writes
                    // both maps changes one instance twice.
                    cacheFilterMap[userid] = faceParameter
                }
                // Removing before putting moves the entry to userIdKey even if it was found under
                // another key; after a rebuild, faceUserId is usually userIdKey already, so the
                // key stays the same.
                filterMap.remove(faceUserId)
                filterMap[userid] = faceParameter
            }
        }
    }

    /**
     * Builds a FaceParameter per tracked face with landmarks, angles, id, detect time, finder
     * colour and preview size. An existing live entry with the same faceID is reused and refreshed
     * instead. All results are then put under the single userIdKey.
     */
    private fun rebuildFaceParameters(welnotecInfo: FaceTrackResult) {
        val faces = welnotecInfo.videoInfo.facesinfo_
        // This local shadows the faceCount field and is just the number of faces in this frame.
        val faceCount = faces.size
        val newFilterMap = HashMap<String, FaceParameter>(faces.size)
        for (face in faces) {
            val faceParameter = FaceParameter()
            faceParameter.landMark104 = face.landmarks_104_
            faceParameter.landMark137 = face.landmarks_137_
            faceParameter.eulerAngles = face.euler_angles_
            faceParameter.faceID = face.tracking_id_
            faceParameter.setDetectTime(System.currentTimeMillis())
            // White finder colour only when several faces are tracked; with one face the colour is
            // the empty string.
            if (faceCount > 1) {
                faceParameter.finderColor = "#FFFFFF"
            } else {
                faceParameter.finderColor = ""
            }

            // 设置图像宽高
            val swapWH = welnotecInfo.width % 90 == 0 && welnotecInfo.width % 180 != 0
            // Here width is tested as an angle: for 90 or 270, the other two values swap. For
            // example, with width = 90, mode = 1280 and frameIndex = 720, preview becomes 720 wide
            // by 1280 high; with width = 0 or 180 it stays 1280 by 720.
            faceParameter.previewWidth =
                if (swapWH) welnotecInfo.frameIndex else welnotecInfo.mode
            faceParameter.previewHeight =
                if (swapWH) welnotecInfo.mode else welnotecInfo.frameIndex
            // landMark104 is asserted non-null, so every tracked face must carry 104 landmarks;
            // the previous array is passed in, which lets FaceDataProvider reuse it.
            faceParameter.pointVertexCoord104 =
                FaceDataProvider.landmarksToVertexCoords(
                    faceParameter.landMark104!!,
                    faceParameter.previewWidth,
                    faceParameter.previewHeight,
                    faceParameter.pointVertexCoord104
                )
            // The 137-point set is optional; when absent, its vertex and point arrays are left
            // untouched.
            if (faceParameter.landMark137 != null) {
                faceParameter.pointVertexCoord137 =
                    FaceDataProvider.landmarksToVertexCoords(
                        faceParameter.landMark137!!,
                        faceParameter.previewWidth,
                        faceParameter.previewHeight,
                        faceParameter.pointVertexCoord137
                    )
                faceParameter.pointLandMark137 =
                    FaceDataProvider.landmarksToPoints(
                        faceParameter.landMark137!!,
                        faceParameter.previewWidth,
                        faceParameter.previewHeight,
                        faceParameter.pointLandMark137
                    )
            }
            faceParameter.pointLandMark104 =
                FaceDataProvider.landmarksToPoints(
                    faceParameter.landMark104!!,
                    faceParameter.previewWidth,
                    faceParameter.previewHeight,
                    faceParameter.pointLandMark104
                )

            // A face whose tracking id is already live keeps its old object and key, so its user
            // id, settings and makeup survive the rebuild. Only the geometry and preview size are
            // refreshed, and the converted point arrays from this pass are not copied onto it.
            var isFaceIdExsit = false
            for ((key, value) in filterMap) {
                if (value.faceID == faceParameter.faceID) {
                    value.landMark104 = faceParameter.landMark104
                    value.landMark137 = faceParameter.landMark137
                    value.eulerAngles = faceParameter.eulerAngles
                    value.previewWidth = faceParameter.previewWidth
                    value.previewHeight = faceParameter.previewHeight
                    // Once detection is complete, the finder colour is frozen and no longer
                    // follows the face count.
                    if (!value.isFaceDetectComplete) {
                        value.finderColor = faceParameter.finderColor
                    }
                    newFilterMap[key] = value
                    isFaceIdExsit = true
                    break
                }
            }
            // An unknown face gets a random UUID as both its userId field and its temporary key in
            // newFilterMap.
            if (!isFaceIdExsit) {
                val newUserId = UUID.randomUUID().toString()
                faceParameter.userId = newUserId
                newFilterMap[newUserId] = faceParameter
            }
        }
        // The old live map is dropped here, so faces absent from this frame disappear from
        // filterMap.
        filterMap.clear()
        // 所有人脸都存放在同一个用户键下
        for ((_, value) in newFilterMap) {
            // Each put replaces the previous one under the same key, so filterMap ends with
            // exactly one entry when any faces exist: whichever value HashMap iteration yields
            // last. With two faces, only one of them stays live.
            filterMap[userIdKey] = value
        }
        newFilterMap.clear()
    }

    /**
     * Applies makeup to the shared userIdKey entry; intensity is on a 0–100 scale.
     */
    fun setMakeupLayers(layerList: List<MakeupLayer>, intensity: Int) {
        applyMakeupLayers(userIdKey, layerList, intensity)
    }

    /**
     * An empty list does nothing. With nothing cached yet, the layers and intensity are parked for
     * updateFromFrame. Otherwise, it replaces the layer lists of the cached and live entries and
     * sets intensity / 100; for example, 80 becomes 0.8.
     */
    fun applyMakeupLayers(
        userId: String,
        layerList: List<MakeupLayer>,
        intensity: Int
    ) {
        if (layerList.size == 0) {
            return
        }
        // Parking replaces any earlier pending layers instead of appending, so only the most
        // recent request is replayed.
        if (cacheFilterMap.isEmpty()) {
            makeupLayers.clear()
            makeupLayers.addAll(layerList)
            makeupIntensity = intensity
            return
        }
        // Only the cached MakeUp also records the first layer under the user id in its layers map;
        // the live entry gets the list and value only.
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.makeUp.layersList.clear()
            cacheFilterMap[userId]!!.makeUp.layersList.addAll(layerList)
            // layerList is known to be non-empty here because of the size check at the top, so
            // index 0 exists.
            cacheFilterMap[userId]!!.makeUp.layers[userId] = layerList[0]
            cacheFilterMap[userId]!!.makeUp.setValue(
                intensity / 100f
            )
        }
        // When the live and cached entries are one object, the list is cleared and refilled a
        // second time with the same layers, giving the same final state.
        if (filterMap.containsKey(userId) && filterMap[userId] != null) {
            filterMap[userId]!!.makeUp.layersList.clear()
            filterMap[userId]!!.makeUp.layersList.addAll(layerList)
            filterMap[userId]!!.makeUp.setValue(
                intensity / 100f
            )
        }
    }

    /**
     * Refreshes the shared warpParams for this frame; the built object is read through the
     * warpParams property, so the return value is not needed.
     */
    fun updateWarpParams(mmcvInfo: FaceTrackResult) {
        buildWarpParams(mmcvInfo)
    }

    /**
     * Fills warpParams from the frame and returns it, or returns null with no change when there
     * are no faces. It also refreshes landmarks, face bounds and point arrays on each live entry
     * matched by tracking id.
     */
    private fun buildWarpParams(welnotecInfo: FaceTrackResult): BeautyWarpParams? {
        val faceInfoList = welnotecInfo.videoInfo.facesinfo_
        if (faceInfoList == null || faceInfoList.size == 0) {
            return null
        }
        // The image size given to warp is always mode by frameIndex, unswapped; only the landmark
        // conversions further down use the rotated size.
        var previewWidth = welnotecInfo.mode
        warpParams.image_width_ = previewWidth
        var previewHeight = welnotecInfo.frameIndex
        warpParams.image_height_ = previewHeight

        warpParams.is_stable_ = false
        warpParams.multifaces_switch_ = true
        warpParams.fliped_show_ = welnotecInfo.active
        // The warp type and the stable, multi-face and gradual switches are fixed on every frame;
        // only size, flip and the two degrees vary with the input.
        warpParams.warp_type_ = 10
        val degree = welnotecInfo.width
        warpParams.restore_degree_ = degree
        warpParams.rotate_degree_ = welnotecInfo.frameType
        warpParams.face_warp_gradual_switch_ = true

        // The three per-face arrays are recreated each frame at the current face count, so their
        // index matches the order of facesinfo_.
        warpParams.warp_level_group_ =
            arrayOfNulls<XCameraWarpLevelParams>(welnotecInfo.videoInfo.facesinfo_.size)
        warpParams.landmarks104_ =
            arrayOfNulls<FloatArray>(welnotecInfo.videoInfo.facesinfo_.size)
        warpParams.euler_angle_ =
            arrayOfNulls<FloatArray>(welnotecInfo.videoInfo.facesinfo_.size)

        // Same 90/270 rule as in rebuildFaceParameters: for width = 270, mode = 1280 and
        // frameIndex = 720, the landmarks are converted against a 720 by 1280 preview.
        if (degree % 90 == 0 && degree % 180 != 0) {
            previewWidth = welnotecInfo.frameIndex
            previewHeight = welnotecInfo.mode
        }

        var faceIndex = 0
        for (face in welnotecInfo.videoInfo.facesinfo_) {
            // Faces not in filterMap get a throwaway FaceParameter, so their warp levels come from
            // its defaults rather than from any saved settings.
            val faceParameter = findOrCreateFaceParameter(face.tracking_id_)
            faceParameter.landMark104 = face.landmarks_104_
            faceParameter.landMark137 = face.landmarks_137_
            faceParameter.eulerAngles = face.euler_angles_
            faceParameter.setFaceBoundArray(face.face_rect_)

            faceParameter.pointVertexCoord104 =
                FaceDataProvider.landmarksToVertexCoords(
                    faceParameter.landMark104!!, previewWidth, previewHeight, faceParameter.pointVertexCoord104
                )
            if (faceParameter.landMark137 != null) {
                faceParameter.pointVertexCoord137 =
                    FaceDataProvider.landmarksToVertexCoords(
                        faceParameter.landMark137!!, previewWidth, previewHeight, faceParameter.pointVertexCoord137
                    )
                faceParameter.pointLandMark137 =
                    FaceDataProvider.landmarksToPoints(
                        faceParameter.landMark137!!, previewWidth, previewHeight, faceParameter.pointLandMark137
                    )
            }
            faceParameter.pointLandMark104 =
                FaceDataProvider.landmarksToPoints(
                    faceParameter.landMark104!!, previewWidth, previewHeight, faceParameter.pointLandMark104
                )
            // The warp landmarks are derived straight from the tracker's array rather than from
            // landMark104, and the previous array is passed in for reuse.
            faceParameter.faceWarpLandMark104 = FaceDataProvider.toWarpLandmarks(
                face.landmarks_104_,
                faceParameter.faceWarpLandMark104
            )
            warpParams.landmarks104_[faceIndex] =
                faceParameter.faceWarpLandMark104
            warpParams.euler_angle_[faceIndex] =
                face.euler_angles_
            // When any live entry is flagged as an error face, the level params are taken by
            // position from the live map's iteration order and shared without a clone, so
            // eye_size_ keeps its stored value.
            if (hasErrorFace()) {
                warpParams.warp_level_group_[faceIndex] = faceParameters2.elementAt(faceIndex)
                    .xCameraWarpLevelParams
            } else {
                // On the normal path, a clone is made so that zeroing eye_size_ for the warp does
                // not erase the big-eye setting stored on the face.
                warpParams.warp_level_group_[faceIndex] = faceParameter.xCameraWarpLevelParams.clone2()
                warpParams.warp_level_group_[faceIndex]?.eye_size_ =
                    0f // 形变参数里不使用大眼
            }
            faceIndex++
        }
        return warpParams
    }

    private fun prepareUser(userId: String) {
    }

    /**
     * Routes a feature id and a 0–100 slider value to the entry under the shared userIdKey;
     * unknown ids are ignored by applyFeature.
     */
    fun applyBeautyFeature(id: String, value: Int) {
        applyFeature(id, userIdKey, value)
    }

    /**
     * Stores ratio times the skin-smoothing constant in both maps when present; a key found in
     * neither map changes nothing.
     */
    private fun applySkinSmooth(userId: String, ratio: Float) {
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.skin_smooth =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.skin_smooth =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        }
    }

    /**
     * Unlike the other readers, this one reads the live map; it divides by the same constant to
     * get back the ratio and returns 0 when there is no live entry.
     */
    private fun readSkinSmooth(userId: String): Float {
        if (filterMap.containsKey(userId)) {
            val skinSmooth = filterMap[userId]!!.xCameraWarpLevelParams.skin_smooth
            return skinSmooth / BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        }
        return 0f
    }

    private fun applySkinWhitening(userId: String, ratio: Float) {
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.skin_whitening =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.skin_whitening =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        }
    }

    /**
     * Reads from the cache and divides by the whitening constant, returning the ratio that
     * applySkinWhitening was given, or 0 when nothing is cached.
     */
    private fun readSkinWhitening(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val skinWhitening: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.skin_whitening
            return skinWhitening / BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        }
        return 0f
    }

    private fun applyNasolabialFolds(userId: String, ratio: Float) {
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.nasolabialFoldsAmount =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.nasolabialFoldsAmount =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        }
    }

    private fun readNasolabialFolds(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val nasolabialFolds: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.nasolabialFoldsAmount
            return nasolabialFolds / BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        }
        return 0f
    }

    /**
     * Like the other shape setters, it scales the given ratio by its own BeautyRatio constant and
     * writes both maps after calling prepareUser.
     */
    private fun applyThinFace(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.mm_thin_face_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.mm_thin_face_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        }
    }

    private fun readThinFace(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val thinFace: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.mm_thin_face_
            return thinFace / BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        }
        return 0f
    }

    /**
     * Receives value / 100 * 2 from applyFeature, so a slider value of 50 gives a ratio of 1.0 and
     * chin_width_ equals one full FACE_CUT constant.
     */
    private fun applyChinWidth(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.chin_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.chin_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        }
    }

    /**
     * Inverse of applyChinWidth: after JAW_SHAPE is set to 50, this returns 1.0, which is the
     * ratio, not the slider value; it returns 0 when nothing is cached.
     */
    private fun readChinWidth(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val chinWidth: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.chin_width_
            return chinWidth / BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        }
        return 0f
    }

    private fun applyChinLength(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.chin_length_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.chin_length_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        }
    }

    private fun readChinLength(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val chinLength: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.chin_length_
            return chinLength / BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        }
        return 0f
    }

    private fun applyForehead(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.forehead_ud_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.forehead_ud_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        }
    }

    private fun readForehead(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val forehead: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.forehead_ud_
            return forehead / BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        }
        return 0f
    }

    private fun applyShortenFace(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.short_face_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.short_face_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        }
    }

    private fun readShortenFace(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val shortenFace: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.short_face_
            return shortenFace / BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        }
        return 0f
    }

    private fun applyFaceWidth(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.face_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.face_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        }
    }

    private fun readFaceWidth(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val faceLift: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.face_width_
            return faceLift / BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        }
        return 0f
    }

    private fun applyEyeSparkle(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eyeSparkle =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eyeSparkle =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO
        }
    }

    /**
     * The stored eye_size_ stays in the face's params, but buildWarpParams sends 0 for it in the
     * cloned warp levels.
     */
    private fun applyBigEyes(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eye_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        }
    }

    /**
     * Returns eye_size_ divided by the big-eye constant, so a slider value of 40 reads back as
     * 0.4; returns 0 without a cached entry.
     */
    private fun readBigEyes(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val eye_size: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_size_
            return eye_size / BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        }
        return 0f
    }

    private fun applyEyeHeight(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eyeHeight =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eyeHeight =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        }
    }

    private fun readEyeHeight(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val eye_height: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.eyeHeight
            return eye_height / BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        }
        return 0f
    }

    private fun applyEyeTilt(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eye_tilt_ratio_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_tilt_ratio_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        }
    }

    private fun readEyeTilt(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val eye_tilt_ratio_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_tilt_ratio_
            return eye_tilt_ratio_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        }
        return 0f
    }

    private fun applyEyeDistance(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eye_distance_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_distance_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        }
    }

    private fun readEyeDistance(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val eye_distance_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_distance_
            return eye_distance_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        }
        return 0f
    }

    private fun applyEyeBags(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eyesAreaAmount =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eyesAreaAmount =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        }
    }

    private fun readEyeBags(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val eyesAreaAmount: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.eyesAreaAmount
            return eyesAreaAmount / BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        }
        return 0f
    }

    private fun applyEyeLids(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.eye_lids =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_lids =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        }
    }

    private fun readEyeLids(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val eye_lids: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.eye_lids
            return eye_lids / BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        }
        return 0f
    }

    private fun applyNoseLift(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.nose_lift_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_lift_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        }
    }

    private fun readNoseLift(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val nose_lift_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_lift_
            return nose_lift_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        }
        return 0f
    }

    private fun applyNoseSize(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.nose_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        }
    }

    private fun readNoseSize(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val nose_size_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_size_
            return nose_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        }
        return 0f
    }

    private fun applyNoseWidth(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.nose_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        }
    }

    private fun readNoseWidth(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val nose_width_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_width_
            return nose_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        }
        return 0f
    }

    private fun applyNoseBridgeWidth(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.nose_ridge_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_ridge_width_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        }
    }

    private fun readNoseBridgeWidth(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val nose_ridge_width_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_ridge_width_
            return nose_ridge_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        }
        return 0f
    }

    private fun applyNoseTipSize(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.nose_tip_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_tip_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        }
    }

    private fun readNoseTipSize(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val nose_tip_size_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.nose_tip_size_
            return nose_tip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        }
        return 0f
    }

    private fun applyLipThickness(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.lip_thickness_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.lip_thickness_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        }
    }

    private fun readLipThickness(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val lip_thickness_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.lip_thickness_
            return lip_thickness_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        }
        return 0f
    }

    private fun applyLipSize(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.lip_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.lip_size_ =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        }
    }

    private fun readLipSize(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val lip_size_: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.lip_size_
            return lip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        }
        return 0f
    }

    /**
     * Writes teeth_whiten to both maps; there is no matching reader for it in this class.
     */
    private fun applyTeethWhiten(userId: String, ratio: Float) {
        prepareUser(userId)
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.teeth_whiten =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.teeth_whiten =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO
        }
    }

    /**
     * Unlike most shape setters, this one does not call prepareUser before writing both maps.
     */
    private fun applyFaceIllumination(userId: String, ratio: Float) {
        if (filterMap.containsKey(userId)) {
            filterMap[userId]!!.xCameraWarpLevelParams.faceIllumination =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        }
        if (cacheFilterMap.containsKey(userId)) {
            cacheFilterMap[userId]!!.xCameraWarpLevelParams.faceIllumination =
                ratio * BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        }
    }

    private fun readFaceIllumination(userId: String): Float {
        if (cacheFilterMap.containsKey(userId)) {
            val face_illumination: Float =
                cacheFilterMap[userId]!!.xCameraWarpLevelParams.faceIllumination
            return face_illumination / BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        }
        return 0f
    }

    /**
     * Maps a feature id to its setter, with an if-chain so only the first equal id runs. Most
     * features get value / 100 (for example, 30 becomes 0.3). Shape features such as jaw, chin,
     * forehead, eye tilt and distance, nose and lips get value / 100 * 2 (30 becomes 0.6).
     * Division is in floats, so no integer truncation happens.
     */
    private fun applyFeature(name: String?, userId: String, value: Int) {
        if (name == BeautyFaceID.SKIN) { //磨皮
            applySkinSmooth(userId, value / 100f)
        } else if (name == BeautyFaceID.SKIN_COLOR) {
            applySkinWhitening(userId, value / 100f)
        } else if (name == BeautyFaceID.NASOLABIAL_FOLDS) { // 法令纹
            applyNasolabialFolds(userId, value / 100f)
        } else if (name == BeautyFaceID.THIN_FACE) { //瘦脸
            applyThinFace(userId, value / 100f)
        } else if (name == BeautyFaceID.JAW_SHAPE) { //下颌
            // Doubled scale: a slider value of 100 gives a ratio of 2.0 before the FACE_CUT
            // constant is applied.
            applyChinWidth(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.CHIN_LENGTH) { //下巴
            applyChinLength(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.FOREHEAD) { //额头
            applyForehead(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.SHORTEN_FACE) { //短脸
            applyShortenFace(userId, value / 100f)
        } else if (name == BeautyFaceID.FACE_WIDTH) {
            applyFaceWidth(userId, value / 100f)
        } else if (name == BeautyFaceID.EYE_SPARKLE) { //亮眼
            applyEyeSparkle(userId, value / 100f)
        } else if (name == BeautyFaceID.BIG_EYE) { //眼睛
            applyBigEyes(userId, value / 100f)
        } else if (name == BeautyFaceID.EYE_HEIGHT) {
            applyEyeHeight(userId, value / 100f)
        } else if (name == BeautyFaceID.EYE_TILT) { //眼角
            applyEyeTilt(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.EYE_DISTANCE) { //眼距
            applyEyeDistance(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.SKIN_SMOOTHING_EYES) { //去眼下
            applyEyeBags(userId, value / 100f)
        } else if (name == BeautyFaceID.SKIN_SMOOTHING_EYES_LIDS) {
            applyEyeLids(userId, value / 100f)
        } else if (name == BeautyFaceID.NOSE_LIFT) { // 鼻子
            applyNoseLift(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.NOSE_SIZE) { // 鼻头
            applyNoseSize(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.NOSE_WIDTH) { // 鼻翼
            applyNoseWidth(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.NOSE_RIDGE_WIDTH) { // 鼻梁
            applyNoseBridgeWidth(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.NOSE_TIP_SIZE) {
            applyNoseTipSize(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.LIP_THICKNESS) { // 嘴唇
            applyLipThickness(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.MOUTH_SIZE) { // 嘴巴
            applyLipSize(userId, value / 100f * 2)
        } else if (name == BeautyFaceID.TEETH_WHITEN) {
            applyTeethWhiten(userId, value / 100f)
        } else if (name == BeautyFaceID.FACE_ILLUMINATION) {
            applyFaceIllumination(userId, value / 100f)
        }
    }

    /**
     * Empties the layer lists under userIdKey in both maps and drops parked layers; the MakeUp
     * value and the layers map set by applyMakeupLayers are left as they are.
     */
    fun clearMakeUp() {
        if (filterMap.containsKey(userIdKey)) {
            filterMap[userIdKey]!!.makeUp.layersList.clear()
        }
        if (cacheFilterMap.containsKey(userIdKey)) {
            cacheFilterMap[userIdKey]!!.makeUp.layersList.clear()
        }
        makeupLayers.clear()
        makeupIntensity = 0
    }

    companion object {
        /**
         * Single key under which every live and cached face entry is stored by
         * rebuildFaceParameters, mergeCachedFace and the public setters.
         */
        val userIdKey = "USER_ID"

        /**
         * Exposed as a static getter for Java callers; reading it forces SingletonHolder to
         * initialize and create the one manager.
         */
        @JvmStatic
        val instance: FaceBeautyManager = SingletonHolder.instance
    }
}
