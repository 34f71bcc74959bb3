package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.cache.download.CacheDownloader;
import com.sh.sc.session.model.MountAnimationBean;
import com.sh.sc.session.model.MountModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.schedulers.Schedulers;

/**
 * Mount (座驾) animations kept on disk, one folder per mount id: "id.svga", "id.mp4" and the
 * frame animation unpacked into "frames".
 */
public class SvgaFileCache {

    private static final String FRAMES = "frames";

    private static File getDir(Context context, String id) {
        return new File(new File(context.getFilesDir(), "mount"), id);
    }

    private static File getSvgaFile(Context context, String id) {
        return new File(getDir(context, id), id + ".svga");
    }

    private static File getMp4File(Context context, String id) {
        return new File(getDir(context, id), id + ".mp4");
    }

    public static boolean isSvgaCached(String id) {
        return getSvgaFile(BaseApplication.getContext(), id).exists();
    }

    public static boolean isAnimationCached(String id) {
        String[] files = new File(getDir(BaseApplication.getContext(), id), FRAMES).list();
        return files != null && files.length > 0;
    }

    /**
     * The mp4 animation of the mount, or null when it is not on disk.
     */
    public static String getFilePath(Context context, int mountId) {
        File file = getMp4File(context, String.valueOf(mountId));
        return file.exists() ? file.getPath() : null;
    }

    /**
     * The folder of the mount's frame animation (its frames and 1.json), or null when it is not on
     * disk.
     */
    public static String getAnimationFile(Context context, String id) {
        File dir = new File(getDir(context, id), FRAMES);
        String[] files = dir.list();
        return files != null && files.length > 0 ? dir.getPath() : null;
    }

    public static FileInputStream getInputStream(Context context, String id) {
        try {
            return new FileInputStream(getSvgaFile(context, id));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The svga file; its sound lies beside it.
     */
    public static String getResourcePath(Context context, String id) {
        return getSvgaFile(context, id).getPath();
    }

    /**
     * Fetches in the background each animation of the list that is not on disk yet. The frame
     * animations, which come as zips, are fetched only with updateZip.
     */
    public static void updateMounts(MountModel model, boolean updateZip) {
        if (model == null || model.data == null) {
            return;
        }
        Context context = BaseApplication.getContext();
        Schedulers.io().scheduleDirect(() -> {
            for (MountAnimationBean bean : model.data) {
                if (bean == null || TextUtils.isEmpty(bean.id)) {
                    continue;
                }
                fetch(bean.svga_animation, bean.svga_md5, getSvgaFile(context, bean.id));
                fetch(bean.mp4_animation, bean.mp4_md5, getMp4File(context, bean.id));
                if (updateZip && !isAnimationCached(bean.id)) {
                    fetchZip(bean.frame_animation, bean.frame_md5, new File(getDir(context, bean.id), FRAMES));
                }
            }
        });
    }

    /**
     * Downloads the url to the file unless it is there; a file whose md5 does not match is
     * dropped.
     */
    static boolean fetch(String url, String md5, File file) {
        if (TextUtils.isEmpty(url) || file.exists() || CacheDownloader.isDownloading(file.getPath())) {
            return false;
        }
        boolean[] done = {false};
        CacheDownloader.download(url, file.getPath(), new CacheDownloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                done[0] = TextUtils.isEmpty(md5) || UrlUtils.verifyMd5(file, md5);
                if (!done[0]) {
                    file.delete();
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        });
        return done[0];
    }

    /**
     * Downloads a zip and unpacks it into the folder, which it replaces.
     */
    static void fetchZip(String url, String md5, File dir) {
        File zip = new File(dir.getPath() + ".zip");
        if (fetch(url, md5, zip)) {
            try {
                deleteAll(dir);
                unzip(zip, dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            zip.delete();
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static void unzip(File zip, File dir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
