package com.solrolio.play;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.solrolio.play.model.PlaySectionModel;
import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;
import com.telvivo.solrolio.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.xutils.http.RequestParams;

/**
 * The player's files and uploads: objects saved under a name in a folder, the learning logs and
 * the learning time that could not be sent yet.
 */
public class Utils {

    private static final String LEARN_TIME_FOLDER = "learntime/";
    private static long lastClickTime;

    /**
     * The object saved as name in path, or null when there is none or it cannot be read.
     */
    public static Object getObject(Context context, String name, String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(path, name)))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e("Utils", "cannot read " + path + name, e);
            return null;
        }
    }

    public static void saveObject(String name, Serializable object, String path) {
        File folder = new File(path);
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.e("Utils", "cannot save " + path + name, e);
        }
    }

    public static void deleteObject(String name, String path) {
        new File(path, name).delete();
    }

    public static String getVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The screen's size in pixels, as "width*height".
     */
    public static String getScreenDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The learning logs saved after a failed upload (SECTION_LOG_PATH): each one is sent again and
     * removed once the server accepts it, whichever the number.
     */
    public static void noCommitVideoLog(final Context context, int number) {
        File[] files = new File(Constants.SECTION_LOG_PATH).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            final PlaySectionModel section = (PlaySectionModel) getObject(context, file.getName(), Constants.SECTION_LOG_PATH);
            if (section == null) {
                continue;
            }
            RequestParams params = new RequestParams("https://cmp-app.example/log/video/" + section.getChapterId() + "/api");
            params.addQueryStringParameter("userId", section.getUid());
            params.addQueryStringParameter("access_token", section.getToken());
            params.addQueryStringParameter("os_version", getVersion(context));
            params.addQueryStringParameter("language", context.getResources().getConfiguration().locale.getLanguage());
            params.addQueryStringParameter("display_size", getScreenDisplay(context));
            params.addQueryStringParameter("os_name", "android");
            params.addQueryStringParameter("client_time", System.currentTimeMillis() + "");
            params.addQueryStringParameter("class_id", section.getClassId());
            params.addQueryStringParameter("chapter_id", section.getChapterId());
            params.addQueryStringParameter("tenant_id", section.getTenantId());
            params.addQueryStringParameter("school_id", section.getSchoolId());
            params.setAsJsonContent(true);
            params.setBodyContent(new Gson().toJson(section.getStateLog()));
            HttpXUtils3Manager.postHttpRequest(context, params, new XUtils3Callback() {
                @Override
                public void onSuccess(String response) {
                    deleteObject(section.getTitle(), Constants.SECTION_LOG_PATH);
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onError(Throwable error, String msg) {
                    Log.e("Utils", "saved log of " + section.getTitle() + " not sent: " + msg);
                }
            });
        }
    }

    /**
     * Posts the span from start to stop that the user spent learning the section. Flag 0: a span
     * that failed is saved in the app's files, for uploadOfflineLearnTime; flag 1: a saved span,
     * whose file is removed once sent.
     */
    public static void uploadLearnTime(Context context, PlaySectionModel section, long start, long stop, int flag) {
        if (section == null) {
            return;
        }
        section.setLearnStartTime(start);
        section.setLearnStopTime(stop);
        String folder = learnTimeFolder(context);
        String name = section.getChapterId() + "_" + start;
        RequestParams params = new RequestParams("https://cmp-app.example/log/learnTime/" + section.getChapterId() + "/api");
        params.addQueryStringParameter("userId", section.getUid());
        params.addQueryStringParameter("access_token", section.getToken());
        params.addQueryStringParameter("class_id", section.getClassId());
        params.addQueryStringParameter("tenant_id", section.getTenantId());
        params.addQueryStringParameter("school_id", section.getSchoolId());
        params.addQueryStringParameter("start_time", start + "");
        params.addQueryStringParameter("end_time", stop + "");
        postKeepingFailed(context, params, name, section, folder, flag);
    }

    /**
     * Posts params. Flag 0: when the post fails, object is saved as name in folder, to be sent
     * again; flag 1: object is such a saved one, and its file is removed once sent.
     */
    public static void postKeepingFailed(Context context, RequestParams params, final String name,
                                         final Serializable object, final String folder, final int flag) {
        HttpXUtils3Manager.postHttpRequest(context, params, new XUtils3Callback() {
            @Override
            public void onSuccess(String response) {
                if (flag == 1) {
                    deleteObject(name, folder);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable error, String msg) {
                if (flag == 0) {
                    saveObject(name, object, folder);
                }
            }
        });
    }

    /** Where learning time spans that could not be sent are kept: the app's own files. */
    private static String learnTimeFolder(Context context) {
        return context.getFilesDir().getPath() + "/" + LEARN_TIME_FOLDER;
    }

    /**
     * Sends again the learning time spans saved after a failed upload.
     */
    public static void uploadOfflineLearnTime(Context context) {
        String folder = learnTimeFolder(context);
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            PlaySectionModel section = (PlaySectionModel) getObject(context, file.getName(), folder);
            if (section != null) {
                uploadLearnTime(context, section, section.getLearnStartTime(), section.getLearnStopTime(), 1);
            }
        }
    }

    /**
     * Whether this call comes within interval ms of the previous one.
     */
    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /**
     * The text without its HTML tags.
     */
    public static String delHTMLTag(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }
}
