/*
 * Builds AttributeRepository objects from a provider of AttributesApi: get asks the provider for a
 * service on every call and passes it to newInstance, while create only wraps the provider.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.AttributesApi;

public final class AttributeRepository_Factory implements Factory<AttributeRepository> {
  private final Provider<AttributesApi> attributesApiProvider;

  public AttributeRepository_Factory(Provider<AttributesApi> attributesApiProvider) {
    this.attributesApiProvider = attributesApiProvider;
  }

  @Override
  public AttributeRepository get() {
    return newInstance(attributesApiProvider.get());
  }

  public static AttributeRepository_Factory create(
      Provider<AttributesApi> attributesApiProvider) {
    return new AttributeRepository_Factory(attributesApiProvider);
  }

  /**
   * Takes a service that is already resolved, so a caller holding an AttributesApi can skip the
   * provider.
   */
  public static AttributeRepository newInstance(AttributesApi attributesApi) {
    return new AttributeRepository(attributesApi);
  }
}
