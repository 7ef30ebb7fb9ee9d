/*
 * Builds the main screen. The three view models come from this activity's ViewModelProvider, so
 * they outlive configuration changes. The intent's data string is handed to the player before
 * anything is composed. The compose host exists from onCreate until onDestroy disposes it.
 */
package bf.islam.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import unnamed.AccountViewModel
import unnamed.ComposeHost
import unnamed.ConnectionViewModel
import unnamed.PlayerViewModel
import unnamed.UiHelpers
import unnamed.hostLocals

/** Shows the main screen with the three view models of this activity's store. */
class MainActivity : ComponentActivity() {

    lateinit var host: ComposeHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val models = ViewModelProvider(this)
        val account = models[AccountViewModel::class.java]
        val player = models[PlayerViewModel::class.java]
        val connection = models[ConnectionViewModel::class.java]
        // This runs on every creation, including recreation with the same intent.
        intent?.dataString?.let(player::ouvrirLien)
        host = ComposeHost(hostLocals(this, this)) { composer, changed ->
            UiHelpers.mainScreen(account, player, connection, composer, changed)
        }
        host.compose()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, while the activity is still set up.
        host.dispose()
        super.onDestroy()
    }
}
