/*
 * Holds the shared beauty settings (beauty type, filter style, 22 SenseTime parameters, sticker
 * state) and fans every change out to registered listeners. BeautyWorker renders a TextureCache
 * through a GLThreadFilter or a SenseMeManager, chosen by the beauty type; it creates these
 * drawers lazily on the cache and applies pending parameter and sticker changes flagged by its
 * listener callbacks. HuamanActionWoker runs SenseTime human action detection on a camera buffer,
 * but skips it when the relevant parameters are near zero and no sticker is open. The constructor
 * also unpacks the bundled filter zips on a background thread, and getFilterModelPaths returns
 * null until that finishes. Workers come from the create methods so that they are registered to
 * receive changes.
 */
package com.live.stream.control;

import android.content.Context;

import com.live.sensetime.effects.SenseMeApiInstance;
import com.live.sensetime.effects.SenseMeManager;
import com.live.stream.GLThreadFilter;
import com.live.stream.control.VideoCache.TextureCache;
import com.live.stream.utils.Logs;
import com.live.utils.FileUtils;
import com.live.zego.ve_gl.RootEglContextFactory;
import com.sensetime.stmobile.model.STHumanAction;

import vendor.zip.util.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BeautyWrapper {
	private static final String TAG = "BeautyWrapper";
	private int mBeautyType = BEAUTY_TYPE_SENSETIME;
	/**
	 * Filter style id; style 3 maps to an intensity of 0.8 in getFilterIntensity.
	 */
	private int mFilterType = 3;
	private boolean isHorScreen = false;
	private SenseMeApiInstance mSmApiInstance = null;
	/**
	 * Indices 3, 4 and 5 also decide whether human action detection runs at all.
	 */
	private float[] mSMBeautifyParams= new float[22];
	private boolean isStickerOpen = false;
	private String mStickerPath = null;
	public static int BEAUTY_TYPE_NO = 0;
	public static int BEAUTY_TYPE_QMTV = 1;
	public static int BEAUTY_TYPE_SENSETIME = 2;
	/**
	 * Written by the background unpack thread and read by getFilterModelPaths, so it is volatile.
	 */
	private volatile boolean mIsLoadFilterResource;
	private volatile List<String> mFilterStyleModel = new ArrayList<>();
	private Context mContext;
	/**
	 * Used as a concurrent set, with each listener as both key and value, so the setters can
	 * iterate while workers are added or removed.
	 */
	private ConcurrentHashMap<BeautyListenner, BeautyListenner> mListeners = null;
	/**
	 * Running total in milliseconds of detection time, summed over every HuamanActionWoker.
	 */
	public static long humanCost = 0;

	/**
	 * Callbacks run on whatever thread changed the setting; BeautyWorker and the human action
	 * worker only record flags and act on them during their next frame.
	 */
	public static interface BeautyListenner {
		public void SMBeautyParamChanged();

		public void openSticker(String filePath);

		public void closeSticker();
	}

	public static class BeautyWorker implements BeautyListenner {
		private boolean mSMBeautyChanged = false;
		private BeautyWrapper mBeautyWrapper = null;
		private SenseMeApiInstance mSmApiInstance = null;

		/**
		 * A private cache used when keepSource is set, so this worker's drawers and output stay
		 * apart from the caller's cache.
		 */
		private TextureCache mTextureCache = null;

		private String mStickerPath = null;
		private boolean mStickerOpenChanged = false;
		private boolean mStickerCloseChanged = false;

		public void SMBeautyParamChanged() {
			mSMBeautyChanged = true;
		}

		public void openSticker(String filePath) {
			mStickerPath = filePath;
			Logs.d(TAG, "wrapper openSticker: " + filePath);
			mStickerOpenChanged = true;
		}

		public void closeSticker() {
			mStickerCloseChanged = true;
		}

		private BeautyWorker(BeautyWrapper warpper, SenseMeApiInstance apiInstance) {
			mBeautyWrapper = warpper;
			mSmApiInstance = apiInstance;
		}

		public void release(){
			if(mTextureCache != null) {
				mTextureCache.release();
				mTextureCache = null;
			}
		}

		/**
		 * With keepSource, the source texture, size and detection result are copied into the
		 * private cache and rendered there, and the caller's cache is only marked as done. Without
		 * it, drawers are created on and reused from the caller's cache. Returns the texture id to
		 * display.
		 */
		public int doBeautyWork(TextureCache textureCache, boolean keepSource) {
			int result;

			if (keepSource) {
				if (mTextureCache == null)
					mTextureCache = new TextureCache();
				mTextureCache.textureID = textureCache.textureID;
				mTextureCache.texWidth = textureCache.texWidth;
				mTextureCache.texHeight = textureCache.texHeight;
				mTextureCache.beaufied = false;
				mTextureCache.action = textureCache.action;
				mTextureCache.humanDetected = true;

				result = doBeautyWork_internal(mTextureCache);

				textureCache.beaufied = true;
			} else {
				result = doBeautyWork_internal(textureCache);
			}
			return result;
		}

		private int doBeautyWork_internal(TextureCache textureCache) {
			// A cache already processed for this frame returns its input texture, so a second call
			// does no extra drawing.
			if (textureCache.beaufied)
				return textureCache.textureID;

			// Pending parameter changes are pushed to drawers that already exist; drawers created
			// later read the current parameters when they are built.
			if (mSMBeautyChanged) {
				if (textureCache.qmBeautyDrawer != null) {
					textureCache.qmBeautyDrawer.setBeautyParam(mBeautyWrapper.getSMBeautyParams());
				}

				if (textureCache.smBeautyDrawer != null) {
					textureCache.smBeautyDrawer.setBeautyParam(mBeautyWrapper.getSMBeautyParams());
				}

				mSMBeautyChanged = false;
			}

			// Set before drawing, so even the pass-through case at the end counts as processed.
			textureCache.beaufied = true;
			int beauty_type = mBeautyWrapper.getBeautyType();
			if (beauty_type == BEAUTY_TYPE_QMTV) {
				if (textureCache.qmBeautyDrawer == null) {
					textureCache.qmBeautyDrawer = new GLThreadFilter();
					textureCache.qmBeautyDrawer.Init(textureCache.texWidth, textureCache.texHeight);
					textureCache.qmBeautyDrawer.setBeautyParam(mBeautyWrapper.getSMBeautyParams());
				}

				// let pending GPU work finish when a SenseTime drawer exists
				if (textureCache.smBeautyDrawer != null)
					RootEglContextFactory.waitGPUProcessComplete();

				int textureID = textureCache.qmBeautyDrawer.BeautyDrawFrame(textureCache.textureID,
					textureCache.texWidth, textureCache.texHeight, beauty_type, mBeautyWrapper.getFilterType());

				return textureID;
			} else if (beauty_type == BEAUTY_TYPE_SENSETIME) {
				// The SenseTime path needs a working human action handle; otherwise it falls back
				// to GLThreadFilter in QMTV mode, so the frame is still beautified.
				if (mSmApiInstance.isHuamanActionHandleSuccessed()) {
					// A new SenseTime drawer missed earlier sticker events, so it takes the
					// sticker state from the wrapper.
					if (textureCache.smBeautyDrawer == null) {
						textureCache.smBeautyDrawer = new SenseMeManager(mSmApiInstance.getContext());
						textureCache.smBeautyDrawer.setBeautyParam(mBeautyWrapper.getSMBeautyParams());
						if (mBeautyWrapper.isStickerOpen()) {
							textureCache.smBeautyDrawer.openSticker(mBeautyWrapper.getStickerPath());
						}
					}
					// Close is handled before open, so a close followed by an open before the next
					// frame leaves the sticker open.
					if (mStickerCloseChanged) {
						textureCache.smBeautyDrawer.closeSticker();
						mStickerCloseChanged = false;
					}

					if (mStickerOpenChanged) {
						if (mStickerPath != null) {
							textureCache.smBeautyDrawer.openSticker(mStickerPath);
							Logs.d(TAG, "openSticker = " + mStickerPath);
						}
						mStickerOpenChanged = false;
					}

					// The GLThreadFilter is created on the cache with the intensity for the
					// current filter style before the SenseTime drawer renders from that cache.
					if (textureCache.qmBeautyDrawer == null) {
						textureCache.qmBeautyDrawer = new GLThreadFilter();
						textureCache.qmBeautyDrawer.Init(textureCache.texWidth, textureCache.texHeight);
						textureCache.qmBeautyDrawer.setFilterIntensity(mBeautyWrapper.getFilterIntensity());
						textureCache.smBeautyDrawer.setBeautyParam(mBeautyWrapper.getSMBeautyParams());
					}
					return textureCache.smBeautyDrawer.doSenseBeauty(textureCache, mBeautyWrapper.getFilterType());
				} else {
					if (textureCache.qmBeautyDrawer == null) {
						textureCache.qmBeautyDrawer = new GLThreadFilter();
						textureCache.qmBeautyDrawer.Init(textureCache.texWidth, textureCache.texHeight);
						textureCache.qmBeautyDrawer.setBeautyParam(mBeautyWrapper.getSMBeautyParams());
					}
					return textureCache.qmBeautyDrawer.BeautyDrawFrame(textureCache.textureID, textureCache.texWidth,
						textureCache.texHeight, BEAUTY_TYPE_QMTV, mBeautyWrapper.getFilterType());
				}
			}

			// Reached for BEAUTY_TYPE_NO or any unknown type: the input texture is returned as is.
			return textureCache.textureID;
		}

	}

	public BeautyWrapper(SenseMeApiInstance smApiInstance, Context context) {
		mSmApiInstance = smApiInstance;
		mContext = context;
		mListeners = new ConcurrentHashMap<>();

		// init sm beutify params
		float defaultValue[] = {
			0.7f, 0.7f, 0.7f,
			0.5f, 0.3f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f};

		// Copies the defaults: 0.7 for indices 0 to 2, then 0.5 and 0.3 for indices 3 and 4, and 0
		// for the rest.
		for (int i = 0; i < defaultValue.length; i++) {
			mSMBeautifyParams[i] = defaultValue[i];
		}

		// the first filter style model is empty, so loaded models start at index one
		if(mFilterStyleModel.size()>0) mFilterStyleModel.clear();
		mFilterStyleModel.add("");

		// unpack the bundled filter models in the background
		ExecutorService service=Executors.newSingleThreadExecutor();
		service.submit(new Runnable() {
			@Override
			public void run() {
				// Copies the zip assets under "beauty_filter" out of the app package and returns
				// the paths of the copies.
				List<String> pathList=FileUtils.copyFilterZiplFiles(mContext,"beauty_filter");
				for (String item:pathList){
					File modelBasePath=mContext.getExternalFilesDir(null);
					File zipFle=new File(item);
					// Without external storage the task stops early, the loaded flag is never set,
					// and getFilterModelPaths keeps returning null.
					if (modelBasePath==null){
						return;
					}
					// The name up to its first dot names the unpacked folder; for example
					// "soft.zip" is unzipped into the beauty_filter folder and adds the path
					// beauty_filter/soft.
					if(zipFle.getName().indexOf(".")!=-1){
						String unzipName=zipFle.getName().substring(0,zipFle.getName().indexOf("."));
						String unzipPath=modelBasePath.getAbsolutePath()+File.separator+"beauty_filter";
						ZipUtils.unzip(item,unzipPath);
						mFilterStyleModel.add(unzipPath+File.separator+unzipName);
					}
				}
				mIsLoadFilterResource=true;
			}
		});
	}

	/**
	 * Registering the worker lets parameter and sticker changes reach it as flags.
	 */
	public BeautyWorker createBeautyWorker() {
		BeautyWorker result = new BeautyWorker(this, mSmApiInstance);
		mListeners.put(result, result);
		return result;
	}

	/**
	 * Unregisters the worker first so no more changes are sent to it, then frees its private
	 * texture cache.
	 */
	public void releaseBeautyWorker(BeautyWorker worker) {
		if (mListeners.containsKey(worker))
			mListeners.remove(worker);

		worker.release();
	}

	/**
	 * Adds the listener only if it is absent, so attaching the same listener twice still notifies
	 * it once.
	 */
	public void attachBeautyListener(BeautyListenner listener) {
		if (!mListeners.containsKey(listener))
			mListeners.put(listener, listener);
	}

	public void detachBeautyListener(BeautyListenner listener) {
		if (mListeners.containsKey(listener))
			mListeners.remove(listener);
	}

	public static class HuamanActionWoker implements  BeautyListenner {
		private boolean mSMBeautyChanged = false;
		private boolean isNeedHuamanAction = true;
		private BeautyWrapper mBeautyWrapper = null;
		private SenseMeApiInstance mSmApiInstance = null;

		public void SMBeautyParamChanged() {
			mSMBeautyChanged = true;
		}

		public void openSticker(String filePath) {
		}

		public void closeSticker(){
		}

		private HuamanActionWoker(BeautyWrapper warpper, SenseMeApiInstance apiInstance) {
			mBeautyWrapper = warpper;
			mSmApiInstance = apiInstance;
		}

		public void release(){

		}

		/**
		 * Detection runs at most once per frame cache; a cache already marked as detected keeps
		 * its stored action.
		 */
		public void doHumanActionWork(VideoCache.VideoBufferCache videoBuffer, VideoCache.TextureCache textureCache) {
			// already apply human action, and the cache textures are belongs to this same frame.
			if (textureCache.humanDetected)
				return;

			textureCache.action = doHumanActionWork(videoBuffer);
			textureCache.humanDetected = true;
		}

		public STHumanAction doHumanActionWork(VideoCache.VideoBufferCache vbuffer) {
			long begin = System.currentTimeMillis();
			if (mBeautyWrapper.getBeautyType() == BEAUTY_TYPE_SENSETIME) {
				if (mSMBeautyChanged) {
					float[] params = mBeautyWrapper.getSMBeautyParams();
					// Detection is turned off when indices 3, 4 and 5 are all below 0.001; for
					// example, setting 3 and 4 to 0 while 5 keeps its default of 0 disables it,
					// unless a sticker is open.
					if (params[3] < 0.001 && params[4] < 0.001 && params[5] < 0.001){
						isNeedHuamanAction = false;
					}else {
						isNeedHuamanAction = true;
					}
					mSMBeautyChanged = false;
				}
				if (isNeedHuamanAction || mBeautyWrapper.isStickerOpen()){
					STHumanAction result = mSmApiInstance.humanActionDetect(
						vbuffer.vbuffer, vbuffer.pixerFmt, vbuffer.bBackCamera, vbuffer.width, vbuffer.height);
					humanCost += (System.currentTimeMillis() - begin);
					if (VideoCache.VC_DEBUG)
						Logs.i(TAG, "humanAction cost: " + (System.currentTimeMillis() - begin));
					return result;
				}
			}
			// Null means no detection this frame: the beauty type is not SenseTime, or detection
			// is not needed.
			return null;
		}
	}


	public HuamanActionWoker createHumanActionWoker() {
		HuamanActionWoker result = new HuamanActionWoker(this, mSmApiInstance);
		mListeners.put(result, result);
		return result;
	}

	public void releaseHumanActionWorker(HuamanActionWoker worker) {
		if (mListeners.containsKey(worker))
			mListeners.remove(worker);

		worker.release();
	}

	public int getBeautyType() {
		return mBeautyType;
	}

	/**
	 * Adds 4 when the SenseTime handle works; for example, SenseTime type 2 reports 6 and QMTV
	 * type 1 reports 5.
	 */
	public int getDotBeautyType() {
		if (mSmApiInstance != null && mSmApiInstance.isHuamanActionHandleSuccessed())
			return mBeautyType + 4;
		else
			return mBeautyType;
	}

	public void setBeautyType(int beautyType) {
		Logs.setBeautyType(beautyType);

		mBeautyType = beautyType;
	}

	public int getFilterType() {
		return mFilterType;
	}

	// filter stype id setting
	public void setFilterType(int filter_type) {
		Logs.setFilterType(filter_type);

		mFilterType = filter_type;
	}

	/**
	 * Maps the filter style to a strength; styles 0 to 5 have their own values and any other style
	 * uses 1.0.
	 */
	public float getFilterIntensity() {
		float intensity = 0.8f;
		switch (mFilterType) {
			case 0:
				// Style 0 is applied at full strength in landscape and at 0.8 in portrait.
				intensity = isHorScreen?1.0f:0.8f;
				break;
			case 1:
				intensity = 0.75f;
				break;
			case 2:
				intensity = 0.8f;
				break;
			case 3:
				intensity = 0.8f;
				break;
			case 4:
				intensity = 0.5f;
				break;
			case 5:
				intensity = 0.9f;
				break;
			default:
				intensity = 1.0f;
				break;
		}

		return intensity;
	}

	public boolean isStickerOpen() {
		return isStickerOpen;
	}

	public String getStickerPath() {
		return mStickerPath;
	}

	/**
	 * The wrapper state is cleared before listeners are told, so drawers created afterwards do not
	 * reopen the sticker.
	 */
	public void closeSticker(){
		isStickerOpen = false;
		mStickerPath = null;

		for (Map.Entry<BeautyListenner, BeautyListenner> listener : mListeners.entrySet()) {
			listener.getValue().closeSticker();
		}
	}

	public void openSticker(String stickerPath){
		Logs.d(TAG, "wrapper openSticker = " + stickerPath);
		isStickerOpen = true;
		mStickerPath = stickerPath;

		for (Map.Entry<BeautyListenner, BeautyListenner> listener : mListeners.entrySet()) {
			listener.getValue().openSticker(stickerPath);
		}
	}

	public void setSMBeautyParam(int type, float value) {
		// Indices past the end of the array are ignored without notifying anyone.
		if (type > mSMBeautifyParams.length - 1) {
			return;
		}

		if (mSMBeautifyParams[type] != value) {
			mSMBeautifyParams[type] = value;
		}

		String tmp = "index=" + type + ",value=" + value;

		// Every listener is flagged even when the value did not change.
		for (Map.Entry<BeautyListenner, BeautyListenner> listener : mListeners.entrySet()) {
			listener.getValue().SMBeautyParamChanged();
		}
	}

	public float[] getSMBeautyParams() {
		// Returns the live array, so drawers holding it see later edits.
		return mSMBeautifyParams;
	}

	public void setOrientation(boolean isHorScreen) {
		this.isHorScreen = isHorScreen;
	}
	public List<String> getFilterModelPaths(){
		// Null until the background unpack completes; after that, index 0 is the empty entry and
		// the unpacked models follow.
		if (!mIsLoadFilterResource)return null;
		return mFilterStyleModel;
	}
}
