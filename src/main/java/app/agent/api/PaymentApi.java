/*
 * Declares the agent/payment endpoints: m-cash withdrawal, transfer, fee and ledger queries,
 * adjustment scheduler queries, a pay-info lookup for an order, and the two calls that submit a
 * payment transaction request and response. Each returns an RxJava Single. Every interface method
 * takes the token as an Authorization header argument. DefaultImpls has one static forwarder per
 * interface method. Each forwarder rejects a non-null trailing argument, sets the token to null
 * when its mask bit is set, and calls the matching method on the PaymentApi it is given, so
 * Retrofit sends that request without an Authorization header.
 */
package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.CheckNewAdjustmentSchedulersRes;
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersReq;
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersRes;
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesReq;
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesRes;
import net.fenvinex.android.network.lastmile.agent.model.GetKiccPayInfoRes;
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawalFeeRes;
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestReq;
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestRes;
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionResponseReq;
import net.fenvinex.android.network.lastmile.agent.model.TransferMcashReq;
import net.fenvinex.android.network.lastmile.agent.model.WithdrawMcashReq;
import net.fenvinex.android.network.lastmile.common.model.OrderReq;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaymentApi {

  /**
   * m-cash 출금
   */
  @POST("agent/payment/withdrawMcash")
  Single<UnitRes> withdrawMcash(@Body WithdrawMcashReq withdrawMcashReq, @Header("Authorization") String authorization);

  /**
   * m-cash 조정 스케쥴러 조회
   */
  @POST("agent/payment/findAdjustmentSchedulers")
  Single<FindMcashAdjustmentSchedulersRes> findMcashAdjustmentSchedulers(@Body FindMcashAdjustmentSchedulersReq findMcashAdjustmentSchedulersReq, @Header("Authorization") String authorization);

  /**
   * m-cash 출금 수수료 조회
   */
  @GET("agent/payment/getMcashWithdrawalFee")
  Single<GetMcashWithdrawalFeeRes> getMcashWithdrawalFee(@Header("Authorization") String authorization);

  /**
   * m-cash 거래 내역 조회
   */
  @POST("agent/payment/findMcashEntries")
  Single<FindMcashEntriesRes> findMcashEntries(@Body FindMcashEntriesReq findMcashEntriesReq, @Header("Authorization") String authorization);

  /**
   * KICC 결제용 정보 조회
   */
  @POST("agent/payment/getKiccPayInfo")
  Single<GetKiccPayInfoRes> getKiccPayInfo(@Body OrderReq orderId, @Header("Authorization") String authorization);

  /**
   *  새로운 mCash 조정 스케쥴러 확인
   */
  @POST("agent/payment/checkNewAdjustmentSchedulers")
  Single<CheckNewAdjustmentSchedulersRes> checkNewAdjustmentSchedulers(@Header("Authorization") String authorization);

  /**
   * 결제 트랜잭션 요청 제출(Request)
   */
  @POST("agent/payment/submitPaymentTransactionRequest")
  Single<SubmitPaymentTransactionRequestRes> submitPaymentTransactionRequest(@Body SubmitPaymentTransactionRequestReq submitPaymentTransactionResponse, @Header("Authorization") String authorization);

  /**
   * m-cash 송금
   */
  @POST("agent/payment/transferMcash")
  Single<UnitRes> transferMcash(@Body TransferMcashReq transferMcashReq, @Header("Authorization") String authorization);

  /**
   * 결제 트랜잭션 응답 제출(Response)
   */
  @POST("agent/payment/submitPaymentTransactionResponse")
  Single<UnitRes> submitPaymentTransactionResponse(@Body SubmitPaymentTransactionResponseReq submitPaymentTransactionResponse, @Header("Authorization") String authorization);

  /**
   * 기본 인자 호출용 헬퍼: mask 비트가 설정되면 authorization 을 null 로 넘긴다
   */
  final class DefaultImpls {

    /**
     * The token is the only parameter, so mask bit 1 clears it. For example, i = 1 gives a request
     * with no Authorization header.
     */
    public static Single checkNewAdjustmentSchedulers(final PaymentApi paymentapi, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkNewAdjustmentSchedulers");
      }
      if ((i & 1) != 0) {
        str = null;
      }
      return paymentapi.checkNewAdjustmentSchedulers(str);
    }

    /**
     * Request first and token second, so bit 2 clears the token. With i = 3 the token is dropped
     * and the request object is still forwarded as given.
     */
    public static Single findMcashAdjustmentSchedulers(final PaymentApi paymentapi,
                                                      FindMcashAdjustmentSchedulersReq findMcashAdjustmentSchedulersReq, String str,
                                                      int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findMcashAdjustmentSchedulers");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi
        .findMcashAdjustmentSchedulers(findMcashAdjustmentSchedulersReq, str);
    }

    /**
     * Ledger query; i & 2 decides whether the token is sent, and bit 1 is ignored.
     */
    public static Single findMcashEntries(final PaymentApi paymentapi, FindMcashEntriesReq findMcashEntriesReq, String str,
                                         int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findMcashEntries");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.findMcashEntries(findMcashEntriesReq, str);
    }

    /**
     * The order request is forwarded unchanged, and bit 2 clears the token. A non-null obj throws
     * before anything is forwarded.
     */
    public static Single getKiccPayInfo(final PaymentApi paymentapi, OrderReq orderReq, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getKiccInfo");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.getKiccPayInfo(orderReq, str);
    }

    /**
     * GET that takes only the token, so bit 1 applies. With i = 2, 2 & 1 = 0 and the token is
     * kept.
     */
    public static Single getMcashWithdrawalFee(final PaymentApi paymentapi, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMcashWithdrawalFee");
      }
      if ((i & 1) != 0) {
        str = null;
      }
      return paymentapi.getMcashWithdrawalFee(str);
    }

    /**
     * Forwards the transaction request submission; bit 2 clears the token, and the Single emits a
     * SubmitPaymentTransactionRequestRes.
     */
    public static Single submitPaymentTransactionRequest(final PaymentApi paymentapi,
                                                        SubmitPaymentTransactionRequestReq submitPaymentTransactionRequestReq, String str, int i,
                                                        Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitPaymentTransactionRequest");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.submitPaymentTransactionRequest(submitPaymentTransactionRequestReq, str);
    }

    /**
     * Forwards the transaction response submission; bit 2 clears the token, and the result is only
     * a UnitRes.
     */
    public static Single submitPaymentTransactionResponse(final PaymentApi paymentapi,
                                                         SubmitPaymentTransactionResponseReq submitPaymentTransactionResponseReq, String str,
                                                         int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitPaymentTransactionResponse");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.submitPaymentTransactionResponse(submitPaymentTransactionResponseReq, str);
    }

    /**
     * Forwards the m-cash transfer: bit 2 clears the token and the transfer request passes through
     * untouched.
     */
    public static Single transferMcash(final PaymentApi paymentapi, TransferMcashReq transferMcashReq, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transferMcash");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.transferMcash(transferMcashReq, str);
    }

    /**
     * Forwards the m-cash withdrawal; with i = 2 or 3 the token is cleared, and with i = 0 or 1 it
     * is sent as given.
     */
    public static Single withdrawMcash(final PaymentApi paymentapi, WithdrawMcashReq withdrawMcashReq, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withdrawMcash");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.withdrawMcash(withdrawMcashReq, str);
    }
  }
}
