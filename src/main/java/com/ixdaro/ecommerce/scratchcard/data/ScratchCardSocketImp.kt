package com.ixdaro.ecommerce.scratchcard.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.app.getSocketUrl
import com.ixdaro.ecommerce.v2.scratchcard.models.ScratchCardSocketBaseModel
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The member's scratch-card socket: opened with the member's token (one at a time; the checkout opens it when an
 * order is placed, the scratch card screen as it opens), closed with the screen. The server sends on it each of the
 * member's unscratched cards, and a card's value once the member scratches it ([scratch]).
 */
object ScratchCardSocketImp {

    private var socket: Socket? = null

    private val message = MutableLiveData<ScratchCardSocketBaseModel?>()

    /** The server's last scratch card message (a card, or the error of a scratch); none once the socket closes. */
    val scratchCardMessage: LiveData<ScratchCardSocketBaseModel?> get() = message

    fun initSocket(token: String, httpClient: OkHttpClient, gson: Gson) {
        if (socket != null) return
        val options = IO.Options().apply {
            transports = arrayOf("websocket")
            query = "token=$token"
            webSocketFactory = httpClient
            callFactory = httpClient
        }
        socket = IO.socket(App.instance?.getSocketUrl(), options).apply {
            on("scratchCard") { args -> message.postValue(gson.fromJson(args[0].toString(), ScratchCardSocketBaseModel::class.java)) }
        }.connect()
    }

    /** Scratches the member's card [id]; the server answers with its value. */
    fun scratch(id: String) {
        socket?.emit("scratch", JSONObject().put("id", id))
    }

    fun disconnect() {
        socket?.disconnect()
        socket?.off()
        socket = null
        // The member's last card goes with their socket: the next member to open it must not see it.
        message.value = null
    }
}
