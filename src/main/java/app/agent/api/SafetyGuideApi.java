/*
 * Declares one GET on agentSafetyGuides, a path without the agent/ prefix used by the other
 * interfaces, plus a static forwarder that can drop its token.
 */
package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.AgentSafetyGuidesRes;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface SafetyGuideApi {

  /**
   * 안전가이드 정보 요청
   */
  @GET("agentSafetyGuides")
  Single<AgentSafetyGuidesRes> getAgentSafetyGuides(@Header("Authorization") String authorization);

  /**
   * 기본 인자 호출용 헬퍼: mask 비트가 설정되면 authorization 을 null 로 넘긴다
   */
  final class DefaultImpls {

    /**
     * Forwards to getAgentSafetyGuides. The token is its only parameter, so mask bit 1 clears it;
     * for example, i = 1 sends no Authorization header.
     */
    public static Single getSafetyGuides(final SafetyGuideApi safetyguideapi, String str, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSafetyGuides");
      }
      if ((i & 1) != 0) {
        str = null;
      }
      return safetyguideapi.getAgentSafetyGuides(str);
    }
  }
}
