/*
 * Serializable record passed as an Intent extra to the APK download screen: target file path,
 * download URL and download status.
 */
package com.cyvaren.dialog2;

import java.io.Serializable;

/**
 * 下载信息
 */
public class DownloadInfo implements Serializable {
    public String path;
    public String url;
    /**
     * 0.尚未下载
     * 1.已下载完成
     */
    public int status;

    public DownloadInfo(String path, String url) {
        this.path = path;
        this.url = url;
    }
}
