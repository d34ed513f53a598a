/*
 * Video variant of DownloadCourseNode with no-op hooks: the success hook calls isDownloadOver and
 * drops the result, and the pre-delete hook is empty.
 */
package com.solrolio.download.model;

import android.content.Context;

public class DownloadVideoNode extends DownloadCourseNode
{
    public DownloadVideoNode(Context context)
    {
        super(context);

    }

    @Override
    protected void afterDownloadSuccess(String classId, String cachePath)
    {
        isDownloadOver();

    }

    @Override
    protected void preDeleteFileFromLocal(String classId, String cachePath)
    {
    }
}
