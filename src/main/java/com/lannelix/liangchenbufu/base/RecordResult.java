/*
 * Wraps an activity result Intent and reads a path string and an array of thumbnail strings from
 * the Bundle stored under RESULT_KEY.
 */
package com.lannelix.liangchenbufu.base;

import android.content.Intent;
import android.os.Bundle;

public class RecordResult {
  private final Bundle bundle;
  public static final String XTRA_PATH = "path";
  public static final String XTRA_THUMBNAIL = "thumbnail";
  public static final String RESULT_KEY = "qupai.edit.result";

  public RecordResult(Intent data) {
    // getPath and getThumbnail need the intent to carry a Bundle under RESULT_KEY.
    bundle = data.getBundleExtra(RESULT_KEY);
  }

  public String getPath() {
    return bundle.getString(XTRA_PATH);
  }

  public String[] getThumbnail() {
    return bundle.getStringArray(XTRA_THUMBNAIL);
  }
}
