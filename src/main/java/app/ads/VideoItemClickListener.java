/*
 * Click handler for a video tile. In edit mode it asks for confirmation, with DeleteCancelListener
 * on the negative button and DeleteClickListener on the positive one. Otherwise it makes the
 * shared player of MainActivity.instance the content view and plays the clicked item. Playback
 * uses the list of videos of the same type as the clicked item.
 */
package app.ads;

import android.app.AlertDialog;
import android.view.View;

import com.hkst.babaxiong.MainActivity;

final class VideoItemClickListener
  implements View.OnClickListener
{
  final VideoItemView owner;

  VideoItemClickListener(VideoItemView paramVideoItemView)
  {
    owner = paramVideoItemView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The new badge is hidden on every click, edit mode included.
    owner.newBadge.setVisibility(View.INVISIBLE);
    if (owner.editMode)
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.getContext());
      localBuilder.setMessage("\u786e\u8ba4\u5220\u9664\u52a8\u753b[" + owner.item.getBaseName() + "]\u5417\uff1f");
      localBuilder.setTitle("");
      localBuilder.setNegativeButton("\u4e0d", new DeleteCancelListener(this));
      localBuilder.setPositiveButton("\u5220\u9664", new DeleteClickListener(this));
      localBuilder.create().show();
      // Returning here keeps edit-mode clicks from starting playback.
      return;
    }
    // Switches the activity to the player and starts playback at the clicked item.
    MainActivity localMainActivity = MainActivity.instance;
    VideoInfo localVideoInfo = owner.item;
    VideoAdPlayer player = localMainActivity.playerView;
    localMainActivity.currentView = player;
    localMainActivity.setContentView(player);
    // The player is put into the playing state: its controls and next are shown.
    player.isStopped = false;
    player.showControls();
    player.nextButton.setVisibility(View.VISIBLE);
    // Resets savedPosition to 0 before the new playlist is loaded.
    player.savedPosition = 0;
    player.playlist = VideoManager.getInstance().getVideosByType(VideoManager.getVideoType(localVideoInfo));
    // With a null playlist, the player stays shown with its controls but no item is started.
    if (player.playlist != null)
      player.playAt(player.playlist.indexOf(localVideoInfo));
  }
}
