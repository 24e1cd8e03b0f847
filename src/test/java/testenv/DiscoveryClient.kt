package testenv

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.searchmodel.discovery.api.DiscoveryApi
import com.norravo.searchmodel.discovery.api.RetrofitClient
import org.robolectric.util.ReflectionHelpers

/**
 * The app makes one discovery client per process, on the domain of its first use (an earlier test's
 * launcher may have made it elsewhere): this points it at RemoteConstants.CHAT_SERVER_DOMAIN as it is now.
 */
fun pointDiscoveryClientAtCurrentDomain() {
    val client = ReflectionHelpers.getStaticField<Lazy<Any>>(RetrofitClient::class.java, "discoveryApi\$delegate")
    client.value
    ReflectionHelpers.setField(client, "_value", RemoteClient.retrofit.create(DiscoveryApi::class.java))
}
