/*
 * Declares an AbstractRequest subclass that adds no fields or methods of its own.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.internal.core.request.AbstractRequest;

public class ActivityPostBase extends AbstractRequest {
}
