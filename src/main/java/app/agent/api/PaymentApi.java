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

/**
 * Every call takes Authorization last and has a same-named helper in DefaultImpls. In those
 * helpers the header parameter is named str.
 */
public interface PaymentApi {

  /**
   * m-cash 출금
   */
  @q.b0.m_2("agent/payment/withdrawMcash")
  j.b.u<UnitRes> withdrawMcash(@q.b0.a WithdrawMcashReq withdrawMcashReq, @q.b0.i_2("Authorization") String authorization);

  /**
   * m-cash 조정 스케쥴러 조회
   */
  @q.b0.m_2("agent/payment/findAdjustmentSchedulers")
  j.b.u<FindMcashAdjustmentSchedulersRes> findMcashAdjustmentSchedulers(@q.b0.a FindMcashAdjustmentSchedulersReq findMcashAdjustmentSchedulersReq, @q.b0.i_2("Authorization") String authorization);

  /**
   * m-cash 출금 수수료 조회
   */
  @q.b0.f_2("agent/payment/getMcashWithdrawalFee")
  j.b.u<GetMcashWithdrawalFeeRes> getMcashWithdrawalFee(@q.b0.i_2("Authorization") String authorization);

  /**
   * m-cash 거래 내역 조회
   */
  @q.b0.m_2("agent/payment/findMcashEntries")
  j.b.u<FindMcashEntriesRes> findMcashEntries(@q.b0.a FindMcashEntriesReq findMcashEntriesReq, @q.b0.i_2("Authorization") String authorization);

  /**
   * KICC 결제용 정보 조회
   */
  @q.b0.m_2("agent/payment/getKiccPayInfo")
  j.b.u<GetKiccPayInfoRes> getKiccPayInfo(@q.b0.a OrderReq orderId, @q.b0.i_2("Authorization") String authorization);

  /**
   *  새로운 mCash 조정 스케쥴러 확인
   */
  @q.b0.m_2("agent/payment/checkNewAdjustmentSchedulers")
  j.b.u<CheckNewAdjustmentSchedulersRes> checkNewAdjustmentSchedulers(@q.b0.i_2("Authorization") String authorization);

  /**
   * 결제 트랜잭션 요청 제출(Request)
   */
  @q.b0.m_2("agent/payment/submitPaymentTransactionRequest")
  j.b.u<SubmitPaymentTransactionRequestRes> submitPaymentTransactionRequest(@q.b0.a SubmitPaymentTransactionRequestReq submitPaymentTransactionResponse, @q.b0.i_2("Authorization") String authorization);

  /**
   * m-cash 송금
   */
  @q.b0.m_2("agent/payment/transferMcash")
  j.b.u<UnitRes> transferMcash(@q.b0.a TransferMcashReq transferMcashReq, @q.b0.i_2("Authorization") String authorization);

  /**
   * 결제 트랜잭션 응답 제출(Response)
   */
  @q.b0.m_2("agent/payment/submitPaymentTransactionResponse")
  j.b.u<UnitRes> submitPaymentTransactionResponse(@q.b0.a SubmitPaymentTransactionResponseReq submitPaymentTransactionResponse, @q.b0.i_2("Authorization") String authorization);

  /**
   * 기본 인자 호출용 헬퍼: mask 비트가 설정되면 authorization 을 null 로 넘긴다
   */
  final class DefaultImpls {

    /**
     * Helper for checkNewAdjustmentSchedulers. Str is the only argument, so bit 1 applies: a mask
     * of 1 sends null, and a mask of 0 keeps it.
     */
    public static j.b.u checkNewAdjustmentSchedulers(final PaymentApi paymentapi, String str, int i, Object obj) {
      // A non-null last argument throws before any interface method is called.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkNewAdjustmentSchedulers");
      }
      if ((i & 1) != 0) {
        str = null;
      }
      return paymentapi.checkNewAdjustmentSchedulers(str);
    }

    /**
     * Helper for findMcashAdjustmentSchedulers. Bit 2 is the str slot, so a mask of 2 or 3 sends
     * null. Bit 1 is ignored because the request has no default.
     */
    public static j.b.u findMcashAdjustmentSchedulers(final PaymentApi paymentapi,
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
     * Helper for findMcashEntries. Bit 2 clears str, and the request is forwarded unchanged.
     */
    public static j.b.u findMcashEntries(final PaymentApi paymentapi, FindMcashEntriesReq findMcashEntriesReq, String str,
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
     * Helper for getKiccPayInfo. Bit 2 clears str, and the order request always passes through.
     */
    public static j.b.u getKiccPayInfo(final PaymentApi paymentapi, OrderReq orderReq, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getKiccInfo");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.getKiccPayInfo(orderReq, str);
    }

    /**
     * Helper for getMcashWithdrawalFee. Bit 1 clears the only argument.
     */
    public static j.b.u getMcashWithdrawalFee(final PaymentApi paymentapi, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMcashWithdrawalFee");
      }
      if ((i & 1) != 0) {
        str = null;
      }
      return paymentapi.getMcashWithdrawalFee(str);
    }

    /**
     * Helper for submitPaymentTransactionRequest. Bit 2 clears str. It is paired with
     * submitPaymentTransactionResponse, which uses a separate helper.
     */
    public static j.b.u submitPaymentTransactionRequest(final PaymentApi paymentapi,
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
     * Helper for submitPaymentTransactionResponse. Bit 2 clears str, and the response request is
     * forwarded as given.
     */
    public static j.b.u submitPaymentTransactionResponse(final PaymentApi paymentapi,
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
     * Helper for transferMcash. A mask of 2 or 3 sends null str, and the transfer request is never
     * defaulted.
     */
    public static j.b.u transferMcash(final PaymentApi paymentapi, TransferMcashReq transferMcashReq, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transferMcash");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return paymentapi.transferMcash(transferMcashReq, str);
    }

    /**
     * Helper for withdrawMcash. A mask of 2 or 3 sends null str, and the withdraw request is
     * forwarded unchanged.
     */
    public static j.b.u withdrawMcash(final PaymentApi paymentapi, WithdrawMcashReq withdrawMcashReq, String str, int i, Object obj) {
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
