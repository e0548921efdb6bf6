package com.ixdaro.ecommerce.product.productdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

/**
 * Shows each offer string as an HTML page in its own WebView row; offers are assigned before the
 * list is first laid out, and none are shown until then.
 */
class ProductOfferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var offers : List<String> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_web_view,parent,false)){

        }
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val webView = holder.itemView.findViewById<WebView>(R.id.webView)
        // A null base URL means relative links in the offer HTML have no origin to resolve
        // against.
        webView!!.loadDataWithBaseURL(null, offers[position], "text/html", "UTF-8", null);
    }
}
