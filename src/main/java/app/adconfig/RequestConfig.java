package app.adconfig;

/** Settings that an ad provider applies to each ad request. */
public interface RequestConfig {}
