package com.solrolio.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.solrolio.download.model.DownloadCourseNode;
import com.solrolio.download.model.DownloadListener;
import com.solrolio.download.model.DownloadQueue;
import com.solrolio.download.model.DownloadTask;
import com.solrolio.network.NetworkDefine;
import com.solrolio.network.NetworkUtils;
import com.telvivo.solrolio.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaPlugin;
import org.xutils.x;

/**
 * Starts the downloads with the page: restores them through GXBManager, follows the network,
 * and tells the "downloadChapter" page when a task moves or ends.
 */
public class MDownloadPlugin extends CordovaPlugin {

    public static MDownloadPlugin instance;

    /**
     * Set when the plugin starts; tasks built before that have no listener.
     */
    public static DownloadListener downloadListener;

    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes the page's offline status, again every second while tasks are downloading.
     */
    public static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (instance != null && SPUtils.getRefreshDownloadBypage(instance.context).equals("downloadChapter")) {
                instance.webView.sendJavascript("window.changeOfflineStatus()");
            }
            if (DownloadQueue.getInstance().getDownloadingTaskCount() != 0) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * Null until registered; Constants.isReceiver keeps it to one registration.
     */
    public BroadcastReceiver mNetworkReceiver;

    private Context context;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        instance = this;
        context = cordova.getActivity().getApplicationContext();
        // The subtitle download goes through xUtils.
        x.Ext.init(cordova.getActivity().getApplication());

        downloadListener = new DownloadListener() {
            @Override
            public void preDownload(DownloadCourseNode node) {
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }

            @Override
            public void updateProcess(DownloadCourseNode node) {
                SPUtils.saveCurrentDownloadingFileSize(node.getDownloadSize(), context);
                SPUtils.saveTotalDownloadingFileSize(node.getFileSize(), context);
            }

            @Override
            public void finishDownload(DownloadCourseNode node) {
                handler.post(runnable);
            }

            @Override
            public void errorDownload(DownloadCourseNode node, String error) {
                handler.post(runnable);
            }
        };

        if (!Constants.isReceiver) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetworkChange(context);
                }
            };
            context.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            Constants.isReceiver = true;
        }

        GXBManager.initialize(context);
    }

    /**
     * On Wi-Fi the unfinished tasks that are not queued go back to the queue; on any other
     * network the queued ones pause, unless the page allows downloads on mobile data.
     */
    private void onNetworkChange(Context context) {
        if (GXBManager.mDownloadTasks == null) {
            return;
        }
        DownloadQueue queue = DownloadQueue.getInstance();
        if (NetworkUtils.currentNetwork(context) == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_WIFI) {
            List<DownloadTask> tasks = new ArrayList<>();
            for (DownloadTask task : GXBManager.mDownloadTasks.values()) {
                if (task.getNode().getState() != 4 && !queue.hasTask(task)) {
                    tasks.add(task);
                }
            }
            if (tasks.size() != 0) {
                queue.addTask(tasks);
            }
        } else if (!SPUtils.getIsAllowByH5(context).equals("true")) {
            List<DownloadTask> tasks = new ArrayList<>(queue.getDownloadingTask());
            tasks.addAll(queue.getWaitingTasks());
            for (DownloadTask task : tasks) {
                queue.pauseTask(task);
            }
        }
    }
}
