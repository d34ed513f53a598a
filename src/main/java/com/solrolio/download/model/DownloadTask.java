/*
 * Wraps one DownloadCourseNode as a Runnable that the queue's thread pool runs. run tells the
 * listener and the queue that the download is starting and calls node.download. It then decides
 * success from node.isDownloadOver, not from whether an exception was thrown, updates the queue's
 * lists and tells the listener. It always calls completeTask so the next waiting task can start.
 * setDownloadQueue must be called before run; DownloadQueue.addTask does so.
 */
package com.solrolio.download.model;

import android.util.Log;

public class DownloadTask implements Runnable
{
    private DownloadListener listener;

    private DownloadCourseNode node;

    private DownloadQueue queue;

    /**
     * Volatile because cancel and reset are called from threads other than the pool thread running
     * the task.
     */
    private volatile boolean isCanceled = false;

    public DownloadTask(DownloadCourseNode node)
    {
        this(node, null);
    }

    public DownloadTask(DownloadCourseNode node, DownloadListener listener)
    {
        super();
        this.node = node;
        this.listener = listener;
    }

    public void setDownloadQueue(DownloadQueue queue)
    {
        this.queue = queue;
    }

    public void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }

    public DownloadListener getListener()
    {
        return listener;
    }

    public void setNode(DownloadCourseNode node)
    {
        this.node = node;
    }

    public DownloadCourseNode getNode()
    {
        return node;
    }

    @Override
    public void run()
    {
        if (null != this.listener)
        {
            listener.preDownload(this.node);
        }
        // Throws NullPointerException if no queue was set.
        queue.onDownLoadChange(node);
        // 不断的调用进度更新的函数，node的大小在该函数内更新
        String errorMsg = "";
        try
        {
            // Any exception is caught and only its message is kept; the outcome is still judged by
            // the node's sizes below.
            node.download(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorMsg = e.getMessage();
        }
        // The queue lists are updated only when a listener is set; completeTask below runs either
        // way.
        if (null != this.listener)
        {
            if (node.isDownloadOver())
            {
                Log.e("dltask", "success");
                queue.getDownloadingTask().remove(this);
                queue.getWaitingTasks().remove(this);
                listener.finishDownload(node);
            }
            else
            {
                Log.e("dltask", "error");
                queue.getDownloadingTask().remove(this);
                queue.getFailedTaskQueue().add(this);
                listener.errorDownload(node, errorMsg);
            }
        }
        queue.completeTask(this);
    }

    public void onTaskProgressUpdate(Integer progress)
    {
        if (null != listener)
        {
            listener.updateProcess(node);
        }
    }

    /**
     * Tasks with equal nodes are equal; otherwise the Object identity check decides.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof DownloadTask))
        {
            return false;
        }
        DownloadTask task = (DownloadTask) o;
        if (task.node.equals(node))
        {
            return true;
        }
        else
        {
            return super.equals(o);
        }
    }

    public void cancel()
    {
        isCanceled = true;
    }

    public void reset()
    {
        isCanceled = false;
    }

    /**
     * Runs the download on the calling thread and returns only when it ends.
     */
    public void execute()
    {
        run();
    }

    public boolean isCancelled()
    {
        return isCanceled;
    }

}
