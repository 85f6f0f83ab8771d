/*
 * An unchecked Android runtime exception that only carries a message.
 */
package app.ads;

import android.util.AndroidRuntimeException;

public final class AppRuntimeException extends AndroidRuntimeException {

  public AppRuntimeException(String message) {
    super(message);
  }
}
