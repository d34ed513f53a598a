package com.solrolio.download.model;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking GETs on one shared OkHttp client; call them off the main thread.
 */
public class OKHttpUtils
{
    public static OkHttpClient client = new OkHttpClient();

    /**
     * Returns the body of a successful response; any other status throws.
     */
    public static String loadStringFromUrl(String url) throws IOException
    {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        try
        {
            if (!response.isSuccessful())
            {
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        }
        finally
        {
            response.close();
        }
    }
}
