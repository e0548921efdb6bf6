/*
 * Shows one user's followers, or the users they follow, as a paged RecyclerView list; the
 * IS_FOR_FOLLOWING argument picks which. onCreate reads the arguments, takes the activity-scoped
 * SocialViewModel, builds one adapter per list and observes only the LiveData for the chosen mode.
 * onResume empties that list and requests page one. Each SUCCESS result appends rows, stores the
 * hasMore flag and cursor from its first item, and installs a scroll listener that requests the
 * next page with them. Follow and unfollow clicks change a row only when the view model's
 * completion callback runs, and onDestroyView asks the view model to clear its follow data.
 */
package com.ixdaro.ecommerce.social.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.PaginationScrollListener
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.SocialViewModel
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetUnfollowFragment
import kotlinx.android.synthetic.main.fragment_community_users_listing.*
import javax.inject.Inject

class CommunityUsersListingFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * Read from arguments; it stays null when no arguments were passed, and every request then
     * sends "" instead.
     */
    private var socialUserId: String? = null
    /**
     * False lists followers, true lists following; fixed in onCreate, it selects the observer, the
     * adapter and the request made in onResume.
     */
    private var isForFollowing: Boolean = false

    /**
     * Set true on LOADING and as soon as the scroll listener asks for more; cleared on SUCCESS and
     * on any other status, so a failed page can be requested again by scrolling.
     */
    private var isLoadingFollowers: Boolean = false
    /**
     * hasMore and cursor are taken from the first item of the last successful page and passed back
     * to fetch the one after it.
     */
    private var hasMoreFollowers: Boolean = false
    private var followersCursor: String = ""

    /**
     * Same paging state as the followers fields above, used only in following mode.
     */
    private var isLoadingFollowing: Boolean = false
    private var hasMoreFollowing: Boolean = false
    private var followingCursor: String = ""

    /**
     * Created in setupRecyclerView and handed to each scroll listener; LiveData delivers results
     * only once the fragment is started, which is after onViewCreated has built it.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var socialViewModel: SocialViewModel

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    lateinit var usersFollowingAdapter: CommunityUsersListingAdapter
    lateinit var usersFollowersAdapter: CommunityUsersListingAdapter

    /**
     * The adapters hold these same list instances, so every change here must be followed by a
     * notify call on the matching adapter.
     */
    private val followersList: ArrayList<GetSocialUserData> = arrayListOf()
    private val followingList: ArrayList<GetSocialUserData> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // A missing key gives "" for the id and false for the mode.
        arguments?.let {
            socialUserId = it.getString("SOCIAL_USER_ID", "")
            isForFollowing = it.getBoolean("IS_FOR_FOLLOWING", false)
        }
        // The activity scope returns the same view model to other fragments of that activity; if
        // there is no activity, the view model stays uninitialized and the isInitialized guards
        // below skip all loading.
        activity?.let {
            socialViewModel = ViewModelProviders.of(it).get(SocialViewModel::class.java)
            // initialize adapter and viewModel
            usersFollowingAdapter = CommunityUsersListingAdapter(imageLoaderGlide, followingList){ pos, item, from ->
                when (from) {
                    // The third callback argument tells which button was pressed: follow first
                    // goes through navigateByPostType, unfollow first asks for confirmation; the
                    // bool tells showUnFollowOption which list to update.
                    ProfileRouting.OnFollowClicked -> onFollowingFollowClicked(item, pos)
                    ProfileRouting.OnUnfollowClicked -> showUnFollowOption(pos, item, true)
                    else -> {}
                }
            }
            usersFollowersAdapter = CommunityUsersListingAdapter(imageLoaderGlide, followersList){ pos, item, from ->
                when (from) {
                    ProfileRouting.OnFollowClicked -> onFollowersFollowClicked(item, pos)
                    ProfileRouting.OnUnfollowClicked -> showUnFollowOption(pos, item, false)
                    else -> {}
                }
            }
        }

        // Only one stream is observed, so the adapter and list of the other mode stay empty.
        if (this::socialViewModel.isInitialized) {

            // set up the followers list observer
            if(isForFollowing.not()) {
                socialViewModel.getFollowersLive().observe(this, Observer {
                    it?.let { result ->
                        when (result.status) {
                            Status.LOADING -> {
                                isLoadingFollowers = true
                                showProgressDialog()
                            }
                            Status.SUCCESS -> {
                                hideProgressDialog()
                                isLoadingFollowers = false
                                // An empty or null page sets hasMore false and the cursor to "",
                                // which stops further paging.
                                hasMoreFollowers = result.data?.firstOrNull()?.hasMore ?: false
                                followersCursor = result.data?.firstOrNull()?.cursor ?: ""
                                // Appends rows and rebuilds the scroll listener with the flag and
                                // cursor just stored.
                                setFollowersData(result.data)
                            }
                            else -> {
                                hideProgressDialog()
                                isLoadingFollowers = false
                            }
                        }
                    }
                })
            }else{
                // set up the following list observer
                socialViewModel.getFollowingLive().observe(this, Observer {
                    it?.let { result ->
                        when (result.status) {
                            Status.LOADING -> {
                                isLoadingFollowing = true
                                showProgressDialog()
                            }
                            Status.SUCCESS -> {
                                hideProgressDialog()
                                isLoadingFollowing = false
                                hasMoreFollowing = result.data?.firstOrNull()?.hasMore ?: false
                                followingCursor = result.data?.firstOrNull()?.cursor ?: ""
                                setFollowingData(result.data)
                            }
                            else -> {
                                hideProgressDialog()
                                isLoadingFollowing = false
                            }
                        }
                    }
                })
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_users_listing, container, false)
    }

    override fun onDestroyView() {
        if (this::socialViewModel.isInitialized) {
            // Guarded because the view model is set only when an activity was present in onCreate.
            socialViewModel.clearFollowData()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // set Page 1
        if (this::socialViewModel.isInitialized) {
            // Every resume restarts at page one: rows are removed and the adapter told before the
            // request, so appended results do not duplicate what was shown. For example, 40 loaded
            // rows become 0, then page one arrives.
            if(isForFollowing) {
                if(followingList.isNotEmpty() && usersFollowingAdapter != null){
                    followingList.clear()
                    usersFollowingAdapter.notifyDataSetChanged()
                }
                // The first page is requested without a cursor; later pages pass hasMore and the
                // cursor from loadMoreItems.
                socialViewModel.getUserFollowingListingData(socialUserId ?: "")
            }else{
                if(followersList.isNotEmpty() && usersFollowersAdapter != null){
                    followersList.clear()
                    usersFollowersAdapter.notifyDataSetChanged()
                }
                socialViewModel.getUserFollowersListingData(socialUserId ?: "")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView(){
        // set up the recycler view
        context?.let {
            rv_community_users_list.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(it, R.drawable.divider_pale_grey_1dp)))
        }

        // The adapter chosen here must match the LiveData observed in onCreate, since only that
        // one receives data.
        if (isForFollowing) {
            rv_community_users_list.adapter = usersFollowingAdapter
        } else {
            rv_community_users_list.adapter = usersFollowersAdapter
        }
        linearLayoutManager = LinearLayoutManager(context)
        rv_community_users_list.layoutManager = linearLayoutManager
    }

    private fun setFollowingData(result: List<GetSocialUserData>?) {
        // The null-or-empty check is what makes the !! below non-null. Example: 20 rows plus a
        // page of 10 gives notifyItemRangeInserted(20, 10).
        if (result.isNullOrEmpty().not()) {
            val prevCount = followingList.size
            followingList.addAll(result!!)
            usersFollowingAdapter.notifyItemRangeInserted(prevCount, followingList.size - prevCount)
        }
        // set up the scroll listener
        rv_community_users_list?.let {
            // Old listeners are removed first, so only one pagination listener exists; otherwise
            // each page would add another and a single scroll could request the same page several
            // times.
            it.clearOnScrollListeners()
            it.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {
                override fun hasMoreItems(): Boolean {
                    return hasMoreFollowing
                }

                override fun isLoading(): Boolean {
                    return isLoadingFollowing
                }

                override fun loadMoreItems() {
                    // Set at once so that scroll events arriving before the LOADING status do not
                    // start a second request.
                    isLoadingFollowing = true
                    if (this@CommunityUsersListingFragment::socialViewModel.isInitialized) {
                        // Sends the cursor stored from the previous SUCCESS, so the next page
                        // continues where it ended.
                        socialViewModel.getUserFollowingListingData(socialUserId
                                ?: "", hasMoreFollowing, followingCursor)
                    }
                }
            })
        }
    }


    /**
     * Followers counterpart of setFollowingData, reading and writing only the followers list,
     * flags and cursor.
     */
    private fun setFollowersData(result: List<GetSocialUserData>?) {
        if (result.isNullOrEmpty().not()) {
            val prevCount = followersList.size
            followersList.addAll(result!!)
            usersFollowersAdapter.notifyItemRangeInserted(prevCount, followersList.size - prevCount)
        }
        // set up the scroll listener
        rv_community_users_list?.let {
            it.clearOnScrollListeners()
            it.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {
                override fun hasMoreItems(): Boolean {
                    return hasMoreFollowers
                }

                override fun isLoading(): Boolean {
                    return isLoadingFollowers
                }

                override fun loadMoreItems() {
                    isLoadingFollowers = true
                    if (this@CommunityUsersListingFragment::socialViewModel.isInitialized) {
                        socialViewModel.getUserFollowersListingData(socialUserId
                                ?: "", hasMoreFollowers, followersCursor)
                    }
                }
            })
        }
    }


    /**
     * Called when follow button clicked for the list of following users.
     */
    private fun onFollowingFollowClicked(data: GetSocialUserData, position: Int) {
        context?.let {
            // The follow request is made only when navigateByPostType calls onSuccess; if it calls
            // onFailure, nothing happens and the row is not changed.
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback{
                override fun onSuccess() {
                    socialViewModel.onListingFollowClicked(data.userId ?: ""){
                        if(usersFollowingAdapter != null) {
                            // The row is looked up again by user id, since the list may have been
                            // reloaded. It is updated only after the follow request reports completion.
                            val index = followingList.indexOfFirst { u -> u === data || (data.userId != null && u.userId == data.userId) }
                            if (index >= 0) {
                                // The item object is changed in place, so the adapter sees the new
                                // flag through the shared list.
                                followingList[index].isFollowed = true
                                usersFollowingAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                override fun onFailure() {

                }
            }, mPrefs, it, PostType.COMMUNITY)
        }
    }

    /**
     * Called when follow button clicked for the list of followers.
     */
    private fun onFollowersFollowClicked(data: GetSocialUserData, position: Int) {
        context?.let {
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback{
                override fun onSuccess() {
                    // Same flow as the following list, but it updates followersList and its
                    // adapter.
                    socialViewModel.onListingFollowClicked(data.userId ?: ""){
                        if(usersFollowersAdapter != null) {
                            // The row is marked as followed only inside the completion callback of
                            // followUser, never optimistically; it is looked up again by user id,
                            // since the list may have been reloaded.
                            val index = followersList.indexOfFirst { u -> u === data || (data.userId != null && u.userId == data.userId) }
                            if (index >= 0) {
                                followersList[index].isFollowed = true
                                usersFollowersAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                override fun onFailure() {

                }
            }, mPrefs, it, PostType.COMMUNITY)
        }
    }

    /**
     * Show bottom sheet for Unfollow User option.
     */
    private fun showUnFollowOption(position: Int, data: GetSocialUserData, isForFollowing: Boolean){
       activity?.let{
           // The prompt comes from a string resource followed by the bolded user name, or nothing
           // when the name is null; only the "positiveButtonClicked" result starts the unfollow
           // request.
           val mBottomSheetFragment = BottomSheetUnfollowFragment.newInstance(true, "${getString(R.string.really_unfollow_user)} <b>${data.name?:""}?</b>"){ from ->
               when(from){
                   "positiveButtonClicked" -> {
                       // call API to unfollow a user.
                       socialViewModel.onListingUnFollowClicked(data.userId ?: ""){
                           // mark the user as not followed and update the adapter
                           if(isForFollowing) {
                               // A row matches if it is the same object or has the same non-null
                               // user id, so a reloaded copy of the user is still found.
                               val index = followingList.indexOfFirst { u -> u === data || (data.userId != null && u.userId == data.userId) }
                               if(usersFollowingAdapter != null && index >= 0) {
                                   // The row stays in the list and is only marked as not followed.
                                   followingList[index].isFollowed = false
                                   usersFollowingAdapter.notifyItemChanged(index)
                               }
                           }else {
                               val index = followersList.indexOfFirst { u -> u === data || (data.userId != null && u.userId == data.userId) }
                               if(usersFollowersAdapter != null && index >= 0) {
                                   followersList[index].isFollowed = false
                                   usersFollowersAdapter.notifyItemChanged(index)
                               }
                           }
                       }
                   }
                   else -> {}
               }
           }
           // The sheet is shown on the activity's fragment manager, not this fragment's child
           // manager.
           mBottomSheetFragment.show(it.supportFragmentManager, mBottomSheetFragment.tag)
       }
    }


    companion object {
        @JvmStatic
        fun newInstance(socialUserId: String, isForFollowing: Boolean) =
                CommunityUsersListingFragment().apply {
                    arguments = Bundle().apply {
                        // These keys must match the strings that onCreate reads, or the fragment
                        // falls back to the defaults "" and false.
                        putString("SOCIAL_USER_ID", socialUserId)
                        putBoolean("IS_FOR_FOLLOWING", isForFollowing)
                    }
                }
    }
}
