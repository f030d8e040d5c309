package com.misavo.fwzp;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
