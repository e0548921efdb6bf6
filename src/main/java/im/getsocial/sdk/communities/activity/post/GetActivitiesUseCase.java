/*
 * Reads one page of activities: after an initialisation check the paged query goes to
 * activities/list and the answer becomes a PagingResult of GetSocialActivity.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads a page of activities: POST activities/list.
 */
public final class GetActivitiesUseCase {

    public void execute(PagingQuery<ActivitiesQuery> query, Callback<PagingResult<GetSocialActivity>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // To walk all pages, call again with query.next(result.nextCursor()) while isLastPage
            // is false; next keeps the limit.
            return GetSocialClient.mapPage(GetSocialClient.post("activities/list", GetSocialClient.pageBody(query)), GetSocialActivity.class);
        }, onSuccess, onFailure);
    }
}
