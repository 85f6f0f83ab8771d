package app.ads;

import android.app.AlertDialog;
import android.view.View;

import com.hkst.babaxiong.MainActivity;

/**
 * Click handler for a video tile. In edit mode it asks before deleting; otherwise it opens the
 * player at this video.
 */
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
    // Any click clears the "new" badge, in either mode.
    owner.newBadge.setVisibility(4);
    if (owner.editMode)
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.getContext());
      // The prompt embeds the item's base name.
      String str1 = "\u786e\u8ba4\u5220\u9664\u52a8\u753b[" + owner.item.getBaseName() + "]\u5417\uff1f";
      localBuilder.setMessage(str1);
      String str2 = "";
      localBuilder.setTitle(str2);
      String str3 = "\u4e0d";
      // The negative button only dismisses. Deletion happens only through the positive button's
      // listener.
      DeleteCancelListener localDeleteCancelListener = new DeleteCancelListener(this);
      localBuilder.setNegativeButton(str3, localDeleteCancelListener);
      String str4 = "\u5220\u9664";
      DeleteClickListener localDeleteClickListener = new DeleteClickListener(this);
      localBuilder.setPositiveButton(str4, localDeleteClickListener);
      localBuilder.create().show();
      // Returning here keeps an edit-mode click from also starting playback.
      return;
    }
    // Switches the activity to the player and starts playback at the clicked item.
    MainActivity localMainActivity = MainActivity.instance;
    VideoInfo localVideoInfo = owner.item;
    VideoAdPlayer localPlayerView1 = localMainActivity.playerView;
    localMainActivity.currentView = localPlayerView1;
    localMainActivity.setContentView((View)localPlayerView1);
    VideoAdPlayer localPlayerView2 = localMainActivity.playerView;
    // The player is put into the playing state: its controls and next are shown.
    localPlayerView2.isStopped = false;
    localPlayerView2.showControls();
    localPlayerView2.nextButton.setVisibility(0);
    localPlayerView2.savedPosition = 0;
    localPlayerView2.playlist = VideoManager.getInstance().getVideosByType(VideoManager.getVideoType(localVideoInfo));
    // Playback starts only when the item's category gives a playlist. If the item is absent from
    // that list, indexOf passes -1 to playAt.
    if (localPlayerView2.playlist != null)
      localPlayerView2.playAt(localPlayerView2.playlist.indexOf(localVideoInfo));
  }
}
