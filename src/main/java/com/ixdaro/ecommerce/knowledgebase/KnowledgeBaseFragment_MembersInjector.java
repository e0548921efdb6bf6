/*
 * MembersInjector for KnowledgeBaseFragment; injectMembers sets no fields, so the fragment comes
 * back exactly as passed in.
 */
package com.ixdaro.ecommerce.knowledgebase;

import dagger.MembersInjector;

public final class KnowledgeBaseFragment_MembersInjector implements MembersInjector<KnowledgeBaseFragment> {
  public KnowledgeBaseFragment_MembersInjector() {
  }

  public void injectMembers(KnowledgeBaseFragment instance) {
  }
}
