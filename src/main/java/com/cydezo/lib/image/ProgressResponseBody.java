/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports the running byte total,
 * the declared length and the request URL to a ProgressListener. Type and length come straight
 * from the wrapped body; only the source is replaced, built once on first use. ProgressLogger is
 * one listener, logging once the total reaches a known length.
 */
package com.cydezo.lib.image;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that reports how much of itself has been read.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    /** Logs when an image download completes. */
    public static class ProgressLogger implements ProgressListener {
        @Override
        public void update(HttpUrl url, long bytesRead, long contentLength) {
            // contentLength is -1 when unknown, so a known, positive length is required before
            // anything is logged.
            if (contentLength > 0 && bytesRead >= contentLength) {
                Log.d("ProgressResponseBody", url + " loaded " + bytesRead + " bytes");
            }
        }
    }

    private final HttpUrl url;
    private final ResponseBody body;
    private final ProgressListener listener;
    /**
     * Built lazily and cached so that every caller reads the same counting stream and the total is
     * never reset.
     */
    private BufferedSource source;

    public ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(counting(body.source()));
        }
        return source;
    }

    private Source counting(Source in) {
        return new ForwardingSource(in) {
            private long total;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 marks the end and adds nothing, but the listener is still called
                // with the unchanged total. Example: reads of 8192 and 1808 bytes against a length
                // of 10000 report 8192, then 10000.
                total += read != -1 ? read : 0;
                listener.update(url, total, body.contentLength());
                return read;
            }
        };
    }
}
