/*
 * Abstract contract: look up a fragment by name, expose a FragmentManager, report active state.
 */
package app.ads;

import android.support.v4.app.Fragment;

public abstract class FragmentSwitcher {
	
	public abstract Fragment getFragment(String fragmentName);
	
	public abstract FragmentManager getFragmentManager();

	public abstract boolean isActive();

}
