/*
 * Lets callers reach the SDK by method name, passing arguments and getting results back as JSON
 * strings. The static initializer registers custom Getson converters for types the generic mapping
 * cannot handle, and because it runs at class load it is always in place before any parse.
 * callAsync parses the body into SDK model objects, calls the matching SDK API and serializes
 * results into a success callback. Every error, whether from the SDK or thrown while parsing, is
 * serialized into a separate error callback. callSync returns the serialized value directly and
 * rethrows failures, and registerListener wires SDK listeners so each event is forwarded as a JSON
 * string.
 */
package im.getsocial.sdk.json;

import android.graphics.Bitmap;
import android.util.Base64;

import im.getsocial.sdk.Analytics;
import im.getsocial.sdk.Callback;
import im.getsocial.sdk.Communities;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.Invites;
import im.getsocial.sdk.Notifications;
import im.getsocial.sdk.PromoCodes;
import im.getsocial.sdk.UnityLifecycle;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.SimplePagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.ConflictUser;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.RemoveActivitiesQuery;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.TopicsQuery;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UserUpdate;
import im.getsocial.sdk.communities.UserUpdateConverter;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.iap.PurchaseData;
import im.getsocial.sdk.internal.core.error.ErrorConverter;
import im.getsocial.sdk.internal.core.log.Logger;
import im.getsocial.sdk.internal.core.log.LoggerProvider;
import im.getsocial.sdk.internal.media.model.MediaData;
import im.getsocial.sdk.internal.media.model.MediaType;
import im.getsocial.sdk.internal.unity.BitmapFactory;
import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LocalizableText;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.ReferralUsersQuery;
import im.getsocial.sdk.json.serializer.Getson;
import im.getsocial.sdk.json.serializer.Key;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.media.MediaAttachmentConverter;
import im.getsocial.sdk.model.json.communities.UserUpdateData;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContent;
import im.getsocial.sdk.notifications.NotificationContentConverter;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.model.json.NotificationContentData;
import im.getsocial.sdk.promocodes.PromoCodeContent;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks below are used with raw and differently typed Callback parameters, so unchecked
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class GetSocialJson {
    // This one logger is shared by the serializer hooks, by failed async calls and by unknown
    // method names.
    private static final Logger logger = LoggerProvider.getLogger("JSON");

    static {
        // A null attachment serializes to null. Otherwise both URL fields and the raw content for
        // each media type are written. If a put throws, the error is logged and the partly filled
        // object is still returned.
        Getson.registerCustomSerializer(MediaAttachment.class, value -> {
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("imageUrl", value.getImageUrl());
                json.put("videoUrl", value.getVideoUrl());
                json.put("video", MediaAttachmentConverter.getContent(value, MediaType.VIDEO));
                json.put("image", MediaAttachmentConverter.getContent(value, MediaType.IMAGE));
            } catch (JSONException e) {
                logger.error(e);
            }
            return json;
        });

        // Only numeric JSON values are accepted here. A string or any other type yields null
        // instead of an error.
        Getson.registerCustomDeserializer(CommunitiesEntityType.class, serializedValue -> {
            if (serializedValue instanceof Number) {
                return CommunitiesEntityType.findByValue(((Number) serializedValue).intValue());
            }
            return null;
        });

        // Writes the enum's numeric value, which matches the numeric form the deserializer above
        // reads.
        Getson.registerCustomSerializer(CommunitiesEntityType.class, value -> value.getValue());

        // Maps the JSON onto the UserUpdateData model first, then converts it; the cast assumes
        // the value is a JSON object.
        Getson.registerCustomDeserializer(UserUpdate.class, serializedValue ->
                UserUpdateConverter.fromData(Getson.fromJson((JSONObject) serializedValue, UserUpdateData.class)));

        // Keys are checked in a fixed priority: image, video, imageUrl, videoUrl. The first
        // non-null one wins, so {"image":"...","imageUrl":"..."} yields base64 image data and the
        // URL is ignored.
        Getson.registerCustomDeserializer(MediaData.class, serializedValue -> {
            try {
                if (serializedValue == null) {
                    return null;
                }
                JSONObject json = (JSONObject) serializedValue;
                if (!json.isNull("image")) {
                    // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input,
                    // which reaches the rethrow below.
                    return MediaData.fromImage(Base64.decode(json.getString("image"), Base64.DEFAULT));
                }
                if (!json.isNull("video")) {
                    return MediaData.fromVideo(Base64.decode(json.getString("video"), Base64.DEFAULT));
                }
                if (!json.isNull("imageUrl")) {
                    return MediaData.fromImageUrl(json.getString("imageUrl"));
                }
                if (!json.isNull("videoUrl")) {
                    return MediaData.fromVideoUrl(json.getString("videoUrl"));
                }

                // No recognised key means no media; the MediaAttachment deserializer below turns
                // this null into a null attachment.
                return null;
            } catch (Throwable e) {
                // The lambda cannot declare checked exceptions such as JSONException, so rethrow
                // passes them through unchanged.
                throw rethrow(e);
            }
        });

        // Reuses the MediaData deserializer registered above through Getson, then converts that
        // result into the public attachment type.
        Getson.registerCustomDeserializer(MediaAttachment.class, serializedValue -> {
            MediaData media = Getson.fromJson((JSONObject) serializedValue, MediaData.class);
            if (media == null) {
                return null;
            } else {
                return MediaAttachmentConverter.fromMediaData(media);
            }
        });

        // As with UserUpdate, the JSON is read into the NotificationContentData model and then
        // converted.
        Getson.registerCustomDeserializer(NotificationContent.class, serializedValue ->
                NotificationContentConverter.fromData(Getson.fromJson((JSONObject) serializedValue, NotificationContentData.class)));

        // Only the localised string is written, so the JSON form carries a single string rather
        // than an object.
        Getson.registerCustomSerializer(LocalizableText.class, value -> value.getLocalisedString());

        // Expects a Unix timestamp in seconds. A non-number or a zero timestamp both yield null.
        Getson.registerCustomDeserializer(Date.class, serializedValue -> {
            if (!(serializedValue instanceof Number)) {
                return null;
            }
            Number timestampSeconds = (Number) serializedValue;
            if (timestampSeconds.longValue() == 0L) {
                return null;
            }
            // Converts seconds to milliseconds for Date; for example 90 becomes 90000 ms after the
            // epoch.
            return new Date(timestampSeconds.longValue() * 1000L);
        });

        // A non-zero increase takes priority over an absolute value. {"increase":2,"value":5}
        // gives increaseBy(2), {"increase":0,"value":5} falls through to setTo(5), and neither key
        // gives null.
        Getson.registerCustomDeserializer(NotificationContent.Badge.class, serializedValue -> {
            try {
                if (serializedValue == null) {
                    return null;
                }
                JSONObject json = (JSONObject) serializedValue;
                if (!json.isNull("increase") && json.getInt("increase") != 0) {
                    return NotificationContent.Badge.increaseBy(json.getInt("increase"));
                }
                if (!json.isNull("value")) {
                    return NotificationContent.Badge.setTo(json.getInt("value"));
                }
                return null;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    // Each case parses the body as needed and calls the SDK with resultCallback and failure. SDK
    // results reach success as JSON via succeedWithJson, and SDK errors reach error as serialized
    // GetSocialError JSON. An exception thrown while parsing or dispatching is caught below and
    // sent down the same error path, so callers get exactly one channel for failures.
    public static void callAsync(String methodName, String json, final Callback<String> success, final Callback<String> error) {
        // Wraps the string error callback so the SDK can report a GetSocialError, which is
        // serialized before delivery.
        final FailureCallback failure = new FailureCallback() {
            @Override
            public void onFailure(GetSocialError getSocialError) {
                GetSocialJson.succeedWithError(error, getSocialError);
            }
        };

        try {
            // Raw callback so every SDK result type can share it. Whatever it receives, including
            // null from succeed and a ConflictUser, is passed through Getson before reaching
            // success.
            final Callback resultCallback = new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    GetSocialJson.succeedWithJson(success, result);
                }
            };

            // Read once before dispatch; only the CurrentUser cases use it, and they act only when
            // it is non-null.
            CurrentUser user = GetSocial.getCurrentUser();
            switch (methodName) {
                case "GetSocial.initWithIdentity": {
                    Identity identity = parse(json, Identity.class);
                    GetSocial.init(identity,
                            () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "CurrentUser.addIdentity": {
                    if (user != null) {
                        Identity identity = parse(json, Identity.class);
                        // Three outcomes: success reports null, a conflict hands the ConflictUser
                        // to resultCallback (which serializes it), and errors go to failure.
                        user.addIdentity(identity,
                                () -> GetSocialJson.succeedWithNull(resultCallback),
                                conflictUser -> GetSocialJson.succeedWithConflictUser(resultCallback, conflictUser),
                                failure);
                    }
                    break;
                }
                case "CurrentUser.removeIdentity": {
                    if (user != null) {
                        // The body is the provider id itself, not JSON to parse.
                        String providerId = json;
                        user.removeIdentity(providerId,
                                () -> GetSocialJson.succeed(resultCallback),
                                failure);
                    }
                    break;
                }
                case "CurrentUser.updateDetails": {
                    if (user != null) {
                        UserUpdate userUpdate = parse(json, UserUpdate.class);
                        user.updateDetails(userUpdate, () -> GetSocialJson.succeed(resultCallback), failure);
                    }
                    break;
                }
                case "GetSocial.switchUser": {
                    Identity identity = parse(json, Identity.class);
                    GetSocial.switchUser(identity,
                            () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "GetSocial.resetUser": {
                    GetSocial.resetUser(
                            () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                // Resets through GetSocial.reset rather than resetUser.
                case "GetSocial.resetUserWithoutInit": {
                    GetSocial.reset(
                            () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Communities.getActivities": {
                    PagingQuery<ActivitiesQuery> query = toPagingQuery(json, ActivitiesQuery.class);
                    Communities.getActivities(query, resultCallback, failure);
                    break;
                }
                case "Communities.getAnnouncements": {
                    AnnouncementsQuery query = parse(json, AnnouncementsQuery.class);
                    Communities.getAnnouncements(query, resultCallback, failure);
                    break;
                }
                case "Communities.getActivity": {
                    // The raw body string is used directly as the activity id.
                    Communities.getActivity(json, resultCallback, failure);
                    break;
                }
                case "Communities.postActivity": {
                    PostActivityRequest request = GetSocialJson.parse(json, PostActivityRequest.class);
                    // postActivity takes content before target, while updateActivity below takes
                    // target before content.
                    Communities.postActivity(request.content, request.target, resultCallback, failure);
                    break;
                }
                case "Communities.updateActivity": {
                    UpdateActivityRequest request = GetSocialJson.parse(json, UpdateActivityRequest.class);
                    Communities.updateActivity(request.target, request.content, resultCallback, failure);
                    break;
                }
                case "Communities.removeActivities": {
                    RemoveActivitiesQuery removeActivitiesQuery = GetSocialJson.parse(json, RemoveActivitiesQuery.class);
                    Communities.removeActivities(removeActivitiesQuery, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Communities.getReactions": {
                    PagingQuery<ReactionsQuery> query = toPagingQuery(json, ReactionsQuery.class);
                    Communities.getReactions(query, resultCallback, failure);
                    break;
                }
                case "Communities.addReaction": {
                    ReactionRequest request = GetSocialJson.parse(json, ReactionRequest.class);
                    Communities.addReaction(request.reaction, request.activityId, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Communities.removeReaction": {
                    ReactionRequest request = GetSocialJson.parse(json, ReactionRequest.class);
                    Communities.removeReaction(request.reaction, request.activityId, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Communities.getTags": {
                    TagsQuery removeActivitiesQuery = GetSocialJson.parse(json, TagsQuery.class);
                    Communities.getTags(removeActivitiesQuery, resultCallback, failure);
                    break;
                }
                case "Communities.reportActivity": {
                    ReportActivityRequest request = GetSocialJson.parse(json, ReportActivityRequest.class);
                    Communities.reportActivity(request.activityId, request.reason, request.explanation, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Communities.addFriends": {
                    UserIdList userIdList = GetSocialJson.parse(json, UserIdList.class);
                    Communities.addFriends(userIdList, resultCallback, failure);
                    break;
                }
                case "Communities.removeFriends": {
                    UserIdList userIdList = GetSocialJson.parse(json, UserIdList.class);
                    Communities.removeFriends(userIdList, resultCallback, failure);
                    break;
                }
                case "Communities.getFriends": {
                    PagingQuery<FriendsQuery> query = toPagingQuery(json, FriendsQuery.class);
                    Communities.getFriends(query, resultCallback, failure);
                    break;
                }
                case "Communities.getFriendsCount": {
                    FriendsQuery friendsQuery = GetSocialJson.parse(json, FriendsQuery.class);
                    Communities.getFriendsCount(friendsQuery, resultCallback, failure);
                    break;
                }
                // Builds the paging query by hand because it has no query object. A missing limit
                // becomes 0 through optInt.
                case "Communities.getSuggestedFriends": {
                    JSONObject suggestedFriendsQueryJson = new JSONObject(json);
                    SimplePagingQuery<UserId> suggestedFriendsQuery = SimplePagingQuery.<UserId>simple(suggestedFriendsQueryJson.optInt("limit"));
                    String suggestedFriendsQueryNext = suggestedFriendsQueryJson.optString("next", "");
                    // A JSON null in "next" comes back from optString as the text "null", so it is
                    // mapped to "" along with a missing key; {"limit":20,"next":null} gives limit
                    // 20 and next "".
                    suggestedFriendsQueryNext = !"null".equalsIgnoreCase(suggestedFriendsQueryNext) ? suggestedFriendsQueryNext : "";
                    suggestedFriendsQuery.next(suggestedFriendsQueryNext);
                    Communities.getSuggestedFriends(suggestedFriendsQuery, resultCallback, failure);
                    break;
                }
                case "Communities.areFriends": {
                    UserIdList areFriendsQuery = GetSocialJson.parse(json, UserIdList.class);
                    Communities.areFriends(areFriendsQuery, resultCallback, failure);
                    break;
                }
                case "Communities.setFriends": {
                    UserIdList setFriendsQuery = GetSocialJson.parse(json, UserIdList.class);
                    Communities.setFriends(setFriendsQuery, resultCallback, failure);
                    break;
                }
                case "Communities.isFriend": {
                    final UserId isFriendUserId = GetSocialJson.parse(json, UserId.class);
                    Communities.isFriend(isFriendUserId, resultCallback, failure);
                    break;
                }
                case "Communities.isFollowing": {
                    IsFollowingRequest request = GetSocialJson.parse(json, IsFollowingRequest.class);
                    Communities.isFollowing(request.userId, request.query, resultCallback, failure);
                    break;
                }
                case "Communities.getUsers": {
                    PagingQuery<UsersQuery> query = toPagingQuery(json, UsersQuery.class);
                    Communities.getUsers(query, resultCallback, failure);
                    break;
                }
                case "Communities.getUsersByIds": {
                    UserIdList userIdList = GetSocialJson.parse(json, UserIdList.class);
                    // A list of ids calls the getUsers overload that takes a UserIdList, unlike
                    // the paged getUsers case.
                    Communities.getUsers(userIdList, resultCallback, failure);
                    break;
                }
                case "Communities.getUserById": {
                    final UserId isFriendUserId = GetSocialJson.parse(json, UserId.class);
                    Communities.getUser(isFriendUserId, resultCallback, failure);
                    break;
                }
                case "Communities.getUsersCount": {
                    UsersQuery query = parse(json, UsersQuery.class);
                    Communities.getUsersCount(query, resultCallback, failure);
                    break;
                }
                case "Communities.getTopics": {
                    PagingQuery<TopicsQuery> query = toPagingQuery(json, TopicsQuery.class);
                    Communities.getTopics(query, resultCallback, failure);
                    break;
                }
                case "Communities.getTopic": {
                    // The raw body is used as the topic id.
                    Communities.getTopic(json, resultCallback, failure);
                    break;
                }
                case "Communities.getTopicsCount": {
                    TopicsQuery query = parse(json, TopicsQuery.class);
                    Communities.getTopicsCount(query, resultCallback, failure);
                    break;
                }
                case "Communities.follow": {
                    FollowQuery followQuery = GetSocialJson.parse(json, FollowQuery.class);
                    Communities.follow(followQuery, resultCallback, failure);
                    break;
                }
                case "Communities.unfollow": {
                    FollowQuery followQuery = GetSocialJson.parse(json, FollowQuery.class);
                    Communities.unfollow(followQuery, resultCallback, failure);
                    break;
                }
                case "Communities.getFollowers": {
                    PagingQuery<FollowersQuery> query = toPagingQuery(json, FollowersQuery.class);
                    Communities.getFollowers(query, resultCallback, failure);
                    break;
                }
                case "Communities.getFollowersCount": {
                    FollowersQuery query = parse(json, FollowersQuery.class);
                    Communities.getFollowersCount(query, resultCallback, failure);
                    break;
                }
                case "Invites.getAvailableChannels": {
                    Invites.getAvailableChannels(resultCallback, failure);
                    break;
                }
                case "Invites.send": {
                    SendInviteRequest request = GetSocialJson.parse(json, SendInviteRequest.class);
                    // Sending reports null on success, the string "cancel" when the user cancels,
                    // and errors through failure. The first two both pass through resultCallback's
                    // serialization.
                    Invites.send(request.content, request.channelId,
                            () -> GetSocialJson.inviteSent(resultCallback),
                            () -> GetSocialJson.cancel(resultCallback),
                            failure);
                    break;
                }
                case "Invites.create": {
                    InviteContent content = GetSocialJson.parse(json, InviteContent.class);
                    Invites.create(content, resultCallback, failure);
                    break;
                }
                case "Invites.createLink": {
                    // toMap keeps all top-level keys and may also add a decoded "$image" bitmap.
                    Map<String, Object> linkParams = toMap(json);
                    Invites.createLink(linkParams, resultCallback, failure);
                    break;
                }
                case "Invites.getReferredUsers": {
                    PagingQuery<ReferralUsersQuery> query = toPagingQuery(json, ReferralUsersQuery.class);
                    Invites.getReferredUsers(query, resultCallback, failure);
                    break;
                }
                case "Invites.getReferrerUsers": {
                    PagingQuery<ReferralUsersQuery> query = toPagingQuery(json, ReferralUsersQuery.class);
                    Invites.getReferrerUsers(query, resultCallback, failure);
                    break;
                }
                case "Invites.setReferrer": {
                    SetReferrerRequest request = GetSocialJson.parse(json, SetReferrerRequest.class);
                    Invites.setReferrer(request.userId, request.eventName, request.customData, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "PromoCodes.create": {
                    PromoCodeContent promocodeContent = GetSocialJson.parse(json, PromoCodeContent.class);
                    PromoCodes.create(promocodeContent, resultCallback, failure);
                    break;
                }
                case "PromoCodes.get": {
                    // The body is the promo code string itself; the claim case below does the
                    // same.
                    PromoCodes.get(json, resultCallback, failure);
                    break;
                }
                case "PromoCodes.claim": {
                    PromoCodes.claim(json, resultCallback, failure);
                    break;
                }
                case "Notifications.get": {
                    PagingQuery<NotificationsQuery> query = toPagingQuery(json, NotificationsQuery.class);
                    Notifications.get(query, resultCallback, failure);
                    break;
                }
                case "Notifications.count": {
                    NotificationsQuery query = parse(json, NotificationsQuery.class);
                    Notifications.getCount(query, resultCallback, failure);
                    break;
                }
                case "Notifications.setStatus": {
                    SetNotificationStatusRequest request = GetSocialJson.parse(json, SetNotificationStatusRequest.class);
                    Notifications.setStatus(request.status, request.notificationIds, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Notifications.setEnabled": {
                    // parseBoolean is true only for "true" in any letter case. Anything else,
                    // including "1", "yes" or null, disables push notifications.
                    boolean enabled = Boolean.parseBoolean(json);
                    Notifications.setPushNotificationsEnabled(enabled, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }
                case "Notifications.areEnabled": {
                    Notifications.arePushNotificationsEnabled(resultCallback, failure);
                    break;
                }
                case "Notifications.send": {
                    SendNotificationRequest request = GetSocialJson.parse(json, SendNotificationRequest.class);
                    Notifications.send(request.content, request.target, () -> GetSocialJson.succeed(resultCallback), failure);
                    break;
                }

                default:
                    // Thrown here so that an unknown name is reported through the failure path by
                    // the catch below.
                    throw new RuntimeException("Unsupported method: " + methodName + ", body: " + json);
            }
        } catch (Exception e) {
            logger.warn("Call failed: " + methodName + ", body: " + json);
            logger.error(e);
            // The exception is converted to a GetSocialError, so synchronous failures reach the
            // caller the same way as SDK-reported errors.
            failure.onFailure(ErrorConverter.toGetSocialError(e));
        }
    }

    // Returns the Getson JSON text of the result, or null when serialization gives null. Unlike
    // callAsync, failures are rethrown unchecked to the caller, and unknown methods only log a
    // warning and return the serialization of null.
    public static String callSync(String methodName, String json) {
        try {
            Object returnValue;
            switch (methodName) {
                case "GetSocial.getCurrentUser":
                    returnValue = GetSocial.getCurrentUser();
                    break;
                case "GetSocial.handleAction": {
                    Action action = parse(json, Action.class);
                    GetSocial.handle(action);
                    returnValue = null;
                    break;
                }
                case "GetSocial.getLanguage":
                    returnValue = GetSocial.getLanguage();
                    break;
                case "GetSocial.isInitialized":
                    returnValue = GetSocial.isInitialized();
                    break;
                case "GetSocial.setLanguage":
                    // Whatever setLanguage returns is serialized and passed back.
                    returnValue = GetSocial.setLanguage(json);
                    break;
                case "GetSocial.handleOnStartUnityEvent":
                    UnityLifecycle.onStart();
                    returnValue = null;
                    break;
                case "GetSocial.removeOnCurrentUserChangedListener":
                    // The raw body string is passed as is, without parsing.
                    GetSocial.removeOnUserChangedListener(json);
                    returnValue = null;
                    break;
                case "GetSocial.init":
                    // The raw body string is passed unparsed to init.
                    GetSocial.init(json);
                    returnValue = null;
                    break;
                case "GetSocial.isTestDevice":
                    returnValue = GetSocial.Device.isTestDevice();
                    break;
                case "GetSocial.getDeviceId":
                    returnValue = GetSocial.Device.getIdentifier();
                    break;
                case "Analytics.trackCustomEvent": {
                    // This builds the JSONObject directly, so unlike parse a body of "null"
                    // reaches the JSONObject constructor and throws.
                    TrackCustomEventRequest e = Getson.fromJson(new JSONObject(json), TrackCustomEventRequest.class);
                    returnValue = Analytics.trackCustomEvent(e.eventName, e.eventData);
                    break;
                }
                case "Analytics.trackPurchase": {
                    PurchaseData purchaseData = Getson.fromJson(new JSONObject(json), PurchaseData.class);
                    returnValue = Analytics.trackPurchaseEvent(purchaseData);
                    break;
                }
                case "Notifications.registerDevice": {
                    Notifications.registerDevice();
                    returnValue = null;
                    break;
                }
                case "Invites.registerPlugin": {
                    // Always reports false, serialized as a JSON boolean.
                    returnValue = false;
                    break;
                }
                default:
                    returnValue = null;
                    logger.warn("Unknown method " + methodName + " {" + json + "}");
            }
            // Void cases set returnValue to null, which is serialized like any other value before
            // the null check below.
            final Object result = Getson.toJson(returnValue);
            return result == null ? null : result.toString();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Returns null for a null body or the literal text "null" before any parsing is attempted.
    // Otherwise the body must be a JSON object, since a top-level array fails in the JSONObject
    // constructor. Parse and mapping errors are rethrown unchecked.
    public static <T> T parse(String json, Class<T> type) {
        try {
            if (json == null || json.equals("null")) {
                return null;
            }
            return Getson.fromJson(new JSONObject(json), type);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Serializes through Getson and calls toString on the result without a null check.
    public static String toJson(Object entity) {
        return Getson.toJson(entity).toString();
    }

    // Only the current-user-changed case returns the SDK's value; every other case, including
    // unknown names, returns null. Each event is delivered through listener.onSuccess.
    public static String registerListener(final String methodName, final Callback<String> listener) {
        switch (methodName) {
            case "GetSocial.addOnInitializedListener":
                // The initialized event delivers an empty string rather than null.
                GetSocial.addOnInitializeListener(() -> GetSocialJson.succeedEmpty(listener));
                return null;
            case "GetSocial.addOnCurrentUserChangedListener":
                return GetSocial.addOnCurrentUserChangedListener(user -> GetSocialJson.succeedWithCurrentUser(listener, user));
            case "Notifications.setOnNotificationReceivedListener":
                Notifications.setOnNotificationReceivedListener(notification -> GetSocialJson.succeedWithNotification(listener, notification));
                return null;
            case "Notifications.setOnNotificationClickedListener":
                // The notification and its context are wrapped together so that both serialize
                // into one JSON object.
                Notifications.setOnNotificationClickedListener((notification, context) ->
                        GetSocialJson.succeedWithNotificationClick(listener, notification, context));
                return null;
            case "Notifications.setOnTokenReceivedListener":
                // The token string is forwarded unchanged, not as JSON.
                Notifications.setOnTokenReceivedListener(listener::onSuccess);
                return null;
            case "Invites.setOnReferralDataReceivedListener":
                Invites.setReferralDataListener(referralData -> GetSocialJson.succeedWithReferralData(listener, referralData));
                return null;
            default:
                logger.warn("Unknown method " + methodName);
        }
        return null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static RuntimeException rethrow(Throwable t) {
        // The type argument makes the compiler treat the throw as unchecked. Because the cast is
        // erased, the original throwable propagates unchanged and the return below is never
        // reached. Callers write "throw rethrow(e)" so the compiler sees that the path ends.
        GetSocialJson.<RuntimeException>throwsUnchecked(t);
        return null;
    }

    // The cast to T is erased at runtime, so any Throwable passes through without a
    // ClassCastException.
    private static <T extends Throwable> void throwsUnchecked(Throwable toThrow) throws T {
        throw (T) toThrow;
    }

    // Used for the addIdentity success path.
    private static void succeedWithNull(Callback callback) {
        callback.onSuccess(null);
    }

    private static void succeedWithNotificationClick(Callback<String> listener, Notification notification, NotificationContext context) {
        listener.onSuccess(toJson(new NotificationClickEvent(notification, context)));
    }

    private static void succeedWithReferralData(Callback<String> listener, ReferralData referralData) {
        // A null referral payload is delivered as null instead of being passed to Getson.
        listener.onSuccess(referralData == null ? null : Getson.toJson(referralData).toString());
    }

    private static void succeedEmpty(Callback<String> success) {
        // Delivers an empty string, which differs from the null that the other completions pass.
        success.onSuccess("");
    }

    // When given resultCallback, the null still goes through succeedWithJson before it reaches the
    // caller's success callback.
    private static void succeed(Callback<String> resultCallback) {
        resultCallback.onSuccess(null);
    }

    private static void succeedWithCurrentUser(Callback<String> success, CurrentUser currentUser) {
        success.onSuccess(Getson.toJson(currentUser).toString());
    }

    private static void succeedWithNotification(Callback<String> success, Notification notification) {
        success.onSuccess(Getson.toJson(notification).toString());
    }

    private static void succeedWithError(Callback<String> error, GetSocialError e) {
        // The serialized error is delivered through the error callback's onSuccess, since it is a
        // plain string callback.
        error.onSuccess(Getson.toJson(e).toString());
    }

    private static void succeedWithConflictUser(Callback resultCallback, ConflictUser conflictUser) {
        // Passes the ConflictUser object unserialized; resultCallback converts it to JSON.
        resultCallback.onSuccess(conflictUser);
    }

    private static void succeedWithJson(Callback<String> success, Object result) {
        final Object json = Getson.toJson(result);
        // Getson may produce null, and that is passed on as null instead of being turned into the
        // text "null".
        success.onSuccess(json == null ? null : json.toString());
    }

    private static void cancel(Callback<String> resultCallback) {
        // Passes the marker string "cancel" so a cancelled invite can be told apart from the null
        // that inviteSent sends.
        resultCallback.onSuccess("cancel");
    }

    private static void inviteSent(Callback<String> resultCallback) {
        resultCallback.onSuccess(null);
    }

    // Expects {"query":{...},"limit":n,"next":cursor}. A missing "query" object makes
    // getJSONObject throw, and that is rethrown unchecked. A missing limit becomes 0, and "next"
    // is normalised as in the suggested-friends case, so {"query":{},"limit":10,"next":null} gives
    // limit 10 and next "".
    private static <Q> PagingQuery<Q> toPagingQuery(String json, Class<Q> queryType) {
        try {
            JSONObject j = new JSONObject(json);
            Q query = Getson.fromJson(j.getJSONObject("query"), queryType);
            PagingQuery<Q> pagingQuery = new PagingQuery<>(query);
            pagingQuery.withLimit(j.optInt("limit"));
            String next = j.optString("next", "");
            next = !"null".equalsIgnoreCase(next) ? next : "";
            pagingQuery.next(next);
            return pagingQuery;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Copies every top-level key with its org.json value, so nested objects stay JSONObject
    // instances. A "$image64" key also adds a decoded Bitmap under "$image" when decoding
    // succeeds, and the original key is kept as well. A null or "null" body yields null.
    private static Map<String, Object> toMap(String json) {
        try {
            if (json == null || json.equals("null")) {
                return null;
            }
            JSONObject obj = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            final Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                if (key.equals("$image64")) {
                    final Bitmap bitmap = BitmapFactory.decodeBase64(obj.getString(key));
                    if (bitmap != null) {
                        map.put("$image", bitmap);
                    }
                }
                map.put(key, obj.get(key));
            }
            return map;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Public fields annotated with Key so Getson writes the pair as
    // {"notification":...,"context":...}.
    private static class NotificationClickEvent {
        @Key("notification")
        public Notification notification;

        @Key("context")
        public NotificationContext context;

        NotificationClickEvent(Notification n, NotificationContext c) {
            notification = n;
            context = c;
        }
    }

    // Each request class below mirrors the JSON body of one method, with Getson filling the fields
    // named by their Key annotations; this one carries an event name and string-to-string event
    // data.
    private static class TrackCustomEventRequest {
        @Key("eventName")
        String eventName;

        @Key("eventData")
        Map<String, String> eventData;
    }

    // Body of postActivity: target and content are mapped to their SDK model types.
    private static class PostActivityRequest {
        @Key("target")
        PostActivityTarget target;

        @Key("content")
        ActivityContent content;
    }

    // Same as the post request, except the target is a plain string used as the activity to
    // update.
    private static class UpdateActivityRequest {
        @Key("target")
        String target;

        @Key("content")
        ActivityContent content;
    }

    // Body of isFollowing: the user to check and the follow query.
    private static class IsFollowingRequest {
        @Key("userId")
        public UserId userId;

        @Key("query")
        public FollowQuery query;
    }

    // Shared by addReaction and removeReaction, which both read the reaction and the activity id.
    private static class ReactionRequest {
        @Key("reaction")
        String reaction;

        @Key("activityId")
        String activityId;
    }

    // Body of setStatus: the status string and the list of notification ids it applies to.
    private static class SetNotificationStatusRequest {
        @Key("status")
        String status;

        @Key("notificationIds")
        List<String> notificationIds;
    }

    // Body of Notifications.send; the content uses the NotificationContent and Badge deserializers
    // registered above.
    private static class SendNotificationRequest {
        @Key("content")
        NotificationContent content;

        @Key("target")
        SendNotificationTarget target;
    }

    // Body of Invites.send: invite content and the channel id.
    private static class SendInviteRequest {
        @Key("content")
        InviteContent content;

        @Key("channelId")
        String channelId;
    }

    // Body of setReferrer: the referring user, an event name and string-to-string custom data.
    private static class SetReferrerRequest {
        @Key("userId")
        UserId userId;

        @Key("eventName")
        String eventName;

        @Key("customData")
        Map<String, String> customData;
    }

    // Body of reportActivity: the activity id, a ReportingReason and a free-text explanation.
    private static class ReportActivityRequest {
        @Key("activityId")
        String activityId;

        @Key("reason")
        ReportingReason reason;

        @Key("explanation")
        String explanation;
    }
}
