/*
 * Holds a V and resolves a D and E pair into V; exposes a builder.
 */
package app.function;

import app.lambda.BinaryFunction;

public interface BinaryResolver<D, E, V> extends ValueHolder<V>, BinaryFunction<D, E, V> {

  Builder<D, E, V> builder();

  V resolve(D first, E second);

  interface Builder<D, E, V> extends Accessor, BinaryFunction<D, E, V> {}

}
