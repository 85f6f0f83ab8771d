/*
 * Toggles the owner's edit mode on a trashcan tap, applies the new mode to every item in the three
 * lists, and swaps the icon.
 */
package app.ads;

import android.view.View;

final class TrashcanClickListener implements View.OnClickListener {
    final VideoLibraryView owner;

    @Override
    public final void onClick(View v) {
        // The clicked view must be a LocalImageView and every listed item a VideoItemView, or the
        // casts throw.
        LocalImageView localImageView = (LocalImageView) v;
        // Flipped first so the items and the icon get the new value; from false it becomes true
        // and the icon shows trashcan-full.png.
        this.owner.editMode = !this.owner.editMode;
        for (BaseLayout p : this.owner.erge.items) {
            ((VideoItemView) p).setEdit(this.owner.editMode);
        }
        for (BaseLayout p : this.owner.gushiList.items) {
            ((VideoItemView) p).setEdit(this.owner.editMode);
        }
        for (BaseLayout p : this.owner.guoxueList.items) {
            ((VideoItemView) p).setEdit(this.owner.editMode);
        }
        if (this.owner.editMode) {
            localImageView.setPic("trashcan-full.png");
        } else {
            localImageView.setPic("trashcan-empty.png");
        }
    }

    TrashcanClickListener(VideoLibraryView library) {
        this.owner = library;
    }
}
