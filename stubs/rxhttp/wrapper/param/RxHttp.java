/*
 * Stand-in for RxHttp (not served by any registry), in the place of the class its annotation
 * processor generates: a relative path is prefixed with the @DefaultDomain field, Url.baseUrl.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.telvivo.solrolio.Url;

import okhttp3.Call;
import okhttp3.Request;
import rxhttp.RxHttpPlugins;

public class RxHttp {
    private final String url;

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(addDefaultDomainIfAbsent(url));
    }

    private static String addDefaultDomainIfAbsent(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        String domain = Url.baseUrl;
        if (domain.endsWith("/") && url.startsWith("/")) {
            return domain + url.substring(1);
        }
        return domain.endsWith("/") || url.startsWith("/") ? domain + url : domain + "/" + url;
    }

    public Call newCall() {
        if (RxHttpPlugins.isDebug()) {
            Log.d("RxHttp", "GET " + url);
        }
        return RxHttpPlugins.getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
    }
}
