/*
 * These tests log in, open a map screen from the order board, and tap the map by projecting a
 * place's coordinate to pixels and sending a touch down and up at that point. Places come from the
 * stub server's orders as nested maps, and latLng reads the coordinate out of them. Because a
 * selection reaches the screen later, frameShows polls frame by frame. The navigation tests
 * register packages with the package manager's shadow and then check the intent the app launches.
 */
package app.map

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import app.info.ShadowLocationServices
import app.order.OrderTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map of an order (from its order screen) and the map of the agent's orders in progress (from the order
 * board), and handing a place to the navigation app. The map stand-in draws no tiles: a tap lands on the
 * marker drawn at the tapped coordinate.
 */
class MapTest : OrderTest() {
    @Test
    fun orderMapShowsItsOriginAndDestination() {
        val map = orderMap()
        // Order 5101 is the agent's order in progress, and orderMap opens its map, so its origin
        // and dest are the places drawn there.
        val order = server.state.orders.getValue(5101)
        tapMap(map, latLng(order.origin))
        assertTrue(frameShows(map, R.id.partial_order_detail_origin, "골목떡볶이 논현점 골목떡볶이"))
        // Only one place frame is shown at a time: selecting the origin hides the destination
        // frame, and the reverse holds further down.
        assertFalse(map.findViewById<View>(R.id.partial_order_detail_dest).isShown)
        tapMap(map, latLng(order.dest))
        assertTrue(frameShows(map, R.id.partial_order_detail_dest, "서울특별시 강남구 논현동 88-1"))
        assertFalse(map.findViewById<View>(R.id.partial_order_detail_origin).isShown)
    }

    @Test
    @Config(shadows = [ShadowPlayServices::class, ShadowLocationServices::class])
    fun orderMapShowsWhereTheAgentIs() {
        // The location is set before the map opens, so it is already there when the screen asks
        // for the agent's place.
        ShadowLocationServices.location = Location("fused").apply {
            latitude = 37.509; longitude = 127.02; accuracy = 10f; time = System.currentTimeMillis()
        }
        val map = naverMap(orderMap())
        // Each poll runs a frame first, then checks whether the overlay has turned visible.
        waitFor { frame(); map.locationOverlay.isVisible }
        assertEquals(LatLng(37.509, 127.02), map.locationOverlay.position)
    }

    @Test
    fun navigateWithTheAppOfTheSettings() {
        // With "TMAP" saved as the navigation setting, the nav button launches T map directly and
        // shows no chooser.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "TMAP").apply()
        // Registering the package makes the package manager report T map as installed.
        install("com.kt.tmap")
        val map = orderMap()
        tapMap(map, latLng(server.state.orders.getValue(5101).origin))
        assertTrue(frameShows(map, R.id.partial_order_detail_origin, "골목떡볶이 논현점 골목떡볶이"))
        tap(map.findViewById(R.id.originNavButton))
        // T map takes the place's name and its longitude (x) and latitude (y).
        val route = next().data!!
        assertEquals("tmap://route", "${route.scheme}://${route.authority}")
        assertEquals(listOf("골목떡볶이 논현점 골목떡볶이", "127.028", "37.511"),
            listOf("goalname", "goalx", "goaly").map { route.getQueryParameter(it) })
    }

    @Test
    fun withoutASettingTheAgentPicksTheApp() {
        // No navigation setting is saved here and only Kakao Navi's package is installed, so the
        // button opens the chooser.
        install("com.locnall.KimGiSa")
        val map = orderMap()
        tapMap(map, latLng(server.state.orders.getValue(5101).dest))
        assertTrue(frameShows(map, R.id.partial_order_detail_dest, "서울특별시 강남구 논현동 88-1"))
        tap(map.findViewById(R.id.destNavButton))
        assertTrue(dialogShows(map.getString(R.string.navi_selector_title)))
        val chooser = showingDialog()!!
        chooser.findViewById<View>(R.id.kakaoNaviRadio)!!.performClick()
        // Checking this box makes the chooser save the pick under the "navigation" key, which the
        // last assertion reads back.
        chooser.findViewById<View>(R.id.saveToPrefCheckbox)!!.performClick()
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intent = next()
        // Comparing as pairs checks the action and the target package in one assertion.
        assertEquals(Intent.ACTION_VIEW to "com.locnall.KimGiSa", intent.action to intent.`package`)
        assertEquals("kakaonavi-sdk://navigate", "${intent.data!!.scheme}://${intent.data!!.authority}")
        assertEquals(listOf("127.03", "37.5125"), listOf("x", "y").map { intent.data!!.getQueryParameter(it) })
        // The pick is kept: the next place goes to Kakao Navi without asking.
        assertEquals("KAKAO_NAVI", PreferenceManager.getDefaultSharedPreferences(app).getString("navigation", null))
    }

    @Test
    fun inProgressMapShowsAllTheAgentsOrders() {
        val main = toMain()
        row(main, "InprogressOrderListFragment", "골목떡볶이 논현점")
        tap(main.findViewById(R.id.mapButton))
        val map = open(next())
        // The origins are tapped in order, so 5102 is the selection left at the end, and its
        // number is what the sheet must show.
        for ((id, origin) in listOf(5101L to "골목떡볶이 논현점 골목떡볶이", 5102L to "새벽베이커리 삼성점 새벽베이커리")) {
            tapMap(map, latLng(server.state.orders.getValue(id).origin))
            assertTrue(frameShows(map, R.id.partial_order_detail_origin, origin))
        }
        // Pulled up, the sheet shows the selected order's own screen.
        tap(map.findViewById(R.id.bottomSheetHandle))
        waitFor { frame(); "20250101-5102" in texts(map.findViewById(R.id.orderDetailFrame)) }
    }

    private fun toMain(): Activity = loginPastChecks().also {
        // Closes the dialog that shows after the login checks, using its negative button, so the
        // order board is left on top.
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    }

    /** The map that the order screen of the agent's order 5101 opens. */
    private fun orderMap(): Activity {
        // The row is found by its shop name, and the order screen that opens is matched by the
        // order number.
        val detail = openOrder(toMain(), "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        tap(detail.findViewById(R.id.mapButton))
        return open(next())
    }

    /**
     * Registers an enabled package with only a name, which is enough for it to count as installed.
     */
    private fun install(packageName: String) = shadowOf(app.packageManager).installPackage(PackageInfo().also {
        it.packageName = packageName
        it.applicationInfo = ApplicationInfo().apply { this.packageName = packageName; enabled = true }
    })

    /** Waits until [frame] of [screen] shows [text] (the selection reaches the view model's state off the main thread). */
    private fun frameShows(screen: Activity, frame: Int, text: String): Boolean {
        // This returns true only after the wait has ended, so a caller's assertTrue reads as the
        // expected state.
        waitFor { frame(); screen.findViewById<View>(frame).let { it.isShown && text in texts(it) } }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun latLng(place: Map<String, Any?>): LatLng {
        // The coordinate sits under address.latLng. The casts throw if the server's data has a
        // different shape, and Number accepts both whole and decimal values.
        val l = (place["address"] as Map<String, Any?>)["latLng"] as Map<String, Any?>
        return LatLng((l["latitude"] as Number).toDouble(), (l["longitude"] as Number).toDouble())
    }

    /**
     * Searches depth first and returns the first MapView in child order, or null when the tree has
     * none.
     */
    private fun mapView(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { mapView(view.getChildAt(it)) }
        else -> null
    }

    /** The map of [screen], once it is ready. */
    private fun naverMap(screen: Activity): NaverMap {
        var map: NaverMap? = null
        // getMapAsync is called again on every poll until its callback has set map.
        waitFor { frame(); mapView(screen.window.decorView)?.getMapAsync { map = it }; map != null }
        return map!!
    }

    /** Taps the map where [point] shows. */
    private fun tapMap(screen: Activity, point: LatLng) {
        val map = naverMap(screen)
        repeat(10) { frame() }
        val view = mapView(screen.window.decorView)!!
        // The projection turns the coordinate into pixel offsets inside the map view, which is
        // where the touch is sent.
        val at = map.projection.toScreenLocation(point)
        val time = SystemClock.uptimeMillis()
        // Both events share one down time, so the view reads them as a single gesture: a tap
        // lifted 50 ms after it landed.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
    }
}
