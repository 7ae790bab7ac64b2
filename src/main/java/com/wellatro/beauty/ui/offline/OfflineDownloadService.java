package com.wellatro.beauty.ui.offline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DownloadCallback;
import unnamed.ServiceBinder;

/**
 * The offline download, running apart from its screen; bound clients hear its progress.
 */
public class OfflineDownloadService extends Service {

  DownloadCallback listener;

  @Override
  public IBinder onBind(Intent intent) {
    return new ServiceBinder(this);
  }

  public void setListener(DownloadCallback listener) {
    this.listener = listener;
  }
}
