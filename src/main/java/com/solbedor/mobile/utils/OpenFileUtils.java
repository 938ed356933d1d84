package com.solbedor.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.Locale;

/**
 * 打开文件：X5 文件阅读器内核初始化、文件类型、查看文件的 Intent
 */
public class OpenFileUtils {
  private static final String DEFAULT_MIME_TYPE = "*/*";

  /**
   * Starts the X5 core; onGranted once it is ready, onDenied when it cannot start.
   */
  public static void initTbsX5(Context context, final PermissionUtils.SimpleCallback callback) {
    QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
      @Override
      public void onViewInitFinished(boolean isX5Core) {
        // False means the X5 core did not load, and the caller hears onDenied.
        if (isX5Core) {
          callback.onGranted();
        } else {
          callback.onDenied();
        }
      }
    });
  }

  /**
   * The MIME type for the file's extension, the wildcard type when the extension is unknown.
   */
  public static String getMimeType(String filePath) {
    // Lower-cased with Locale.ROOT, so the match does not depend on the device's locale. Example:
    // "a/Report.PDF" gives "pdf", then "application/pdf".
    String extension = FileUtils.getFileExtension(filePath).toLowerCase(Locale.ROOT);
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
  }

  /**
   * A VIEW intent for the file with the given type and read permission, null when there is no
   * such file.
   */
  public static Intent getFileIntent(String filePath, String mimeType) {
    File file = FileUtils.getFileByPath(filePath);
    // A directory or a missing path also gives null, so callers must check before they start the
    // intent.
    if (file == null || !file.isFile()) {
      return null;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The URI comes from UriUtils.file2Uri, and the read flag lets the app that opens it read it.
    intent.setDataAndType(UriUtils.file2Uri(file), mimeType);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return intent;
  }
}
