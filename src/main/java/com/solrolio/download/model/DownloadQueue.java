/*
 * Schedules download tasks through four collections held by one shared instance: a downloading
 * list that counts against the slot limit Constants.MAXCOREPOOLSIZE, a FIFO waiting queue, a
 * pausing list and a failed list. addTask queues tasks and starts as many as free slots allow.
 * Starting a task moves it to downloading, fetches its chapter detail on a new thread, fills in
 * the node, starts the subtitle fetch and hands the task to a fixed thread pool. When a task ends,
 * DownloadTask.run or failTask calls completeTask, which posts to the handler, and the handler
 * starts the next waiting task if a slot is free.
 */
package com.solrolio.download.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telvivo.solrolio.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadQueue
{
    private static final String TAG = "DownloadQueue";
    /**
     * Tasks holding a slot, from execute until they finish, fail, pause or are deleted. Its size
     * is what isQueueFulled compares with the limit.
     */
    private List<DownloadTask> mDownloadingTask;

    private List<DownloadTask> mPausingTask;

    /**
     * Declared as Queue but built as a LinkedList, which putTaskToFront casts to; poll takes the
     * oldest entry.
     */
    private Queue<DownloadTask> mWaitingTask;

    /**
     * Membership tests in these collections use DownloadTask.equals, so two task objects with
     * equal nodes count as the same task.
     */
    private LinkedList<DownloadTask> mFailedTask;

    /**
     * Set to each task polled from the waiting queue just before it is started.
     */
    private DownloadTask mCurrentDownloadTask = null;

    private DownloadQueue()
    {
        mDownloadingTask = new ArrayList<DownloadTask>();
        mPausingTask = new ArrayList<DownloadTask>();
        mWaitingTask = new LinkedList<DownloadTask>();
        mFailedTask = new LinkedList<DownloadTask>();
    }

    private static DownloadQueue queue;

    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];

    /**
     * Created on the first call. closeQueue sets queue back to null, so the next call builds a
     * new, empty queue.
     */
    public static DownloadQueue getInstance()
    {
        synchronized (lock)
        {
            if (queue == null)
            {
                queue = new DownloadQueue();
            }
            return queue;
        }
    }

    /**
     * Pool size is read from Constants.MAXCOREPOOLSIZE when this runs; a later setMaxDownloadSize
     * changes isQueueFulled but not this pool's size.
     */
    public void startQueue()
    {
        try
        {
            // A limit of 0 or less makes newFixedThreadPool throw IllegalArgumentException, which
            // is printed here and leaves threadPool as it was.
            threadPool = Executors.newFixedThreadPool(Constants.MAXCOREPOOLSIZE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private ExecutorService threadPool;

    private static final int START_NEXT_TASK = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the queue. The
     * first getInstance call must therefore come from a thread with a Looper, and next-task starts
     * run on that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case START_NEXT_TASK:
                {
                    // One completion message starts at most one waiting task, and only into a free
                    // slot, so the task stays waiting while every slot is taken.
                    if (mWaitingTask.size() != 0 && !isQueueFulled())
                    {
                        mCurrentDownloadTask = mWaitingTask.poll();
                        execute(mCurrentDownloadTask);
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Returns without effect for a null task or when every slot is taken.
     */
    private void execute(final DownloadTask task)
    {
        try
        {
            if (task == null || isQueueFulled())
            {
                return;
            }
            // The slot is claimed here, before the fetch thread starts, so the loop in addTask
            // sees the count grow at once and stops when the slots are full.
            addDownloadingTask(task);

            // The chapter request blocks on the network, so it runs on its own thread rather than
            // the caller's.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // 请求章节详情，取得问答列表、视频标题、字幕地址和视频下载地址
                    String chapterUrl = "https://api.example/class/"
                            + task.getNode().getClassId() + "/chapter/"
                            + task.getNode().getChapterId()
                            + "?refresh=no&access_token="
                            + task.getNode().getToken();

                    try
                    {
                        // An IOException from this call reaches the outer catch and fails the
                        // task.
                        String strvideo = OKHttpUtils
                                .loadStringFromUrl(chapterUrl);
                        // An empty response fails the task here, before it is handed to the pool.
                        if (TextUtils.isEmpty(strvideo))
                        {
                            failTask(task);
                            return;
                        }
                        try
                        {
                            JSONObject object = new JSONObject(strvideo);
                            if (object.has("questionList"))
                            {
                                task.getNode().setQuestionData(
                                        object.getString("questionList"));
                            }
                            // Without a data object, the node keeps whatever download URL and
                            // video fields it already had.
                            if (object.has("data"))
                            {
                                JSONObject dataJson = new JSONObject(
                                        object.getString("data"));
                                String videoName = dataJson.getString("title")
                                        + ".mp4";
                                task.getNode().setVideoName(videoName);
                                task.getNode()
                                        .setTitle(dataJson.getString("title"));
                                JSONObject videoJson = new JSONObject(
                                        dataJson.getString("video"));
                                task.getNode()
                                        .setVideoSrt(videoJson.getString("srt"));
                                String filepath = videoJson.getString("file");
                                // For a file ending in "/v/abc.mp4" this yields
                                // "/v/abc_trans720p.mp4". A path with no dot gives lastIndexOf -1,
                                // so substring throws and the inner catch fails the task.
                                String tmpurl = filepath.substring(0, filepath.lastIndexOf("."));
                                tmpurl = tmpurl + "_trans720p.mp4";
                                task.getNode().setDownloadUrl(tmpurl);
                                // Writes the new details to the database before the download
                                // starts.
                                task.getNode().updateVideoDetailInDB();
                            }
                            downloadVideoStr(task);
                            // The subtitle fetch above runs asynchronously and does not hold this
                            // up. If threadPool is null or shut down, the exception raised here is
                            // caught below and fails the task.
                            threadPool.execute(task);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // Also catches JSONException, which getString throws when a key is
                            // absent.
                            failTask(task);
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        failTask(task);
                    }
                }
            }).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Saves the subtitle as VIDEO_SRT_PATH + title + ".srt". It skips the fetch when the node has
     * no subtitle URL, when that path resolves outside the subtitle folder, or when the file
     * already exists.
     */
    private void downloadVideoStr(DownloadTask task)
    {
        if (!TextUtils.isEmpty(task.getNode().getVideoSrt()))
        {
            File srtFile= new File(Constants.VIDEO_SRT_PATH
                    + task.getNode().getTitle()
                    + ".srt");
            try
            {
                // A title with segments such as "../" could resolve outside VIDEO_SRT_PATH; such a
                // file is skipped, not written.
                if (!isInsideFolder(Constants.VIDEO_SRT_PATH, srtFile))
                {
                    return;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return;
            }
            if(!srtFile.exists()) {
                RequestParams params = new RequestParams(
                        task.getNode().getVideoSrt());
                params.setSaveFilePath(Constants.VIDEO_SRT_PATH
                        + task.getNode().getTitle()
                        + ".srt");

                // The request is asynchronous. The only callback with a body prints errors, and no
                // outcome reaches the task.
                x.http()
                        .get(params, new Callback.ProgressCallback<File>() {

                            @Override
                            public void onSuccess(File arg0) {

                            }

                            @Override
                            public void onError(Throwable arg0, boolean arg1) {
                                arg0.printStackTrace();
                            }

                            @Override
                            public void onCancelled(CancelledException arg0) {

                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onLoading(long arg0, long arg1, boolean arg2) {

                            }

                            @Override
                            public void onStarted() {

                            }

                            @Override
                            public void onWaiting() {

                            }

                        });
            }
        }
    }

    /**
     * Both paths are canonicalized, which resolves ".", ".." and links. The trailing separator
     * keeps a sibling such as "/data/srtx/a.srt" from passing for base "/data/srt", and
     * "/data/srt/../x.srt" resolves to "/data/x.srt" and fails. An empty base means the current
     * directory.
     */
    private static boolean isInsideFolder(String base, File file) throws IOException
    {
        String basePath = new File(TextUtils.isEmpty(base) ? "." : base).getCanonicalPath();
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Every task gets its cancel flag cleared, joins the waiting queue, leaves the pausing list,
     * and gets this queue as its back-reference, which DownloadTask.run needs.
     */
    public void addTask(List<DownloadTask> taskList)
    {
        for (DownloadTask task : taskList)
        {
            task.reset();
            mWaitingTask.offer(task);
            if (isTaskPausing(task))
            {
                mPausingTask.remove(task);
            }
            task.setDownloadQueue(this);
        }
        if (threadPool == null)
        {
            threadPool = Executors.newFixedThreadPool(Constants.MAXCOREPOOLSIZE);
        }
        // A single task starts at once if a slot is free. What starts is the head of the waiting
        // queue, which is the new task only when nothing else was waiting.
        if (taskList.size() == 1 && mDownloadingTask.size() < Constants.MAXCOREPOOLSIZE)
        {
            mCurrentDownloadTask = mWaitingTask.poll();
            execute(mCurrentDownloadTask);
        }
        else
        {
            // With a limit of 3, no running tasks and 5 new tasks, three are started and two stay
            // waiting; an empty list starts nothing.
            while (taskList.size() > 1 && mDownloadingTask.size() < Constants.MAXCOREPOOLSIZE
                    && !mWaitingTask.isEmpty())
            {
                mCurrentDownloadTask = mWaitingTask.poll();
                execute(mCurrentDownloadTask);
            }
        }
    }

    /**
     * Moves the task from downloading or waiting to pausing and sets its cancel flag; a task found
     * in neither is also added to pausing unless it is already there. Pausing frees a slot but
     * starts nothing; the next waiting task starts on the next completeTask message. Returns the
     * given task, or null only for null input.
     */
    public DownloadTask pauseTask(DownloadTask task)
    {
        if (task == null)
        {
            return null;
        }
        if (mDownloadingTask.contains(task))
        {
            mDownloadingTask.remove(task);
            mPausingTask.add(task);
            task.cancel();
            return task;
        }
        else if (mWaitingTask.contains(task))
        {
            mWaitingTask.remove(task);
            mPausingTask.add(task);
            task.cancel();
            return task;
        }
        else if (!mPausingTask.contains(task))
        {
            mPausingTask.add(task);
            task.cancel();
        }
        return task;
    }

    /**
     * Pausing and failed tasks count as absent.
     */
    public boolean hasTask(DownloadTask task)
    {
        if (task == null)
        {
            return false;
        }
        if (mWaitingTask.contains(task) || mDownloadingTask.contains(task))
        {
            return true;
        }
        return false;
    }

    public void addDownloadingTask(DownloadTask task)
    {
        mDownloadingTask.add(task);
        mWaitingTask.remove(task);
    }

    public boolean isTaskDownloading(DownloadTask task)
    {
        return mDownloadingTask.contains(task);
    }

    public boolean isTaskWaiting(DownloadTask task)
    {
        return mWaitingTask.contains(task);
    }

    public boolean isTaskPausing(DownloadTask task)
    {
        return mPausingTask.contains(task);
    }

    public boolean isTaskFailure(DownloadTask task)
    {
        return mFailedTask.contains(task);
    }

    /**
     * Returns the live queue; DownloadTask.run removes finished tasks from it directly.
     */
    public Queue<DownloadTask> getWaitingTasks()
    {
        return mWaitingTask;
    }

    /**
     * Removes the first equal entry and puts the task at the head, so the next poll picks it. A
     * task that was not waiting is simply added at the head.
     */
    @SuppressWarnings("unchecked")
    public void putTaskToFront(DownloadTask task)
    {
        try
        {
            LinkedList<DownloadTask> waitingTask = (LinkedList<DownloadTask>) mWaitingTask;
            waitingTask.remove(task);
            waitingTask.addFirst(task);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list; DownloadTask.run removes itself from it directly.
     */
    public List<DownloadTask> getDownloadingTask()
    {
        try
        {
            return mDownloadingTask;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removing before adding moves an equal task to the tail and keeps a single entry for it.
     */
    private void addToFailedQueue(DownloadTask task)
    {
        mFailedTask.remove(task);
        mFailedTask.add(task);
    }

    /**
     * A task whose chapter detail could not be read gives up its slot for the failed queue, and
     * the next waiting task starts.
     */
    private void failTask(DownloadTask task)
    {
        mDownloadingTask.remove(task);
        addToFailedQueue(task);
        completeTask(task);
    }

    public void clearFailedQueue()
    {
        mFailedTask.clear();
    }

    public LinkedList<DownloadTask> getFailedTaskQueue()
    {
        return mFailedTask;
    }

    /**
     * Writes the shared Constants field, so isQueueFulled and addTask use the new limit at once.
     * With a pool of 3 and a new limit of 5, five tasks can be marked downloading while the pool
     * runs three and holds two in its own queue.
     */
    public void setMaxDownloadSize(int size)
    {
        Constants.MAXCOREPOOLSIZE = size;
    }

    public int getMaxDownloadSize()
    {
        return Constants.MAXCOREPOOLSIZE;
    }

    /**
     * Uses >=, so a limit of 0 makes the queue always full.
     */
    public boolean isQueueFulled()
    {
        if (mDownloadingTask.size() >= Constants.MAXCOREPOOLSIZE)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the cancel flag, then removes the task from the first of downloading, waiting and
     * pausing that holds it; the failed list is left as is. The local file is deleted in every
     * case.
     */
    public void deleteTask(final DownloadTask task)
    {
        if (task == null)
            return;
        task.cancel();
        boolean isRemove = mDownloadingTask.remove(task);
        if (!isRemove)
        {
            isRemove = mWaitingTask.remove(task);
        }
        if (!isRemove)
        {
            mPausingTask.remove(task);
        }
        task.getNode().deleteFileFromLocal();

    }

    /**
     * Moves the matching paused task, its cancel flag cleared, from pausing to waiting without
     * starting anything; always returns null.
     */
    public DownloadTask beginTask(DownloadTask task)
    {
        for (DownloadTask mtask : mPausingTask)
        {
            if (task.equals(mtask))
            {
                mtask.reset();
                mWaitingTask.offer(mtask);
                mPausingTask.remove(mtask);
                // Leaving the loop right after the removal matters, because continuing the
                // for-each after removing from the ArrayList would throw
                // ConcurrentModificationException.
                break;
            }
        }
        return null;
    }

    /**
     * The argument is not read. Each call posts one message, and the next task starts on the
     * handler's thread.
     */
    public void completeTask(DownloadTask t)
    {
        handler.sendEmptyMessage(START_NEXT_TASK);
    }

    public int getDownloadingTaskCount()
    {
        return mDownloadingTask.size();
    }

    public int getWaitingTaskCount()
    {
        return mWaitingTask.size();
    }

    public int getPausingTaskCount()
    {
        return mPausingTask.size();
    }

    public int getFailureTaskCount()
    {
        return mFailedTask.size();
    }

    /**
     * Clearing the singleton first means the next getInstance call builds a new queue. Downloading
     * tasks only get their cancel flag set, and shutdown lets work already submitted to the pool
     * run to its end.
     */
    public void closeQueue()
    {
        queue = null;
        mWaitingTask.clear();
        mPausingTask.clear();
        Iterator<DownloadTask> iterator = mDownloadingTask.iterator();
        while (iterator.hasNext())
        {
            DownloadTask task = iterator.next();
            if (null != task)
            {
                task.cancel();
            }
        }
        mDownloadingTask.clear();
        mFailedTask.clear();
        if (null != threadPool && !threadPool.isShutdown())
        {
            threadPool.shutdown();
        }
    }

    // Listener

    private OnDownLoadStatusChangedListener mListener;

    public interface OnDownLoadStatusChangedListener
    {
        void onDownLoadChange(DownloadNode node);
    }

    public void setOnDownLoadStatusChangedListener(OnDownLoadStatusChangedListener l)
    {
        mListener = l;
    }

    /**
     * Called by DownloadTask.run on a pool thread, so the listener runs there, not on the main
     * thread.
     */
    public void onDownLoadChange(DownloadNode node)
    {
        if (null != mListener)
        {
            mListener.onDownLoadChange(node);
        }
    }
}
