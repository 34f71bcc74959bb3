/*
 * Queries the Android media store for images and turns rows into folder and image beans.
 * getAllImageFloders collects one ImageFolderBean per bucket. getImages fetches one page of
 * images, newest first, and hands each row to parseImageCursorAndCreateThumImage, which builds an
 * ImageBean and writes a small copy into the cache directory when none exists yet. Thumbnail names
 * come from createThumbnailFileName, so an image maps to the same cached file on every scan.
 */
package cn.com.norvarex.common.image.scanner.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;
import cn.com.norvarex.common.image.scanner.filter.ImageFileFilter;
import cn.com.norvarex.common.utils.NorvarexBitmapUtil;
import cn.com.norvarex.common.utils.NorvarexFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageScannerUtils {

    /**
     * The cache file is named "small_" plus whatever NorvarexFileUtil.getName returns for the
     * source path, inside the cache directory.
     */
    public static File createThumbnailFileName(Context context, String fromAbsolutePath) {
        File cacheDir = NorvarexFileUtil.getCacheDirectory(context, true);
        File thumbnailFile = new File(cacheDir, "small_" + NorvarexFileUtil.getName(fromAbsolutePath));
        return thumbnailFile;
    }

    public static List<ImageFolderBean> getAllImageFloders(Context context) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only JPEG and PNG rows are read, in ascending DATE_MODIFIED order. The first row seen
        // for each bucket, stored as firstImagePath, is therefore its least recently modified
        // image.
        Cursor cursor = context.getContentResolver().query(uri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        List<ImageFolderBean> mDirs = new ArrayList<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            ImageFolderBean imageBean = new ImageFolderBean();
            imageBean.floderId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            // indexOf relies on ImageFolderBean.equals comparing bucket ids, so later rows of a
            // bucket that is already listed are skipped.
            int index = mDirs.indexOf(imageBean);
            if (index != -1)
                continue;
            // The count comes from listing the parent directory with ImageFileFilter, not from the
            // media store, so it reflects the files on disk at scan time.
            int picSize = parentFile.list(new ImageFileFilter()).length;
            imageBean.count = picSize;
            String floderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            imageBean.floderName = floderName;
            imageBean.firstImagePath = path;
            mDirs.add(imageBean);

        }
        cursor.close();

        return mDirs;
    }

    public static List<ImageBean> getImages(Context context, String floderId, int page, int pageSize) {
        // Converts the 1-based page to a row offset: page 3 with pageSize 20 gives offset 40, so
        // rows 41 to 60 are returned.
        int startPage = (page - 1) * pageSize;

        List<ImageBean> imageBeanList = new ArrayList<>();


        ContentResolver mContentResolver = context.getContentResolver();
        List<String> column = new ArrayList<>();
        column.add(MediaStore.Images.Media._ID);
        column.add(MediaStore.Images.Media.DATA);
        column.add(MediaStore.Images.Media.BUCKET_ID);
        String selection = null;
        String[] selectionArgs = null;
        // Only the special id "-2147483648" turns the bucket filter off; any other value, null
        // included, is matched against BUCKET_ID.
        if (!TextUtils.equals(floderId, String.valueOf(Integer.MIN_VALUE))) {
            selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            selectionArgs = new String[]{floderId};
        }

        // Paging is done by appending LIMIT and OFFSET to the sort order, with the newest
        // DATE_ADDED rows first.
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column.toArray(new String[column.size()]), selection, selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC" + " LIMIT " + pageSize + " OFFSET " + startPage);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Rows whose file is missing give null and are skipped, so a page can hold fewer
                // than pageSize beans.
                final ImageBean bean = parseImageCursorAndCreateThumImage(context, cursor);
                if (bean != null)
                    imageBeanList.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return imageBeanList;
    }

    private static ImageBean parseImageCursorAndCreateThumImage(Context context, Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        // Rows with an empty path, or whose file is no longer on disk, return null.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            ImageBean imageBean = new ImageBean();
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageBean.id = id;
            imageBean.originalPath = path;
            imageBean.floderId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

            File thumName = createThumbnailFileName(context, path);
            imageBean.thumbnailPath = thumName.getAbsolutePath();
            // The thumbnail is written synchronously, and only when the cache file is absent, so
            // later scans reuse it.
            if (!thumName.exists())
                 NorvarexBitmapUtil.compressAndSaveImage(thumName, path, 2);
            return imageBean;
        }else {
            return null;
        }
    }
}
