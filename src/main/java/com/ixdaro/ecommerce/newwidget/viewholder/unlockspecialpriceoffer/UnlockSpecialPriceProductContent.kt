/*
 * Lays out one row of an unlock-special-price widget inside a ConstraintLayout scope owned by the
 * caller. The row holds an icon, a label, a progress bar and a special-price product block, plus a
 * tinted background when isGlammPoints is set. Each child is placed by one of the reusable
 * constraint objects in this package, so the vertical order is label, then progress bar, then
 * product block.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.g3.base_ui.composables.AppText
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * The scope belongs to the enclosing layout and is reset and refilled on every render, so one
 * instance should drive one layout at a time.
 */
class UnlockSpecialPriceProductContent(
    private val scope: ConstraintLayoutScope,
    private val measureCount: Int,
    private val onChanged: () -> Unit,
    private val isGlammPoints: Boolean,
    private val label: String,
    private val progress: Double,
    private val child: PersonalizedWidgetChild,
    private val manager: SharedPreferencesManager,
    private val interactor: PersonalizedPageInteractor,
    private val secondLabel: String,
    private val pageIndex: Int,
    private val thirdLabel: String
) {
    @Composable
    fun renderContent() {
        // Sampled before reset so the check at the end can tell whether this pass changed the
        // helper set, and call onChanged only then.
        val n = scope.helpersHashCode
        // Clears state left by the previous pass so the references created next start fresh.
        scope.reset()
        // Five references, one per child below; the destructuring order decides which child each
        // reference is bound to.
        val (backgroundRef, iconRef, labelRef, progressRef, specialPriceRef) = scope.createRefs()
        
        // Only the GlammPoints variant gets a background, a gradient from 20% alpha green to
        // white; its constraint is remembered per progressRef so the same object is reused across
        // recompositions.
        if (isGlammPoints) Spacer(modifier = with(scope) { Modifier.constrainAs(backgroundRef, remember(progressRef) { UnlockSpecialPriceProductBackgroundConstraint(progressRef) }) }.background(brush = Brush.horizontalGradient(listOf(colorResource(R.color.gradient_green).copy(alpha = 0.2f), colorResource(R.color.white)))))
        
        // The drawable switches with isGlammPoints; the icon constraint is a singleton object, so
        // it needs no remember.
        Image(painter = painterResource(if (isGlammPoints) R.drawable.ic_percentage_green else R.drawable.unlock_offer), contentDescription = "", modifier = with(scope) { Modifier.constrainAs(iconRef, UnlockSpecialPriceProductIconConstraint) }.padding(9.sdp, 8.sdp).size(14.sdp))
        
        // Pinned beside the icon by a constraint remembered per iconRef; the text colour also
        // switches with isGlammPoints.
        AppText(label, with(scope) { Modifier.constrainAs(labelRef, remember(iconRef) { UnlockSpecialPriceProductLabelConstraint(iconRef) }) }.padding(8.sdp, 8.sdp), style = TextStyle(fontSize = 12.ssp, fontFamily = FontFamily(Font(R.font.g3_medium)), color = colorResource(if (isGlammPoints) R.color.glammpoints_green else R.color.md_theme_dark_secondary)))
        
        // Remembered per progress value, so the indicator keeps the same lambda until progress
        // changes.
        val t = remember(progress) { UnlockSpecialPriceProductProgress(progress) }
        val progressConstraint = remember(labelRef) { UnlockSpecialPriceProductProgressConstraint(labelRef) }
        // Fills the width its constraint allows, less 9.sdp on each side, with rounded ends and
        // the green colour in both variants.
        LinearProgressIndicator(progress = t, modifier = with(scope) { Modifier.constrainAs(progressRef, progressConstraint) }.padding(start = 9.sdp, top = 10.sdp, end = 9.sdp).height(2.sdp).clip(RoundedCornerShape(100.dp)), color = colorResource(R.color.glammpoints_green), trackColor = colorResource(R.color.md_theme_dark_onSecondary), strokeCap = StrokeCap.Round)
        
        // Sits below the progress bar with 15.sdp top padding, and takes the product data and
        // labels as passed in.
        SpecialUpsellProductComposable(with(scope) { Modifier.constrainAs(specialPriceRef, remember(progressRef) { UnlockSpecialPriceProductSpecialPriceConstraint(progressRef) }) }.padding(top = 15.sdp), child, isGlammPoints, manager, interactor, secondLabel, pageIndex, thirdLabel)
        // tell the layout when the helpers created during composition have changed
        if (scope.helpersHashCode != n) onChanged()
    }
}
