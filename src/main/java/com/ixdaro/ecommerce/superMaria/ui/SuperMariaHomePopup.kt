package com.ixdaro.ecommerce.superMaria.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.router.Router

/**
 * The Super Maria popup over a screen: its mobile picture, [popupData]'s width wide (dp), above its title; a tap
 * opens [routingLink] when there is one.
 */
@Composable
fun SuperMariaHomePopup(
    popupData: Triple<String, String, Int?>,
    title: String?,
    screenName: String?,
    routingLink: String?,
    activity: BaseActivityCustomer
) {
    Column(
        modifier = Modifier
            .width((popupData.third ?: 104).dp)
            .clickable(enabled = !routingLink.isNullOrBlank()) { Router.openRouterUrl(activity, routingLink) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(model = popupData.first, contentDescription = title, modifier = Modifier.fillMaxWidth())
        title?.let { Text(text = it) }
    }
}
