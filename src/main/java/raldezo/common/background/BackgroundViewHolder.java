/*
 * Holds the single ImageView that makes up each background cell and routes its clicks to the
 * activity, which serves as the click listener for every cell.
 */
package raldezo.common.background;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    final BackgroundActivity activity;
    ImageView imageView;

    /**
     * CTOR.
     */
    public BackgroundViewHolder(BackgroundActivity activity, ImageView imageView) {
        super(imageView);

        this.activity = activity;
        this.imageView = imageView;
        this.imageView.setOnClickListener(activity);
    }

}
