/*
 * Reads one page of reactions: after an initialisation check the paged query goes to
 * reactions/list, and each entry maps to a UserReactions, one user with the set of reactions they
 * gave.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.UserReactions;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads a page of the users who reacted and their reactions: POST reactions/list.
 */
public final class GetReactionsUseCase {

    public void execute(PagingQuery<ReactionsQuery> query, Callback<PagingResult<UserReactions>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Further pages follow the same cursor rule as other PagingResult reads.
            return GetSocialClient.mapPage(GetSocialClient.post("reactions/list", GetSocialClient.pageBody(query)), UserReactions.class);
        }, onSuccess, onFailure);
    }
}
