package com.ixdaro.ecommerce.newwidget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ixdaro.ecommerce.superMaria.models.OrderStreakBottomSheetData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaThankYou

/**
 * The sheet of one order-streak reward (a reward tapped on the streak widget): the level's picture, the reward's
 * title and text, how long it is valid, and its link ("view details"), which goes the way the widget's links go.
 */
@Composable
fun OrderStreakBottomSheetContent(bottomSheetData: OrderStreakBottomSheetData?, interactor: PersonalizedPageInteractor) {
    val data = bottomSheetData ?: return
    val reward = data.orderStreakItem
    val texts = data.superMariaTexts
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        (reward.imageUrl ?: reward.levelImage)?.let { AsyncImage(model = it, contentDescription = data.title) }
        Text(text = data.title)
        reward.title?.let { Text(text = it) }
        reward.subtitle?.let { Text(text = it) }
        if (texts != null && texts.validTillText.isNotEmpty()) Text(text = texts.validTillText)
        else if (data.expiryDate.isNotBlank()) Text(text = data.expiryDate)
        val link = reward.cta
        if (!link.isNullOrBlank()) {
            Text(
                text = texts?.viewDetailsText.orEmpty().ifBlank { link },
                modifier = Modifier.clickable { interactor.navigateToRouter(link, null) }
            )
        }
    }
}

/**
 * The order-streak thank-you banner shown on the order-success page (its picture, full width); tapping it reloads the
 * page's widgets, which then show the streak the order moved on.
 */
@Composable
fun SuperMariaThankYouScreen(thankYouData: SuperMariaThankYou, interactor: PersonalizedPageInteractor) {
    val banner = thankYouData.thankYouBanner ?: return
    AsyncImage(
        model = banner,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().clickable { interactor.reloadWidgets() }
    )
}
