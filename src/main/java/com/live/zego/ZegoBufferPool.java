/*
 * Pools direct byte buffers that the Zego external-render callbacks fill with remote frames and
 * that a consumer later drains. The SDK side calls dequeueInputBuffer to pick a free slot,
 * getInputBuffer to reach its memory and queueInputBuffer to hand the filled slot to the consume
 * queue. getConsumerPixelBuffer takes the newest queued frame and returns older ones, and
 * returnProducerPixelBuffer frees a slot once its reference count falls to zero. A slot is free
 * while its ref is 0, and mWriteRemain counts free slots of the current capacity. startBufferPool
 * must run before frames are accepted, and reInitBufferPool stops the pool and drops its buffers.
 */
package com.live.zego;

import android.annotation.TargetApi;

import com.live.stream.LinkMicPixerBuffer;
import com.live.stream.control.AtomicLock;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSFps;
import com.zego.zegoliveroom.callback.IZegoExternalRenderCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Zego BufferPool
 *
 */

@TargetApi(17)
public class ZegoBufferPool implements IZegoExternalRenderCallback {
	static final private String TAG			= "ZegoBufferPool";
	/**
	 * Milliseconds without a dequeue call, after the first frame, before onFrameTimeOut fires;
	 * 30000 is 30 seconds.
	 */
	static final private int TIMEOUT_DURATION = 30000;
	
	public interface ZegoBufferPoolCallback {
		void onFrameTimeOut();
		void onFirstFrameComing();
	}
	
	/**
	 * Slot list indexed by the values dequeueInputBuffer returns, guarded by
	 * mAtomicLockFormProduceQueue.
	 */
	private ArrayList<LinkMicPixerBuffer> mProduceQueue = null;

	/**
	 * Byte capacity of each slot in the current pool; 0 after emptying, which forces a rebuild on
	 * the next dequeue.
	 */
	private int mMaxBufferSize	= 0;
	/**
	 * Index of the last slot written; the free-slot search starts one past it.
	 */
	private int mWriteIndex		= 0;
	/**
	 * Number of slots counted as free; dequeue returns -1 without searching while it is 0.
	 */
	private int mWriteRemain	= 0;

	private ConcurrentLinkedQueue<LinkMicPixerBuffer> mConsumeQueue = null;
	private AtomicLock mAtomicLockFormConsumeQueue = null;
	private AtomicLock mAtomicLockFormProduceQueue = null;

	private boolean mFirstComing	= false;
	private boolean mIsWorking		= false;
	private long mLastComingTime	= 0;
	/**
	 * Frames queued for the consumer; linkmicValid checks the timeout only when it is 0 or less.
	 */
	private int mConsumerSize = 0;
	private ZegoBufferPoolCallback mCallback = null;

	private QSFps bfps;

	public ZegoBufferPool(ZegoBufferPoolCallback callback){
		mCallback = callback;
		mAtomicLockFormConsumeQueue = new AtomicLock();
		mAtomicLockFormProduceQueue = new AtomicLock();
		mProduceQueue = new ArrayList<LinkMicPixerBuffer>();
		mConsumeQueue = new ConcurrentLinkedQueue<LinkMicPixerBuffer>();
		bfps = new QSFps(null,4);
	}
	
	//---------------------------------------------
	//	Producer Methods 生产者方法
	//---------------------------------------------
	//(重新）创建ByteBufer 队列
	private void createPixelBufferPool(int reusableBufferCount, int capacity) {
		// Both queues are emptied first so frames from the old pool are released before its slots
		// are dropped. New slots start with ref 0, so all of them count as free, and mWriteIndex
		// -1 makes the next search begin at index 0.
		emptyConsumerPixelBuffer();
		emptyProducePixelBuffer();
		
		Logs.i("zego", "createPixelBufferPool");

		LinkMicPixerBuffer buffer;
		mAtomicLockFormProduceQueue.Lock();
		for (int i = 0; i < reusableBufferCount; ++i) {
			buffer = new LinkMicPixerBuffer();
			buffer.buffer = ByteBuffer.allocateDirect(capacity);

			buffer.ref = new AtomicInteger(0);
			mProduceQueue.add(buffer);
		}

		mMaxBufferSize = capacity;
		mAtomicLockFormProduceQueue.unLock();

		mWriteRemain = reusableBufferCount;
		mWriteIndex = -1;
	}
	/**
	 * Records the call time for the timeout checks, fires onFirstFrameComing once, grows the pool
	 * if needed, then scans round the list from mWriteIndex+1 for a slot with ref 0. Returns that
	 * index, or -1 when stopped, when mWriteRemain is 0 or when no slot is free. With four slots
	 * and mWriteIndex 1, slots 2, 3, 0, 1 are checked in that order.
	 */
	@Override
	synchronized public int dequeueInputBuffer(int textureType,int textureWidth, int textureHeight) { //
		mLastComingTime = System.currentTimeMillis();  //上次一获取的时间

		if (!mIsWorking)  //如果没开始生产，直接退出
			return -1;
		
		if (!mFirstComing){
			Logs.i("zego", "FirstFrameComing");
			if (mCallback != null)
				mCallback.onFirstFrameComing();
			mFirstComing = true;
		}

		// Width times height is taken as the byte size needed; 640 by 360 gives 230400.
		int textureSize = textureWidth * textureHeight; //处理一帧没有保护

		// A larger frame rebuilds the pool with four slots of the new size; a smaller one reuses
		// the existing slots.
		if (textureSize > mMaxBufferSize) { // forget old buffer , create new
			createPixelBufferPool(4, textureSize);
		}

		// With no free slot the consumer is still notified so it can drain and return buffers, and
		// this frame is skipped.
		if (mWriteRemain == 0) {
			ZegoMessageCenter.postMessage(ZegoMessageCenter.REMOTE_PICTURE_COMING); //告诉 有新的了
			return -1; //不消费，return
		}
		
		int writeIndex = -1;
		mAtomicLockFormProduceQueue.Lock();
		for (int i = 0; i < mProduceQueue.size(); ++i) {
			writeIndex = (mWriteIndex + 1 + i) % mProduceQueue.size(); //从下一个开始找
			LinkMicPixerBuffer buffer = mProduceQueue.get(writeIndex);
			if (buffer.ref.get() == 0) { //找到没用的
				break;
			}
			// Reset so that a full scan with no free slot leaves -1.
			writeIndex = -1;
		}
		if (writeIndex != -1){
			mWriteRemain -= 1;
		}

		mAtomicLockFormProduceQueue.unLock();
		// Checked again because reInitBufferPool can clear mIsWorking without holding this
		// object's monitor.
		if (!mIsWorking)
		{
			return -1;
		};

		return writeIndex; //写到那个buffer里面
	}

	//获取生产的byte文件
	@Override
	synchronized public ByteBuffer getInputBuffer(int index) {
		// Returns the slot's byte buffer, or null when the pool is stopped or the index is beyond
		// the current list.
		LinkMicPixerBuffer buffer=null;

		mAtomicLockFormProduceQueue.Lock();
		if (mIsWorking && mProduceQueue.size() > index) {
			buffer = mProduceQueue.get(index);
		}
		mAtomicLockFormProduceQueue.unLock();
		return buffer != null ? buffer.buffer : null;
	}

	/**
	 * Stores the frame size on the slot, raises its ref to mark it in use, appends it to the
	 * consume queue and notifies listeners. An index of -1, from a failed dequeue, is ignored. The
	 * ref stays raised until the consumer passes the buffer to returnProducerPixelBuffer.
	 */
	@Override
	synchronized public void queueInputBuffer(int index, String str,
			int width, int height, int extraParam) {
		if (index == -1)
			return;

		LinkMicPixerBuffer buffer=null;
		
		mAtomicLockFormProduceQueue.Lock();
		if (mIsWorking&&mProduceQueue.size() > index) {
			buffer = mProduceQueue.get(index);
		}		
		mAtomicLockFormProduceQueue.unLock();
		
		if(buffer==null)
			return;
		
		buffer.width = width;
		buffer.height = height;

		mAtomicLockFormConsumeQueue.Lock();
		if (mIsWorking){//标记为加入使用了
			buffer.ref.incrementAndGet();
			mConsumeQueue.add(buffer); //加入到消费队列
			mConsumerSize += 1;
		}
		mAtomicLockFormConsumeQueue.unLock();

		if (bfps != null)
			bfps.updateFps();

		// Moves the next search start one slot forward; the modulo in dequeueInputBuffer wraps it.
		mWriteIndex += 1;
		ZegoMessageCenter.postMessage(ZegoMessageCenter.REMOTE_PICTURE_COMING);
	};
	//---------------------------------------------
	//	Producer Methods End
	//---------------------------------------------	
	
	//---------------------------------------------
	//	Consumer Methods 消费者方法
	//---------------------------------------------
	public LinkMicPixerBuffer getConsumerPixelBuffer() {
		// Hands out only the newest queued frame, returning older ones to the pool first. If the
		// lock is busy nothing is taken and null is returned. With frames A, B, C queued, A and B
		// are returned and C is handed out; the caller must pass it to returnProducerPixelBuffer.
		LinkMicPixerBuffer rb = null;
		
		if (mAtomicLockFormConsumeQueue.TryLock()) {
			while (mConsumeQueue.size() > 1) { //只要一个就够了 ，这里拿一个，前面丢弃
				LinkMicPixerBuffer buffer = mConsumeQueue.poll();
				returnProducerPixelBuffer(buffer);
				mConsumerSize--;
			}

			if (!mConsumeQueue.isEmpty())
				rb = mConsumeQueue.poll();

			mAtomicLockFormConsumeQueue.unLock();
		}
		
		// A null result after the first frame, with no dequeue for over TIMEOUT_DURATION, reports
		// a timeout on each such poll, not just once.
		if (mIsWorking && mFirstComing && rb == null) {
			if (System.currentTimeMillis() - mLastComingTime > TIMEOUT_DURATION) {
				if (mCallback != null)
					mCallback.onFrameTimeOut();
			}
		}

		return rb;
	}

	/**
	 * True once the pool is working and a first frame has arrived; with nothing queued it also
	 * runs the same timeout check as getConsumerPixelBuffer.
	 */
	public boolean linkmicValid(){
		boolean bValid = false;
		if (mIsWorking && mFirstComing && mConsumerSize <= 0) {
			long tm = System.currentTimeMillis();
			if (tm - mLastComingTime > TIMEOUT_DURATION) {
				if (mCallback != null)
					mCallback.onFrameTimeOut();
			}
		}

		bValid = mIsWorking && mFirstComing;
		return bValid;
	}
	/**
	 * At zero references the slot counts as free again, but only if its capacity matches the
	 * current pool, so buffers from a replaced or emptied pool do not raise mWriteRemain.
	 */
	public void returnProducerPixelBuffer(LinkMicPixerBuffer buffer) {
		if (buffer != null) {
			int cur_ref = buffer.ref.decrementAndGet();
			if (cur_ref == 0) {		
				int buffsize = buffer.buffer.capacity();
				if (buffsize == mMaxBufferSize)
					mWriteRemain += 1;
			}
		}
	}
	
	/**
	 * Opens the pool to the producer and restarts the timeout clock; onFirstFrameComing fires
	 * again on the next frame.
	 */
	public void startBufferPool() {
		Logs.i("zego", "startBufferPool");
		mIsWorking = true;
		mLastComingTime	= System.currentTimeMillis();
		mFirstComing	= false;
	}
	
	/**
	 * Stops accepting frames and discards all slots; since mMaxBufferSize becomes 0, the first
	 * dequeue after startBufferPool rebuilds the pool.
	 */
	public void reInitBufferPool() {
		Logs.i("zego", "reInitBufferPool");
		mIsWorking = false;
		emptyConsumerPixelBuffer();
		emptyProducePixelBuffer();
		
		mFirstComing	= false;
		mWriteIndex = 0;
		mWriteRemain	= 0;
		mConsumerSize   = 0;

		if (bfps != null)
			bfps.reset();
	}
	//---------------------------------------------
	//	Consumer Methods End
	//---------------------------------------------	
	
	private void emptyProducePixelBuffer(){
		//作用：清空缓存的ByteBuffer, 生产队列等
		mAtomicLockFormProduceQueue.Lock();
		mProduceQueue.clear();
		mMaxBufferSize = 0;
		mAtomicLockFormProduceQueue.unLock();
	}

	private void emptyConsumerPixelBuffer() { //清理消费队列
		mAtomicLockFormConsumeQueue.Lock();
		// Each queued frame is released so its ref goes back down.
		while (!mConsumeQueue.isEmpty()) {   //清理消费队列
			LinkMicPixerBuffer buffer = mConsumeQueue.poll();
			mConsumerSize--;
			returnProducerPixelBuffer(buffer);  //回归缓存池
		}

		if (bfps != null)
			bfps.reset();
		mAtomicLockFormConsumeQueue.unLock();
	}

}
