package com.example.itjpstudyall;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
