/*
 * Request manager that makes every load yield a GlideRequestBuilder and keeps its default options
 * as GlideRequestOptions. Overriding as is enough for asBitmap, asDrawable and the load variants,
 * because Glide builds all of those through as; their casts depend on that.
 */
package com.melvarel.agentapp.v3.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestManager} that builds {@link GlideRequestBuilder} requests and keeps its
 * options as {@link GlideRequestOptions}.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the app's type are stored as given; plain RequestOptions are copied
        // into a new GlideRequestOptions through apply, so the stored defaults always have that
        // type.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    public synchronized GlideRequests applyRequestOptions(RequestOptions requestOptions) {
        // Merges these options into the manager's current defaults instead of replacing them, then
        // returns this manager for chaining.
        super.applyDefaultRequestOptions(requestOptions);
        return this;
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Passes the manager's own glide and context fields and itself, so each builder's requests
        // follow this manager's lifecycle.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    public GlideRequestBuilder<Drawable> loadModel(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
