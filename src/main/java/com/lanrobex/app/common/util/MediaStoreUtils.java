/*
 * Reads, saves and deletes images in the shared image collection, taking a plain file-path route
 * on SDK levels below Q and a MediaStore-row route on Q and above. The public entry points take an
 * Activity so that, below Q, they can check the needed storage permission. If it is missing they
 * request it and return without doing the work, so the caller must call again once it is granted.
 * saveImages funnels into saveMedia, which either writes a JPEG file and broadcasts a media scan,
 * or inserts a row and streams the JPEG into its content URI. deletePicture either resolves the
 * row's DATA path and deletes that file, or deletes through the resolver and asks the user for
 * consent when the system refuses.
 */
package com.lanrobex.app.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.nake.modulebase.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Holds no state; all methods are static and take the context they need.
 */
public class MediaStoreUtils {

    /**
     * 查询多媒体文件资源
     */
    public static void queryImages(Activity context) {
//判断9.0之上权限的处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //在9.0之下申请权限
            int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                // Request code 10086 comes back to the Activity's onRequestPermissionsResult; the
                // query is not retried here.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10086);
                return;
            }
        }
        // On Q and above no permission check is made before the query.
        queryAllImages(context);
    }

    //查询所有图片
    private static ArrayList queryAllImages(Context context) {
// 查询的 URL，有媒体文件的地址，有外部存储器和内部存储器
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
// 需要什么数据返回
        String[] projection;
//判断9.0之上权限的处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Column order is fixed so index 0 is _ID and index 2 is the location: RELATIVE_PATH
            // on Q and above, the absolute DATA path below.
            projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.RELATIVE_PATH
            };
        } else {
            projection = new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA
            };
        }
        // Null selection and sort order ask for every image row in the provider's default order.
        Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
        ArrayList mediaList = new ArrayList<Uri>();
        // A null cursor or a cursor with no rows yields an empty list.
        if (query != null) {
            if (query.moveToFirst()) {
                do {
//生成指定类型图片的 Uri
                    Uri.Builder uriBuilder = ContentUris.appendId(uri.buildUpon(), query.getLong(0));
                    if (uriBuilder != null) {
                        mediaList.add(uriBuilder.build());
                        Log.d("SMG", uriBuilder.build().toString());
                    }
                    // Logs the display name, then the path column chosen above.
                    Log.d("SMG", query.getString(1));
                    Log.d("SMG", query.getString(2));
                } while (query.moveToNext());
            }
            query.close();
        }
        // Holds one content Uri per image row.
        return mediaList;
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveImages(Activity context, Bitmap bitmap, String fileName) {
//判断9.0之上权限的处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //在9.0之下申请权限
            int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Below Q, writing into the public Pictures folder needs WRITE_EXTERNAL_STORAGE, so
            // the save is skipped until it is granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
                return;
            }
        }
        // A name of "a" is saved as "a.jpg" in the NAKE folder under Pictures, with an empty
        // description. An IOException is only printed, so the caller gets no sign of failure.
        try {
            //存储在相册根目录下，NAKE为相册文件夹名称
            saveMedia(context, bitmap, Environment.DIRECTORY_PICTURES, "NAKE", fileName + ".jpg", "image/JPEG", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //存储文件到系统级别路径
    private static void saveMedia(Context context, Bitmap bitmap,
                                  String path,
                                  String appName,
                                  String name,
                                  String type,
                                  String description) throws IOException {
        //判断9.0之上权限的处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
//9.0及以下的媒体文件访问
            File rootPath = Environment.getExternalStoragePublicDirectory(path);
            // mkdirs also creates any missing parents.
            File appDir = new File(rootPath, appName);
            if (!appDir.exists()) {
                if (!appDir.mkdirs()) {
                    try {
                        // The exception is thrown and caught at once only to print a trace, and
                        // the method then goes on with the write.
                        throw new Exception("create directory fail!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtils.f("图片地址：" + appDir.getAbsolutePath());
            // 以传入的文件名生成文件
            File file = new File(appDir, name);
            // 声明文件输出流
            OutputStream fos = null;
            try {
                // A FileNotFoundException is printed and passed on, so nothing is written.
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            }
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The legacy route compresses at JPEG quality 80 through a buffer. The flush and close
            // push the bytes to disk before the scan broadcast, which then adds the new file to
            // the gallery.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
//通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } else { //保存的是关联数据表而不是本地文件了
//插入图库数据的 ContentValues
            String realPath;
            // For appName "NAKE" the relative path becomes "Pictures/NAKE", and an empty name puts
            // the image straight under "Pictures".
            if (!TextUtils.isEmpty(appName)) {
                realPath = Environment.DIRECTORY_PICTURES + File.separator + appName;
            } else {
                realPath = Environment.DIRECTORY_PICTURES;
            }
            LogUtils.f("图片地址：" + realPath);
//选定之后图片写入
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, realPath);
            values.put(MediaStore.Images.Media.MIME_TYPE, type);

//需要保存的数据表和目标文件夹
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert returns the new row's URI, or null, in which case nothing is written.
            Uri insertUri = context.getContentResolver().insert(uri, values);
            OutputStream fos = null;
            if (insertUri != null) {
                try {
                    fos = context.getContentResolver().openOutputStream(insertUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The empty row is taken out of the gallery again.
                    context.getContentResolver().delete(insertUri, null, null);
                    throw e;
                }
            }
            if (fos != null) {
                // This route compresses at quality 90, unlike the 80 used below Q.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        }
    }

    /**
     * 删除图库图片
     */
    public static void deletePicture(Activity context, Uri uri) {
        //判断9.0之上权限的处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
//获取对应 uri 的文件真实地址
            final String[] cols = {MediaStore.Images.Media.DATA};
            // Reads the DATA column of the given row to find the file's absolute path.
            Cursor cursor = context.getContentResolver().query(uri, cols, null, null, null);
            if (cursor != null) {
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the column is absent; only the first row is used.
                if (idx > -1 && cursor.moveToFirst()) {
                    File file = new File(cursor.getString(idx));
                    // The boolean result of delete is not checked.
                    file.delete();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                // On Q and above, deleting an image the app does not own throws
                // RecoverableSecurityException instead of deleting.
                context.getContentResolver().delete(uri, null, null);
            } catch (RecoverableSecurityException e) {
                //WRITE_EXTERNAL_STORAGE 权限被拒绝，请求用户授权
                try {
                    // Shows the system consent dialog; the outcome returns to the Activity's
                    // onActivityResult with code 10086, and the delete must then be called again.
                    ActivityCompat.startIntentSenderForResult(context, e.getUserAction()
                            .getActionIntent().getIntentSender(), 10086, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException sendIntentException) {
                    sendIntentException.printStackTrace();
                }
            }
        }
    }

}
