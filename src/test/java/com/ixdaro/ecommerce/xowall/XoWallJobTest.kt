package com.ixdaro.ecommerce.xowall

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.viewmodel.PostDetailVM
import com.g3.community_ui.screen.createpost.G3CreatePostFragment
import com.g3.community_ui.screen.feed.G3PollDetailsFragment
import com.g3.community_ui.screen.feed.MediaDetailsFragment
import com.g3.community_ui.screen.postdetail.G3PostDetailFragment
import com.g3.community_ui.screen.profile.ProfileFragment
import com.g3.community_ui.screen.questiondetail.G3QuestionDetailFragment
import com.g3.community_ui.screen.topic.TopicSelectionFragment
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.Gallery
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterIxdaRoXoWall
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlin.math.abs

/**
 * The community's jobs from the app's community entry (the route "myglammxo-wall"): the wall shows the stand-in's
 * feed (newest first); its rows, and the screens they open, lead to each job. Writing asks for a sign-in (member
 * 9000000001, whose community id is u1).
 */
@RunWith(RobolectricTestRunner::class)
class XoWallJobTest {
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        // The last frame the closed screens asked for comes only as the clock moves; without it the thread's Compose
        // dispatcher (which the next test classes keep) waits for it for ever and composes no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The stand-in's port, once a test has started it. */
    private var port = 0

    /** What the stand-in's community answers at [path] with the JSON [filter] (its data). */
    private fun served(path: String, filter: String) =
        JsonParser.parseString(URL("http://127.0.0.1:$port/$path?filter=${URLEncoder.encode(filter, "UTF-8")}").readText()).asJsonObject.get("data")

    /** The launcher (which loads the shop's config), optionally a sign-in, then the wall. */
    private fun openWall(signedIn: Boolean = false): ContainerActivity {
        port = startBackend()
        opened += Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil({ "the launcher went on" }) { shadowOf(app).peekNextStartedActivity() != null }
        if (signedIn) signIn(Router.resolveIntent(app, "login", "", null))
        val intent = Router.resolveIntent(app, "myglammxo-wall", "show", RouterIxdaRoXoWall("xo-wall"))
        val wall = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().also { opened += it }.get()
        idleUntil({ "the wall's feed" }) { postTexts(wall.window.decorView).isNotEmpty() }
        return wall
    }

    /** The next activity started that [matches] (those before it passed over). */
    private fun started(what: String, matches: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        idleUntil({ "$what started" }) {
            intent = intent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)
            intent != null
        }
        return intent!!
    }

    private fun started(name: String): Intent = started(name) { it.component?.className == name }

    /** The screen of type [T] on show in this activity, once its view is there. */
    private inline fun <reified T : Fragment> FragmentActivity.screen(): View = fragment(T::class.java).requireView()

    private fun <T : Fragment> FragmentActivity.fragment(type: Class<T>): T {
        val find = {
            supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .lastOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
        }
        idleUntil({ "${type.simpleName} shown" }) { find() != null }
        return find()!!
    }

    /** The post texts shown under [root], in order. */
    private fun postTexts(root: View): List<TextView> = when {
        root is TextView && root.id == R.id.tv_post_text && root.text.isNotEmpty() && root.isShown -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { postTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun feed(root: View): RecyclerView? = when {
        root is RecyclerView && (root.adapter?.itemCount ?: 0) > 0 -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { feed(root.getChildAt(it)) }
        else -> null
    }

    /** The posts of the wall's rows in its list (rows taken out, still fading, are left out). */
    private fun listedPosts(wall: ContainerActivity): List<String> {
        val list = feed(wall.window.decorView) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .flatMap { postTexts(it) }.map { it.text.toString() }
    }

    /** The wall's row of the post [text] (scrolled to). */
    private fun row(wall: ContainerActivity, text: String): View {
        val root = wall.window.decorView
        fun post() = postTexts(root).firstOrNull { it.text.toString() == text }
        repeat(10) { if (post() == null) { feed(root)?.scrollBy(0, 200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        var row: View = post()!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        return row
    }

    private fun text(root: View, id: Int): String = root.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** Picks the item starting with [title] from the menu on show. */
    private fun chooseMenuItem(title: String) {
        fun list(view: View): ListView? = when (view) {
            is ListView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { list(view.getChildAt(it)) }
            else -> null
        }
        val menu = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { list(it) }
        val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString().startsWith(title) }
        menu.performItemClick(null, index, 0)
    }

    @Test
    fun theWallShowsTheFeedAndAPostOpens() {
        val wall = openWall()
        assertEquals("Day or night cream?", postTexts(wall.window.decorView).first().text.toString())
        row(wall, "Hair oil that works").performClick()
        val detail = wall.screen<G3PostDetailFragment>()
        idleUntil({ "the post's text" }) { text(detail, R.id.tv_post_text) == "Hair oil that works" }
        assertTrue("the post's page is drawn over the wall, not see-through", detail.background != null)
    }

    /** Commenting signed out asks for the sign-in; once signed in, the comment shows under the post and is counted. */
    @Test
    fun aSignedOutMemberSignsInAndComments() {
        val wall = openWall()
        row(wall, "Hair oil that works").performClick()
        val screen = wall.fragment(G3PostDetailFragment::class.java)
        val detail = screen.requireView()
        idleUntil({ "the post" }) { text(detail, R.id.tv_post_text) == "Hair oil that works" }
        detail.findViewById<View>(R.id.btn_add_comment).performClick()
        signIn(started(AuthenticationActivity::class.java.name))
        // the post reloads for the member signed in
        val post = ViewModelProvider(screen)[PostDetailVM::class.java].postDetailState
        idleUntil({ "the post reloaded" }) { post.value is NetworkResult.Success }

        detail.findViewById<View>(R.id.btn_add_comment).performClick()
        val input = detail.findViewById<EditText>(R.id.et_comment)
        assertEquals(View.VISIBLE, input.visibility)
        input.setText("Works for me too")
        detail.findViewById<View>(R.id.iv_send).performClick()
        val comments = detail.findViewById<RecyclerView>(R.id.rv_comments)
        idleUntil({ "the comment shown" }) { comments.childCount == 1 }
        assertEquals("Works for me too", text(comments.getChildAt(0), R.id.tv_comment_text))
        assertEquals("1", text(detail, R.id.tv_comment_count))
    }

    @Test
    fun aQuestionOpensWithItsProducts() {
        val wall = openWall()
        row(wall, "Best matte lipstick?").performClick()
        val question = wall.screen<G3QuestionDetailFragment>()
        idleUntil({ "the question" }) { text(question, R.id.tv_post_text) == "Best matte lipstick?" }
        val products = question.findViewById<RecyclerView>(R.id.rv_products)
        idleUntil({ "its product" }) { products.childCount == 1 }
        assertTrue("the question's page is drawn over the wall, not see-through", question.background != null)
    }

    /** A member likes another's post, follows its author, reports it, then hides it, which takes it off the wall. */
    @Test
    fun aMemberReactsFollowsReportsAndHides() {
        val wall = openWall(signedIn = true)
        row(wall, "Hair oil that works").performClick()
        val detail = wall.screen<G3PostDetailFragment>()
        idleUntil({ "the post" }) { text(detail, R.id.tv_post_text) == "Hair oil that works" }

        detail.findViewById<View>(R.id.iv_like).performClick()
        idleUntil({ "the like counted" }) { text(detail, R.id.tv_like_count) == "1" }
        detail.findViewById<View>(R.id.iv_more).performClick()
        chooseMenuItem("Follow")
        idleUntil({ "the author followed" }) { text(detail, R.id.tv_following) == "Following" }
        // the community keeps it: Asha (u1) follows the author (u3)
        assertEquals(1, served("search-ms/community/userActionsCount", """{"where":{"entityId":"u3","accountId":"u1"}}""").asJsonArray[0].asJsonObject.get("follow").asInt)
        detail.findViewById<View>(R.id.iv_more).performClick()
        chooseMenuItem("Report")
        idleUntil({ "the report told" }) { ShadowToast.getTextOfLatestToast() == "Reported successfully" }
        detail.findViewById<View>(R.id.iv_more).performClick()
        chooseMenuItem("Hide")
        idleUntil({ "back on the wall without the post" }) {
            wall.supportFragmentManager.fragments.none { it is G3PostDetailFragment } &&
                listedPosts(wall).isNotEmpty() && "Hair oil that works" !in listedPosts(wall)
        }
    }

    /**
     * The wall's create button asks a signed-out user to sign in; then the post is made, with a picture from the gallery
     * (its file opened, as on a phone: native graphics), which shows, and tops the wall with it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMemberCreatesAPost() {
        val wall = openWall()
        val create = wall.findViewById<View>(R.id.createPostButton)
        create.performClick()
        val login = started(AuthenticationActivity::class.java.name)
        signIn(login)
        shadowOf(wall).receiveResult(login, Activity.RESULT_OK, Intent())
        create.performClick()

        val screen = wall.screen<G3CreatePostFragment>()
        val topics = screen.findViewById<RecyclerView>(R.id.rv_topics)
        idleUntil({ "the topics to post under" }) { topics.childCount == 2 }
        screen.findViewById<EditText>(R.id.et_post_text).setText("Glitter look")
        topics.getChildAt(1).performClick()
        screen.findViewById<View>(R.id.iv_gallery).performClick()
        shadowOf(wall).receiveResult(shadowOf(wall).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Gallery.picture()))
        idleUntil({ "the picture picked" }) { screen.findViewById<ImageView>(R.id.iv_image).drawable != null }
        val shown = (screen.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap
        // the picked picture's two colours (as loaded for the upload: each channel within a few steps)
        val near = { a: Int, b: Int -> listOf(0, 8, 16).all { abs((a shr it and 255) - (b shr it and 255)) <= 4 } }
        assertEquals(listOf(true, true), listOf(Gallery.LEFT, Gallery.RIGHT).zip(listOf(shown.width / 4, shown.width * 3 / 4)) { colour, x -> near(colour, shown.getPixel(x, shown.height / 2)) })
        screen.findViewById<View>(R.id.tv_post).performClick()
        idleUntil({ "back on the wall" }) { wall.supportFragmentManager.fragments.none { it is G3CreatePostFragment } }
        // the new post on top (scrolled up to)
        idleUntil({ "the post on the wall" }) {
            feed(wall.window.decorView)?.scrollToPosition(0)
            postTexts(wall.window.decorView).any { it.text.toString() == "Glitter look" }
        }
        assertEquals("Post created successfully", ShadowToast.getTextOfLatestToast())
        // its picture, uploaded, shows from the address the upload gave
        idleUntil({ "the post's picture" }) { row(wall, "Glitter look").findViewById<ImageView>(R.id.iv_media)?.drawable != null }
    }

    /** A wall post's share control shares the post's community link, and the share is counted on its row. */
    @Test
    fun aWallPostIsSharedWithItsLinkAndCounted() {
        val wall = openWall()
        assertEquals("0", text(row(wall, "Hair oil that works"), R.id.tv_share_count))
        row(wall, "Hair oil that works").findViewById<View>(R.id.iv_share).performClick()
        val send = started("the share chooser") { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Hair oil that works\nhttps://www.beautystore.example/community/posts/hair-oil", send.getStringExtra(Intent.EXTRA_TEXT))
        // the row, laid out again, shows the share counted
        val shared = {
            feed(wall.window.decorView)?.let { list ->
                list.scrollToPosition(0)
                (0 until list.childCount).map(list::getChildAt).firstOrNull { row ->
                    list.getChildAdapterPosition(row) != RecyclerView.NO_POSITION && postTexts(row).any { it.text.toString() == "Hair oil that works" }
                }
            }
        }
        idleUntil({ "the share counted" }) { shared()?.let { text(it, R.id.tv_share_count) } == "1" }
    }

    /** A poll's row opens its page, where a vote shows the shares of the votes. */
    @Test
    fun aMemberVotesOnAPoll() {
        val wall = openWall(signedIn = true)
        row(wall, "Day or night cream?").performClick()
        val page = wall.screen<G3PollDetailsFragment>()
        val polls = page.findViewById<RecyclerView>(R.id.rv_poll)
        idleUntil({ "the poll" }) { polls.childCount == 1 }
        assertEquals("Day or night cream?", text(polls.getChildAt(0), R.id.tv_post_text))
        polls.getChildAt(0).findViewById<ViewGroup>(R.id.layout_poll_options).getChildAt(1).performClick()
        idleUntil({ "the vote counted" }) { text(polls.getChildAt(0), R.id.tv_post_time) == "1 vote" }
        val options = polls.getChildAt(0).findViewById<ViewGroup>(R.id.layout_poll_options)
        assertEquals("100%", text(options.getChildAt(1), R.id.tv_percentage))
        // the row's menu follows the poll's author (Meera, u2) on the server
        polls.getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
        chooseMenuItem("Follow")
        val follows = { served("search-ms/community/userActionsCount", """{"where":{"entityId":"u2","accountId":"u1"}}""").asJsonArray[0].asJsonObject.get("follow").asInt }
        idleUntil({ "Meera followed on the server" }) { follows() == 1 }
        assertTrue("the poll's page is drawn over the wall, not see-through", page.background != null)
    }

    /** The interests route signs a signed-out user in, then lists the active topics to pick from; a topic picked is followed. */
    @Test
    fun theInterestsRouteListsTheTopics() {
        port = startBackend()
        signIn(Router.resolveIntent(app, "interest", "", null))
        val intent = started(ContainerActivity::class.java.name)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().also { opened += it }.get()
        val topics = container.screen<TopicSelectionFragment>().findViewById<RecyclerView>(R.id.rv_topics)
        idleUntil({ "the topics" }) { topics.childCount == 2 }
        assertEquals(listOf("skincare", "makeup"), (0 until 2).map { text(topics.getChildAt(it), R.id.tv_topic_name) })
        topics.getChildAt(1).performClick()
        idleUntil({ "the topic picked" }) { topics.getChildAt(1).isSelected }
        val followers = { served("search-ms/community/count/follow", """{"where":{"entityId":"t2"}}""").asJsonObject.get("followers").asInt }
        idleUntil({ "makeup followed on the server, got ${followers()} followers" }) { followers() == 1 }
    }

    /** An author's name opens their profile over their posts; a post of theirs opens and is shared through the chosen app. */
    @Test
    fun aProfileOpensAndAPostIsShared() {
        val wall = openWall()
        row(wall, "My night routine").findViewById<View>(R.id.tv_name).performClick()
        val profile = wall.screen<ProfileFragment>()
        idleUntil({ "the author's posts" }) { text(profile, R.id.tv_author_name) == "Asha Rao" && postTexts(profile).isNotEmpty() }
        assertEquals(listOf("My night routine"), postTexts(profile).map { it.text.toString() })
        assertTrue("the profile is drawn over the wall, not see-through", profile.background != null)

        var mine: View = postTexts(profile).first()
        while (!mine.hasOnClickListeners()) mine = mine.parent as View
        mine.performClick()
        val detail = wall.screen<G3PostDetailFragment>()
        idleUntil({ "the post" }) { text(detail, R.id.tv_post_text) == "My night routine" }
        detail.findViewById<View>(R.id.iv_share).performClick()
        val chooser = started("the share chooser") { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).orEmpty().startsWith("My night routine"))
    }

    /** A post's pictures open full screen on the one tapped, and are still there once the screen turns (the page built again). */
    @Test
    fun aPostsPicturesOpenAndStayWhenTheScreenTurns() {
        val wall = openWall()
        val post = row(wall, "My night routine")
        idleUntil({ "the post's picture" }) { post.findViewById<View>(R.id.iv_media) != null }
        post.findViewById<View>(R.id.iv_media).performClick()
        val position = { activity: FragmentActivity -> activity.screen<MediaDetailsFragment>().findViewById<TextView>(R.id.tv_media_position) }
        idleUntil({ "the pictures open" }) { position(wall).isShown && position(wall).text.toString() == "1/2" }
        val turned = opened.last().recreate().get() as FragmentActivity
        idleUntil({ "the pictures after the turn, got ${position(turned).text}" }) { position(turned).isShown && position(turned).text.toString() == "1/2" }
    }
}
