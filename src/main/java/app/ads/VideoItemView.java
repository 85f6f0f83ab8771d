/*
 * Video tile that stacks four AssetImageViews: frame, preview, new badge and delete badge. They
 * are added in that order, so the badges are drawn above the preview. The tile's click listener
 * reads editMode and item. setLayoutParams records the tile's own width and height, then sizes
 * each child with createLayoutParams using fractional arguments.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public final class VideoItemView extends BaseLayout
{
  private AssetImageView background;
  AssetImageView newBadge;
  boolean editMode;
  private AssetImageView deleteBadge;
  VideoInfo item;
  private AssetImageView preview;

  public VideoItemView(Context paramContext, VideoInfo paramVideoInfo)
  {
    super(paramContext);
    item = paramVideoInfo;
    editMode = false;
    background = new AssetImageView(paramContext, "xiangkuang.png");
    preview = new AssetImageView(paramContext, item.pngPath);
    newBadge = new AssetImageView(paramContext, "newmovie.png");
    deleteBadge = new AssetImageView(paramContext, "X.png");
    // Both badges start INVISIBLE. setNew and setEdit switch them to VISIBLE.
    deleteBadge.setVisibility(View.INVISIBLE);
    newBadge.setVisibility(View.INVISIBLE);
    // Add order sets drawing order: later children are drawn on top.
    addView(background);
    addView(preview);
    addView(newBadge);
    addView(deleteBadge);
    setOnClickListener(new VideoItemClickListener(this));
  }

  public final void setNew()
  {
    newBadge.setVisibility(View.VISIBLE);
  }

  public final void setEdit(boolean paramBoolean)
  {
    editMode = paramBoolean;
    // Only the delete badge follows edit mode; the new badge is left unchanged.
    if (editMode)
    {
      deleteBadge.setVisibility(View.VISIBLE);
      return;
    }
    deleteBadge.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void setLayoutParams(RelativeLayout.LayoutParams paramLayoutParams)
  {
    super.setLayoutParams(paramLayoutParams);
    // Stored before the children are sized below.
    preferWidth = paramLayoutParams.width;
    preferHeight = paramLayoutParams.height;
    background.setLayoutParams(createLayoutParams(0.0D, 0.0D, 1.0D, 1.0D));
    preview.setLayoutParams(createLayoutParams(0.045D, 0.065D, 0.89D, 0.85D));
    newBadge.setLayoutParams(createLayoutParams(0.0D, 0.0D, 0.3D, 0.3D));
    deleteBadge.setLayoutParams(createLayoutParams(0.0D, 0.0D, 0.2D, 0.2D));
  }
}
