/*
 * Tracks activity resume and pause through one shared AgentSession, and fetches online
 * configuration through an OnlineConfigManager wired to that same session. onResume records the
 * resumed activity's class name. onPause starts its event thread only for an activity of that same
 * class, so calls must come in resume-then-pause pairs. Each event runs on a new EventThread.
 * onPause, onResume and updateOnlineConfig catch their exceptions and only log them.
 */
package app.ads;

import android.content.Context;

import com.hkst.babaxiong.MainActivity;

public final class Analytics
{
    private static final AgentSession session;
    private static final OnlineConfigManager onlineConfigManager;
    
    static
    {
        session = new AgentSession();
        onlineConfigManager = new OnlineConfigManager();
        
        // This link makes the config manager work on the same session object that the resume and
        // pause events use.
        onlineConfigManager.session = session;
    }
    
    public static void onPause(MainActivity context)
    {
        try
        {
            if (context == null)
            {
                AdsLog.error("MobclickAgent", "unexpected null context in onPause");
                return;
            }
            
            // Only the activity that was last resumed may be paused
            if (!context.getClass().getName().equals(session.resumedActivityName))
            {
                AdsLog.error("MobclickAgent", "onPause() called without context from corresponding onResume()");
                return;
            }
            
            // A pause is recorded with 0, and a resume with 1 in onResume below.
            session.new EventThread(context, 0).start();
        }
        catch (Exception e)
        {
            AdsLog.errorException("MobclickAgent", "Exception occurred in Mobclick.onRause(). ", e);
        }
    }
    
    public static void onResume(MainActivity context)
    {
        try
        {
            if (context == null)
            {
                AdsLog.error("MobclickAgent", "unexpected null context in onResume");
            }
            else
            {
                // Records which activity was resumed so the matching onPause check can pass.
                session.resumedActivityName = context.getClass().getName();
            }
            
            // The event thread starts even for a null context, in which case resumedActivityName
            // keeps its previous value.
            session.new EventThread(context, 1).start();
        }
        catch (Exception e)
        {
            AdsLog.errorException("MobclickAgent", "Exception occurred in Mobclick.onResume(). ", e);
        }
    }

    public static String getOnlineConfigParam(Context context, String key)
    {
        // Settings live in a private (mode 0) preferences file named per application package; a
        // missing key returns an empty string.
        return context.getSharedPreferences("mobclick_agent_online_setting_" + context.getPackageName(), 0).getString(key, "");
    }
    
    public static void updateOnlineConfig(MainActivity mainActivity)
    {
        try
        {
            if (mainActivity == null)
            {
                AdsLog.error("MobclickAgent", "unexpected null context in updateOnlineConfig");
                return;
            }
            
            // Each call starts a separate thread, so the network work stays off the caller's
            // thread.
            new Thread(onlineConfigManager.new UpdateRunnable(mainActivity)).start();
        }
        catch (Exception e)
        {
            AdsLog.error("MobclickAgent", "exception in updateOnlineConfig");
        }
    }
}
