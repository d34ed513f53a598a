/*
 * Abstract base of a downloadable chapter. saveFileToLocal inserts the full row. download()
 * streams the file over HttpURLConnection to local storage, then updateVideoDetailInDB records the
 * sizes and state in that row, found by chapterId. Only when the state is 4 does it call the
 * subclass hook afterDownloadSuccess. deleteFileFromLocal calls preDeleteFileFromLocal first, then
 * removes the file and the row. fileSize, downloadSize and downloadUrl are inherited from
 * DownloadNode.
 */
package com.solrolio.download.model;

import android.content.ContentValues;
import android.content.Context;

import com.solrolio.download.SPUtils;
import com.solrolio.download.db.DBCommon;
import com.telvivo.solrolio.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A chapter to download: its place in the course, its file and its row in GxbContentProvider,
 * found by chapterId. State 4 means the file is complete.
 */
public abstract class DownloadCourseNode extends DownloadNode
{
    protected Context context;

    /**
     * Only download() sets 4 here; a download that stops short leaves the previous value, and
     * setState can set any other.
     */
    private int state;

    private String videoName;

    private int uid;

    private String classId;

    private String className;

    private String unitId;

    private String unitName;

    private String itemId;

    private String itemName;

    /**
     * chapterId is the one key for the database row, for equals and for the saved question data.
     */
    private int chapterId;

    private String chapterName;

    private int unitIndex;

    private int chapterIndex;

    private String type;

    private String videoSrt;

    private String token;

    private String title;

    private String questionData;

    /**
     * volatile, so a cancel() from another thread is seen by the read loop at its next check.
     */
    private volatile boolean isCanceled = false;

    public DownloadCourseNode(Context context)
    {
        this.context = context;
    }

    protected abstract void afterDownloadSuccess(String classId, String cachePath);

    protected abstract void preDeleteFileFromLocal(String classId, String cachePath);

    @Override
    public void cancel()
    {
        isCanceled = true;
    }

    /**
     * Fetches downloadUrl to DOWNLOAD_PATH + videoName from the start, reporting each new percent
     * through the task. A cancelled task or node stops the loop and keeps the sizes reached.
     */
    @Override
    public long download(DownloadTask task)
    {
        // Cleared at the start so that a cancel from an earlier run does not stop this one.
        isCanceled = false;
        // The path is rebuilt from videoName on every call, and deleteFileFromLocal uses the same
        // formula, so videoName must stay the same between download and delete.
        String cachePath = Constants.DOWNLOAD_PATH + videoName;
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(getDownloadUrl()).openConnection();
            conn.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
            // getContentLength returns -1 when the length is unknown; max turns that into 0, which
            // the end-of-stream check below treats as unknown.
            fileSize = Math.max(conn.getContentLength(), 0);
            // FileOutputStream without append truncates the file, so every run writes from the
            // first byte and downloadSize counts from 0 rather than resuming.
            downloadSize = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(cachePath);
            try
            {
                byte[] buffer = new byte[8192];
                // Starting at -1 means the first chunk always reports, even at 0.
                int percent = -1;
                int len = 0;
                // The cancel flags are checked before each read, so a cancel takes effect after
                // the chunk in progress; a read that is waiting is not interrupted.
                while (!task.isCancelled() && !isCanceled && (len = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, len);
                    downloadSize += len;
                    // Only a change in the truncated value of getDownloadProgress() * 100 is
                    // reported, so many 8192-byte reads that stay within one whole value cause a
                    // single onTaskProgressUpdate call.
                    if ((int) (getDownloadProgress() * 100) != percent)
                    {
                        percent = (int) (getDownloadProgress() * 100);
                        task.onTaskProgressUpdate(percent);
                    }
                }
                // Without a Content-Length the size is known once the stream has ended.
                if (len == -1 && fileSize == 0)
                {
                    fileSize = downloadSize;
                }
            }
            finally
            {
                out.close();
                in.close();
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a network error or a malformed URL, is only logged; the method
            // goes on to record the sizes reached so far.
            e.printStackTrace();
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        // Completion is decided by the inherited isDownloadOver; a cancelled or failed run does
        // not change state here.
        if (isDownloadOver())
        {
            state = 4;
        }
        // The row is updated after every run, complete or not, so the stored sizes match where the
        // download stopped.
        updateVideoDetailInDB();
        if (state == 4)
        {
            afterDownloadSuccess(classId, cachePath);
        }
        // Returns the bytes written in this run, even when it ended early.
        return downloadSize;
    }

    @Override
    public void deleteFileFromLocal()
    {
        String cachePath = Constants.DOWNLOAD_PATH + videoName;
        // The subclass hook runs first, while the file still exists.
        preDeleteFileFromLocal(classId, cachePath);
        new File(cachePath).delete();
        // The row is removed by chapterId, the same key that updateVideoDetailInDB matches.
        context.getContentResolver().delete(DBCommon.DownloadColumns.CONTENT_URI_DOWNLOADINFO, "chapterId = ?", new String[]{String.valueOf(chapterId)});
    }

    @Override
    public void saveFileToLocal()
    {
        // Starts from the same detail columns that the updates write, then adds the course
        // position and ids, which updates never touch.
        ContentValues values = detailValues();
        values.put(DBCommon.DownloadColumns.UID, uid);
        values.put(DBCommon.DownloadColumns.CLASSID, classId);
        values.put(DBCommon.DownloadColumns.CLASSNAME, className);
        values.put(DBCommon.DownloadColumns.UNITID, unitId);
        values.put(DBCommon.DownloadColumns.UNITNAME, unitName);
        values.put(DBCommon.DownloadColumns.ITEMID, itemId);
        values.put(DBCommon.DownloadColumns.ITEMNAME, itemName);
        values.put(DBCommon.DownloadColumns.CHAPTERID, chapterId);
        values.put(DBCommon.DownloadColumns.CHAPTERNAME, chapterName);
        values.put(DBCommon.DownloadColumns.UNITINDEX, unitIndex);
        values.put(DBCommon.DownloadColumns.CHAPTERINDEX, chapterIndex);
        values.put(DBCommon.DownloadColumns.FILETYPE, type);
        values.put(DBCommon.DownloadColumns.TOKEN, token);
        // This inserts, and an update that matches no row changes nothing, so this row must exist
        // before updateVideoDetailInDB can record progress.
        context.getContentResolver().insert(DBCommon.DownloadColumns.CONTENT_URI_DOWNLOADINFO, values);
    }

    /**
     * Writes what the chapter detail and the download change: names, subtitle, URL, sizes and
     * state.
     */
    public void updateVideoDetailInDB()
    {
        context.getContentResolver().update(DBCommon.DownloadColumns.CONTENT_URI_DOWNLOADINFO, detailValues(), "chapterId = ?", new String[]{String.valueOf(chapterId)});
    }

    private ContentValues detailValues()
    {
        ContentValues values = new ContentValues();
        values.put(DBCommon.DownloadColumns.VIDEONAME, videoName);
        values.put(DBCommon.DownloadColumns.VIDEOSRT, videoSrt);
        values.put(DBCommon.DownloadColumns.DOWNLOADURL, downloadUrl);
        values.put(DBCommon.DownloadColumns.FILESIZE, fileSize);
        values.put(DBCommon.DownloadColumns.DOWNLOADSIZE, downloadSize);
        values.put(DBCommon.DownloadColumns.PROGRESS, getDownloadProgress());
        values.put(DBCommon.DownloadColumns.STATE, state);
        return values;
    }

    /**
     * Tasks of the same chapter are the same task.
     */
    @Override
    public boolean equals(Object o)
    {
        // Only chapterId is compared, so List.contains or remove finds a node by its chapter
        // alone, whatever its other fields hold.
        return o instanceof DownloadCourseNode && ((DownloadCourseNode) o).chapterId == chapterId;
    }

    /**
     * Kept under the chapter id, where the player reads them.
     */
    public void setQuestionData(String questionData)
    {
        this.questionData = questionData;
        // The key is the chapter id as text; chapter 42, for example, is saved under "42".
        SPUtils.saveQuestionData(String.valueOf(chapterId), questionData, context);
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getVideoName()
    {
        return videoName;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public String getClassId()
    {
        return classId;
    }

    public void setClassId(String classId)
    {
        this.classId = classId;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public void setUnitId(String unitId)
    {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public int getChapterId()
    {
        return chapterId;
    }

    public void setChapterId(int chapterId)
    {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName)
    {
        this.chapterName = chapterName;
    }

    public void setUnitIndex(int unitIndex)
    {
        this.unitIndex = unitIndex;
    }

    public void setChapterIndex(int chapterIndex)
    {
        this.chapterIndex = chapterIndex;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getVideoSrt()
    {
        return videoSrt;
    }

    public void setVideoSrt(String videoSrt)
    {
        this.videoSrt = videoSrt;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
