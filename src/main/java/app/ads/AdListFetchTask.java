/*
 * Builds an ad-list request URL on one randomly picked domain, fetches it with
 * AdsMogoInformationFlow.httpGet, stores the parsed list on the flow and reports the result to
 * flow.listener. The task keeps only the values given to its constructor. The flow object holds
 * the shared list and listener, so each run replaces the list the flow held before. Because it is
 * a Runnable, the network call runs on whichever thread executes run().
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.adsmogo.informationflow.AdsMogoInformationFlow;
import com.adsmogo.informationflow.util.AdsMogoRequestDomain;
import com.adsmogo.informationflow.util.L;
import com.adsmogo.informationflow.util.DeviceId;

import java.util.Random;

/**
 *
 * Represents a fetching task for ad list.
 */
public final class AdListFetchTask implements Runnable {
    private AdsMogoInformationFlow flow;

    private Activity activity;
    private String keyword;
    private int requestType;
    private int width;
    private int height;
    private int pageSize;
    private boolean isVideo;

    /**
     * Stores the arguments unchanged: widch, heit and size become the width, height and pageSize
     * path segments, and use sets the video flag.
     */
    public AdListFetchTask(AdsMogoInformationFlow myFlow, Activity paramActivity, String myKeyword,
                           int myRequestType, int widch, int heit, int size, boolean use) {
        this.flow = myFlow;
        this.activity = paramActivity;
        this.keyword = myKeyword;
        this.requestType = myRequestType;
        this.width = widch;
        this.height = heit;
        this.pageSize = size;
        this.isVideo = use;
    }

    @Override
    public final void run() {
        // The index is the absolute random value modulo the domain count; with three domains, a
        // random value of 7 gives index 1.
        int index = Math.abs(new Random().nextInt())
                % AdsMogoRequestDomain.getDomains().size();
        String ads = AdsMogoRequestDomain.getDomains().get(index);
        // The nine %s placeholders are filled in order by the String.format call below.
        String url = "http://cfg." + AdsMogoRequestDomain.getName() + ads
                + "/adlist/%s/%s/%s/%s/%s/%s/%s/%s/%s";
        // The video flag goes into the URL as the number 1, and as 0 otherwise.
        int type = 0;
        if (isVideo) {
            type = 1;
        }

        // For example, keyword "news", requestType 1, a 300x250 size, page size 5 and no video
        // yield a path ending in /adlist/315/news/1/2/<device id>/300/250/5/0.
        url = String.format(url, 315, this.keyword, this.requestType, "2", DeviceId.get(this.activity), this.width,
                this.height, this.pageSize, type);
        L.d("AdsMOGO SDK", "InformationFlowUtil adlist url>>>> "+url);
        String json = AdsMogoInformationFlow.httpGet(flow, url);
        L.i("AdsMOGO SDK", "getlist josn>>>>>>\n"+json);
        // An empty response and an empty parsed list both lead to onError. Listener calls are
        // skipped while flow.listener is null.
        if (!TextUtils.isEmpty(json)) {
            // The parsed result is stored even when it is null or empty, so a response that parses
            // to nothing clears the previous list before onError fires.
            AdsMogoInformationFlow.setList(flow, AdsMogoInformationFlow.parseAdList(flow, json,
                    isVideo));
            if (flow.listener != null) {
                if (AdsMogoInformationFlow.getList(flow) != null
                        && AdsMogoInformationFlow.getList(flow).size() > 0) {
                    flow.listener.onSuccess();
                } else {
                    flow.listener.onError();
                }
            }
        } else {
            if (flow.listener != null) {
                flow.listener.onError();
            }
            L.e("AdsMOGO SDK", "json is null");
        }
    }
}
