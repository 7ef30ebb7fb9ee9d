package unnamed

import android.graphics.Bitmap
import bf.islam.app.IslamBfApp
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer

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

/** A small PNG picture. */
fun png(): Buffer = Buffer().write(
    ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
)
