package app.ads;

import com.adsmogo.informationflow.AdsMogoInformationFlow;
import com.adsmogo.informationflow.util.ShowReport;
import com.adsmogo.informationflow.util.NetworkType;

/**
 *
 * Represents a load task for information flow.
 */
public final class InfoFlowLoadTask implements Runnable {
    private AdsMogoInformationFlow flow;
    private final String query;

    public InfoFlowLoadTask(AdsMogoInformationFlow myFlow, String paramString) {
        this.flow = myFlow;
        this.query = paramString;
    }

    public final void run() {
        // The flow's getContext() value is passed twice: once directly and once through NetworkType.get(). The query is
        // forwarded unchanged together with the constant 48.
        new ShowReport().send(AdsMogoInformationFlow.getContext(this.flow), AdsMogoInformationFlow.getAppid(this.flow), this.query, 48,
                NetworkType.get(AdsMogoInformationFlow.getContext(this.flow)));
    }
}
