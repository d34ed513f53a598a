/*
 * Singleton that, once initialize is called, creates the download folder and turns each row of the
 * download-info provider into a DownloadCourseNode. Each node is wrapped in a DownloadTask that
 * uses MDownloadPlugin's listener. Every task goes into the static mDownloadTasks map. Only tasks
 * not in state 4 are also queued on DownloadQueue, and only when the device is on Wi-Fi, before
 * the queue is started. destroy stops the queue, cancels MDownloadPlugin's pending runnable,
 * unregisters its network receiver and clears the singleton, so a later initialize builds a new
 * one.
 */
package com.solrolio.download;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solrolio.download.db.DBCommon;
import com.solrolio.download.model.DownloadCourseNode;
import com.solrolio.download.model.DownloadQueue;
import com.solrolio.download.model.DownloadTask;
import com.solrolio.download.model.DownloadVideoNode;
import com.solrolio.network.NetworkDefine;
import com.solrolio.network.NetworkUtils;
import com.telvivo.solrolio.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GXBManager {

    /**
     * Only the tasks this instance handed to DownloadQueue at startup.
     */
    private List<DownloadTask> tasks = new ArrayList<>();

    private static GXBManager manager;

    /**
     * Static, yet assigned by the constructor. getListData queries through it, so it needs
     * initialize to have run first.
     */
    private static Context context;

    /**
     * Maps chapterId to its task. When two rows share a chapterId, the later row's task replaces
     * the earlier one.
     */
    public static Map<Integer, DownloadTask> mDownloadTasks = new HashMap<>();


    /**
     * Returns null until initialize is called, and again after destroy.
     */
    public static GXBManager getInstance() {
        return manager;
    }

    /**
     * While a manager exists, a second call is ignored, along with its context.
     */
    public static void initialize(Context gxbContext) {
        if (manager == null) {
            manager = new GXBManager(gxbContext);
        }
    }

    private GXBManager(Context mContext) {
        this.context = mContext;
        // The map is null only after destroyRunning, so a manager built after destroy gets a fresh
        // map.
        if (mDownloadTasks == null) {
            mDownloadTasks = new HashMap<>();
        }
        init();
    }

    private void init() {
        initVideoPath();
        initData();

        // Tasks are added before the queue starts, so startup downloads go out in row order.
        DownloadQueue.getInstance().startQueue();
    }

    private void initVideoPath() {
        // mkdirs also creates any missing parent folders of DOWNLOAD_PATH.
        File file = new File(Constants.DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void initData() {
        initDownloadTask(context);
    }

    private void initDownloadTask(Context mContext) {
        List<DownloadCourseNode> nodes = getListData();
        for (DownloadCourseNode node : nodes) {
            DownloadTask task = new DownloadTask(node);
            task.setListener(MDownloadPlugin.downloadListener);
            // The network is checked again for each node. On mobile data nothing is queued, but
            // every task still goes into the map below.
            if (NetworkUtils.currentNetwork(mContext) == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_WIFI) {
                if (node.getState() != 4) {
                    tasks.add(task);
                }
            }

            mDownloadTasks.put(node.getChapterId(), task);
        }
        // The queue is called only when at least one task qualified.
        if (tasks.size() != 0) {
            DownloadQueue.getInstance().addTask(tasks);
        }
    }

    /**
     * Returns the last row matching chapterId, filling only state and videoName, or null when no
     * row matches or the query fails.
     */
    public DownloadCourseNode getNode(Context context, String chapterId) {
        String videoName;
        DownloadCourseNode node = null;
        Cursor cursor = null;
        try {
            // If query returns null, moveToLast throws NullPointerException, which the catch below
            // absorbs, leaving the result null.
            cursor = context.getContentResolver().query(DBCommon.DownloadColumns.CONTENT_URI_DOWNLOADINFO, DBCommon.DownloadColumns.projects, "chapterId = ?", new String[]{chapterId}, null);
            if (cursor.moveToLast()) {
                node = new DownloadVideoNode(context);
                int state = cursor.getInt(cursor.getColumnIndex("state"));
                node.setState(state);

                videoName = cursor.getString(cursor.getColumnIndex("videoName"));
                node.setVideoName(videoName);

                Log.e("appdebug", "************" + videoName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return node;
    }

    /**
     * Reads all rows in cursor order. If an exception occurs partway through, the nodes read
     * before it are still returned and the cursor is closed.
     */
    public static List<DownloadCourseNode> getListData() {
        Cursor cursor = null;
        List<DownloadCourseNode> nodes = new ArrayList<DownloadCourseNode>();
        try {
            cursor = context.getContentResolver().query(DBCommon.DownloadColumns.CONTENT_URI_DOWNLOADINFO, DBCommon.DownloadColumns.projects, null, null, null);

            // moveToNext returns false at once for an empty table, which gives an empty list.
            while (cursor.moveToNext()) {
                DownloadCourseNode node = new DownloadVideoNode(context);
                int uid = cursor.getInt(cursor.getColumnIndex("uId"));
                node.setUid(uid);

                String classid = cursor.getString(cursor.getColumnIndex("classId"));
                node.setClassId(classid);

                String className = cursor.getString(cursor.getColumnIndex("className"));
                node.setClassName(className);

                String unitId = cursor.getString(cursor.getColumnIndex("unitId"));
                node.setUnitId(unitId);

                String unitName = cursor.getString(cursor.getColumnIndex("unitName"));
                node.setUnitName(unitName);

                String itemId = cursor.getString(cursor.getColumnIndex("itemId"));
                node.setItemId(itemId);

                String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
                node.setItemName(itemName);

                int chapterId = cursor.getInt(cursor.getColumnIndex("chapterId"));
                node.setChapterId(chapterId);

                String chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
                node.setChapterName(chapterName);

                int unitIndex = cursor.getInt(cursor.getColumnIndex("unitIndex"));
                node.setUnitIndex(unitIndex);

                int chapterIndex = cursor.getInt(cursor.getColumnIndex("chapterIndex"));
                node.setChapterIndex(chapterIndex);

                String filetype = cursor.getString(cursor.getColumnIndex("filetype"));
                node.setType(filetype);

                int state = cursor.getInt(cursor.getColumnIndex("state"));
                node.setState(state);

                // Progress is read as a float, unlike the integer state column.
                float progress = cursor.getFloat(cursor.getColumnIndex("progress"));
                node.setDownloadProgress(progress);

                String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                node.setDownloadUrl(downloadUrl);

                String videoName = cursor.getString(cursor.getColumnIndex("videoName"));
                node.setVideoName(videoName);

                String videoSrt = cursor.getString(cursor.getColumnIndex("videosrt"));
                node.setVideoSrt(videoSrt);

                String token = cursor.getString(cursor.getColumnIndex("token"));
                node.setToken(token);

                nodes.add(node);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nodes;
    }

    public static void destroy() {
        if (manager != null) {
            manager.destroyRunning();
        }
    }

    private void destroyRunning() {
        DownloadQueue.getInstance().closeQueue();
        // The handler and runnable are static members of MDownloadPlugin, shared with the plugin
        // instance.
        MDownloadPlugin.handler.removeCallbacks(MDownloadPlugin.runnable);
        mDownloadTasks.clear();
        // The receiver is unregistered only when present, and the shared isReceiver flag is reset
        // with it.
        if (MDownloadPlugin.instance.mNetworkReceiver != null) {
            context.unregisterReceiver(MDownloadPlugin.instance.mNetworkReceiver);
            Constants.isReceiver = false;
        }
        // Clears the static singleton, so getInstance returns null until initialize runs again.
        this.manager = null;
        this.mDownloadTasks = null;
    }
}
