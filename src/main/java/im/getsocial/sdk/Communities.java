package im.getsocial.sdk;

import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.common.SimplePagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.RemoveActivitiesQuery;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.SuggestedFriend;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.TopicsQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UserIds;
import im.getsocial.sdk.communities.UserReactions;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.communities.activity.post.AddFriendsUseCase;
import im.getsocial.sdk.communities.activity.post.AddReactionUseCase;
import im.getsocial.sdk.communities.activity.post.AreFriendsUseCase;
import im.getsocial.sdk.communities.activity.post.FollowUseCase;
import im.getsocial.sdk.communities.activity.post.FollowersUseCase;
import im.getsocial.sdk.communities.activity.post.GetActivitiesUseCase;
import im.getsocial.sdk.communities.activity.post.GetActivityUseCase;
import im.getsocial.sdk.communities.activity.post.GetAnnouncementsUseCase;
import im.getsocial.sdk.communities.activity.post.GetFriendsCountUseCase;
import im.getsocial.sdk.communities.activity.post.GetFriendsUseCase;
import im.getsocial.sdk.communities.activity.post.GetReactionsUseCase;
import im.getsocial.sdk.communities.activity.post.GetSuggestedFriendsUseCase;
import im.getsocial.sdk.communities.activity.post.GetTagsUseCase;
import im.getsocial.sdk.communities.activity.post.GetTopicUseCase;
import im.getsocial.sdk.communities.activity.post.IsFollowingUseCase;
import im.getsocial.sdk.communities.activity.post.PostActivityUseCase;
import im.getsocial.sdk.communities.activity.post.RemoveActivitiesUseCase;
import im.getsocial.sdk.communities.activity.post.RemoveFriendsUseCase;
import im.getsocial.sdk.communities.activity.post.RemoveReactionUseCase;
import im.getsocial.sdk.communities.activity.post.ReportActivityUseCase;
import im.getsocial.sdk.communities.activity.post.SetFriendsUseCase;
import im.getsocial.sdk.communities.activity.post.TopicsUseCase;
import im.getsocial.sdk.communities.activity.post.UnfollowUseCase;
import im.getsocial.sdk.communities.activity.post.UpdateActivityUseCase;
import im.getsocial.sdk.communities.activity.post.UsersUseCase;

import java.util.List;
import java.util.Map;

/**
 * GetSocial Communities module
 */
public final class Communities {
    /**
     * This class holds only static entry points, and the private constructor prevents instances.
     * Every method returns nothing and builds a fresh worker object per call, so results reach the
     * caller only through onSuccess or onFailure.
     */
    private Communities() {
    }

    /**
     * Adds users as friends of current user.
     *
     * @param userIds   The list of {@link UserId} to update friends with
     * @param onSuccess The callback which receives the number of actual updated friends
     * @param onFailure The callback which receives information why request failed
     */
    public static void addFriends(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        // A new worker is created on each call; no state is shared between calls through this
        // class.
        new AddFriendsUseCase().execute(userIds, onSuccess, onFailure);
    }

    /**
     * Adds specific Reaction to an Activity
     *
     * @param name       The specific reaction name
     * @param activityId The specific activity ID
     * @param onSuccess  The callback which fires in case of success
     * @param onFailure  The callback which receives information why request failed
     */
    public static void addReaction(String name, String activityId, CompletionCallback onSuccess, FailureCallback onFailure) {
        // The worker takes activityId first and name second, the reverse of this method's
        // parameters. Both are Strings, so the compiler would not catch a mix-up if either
        // signature changes.
        new AddReactionUseCase().execute(activityId, name, onSuccess, onFailure);
    }

    /**
     * Returns whether specified users are friends of current user
     *
     * @param userIds   The IDs of the users to be checked.
     * @param onSuccess The callback which returns result of the asynchronous operation, a map from user ID to
     *                  whether that user is a friend.
     * @param onFailure The callback which receives information why request failed
     */
    public static void areFriends(UserIdList userIds, Callback<Map<String, Boolean>> onSuccess, FailureCallback onFailure) {
        // The success map is keyed by user ID string. isFriend relies on a missing key to report
        // an unknown user.
        new AreFriendsUseCase().execute(userIds, onSuccess, onFailure);
    }

    /**
     * Returns whether specified user is a friend of current user
     *
     * @param userId    The ID of the user to be checked.
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     * @see #areFriends(UserIdList, Callback, FailureCallback)
     */
    public static void isFriend(final UserId userId, final Callback<Boolean> onSuccess, final FailureCallback onFailure) {
        // Reuses the batch call with a UserIdList built from the single userId. A failure of the
        // batch call reaches onFailure directly; only a successful map goes through answerIsFriend.
        areFriends(UserIds.asList(userId), map -> answerIsFriend(userId, onFailure, onSuccess, map), onFailure);
    }

    /**
     * Reduces the batch map to one answer for userId. Exactly one of onFailure or onSuccess is
     * called.
     */
    private static void answerIsFriend(final UserId userId, final FailureCallback onFailure, final Callback<Boolean> onSuccess, Map<String, Boolean> results) {
        // The key is derived from userId by UserIds.resultKey. If that form ever differs from
        // the map's keys, every lookup misses and reports error 204.
        final Boolean isFriend = results.get(UserIds.resultKey(userId));
        // Map.get returns null both for an absent key and for a null value. Both cases are
        // reported as a failure, never as false.
        if (isFriend == null) {
            // Code 204 marks the missing user; the message includes userId through string
            // concatenation.
            onFailure.onFailure(new GetSocialError(204, "No user with ID: " + userId));
        } else {
            onSuccess.onSuccess(isFriend);
        }
    }

    /**
     * Start following a list of {@link User}
     *
     * @param query     A filter to define which users to follow to.
     * @param onSuccess The callback which receives the number of actual followed users.
     * @param onFailure The callback which receives information why request failed
     */
    public static void follow(FollowQuery query, final Callback<Integer> onSuccess, FailureCallback onFailure) {
        new FollowUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get list of {@link GetSocialActivity} matching provided {@link ActivitiesQuery}.
     * Also provides an ability to paginate through query response by querying with {@link PagingQuery}
     *
     * @param query     The filter to query activities
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getActivities(PagingQuery<ActivitiesQuery> query, Callback<PagingResult<GetSocialActivity>> onSuccess, FailureCallback onFailure) {
        new GetActivitiesUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get {@link GetSocialActivity} matching provided activityId
     *
     * @param activityId The specific activity ID
     * @param onSuccess  The callback which receives result of the asynchronous operation
     * @param onFailure  The callback which receives information why request failed
     */
    public static void getActivity(String activityId, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        new GetActivityUseCase().execute(activityId, onSuccess, onFailure);
    }

    /**
     * Allows to get list of {@link GetSocialActivity} Announcement posts matching provided {@link AnnouncementsQuery}.
     *
     * @param query     The filter to query announcements posts
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getAnnouncements(AnnouncementsQuery query, Callback<List<GetSocialActivity>> onSuccess, FailureCallback onFailure) {
        new GetAnnouncementsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Gets followers, for more info look at {@link FollowersQuery}
     *
     * @param query     A filter to query followers
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getFollowers(final PagingQuery<FollowersQuery> query, final Callback<PagingResult<User>> onSuccess, final FailureCallback onFailure) {
        // getFollowersCount uses the same worker class. Here the PagingQuery argument and the
        // PagingResult callback select the list overload.
        new FollowersUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Gets number of followers, for more info look at {@link FollowersQuery}
     *
     * @param query     A filter to query followers
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getFollowersCount(final FollowersQuery query, final Callback<Integer> onSuccess, final FailureCallback onFailure) {
        // Same worker class as getFollowers. The bare FollowersQuery and the Callback<Integer>
        // select a different overload.
        new FollowersUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get list of {@link User}'s
     *
     * @param query     The filter to query friends
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getFriends(final PagingQuery<FriendsQuery> query, final Callback<PagingResult<User>> onSuccess, final FailureCallback onFailure) {
        // Listing and counting friends use two different worker classes, unlike followers, topics
        // and users.
        new GetFriendsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get total number of friends
     *
     * @param query     The filter to query friends count
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getFriendsCount(final FriendsQuery query, final Callback<Integer> onSuccess, final FailureCallback onFailure) {
        new GetFriendsCountUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Returns {@link UserReactions} matching provided {@link ReactionsQuery}.
     * Also provides an ability to page through query response by querying with {@link PagingQuery}
     *
     * @param query     The filter to query reactions
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getReactions(PagingQuery<ReactionsQuery> query, Callback<PagingResult<UserReactions>> onSuccess, FailureCallback onFailure) {
        new GetReactionsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get list of {@link SuggestedFriend}
     *
     * @param query     The filter response
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getSuggestedFriends(SimplePagingQuery query, Callback<PagingResult<SuggestedFriend>> onSuccess, FailureCallback onFailure) {
        new GetSuggestedFriendsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get list of tags matching provided query
     *
     * @param query     The filter to query tags
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getTags(final TagsQuery query, Callback<List<String>> onSuccess, FailureCallback onFailure) {
        new GetTagsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get {@link Topic} matching provided id
     *
     * @param id        The topic ID
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getTopic(final String id, Callback<Topic> onSuccess, FailureCallback onFailure) {
        new GetTopicUseCase().execute(id, onSuccess, onFailure);
    }

    /**
     * Allows to get list of {@link Topic}s
     *
     * @param query     The filter to query topics
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getTopics(PagingQuery<TopicsQuery> query, Callback<PagingResult<Topic>> onSuccess, FailureCallback onFailure) {
        // getTopicsCount uses the same worker class; the PagingQuery argument selects the paged
        // overload.
        new TopicsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Allows to get Count of {@link Topic}s
     *
     * @param query     The filter to query topics
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getTopicsCount(TopicsQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        // Same worker class as getTopics. The bare TopicsQuery and the Callback<Integer> select a
        // different overload.
        new TopicsUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Returns details of given user
     *
     * @param userId    The user ID to fetch user info for
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     * @see #getUsers(UserIdList, Callback, FailureCallback)
     */
    public static void getUser(final UserId userId, final Callback<User> onSuccess, final FailureCallback onFailure) {
        // Reuses getUsers with a UserIdList built from the single userId. Batch failures go
        // straight to onFailure; a successful map is reduced by the private answerUser helper.
        getUsers(UserIds.asList(userId), map -> answerUser(userId, onFailure, onSuccess, map), onFailure);
    }

    /**
     * Returns details of a list of users
     *
     * @param userIds   The IDs of the users to be fetched.
     * @param onSuccess The callback which receives result of the asynchronous operation, a map from user ID to user
     * @param onFailure The callback which receives information why request failed
     */
    public static void getUsers(UserIdList userIds, Callback<Map<String, User>> onSuccess, FailureCallback onFailure) {
        // One worker class serves lookup by IDs, getUsersCount and the paged getUsers. The
        // argument types alone decide which overload runs.
        new UsersUseCase().execute(userIds, onSuccess, onFailure);
    }

    /**
     * Gets number of users matching provided {@link UsersQuery}
     *
     * @param query     The filter to query users
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getUsersCount(final UsersQuery query, final Callback<Integer> onSuccess, final FailureCallback onFailure) {
        // Same worker as getUsers. The bare UsersQuery and the Callback<Integer> select the count
        // overload.
        new UsersUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Same reduction as answerIsFriend, but for User objects. A missing or null entry becomes error
     * 204; otherwise the User is passed on. Exactly one callback fires.
     */
    private static void answerUser(final UserId userId, final FailureCallback onFailure, final Callback<User> onSuccess, Map<String, User> results) {
        final User user = results.get(UserIds.resultKey(userId));
        if (user == null) {
            // This failure shares only the code 204 with isFriend's failure; the message text
            // differs.
            onFailure.onFailure(new GetSocialError(204, "There is not user with id " + userId));
        } else {
            onSuccess.onSuccess(user);
        }
    }

    /**
     * Returns whether specified users are followed.
     *
     * @param userId    The user ID to check
     * @param query     The filter use for search and to respond to properly
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void isFollowing(UserId userId, FollowQuery query, Callback<Map<String, Boolean>> onSuccess, FailureCallback onFailure) {
        // Unlike follow and unfollow, this passes userId alongside the query. The result map is
        // keyed by string ID.
        new IsFollowingUseCase().execute(userId, query, onSuccess, onFailure);
    }

    /**
     * Posts an activity to a target, return the posted {@link GetSocialActivity}
     *
     * @param content   The content of the activity
     * @param target    See {@link PostActivityTarget}
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void postActivity(ActivityContent content, PostActivityTarget target, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        // Content and target reach the worker in the same order as this method's parameters.
        new PostActivityUseCase().execute(content, target, onSuccess, onFailure);
    }

    /**
     * Removes all {@link GetSocialActivity} which match specified filter criteria.
     *
     * @param query     The filter to query activities to remove
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     * @see RemoveActivitiesQuery
     */
    public static void removeActivities(RemoveActivitiesQuery query, CompletionCallback onSuccess, FailureCallback onFailure) {
        new RemoveActivitiesUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Removes any previously added friends to current user
     *
     * @param userIds   The list of {@link UserId} to update friends with
     * @param onSuccess The callback which receives the number of actual removed friends
     * @param onFailure The callback which receives information why request failed
     * @see #addFriends(UserIdList, Callback, FailureCallback)
     */
    public static void removeFriends(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        new RemoveFriendsUseCase().execute(userIds, onSuccess, onFailure);
    }

    /**
     * Removes an existing reaction from Activity
     *
     * @param name       The specific reaction name
     * @param activityId The specific activity ID
     * @param onSuccess  The callback which fires in case of success
     * @param onFailure  The callback which receives information why request failed
     */
    public static void removeReaction(String name, String activityId, CompletionCallback onSuccess, FailureCallback onFailure) {
        // As in addReaction, the worker takes activityId before name. Both are Strings, so a
        // swapped pair would still compile.
        new RemoveReactionUseCase().execute(activityId, name, onSuccess, onFailure);
    }

    /**
     * Reports an activity with given reason and description
     *
     * @param activityId  The activity ID to report
     * @param reason      Reason and category of the report.
     * @param description Description about the issue
     * @param onSuccess   The callback which fires in case of success
     * @param onFailure   The callback which receives information why request failed
     * @see ReportingReason
     */
    public static void reportActivity(String activityId, ReportingReason reason, String description, CompletionCallback onSuccess, FailureCallback onFailure) {
        new ReportActivityUseCase().execute(activityId, reason, description, onSuccess, onFailure);
    }

    /**
     * Sets friends of current user.
     *
     * @param userIds   The list of {@link UserId} to update friends with
     * @param onSuccess The callback which receives the number of actual added friends
     * @param onFailure The callback which receives information why request failed
     */
    public static void setFriends(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        new SetFriendsUseCase().execute(userIds, onSuccess, onFailure);
    }

    /**
     * Stop following a list of {@link User}.
     *
     * @param query     A filter to define which users to unfollow.
     * @param onSuccess The callback which receives the number of actual unfollowed users.
     * @param onFailure The callback which receives information why request failed
     */
    public static void unfollow(FollowQuery query, final Callback<Integer> onSuccess, FailureCallback onFailure) {
        new UnfollowUseCase().execute(query, onSuccess, onFailure);
    }

    /**
     * Updates the content of specified activity
     *
     * @param activityId The activity ID to update
     * @param content    The new content of the activity
     * @param onSuccess  The callback which receives result of the asynchronous operation
     * @param onFailure  The callback which receives information why request failed
     */
    public static void updateActivity(String activityId, ActivityContent content, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        // The worker takes content before activityId, the reverse of this method's parameters. The
        // types differ, so a mix-up would fail to compile.
        new UpdateActivityUseCase().execute(content, activityId, onSuccess, onFailure);
    }

    /**
     * Returns list of {@link User} that match provided {@link UsersQuery}
     * Also provides an ability to page through query response by querying with {@link PagingQuery}
     *
     * @param query     The users query to filter a query
     * @param onSuccess The callback which receives result of the asynchronous operation
     * @param onFailure The callback which receives information why request failed
     */
    public static void getUsers(PagingQuery<UsersQuery> query, Callback<PagingResult<User>> onSuccess, FailureCallback onFailure) {
        // Paged overload of getUsers. The PagingQuery argument separates it from the count call on
        // the same worker.
        new UsersUseCase().execute(query, onSuccess, onFailure);
    }
}
