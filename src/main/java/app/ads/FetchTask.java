package app.ads;

import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.client.methods.HttpGet;

final class FetchTask implements Callable<byte[]> {
    private String url;
    private Map<String, Object> objectParams;
    private Map<String, String> headers;

    @Override
    public final byte[] call() throws Exception {
        // With objectParams null the URL is fetched by GET after each space becomes %20 ("a b"
        // to "a%20b"). Otherwise the form is POSTed. Either way the headers are sent.
        if (objectParams == null) {
            return HttpUtil.executeRequest(new HttpGet(url.replaceAll(" ", "%20")), headers);
        } else {
            return HttpUtil.postForm(url, headers, this.objectParams);
        }
    }

    public FetchTask(String url, Map<String, String> headers,
            Map<String, Object> params) {
        this.url = url;
        this.objectParams = params;
        this.headers = headers;
    }
}
