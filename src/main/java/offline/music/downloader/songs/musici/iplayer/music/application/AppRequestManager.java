/*
 * A Glide RequestManager whose requests are AppRequest objects. In Glide's RequestManager,
 * asBitmap, asDrawable and each load overload reach as(). Since as() is overridden to build an
 * AppRequest, each of those methods can cast what the superclass returns. The lifecycle and tree
 * node given to the constructor go to RequestManager unchanged, so requests follow the same
 * lifecycle a plain manager would.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's RequestManager (what Glide's annotation processor generates as GlideRequests for the app's
 * GlideModule): its requests are AppRequest, which take the RequestOptions calls directly.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Each call makes a fresh AppRequest tied to this manager, its Glide instance and its
        // context. This is what keeps the casts in the other methods valid.
        return new AppRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequest<Bitmap> asBitmap() {
        return (AppRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequest<Drawable> asDrawable() {
        return (AppRequest<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequest<Drawable> load(Object model) {
        // load defaults to Drawable, so load(url) gives an AppRequest<Drawable>. Call asBitmap()
        // first to get a Bitmap request.
        return (AppRequest<Drawable>) super.load(model);
    }

    @Override
    public AppRequest<Drawable> load(String string) {
        return (AppRequest<Drawable>) super.load(string);
    }

    @Override
    public AppRequest<Drawable> load(android.net.Uri uri) {
        return (AppRequest<Drawable>) super.load(uri);
    }

    @Override
    public AppRequest<Drawable> load(java.io.File file) {
        return (AppRequest<Drawable>) super.load(file);
    }

    @Override
    public AppRequest<Drawable> load(Integer resourceId) {
        return (AppRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public AppRequest<Drawable> load(android.graphics.Bitmap bitmap) {
        return (AppRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public AppRequest<Drawable> load(android.graphics.drawable.Drawable drawable) {
        return (AppRequest<Drawable>) super.load(drawable);
    }

    @Override
    public AppRequest<Drawable> load(java.net.URL url) {
        return (AppRequest<Drawable>) super.load(url);
    }

    @Override
    public AppRequest<Drawable> load(byte[] model) {
        return (AppRequest<Drawable>) super.load(model);
    }
}
