/*
 * Publishes whether the device has an internet-capable network as a StateFlow. register subscribes
 * a ConnectivityManager callback and seeds the flag from the active network. The callback then
 * tracks a set of available networks, so the flag drops to false only when the last one is lost.
 * unregister must follow register, because it removes the same callback object.
 */
package com.zenvotec.papercopy.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkStatusTracker(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Reads false until register runs, whatever the real connectivity is.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected

    // The matching networks reported available and not yet lost; callbacks arrive one at a time.
    private val availableNetworks = mutableSetOf<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            CrashlyticsLogger.breadcrumb("NetworkStatusTracker:onAvailable")
            // Being a set, a repeated onAvailable for the same network is counted once.
            availableNetworks += network
            _isConnected.value = true
        }

        // Losing one network keeps the connection while another matching network is available.
        override fun onLost(network: Network) {
            CrashlyticsLogger.breadcrumb("NetworkStatusTracker:onLost")
            availableNetworks -= network
            _isConnected.value = availableNetworks.isNotEmpty()
        }
    }

    fun register() {
        CrashlyticsLogger.breadcrumb("NetworkStatusTracker:register")
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // The request requires only the INTERNET capability, so any network having it drives the
        // callbacks.
        connectivityManager.registerNetworkCallback(request, networkCallback)

        // Set initial value
        val active = connectivityManager.activeNetwork
        // With no active network this is null, and the flag becomes false.
        val capabilities = active?.let { connectivityManager.getNetworkCapabilities(it) }
        // The == true comparison maps missing capabilities to false.
        _isConnected.value = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun unregister() {
        CrashlyticsLogger.breadcrumb("NetworkStatusTracker:unregister")
        // availableNetworks is not cleared, so isConnected keeps its last value after this call.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
