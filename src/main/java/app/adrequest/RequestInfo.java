package app.adrequest;

/** What is known about one ad request. */
public interface RequestInfo {}
