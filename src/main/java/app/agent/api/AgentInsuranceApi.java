/*
 * Declares the Retrofit endpoints under agent/v1/insurance: NICE name certification, the
 * nationality and residence-status lookups, and reading and writing the employment insurance
 * record. Each endpoint returns an RxJava Single of its response model. Every method takes the
 * Authorization header value as a separate string, and DefaultImpls lets callers omit that string
 * through a bit mask.
 */
package app.agent.api;

import io.reactivex.Single;
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoReq;
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoRes;
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfNationRes;
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfResidenceRes;
import net.fenvinex.android.network.lastmile.agent.model.NICENameCertificationReq;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AgentInsuranceApi {
    /**
     * The bearerToken string goes verbatim into the Authorization header, so callers supply any
     * scheme prefix themselves. Retrofit leaves the header out when the value is null.
     */
    @POST("agent/v1/insurance/nice/name-certification")
    Single<UnitRes> verifyCertNameWithNICE(@Body NICENameCertificationReq req, @Header("Authorization") String bearerToken);

    @GET("agent/v1/insurance/nationalities")
    Single<AgentInsuranceStatusOfNationRes> getNationalities(@Header("Authorization") String bearerToken);

    @GET("agent/v1/insurance/status-of-residence")
    Single<AgentInsuranceStatusOfResidenceRes> getStatusOfResidence(@Header("Authorization") String bearerToken);

    /**
     * This POST and the PUT below send the same AgentInsuranceInfoReq body to the same path and
     * differ only in HTTP method. The GET between them reads that path as AgentInsuranceInfoRes.
     */
    @POST("agent/v1/insurance/employment")
    Single<UnitRes> submitEmploymentInsuranceInfo(@Body AgentInsuranceInfoReq req, @Header("Authorization") String bearerToken);

    @GET("agent/v1/insurance/employment")
    Single<AgentInsuranceInfoRes> getEmploymentInsuranceInfo(@Header("Authorization") String bearerToken);

    @PUT("agent/v1/insurance/employment")
    Single<UnitRes> updateEmploymentInsuranceInfo(@Body AgentInsuranceInfoReq req, @Header("Authorization") String bearerToken);

    /**
     * Default-argument helpers: when the mask bit of the token is set, the token is sent as null.
     */
    final class DefaultImpls {
        /**
         * For the one-argument methods the token is the first parameter, so bit 1 of mask marks it
         * as omitted. For example, mask 1 gives (1 & 1) != 0, so null is sent and Retrofit drops
         * the header.
         */
        public static Single getEmploymentInsuranceInfo$default(AgentInsuranceApi api, String bearerToken, int mask, Object handler) {
            // A non-null handler signals a super call, which these helpers refuse by throwing
            // UnsupportedOperationException before touching the api.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEmploymentInsuranceInfo");
            }
            return api.getEmploymentInsuranceInfo((mask & 1) != 0 ? null : bearerToken);
        }

        public static Single getNationalities$default(AgentInsuranceApi api, String bearerToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNationalities");
            }
            return api.getNationalities((mask & 1) != 0 ? null : bearerToken);
        }

        public static Single getStatusOfResidence$default(AgentInsuranceApi api, String bearerToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStatusOfResidence");
            }
            return api.getStatusOfResidence((mask & 1) != 0 ? null : bearerToken);
        }

        public static Single submitEmploymentInsuranceInfo$default(AgentInsuranceApi api, AgentInsuranceInfoReq req, String bearerToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitEmploymentInsuranceInfo");
            }
            // For the two-argument methods the token is the second parameter, so bit 2 guards it.
            // Mask 2 gives (2 & 2) != 0 and sends null, while mask 1 gives (1 & 2) == 0 and sends
            // bearerToken unchanged. req is passed through either way.
            return api.submitEmploymentInsuranceInfo(req, (mask & 2) != 0 ? null : bearerToken);
        }

        public static Single updateEmploymentInsuranceInfo$default(AgentInsuranceApi api, AgentInsuranceInfoReq req, String bearerToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateEmploymentInsuranceInfo");
            }
            return api.updateEmploymentInsuranceInfo(req, (mask & 2) != 0 ? null : bearerToken);
        }

        public static Single verifyCertNameWithNICE$default(AgentInsuranceApi api, NICENameCertificationReq req, String bearerToken, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyCertNameWithNICE");
            }
            return api.verifyCertNameWithNICE(req, (mask & 2) != 0 ? null : bearerToken);
        }
    }
}
