/*
 * Shows the create-party layout. onCreateView inflates it without attaching it to the container,
 * and the fragment manager then adds the returned view.
 */
package com.ixdaro.ecommerce.product.party.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R

class CreatePartyFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * attachToRoot must be false because the fragment manager inserts the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_party, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
