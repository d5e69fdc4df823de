package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get
import javax.inject.Inject
import lk.hiruads.aphrodite.common.models.account.IdentityUser
import lk.hiruads.aphrodite.network.Config

class IdentityApi @Inject constructor(private val config: Config) {

    /**
     * Sent through config.identityClient rather than config.client, so that client's own settings
     * apply to this call.
     */
    suspend fun getUserInfo(): IdentityUser = config.identityClient
        .get<IdentityUser>(path = "connect/userinfo")

}
