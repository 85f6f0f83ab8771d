/*
 * Runnable that sends a ShowReport for one ad id, using the context and app id of the fetch task's
 * flow, a fixed numeric code and the network type of that context.
 */
package app.ads;

import com.adsmogo.informationflow.AdsMogoInformationFlow;
import com.adsmogo.informationflow.util.ShowReport;
import com.adsmogo.informationflow.util.NetworkType;

final class InformationFlowReportTask implements Runnable {

    private InformationFlowFetchTask flowTask;
    private final String adId;

    InformationFlowReportTask(InformationFlowFetchTask task,final String adId) {
        flowTask = task;
        this.adId =adId ;
    }

    @Override
    public final void run() {
        new ShowReport().send(AdsMogoInformationFlow.getContext(flowTask.flow), AdsMogoInformationFlow.getAppid(flowTask.flow), adId, 48,
                NetworkType.get(AdsMogoInformationFlow.getContext(flowTask.flow)));
    }
}
