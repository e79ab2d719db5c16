/*
 * Feeds a RecyclerView of square background thumbnails. Each holder wraps a bare ImageView whose
 * clicks go to the activity. The tag set during binding tells the click handler which bundled path
 * was chosen, and a null tag marks the pick-image entry.
 */
package raldezo.common.background;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import raldezo.common.DimenIds;
import raldezo.common.DrawableIds;

/**
 * Shows the bundled background paths after one extra leading entry, so each adapter position is one
 * ahead of its index in the paths array.
 */
final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {
    private final String[] paths;
    final BackgroundActivity activity;

    private final int thumbnailSize;

    /**
     * CTOR.
     */
    public BackgroundAdapter(BackgroundActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;

        // Read once, so every bound cell gets the same square size in pixels.
        thumbnailSize = activity.getResources().getDimensionPixelSize(DimenIds.bg_thumbnail_size);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(activity, new ImageView(activity));
    }

    @Override
    public final void onBindViewHolder(BackgroundViewHolder viewHolder, int position) {
        // The first item is the "pick image" entry
        if (position == 0) {
            viewHolder.imageView.setTag(null);
            viewHolder.imageView.setImageResource(DrawableIds.pick_image);
        } else {
            viewHolder.imageView.setTag(paths[position - 1]);
            // The thumbnail bitmap is produced inline during binding, each time this position is
            // bound.
            viewHolder.imageView.setImageBitmap(BackgroundActivity.loadThumbnail(paths[position - 1], activity));
        }

        // Layout params are rebuilt on each bind, giving every cell a thumbnailSize square with a
        // one-pixel margin on all sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
        params.bottomMargin = 1;
        params.topMargin = 1;
        params.rightMargin = 1;
        params.leftMargin = 1;
        viewHolder.imageView.setLayoutParams(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemCount() {
        // Example: three bundled paths give four items, and positions 1 to 3 map to paths[0] to
        // paths[2].
        return paths.length + 1;
    }

}
