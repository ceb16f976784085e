package minna.no.nihongo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
