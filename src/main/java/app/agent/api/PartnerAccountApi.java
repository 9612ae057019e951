/*
 * Declares Retrofit endpoints under agent/partner for resetting a password, sending an
 * authentication number and checking metadata. Each returns an RxJava Single that emits one
 * decoded response or an error.
 */
package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.CheckMetaDataRes;
import net.fenvinex.android.network.lastmile.agent.model.ResetPasswordReq;
import net.fenvinex.android.network.lastmile.agent.model.SendAuthenticationNumberReq;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * None of the three methods takes an Authorization argument, so these requests carry no per-call
 * token header. The two POSTs send their request object as the body.
 */
public interface PartnerAccountApi {

  /**
   * 비밀번호 재설정
   */
  @POST("agent/partner/resetPassword")
  Single<UnitRes> resetPassword(@Body ResetPasswordReq resetPasswordReq);

  /**
   * 인증번호 전송
   */
  @POST("agent/partner/sendAuthenticationNumber")
  Single<UnitRes> sendAuthenticationNumber(@Body SendAuthenticationNumberReq sendAuthenticationNumberReq);

  /**
   * 메타데이타 체크
   */
  @GET("agent/partner/checkMetaData")
  Single<CheckMetaDataRes> checkMetaData();

}
