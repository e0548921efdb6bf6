/*
 * Pairs a post target with a query provider, and loads permissions according to the target type. A
 * topic's permissions come from its settings, fetched with Communities.getTopic; any other target
 * gets every action. The query is asked of the provider on each getQuery call and never cached, so
 * it follows the provider's current state.
 */
package im.getsocial.sdk.ui.communities.feed.view;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.Communities;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.CommunitiesSettings;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.ui.communities.feed.permissions.ActionPermissions;

import java.util.EnumMap;
import java.util.Map;

/**
 * A feed of one entity: where its activities are read and posted, and what the user may do there
 * (a topic's own settings; in a user's feed or under an activity, everything).
 */
public class ActivityEntitySource {
    private final PostActivityTarget target;
    private final ActivitiesQueryProvider queryProvider;

    public ActivityEntitySource(PostActivityTarget target, ActivitiesQueryProvider queryProvider) {
        this.target = target;
        this.queryProvider = queryProvider;
    }

    public final ActivitiesQuery getQuery() {
        return queryProvider.getQuery();
    }

    public final PostActivityTarget getTarget() {
        return target;
    }

    /**
     * Marks each given action true in an enum map; actions not given are left out of the map.
     */
    protected static ActionPermissions allowing(CommunitiesAction... actions) {
        final Map<CommunitiesAction, Boolean> allowed = new EnumMap<>(CommunitiesAction.class);
        for (CommunitiesAction action : actions) {
            allowed.put(action, true);
        }
        return new ActionPermissions(new CommunitiesSettings(allowed, new java.util.HashMap<>()));
    }

    public void loadPermissions(Callback<ActionPermissions> onSuccess, FailureCallback onFailure) {
        // Only this path is asynchronous and can end in onFailure.
        if (target.type() == CommunitiesEntityType.TOPIC) {
            Communities.getTopic(target.id(), topic -> onSuccess.onSuccess(new ActionPermissions(topic.getSettings())), onFailure);
        } else {
            // Runs onSuccess before loadPermissions returns; onFailure is never called on this
            // path.
            onSuccess.onSuccess(allowing(CommunitiesAction.values()));
        }
    }
}
