/*
 * Declares Retrofit endpoints for three image uploads; each POSTs an UploadReq as the body, sends
 * the given string as the Authorization header and emits one UploadRes through an RxJava Single.
 * DefaultImpls holds static helpers that call these methods with the key replaced by null when a
 * mask bit is set.
 */
package com.melvarel.agentapp.v3.common.service.imageupload;

import com.melvarel.agentapp.v3.common.service.infra.image.model.UploadReq;
import com.melvarel.agentapp.v3.common.service.infra.image.model.UploadRes;

import io.reactivex.Single;

import retrofit2.http.POST;

import retrofit2.http.Body;
import retrofit2.http.Header;

public abstract interface UploadApi {
  
  /**
   * The path is relative and resolves against the Retrofit base URL; apiKey is sent as the whole
   * header value, so any scheme prefix must already be part of it.
   */
  @POST("upload/deliveredphoto")
  public abstract Single<UploadRes> uploadOrderDeliveryShoot(@Body UploadReq data, @Header("Authorization") String apiKey);
  
  @POST("upload/agentdriverlicense")
  public abstract Single<UploadRes> uploadAgentDriverLicense(@Body UploadReq data, @Header("Authorization") String apiKey);
  
  @POST("upload/agentprofile")
  public abstract Single<UploadRes> uploadAgentProfile(@Body UploadReq data, @Header("Authorization") String apiKey);
  
  // Bit 2 of the mask marks the header argument as omitted, so null is sent in its place.
  public final class DefaultImpls {
    /**
     * A non-null handler is rejected before any request is made; otherwise the call goes straight
     * to the interface method on api, with data passed through unchanged.
     */
    public static Single<UploadRes> uploadAgentDriverLicense$default(UploadApi api, UploadReq data, String apiKey, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadAgentDriverLicense");
      }
      // Example: mask 2 or 3 sends null, which Retrofit leaves out of the request for a @Header
      // argument; mask 0 or 1 passes apiKey through, since bit 1 is never tested.
      return api.uploadAgentDriverLicense(data, (mask & 2) != 0 ? null : apiKey);
    }

    public static Single<UploadRes> uploadAgentProfile$default(UploadApi api, UploadReq data, String apiKey, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadAgentProfile");
      }
      return api.uploadAgentProfile(data, (mask & 2) != 0 ? null : apiKey);
    }

    public static Single<UploadRes> uploadOrderDeliveryShoot$default(UploadApi api, UploadReq data, String apiKey, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadOrderDeliveryShoot");
      }
      return api.uploadOrderDeliveryShoot(data, (mask & 2) != 0 ? null : apiKey);
    }
  }
}
