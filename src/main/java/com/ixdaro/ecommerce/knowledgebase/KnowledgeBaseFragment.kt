/*
 * Shows a list of knowledge base questions, each with an answer that opens when tapped, for the
 * audience passed in the "kb_for" argument. onViewCreated reads that argument to colour and title
 * the header. It then starts observing the view model's LiveData, asks the view model to fetch,
 * and registers the stub's inflate listener. Each SUCCESS result copies questions and answers into
 * two parallel lists and inflates the recycler view stub. The stub's listener then binds the
 * inflated layout and builds the adapter over those same lists. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.knowledgebase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.databinding.FragmentKnowledgebaseBinding
import com.ixdaro.ecommerce.databinding.ViewGenericRecyclerviewBinding
import com.ixdaro.ecommerce.knowledgebase.adapter.KnowledgeBaseAdapter
import com.ixdaro.ecommerce.knowledgebase.viewmodel.KnowledgeBaseViewModel
import com.ixdaro.ecommerce.v2.KnowledgeBaseQuestionModel

class KnowledgeBaseFragment : BaseFragmentViewModel() {
    companion object {
        /**
         * Saves kbFor under "kb_for". bindViews reads the value back with the same key, so the two
         * strings must match.
         */
        fun newInstance(kbFor : String): KnowledgeBaseFragment {
            val args = bundleOf(Pair("kb_for", kbFor))
            val frag = KnowledgeBaseFragment()
            frag.arguments = args
            return frag
        }
    }
    /**
     * Nullable because the view tree is released in onDestroyView while the fragment may live on,
     * so every access goes through ?.
     */
    private var binding : FragmentKnowledgebaseBinding? = null
    /**
     * Lazy, so the provider is built only on first use in bindViews, which runs after onCreate has
     * done the injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(KnowledgeBaseViewModel::class.java)
    }
    /**
     * Parallel lists: index i of groupTexts is a question and index i of childTexts is its answer.
     * The adapter holds these same list objects, so refilling them changes what it shows.
     */
    private val groupTexts: MutableList<String> = mutableListOf()
    private val childTexts: MutableList<String> = mutableListOf()
    private lateinit var myItemAdapter : KnowledgeBaseAdapter
    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, and so before viewModel is first read.
        App.appComponent().inject(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentKnowledgebaseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view tree.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Only registers the inflate listener. The stub is actually inflated later, from
        // onResultChanged.
        setupViewStub()
    }
    private fun setupRecyclerView(kbBinding: ViewGenericRecyclerviewBinding?) {
        val layoutManager = LinearLayoutManager(requireContext())
        val recyclerViewExpandableItemManager =
            RecyclerViewExpandableItemManager(null)
        recyclerViewExpandableItemManager.setDefaultGroupsExpandedState(false)
        myItemAdapter = KnowledgeBaseAdapter(groupTexts,childTexts)
        val animator = RefactoredDefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        // kbBinding comes from DataBindingUtil.bind in onStubInflated, and the !! throws if that
        // call gave null.
        with(kbBinding!!.recyclerView) {
            this.layoutManager = layoutManager
            adapter = myItemAdapter
            itemAnimator = animator
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
        }
        recyclerViewExpandableItemManager.attachRecyclerView(kbBinding.recyclerView)
    }
    private fun bindViews() {
        // Falls back to an empty string when the argument is missing. The exact value "bigboss"
        // makes the title white; any other value makes it black.
        val kbFor =arguments?.getString("kb_for", "")
        binding?.tvTitle?.run {
            if (kbFor == "bigboss"){
                setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
            }else{
                setTextColor(ContextCompat.getColor(requireActivity(),R.color.black))
            }
            // Both branches read the "faqTitle" preference with the same string resource as
            // fallback.
            text = if (kbFor?.contains("bigboss") == true) {
                getStringPref("faqTitle", R.string.frequently_asked_questions)
            } else {
                getStringPref("faqTitle", R.string.frequently_asked_questions)
            }
        }
        // The observer is attached before the fetch is requested, so the fetched result reaches
        // onResultChanged.
        observeViewModel()
        viewModel.fetchKnowledgeBase(kbFor ?:"")
    }

    fun observeViewModel() {
        // Bound to viewLifecycleOwner, so it stops when the view is destroyed and is added again
        // for each new view.
        viewModel.getKnowledgeBaseLiveData().observe(viewLifecycleOwner, Observer(this::onResultChanged))
    }

    private fun setupViewStub() {
        binding?.recyclerViewStub?.setOnInflateListener(ViewStub.OnInflateListener { stub, inflated ->
            onStubInflated(stub, inflated)
        })
    }

    /**
     * The stub argument is not used. The inflated view is bound as the generic recycler view
     * layout.
     */
    private fun onStubInflated(stub: ViewStub?, inflated: View) {
        val kbBinding =
            DataBindingUtil.bind<ViewGenericRecyclerviewBinding>(inflated)
        setupRecyclerView(kbBinding)
    }

    /**
     * Lists are cleared and refilled on each SUCCESS, so they hold only the latest result.
     */
    private fun onResultChanged(result: Result<List<KnowledgeBaseQuestionModel>>?) {
        // A null result, or any status other than ERROR and SUCCESS, changes nothing.
        when(result?.status) {
            Result.Status.ERROR -> {
                // On error only the title is hidden; the lists keep their previous contents.
                binding?.tvTitle?.setVisible(false)
            }
            Result.Status.SUCCESS -> result?.data?.let {
                // The title shows only when there is at least one question. An empty list hides it
                // and leaves both lists empty.
                binding?.tvTitle?.setVisible(it.isNotEmpty())
                groupTexts.clear()
                childTexts.clear()
                // Null entries are skipped in both lists together, so the indexes stay paired. For
                // example, [q1, null, q2] gives groupTexts [q1.question, q2.question].
                it.forEach { m ->
                    if (m != null) {
                        groupTexts.add(m.question)
                        childTexts.add(m.answer)
                    }
                }
                // Inflating the stub sets up the list
                binding?.recyclerViewStub?.viewStub?.inflate()
            }
            else -> {}
        }
    }
}
