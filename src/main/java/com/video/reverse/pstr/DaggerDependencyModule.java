package com.video.reverse.pstr;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger 1 module for MainActivity: provides the FFmpeg instance of the given Context.
 */
@Module(injects = MainActivity.class)
public class DaggerDependencyModule {
    private final Context context;

    public DaggerDependencyModule(Context context) {
        // Every FFmpeg this module provides is built from this one context.
        this.context = context;
    }

    @Provides
    @Singleton
    FFmpeg provideFFmpeg() {
        return FFmpeg.getInstance(context);
    }
}
