package com.ixdaro.ecommerce.common.payment.paymentmethod

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The payment summary's gift card line: the message the summary item carries. */
@Composable
fun GiftCardMessage(message: String?) {
    Text(text = message.orEmpty(), modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}
