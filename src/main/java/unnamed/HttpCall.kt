package unnamed

import java.io.Closeable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/** The app's HTTP client; tests point it at a local server. */
class HttpClientHolder(var client: OkHttpClient)

typealias RequestBuilder = Request.Builder

class HttpRequest(builder: RequestBuilder) {
    val request: Request = builder.build()
}

class HttpCall(private val client: OkHttpClient, private val request: HttpRequest) {
    fun execute(): HttpResponse = HttpResponse(client.newCall(request.request).execute())
}

class HttpResponse(private val response: Response) : Closeable {
    val statusCode: Int get() = response.code
    /** A successful answer, whose body the download writes. */
    val isSuccessful: Boolean get() = response.isSuccessful
    val body: ResponseBody get() = response.body!!
    override fun close() = response.close()
}
