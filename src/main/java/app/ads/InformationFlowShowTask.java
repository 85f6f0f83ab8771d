/*
 * Runnable that sends one show report for an information-flow ad. It passes ShowReport.send the
 * flow's context and app id, the stored query string, the constant 48 and the network type
 * currently read from that context.
 */
package app.ads;

import com.adsmogo.informationflow.AdsMogoInformationFlow;
import com.adsmogo.informationflow.util.ShowReport;
import com.adsmogo.informationflow.util.NetworkType;

public final class InformationFlowShowTask
  implements Runnable
{
  private AdsMogoInformationFlow flow;
  private final String query;

  public InformationFlowShowTask(AdsMogoInformationFlow paramAdsMogoInformationFlow, String paramString)
  {
    flow = paramAdsMogoInformationFlow;
    query = paramString;
  }

  @Override
  public final void run()
  {
    new ShowReport().send(AdsMogoInformationFlow.getContext(flow), AdsMogoInformationFlow.getAppid(flow), query, 48, NetworkType.get(AdsMogoInformationFlow.getContext(flow)));
  }
}
