package com.ixdaro.ecommerce.social

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.GetSocialRoutes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubePlayerView
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.Gallery
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.VideoPlayerActivity
import com.ixdaro.ecommerce.product.myaccount.MyActivityHostFragment
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetUnfollowFragment
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragment
import com.ixdaro.ecommerce.social.communityxo.adapter.XoPollsAdapter
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsFragment
import com.ixdaro.ecommerce.social.communityxo.adapter.XoQuestionsAdapter
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailDialogFragment
import com.ixdaro.ecommerce.social.createpost.AddProductSearchFragment
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment
import com.ixdaro.ecommerce.social.profile.CommunityUsersListingFragment
import com.ixdaro.ecommerce.social.profile.InfluencerListingFragment
import com.ixdaro.ecommerce.social.polldetail.PollDetailFragment
import com.ixdaro.ecommerce.social.profile.CommunityUsersListingFragmentHost
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.waitFor
import im.getsocial.sdk.AutoInitSdkContentProvider
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.communities.UserIdList
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.state.repository.StateRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The community feed (GetSocial) from the bottom navigation's "Community", against the stand-in's social server. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    /** Member Asha (9000000001, or the member of [number] with [otp]) signs in by OTP on the sign-in screen the community opens for a guest. */
    private fun signIn(number: String = "9000000001", otp: String = "4321") {
        signIn(AuthenticationActivity.openAuthActivity(app, DrawerActivity.LOGIN_FROM.GET_SOCIAL, "Community Screen"), number, otp)
    }

    /** The social server's answer to an SDK call, as the signed-in member's session asks it. */
    private fun <T> ask(call: (Callback<T>, FailureCallback) -> Unit): T? {
        var answer: T? = null
        var done = false
        call(Callback { answer = it; done = true }, FailureCallback { done = true })
        idleUntil({ "the social server answers" }) { done }
        return answer
    }

    /** The stand-in, the member signed in when [member], and the social SDK's provider, which Android starts with the app. */
    private fun startApp(member: Boolean = false) {
        val port = startBackend()
        if (member) signIn()
        // its API URL set to the stand-in first: the provider (which Robolectric does not start on its own) initialises the SDK
        ConfigProvider.set(ConfigKey.API_URL, "http://127.0.0.1:$port/getsocial/")
        StateRepository.getInstance().reset()
        Robolectric.setupContentProvider(AutoInitSdkContentProvider::class.java, "com.ixdaro.ecommerce.getsocial")
    }

    /** Taps [view] once a user can see it: shown, laid out with a size. */
    private fun tapShown(view: View) {
        idleUntil({ "${view.resources.getResourceEntryName(view.id)} drawn, got ${view.width}x${view.height}" }) { view.isShown && view.width > 0 && view.height > 0 }
        tap(view)
    }

    /** Home from the launcher (signed in first when [member]), then a tap on the bottom navigation's "Community"; the feed screen shown. */
    private fun openCommunity(member: Boolean = false): DrawerActivity {
        startApp(member)
        val home = Robolectric.buildActivity(DrawerActivity::class.java, launchApp()).setup().get()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val community = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.first { it.title == "Community" }
        navigation.findViewById<View>(community.itemId).performClick()
        return home
    }

    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        fragments(supportFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.view != null && it.isVisible }

    /** The rows [list] shows for its adapter's items, in order (rows on their way out left aside). */
    private fun rows(list: RecyclerView?): List<View> = list?.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { rv.getChildAdapterPosition(it) }
    } ?: emptyList()

    /** The text of view [id] in each of [rows]. */
    private fun texts(rows: List<View>, id: Int): List<String> = rows.map { it.findViewById<TextView>(id).text.toString() }

    private fun DrawerActivity.feedRows() = rows(shown<FeedFragment>()?.view?.findViewById(R.id.rvFeeds))

    /** The feed's rows once scrolled up to its top, as a member looks for a post just made. */
    private fun DrawerActivity.topRows() = shown<FeedFragment>()?.view?.findViewById<RecyclerView>(R.id.rvFeeds)?.scrollToPosition(0).let { feedRows() }

    /** The stand-in's port, once a test has started it. */
    private var port = 0

    /**
     * Member Asha (or Priya, 9000000003, who has given her gender and date of birth, when [priya]) signs in and opens her
     * own community activity ("My Activity", as the container opens it) on [tab] (0 questions, 1 polls).
     */
    private fun openMyActivity(tab: Int, priya: Boolean = false): ContainerActivity {
        port = startBackend()
        if (priya) signIn("9000000003", "2468") else signIn()
        val intent = ContainerActivity.createFragmentNameIntent(app, MyActivityHostFragment::class.java.name)
        val screen = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val tabs = { screen.shown<MyActivityHostFragment>()?.view?.findViewById<TabLayout>(R.id.tabLayout) }
        idleUntil({ "My Activity's tabs" }) { tabs()?.tabCount == 2 }
        tabs()!!.getTabAt(tab)!!.select()
        return screen
    }

    /** The rows of My Activity's list whose adapter is of [type] (the questions' or the polls'). */
    private fun FragmentActivity.xoRows(type: Class<*>) = rows(fragments(supportFragmentManager.fragments).filterIsInstance<CommunityXoFragment>()
        .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_xo_posts) }.firstOrNull { type.isInstance(it.adapter) })

    /** What the stand-in answers at [path] (JSON), asked as the signed-in member's session. */
    private fun served(path: String) = JsonParser.parseString(URL("http://127.0.0.1:$port/$path").openConnection()
        .apply { setRequestProperty("authorization", app.sharedPreferencesManager.accessTokenNode) }.getInputStream().reader().readText())

    /** G1: the community tab's feed shows the stand-in's posts, newest first (comments and announcements stay out). */
    @Test
    fun theCommunityTabShowsTheFeed() {
        val home = openCommunity()
        val feed = { texts(home.feedRows(), R.id.tvFeedContent) }
        idleUntil({ "the feed shows the posts, got ${feed()}" }) { feed().size == 2 }
        assertEquals(listOf("Which foundation shade suits warm undertones? #makeup", "My evening routine: cleanser, serum, moisturiser #skincare"), feed())
        assertEquals(listOf("Meera", "Asha"), texts(home.feedRows(), R.id.tvUserName))
    }

    /** A community link to a post (neither the feed's nor a wall's) opens the community screen with the link's slug. */
    @Test
    fun aCommunityPostLinkOpensTheCommunity() {
        startApp()
        val home = Robolectric.buildActivity(DrawerActivity::class.java, launchApp()).setup().get()
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        Router.openRouterUrl(home, "/community/glow-tips")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DrawerActivity::class.java.name, next?.component?.className)
        assertEquals("community", next?.getStringExtra("drawer_target"))
        assertEquals("glow-tips", JsonParser.parseString(next?.getStringExtra("json")).asJsonObject["slug"]?.asString)
    }

    /** G2: the member likes Meera's post in the feed and follows Meera from her profile (a tap on her name); the social server keeps both. */
    @Test
    fun aMemberLikesAPostAndFollowsItsAuthor() {
        val home = openCommunity(member = true)
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        tap(home.feedRows()[0].findViewById(R.id.likeLayout))
        val post = { ask<GetSocialActivity> { ok, fail -> Communities.getActivity("a2", ok, fail) } }
        idleUntil({ "a2 liked on the server" }) { post()?.myReactions?.contains("like") == true }
        assertEquals(1, post()!!.getReactionCount("like"))
        idleUntil({ "the like shows" }) { texts(home.feedRows(), R.id.tvFeedLikes).firstOrNull()?.contains("1") == true }

        tap(home.feedRows()[0].findViewById(R.id.tvUserName))
        val profile = { home.shown<CommunityInfluencerProfileFragment>()?.view }
        idleUntil({ "Meera's profile" }) { profile()?.findViewById<TextView>(R.id.tv_user_name)?.text?.toString() == "Meera" }
        tap(profile()!!.findViewById(R.id.btnFollow))
        val follows = { ask<Map<String, Boolean>> { ok, fail -> Communities.isFollowing(null, FollowQuery.users(UserIdList.create("u2")), ok, fail) } }
        idleUntil({ "Meera followed on the server" }) { follows()?.get("u2") == true }
        // the profile shows it: her follower count and the button
        val followers = { profile()?.findViewById<View>(R.id.ll_followers_parent)?.findViewById<TextView>(R.id.tv_property_name)?.text?.toString() }
        idleUntil({ "Meera's follower count, got ${followers()}" }) { followers() == "1" }
        assertEquals("Following", profile()!!.findViewById<TextView>(R.id.btnFollow).text.toString())
    }

    /** G2c: the member follows Meera from her profile, taps "Following" and cancels the confirmation; she still follows Meera, and the button says so. */
    @Test
    fun aMemberCancelsUnfollowingAndStillFollows() {
        val home = openCommunity(member = true)
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        tap(home.feedRows()[0].findViewById(R.id.tvUserName))
        val profile = { home.shown<CommunityInfluencerProfileFragment>()?.view }
        idleUntil({ "Meera's profile" }) { profile()?.findViewById<TextView>(R.id.tv_user_name)?.text?.toString() == "Meera" }
        tap(profile()!!.findViewById(R.id.btnFollow))
        val followers = { profile()?.findViewById<View>(R.id.ll_followers_parent)?.findViewById<TextView>(R.id.tv_property_name)?.text?.toString() }
        idleUntil({ "Meera's follower count, got ${followers()}" }) { followers() == "1" }
        tap(profile()!!.findViewById(R.id.btnFollow))
        val sheet = { home.supportFragmentManager.fragments.filterIsInstance<BottomSheetUnfollowFragment>().lastOrNull()?.view }
        idleUntil({ "the unfollow confirmation" }) { sheet() != null }
        tap(sheet()!!.findViewById(R.id.btn_action_negative))
        idleUntil({ "the confirmation closed" }) { sheet() == null }
        assertEquals("Following", profile()!!.findViewById<TextView>(R.id.btnFollow).text.toString())
        val follows = ask<Map<String, Boolean>> { ok, fail -> Communities.isFollowing(null, FollowQuery.users(UserIdList.create("u2")), ok, fail) }
        assertEquals(true, follows?.get("u2"))
    }

    /** G2b: the feed's "Makeup" topic chip shows the makeup topic's posts only. */
    @Test
    fun aTopicChipFiltersTheFeed() {
        val home = openCommunity()
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        val chips = { rows(home.shown<FeedFragment>()?.view?.findViewById(R.id.rv_topics_list)) }
        idleUntil({ "the topic chips, got ${texts(chips(), R.id.topics_tag)}" }) { texts(chips(), R.id.topics_tag).contains("Makeup") }
        tapShown(chips().first { it.findViewById<TextView>(R.id.topics_tag).text.toString() == "Makeup" }.findViewById(R.id.topics_tag))
        val feed = { texts(home.feedRows(), R.id.tvFeedContent) }
        idleUntil({ "the makeup posts, got ${feed()}" }) { feed() == listOf("Which foundation shade suits warm undertones? #makeup") }
    }

    /**
     * The "influencer-listing" route, opened from the start before the community's feed, lists the influencers by
     * name; "View profile" opens Riya's influencer profile over the listing.
     */
    @Test
    fun theInfluencerListingShowsTheInfluencersAndOpensAProfile() {
        startApp()
        launchApp()
        val screen = Robolectric.buildActivity(ContainerActivity::class.java, Router.resolveIntent(app, "influencer-listing", "", null)).setup().get()
        val rows = { rows(screen.shown<InfluencerListingFragment>()?.view?.findViewById(R.id.rv_influencer_listing)) }
        idleUntil({ "the influencers, got ${texts(rows(), R.id.tv_influencer_name)}" }) { texts(rows(), R.id.tv_influencer_name).isNotEmpty() }
        assertEquals(listOf("Riya Mehta"), texts(rows(), R.id.tv_influencer_name))

        tapShown(rows().single().findViewById(R.id.tv_view_profile))
        val profile = { screen.shown<CommunityInfluencerProfileFragment>()?.view }
        idleUntil({ "Riya's profile" }) { profile()?.findViewById<TextView>(R.id.tv_user_name)?.text?.toString() == "Riya Mehta" }
        assertTrue("her name is drawn", profile()!!.findViewById<View>(R.id.tv_user_name).let { it.isShown && it.height > 0 })
        assertEquals("Bridal and festive looks", profile()!!.findViewById<TextView>(R.id.tv_influencer_description).text.toString())
        assertTrue("the profile is drawn over the listing, not see-through", profile()!!.background != null)
    }

    /** The member's feed, a tap on its first post: its detail's view, once the post's one comment shows. */
    private fun openFirstPostWithItsComment(): () -> View? {
        val home = openCommunity(member = true)
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        tap(home.feedRows()[0])
        val detail = { home.shown<PostDetailFragment>()?.view }
        idleUntil({ "the post and its comment, got ${commentTexts(detail())}" }) { commentTexts(detail()).size == 1 }
        return detail
    }

    private fun detailRows(detail: View?) = rows(detail?.findViewById(R.id.rvPostDetail))

    /** The comment rows shown (a new comment scrolls the list to it, the post's row may leave the screen). */
    private fun commentTexts(detail: View?) = detailRows(detail).mapNotNull { it.findViewById<TextView>(R.id.txtCommentText)?.text?.toString() }

    /** G3: a tap on a post opens its detail with its comment; the member's comment goes to the server and shows under the post. */
    @Test
    fun aPostsDetailShowsItsCommentsAndTakesOne() {
        val detail = openFirstPostWithItsComment()
        val rows = { detailRows(detail()) }
        val comments = { commentTexts(detail()) }
        assertEquals("Which foundation shade suits warm undertones? #makeup", texts(rows().take(1), R.id.tvFeedContent).single())
        assertEquals(listOf("Try a warm beige one shade lighter than your neck."), comments())
        // drawn readably: the comment's text under its author (not over it), and the labelled Post button
        assertTrue(rows().last().findViewById<View>(R.id.txtCommentText).top > 0)
        assertEquals("Post", detail()!!.findViewById<TextView>(R.id.txtPostComment).text.toString())

        detail()!!.findViewById<EditText>(R.id.etxtComment).setText("Thanks, that helped!")
        tap(detail()!!.findViewById(R.id.txtPostComment))
        idleUntil({ "the new comment shows, got ${comments()}" }) { detail()?.findViewById<RecyclerView>(R.id.rvPostDetail)?.adapter?.itemCount == 3 && comments().lastOrNull() == "Thanks, that helped!" }
        assertEquals("Thanks, that helped!", comments().last())
        assertEquals(2, ask<GetSocialActivity> { ok, fail -> Communities.getActivity("a2", ok, fail) }!!.commentsCount)
    }

    /** A reply to a comment in a post's detail (its "Comment" link) names the comment's author once: "@Asha ...", not "@@Asha ...". */
    @Test
    fun aReplyToACommentNamesItsAuthorOnce() {
        val detail = openFirstPostWithItsComment()
        val comments = { commentTexts(detail()) }
        tapShown(detailRows(detail()).last().findViewById(R.id.txtComment))
        val box = detail()!!.findViewById<EditText>(R.id.etxtComment)
        idleUntil({ "the reply's name, got ${box.text}" }) { box.text.isNotEmpty() }
        assertEquals("@Asha ", box.text.toString())
        box.append("thank you!")
        tap(detail()!!.findViewById(R.id.txtPostComment))
        idleUntil({ "the reply shows, got ${comments()}" }) { detail()?.findViewById<RecyclerView>(R.id.rvPostDetail)?.adapter?.itemCount == 3 && comments().lastOrNull()?.endsWith("thank you!") == true }
        assertEquals("@Asha thank you!", comments().last())
    }

    /** G4: the feed's add button, "write post": the member writes a post in a topic and posts it; it heads the feed. */
    @Test
    fun aMemberWritesAPostThatHeadsTheFeed() {
        val home = openCreatePost()
        val create = { home.shown<CreatePostFragment>()?.view }
        val topics = { rows(create()?.findViewById(R.id.rv_topics_list)) }
        idleUntil({ "the topics to post in, got ${texts(topics(), R.id.topics_tag)}" }) { texts(topics(), R.id.topics_tag).contains("Makeup") }
        tapShown(topics().first { it.findViewById<TextView>(R.id.topics_tag).text.toString() == "Makeup" }.findViewById(R.id.topics_tag))
        assertTrue("the post's text box is on the screen", create()!!.findViewById<View>(R.id.etPost).height > 0)
        create()!!.findViewById<EditText>(R.id.etPost).setText("Tried the new matte lip crayon today #makeup")
        shadowOf(home).clickMenuItem(R.id.action_post)

        idleUntil({ "the post heads the feed, got ${texts(home.feedRows(), R.id.tvFeedContent)}" }) {
            home.shown<CreatePostFragment>() == null && texts(home.topRows(), R.id.tvFeedContent).firstOrNull() == "Tried the new matte lip crayon today #makeup"
        }
        val mine = ask<PagingResult<GetSocialActivity>> { ok, fail -> Communities.getActivities(PagingQuery(ActivitiesQuery.activitiesInTopic("makeup")), ok, fail) }!!
        assertEquals("Tried the new matte lip crayon today #makeup", mine.entries.first().text)
    }

    /** A member's community feed, its add button and "write post" tapped: the create screen opens on it. */
    private fun openCreatePost(): DrawerActivity {
        val home = openCommunity(member = true)
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        val feed = home.shown<FeedFragment>()!!.requireView()
        tapShown(feed.findViewById(R.id.fabAddPost))
        tapShown(feed.findViewById(R.id.writePostParent))
        return home
    }

    /**
     * G4c: the create screen's "Add product": the member leaves its product search for another tab and comes back; what she
     * types then still searches the products.
     */
    @Test
    fun theProductSearchStillSearchesAfterAnotherTab() {
        val home = openCreatePost()
        idleUntil({ "the create screen" }) { home.shown<CreatePostFragment>()?.view?.findViewById<View>(R.id.btnAddProduct)?.isShown == true }
        tapShown(home.shown<CreatePostFragment>()!!.requireView().findViewById(R.id.btnAddProduct))
        val search = { home.shown<AddProductSearchFragment>()?.view }
        idleUntil({ "the product search" }) { search()?.findViewById<View>(R.id.tietSearchBox)?.isShown == true }

        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val categories = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.first { it.title == "Categories" }
        navigation.findViewById<View>(categories.itemId).performClick()
        idleUntil({ "another tab" }) { search() == null }
        home.onBackPressedDispatcher.onBackPressed()
        idleUntil({ "the product search again" }) { search()?.findViewById<View>(R.id.tietSearchBox)?.isShown == true }

        search()!!.findViewById<EditText>(R.id.tietSearchBox).setText("crayon")
        val found = { texts(rows(search()?.findViewById(R.id.rvSearchedProduct)), R.id.tvSearchedProductItem) }
        idleUntil({ "the products found, got ${found()}" }) { found().contains("Matte Lip Crayon Ruby") }
    }

    /**
     * G4b: the feed's add button, "add look": a picture from the gallery (its file opened, as on a phone: native graphics)
     * is shown, without the YouTube link's pieces, and posted; the new post heads the feed with its picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMemberPostsAPictureFromTheGallery() {
        val home = openCommunity(member = true)
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        val feed = home.shown<FeedFragment>()!!.requireView()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapShown(feed.findViewById(R.id.fabAddPost))
        tapShown(feed.findViewById(R.id.addLookParent))
        val pick = waitFor { generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.action == android.content.Intent.ACTION_CHOOSER } }!!
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Gallery.picture()))
        val create = { home.shown<CreatePostFragment>()?.view }
        idleUntil({ "the picked picture shown" }) { create()?.findViewById<ImageView>(R.id.ivImage)?.run { isShown && drawable != null } == true }
        val shown = (create()!!.findViewById<ImageView>(R.id.ivImage).drawable as BitmapDrawable).bitmap
        assertEquals(listOf(Gallery.LEFT, Gallery.RIGHT), listOf(shown.width / 4, shown.width * 3 / 4).map { shown.getPixel(it, shown.height / 2) and 0xFFFFFF })
        assertEquals(listOf(false, false, false), listOf(R.id.et_youtube_url, R.id.tv_youtube_add_button, R.id.playButton).map { create()!!.findViewById<View>(it).isShown })
        val topics = { rows(create()?.findViewById(R.id.rv_topics_list)) }
        idleUntil({ "the topics to post in" }) { texts(topics(), R.id.topics_tag).contains("Makeup") }
        tapShown(topics().first { it.findViewById<TextView>(R.id.topics_tag).text.toString() == "Makeup" }.findViewById(R.id.topics_tag))
        create()!!.findViewById<EditText>(R.id.etPost).setText("My festive look #makeup")
        shadowOf(home).clickMenuItem(R.id.action_post)

        idleUntil({ "the post heads the feed, got ${texts(home.feedRows(), R.id.tvFeedContent)}" }) {
            home.shown<CreatePostFragment>() == null && texts(home.topRows(), R.id.tvFeedContent).firstOrNull() == "My festive look #makeup"
        }
        // its picture drawn in its row (shown, with the picture's height)
        val picture = { home.topRows().firstOrNull()?.findViewById<ImageView>(R.id.iv_postimage) }
        idleUntil({ "the post's picture drawn, got ${picture()?.width}x${picture()?.height}" }) { picture()?.let { it.isShown && it.drawable != null && it.height > 0 } == true }
        val post = ask<PagingResult<GetSocialActivity>> { ok, fail -> Communities.getActivities(PagingQuery(ActivitiesQuery.activitiesInTopic("makeup")), ok, fail) }!!.entries.first()
        assertTrue(URL(post.attachments.single().imageUrl).openConnection().getInputStream().readBytes().isNotEmpty())
    }

    /**
     * G4c: the feed's add button, "Add a YouTube video": a link that is not YouTube's (or not on its host) is refused; a
     * YouTube video's link shows its thumbnail, locks the field and is posted; the new post heads the feed with its video's play button.
     */
    @Test
    fun aMemberPostsAYouTubeVideo() {
        val home = openCommunity(member = true)
        val create = openYouTubeLinkField(home)
        val link = create()!!.findViewById<EditText>(R.id.et_youtube_url)
        for (refused in listOf("https://www.example.com/watch?v=Qm7rT2kLs9w", "https://notyoutube.com/watch?v=Gg4Hh5Jj6Kk")) {
            val toasts = ShadowToast.shownToastCount()
            link.setText(refused)
            tapShown(create()!!.findViewById(R.id.tv_youtube_add_button))
            idleUntil({ "$refused refused: new toasts ${ShadowToast.shownToastCount() - toasts}, the last ${ShadowToast.getTextOfLatestToast()}" }) {
                ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast() == "Please add a valid link"
            }
            assertTrue("the refused link stays editable", link.isEnabled)
        }
        link.setText("https://www.youtube.com/watch?v=Qm7rT2kLs9w")
        tapShown(create()!!.findViewById(R.id.tv_youtube_add_button))
        val thumbnail = create()!!.findViewById<ImageView>(R.id.iv_youtube_thumbnail)
        idleUntil({ "the video's thumbnail shown" }) { thumbnail.isShown && thumbnail.drawable is BitmapDrawable }
        assertEquals(listOf(false, "YouTube video Qm7rT2kLs9w"), listOf(link.isEnabled, create()!!.findViewById<TextView>(R.id.tv_youtube_desc).text.toString()))
        val topics = { rows(create()?.findViewById(R.id.rv_topics_list)) }
        idleUntil({ "the topics to post in" }) { texts(topics(), R.id.topics_tag).contains("Makeup") }
        tapShown(topics().first { it.findViewById<TextView>(R.id.topics_tag).text.toString() == "Makeup" }.findViewById(R.id.topics_tag))
        create()!!.findViewById<EditText>(R.id.etPost).setText("My lip crayon tutorial #makeup")
        shadowOf(home).clickMenuItem(R.id.action_post)

        idleUntil({ "the post heads the feed, got ${texts(home.feedRows(), R.id.tvFeedContent)}" }) {
            home.shown<CreatePostFragment>() == null && texts(home.topRows(), R.id.tvFeedContent).firstOrNull() == "My lip crayon tutorial #makeup"
        }
        assertTrue("the post's play button drawn", home.topRows().first().findViewById<View>(R.id.playButton).run { isShown && width > 0 })
    }

    /** The feed's add button, "Add a YouTube video": the create screen, once its link field shows. */
    private fun openYouTubeLinkField(home: DrawerActivity): () -> View? {
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        val feed = home.shown<FeedFragment>()!!.requireView()
        tapShown(feed.findViewById(R.id.fabAddPost))
        tapShown(feed.findViewById(R.id.addYoutubeVideoParent))
        val create = { home.shown<CreatePostFragment>()?.view }
        idleUntil({ "the link's field" }) { create()?.findViewById<View>(R.id.et_youtube_url)?.isShown == true }
        return create
    }

    /** A YouTube short link shared with its start time (youtu.be/…?t=1m30s), its thumbnail tapped on the new post, plays its video from 1:30. */
    @Test
    fun aSharedShortLinkPlaysItsVideoFromItsStartTime() {
        val home = openCommunity(member = true)
        val create = openYouTubeLinkField(home)
        create()!!.findViewById<EditText>(R.id.et_youtube_url).setText("https://youtu.be/Qm7rT2kLs9w?t=1m30s")
        tapShown(create()!!.findViewById(R.id.tv_youtube_add_button))
        val thumbnail = create()!!.findViewById<ImageView>(R.id.iv_youtube_thumbnail)
        idleUntil({ "the video's thumbnail shown" }) { thumbnail.isShown && thumbnail.drawable is BitmapDrawable }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tapShown(thumbnail)
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = video.findViewById<YouTubePlayerView>(R.id.youtubeVideoPlayer).player!!
        assertEquals(listOf<Any?>("Qm7rT2kLs9w", 90000), listOf(player.videoId, player.getCurrentTimeMillis()))
    }

    /** G5: a tap on "#skincare" in a post opens the hashtag's feed: the posts with that tag only. */
    @Test
    fun aHashtagOpensItsPosts() {
        val home = openCommunity()
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        val text = home.feedRows()[1].findViewById<TextView>(R.id.tvFeedContent)
        val spans = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        spans.single().onClick(text)
        val posts = { texts(rows(home.shown<HashtagPostsFragment>()?.view?.findViewById(R.id.rvHashtagPosts)), R.id.tvFeedContent) }
        idleUntil({ "the #skincare posts, got ${posts()}" }) { posts().isNotEmpty() }
        assertEquals(listOf("My evening routine: cleanser, serum, moisturiser #skincare"), posts())
        assertTrue("the hashtag's page is drawn over the feed, not see-through", home.shown<HashtagPostsFragment>()!!.requireView().background != null)
    }

    /** G6: a tap on Asha's name opens her profile with her follower count; a tap on it lists her followers. */
    @Test
    fun aUsersProfileListsItsFollowers() {
        val home = openCommunity()
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        tap(home.feedRows()[1].findViewById(R.id.tvUserName))
        val profile = { home.shown<CommunityInfluencerProfileFragment>()?.view }
        val followers = { profile()?.findViewById<View>(R.id.ll_followers_parent) }
        idleUntil({ "Asha's profile" }) { profile()?.findViewById<TextView>(R.id.tv_user_name)?.text?.toString() == "Asha" }
        assertEquals("1", followers()!!.findViewById<TextView>(R.id.tv_property_name).text.toString())
        assertTrue("the profile is laid out on the screen", profile()!!.findViewById<View>(R.id.tv_user_name).height > 0)
        tap(followers()!!)
        // the host's first page, its followers (the second lists whom she follows)
        val page = { home.shown<CommunityUsersListingFragmentHost>()?.childFragmentManager?.fragments?.filterIsInstance<CommunityUsersListingFragment>()?.firstOrNull() }
        val listed = { texts(rows(page()?.view?.findViewById(R.id.rv_community_users_list)), R.id.tvTitle) }
        idleUntil({ "Asha's followers, got ${listed()}" }) { listed().isNotEmpty() }
        // distinct: the host re-attaches its pages each time the profile it observes arrives (the previous screen's copy,
        // then its own), and a page that asked on both resumes may append both answers
        assertEquals(listOf("Meera"), listed().distinct())
        val tabs = home.shown<CommunityUsersListingFragmentHost>()!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("1 Followers", "0 Following"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the tabs head the list they name
        assertTrue(tabs.top < home.shown<CommunityUsersListingFragmentHost>()!!.requireView().findViewById<View>(R.id.viewPager).top)
    }

    /** G7: the member reports Meera's post from its menu, and deletes a post of their own; the server keeps the report and drops the post. */
    @Test
    fun aMemberReportsAPostAndDeletesTheirOwn() {
        val home = openCommunity(member = true)
        val feed = { texts(home.feedRows(), R.id.tvFeedContent) }
        idleUntil({ "the feed, got ${feed()}" }) { feed().size == 2 }

        /** Picks [action] in the menu of the feed's post [row], then confirms it. */
        fun choose(row: Int, action: String) {
            tap(home.feedRows()[row].findViewById(R.id.ivAction))
            val menu = { rows(home.shown<BottomSheetListFragment>()?.view?.findViewById(R.id.rvItems)) }
            idleUntil({ "the post's menu, got ${texts(menu(), R.id.tvTitle)}" }) { texts(menu(), R.id.tvTitle).contains(action) }
            tap(menu().first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == action })
            idleUntil({ "the confirmation" }) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPositive)?.isShown == true }
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
        }

        choose(0, "Mark as inappropriate")
        idleUntil({ "the report on the server" }) { GetSocialRoutes.reports.any { it.activity == "a2" } }
        choose(1, "Delete")
        idleUntil({ "the post leaves the feed, got ${feed()}" }) { feed().size == 1 }
        var gone = false
        Communities.getActivities(PagingQuery(ActivitiesQuery.activitiesInTopic("skincare")), { page -> gone = page.entries.none { it.id == "a1" } }, { })
        idleUntil({ "the post gone from the server" }) { gone }
    }

    /** The member's own profile (her name on her post, once her like has made her herself in the community): a tap on her avatar opens edit profile. */
    @Test
    fun aMembersOwnAvatarOpensEditProfile() {
        val home = openCommunity(member = true)
        idleUntil({ "the feed" }) { home.feedRows().size == 2 }
        tap(home.feedRows()[1].findViewById(R.id.likeLayout))
        idleUntil({ "the member is Asha in the community" }) { GetSocial.getCurrentUser()?.id == "u1" }
        tap(home.feedRows()[1].findViewById(R.id.tvUserName))
        val profile = { home.shown<CommunityInfluencerProfileFragment>()?.view }
        idleUntil({ "Asha's profile" }) { profile()?.findViewById<TextView>(R.id.tv_user_name)?.text?.toString() == "Asha" }
        tap(profile()!!.findViewById(R.id.ivProfileImage))
        idleUntil({ "edit profile" }) { home.shown<EditProfileFragment>() != null }
    }

    /**
     * G12, G14: in My Activity's polls the member opens her poll; the community first asks for her gender and date of
     * birth, which she has not given (the personal details dialog, saved to her profile); then the poll opens and takes
     * her vote, which the server counts.
     */
    @Test
    fun aMemberGivesHerDetailsThenOpensHerPollAndVotes() {
        val screen = openMyActivity(1)
        val polls = { texts(screen.xoRows(XoPollsAdapter::class.java), R.id.tv_poll_details) }
        idleUntil({ "her polls, got ${polls()}" }) { polls() == listOf("Which blush for a dusky skin tone?") }
        tap(screen.xoRows(XoPollsAdapter::class.java)[0])

        val details = { fragments(screen.supportFragmentManager.fragments).filterIsInstance<PersonalDetailDialogFragment>().lastOrNull()?.dialog }
        idleUntil({ "the personal details dialog" }) { details()?.isShowing == true }
        tap(details()!!.findViewById(R.id.rbFemale))
        tap(details()!!.findViewById(R.id.etBirthDate))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1995, 4, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil({ "the birth date picked" }) { details()!!.findViewById<TextView>(R.id.etBirthDate).text.toString() == "20/05/1995" }
        tap(details()!!.findViewById(R.id.btnLetMeIn))
        idleUntil({ "the details saved, got ${ShadowToast.getTextOfLatestToast()}" }) { details() == null }

        tap(screen.xoRows(XoPollsAdapter::class.java)[0])
        val poll = { rows(screen.shown<PollDetailFragment>()?.view?.findViewById(R.id.rvPollDetail)).firstOrNull() }
        idleUntil({ "the poll's detail" }) { poll()?.findViewById<TextView>(R.id.tv_no_of_votes)?.text?.toString() == "3 votes" }
        tap(poll()!!.findViewById(R.id.poll_option1))
        idleUntil({ "the vote counts, got ${poll()?.findViewById<TextView>(R.id.tv_no_of_votes)?.text}" }) {
            poll()?.findViewById<TextView>(R.id.tv_no_of_votes)?.text?.toString() == "4 votes"
        }
        val served = served("community-ms/polls?pollId=p203").asJsonObject.getAsJsonArray("data")[0].asJsonObject
        assertEquals("o1", served.get("votedOptionId").asString)
        assertEquals("2", served.getAsJsonArray("pollOptions")[0].asJsonObject.get("vote_count").asString)
    }

    /**
     * G10: from My Activity's questions the member opens her question: its detail shows it with its answer; her own
     * answer goes to the server and joins the answers; an answer opens on its own page.
     */
    @Test
    fun aMemberOpensHerQuestionWithItsAnswersAndAnswersIt() {
        val screen = openMyActivity(0, priya = true)
        val questions = { texts(screen.xoRows(XoQuestionsAdapter::class.java), R.id.tv_question_details) }
        idleUntil({ "her questions, got ${questions()}" }) { questions() == listOf("Is a setting spray worth it on humid days?") }
        tap(screen.xoRows(XoQuestionsAdapter::class.java)[0])

        val detail = { screen.shown<QuestionDetailsFragment>()?.view }
        // the question, then (under the answers' heading) its answers
        val shown = { rows(detail()?.findViewById(R.id.rv_question_answers_list)).mapNotNull { it.findViewById<TextView>(R.id.tv_question_details)?.text?.toString() } }
        idleUntil({ "the question and its answer, got ${shown()}" }) { shown().size == 2 }
        assertEquals(listOf("Is a setting spray worth it on humid days?", "Yes, a matte one keeps my base on all day."), shown())

        detail()!!.findViewById<EditText>(R.id.et_type_answer).setText("I carry blotting paper instead.")
        tap(detail()!!.findViewById(R.id.iv_send_icon))
        idleUntil({ "her answer shows, got ${shown()}" }) { shown().contains("I carry blotting paper instead.") }
        val served = served("community-ms/answers?postId=q303&type=question").asJsonArray.map { it.asJsonObject.get("description").asString }
        assertEquals(listOf("I carry blotting paper instead.", "Yes, a matte one keeps my base on all day."), served)

        // a tap on Riya's answer (scrolled to, the list's last) opens the answer's own page, headed by it
        val list = detail()!!.findViewById<RecyclerView>(R.id.rv_question_answers_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val riyas = { rows(list).firstOrNull { it.findViewById<TextView>(R.id.tv_question_details)?.text?.toString() == "Yes, a matte one keeps my base on all day." } }
        idleUntil({ "Riya's answer in view" }) { riyas() != null }
        tap(riyas()!!)
        val answer = { rows(screen.shown<AnswerDetailsFragment>()?.view?.findViewById(R.id.rv_question_answers_list)).firstOrNull() }
        idleUntil({ "the answer's page" }) { answer()?.findViewById<TextView>(R.id.tv_question_details)?.text?.toString() == "Yes, a matte one keeps my base on all day." }
    }
}
