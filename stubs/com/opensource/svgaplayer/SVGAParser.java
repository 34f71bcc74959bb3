// Stand-in for SVGAPlayer (not served): reads an SVGA file's header (zlib-deflated protobuf of
// SVGA 2, or the movie.binary / movie.spec of an SVGA 1 zip) on a worker thread and reports the
// movie on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept in this stub; the SVGAPlayer parser keeps it to reach the app's
     * assets and cache directory.
     */
    public SVGAParser(Context context) {
    }

    /**
     * cacheKey is ignored here, so every call decodes the stream again, whereas the library uses
     * the key to cache and reuse decoded movies.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            try {
                entity = parse(readAll(inputStream));
            } catch (Exception ignored) {
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            final SVGAVideoEntity result = entity;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        }, "svga-parser").start();
    }

    /**
     * Only the view box, frame rate and frame count are read into the entity; the library's parser
     * also loads the sprites and images it needs to draw each frame, which this stub drops.
     */
    static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("movie.binary".equals(entry.getName())) {
                    return parseMovie(readAll(zip));
                }
                if ("movie.spec".equals(entry.getName())) {
                    JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                    JSONObject viewBox = movie.optJSONObject("viewBox");
                    return new SVGAVideoEntity(viewBox == null ? 0 : (float) viewBox.optDouble("width"),
                            viewBox == null ? 0 : (float) viewBox.optDouble("height"),
                            movie.optInt("fps", 20), movie.optInt("frames"));
                }
            }
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return parseMovie(out.toByteArray());
    }

    /** MovieEntity: field 2 is MovieParams (1 width, 2 height as floats; 3 fps, 4 frames). */
    private static SVGAVideoEntity parseMovie(byte[] movie) {
        ByteBuffer in = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            int key = (int) varint(in);
            if (key >>> 3 == 2 && (key & 7) == 2) {
                int length = (int) varint(in);
                ByteBuffer params = ByteBuffer.wrap(movie, in.position(), length).slice().order(ByteOrder.LITTLE_ENDIAN);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasRemaining()) {
                    int field = (int) varint(params);
                    switch (field >>> 3) {
                        case 1:
                            width = params.getFloat();
                            break;
                        case 2:
                            height = params.getFloat();
                            break;
                        case 3:
                            fps = (int) varint(params);
                            break;
                        case 4:
                            frames = (int) varint(params);
                            break;
                        default:
                            skip(params, field & 7);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(in, key & 7);
        }
        return null;
    }

    private static long varint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return value;
    }

    private static void skip(ByteBuffer in, int wireType) {
        switch (wireType) {
            case 0:
                varint(in);
                break;
            case 1:
                in.position(in.position() + 8);
                break;
            case 2:
                int length = (int) varint(in);
                in.position(in.position() + length);
                break;
            case 5:
                in.position(in.position() + 4);
                break;
            default:
                throw new IllegalArgumentException("wire type " + wireType);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
