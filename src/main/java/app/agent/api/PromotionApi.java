/*
 * Declares one POST, agent/promotion/findPromotions, which sends a request object as the body and
 * the token as an Authorization header, plus a static forwarder that can drop the token.
 */
package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsReq;
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsRes;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PromotionApi {

  /**
   * 프로모션 조회
   */
  @POST("agent/promotion/findPromotions")
  Single<FindPromotionsRes> findPromotions(@Body FindPromotionsReq findPromotionsReq, @Header("Authorization") String authorization);

  /**
   * 기본 인자 호출용 헬퍼: mask 비트가 설정되면 authorization 을 null 로 넘긴다
   */
  final class DefaultImpls {

    /**
     * The token is the second parameter, so i = 2 or 3 clears it and i = 0 or 1 keeps it; a
     * non-null obj throws instead of forwarding.
     */
    public static Single findPromotions(final PromotionApi promotionapi, FindPromotionsReq findPromotionsReq, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findPromotions");
      }
      if ((i & 2) != 0) {
        str = null;
      }
      return promotionapi.findPromotions(findPromotionsReq, str);
    }
  }
}
