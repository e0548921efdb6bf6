/*
 * Declares an AbstractRequest subclass whose only addition is an injected StateRepository field
 * named service; it defines no methods.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.core.request.AbstractRequest;
import im.getsocial.sdk.internal.state.repository.StateRepository;

public class ActivityServiceHolder
    extends AbstractRequest
{

    @Inject
    StateRepository service;
}
