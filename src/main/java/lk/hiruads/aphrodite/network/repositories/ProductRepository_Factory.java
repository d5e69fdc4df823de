/*
 * Supplies ProductRepository objects: each get call resolves a ProductApi from the stored provider
 * and passes it to newInstance for construction.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.ProductApi;

public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<ProductApi> productApiProvider;

  public ProductRepository_Factory(Provider<ProductApi> productApiProvider) {
    this.productApiProvider = productApiProvider;
  }

  @Override
  public ProductRepository get() {
    // A new repository is built on every call, and whether the ProductApi is shared depends on
    // what the provider returns.
    return newInstance(productApiProvider.get());
  }

  public static ProductRepository_Factory create(Provider<ProductApi> productApiProvider) {
    return new ProductRepository_Factory(productApiProvider);
  }

  public static ProductRepository newInstance(ProductApi productApi) {
    return new ProductRepository(productApi);
  }
}
