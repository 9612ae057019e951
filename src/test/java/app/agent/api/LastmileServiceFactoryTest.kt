/*
 * Builds Retrofit the way the app does, with its Moshi adapters and ErrorHandler, and points it at
 * a stub server on loopback. It checks that token login works end to end, and that error bodies
 * and unknown tokens come back as the app's exception types.
 */
package app.agent.api

import app.agent.common.ApiConfig
import app.agent.core.data.remote.infra.TokenApi
import app.agent.core.data.remote.infra.TokenInfraService
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import network.core.ErrorHandler
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.server.StubServer
import java.io.File

/** A call through the app's own Retrofit/Moshi setup to the stub server on loopback. */
class LastmileServiceFactoryTest {
    /**
     * Started with port 0; the config takes the address from baseUrl.
     */
    private val server = StubServer(File("stubs/server/seed.json")).apply { start(0) }
    private val factory = LastmileServiceFactory()
    private val retrofit = factory.createRetrofit(
        object : ApiConfig {
            override fun baseUrl() = server.baseUrl
        },
        OkHttpClient(),
        factory.provideMoshi(factory.withAdapters(MoshiFactory.Builder())),
        ErrorHandler()
    )
    private val tokens = TokenInfraService.create(retrofit.create(TokenApi::class.java))

    /**
     * JUnit builds a new instance for each test, so each test gets and stops its own server.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun loginReturnsTokensThatTheServerAccepts() {
        // Uses the seeded credentials; blockingGet throws if the call fails.
        val credentials = tokens.requestToken("agent1", "pass1234!").blockingGet()

        val user = factory.createPartnerInfraService(retrofit).getUser("Bearer ${credentials.accessToken}").blockingGet()

        assertTrue(credentials.accessToken.isNotEmpty())
        assertEquals("agent1", user.agent!!.user.username)
    }

    @Test
    fun anErrorBodyComesBackAsServerExceptionWithItsCode() {
        // test() collects the outcome, and exactly one error is expected.
        val error = tokens.requestToken("agent1", "wrong").test().apply { awaitTerminalEvent() }.errors().single()

        assertTrue(error.toString(), error is ServerException)
        // The code in the error body is parsed into the enum.
        assertEquals(ErrorCodeDto.PASSWORD_INCORRECT, (error as ServerException).errorDto()!!.errorCode)
    }

    @Test
    fun anUnknownTokenComesBackAsUnauthorizedApiException() {
        val error = factory.createPartnerInfraService(retrofit).getUser("Bearer nope").test()
            .apply { awaitTerminalEvent() }.errors().single()

        // Unlike a wrong password, a bad token yields an ApiException rather than a
        // ServerException.
        assertTrue(error.toString(), error is ApiException && error.isUnauthorized())
    }
}
