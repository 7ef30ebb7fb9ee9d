package bf.islam.app

import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.pictureServer
import unnamed.settle
import unnamed.startApp

/**
 * Starts the app under Robolectric and prints what its screen shows, after each action of the
 * "actions" property: "clic:LIBELLE" clicks, "saisir:LIBELLE=TEXTE" types into a field, "retour" closes
 * the topmost dialog, ";" between. The device has a network with internet; images and files are served
 * by a local server.
 */
@RunWith(RobolectricTestRunner::class)
class Demarrage {

    @Test
    fun demarrer() {
        (RuntimeEnvironment.getApplication() as IslamBfApp).pictureServer()
        val activity = startApp().get()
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
            settle()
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
