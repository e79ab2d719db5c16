/*
 * Shows the saved background in a PhotoView and fills a RecyclerView strip with the images in the
 * assets folder backgrounds. One onClick handles both the strip and the set-background button. A
 * strip item whose tag is a string is taken as an asset path and decoded at screen size into the
 * preview; an item with no tag opens the gallery picker, and onActivityResult decodes the picked
 * image the same way. Set background snapshots the view as drawn, including any drag, and hands
 * that bitmap to SaveBackgroundTask.
 */
package raldezo.common.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;

import raldezo.common.DimenIds;
import raldezo.common.LayoutIds;
import raldezo.common.ViewIds;

/**
 * Picks the lock screen background: a bundled image or one from the gallery, previewed full
 * screen and saved by "Set background".
 */
public class BackgroundActivity extends Activity implements View.OnClickListener {
    /**
     * Asset folder whose file names become the strip's paths.
     */
    private static final String BACKGROUNDS = "backgrounds";
    /**
     * Request code that onActivityResult matches the picker's result against.
     */
    private static final int PICK_IMAGE = 1;

    private PhotoView photoView;
    // Set once a photo is chosen; until then the saved background is shown and kept as it is.
    private boolean chosen;

    /**
     * Load the thumbnail of a bundled background.
     */
    static Bitmap loadThumbnail(String path, Context context) {
        // Both sides come from the same dimension, so the thumbnail is decoded for a square.
        int size = context.getResources().getDimensionPixelSize(DimenIds.bg_thumbnail_size);
        return new AssetBitmapLoader(path, size, size, context).decodeSampledBitmap();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.background);

        photoView = findViewById(ViewIds.background);
        photoView.setOnTouchListener(new PhotoTouchListener(photoView, new ToggleControlsListener(this)));
        photoView.load();

        String[] paths;
        try {
            // An unreadable folder leaves an empty array, so onCreate still completes.
            paths = getAssets().list(BACKGROUNDS);
        } catch (IOException e) {
            paths = new String[0];
        }
        for (int i = 0; i < paths.length; i++) {
            // AssetManager.list returns names relative to the folder; the prefix turns each into a
            // full asset path.
            paths[i] = BACKGROUNDS + "/" + paths[i];
        }
        ((RecyclerView) findViewById(ViewIds.bgs)).setAdapter(new BackgroundAdapter(this, paths));

        findViewById(ViewIds.set_background).setOnClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Read for every click, though only the bundled-image branch uses it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (view.getId() == ViewIds.set_background) {
            // With nothing chosen and a saved file present, the file is left untouched. With no
            // saved file, the current view is saved even if nothing was chosen.
            if (!chosen && PhotoView.getBackgroundFile(this).exists()) {
                finish();
                return;
            }
            // Drawing the view rather than saving the source bitmap keeps the preview's scale and
            // drag offset, so the saved image is exactly what was on screen.
            Bitmap shown = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
            photoView.draw(new Canvas(shown));
            new SaveBackgroundTask(this).execute(shown);
        } else if (view.getTag() == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else {
            chosen = true;
            // The asset is decoded sampled to the screen size, and chosen is set first so saving
            // will not be skipped.
            photoView.setBitmap(new AssetBitmapLoader((String) view.getTag(),
                    metrics.widthPixels, metrics.heightPixels, this).decodeSampledBitmap());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data or URI, leaves the preview and chosen as they
        // were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            chosen = true;
            photoView.setBitmap(new UriBitmapLoader(data.getData(),
                    metrics.widthPixels, metrics.heightPixels, this).decodeSampledBitmap());
        }
    }
}
