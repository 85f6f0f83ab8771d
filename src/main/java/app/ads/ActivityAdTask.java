package app.ads;

import android.app.Activity;

import com.adsmogo.informationflow.audiance.a;
import com.adsmogo.informationflow.AdsMogoInformationFlow;

public final class ActivityAdTask implements Runnable {
      private String url;
      private Activity activity;
    public ActivityAdTask (AdsMogoInformationFlow adsMogoInformationFlow,Activity activity,String url) {
      this.activity = activity;
      this.url = url;
    }

    @Override
    public final void run() {
      new a(activity,url).a();
    }
}
