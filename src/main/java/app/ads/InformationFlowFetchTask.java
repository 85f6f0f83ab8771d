/*
 * Fetches one information-flow ad's details over HTTP and stores the ad at a fixed index in the
 * flow's list. The host uses a domain picked at random, and the path carries the app id and ad id.
 * An empty response or a failed parse calls onADError and stops. Success starts a report thread,
 * marks the ad as fetched, replaces the list slot and calls onADSuccess.
 */
package app.ads;

import android.text.TextUtils;

import com.adsmogo.informationflow.AdsMogoInformationFlow;
import com.adsmogo.informationflow.InformationFlow;
import com.adsmogo.informationflow.util.AdsMogoRequestDomain;
import com.adsmogo.informationflow.util.L;

import java.util.Random;

public final class InformationFlowFetchTask implements Runnable {

    final AdsMogoInformationFlow flow;
	private InformationFlow informationFlow;
	/**
	 * The slot to overwrite must already exist, since List.set throws for an index outside the
	 * list.
	 */
	private int index; 
    
    public InformationFlowFetchTask (
            final AdsMogoInformationFlow adsMogoInformationFlow, 
            final InformationFlow infor,final int i) {
        this.flow = adsMogoInformationFlow;
    	informationFlow =infor;
    	index =i;
    }
    
    @Override
    public final void run() {

		    // nextInt over the list size gives each domain an equal chance; an empty domain list
		    // makes nextInt throw.
		    String domain = AdsMogoRequestDomain.getDomains().get(new Random().nextInt(AdsMogoRequestDomain.getDomains().size()));
		    String reqUrl = String.format("http://cfg."+AdsMogoRequestDomain.getName()+domain+"/adinfo/%s/%s/%s", Integer.valueOf(315),
		            AdsMogoInformationFlow.getAppid(flow),informationFlow.getAdid());
            L.e("AdsMOGO SDK",reqUrl);
			String adinfo = AdsMogoInformationFlow.httpGet(flow, reqUrl);
			if (TextUtils.isEmpty(adinfo)) {
				L.e("AdsMOGO SDK", "adsMogoInformationFlow  adinfo json is null");

				if (flow.listener != null) {
					flow.listener.onADError();
				}
				return;
			}
			L.i("AdsMOGO SDK","getInfor json>>>>\n"+adinfo);
			informationFlow = AdsMogoInformationFlow.parseAd(flow, adinfo);
			if (informationFlow == null) {
				L.e("AdsMOGO SDK", "adsMogoInformationFlow  parseInformationFlowJsonString is error");

				if (flow.listener != null) {
					flow.listener.onADError();
				}
				return;
			}
			 //上报
            new Thread(new InformationFlowReportTask(this, informationFlow.getAdid())).start();
            informationFlow.setIsgetAd(true);
            informationFlow.setAd_count(AdsMogoInformationFlow.getList(flow).size());
			AdsMogoInformationFlow.getList(flow).set(index, informationFlow);
			if (flow.listener != null) {
					flow.listener.onADSuccess(informationFlow);
			}
    }
    
}
