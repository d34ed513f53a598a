/*
 * Callbacks that DownloadTask fires for a node: before the download, on progress, after success,
 * and on failure with a message.
 */
package com.solrolio.download.model;

public interface DownloadListener
{
    void preDownload(DownloadCourseNode node);

    void updateProcess(DownloadCourseNode node);

    void finishDownload(DownloadCourseNode node);

    void errorDownload(DownloadCourseNode node, String error);
}
