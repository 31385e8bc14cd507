/*
 * Pages through Badge images, each page with share, download and view buttons that first request
 * an interstitial. shareImage and downloadImage follow one path: they check storage permission,
 * build a target path on external storage and refuse it if its canonical form leaves the picture
 * folder. They then create the folder, load the image as a Bitmap with Glide and write it as PNG
 * in an AsyncTask. Back on the main thread, sharing hides ImagesFragment.shareProgress and opens a
 * chooser, while downloading shows a toast with the saved path. The view button hands the URL to
 * PreviewActivity through MainActivity.imageUrl.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.MainActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.PreviewActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ImagesFragment;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.R;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ads.AdManager;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Badge;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for full-size Badge images with share, download and view buttons. Saved files go
 * to Pictures/<app_name>/ on external storage, named by getFileName.
 */
public class ImageSlideAdapter extends RecyclerView.Adapter {

    /**
     * Context for resources, Glide requests, toasts and started activities.
     */
    private Activity activity;
    /**
     * Empty until setImages, and any position passed to shareImage or downloadImage must be a
     * valid index into it.
     */
    private List<Badge> images;

    /**
     * These hold the paths of the latest shareImage or downloadImage call. Each save copies
     * filePath when it starts, so a later call doesn't change where an earlier one writes.
     */
    String relativePath;
    String filePath;

    public ImageSlideAdapter(Activity activity) {
        this.activity = activity;
        images = new ArrayList<>();
    }

    public ImageSlideViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.image_slide_adapter, parent, false);
        return new ImageSlideViewHolder(itemView);
    }

    /**
     * Does nothing when MainActivity.checkStoragePermission returns false, and otherwise position
     * must index images.
     */
    public void shareImage(int position) {
        if (MainActivity.checkStoragePermission()) {
            // For a badge whose getFileName is a.png, filePath becomes the external storage root,
            // then /Pictures/, the app_name string, a slash and a.png.
            relativePath = "/Pictures/" + activity.getResources().getString(R.string.app_name) + "/";
            filePath = Environment.getExternalStorageDirectory() + relativePath + images.get(position).getFileName();
            final String savedPath = filePath;
            File directory = new File(Environment.getExternalStorageDirectory() + relativePath);
            // A file name such as ../a.png canonicalizes to Pictures/a.png, which is outside the
            // folder, so the method returns before it shows progress or loads anything.
            if (!isInsideDirectory(directory, new File(filePath))) {
                return;
            }
            // Needs ImagesFragment's view to have been created, since shareProgress is a static
            // field that is set in its onCreateView.
            ImagesFragment.shareProgress.setVisibility(View.VISIBLE);
            // mkdir creates only the last folder and its result is ignored. If it fails, opening
            // the output stream throws and saveImage returns null.
            if (!directory.exists()) {
                directory.mkdir();
            }

            // Glide delivers the decoded bitmap on the main thread, and the file write is handed
            // to an AsyncTask so it runs off that thread.
            Glide.with(activity)
                    .asBitmap()
                    .load(images.get(position).getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            new AsyncTask<Void, Void, Long>() {

                                // Called from doInBackground, so it runs on AsyncTask's worker
                                // thread and must not touch views.
                                protected Long saveImage(Void... args) {
                                    File file = new File(savedPath);

                                    // For example, 1080×1920 ARGB_8888 is 8,294,400 bytes. It is
                                    // only passed on to onSaved.
                                    long byteCount = resource.getByteCount();
                                    try {
                                        FileOutputStream fOut = new FileOutputStream(file);
                                        // PNG is lossless, so the compressor ignores the quality
                                        // value 100.
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                        fOut.close();
                                    } catch (IOException e) {
                                        // If the file can't be written, null tells onSaved to
                                        // open no chooser.
                                        e.printStackTrace();
                                        return null;
                                    }
                                    // Any non-null value means success, because onSaved checks
                                    // only for null.
                                    return byteCount;
                                }


                                // Called from onPostExecute on the main thread, where hiding the
                                // progress view and starting the chooser are allowed.
                                protected void onSaved(Long byteCount) {
                                    super.onPostExecute(byteCount);
                                    // Hidden before the null check, so a failed write also clears
                                    // the progress view.
                                    ImagesFragment.shareProgress.setVisibility(View.GONE);
                                    if (byteCount == null) {
                                        return;
                                    }

                                    Intent share = new Intent(Intent.ACTION_SEND, Uri.parse(String.valueOf(new File(savedPath))));
                                    File file = new File(savedPath);
                                    share.setDataAndType(Uri.fromFile(file), "image/*");
                                    // EXTRA_STREAM is where ACTION_SEND receivers look for the
                                    // content to share.
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                    // Relax the VM policy so the file:// URI can be shared
                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builder.build());
                                    // createChooser lets the user pick the target app each time,
                                    // under the given title.
                                    activity.startActivity(Intent.createChooser(share, "Share Image using"));

                                }

                                @Override
                                protected Long doInBackground(Void... voids) {
                                    return saveImage(voids);
                                }

                                @Override
                                protected void onPostExecute(Long byteCount) {
                                    onSaved(byteCount);
                                }
                            }.execute();

                        }
                    });
        }
    }

    /**
     * Appending the separator stops sibling folders from matching by prefix. With base
     * /s/Pictures/App/, the path /s/Pictures/App2/a.png fails the startsWith test.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either canonical path cannot be resolved, the file counts as outside and the save
            // is skipped.
            return false;
        }
    }

    public void bindViewHolder(ImageSlideViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setImages(List<Badge> images) {
        // Keeps the caller's list object, and notifyDataSetChanged then rebinds every page.
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Uses the same checks and path rules as shareImage, but reports progress with toasts instead
     * of shareProgress.
     */
    public void downloadImage(int position) {
        if (MainActivity.checkStoragePermission()) {
            relativePath = "/Pictures/" + activity.getResources().getString(R.string.app_name) + "/";
            filePath = Environment.getExternalStorageDirectory() + relativePath + images.get(position).getFileName();
            final String savedPath = filePath;
            File directory = new File(Environment.getExternalStorageDirectory() + relativePath);
            if (!isInsideDirectory(directory, new File(filePath))) {
                return;
            }
            // Shown once the path passes the folder check, before the image is loaded.
            Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT).show();
            if (!directory.exists()) {
                directory.mkdir();
            }

            Glide.with(activity)
                    .asBitmap()
                    .load(images.get(position).getUrl())
                    .placeholder(R.drawable.loading)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            new AsyncTask<Void, Void, Long>() {

                                protected Long saveImage(Void... args) {
                                    File file = new File(savedPath);

                                    long byteCount = resource.getByteCount();
                                    try {
                                        FileOutputStream fOut = new FileOutputStream(file);
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                        fOut.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    return byteCount;
                                }


                                protected void onSaved(Long byteCount) {
                                    super.onPostExecute(byteCount);
                                    // The toast shows the full saved path, only once the file
                                    // is written.
                                    if (byteCount == null) {
                                        return;
                                    }
                                    Toast.makeText(activity, "Download Finish \n" + savedPath, Toast.LENGTH_SHORT).show(); //Toast pop up
                                }

                                @Override
                                protected Long doInBackground(Void... voids) {
                                    return saveImage(voids);
                                }

                                @Override
                                protected void onPostExecute(Long byteCount) {
                                    onSaved(byteCount);
                                }
                            }.execute();

                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ImageSlideViewHolder instances come from createHolder, so the cast holds.
        bindViewHolder((ImageSlideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ImageSlideViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView shareButton;
        ImageView viewButton;
        ImageView downloadButton;

        public ImageSlideViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            shareButton = itemView.findViewById(R.id.share);
            viewButton = itemView.findViewById(R.id.view);
            downloadButton = itemView.findViewById(R.id.download);
        }

        /**
         * position is the bind argument, and all three click handlers capture it. A rebind of the
         * recycled holder installs new handlers with the new position.
         */
        public void bind(int position) {
            Badge image = images.get(position);
            Glide.with(activity).load(image.getUrl()).placeholder(R.drawable.loading).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The interstitial request comes before the share starts, and the share itself
                    // still needs storage permission.
                    AdManager.showInterstitial(activity, true);

                    shareImage(position);

                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AdManager.showInterstitial(activity, true);

                    downloadImage(position);

                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.showInterstitial(activity, true);
                    // The URL travels through the static MainActivity.imageUrl, which is set
                    // before PreviewActivity starts, not through an intent extra.
                    MainActivity.imageUrl = images.get(position).getUrl();
                    Intent intent = new Intent(activity, PreviewActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
