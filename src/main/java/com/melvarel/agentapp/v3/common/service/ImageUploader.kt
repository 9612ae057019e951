/*
 * Uploads a base64-encoded image to one of three UploadApi endpoints and emits the image URL from
 * the response. Each method wraps the string in an UploadReq, passes null as the second argument,
 * subscribes on the given scheduler and maps the UploadRes to its imageUrl. create supplies
 * Schedulers.io() when no scheduler is given.
 */
package com.melvarel.agentapp.v3.common.service

import com.melvarel.agentapp.v3.common.service.imageupload.UploadApi
import com.melvarel.agentapp.v3.common.service.infra.image.model.UploadReq
import com.melvarel.agentapp.v3.common.service.infra.image.model.UploadRes
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

interface ImageUploader {
    fun uploadAgentImage(base64encoded: String): io.reactivex.Single<String>
    fun uploadAgentPhoto(base64encoded: String): io.reactivex.Single<String>
    fun uploadOrderImage(base64encoded: String): io.reactivex.Single<String>

    class ImageUploaderImpl(
        private val infraService: UploadApi,
        private val subscribeScheduler: Scheduler
    ) : ImageUploader {
        // subscribeOn moves the upstream subscription onto subscribeScheduler wherever it sits in
        // the chain; the mapped URL is emitted on that thread unless the caller adds observeOn.
        override fun uploadAgentImage(base64encoded: String): io.reactivex.Single<String> =
            infraService.uploadAgentProfile(UploadReq(base64encoded), null)
                .subscribeOn(subscribeScheduler)
                .map(AgentImageUrlMapper)

        override fun uploadAgentPhoto(base64encoded: String): io.reactivex.Single<String> =
            infraService.uploadAgentDriverLicense(UploadReq(base64encoded), null)
                .subscribeOn(subscribeScheduler)
                .map(AgentPhotoUrlMapper)

        override fun uploadOrderImage(base64encoded: String): io.reactivex.Single<String> =
            infraService.uploadOrderDeliveryShoot(UploadReq(base64encoded), null)
                .subscribeOn(subscribeScheduler)
                .map(OrderImageUrlMapper)

        // The three mappers read imageUrl the same way, but they are separate objects, so changing
        // one affects only the upload method that uses it.
        private object AgentImageUrlMapper : Function<UploadRes, String> {
            override fun apply(it: UploadRes) = it.imageUrl
        }

        private object AgentPhotoUrlMapper : Function<UploadRes, String> {
            override fun apply(it: UploadRes) = it.imageUrl
        }

        private object OrderImageUrlMapper : Function<UploadRes, String> {
            override fun apply(it: UploadRes) = it.imageUrl
        }
    }

    companion object {
        fun create(
            infraService: UploadApi,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): ImageUploader =
            ImageUploaderImpl(infraService, subscribeScheduler)
    }
}
