package app.ads;

import android.os.Bundle;

import java.util.List;

class BridgeFactory
{
    static interface BridgeCallback
    {
        Object getObject(int i);

        List<Object> getList(String s, int i);

        boolean handleTransact(int i, int j, Bundle b);
    }

    public static Object create(final BridgeCallback provider)
    {
        return new AccessibilityProviderBridge(provider);
    }
}
