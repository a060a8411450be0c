package com.dalvovan.ww2release;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
