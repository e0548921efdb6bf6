package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The unlock button of a special-upsell card: the card's product goes to the bag at its special price
 * through the page ([PersonalizedPageInteractor.addSpecialUpsellProduct]) from the widget, at the card's [position],
 * with the widget's asset type ([source], from its internal meta); a card without a product does nothing.
 */
fun onUnlockClick(
    product: PersonalizedWidgetChild,
    manager: SharedPreferencesManager?,
    interactor: PersonalizedPageInteractor,
    title: String?,
    position: Int?,
    source: String
) {
    val comboProduct = product.actualItem as? Product ?: return
    interactor.addSpecialUpsellProduct(comboProduct, title, AddSpecialUpsellProductSource.WIDGET, position ?: 0, source)
}

/** The unlock button of a card whose price is still locked: the bag opens, where the milestone is reached. */
fun onPriceUnlockClick(interactor: PersonalizedPageInteractor) = interactor.openCart()

/** [text] in [textColor] inside a border that pulses a few times as it shows, drawing the eye to the unlock button. */
@Composable
fun AnimatedBorderBox(textColor: Color, text: String) {
    val alpha = remember { Animatable(0.2f) }
    LaunchedEffect(Unit) { alpha.animateTo(1f, repeatable(5, tween(800, easing = LinearEasing), RepeatMode.Reverse)) }
    Box(
        modifier = Modifier
            .border(1.dp, textColor.copy(alpha = alpha.value), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        TextWithNoFontPadding(text = text, color = textColor)
    }
}
