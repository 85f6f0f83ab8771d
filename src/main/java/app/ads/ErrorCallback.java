/*
 * Package-private callback that receives a Context and the Throwable that was raised.
 */
package app.ads;

import android.content.Context;

interface ErrorCallback
{

    void onError(Context context, Throwable throwable);
}
