/*
 * Builds analytics event values for the community feed: Adobe page-state events when a screen
 * loads, Adobe action events when something is tapped, and one Firebase share event. Each nested
 * object pairs private path builders with one public factory. The builders hand a list of fixed
 * and caller-supplied segments to Analytics.joinPath, and the factory copies the joined strings
 * and literal labels into an AdobeTrackStateEvent or AdobeTrackActionEvent. No object keeps
 * fields, so calls share no state and can be made in any order. Nothing here sends an event; the
 * caller gets the built value and dispatches it.
 */
package com.g3.community_core.analytics

import android.os.Bundle

import androidx.annotation.Keep

import com.g3.community_core.data.model.post.PostType

/**
 * Holds no members other than nested types, so it only groups the builders. Callers reach them by
 * qualified name, for example Feed.Adobe.OnClick.LikePost.createActionEvent(from, topic).
 */
abstract class Feed {
    /**
     * Splits the Adobe builders into OnLoad, whose factories return AdobeTrackStateEvent, and
     * OnClick, whose factories return AdobeTrackActionEvent.
     */
    abstract class Adobe {

        /**
         * In every object below, pageName, the section fields and the event tag are literals. Only
         * path segments, and in some objects pageLocation, come from the caller, so two loads with
         * the same arguments produce events with identical fields.
         */
        abstract class OnLoad {

            /**
             * State event for the main feed screen; it is the only load event whose path takes no
             * caller input.
             */
            object FeedLoaded {
                /**
                 * Passes the same two segments that FollowMember, UnfollowMember and Video use for
                 * their page path, so feed loads and feed taps share this joined string.
                 */
                private fun buildPath(): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed"
                        )
                    )
                }

                /**
                 * pageLocation is copied through untouched, and every other field is fixed. Two
                 * calls with "home" and "deeplink" differ only in pageLocation.
                 */
                fun createStateEvent(
                    pageLocation: String,
                ): AdobeTrackStateEvent {

                    return AdobeTrackStateEvent(
                        pagePath = buildPath(),
                        pageName = "community feed",
                        applicationSection = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        pageLocation = pageLocation,
                        customEvars = "event125",
                    )
                }

            }

            /**
             * State event for a poll screen opened from the feed; the topic shapes the path only.
             */
            object PollPageLoaded {
                /**
                 * The topic sits between the constant segments. With topic "recipes", joinPath
                 * receives ["community", "recipes", "community poll"].
                 */
                private fun buildPath(
                    topic: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "community poll",
                        )
                    )
                }

                /**
                 * pageLocation is the literal "feed" here rather than a parameter, so this factory
                 * cannot report any other origin. The tag event127 is also used by
                 * QuestionPageLoaded; pagePath and pageName tell the two apart.
                 */
                fun createStateEvent(
                    topic: String,
                ): AdobeTrackStateEvent {

                    return AdobeTrackStateEvent(
                        pagePath = buildPath(topic),
                        pageName = "community poll",
                        pageLocation = "feed",
                        applicationSection = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        customEvars = "event127",
                    )
                }

            }

            /**
             * State event for opening the poll-creation screen. applicationSection and
             * applicationSectionName are "poll" rather than "community", while siteSection stays
             * "community".
             */
            object PollCreatePageOpened {
                /**
                 * All three segments are constants and are passed with their mixed casing
                 * ("Createpoll") exactly as written.
                 */
                private fun buildPath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "poll",
                            "Createpoll",
                        )
                    )
                }

                /**
                 * The tag event156 pairs with event157 in QuestionCreatePageOpened; the two
                 * factories differ only in path, names, sections and tag.
                 */
                fun createStateEvent(
                    pageLocation: String,
                ): AdobeTrackStateEvent {

                    return AdobeTrackStateEvent(
                        pagePath = buildPath(),
                        pageName = "Create Poll",
                        pageLocation = pageLocation,
                        applicationSection = "poll",
                        applicationSectionName = "poll",
                        siteSection = "community",
                        customEvars = "event156",
                    )
                }

            }

            /**
             * State event sent once a poll is created. The topic and the poll's text become path
             * segments, so each created poll yields its own path.
             */
            object PollCreated {
                /**
                 * With topic "travel" and pollName "Best beach?", joinPath receives ["community",
                 * "travel", "poll", "Best beach?"]. Caller text is passed in unchanged.
                 */
                private fun buildPath(
                    topic: String,
                    pollName: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "poll",
                            pollName,
                        )
                    )
                }

                /**
                 * The questionName argument fills buildPath's pollName slot. Callers pass the
                 * poll's question text here, and it ends up as the path's last segment.
                 */
                fun createStateEvent(
                    topic: String,
                    questionName: String,
                    pageLocation: String,
                ): AdobeTrackStateEvent {

                    return AdobeTrackStateEvent(
                        pagePath = buildPath(topic, questionName),
                        pageName = "Polls Created",
                        pageLocation = pageLocation,
                        applicationSection = "poll",
                        applicationSectionName = "poll",
                        siteSection = "community",
                        customEvars = "event158",
                    )
                }

            }

            /**
             * State event for a question screen opened from the feed. It has the same shape as
             * PollPageLoaded, but its final path segment and pageName are "community question".
             */
            object QuestionPageLoaded {
                /**
                 * With topic "fitness", joinPath receives ["community", "fitness", "community
                 * question"].
                 */
                private fun buildPath(
                    topic: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "community question",
                        )
                    )
                }

                /**
                 * pageLocation is fixed to "feed", as in PollPageLoaded, and the tag is the same
                 * event127.
                 */
                fun createStateEvent(
                    topic: String,
                ): AdobeTrackStateEvent {
                    return AdobeTrackStateEvent(
                        pagePath = buildPath(topic),
                        pageName = "community question",
                        pageLocation = "feed",
                        applicationSection = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        customEvars = "event127",
                    )
                }

            }

            /**
             * State event for opening the question-creation screen, the question counterpart of
             * PollCreatePageOpened.
             */
            object QuestionCreatePageOpened {
                /**
                 * Constant segments with the casing "Questions" and "Createquestions" kept exactly
                 * as written.
                 */
                private fun buildPath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "Questions",
                            "Createquestions",
                        )
                    )
                }

                /**
                 * Sections are "question" and siteSection is "community"; only pageLocation varies
                 * between calls.
                 */
                fun createStateEvent(
                    pageLocation: String,
                ): AdobeTrackStateEvent {

                    return AdobeTrackStateEvent(
                        pagePath = buildPath(),
                        pageName = "Create Question",
                        pageLocation = pageLocation,
                        applicationSection = "question",
                        applicationSectionName = "question",
                        siteSection = "community",
                        customEvars = "event157",
                    )
                }

            }

            /**
             * State event sent after a question is posted. The topic and the question text both go
             * into the path.
             */
            object QuestionCreated {
                /**
                 * With topic "diy" and questionName "How to start?", joinPath receives
                 * ["community", "diy", "Questions", "How to start?"].
                 */
                private fun buildPath(
                    topic: String,
                    questionName: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "Questions",
                            questionName,
                        )
                    )
                }

                /**
                 * Named arguments route topic and questionName into buildPath, so reordering that
                 * builder's parameters cannot silently swap them.
                 */
                fun createStateEvent(
                    topic: String,
                    questionName: String,
                    pageLocation: String,
                ): AdobeTrackStateEvent {

                    return AdobeTrackStateEvent(
                        pagePath = buildPath(
                            topic = topic,
                            questionName = questionName,
                        ),
                        pageName = "Questions Created",
                        applicationSection = "question",
                        applicationSectionName = "question",
                        siteSection = "community",
                        pageLocation = pageLocation,
                        customEvars = "event159",
                    )
                }

            }

        }

        // ON CLICK EVENTS
        abstract class OnClick {

            /**
             * Action event for following a member from the feed. The link path is the feed page
             * path with "follow member" appended.
             */
            object FollowMember {
                /**
                 * Three segments: the two feed segments plus the action label, which is also used
                 * as linkName.
                 */
                private fun buildFollowPath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed",
                            "follow member"
                        )
                    )
                }

                /**
                 * These are the same two segments as FeedLoaded's path. The joined result goes
                 * into linkPageName, so that field holds a path string rather than a bare name.
                 */
                private fun buildPagePath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed"
                        )
                    )
                }

                /**
                 * Takes no input, so every follow tap yields an event with identical fields and
                 * the tag event202.
                 */
                fun createActionEvent(): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildFollowPath(),
                        linkPageName = buildPagePath(),
                        linkName = "follow member",
                        linkSection = "community feed",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community feed",
                        customEvars = "event202",
                    )
                }

            }

            /**
             * Mirror of FollowMember. Only the third path segment, linkName and the tag (event203)
             * differ.
             */
            object UnfollowMember {
                private fun buildUnfollowPath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed",
                            "unfollow member"
                        )
                    )
                }

                /**
                 * Gives the same joined feed path as FollowMember.buildPagePath.
                 */
                private fun buildPagePath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed"
                        )
                    )
                }

                /**
                 * Takes no arguments; every unfollow event is identical.
                 */
                fun createActionEvent(
                    ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildUnfollowPath(),
                        linkPageName = buildPagePath(),
                        linkName = "unfollow member",
                        linkSection = "community feed",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community feed",
                        customEvars = "event203",
                    )
                }

            }

            /**
             * Action event for liking a question. The paths use the generic "question" segment and
             * carry no topic or question id, so all question likes share one path.
             */
            object LikeQuestion {
                /**
                 * joinPath receives ["community", "question", "question likes"].
                 */
                private fun buildLikesPath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "question",
                            "question likes"
                        )
                    )
                }

                private fun buildPagePath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "question",
                        )
                    )
                }

                /**
                 * The tag event161 is shared with ShareQuestion and AnswerQuestion, so linkName is
                 * the field that tells these three taps apart.
                 */
                fun createActionEvent(): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildLikesPath(),
                        linkPageName = buildPagePath(),
                        linkName = "question likes",
                        linkSection = "question",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community",
                        customEvars = "event161",
                    )
                }

            }

            /**
             * Action event for sharing a question. The chosen platform becomes the last link-path
             * segment.
             */
            object ShareQuestion {
                /**
                 * With sharePlatform "whatsapp", joinPath receives ["community", "question",
                 * "question share", "whatsapp"].
                 */
                private fun buildSharePath(
                    sharePlatform: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "question",
                            "question share",
                            sharePlatform
                        )
                    )
                }

                /**
                 * The page path has no platform, so all shares from the question page share one
                 * linkPageName.
                 */
                private fun buildPagePath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "question"
                        )
                    )
                }

                /**
                 * sharePlatform affects linkPagePath only. Every other field, including the tag
                 * event161, is fixed.
                 */
                fun createActionEvent(
                    sharePlatform: String,
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildSharePath(sharePlatform),
                        linkPageName = buildPagePath(),
                        linkName = "question share",
                        linkSection = "question",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community",
                        customEvars = "event161",
                    )
                }

            }

            /**
             * Action event for tapping a product tag on a post. It is the only builder here that
             * puts a post id in its paths, and it writes "Community Feed" with capitals, unlike
             * the lowercase segment elsewhere.
             */
            object ProductTag {
                /**
                 * With topic "beauty" and postId "42", joinPath receives ["community", "Community
                 * Feed", "beauty", "Post", "42"].
                 */
                private fun buildPostPath(
                    topic: String,
                    postId: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "Community Feed",
                            topic,
                            "Post",
                            postId
                        )
                    )
                }

                /**
                 * Differs from the other two builders in two ways: it drops the leading
                 * "community" segment and passes shouldRoll = false. This is the only call in the
                 * file with that flag off, and its result becomes linkSection.
                 */
                private fun buildSectionPath(
                    topic: String,
                    postId: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = false,
                        paths = listOf(
                            "Community Feed",
                            topic,
                            "Post",
                            postId
                        )
                    )
                }

                /**
                 * Passes the same list and flag as buildPostPath, so linkPagePath and linkPageName
                 * come out equal.
                 */
                private fun buildPagePath(
                    topic: String,
                    postId: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "Community Feed",
                            topic,
                            "Post",
                            postId
                        )
                    )
                }

                /**
                 * All three paths depend on both arguments. For topic "beauty" and postId "42",
                 * linkSection is the joined ["Community Feed", "beauty", "Post", "42"] without
                 * rolling. The other two paths add "community" in front and roll.
                 */
                fun createActionEvent(
                    topic: String,
                    postId: String
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildPostPath(topic, postId),
                        linkPageName = buildPagePath(topic, postId),
                        linkName = "product tag",
                        linkSection = buildSectionPath(topic, postId),
                        pageName = "Post",
                        applicationSectionName = "Post",
                        siteSection = "community",
                        applicationSection = "community feed",
                        customEvars = "event205",
                    )
                }

            }

            /**
             * Action event for the add-post control inside a topic. The topic appears in both
             * paths.
             */
            object WritePost {
                /**
                 * With topic "garden", joinPath receives ["community", "community feed", "garden",
                 * "add post"].
                 */
                private fun buildAddPostPath(
                    topic: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed",
                            topic,
                            "add post"
                        )
                    )
                }

                /**
                 * This is the add-post path without its last segment: ["community", "community
                 * feed", "garden"] for the same topic.
                 */
                private fun buildPagePath(
                    topic: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed",
                            topic
                        )
                    )
                }

                /**
                 * The topic changes only the two paths; linkSection stays "community feed" and the
                 * tag is event129.
                 */
                fun createActionEvent(
                    topic: String
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildAddPostPath(topic),
                        linkPageName = buildPagePath(topic),
                        linkName = "add post",
                        linkSection = "community feed",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community feed",
                        customEvars = "event129",
                    )
                }

            }

            /**
             * Action event for answering a question. The caller's from value names the screen that
             * raised it.
             */
            object AnswerQuestion {
                /**
                 * With topic "pets" and questionName "Best food?", joinPath receives ["community",
                 * "pets", "question", "Best food?"].
                 */
                private fun buildAnswerPath(
                    topic: String,
                    questionName: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "question",
                            questionName,
                        )
                    )
                }

                /**
                 * Passes the same list as buildAnswerPath, so linkPagePath and linkPageName are
                 * equal strings.
                 */
                private fun buildPagePath(
                    topic: String,
                    questionName: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "question",
                            questionName,
                        )
                    )
                }

                /**
                 * from is used only as applicationSection, while topic and questionName shape the
                 * paths. Named arguments keep the two String parameters from being swapped.
                 */
                fun createActionEvent(
                    from: String,
                    topic: String,
                    questionName: String,
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildAnswerPath(
                            topic = topic,
                            questionName = questionName,
                        ),
                        linkPageName = buildPagePath(
                            topic = topic,
                            questionName = questionName,
                        ),
                        linkName = "answer",
                        linkSection = "question",
                        pageName = "question",
                        applicationSectionName = "question",
                        siteSection = "community",
                        applicationSection = from,
                        customEvars = "event161",
                    )
                }

            }

            /**
             * Action event for sharing a post. The origin screen, the topic and the platform all
             * come from the caller.
             */
            object SharePost {

                /**
                 * Segment order is from, then topic. With from "community feed", topic "cooking"
                 * and socialPlatform "facebook", joinPath receives ["community", "community feed",
                 * "cooking", "post share", "facebook"].
                 */
                private fun buildSharePath(
                    from: String,
                    topic: String,
                    socialPlatform: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            from,
                            topic,
                            "post share",
                            socialPlatform
                        )
                    )
                }

                /**
                 * The share path without its last two segments, so linkPageName identifies the
                 * screen and topic but not the platform.
                 */
                private fun buildPagePath(
                    from: String,
                    topic: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            from,
                            topic,
                        )
                    )
                }

                /**
                 * from is used twice, as a path segment and as linkSection. A different origin
                 * therefore changes both fields, while applicationSection stays "community".
                 */
                fun createActionEvent(
                    from: String,
                    topic: String,
                    socialPlatform: String
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildSharePath(
                            from = from,
                            topic = topic,
                            socialPlatform = socialPlatform
                        ),
                        linkPageName = buildPagePath(
                            from = from,
                            topic = topic,
                        ),
                        linkName = "post share",
                        linkSection = from,
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community",
                        customEvars = "event132",
                    )
                }

            }

            /**
             * Action event for opening a post's comments. It follows the same from/topic pattern
             * as SharePost and LikePost.
             */
            object CommentPost {

                /**
                 * With from "topic page" and topic "art", joinPath receives ["community", "topic
                 * page", "art", "post comments"].
                 */
                private fun buildCommentsPath(
                    from: String,
                    topic: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            from,
                            topic,
                            "post comments"
                        )
                    )
                }

                /**
                 * Same list as SharePost.buildPagePath and LikePost.buildPagePath for equal
                 * inputs, so the three taps share a linkPageName.
                 */
                private fun buildPagePath(
                    from: String,
                    topic: String
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            from,
                            topic,
                        )
                    )
                }

                /**
                 * The tag event131 sits between LikePost (event130) and SharePost (event132). Only
                 * the label segment, linkName and the tag separate the three events.
                 */
                fun createActionEvent(
                    from: String,
                    topic: String
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildCommentsPath(
                            from = from,
                            topic = topic
                        ),
                        linkPageName = buildPagePath(
                            from = from,
                            topic = topic,
                        ),
                        linkName = "post comments",
                        linkSection = from,
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community",
                        customEvars = "event131",
                    )
                }

            }

            /**
             * Action event for liking a post, built from the caller's origin screen and topic.
             */
            object LikePost {

                /**
                 * With from "community feed" and topic "music", joinPath receives ["community",
                 * "community feed", "music", "post likes"].
                 */
                private fun buildLikesPath(
                    from: String,
                    topic: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            from,
                            topic,
                            "post likes"
                        )
                    )
                }

                private fun buildPagePath(
                    from: String,
                    topic: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            from,
                            topic
                        )
                    )
                }

                /**
                 * Arguments are positional here, so the caller's from must come first; swapping
                 * from and topic would reverse their path segments and put the topic in
                 * linkSection.
                 */
                fun createActionEvent(
                    from: String,
                    topic: String,
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildLikesPath(from, topic),
                        linkPageName = buildPagePath(from, topic),
                        linkName = "post likes",
                        linkSection = from,
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community",
                        customEvars = "event130",
                    )
                }

            }

            /**
             * Action event for the create-content entry points. One enum argument selects every
             * variable field through three exhaustive when blocks and the enum's own clickSource
             * text.
             */
            object AddUgcFab {

                /**
                 * Keep stops code shrinking from removing or renaming this enum and its constants.
                 * Each constant stores the label that becomes the second path segment.
                 */
                @Keep
                enum class FabClickSource(val clickSource: String) {
                    WALL_BANNER(clickSource = "wall"),
                    WALL_FAB(clickSource = "wall FAB"),
                    POSTS_FAB(clickSource = "posts FAB"),
                    QUESTIONS_FAB(clickSource = "questions FAB"),
                    POLLS_FAB(clickSource = "polls FAB"),
                    TOPICS_FAB(clickSource = "topic FAB"),
                }

                /**
                 * The when has no else branch, so adding a FabClickSource constant fails to
                 * compile until this block, sectionFor and applicationSectionFor all handle it.
                 */
                private fun pageNameFor(fabClickSource: FabClickSource): String {
                    return when (fabClickSource) {
                        FabClickSource.WALL_BANNER -> "community"
                        FabClickSource.WALL_FAB -> "community"
                        FabClickSource.POSTS_FAB -> "posts"
                        FabClickSource.QUESTIONS_FAB -> "questions"
                        FabClickSource.POLLS_FAB -> "polls"
                        FabClickSource.TOPICS_FAB -> "topics"
                    }
                }

                /**
                 * Returns the same value as pageNameFor for every constant. WALL_BANNER and
                 * WALL_FAB both give "community", and the others give their own section name.
                 */
                private fun sectionFor(fabClickSource: FabClickSource): String {
                    return when (fabClickSource) {
                        FabClickSource.WALL_BANNER -> "community"
                        FabClickSource.WALL_FAB -> "community"
                        FabClickSource.POSTS_FAB -> "posts"
                        FabClickSource.QUESTIONS_FAB -> "questions"
                        FabClickSource.POLLS_FAB -> "polls"
                        FabClickSource.TOPICS_FAB -> "topics"
                    }
                }

                /**
                 * Differs from the two functions above only for the wall sources, which give
                 * "community feed" instead of "community".
                 */
                private fun applicationSectionFor(fabClickSource: FabClickSource): String {
                    return when (fabClickSource) {
                        FabClickSource.WALL_BANNER -> "community feed"
                        FabClickSource.WALL_FAB -> "community feed"
                        FabClickSource.POSTS_FAB -> "posts"
                        FabClickSource.QUESTIONS_FAB -> "questions"
                        FabClickSource.POLLS_FAB -> "polls"
                        FabClickSource.TOPICS_FAB -> "topics"
                    }
                }

                /**
                 * With POLLS_FAB, joinPath receives ["community", "polls FAB"]; with WALL_BANNER
                 * it receives ["community", "wall"].
                 */
                private fun buildLocation(
                    fabClickSource: FabClickSource,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            fabClickSource.clickSource
                        )
                    )
                }

                /**
                 * Passes the same segments as buildLocation, so linkPagePath and linkPageName are
                 * equal for any source.
                 */
                private fun buildPath(
                    fabClickSource: FabClickSource,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            fabClickSource.clickSource,
                        )
                    )
                }

                /**
                 * Worked case: POSTS_FAB gives paths from ["community", "posts FAB"], with
                 * linkSection, pageName and applicationSection all "posts". WALL_BANNER gives
                 * paths from ["community", "wall"], with linkSection and pageName "community" and
                 * applicationSection "community feed". linkName is always "Create UGC".
                 */
                fun createActionEvent(
                    fabClickSource: FabClickSource,
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildPath(fabClickSource),
                        linkPageName = buildLocation(fabClickSource),
                        linkName = "Create UGC",
                        linkSection = sectionFor(fabClickSource),
                        pageName = pageNameFor(fabClickSource),
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = applicationSectionFor(fabClickSource),
                        customEvars = "event168",
                    )
                }

            }

            /**
             * Action event for voting in a poll. The path uses the plural "polls", unlike the
             * singular "poll" in PollCreated and SharePoll.
             */
            object VotePoll {
                /**
                 * With topic "sports" and pollName "Who wins?", joinPath receives ["community",
                 * "sports", "polls", "Who wins?"].
                 */
                private fun buildVotePath(
                    topic: String,
                    pollName: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "polls",
                            pollName,
                        )
                    )
                }

                /**
                 * Same list as buildVotePath, so both link path fields are equal.
                 */
                private fun buildPagePath(
                    topic: String,
                    pollName: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            topic,
                            "polls",
                            pollName,
                        )
                    )
                }

                /**
                 * topicName feeds the builders' topic parameter by position, and from becomes
                 * applicationSection. applicationSectionName is "polls" here, while other events
                 * in this file use "community" or "poll".
                 */
                fun createActionEvent(
                    from: String,
                    topicName: String,
                    pollName: String,
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildVotePath(topicName, pollName),
                        linkPageName = buildPagePath(topicName, pollName),
                        linkName = "vote",
                        linkSection = "poll",
                        pageName = "poll",
                        applicationSectionName = "polls",
                        siteSection = "community",
                        applicationSection = from,
                        customEvars = "event160",
                    )
                }

            }

            /**
             * Action event for sharing a poll, the poll counterpart of ShareQuestion with the
             * platform as the last segment.
             */
            object SharePoll {
                /**
                 * With sharePlatform "twitter", joinPath receives ["community", "poll", "poll
                 * share", "twitter"].
                 */
                private fun buildSharePath(
                    sharePlatform: String,
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "poll",
                            "poll share",
                            sharePlatform
                        )
                    )
                }

                private fun buildPagePath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "poll"
                        )
                    )
                }

                /**
                 * The tag event160 is also used by VotePoll, so linkName ("poll share" versus
                 * "vote") separates the two events.
                 */
                fun createActionEvent(
                    sharePlatform: String,
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildSharePath(sharePlatform),
                        linkPageName = buildPagePath(),
                        linkName = "poll share",
                        linkSection = "poll",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community",
                        customEvars = "event160",
                    )
                }

            }

            object Search

            /**
             * Action event for starting video playback in the feed. Its link path is the same
             * two-segment feed path that FeedLoaded uses.
             */
            object Video {
                private fun buildPath(
                ): String {
                    return Analytics.joinPath(
                        shouldRoll = true,
                        paths = listOf(
                            "community",
                            "community feed"
                        )
                    )
                }

                /**
                 * Takes no input, so every play yields identical fields with the tag event59.
                 */
                fun createActionEvent(
                ): AdobeTrackActionEvent {

                    return AdobeTrackActionEvent(
                        linkPagePath = buildPath(),
                        linkPageName = "",
                        linkName = "video play",
                        linkSection = "community feed",
                        pageName = "community",
                        applicationSectionName = "community",
                        siteSection = "community",
                        applicationSection = "community feed",
                        customEvars = "event59",
                    )
                }

            }

        }

    }

    /**
     * Firebase counterpart to the Adobe builders; it returns a FirebaseEvent value built from a
     * Bundle of string parameters.
     */
    abstract class Firebase {
        /**
         * Builds the share event. The post's type and the platform each go under two keys.
         */
        object Share {
            fun createEvent(
                postType: PostType?,
                socialPlatform: String
            ): FirebaseEvent {
                // The event name comes from FirebaseEvents.SHARE; only the parameters change from
                // call to call.
                val event = FirebaseEvents.SHARE
                val params = Bundle().apply {
                    // A null postType falls back to an empty string rather than leaving the key
                    // out, so the bundle always holds all four keys.
                    putString("content_type", postType?.value ?: "")
                    putString("method", socialPlatform)
                    // Repeats the content_type value under a second key, with the same null
                    // fallback.
                    putString("property_shared", postType?.value ?: "")
                    // Repeats the method value. With socialPlatform "instagram", both "method" and
                    // "sharing_platform" hold "instagram".
                    putString("sharing_platform", socialPlatform)
                }
                // A fresh Bundle is built on each call, so earlier events never share parameters
                // with this one.
                return FirebaseEvent(event, params)
            }
        }
    }
}
