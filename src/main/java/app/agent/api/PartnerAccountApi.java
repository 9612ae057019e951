package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.CheckMetaDataRes;
import net.fenvinex.android.network.lastmile.agent.model.ResetPasswordReq;
import net.fenvinex.android.network.lastmile.agent.model.SendAuthenticationNumberReq;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

/**
 * None of these calls takes an Authorization argument, so, unlike the other APIs here, there is no
 * DefaultImpls helper to keep in step.
 */
public interface PartnerAccountApi {

  /**
   * 비밀번호 재설정
   */
  @q.b0.m_2("agent/partner/resetPassword")
  j.b.u<UnitRes> resetPassword(@q.b0.a ResetPasswordReq resetPasswordReq);

  /**
   * 인증번호 전송
   */
  @q.b0.m_2("agent/partner/sendAuthenticationNumber")
  j.b.u<UnitRes> sendAuthenticationNumber(@q.b0.a SendAuthenticationNumberReq sendAuthenticationNumberReq);

  /**
   * 메타데이타 체크
   */
  @q.b0.f_2("agent/partner/checkMetaData")
  j.b.u<CheckMetaDataRes> checkMetaData();

}
