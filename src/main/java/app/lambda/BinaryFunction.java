package app.lambda;

/** A function from a D and an E to a V. */
public interface BinaryFunction<D, E, V> {}
