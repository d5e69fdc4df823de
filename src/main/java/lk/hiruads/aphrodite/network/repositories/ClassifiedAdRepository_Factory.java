/*
 * Supplies ClassifiedAdRepository objects: on every call, get resolves a ClassifiedAdApi from the
 * stored provider and passes it to newInstance, which calls the repository constructor.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.ClassifiedAdApi;

public final class ClassifiedAdRepository_Factory implements Factory<ClassifiedAdRepository> {
  private final Provider<ClassifiedAdApi> classifiedApiProvider;

  public ClassifiedAdRepository_Factory(Provider<ClassifiedAdApi> classifiedApiProvider) {
    this.classifiedApiProvider = classifiedApiProvider;
  }

  @Override
  public ClassifiedAdRepository get() {
    return newInstance(classifiedApiProvider.get());
  }

  /**
   * Does the same as the public constructor and only wraps the provider; no service is resolved
   * until get is called.
   */
  public static ClassifiedAdRepository_Factory create(
      Provider<ClassifiedAdApi> classifiedApiProvider) {
    return new ClassifiedAdRepository_Factory(classifiedApiProvider);
  }

  public static ClassifiedAdRepository newInstance(ClassifiedAdApi classifiedAdApi) {
    return new ClassifiedAdRepository(classifiedAdApi);
  }
}
