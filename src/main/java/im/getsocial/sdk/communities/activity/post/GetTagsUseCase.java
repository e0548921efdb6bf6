/*
 * Lists the tags matching a query: after an initialisation check the query is POSTed to tags/list,
 * and the answer's entries array is copied into a list of strings.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.internal.GetSocialClient;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/**
 * Reads the tags matching a query: POST tags/list.
 */
public final class GetTagsUseCase {

    public void execute(TagsQuery query, Callback<List<String>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            JSONArray entries = GetSocialClient.post("tags/list", GetSocialClient.queryBody(query)).optJSONArray("entries");
            List<String> tags = new ArrayList<>();
            // The null test sits in the loop condition, so a missing entries array yields an empty
            // list instead of a failure.
            for (int i = 0; entries != null && i < entries.length(); i++) {
                tags.add(entries.optString(i));
            }
            return tags;
        }, onSuccess, onFailure);
    }
}
