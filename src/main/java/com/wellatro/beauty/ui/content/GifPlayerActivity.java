/*
 * Shows a GIF from a URL in two stages. onCreate starts a GifLoadTask that downloads into a fixed
 * cache file and reports progress. startPlayback then shows that file. From API 28 it decodes an
 * animated drawable and starts it. Otherwise, or when decoding fails, it shows a still bitmap
 * decoded from the same file.
 */
package com.wellatro.beauty.ui.content;

import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.io.File;
import java.io.IOException;

import unnamed.GifLoadTask;

/** Plays the GIF at extra {@code url}: {@link GifLoadTask} downloads it with progress, then it plays. */
public class GifPlayerActivity extends HipuBaseActivity {

    public View gifView;
    public ProgressBar progressBar;
    File gifFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_player_layout);
        gifView = findViewById(R.id.gif_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // One fixed file name in the cache directory, so each download overwrites the GIF played
        // before.
        gifFile = new File(getCacheDir(), "player.gif");
        new GifLoadTask(this).execute(getIntent().getStringExtra("url"), gifFile.getPath());
    }

    /** Hides the progress and plays the downloaded GIF (its first frame before API 28). */
    public static void startPlayback(GifPlayerActivity activity) {
        // The progress bar is hidden first, so it also goes away when the download left no file.
        activity.progressBar.setVisibility(View.GONE);
        if (!activity.gifFile.exists())
            return;
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // For a GIF this gives an animated drawable; a decoding error falls back to the
                // bitmap below.
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(activity.gifFile));
            } catch (IOException e) {
                drawable = null;
            }
        }
        // A null drawable means API below 28 or a failed decode: BitmapFactory then shows the GIF
        // as one still image.
        if (drawable != null)
            ((ImageView) activity.gifView).setImageDrawable(drawable);
        else
            ((ImageView) activity.gifView).setImageBitmap(BitmapFactory.decodeFile(activity.gifFile.getPath()));
        // The animated drawable does not play until it is started; the bitmap path leaves drawable
        // null and skips this.
        if (drawable instanceof Animatable)
            ((Animatable) drawable).start();
    }
}
