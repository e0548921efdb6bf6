/*
 * Inflates generated binding classes for real layouts under Robolectric and checks that each
 * binding field is the same view object findViewById returns. Data binding is checked for its Impl
 * class, the binding stored on the root and an included binding. View binding is checked for typed
 * fields, an included layout and the error raised when a view is absent. Synthetics are checked
 * for one property lookup.
 */
package com.ixdaro.ecommerce.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import kotlinx.android.synthetic.main.item_language.view.txtLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The classes build/bindings.py makes from the layouts: data binding, view binding, Kotlin synthetics.
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * The AppCompat theme gives the inflated layouts a theme to resolve their attributes against.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light))

    @Test
    fun dataBindingLayoutIsUnwrappedAndBoundWithItsInclude() {
        // aapt reads the layout without its <layout> wrapper, the root tagged as the mapper expects
        assertEquals("layout/fragment_cart_0", inflater.inflate(R.layout.fragment_cart, null).tag)

        val binding = FragmentCartBinding.inflate(inflater)
        assertTrue(binding is FragmentCartBindingImpl)
        assertSame(binding.root.findViewById<RecyclerView>(R.id.rvCart), binding.rvCart)
        // The binding can be recovered from its root view and is the same instance.
        assertSame(binding, DataBindingUtil.getBinding<FragmentCartBinding>(binding.root))
        // an included data-binding layout comes as its own binding over the included views
        val footer = binding.layoutFreeShippingFooter
        // The included layout's root sits directly under the binding's root.
        assertSame(binding.root, footer.root.parent)
        assertSame(footer.root.findViewById<View>(R.id.layoutShippingFooter), footer.layoutShippingFooter)
    }

    @Test
    fun viewBindingTypesItsViewsAndBindsItsIncludes() {
        val binding = ItemCollectionFilterBinding.inflate(inflater)
        assertTrue(binding.descriptionText is TextView)
        assertSame(binding.root.findViewById<RecyclerView>(R.id.list), binding.list)
        // <include android:id="@+id/text" layout="@layout/item_text"/>: the included layout's binding
        assertEquals(R.id.text, binding.text.root.id)
        assertSame(binding.text.root.findViewById<TextView>(R.id.tvItem), binding.text.tvItem)

        // Binding a bare FrameLayout fails on a required view, and the message ends with that
        // view's id name.
        val missing = assertThrows(NullPointerException::class.java) { ItemCollectionFilterBinding.bind(FrameLayout(inflater.context)) }
        assertTrue(missing.message!!.endsWith("id/descriptionText"))
    }

    @Test
    fun syntheticPropertyFindsItsView() {
        val view = inflater.inflate(R.layout.item_language, null)
        // The synthetic property returns the same instance as findViewById.
        assertSame(view.findViewById<TextView>(R.id.txtLanguage), view.txtLanguage)
    }
}
