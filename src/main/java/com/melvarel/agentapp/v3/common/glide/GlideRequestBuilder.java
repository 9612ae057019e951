/*
 * Extends Glide's request builder so every chained option returns GlideRequestBuilder, which keeps
 * this app's type through a whole load chain. In the shown code, instances come only from
 * GlideRequests.as, which passes in the Glide instance, the manager itself and its context. A
 * caller sets a model with load, layers options, and then hands the builder to Glide to run. Most
 * methods delegate to the library and cast the result. The cast holds because Glide returns either
 * this builder or a clone of it, and cloning keeps the runtime class.
 */
package com.melvarel.agentapp.v3.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * {@link RequestBuilder} whose chained methods return {@link GlideRequestBuilder}.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, and in the shown code only GlideRequests.as calls it; transcodeClass fixes
     * the resource type the load finally yields, such as Bitmap or Drawable.
     */
    GlideRequestBuilder(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Adds to any listeners already set instead of replacing them; Glide calls each one when
        // the load finishes or fails.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        // Copies in every option that o has explicitly set, so later calls on this builder can
        // still override those values.
        return (GlideRequestBuilder<TranscodeType>) super.apply(o);
    }

    public GlideRequestBuilder<TranscodeType> withoutTransition() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public GlideRequestBuilder<TranscodeType> withoutAnimation() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    public GlideRequestBuilder<TranscodeType> withoutCrossFade() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Copies both the options and the model, so a shared base request can be varied without
        // changing the original.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int error) {
        return (GlideRequestBuilder<TranscodeType>) super.error(error);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        // Any earlier model is replaced, so only the last load call on a builder takes effect.
        super.load(uri);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional transforms apply only where Glide can transform the decoded type; otherwise
        // they are skipped instead of failing the request.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int placeholder) {
        // Glide's single-argument override sets width and height both to this value, so 300 gives
        // a 300x300 target.
        return (GlideRequestBuilder<TranscodeType>) super.override(placeholder);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Loads at this fixed pixel size instead of the target view's measured size;
        // Target.SIZE_ORIGINAL keeps the source dimensions.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int fallbackResourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(fallbackResourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size before decoding; Glide rejects values outside 0 to 1, and 0.5 on
        // a 400x200 view decodes at 200x100.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Skips only the memory cache; the disk cache still follows diskCacheStrategy.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Replaces any transformations set earlier, including the optional crops, with this one.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /** @see GlideRequestOptions#B0(boolean) */
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
