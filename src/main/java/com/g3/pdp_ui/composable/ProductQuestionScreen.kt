/*
 * Shows a product's questions as a Compose list inside a data-bound layout, fetched through a
 * fragment-scoped view model by the product tag stored in the arguments. onAttach keeps the host
 * as toolbar provider when it implements the interface, and onViewCreated sets the toolbar,
 * applies brand colours, requests the first questions and starts collecting the view model's
 * uiState. Each Success result sets the compose content again, and reaching the last row saves the
 * scroll position into fields and requests more. applyBrandColors stores the brand payload in a
 * field that every rendered row reads later.
 */
package com.g3.pdp_ui.composable

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.g3.base_ui.Utils
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpQuestionContent
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.util.config.Config
import com.g3.core.util.constants.StringConstants
import com.g3.core.util.network.NetworkResult
import com.g3.core.viewmodel.productquestion.ProductQuestionViewModel
import com.g3.pdp_ui.R
import com.g3.pdp_ui.databinding.FragmentPdpQuestionsBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductQuestionScreen : Fragment() {

    companion object {
        /**
         * Both values are kept in the arguments, so they are still there when the system
         * recreates the fragment.
         */
        fun newInstance(productTag: String?, isParentLuxe: Boolean): ProductQuestionScreen =
            ProductQuestionScreen().also {
               it.arguments = Bundle().apply {
                   putString("productTag", productTag)
                   putBoolean("isParentLuxe", isParentLuxe)
               }
            }
    }

    /**
     * Assigned in onCreateView; every access goes through ?., so a null binding turns those view
     * updates into no-ops.
     */
    private var binding: FragmentPdpQuestionsBinding? = null
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so it
     * outlives configuration changes together with the fragment.
     */
    private val viewModel: ProductQuestionViewModel by lazy { ViewModelProvider(this)[ProductQuestionViewModel::class.java] }
    private val productTag: String? get() = arguments?.getString("productTag")
    /**
     * Read from the arguments on each access; false when there are no arguments.
     */
    private val isParentLuxe get() = arguments?.getBoolean("isParentLuxe") == true
    private var toolbarProvider: NewPdpToolbarProvider? = null

    /**
     * Filled when pagination fires and passed to rememberLazyListState as its initial index and
     * offset when content is composed again.
     */
    private var scrollIndex = 0
    private var scrollOffset = 0

    private var brandModePayload: BrandModePayload? = null

    /**
     * Does nothing when the tag is null; both the first load and each pagination send only the
     * tag, so which questions come next is decided inside the view model.
     */
    private fun loadQuestions() {
        productTag?.let { tag -> viewModel.fetchQuestions(tag) }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches CREATED and is cancelled when
            // it drops below, while collectLatest cancels handling of an older state once a newer
            // one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collectLatest { state ->
                    when (state) {
                        is NetworkResult.Error -> {
                            // Only the spinner changes on error, so any list already shown stays
                            // on screen.
                            binding?.progressBar?.visibility = View.GONE
                            Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                        }

                        is NetworkResult.InitialState -> {}

                        is NetworkResult.Loading -> {
                            binding?.progressBar?.visibility = View.VISIBLE
                        }

                        is NetworkResult.Success -> {
                            binding?.progressBar?.visibility = View.GONE
                            // Each Success replaces the content lambda, so the list shows exactly
                            // the rows in that state's data.
                            binding?.composeView?.setContent {
                                renderContent(state)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun applyBrandColors() {
        // Luxe takes its colours from the loaded payload and falls back to the resource colours.
        // Otherwise the frame and the progress bar always use the resource colours, while the compose view still reads bgColor from the
        // payload.
        val brandModeString = if (isParentLuxe) StringConstants.luxeMode() else StringConstants.defaultMode()
        brandModePayload = Config.loadBrandMode(brandModeString, isParentLuxe)

        binding?.flQuestions?.run {
            setBackgroundColor(
                if (isParentLuxe) Utils.colorOrDefault(
                    brandModePayload?.bgColor,
                    defaultColor = ContextCompat.getColor(context, R.color.white_four)
                )
                else ContextCompat.getColor(context, R.color.white_four)
            )
        }

        binding?.progressBar?.run {
            indeterminateTintList = ColorStateList.valueOf(
                if (isParentLuxe) Utils.colorOrDefault(
                    brandModePayload?.colorPrimary,
                    defaultColor = ContextCompat.getColor(context, R.color.colorAccentNew)
                )
                else ContextCompat.getColor(context, R.color.colorAccentNew)
            )
        }
        binding?.composeView?.run {
            setBackgroundColor(
                Utils.colorOrDefault(
                    brandModePayload?.bgColor,
                    defaultColor = ContextCompat.getColor(context, R.color.white)
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the interface leave this null, and the toolbar call in
        // onViewCreated is skipped.
        if (context is NewPdpToolbarProvider) {
            toolbarProvider = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdp_questions, container, false)
        return binding?.root
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference once the fragment is no longer attached.
        toolbarProvider = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarProvider?.setToolbarConfig(Config.getToolbarConfig())
        // Runs before observeState so brandModePayload is set before any row can render with it.
        applyBrandColors()
        loadQuestions()
        observeState()
    }

    @Composable
    private fun renderContent(state: NetworkResult<List<PdpRow<PdpQuestionContent>>>) {
        val listState = rememberLazyListState(scrollIndex, scrollOffset)

        // True once the last item of the list is visible
        val shouldPaginate = remember(state.data) {
            derivedStateOf {
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index != null &&
                        listState.layoutInfo.totalItemsCount > 0 &&
                        (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                            ?: -9) >= listState.layoutInfo.totalItemsCount - 1
            }
        }

        // Keep the scroll position for the next composition and load more questions
        LaunchedEffect(shouldPaginate.value) {
            if (shouldPaginate.value) {
                scrollIndex = listState.firstVisibleItemIndex
                scrollOffset = listState.firstVisibleItemScrollOffset
                loadQuestions()
            }
        }

        LazyColumn(
            state = listState
        ) {
            buildItems(state)
        }
    }

    private fun LazyListScope.buildItems(state: NetworkResult<List<PdpRow<PdpQuestionContent>>>) {
        // Null data becomes an empty list, so no rows are emitted.
        val safeItems = state.data.orEmpty()
        // No item key is given, so rows are identified by position.
        itemsIndexed(safeItems) { index, _ ->
            renderItem(index, safeItems)
        }
    }

    @Composable
    private fun renderItem(index: Int, list: List<PdpRow<PdpQuestionContent>>) {
        val item = list[index]
        // Rows whose inner data is null render nothing but still take an index, so index == 0 is
        // true only at list position 0 even when that row is skipped.
        item.data?.data?.let { data ->
            PdpQuestionContentItem(
                PdpQuestionContent(
                    data,
                    index == 0,
                    brandModePayload
                )
            )
        }
    }
}
