/*
 * Single-method callback that receives an int and a long for each progress report.
 */
package app.ads;

public interface ProgressListener
{
    void onProgress(int i, long l);
}
