package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** One page of the skin preferences' questions; its being added makes the parent screen fetch them again. */
class SkinPreferenceFragment : Fragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectSkinPreferenceFragment(this)
    }

    companion object {
        /** The page of the question at [position]. */
        fun newInstance(position: Int) = SkinPreferenceFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
