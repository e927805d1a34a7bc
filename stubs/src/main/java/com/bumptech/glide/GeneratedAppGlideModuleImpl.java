// Stand-in for the class Glide 4.8's annotation processor generates for the app's @GlideModule (no annotation processor
// runs in this build). Glide loads it by name: it wraps the app's AppGlideModule (HelloFreeMusicGlideModule) and makes
// Glide.with(..) hand out the app's RequestManager subclass (AppRequestManager). The two app classes are looked up by
// name, so the stubs do not depend on the app's sources.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.module.AppGlideModule;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private static final String APP_PACKAGE = "offline.music.downloader.songs.musici.iplayer.music.application.";

    private final AppGlideModule appGlideModule;
    private final Constructor<?> requestManagerConstructor;

    public GeneratedAppGlideModuleImpl() {
        try {
            // A missing app class, or a missing four-argument constructor, fails here with an
            // IllegalStateException when the module is first built; the generated class creates
            // the module with a direct constructor call, so a missing module class would stop the
            // build there instead.
            appGlideModule = (AppGlideModule) Class.forName(APP_PACKAGE + "HelloFreeMusicGlideModule").newInstance();
            requestManagerConstructor = Class.forName(APP_PACKAGE + "AppRequestManager")
                    .getConstructor(Glide.class, Lifecycle.class, RequestManagerTreeNode.class, Context.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                try {
                    return (RequestManager) requestManagerConstructor.newInstance(glide, lifecycle, treeNode, context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
