/*
 * Plugs the app's Glide setup into Glide: one PageTurnerGlideModule, made in the constructor,
 * receives the options, component registration and manifest-parsing calls unchanged, so changes to
 * that behaviour belong in the module rather than here. getRequestManagerFactory gives Glide a
 * factory that builds PageTurnerRequestManager from the four arguments Glide passes, so request
 * managers Glide builds through it are that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import zenranex.page.turner.utils.glide.PageTurnerGlideModule;
import zenranex.page.turner.utils.glide.PageTurnerRequestManager;

/**
 * Found by Glide through reflection: applies PageTurnerGlideModule and makes every request manager a
 * PageTurnerRequestManager. Sits in Glide's package because Glide reads getRequestManagerFactory only there.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final PageTurnerGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl() {
        appGlideModule = new PageTurnerGlideModule();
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
        // An empty set excludes no module class from those Glide finds.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A fresh factory is made on each call; it keeps no state and only passes Glide's
        // arguments on.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                        Context context) {
                return new PageTurnerRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
