package com.hihonor.sceneservice.client;

public final class BuildConfig {
}
