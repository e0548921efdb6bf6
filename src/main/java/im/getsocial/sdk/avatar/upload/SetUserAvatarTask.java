/*
 * Uploads an image as a user avatar and applies it to the user. setAvatar hands execute two
 * deferred ApiCall suppliers. One sequences the built avatar request with updateUser. The other
 * uploads the image, stores the returned URL on the request, calls updateAvatar and maps the reply
 * to a PrivateUser using the injected params.
 */
package im.getsocial.sdk.avatar.upload;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.avatar.upload.model.UploadRequest;
import im.getsocial.sdk.avatar.upload.params.RequestParams;
import im.getsocial.sdk.avatar.upload.request.AvatarRequestBuilder;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.ApiCall;
import im.getsocial.sdk.internal.TaskCallbacks;
import im.getsocial.sdk.internal.async.Tasks;
import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.core.usecase.AbstractRequest;
import im.getsocial.sdk.internal.upload.model.ImageUploadResult;
import im.getsocial.sdk.internal.upload.model.ResourceType;
import im.getsocial.sdk.internal.upload.service.ResourceUploader;

public final class SetUserAvatarTask extends AbstractRequest {

    @Inject
    RequestParams params;

    public final void setAvatar(final CurrentUser sourceUser, final UploadRequest request, final CompletionCallback callback, final FailureCallback failureCallback) {
        // Both lambdas defer their work until AbstractRequest's execute calls them, and which one
        // runs depends on that method.
        execute(() -> uploadAndSet(request, sourceUser), () -> upload(request), callback, failureCallback);
    }

    private ApiCall uploadAndSet(final UploadRequest request, final CurrentUser sourceUser) {
        return Tasks.sequence(AvatarRequestBuilder.build(request), updateUser(sourceUser));
    }

    private ApiCall upload(final UploadRequest request) {
        ImageUploadResult imageUploadResult = new ResourceUploader().upload(request.getAvatar(), ResourceType.USER_AVATAR);
        // If the upload result is null, any avatarUrl already on the request stays, and
        // updateAvatar is still called.
        if (imageUploadResult != null) {
            request.avatarUrl = imageUploadResult.getUrl();
        }
        return client().updateAvatar(request)
                .map((TaskCallbacks.Mapper<PrivateUser>) params::toPrivateUser);
    }
}
