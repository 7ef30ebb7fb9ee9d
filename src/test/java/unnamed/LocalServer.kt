package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import bf.islam.app.IslamBfApp
import bf.islam.app.MainActivity
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A server on 127.0.0.1 that answers what the app asks of files.example and media.example. */
fun IslamBfApp.localServer(): MockWebServer {
    val server = MockWebServer()
    server.start(InetAddress.getByName("127.0.0.1"), 0)
    http.client = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()
    return server
}

/** The local server answering every request with a small PNG picture. */
fun IslamBfApp.pictureServer(): MockWebServer = localServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = MockResponse().setBody(png())
    }
}

/** A small PNG picture. */
fun png(): Buffer = Buffer().write(
    ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
)

/** Lets the main looper and the app's background work settle. */
fun settle() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
}

/** Starts MainActivity as the launcher does, on a device with an internet network, and lets it settle. */
fun startApp(intent: Intent? = null): ActivityController<MainActivity> {
    // One process runs every test: the view model factory would keep the first test's application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }
}

/** A test WorkManager in place of the previous one, whose database is closed. */
fun testWorkManager(context: Context): WorkManagerImpl {
    WorkManagerImpl.getInstance()?.workDatabase?.close()
    WorkManagerImpl.setDelegate(null)
    WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    return WorkManagerImpl.getInstance(context)
}
