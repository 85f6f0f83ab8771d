package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.b_2;

import java.util.TimerTask;

/**
 * Timer task that calls b_2.f on the config source each time the timer fires.
 */
public final class ConfigSourceTimerTask extends TimerTask {
  private b_2 configSource;
  
  public ConfigSourceTimerTask(b_2 paramConfigSource) {
    this.configSource = paramConfigSource;
  }
  
  @Override
  public final void run() {
    b_2.f(this.configSource);
  }
}
