/*
 * Dagger-generated factory that builds a TagSelectionBottomSheetVM from a topic repository and a
 * user repository. get() takes a value from each stored provider and passes both to newInstance,
 * which calls the view model's constructor directly.
 */
package com.g3.community_core.viewmodel;

import com.g3.community_core.repository.TopicRepository;
import com.g3.community_core.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TagSelectionBottomSheetVM_Factory implements Factory<TagSelectionBottomSheetVM> {
    private Provider<TopicRepository> topicRepositoryProvider;
    private Provider<UserRepository> userRepositoryProvider;

    public TagSelectionBottomSheetVM_Factory(Provider<TopicRepository> topicRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public TagSelectionBottomSheetVM get() {
        // A new view model is built on every call; whether the repositories are shared across
        // calls depends only on what the providers return.
        return newInstance(this.topicRepositoryProvider.get(), this.userRepositoryProvider.get());
    }

    public static TagSelectionBottomSheetVM newInstance(TopicRepository topicRepository, UserRepository userRepository) {
        return new TagSelectionBottomSheetVM(topicRepository, userRepository);
    }
}
