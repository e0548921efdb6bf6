/*
 * Reads the announcements matching a query as one unpaged list: after an initialisation check it
 * POSTs the query to announcements/list.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.internal.GetSocialClient;
import java.util.List;

/**
 * Reads the announcements of a feed or topic: POST announcements/list.
 */
public final class GetAnnouncementsUseCase {

    public void execute(AnnouncementsQuery query, Callback<List<GetSocialActivity>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Only the answer's entries array is mapped; optJSONArray gives null when that array
            // is absent.
            return GetSocialClient.mapList(GetSocialClient.post("announcements/list", GetSocialClient.queryBody(query)).optJSONArray("entries"), GetSocialActivity.class);
        }, onSuccess, onFailure);
    }
}
