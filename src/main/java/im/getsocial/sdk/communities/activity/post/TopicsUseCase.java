/*
 * Reads topics in one of two ways, chosen by overload: a page of Topic objects for a paging query,
 * or only their count for a plain query. Both check initialisation first and deliver the result on
 * the main thread.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.TopicsQuery;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads topics: a page (POST topics/list) or their number (POST topics/count).
 */
public final class TopicsUseCase {

    public void execute(PagingQuery<TopicsQuery> query, Callback<PagingResult<Topic>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // pageBody sends the limit and, when one is set, the cursor; the answer's entries
            // become Topics, and a missing nextCursor becomes an empty string.
            return GetSocialClient.mapPage(GetSocialClient.post("topics/list", GetSocialClient.pageBody(query)), Topic.class);
        }, onSuccess, onFailure);
    }

    public void execute(TopicsQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // A count that is absent from the answer reads as 0.
            return GetSocialClient.count(GetSocialClient.post("topics/count", GetSocialClient.queryBody(query)));
        }, onSuccess, onFailure);
    }
}
