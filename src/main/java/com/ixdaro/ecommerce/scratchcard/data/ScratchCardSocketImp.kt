package com.ixdaro.ecommerce.scratchcard.data

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.app.getSocketUrl
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.OkHttpClient

/**
 * The checkout's scratch-card socket: opened with the member's token when an order is placed (one at a time),
 * closed with the checkout screen.
 */
object ScratchCardSocketImp {

    private var socket: Socket? = null

    fun initSocket(token: String, httpClient: OkHttpClient, gson: Gson) {
        if (socket != null) return
        val options = IO.Options().apply {
            transports = arrayOf("websocket")
            query = "token=$token"
            webSocketFactory = httpClient
            callFactory = httpClient
        }
        socket = IO.socket(App.instance?.getSocketUrl(), options).connect()
    }

    fun disconnect() {
        socket?.disconnect()
        socket?.off()
        socket = null
    }
}
