/*
 * Runnable that builds an AudienceReport from the stored activity and URL and sends it, on
 * whatever thread runs the task.
 */
package app.ads;

import android.app.Activity;

import com.adsmogo.informationflow.audiance.AudienceReport;
import com.adsmogo.informationflow.AdsMogoInformationFlow;

public final class InformationFlowAudienceTask implements Runnable {
      private String url;
      private Activity activity;
    public InformationFlowAudienceTask (AdsMogoInformationFlow adsMogoInformationFlow,Activity activity,String url) {
      this.activity = activity;
      this.url = url;
    }

    @Override
    public final void run() {
      new AudienceReport(activity,url).send();
    }
}
