/*
 * Sets a ContactsFragment's presenter field directly; the private constructor leaves only this
 * static method.
 */
package com.ixdaro.ecommerce.common.contacts;


public final class ContactsFragment_MembersInjector {
  private ContactsFragment_MembersInjector() {
  }

  public static void injectContactsPresenter(ContactsFragment instance, ContactsPresenter contactsPresenter) {
    instance.mPresenter = contactsPresenter;
  }
}
