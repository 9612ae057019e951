/*
 * Declares the partner endpoints under agent/partner as a Retrofit interface, each returning an
 * RxJava Single that emits one decoded response or an error. Every interface method takes the
 * token as an Authorization header argument, and most of the POSTs also take a request object that
 * is sent as the body. The nested DefaultImpls class holds one static forwarder per interface
 * method. Each forwarder rejects a non-null trailing argument, clears the token when the mask bit
 * for its position is set, and delegates to the PartnerApi instance it is given. Retrofit omits a
 * header whose value is null, so a cleared token produces a request with no Authorization header.
 */
package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordReq;
import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordRes;
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes;
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementReq;
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementRes;
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsReq;
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsRes;
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesReq;
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesRes;
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesReq;
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesRes;
import net.fenvinex.android.network.lastmile.agent.model.GetAgentStatsReq;
import net.fenvinex.android.network.lastmile.agent.model.GetAgentStatsRes;
import net.fenvinex.android.network.lastmile.agent.model.GetInfoRes;
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawAllowStatusRes;
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes;
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadReq;
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadRes;
import net.fenvinex.android.network.lastmile.agent.model.RegisterDriverLicenseCertificationReq;
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentReq;
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentRes;
import net.fenvinex.android.network.lastmile.agent.model.UpdateCertificationReq;
import net.fenvinex.android.network.lastmile.agent.model.UpdateCertificationRes;
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountReq;
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountRes;
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountWithNameCertReq;
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountWithNameCertRes;
import net.fenvinex.android.network.lastmile.agent.model.UpdatePhotoReq;
import net.fenvinex.android.network.lastmile.agent.model.ValidatePasswordReq;
import net.fenvinex.android.network.lastmile.agent.model.ValidatePasswordRes;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PartnerApi {

  /**
   * partner 회원정보 조회
   */
  @GET("agent/partner/getUser")
  Single<GetUserRes> getUser(@Header("Authorization") String authorization);

  /**
   * 사용자 정보 조회
   */
  @GET("agent/partner/getInfo")
  Single<GetInfoRes> getInfo(@Header("Authorization") String authorization);

  /**
   * M캐시 출금 가능 상태 조회
   */
  @POST("agent/partner/getMcashWithdrawAllowStatus")
  Single<GetMcashWithdrawAllowStatusRes> getMcashWithdrawAllowStatus(@Header("Authorization") String authorization);

  /**
   * Agent 업데이트
   */
  @POST("agent/partner/updateAgent")
  Single<UpdateAgentRes> updateAgent(@Body UpdateAgentReq updateAgentReq, @Header("Authorization") String authorization);

  /**
   * 비밀번호 변경
   */
  @POST("agent/partner/changePassword")
  Single<ChangePasswordRes> changePassword(@Body ChangePasswordReq changePasswordReq, @Header("Authorization") String authorization);

  /**
   * 사진 업데이트
   */
  @POST("agent/partner/updatePhoto")
  Single<UnitRes> updatePhoto(@Body UpdatePhotoReq updatePhotoReq, @Header("Authorization") String authorization);

  /**
   * Agent 실적 조회
   */
  @POST("agent/partner/getAgentStats")
  Single<GetAgentStatsRes> getAgentStats(@Body GetAgentStatsReq getAgentStatsReq, @Header("Authorization") String authorization);

  /**
   * 자격 인증 업데이트
   */
  @POST("agent/partner/updateCertification")
  Single<UpdateCertificationRes> updateCertification(@Body UpdateCertificationReq updateCertificationReq, @Header("Authorization") String authorization);

  /**
   * 공지사항 목록조회
   */
  @POST("agent/partner/findAnnouncements")
  Single<FindAnnouncementsRes> findAnnouncements(@Body FindAnnouncementsReq findAnnouncementReq, @Header("Authorization") String authorization);

  /**
   * 공지사항 상세조회
   */
  @POST("agent/partner/findAnnouncement")
  Single<FindAnnouncementRes> findAnnouncement(@Body FindAnnouncementReq findAnnouncementReq, @Header("Authorization") String authorization);

  /**
   * 운전면허 자격 인증 조회
   */
  @GET("agent/partner/getDriverLicenseCertification")
  Single<DriverLicenseCertificationRes> getDriverLicenseCertification(@Header("Authorization") String authorization);

  /**
   * 운전면허 자격 인증 등록
   */
  @POST("agent/partner/registerDriverLicenseCertification")
  Single<DriverLicenseCertificationRes> registerDriverLicenseCertification(@Body RegisterDriverLicenseCertificationReq registerDriverLicenseCertificationReq, @Header("Authorization") String authorization);

  /**
   * 비밀번호 일치 확인
   */
  @POST("agent/partner/validatePassword")
  Single<ValidatePasswordRes> validatePassword(@Body ValidatePasswordReq validatePasswordReq, @Header("Authorization") String authorization);

  /**
   * 공지사항 읽음표시
   */
  @POST("agent/partner/markAnnouncementRead")
  Single<MarkAnnouncementReadRes> markAnnouncementRead(@Body MarkAnnouncementReadReq markAnnouncementReadReq, @Header("Authorization") String authorization);

  /**
   * 내 일정 목록 조회
   */
  @POST("agent/partner/findMySchedules")
  Single<FindMySchedulesRes> findMySchedules(@Body FindMySchedulesReq findMySchedulesReq, @Header("Authorization") String authorization);

  /**
   * 업무 기록 조회
   */
  @POST("agent/partner/findMyWorkHistories")
  Single<FindMyWorkHistoriesRes> findMyWorkHistories(@Body FindMyWorkHistoriesReq findMyWorkHistoriesReq, @Header("Authorization") String authorization);

  /**
   * 자동 배정 사용
   */
  @POST("agent/partner/useAutoAssigning")
  Single<UnitRes> useAutoAssigning(@Header("Authorization") String authorization);

  /**
   * 자동 배정 해제
   */
  @POST("agent/partner/unuseAutoAssigning")
  Single<UnitRes> unuseAutoAssigning(@Header("Authorization") String authorization);

  /**
   * 근무 시작
   */
  @POST("agent/partner/startDuty")
  Single<UnitRes> startDuty(@Header("Authorization") String authorization);

  /**
   * 근무 종료
   */
  @POST("agent/partner/endDuty")
  Single<UnitRes> endDuty(@Header("Authorization") String authorization);

  /**
   * 주문 거절
   */
  @POST("agent/partner/rejectOrders")
  Single<UnitRes> rejectOrders(@Header("Authorization") String authorization);

  /**
   * m캐시 통장 업데이트
   */
  @POST("agent/partner/updateMcashBankAccount")
  Single<UpdateMcashBankAccountRes> updateMcashBankAccount(@Body UpdateMcashBankAccountReq updateMcashBankAccountReq, @Header("Authorization") String authorization);

  /**
   * m캐시 통장 업데이트 (실명 인증)
   */
  @POST("agent/partner/updateMcashBankAccountWithNameCert")
  Single<UpdateMcashBankAccountWithNameCertRes> updateMcashBankAccountWithNameCert(@Body UpdateMcashBankAccountWithNameCertReq updateMcashBankAccountWithNameCertReq, @Header("Authorization") String authorization);

  /**
   * 기본 인자 호출용 헬퍼: mask 비트가 설정되면 authorization 을 null 로 넘긴다
   */
  final class DefaultImpls {

    /**
     * Forwards to changePassword and treats the token as optional: the token is the second
     * parameter, so its mask bit is 2. With i = 3, 3 & 2 = 2 and the token is dropped. With i = 1
     * only the request's bit is set, which this helper ignores, so the token passes through
     * unchanged.
     */
    public static Single changePassword(final PartnerApi partnerapi, ChangePasswordReq changePasswordReq, String authorization, int i,
                                       Object obj) {
      // The trailing argument must be null; any other value throws UnsupportedOperationException
      // before the interface method is reached, so no request is built.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePassword");
      }
      // A cleared token is not replaced by any other value, so the request goes out without an
      // Authorization header.
      if ((i & 2) != 0) {
        authorization = null;
      }
      // The Single returned by Retrofit is cold: nothing is sent until something subscribes to it.
      return partnerapi.changePassword(changePasswordReq, authorization);
    }

    /**
     * endDuty's only parameter is the token, so the token's mask bit is 1, not the 2 used by
     * helpers whose interface method also takes a request body. For example, i = 1 gives 1 & 1 = 1
     * and the token is cleared, while i = 2 gives 2 & 1 = 0 and the token is kept.
     */
    public static Single endDuty(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: endDuty");
      }
      // Bits other than 1 have no effect in this helper.
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.endDuty(authorization);
    }

    public static Single findAnnouncement(final PartnerApi partnerapi, FindAnnouncementReq findAnnouncementReq, String authorization,
                                         int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findAnnouncement");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.findAnnouncement(findAnnouncementReq, authorization);
    }

    /**
     * Same layout for the announcement list: mask bit 2 clears the token, bit 1 is ignored, and
     * the FindAnnouncementsReq is forwarded untouched.
     */
    public static Single findAnnouncements(final PartnerApi partnerapi, FindAnnouncementsReq findAnnouncementReq, String authorization,
                                          int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findAnnouncements");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.findAnnouncements(findAnnouncementReq, authorization);
    }

    /**
     * Mask bit 2 clears the token and the schedule request passes through unchanged. This helper
     * returns a raw Single, so the element type FindMySchedulesRes is known only from the
     * interface method.
     */
    public static Single findMySchedules(final PartnerApi partnerapi, FindMySchedulesReq findMySchedulesReq, String authorization, int i,
                                        Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findMySchedules");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.findMySchedules(findMySchedulesReq, authorization);
    }

    /**
     * Only bit 2 is tested, so i = 6 (bits 2 and 4 set) still clears the token, while i = 4 leaves
     * it in place.
     */
    public static Single findMyWorkHistories(final PartnerApi partnerapi, FindMyWorkHistoriesReq findMyWorkHistoriesReq,
                                            String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findMyWorkHistories");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.findMyWorkHistories(findMyWorkHistoriesReq, authorization);
    }

    /**
     * The obj check runs before the mask check, so a non-null obj throws even when i is 0 and no
     * argument would have been cleared.
     */
    public static Single getAgentStats(final PartnerApi partnerapi, GetAgentStatsReq getAgentStatsReq, String authorization, int i,
                                      Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAgentStats");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.getAgentStats(getAgentStatsReq, authorization);
    }

    /**
     * GET that takes only the token, so mask bit 1 applies. With i = 0 the caller's token is sent
     * as given, and a null token passed in directly also produces a request with no Authorization
     * header.
     */
    public static Single getDriverLicenseCertification(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDriverLicenseCertification");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.getDriverLicenseCertification(authorization);
    }

    /**
     * i & 1 decides whether the caller's token is discarded. For example, i = 5 (binary 101)
     * clears it because bit 1 is set, and i = 4 keeps it.
     */
    public static Single getInfo(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfo");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.getInfo(authorization);
    }

    /**
     * After the optional clear at bit 1, forwards to the withdraw-status POST, which has no
     * request object.
     */
    public static Single getMcashWithdrawAllowStatus(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMcashWithdrawAllowStatus");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.getMcashWithdrawAllowStatus(authorization);
    }

    /**
     * Same token-only layout as getInfo, with bit 1 as the only bit that matters. The helper keeps
     * no state of its own and only builds the Single.
     */
    public static Single getUser(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUser");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.getUser(authorization);
    }

    /**
     * Marks an announcement read; the request comes first and the token second, so bit 2 clears
     * the token. With i = 2 the mark-read call is sent without an Authorization header.
     */
    public static Single markAnnouncementRead(final PartnerApi partnerapi, MarkAnnouncementReadReq markAnnouncementReadReq,
                                             String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markAnnouncementRead");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.markAnnouncementRead(markAnnouncementReadReq, authorization);
    }

    /**
     * Both this helper and getDriverLicenseCertification produce a DriverLicenseCertificationRes.
     * Their mask bits differ (2 here, 1 there) because the token sits at a different parameter
     * position.
     */
    public static Single registerDriverLicenseCertification(final PartnerApi partnerapi,
                                                           RegisterDriverLicenseCertificationReq registerDriverLicenseCertificationReq,
                                                           String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerDriverLicenseCertification");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.registerDriverLicenseCertification(registerDriverLicenseCertificationReq, authorization);
    }

    /**
     * Token-only helper: bit 1 clears the token, then rejectOrders is sent as a POST with no
     * request object.
     */
    public static Single rejectOrders(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: rejectOrders");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.rejectOrders(authorization);
    }

    /**
     * Token-only helper with mask bit 1. startDuty carries no body, so the token, or its absence,
     * is the only caller-supplied input in the request.
     */
    public static Single startDuty(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startDuty");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.startDuty(authorization);
    }

    /**
     * Bit 1 clears the token before forwarding to unuseAutoAssigning, which is the counterpart of
     * useAutoAssigning further down.
     */
    public static Single unuseAutoAssigning(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unuseAutoAssigning");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.unuseAutoAssigning(authorization);
    }

    /**
     * Forwards the agent update. The token is the second parameter, so i & 2 decides whether it is
     * sent. For example, i = 2 drops it and i = 0 sends it as given.
     */
    public static Single updateAgent(final PartnerApi partnerapi, UpdateAgentReq updateAgentReq, String authorization, int i,
                                    Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateAgent");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.updateAgent(updateAgentReq, authorization);
    }

    /**
     * Forwards the certification update: bit 2 clears the token and the request object is passed
     * on unchanged.
     */
    public static Single updateCertification(final PartnerApi partnerapi, UpdateCertificationReq updateCertificationReq,
                                            String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateCertification");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.updateCertification(updateCertificationReq, authorization);
    }

    /**
     * Bank account update without name certification. Its mask layout is the same as
     * updateMcashBankAccountWithNameCert below: request at bit 1 (ignored) and token at bit 2.
     */
    public static Single updateMcashBankAccount(final PartnerApi partnerapi, UpdateMcashBankAccountReq updateMcashBankAccountReq,
                                               String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMcashBankAccount");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.updateMcashBankAccount(updateMcashBankAccountReq, authorization);
    }

    /**
     * Forwards the name-certified bank account update, whose result type is
     * UpdateMcashBankAccountWithNameCertRes. Bit 2 clears the token.
     */
    public static Single updateMcashBankAccountWithNameCert(final PartnerApi partnerapi,
                                                           UpdateMcashBankAccountWithNameCertReq updateMcashBankAccountWithNameCertReq,
                                                           String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMcashBankAccountWithNameCert");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.updateMcashBankAccountWithNameCert(updateMcashBankAccountWithNameCertReq, authorization);
    }

    /**
     * Forwards the photo update, which yields only a UnitRes. With i = 3 the token is cleared and
     * the request object is still sent.
     */
    public static Single updatePhoto(final PartnerApi partnerapi, UpdatePhotoReq updatePhotoReq, String authorization, int i,
                                    Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePhoto");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.updatePhoto(updatePhotoReq, authorization);
    }

    /**
     * Token-only helper: i & 1 clears the token, then useAutoAssigning is sent as a POST with an
     * empty body.
     */
    public static Single useAutoAssigning(final PartnerApi partnerapi, String authorization, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: useAutoAssigning");
      }
      if ((i & 1) != 0) {
        authorization = null;
      }
      return partnerapi.useAutoAssigning(authorization);
    }

    /**
     * Forwards the password check. The token is the second parameter, so bit 2 clears it, and the
     * ValidatePasswordReq is passed on unchanged.
     */
    public static Single validatePassword(final PartnerApi partnerapi, ValidatePasswordReq validatePasswordReq, String authorization,
                                         int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: validatePassword");
      }
      if ((i & 2) != 0) {
        authorization = null;
      }
      return partnerapi.validatePassword(validatePasswordReq, authorization);
    }
  }
}
