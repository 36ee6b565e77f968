package com.music.vozee.mvc.common;

import java.io.File;

/**
 * Result of AppNetApi.downloadFile, delivered on the main thread.
 */
public interface ApiDownloadFileListener {

    void onSuccess(File file);

    void onFailed(String reason);
}
