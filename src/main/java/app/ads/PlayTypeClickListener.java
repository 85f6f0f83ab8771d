/*
 * Advances the stored play type on each click and shows its icon.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.hkst.babaxiong.MainActivity;

/**
 * The player's play-type button: sequential, repeat one, random, in turn (USER/playtype).
 */
final class PlayTypeClickListener implements View.OnClickListener {
	final VideoAdPlayer owner;

	PlayTypeClickListener(VideoAdPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Wraps around: with COUNT 3, type 2 (RANDOM) becomes 0 (SEQUENTIAL).
		int type = (AdConfigPrefs.getPlayType() + 1) % PlayType.COUNT;
		MainActivity.instance.getSharedPreferences("USER", Context.MODE_PRIVATE).edit().putInt("playtype", type).commit();
		// The image name follows the new code, for example videoplaytype_1.png for repeat one.
		owner.playTypeButton.setPic("videoplaytype_" + type + ".png");
	}
}
