package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSource;

import java.util.TimerTask;

/**
 * Timer task that calls AdsMogoConfigSource.retry on the config source each time the timer fires.
 */
public final class ConfigSourceTimerTask extends TimerTask {
  private AdsMogoConfigSource configSource;
  
  public ConfigSourceTimerTask(AdsMogoConfigSource configSource) {
    this.configSource = configSource;
  }
  
  @Override
  public final void run() {
    AdsMogoConfigSource.retry(this.configSource);
  }
}
