package lk.hiruads.aphrodite.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import lk.hiruads.aphrodite.BuildConfig
import lk.hiruads.aphrodite.system.prefs
import net.openid.appauth.AppAuthConfiguration

/**
 * The API and identity hosts are BuildConfig.BASE_URL and BuildConfig.IDENTITY_URL over https; the
 * system properties aphrodite.api.url and aphrodite.identity.url point them elsewhere.
 */
class Config @Inject constructor() {

    val client: HttpClient = create(System.getProperty("aphrodite.api.url") ?: "https://${BuildConfig.BASE_URL}") {
        prefs.user?.bearerToken
    }

    val identityClient: HttpClient = create(System.getProperty("aphrodite.identity.url") ?: "https://${BuildConfig.IDENTITY_URL}") {
        prefs.readAuthState().accessToken
    }

    private fun create(host: String, token: () -> String?) = HttpClient(OkHttp) {
        install(JsonFeature) { serializer = GsonSerializer() }
        defaultRequest {
            val base = Url(host)
            url.protocol = base.protocol
            url.host = base.host
            url.port = base.port
            token()?.takeIf { it.isNotEmpty() }?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        }
    }
}

/**
 * AppAuth connects over https only, so an http issuer (the setting pointing at this machine) gets a
 * plain connection and no https check on the issuer.
 */
fun appAuthConfiguration(issuer: String): AppAuthConfiguration = if (issuer.startsWith("http://"))
    AppAuthConfiguration.Builder()
        .setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
        .setSkipIssuerHttpsCheck(true).build()
else AppAuthConfiguration.DEFAULT
