/*
 * Base for Java objects that wrap a native engine object, holding its pointer and an optional
 * director used to queue work. Subclasses pass the pointer to native calls and send asynchronous
 * work through post or postDelayed. release() zeroes the pointer and drops the director, after
 * which isNativeReleased reports true and posting becomes a no-op.
 */
package com.dorviria.xeengine.xnative;

public abstract class XENativeBinding {

    /**
     * Zero means released: both constructors reject zero, so it only becomes zero through
     * release().
     */
    private long nativePointer;

    private XEDirector director;

    //---------- constructors -----------

    XENativeBinding(XEDirector director, long nativePointer) {
        if( null == director ) {
            throw new NullPointerException("XEJNC init on a null director");
        }
        if(0 == nativePointer ) {
            throw new NullPointerException("XEJNC init on a null native pointer");
        }

        this.director = director;
        this.nativePointer = nativePointer;
    }

    /**
     * Constructor without director field.
     * It is only used for classes that discard the director instance. (e.g. XESystemEventDispatcher)
     */
    protected XENativeBinding(long nativePointer) {
        if(0 == nativePointer ) {
            throw new NullPointerException("XEJNC init on a null native pointer");
        }

        this.nativePointer = nativePointer;
    }


    //--------- protected methods ---------------

    protected XEDirector getDirector() {
        return director;
    }

    /**
     * Unlike post, this copies the director into a local and takes no lock; a null director
     * (released, or never set by the director-less constructor) drops the task.
     */
    protected void postDelayed(Runnable action, int delayMillis) {
        XEDirector director = this.director;
        if (director != null) {
            director.addTask(action, delayMillis);
        }
    }

    //----------- package private methods ------------

    synchronized void post(Runnable task) {
        if (director != null) {
            director.postTask(task);
        }
    }

    synchronized boolean isDirectorActive() {
        if (director != null) {
            return director.isRunning();
        } else {
            return false;
        }
    }

    protected long getNativePointer() {
        return nativePointer;
    }

    protected boolean isNativeReleased() {
        if( 0 == nativePointer ) {
            return true;
        }
        return false;
    }

    //----------- public methods

    public synchronized void release() {
        this.nativePointer = 0;
        this.director = null;
    }

}
