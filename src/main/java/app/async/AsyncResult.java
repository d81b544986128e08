package app.async;

/** A value that arrives later; AsyncValueSource.fetchValue hands one out. */
public interface AsyncResult<T> {}
