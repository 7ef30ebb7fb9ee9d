package bf.islam.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import unnamed.localServer
import unnamed.png

/**
 * Starts the app under Robolectric and prints what its screen shows, after each action of the
 * "actions" property: "clic:LIBELLE" clicks, "saisir:LIBELLE=TEXTE" types into a field, "retour" closes
 * the topmost dialog, ";" between. The device has a network with internet; images and files are served
 * by a local server.
 */
@RunWith(RobolectricTestRunner::class)
class Demarrage {

    /** Lets the main looper and the app's background work settle. */
    private fun attendre() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    @Test
    fun demarrer() {
        val app = RuntimeEnvironment.getApplication() as IslamBfApp
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val server = app.localServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(png())
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        attendre()
        println(activity.host.print())
        for (action in System.getProperty("actions", "").split(';').filter { it.isNotBlank() }) {
            val rest = action.substringAfter(':')
            when (action.substringBefore(':')) {
                "retour" -> activity.host.back()
                "clic" -> activity.host.click(rest)
                else -> {
                    val (label, text) = rest.split('=', limit = 2)
                    activity.host.root.find(label)!!.onValue!!(text)
                }
            }
            attendre()
            println("> $action\n" + activity.host.print())
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Demarrage::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
