/*
 * Maps incoming deep-link URIs to Route objects and builds the URIs that lead back into the app.
 * resolve takes the first path segment as a section and hands the rest to a handler for that
 * section. It falls back to the main route whenever the section is unknown or the handler returns
 * null. The builders share one scheme-and-host base read from string resources and append codes
 * from the same private enums the parser matches, so a renamed code changes both sides together.
 * They also add a skip_initialize_if_possible flag that shouldSkipInitialize reads back.
 */
package com.melvarel.agentapp.v3.component.splash

import android.content.Context
import android.net.Uri
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.WebParam
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * Holds no state; every method works only on its arguments and string resources, so calls need no
 * particular order.
 */
object DeepLinkRouter {

    // Route sections
    private enum class RouteSection(
        val code: String,
    ) {
        ORDER("order"),
        NOTICE("notice"),
        MCASH("mcash"),
        WEB("web"),
        SETTINGS("settings"),
        AUTH("auth"),

        ;

        companion object {
            /**
             * Linear scan over all values; an unknown code returns null, which callers treat as a
             * fallback rather than an error.
             */
            fun fromCode(code: String): RouteSection? = values().find { it.code == code }
        }
    }

    // Order page specific codes
    private enum class OrderStatus(
        val code: String,
    ) {
        SUBMITTED("submitted"),
        ASSIGNED("assigned"),
        PICKED_UP("picked_up"),
        DELIVERED("delivered"),
        CANCELED("canceled"),
        PENDING("pending"),
        INPROGRESS("inprogress"),
        COMPLETED("completed"),
        DETAIL("detail"),

        ;

        companion object {
            fun fromCode(code: String): OrderStatus? = values().find { it.code == code }
        }
    }

    /**
     * Only detail is recognised; any other second segment under notice falls back to the notice
     * list.
     */
    private enum class NoticeRoute(
        val code: String,
    ) {
        DETAIL("detail"),

        ;

        companion object {
            fun fromCode(code: String): NoticeRoute? = values().find { it.code == code }
        }
    }

    private enum class McashPage(
        val code: String,
    ) {
        DETAIL("detail"),
        HISTORY("history"),
        ACCOUNTING("accounting"),
        ADJUSTMENT("adjustment"),

        ;

        companion object {
            fun fromCode(code: String): McashPage? = values().find { it.code == code }
        }
    }

    // Settings page specific codes
    private enum class SettingsPage(
        val code: String,
    ) {
        NOTIFICATION("notification"),
        INFO("info"),
        PAYMENT("payment"),
        APPLICATION("application"),

        ;

        companion object {
            fun fromCode(code: String): SettingsPage? = values().find { it.code == code }
        }
    }

    // Auth page specific codes
    private enum class AuthPage(
        val code: String,
    ) {
        LOGIN("login"),

        ;

        companion object {
            fun fromCode(code: String): AuthPage? = values().find { it.code == code }
        }
    }

    fun resolve(uri: Uri, fromSplash: Boolean, dto: OrderDto? = null): Route {
        // pathSegments excludes the host and is decoded, so the bare base URI from
        // buildAgentStatusUri yields an empty list and lands on the main route.
        val pathSegments = uri.pathSegments.toList()

        // Extract main section from path
        val sectionCode = pathSegments.firstOrNull()
            ?: return Route.MainRoute(fromSplash = fromSplash)

        val section = RouteSection.fromCode(sectionCode)
            ?: return Route.MainRoute(fromSplash = fromSplash)

        // On a one-element list drop(1) gives an empty list, which each handler checks before
        // indexing.
        val remainingPath = pathSegments.drop(1)

        val route = when (section) {
            RouteSection.ORDER -> handleOrder(remainingPath, uri, dto)
            RouteSection.MCASH -> handleMcash(remainingPath, uri)
            RouteSection.NOTICE -> handleNotice(remainingPath, uri)
            RouteSection.WEB -> handleWeb(remainingPath, uri)
            RouteSection.SETTINGS -> handleSettings(remainingPath, uri)
            RouteSection.AUTH -> handleAuth(remainingPath, uri)
        }

        return route ?: Route.MainRoute(fromSplash = fromSplash)
    }

    /**
     * Build a base deeplink URL using the configured scheme and host
     */
    private fun buildBaseUrl(context: Context): String {
        val scheme = context.getString(R.string.deeplink_scheme)
        val host = context.getString(R.string.deeplink_host)
        // No trailing slash is added, so each builder supplies the "/" before the section code.
        return "$scheme://$host"
    }

    /**
     * Build a login deeplink URI
     * @param context Application context for accessing resources
     * @return URI for the login deeplink
     */
    fun buildLoginUri(context: Context): Uri {
        val baseUrl = buildBaseUrl(context)
        // Unlike the other builders, login always sets the skip flag to true.
        return Uri.parse("$baseUrl/${RouteSection.AUTH.code}/${AuthPage.LOGIN.code}?skip_initialize_if_possible=true")
    }

    /**
     * Build a deeplink URI to the main screen, where the agent's duty status is shown
     * @param context Application context for accessing resources
     * @return URI without a section, which resolves to the main route
     */
    fun buildAgentStatusUri(context: Context): Uri = Uri.parse(buildBaseUrl(context))

    /**
     * Build an in-progress order list deeplink URI
     * @param context Application context
     * @param skipInitializeIfPossible Whether to skip initialization if possible
     * @return URI for the in-progress order deeplink
     */
    fun buildInProgressOrderUri(
        context: Context,
        skipInitializeIfPossible: Boolean,
    ): Uri {
        val baseUrl = buildBaseUrl(context)
        // The flag is written as Boolean.toString, "true" or "false", exactly the form
        // shouldSkipInitialize parses back.
        return Uri.parse("$baseUrl/${RouteSection.ORDER.code}/${OrderStatus.INPROGRESS.code}?skip_initialize_if_possible=$skipInitializeIfPossible")
    }

    /**
     * Build a pending order list deeplink URI
     * @param context Application context
     * @param skipInitializeIfPossible Whether to skip initialization if possible
     * @return URI for the pending order deeplink
     */
    fun buildPendingOrderUri(
        context: Context,
        skipInitializeIfPossible: Boolean = false,
    ): Uri {
        val baseUrl = buildBaseUrl(context)
        return Uri.parse("$baseUrl/${RouteSection.ORDER.code}/${OrderStatus.PENDING.code}?skip_initialize_if_possible=$skipInitializeIfPossible")
    }

    /**
     * Build an adjustment list deeplink URI
     * @param context Application context for accessing resources
     * @param skipInitializeIfPossible Whether to skip initialization if possible
     * @return URI for the adjustment deeplink
     */
    fun buildAdjustmentUri(
        context: Context,
        skipInitializeIfPossible: Boolean = false,
    ): Uri {
        val baseUrl = buildBaseUrl(context)
        return Uri.parse("$baseUrl/${RouteSection.MCASH.code}/${McashPage.ADJUSTMENT.code}?skip_initialize_if_possible=$skipInitializeIfPossible")
    }

    /**
     * Build an history list deeplink URI
     * @param context Application context for accessing resources
     * @param skipInitializeIfPossible Whether to skip initialization if possible
     * @return URI for the history deeplink
     */
    fun buildHistoryUri(
        context: Context,
        skipInitializeIfPossible: Boolean = false,
    ): Uri {
        val baseUrl = buildBaseUrl(context)
        return Uri.parse("$baseUrl/${RouteSection.MCASH.code}/${McashPage.HISTORY.code}?skip_initialize_if_possible=$skipInitializeIfPossible")
    }

    /**
     * Build an order detail deeplink URI with the specified order ID
     * @param context Application context
     * @param orderId The ID of the order
     * @param skipInitializeIfPossible Whether to skip initialization if possible
     * @return URI for the order detail deeplink
     */
    fun buildOrderDetailUri(
        context: Context,
        orderId: Long,
        skipInitializeIfPossible: Boolean,
    ): Uri {
        val baseUrl = buildBaseUrl(context)
        // The id becomes the third path segment, the shape handleOrder reads; a negative id such
        // as -5 still round-trips because toLongOrNull accepts a leading minus.
        return Uri.parse("$baseUrl/${RouteSection.ORDER.code}/${OrderStatus.DETAIL.code}/$orderId?skip_initialize_if_possible=$skipInitializeIfPossible")
    }

    /**
     * Check if initialization should be skipped based on the deeplink parameters
     * @param uri The deeplink URI to check
     * @return true if initialization should be skipped, false otherwise
     */
    fun shouldSkipInitialize(uri: Uri): Boolean = uri.getQueryParameter("skip_initialize_if_possible")?.toBoolean() ?: false

    /**
     * The return type is non-null, so an auth link never falls back to the main route; a bare
     * /auth still opens login.
     */
    private fun handleAuth(remainingPath: List<String>, uri: Uri): Route {
        if (remainingPath.isEmpty()) {
            return Route.LoginRoute()
        }

        val authPageCode = remainingPath[0]
        val authPage = AuthPage.fromCode(authPageCode)
            ?: TODO()
        return when (authPage) {
            AuthPage.LOGIN -> Route.LoginRoute()
        }
    }

    /**
     * Returns null for a bare mcash path or an unknown page, sending resolve to the main route;
     * only the second segment is read and any further segments are ignored.
     */
    private fun handleMcash(remainingPath: List<String>, uri: Uri): Route? {
        if (remainingPath.isEmpty()) return null

        val mcashPageCode = remainingPath[0]
        val mcashPage = McashPage.fromCode(mcashPageCode)
            ?: return null

        return when (mcashPage) {
            McashPage.DETAIL -> Route.McashTransactionRoute()
            McashPage.HISTORY -> Route.McashHistoryRoute()
            McashPage.ACCOUNTING -> Route.AccountingRoute()
            McashPage.ADJUSTMENT -> Route.McashAdjustmentRoute()
        }
    }

    /**
     * An empty or unknown page falls back to the notice list, and so does detail with no id.
     * Detail with a non-numeric id instead returns null and therefore ends on the main route.
     */
    private fun handleNotice(remainingPath: List<String>, uri: Uri): Route? {
        if (remainingPath.isEmpty()) {
            return Route.NoticeListRoute()
        }

        val noticePageCode = remainingPath[0]
        val noticePage = NoticeRoute.fromCode(noticePageCode)
            ?: return Route.NoticeListRoute()

        return when (noticePage) {
            NoticeRoute.DETAIL -> {
                if (remainingPath.size > 1) {
                    val orderId = remainingPath[1].toLongOrNull()
                    orderId?.let { Route.NoticeDetailRoute(it) }
                } else {
                    Route.NoticeListRoute()
                }
            }
        }
    }

    /**
     * Status pages get no screen of their own and build MainRoute without passing fromSplash, so
     * they carry whatever default MainRoute declares rather than resolve's argument.
     */
    private fun handleOrder(remainingPath: List<String>, uri: Uri, dto: OrderDto?): Route? {
        if (remainingPath.isEmpty()) return null

        val orderPageCode = remainingPath[0]
        val orderPage = OrderStatus.fromCode(orderPageCode)
            ?: return null

        return when (orderPage) {
            OrderStatus.SUBMITTED -> Route.MainRoute(target = Route.OrderStatus.SUBMITTED)
            OrderStatus.ASSIGNED -> Route.MainRoute(target = Route.OrderStatus.ASSIGNED)
            OrderStatus.PICKED_UP -> Route.MainRoute(target = Route.OrderStatus.PICKED_UP)
            OrderStatus.DELIVERED -> Route.MainRoute(target = Route.OrderStatus.DELIVERED)
            OrderStatus.CANCELED -> Route.MainRoute(target = Route.OrderStatus.CANCELED)
            OrderStatus.PENDING -> Route.MainRoute(target = Route.OrderStatus.PENDING)
            OrderStatus.INPROGRESS -> Route.MainRoute(target = Route.OrderStatus.INPROGRESS)
            OrderStatus.COMPLETED -> Route.MainRoute(target = Route.OrderStatus.COMPLETED)
            // dto is attached only here, alongside the parsed id; with no id segment, or one like
            // "abc", the branch yields null and resolve shows the main route.
            OrderStatus.DETAIL -> {
                // This is a deep page - check if next item is an order ID
                if (remainingPath.size > 1) {
                    val orderId = remainingPath[1].toLongOrNull()
                    orderId?.let { Route.OrderDetailRoute(it, dto) }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Never returns null: an empty remainder or an unknown page opens the general settings route.
     */
    private fun handleSettings(remainingPath: List<String>, uri: Uri): Route {
        if (remainingPath.isEmpty()) {
            return Route.SettingsRoute()
        }

        val settingsPageCode = remainingPath[0]
        val settingsPage = SettingsPage.fromCode(settingsPageCode)
            ?: return Route.SettingsRoute()

        return when (settingsPage) {
            SettingsPage.NOTIFICATION -> Route.NotificationSettingsRoute()
            SettingsPage.APPLICATION -> Route.ApplicationSettingsRoute()
            SettingsPage.INFO -> Route.InfoSettingsRoute()
            else -> Route.SettingsRoute()
        }
    }

    /**
     * Reads only query parameters and ignores the path, so web/anything behaves like web. Without
     * a url parameter it returns null, and resolve then shows the main route.
     */
    private fun handleWeb(remainingPath: List<String>, uri: Uri): Route? {
        // For web URLs, the 'url' parameter is required
        val url = uri.getQueryParameter("url")
            ?: return null

        // Optional title parameter
        val title = uri.getQueryParameter("title") ?: ""

        // Auth required parameter with default false
        val authRequired = uri.getBooleanQueryParameter("auth_required", false)

        // Use WebParam.FromUrl for simple URL loading
        return Route.WebRoute(
            title = title,
            param = WebParam.FromUrl(url),
            authRequired = authRequired,
        )
    }
}
