/*
 * Looks up users in one of three ways, chosen by overload: a map of users keyed by the ids asked
 * for, a count for a query, or one page of a query. Each call checks that the SDK is initialised
 * and runs on the worker thread.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.internal.GetSocialClient;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Reads users: by ids (POST users/get), their number (POST users/count) or a page (POST users/list).
 */
public final class UsersUseCase {

    public void execute(UserIdList userIds, Callback<Map<String, User>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // The answer's result object maps each id to a user object; when result is missing or
            // is not an object, the map comes back empty instead of failing.
            JSONObject result = GetSocialClient.post("users/get", GetSocialClient.toJson(userIds)).optJSONObject("result");
            Map<String, User> users = new HashMap<>();
            if (result != null) {
                Iterator<String> keys = result.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A key whose value is not an object is passed on to map as null.
                    users.put(key, GetSocialClient.map(result.optJSONObject(key), User.class));
                }
            }
            return users;
        }, onSuccess, onFailure);
    }

    public void execute(UsersQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // A missing count reads as 0.
            return GetSocialClient.count(GetSocialClient.post("users/count", GetSocialClient.queryBody(query)));
        }, onSuccess, onFailure);
    }

    public void execute(PagingQuery<UsersQuery> query, Callback<PagingResult<User>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Unlike users/get, this answer arrives as entries plus nextCursor and goes through
            // mapPage.
            return GetSocialClient.mapPage(GetSocialClient.post("users/list", GetSocialClient.pageBody(query)), User.class);
        }, onSuccess, onFailure);
    }
}
