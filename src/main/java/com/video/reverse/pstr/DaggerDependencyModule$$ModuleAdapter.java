package com.video.reverse.pstr;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Dagger 1 adapter for DaggerDependencyModule, which Dagger loads by name. It lists MainActivity's
 * members as injectable and contributes the FFmpeg provider.
 */
public final class DaggerDependencyModule$$ModuleAdapter extends ModuleAdapter<DaggerDependencyModule> {
  /**
   * The "members/" key lets Dagger inject MainActivity's fields.
   */
  private static final String[] INJECTS = { "members/com.video.reverse.pstr.MainActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DaggerDependencyModule$$ModuleAdapter() {
    // Not an override module, complete, and not a library.
    super(DaggerDependencyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup bindings, DaggerDependencyModule module) {
    // The key must match the binding's key string and the FFmpeg class name exactly, or
    // MainActivity's FFmpeg field finds no provider.
    bindings.contributeProvidesBinding("com.github.hiteshsondhi88.libffmpeg.FFmpeg", new ProvideFFmpegProvidesAdapter(module));
  }

  /**
   * Singleton binding that calls DaggerDependencyModule.provideFFmpeg.
   */
  public static final class ProvideFFmpegProvidesAdapter extends ProvidesBinding<FFmpeg> implements Provider<FFmpeg> {
    private final DaggerDependencyModule module;

    public ProvideFFmpegProvidesAdapter(DaggerDependencyModule module) {
      // true marks the binding singleton, matching @Singleton on provideFFmpeg. The module and
      // method names serve to identify the binding.
      super("com.github.hiteshsondhi88.libffmpeg.FFmpeg", true, "com.video.reverse.pstr.DaggerDependencyModule", "provideFFmpeg");
      this.module = module;
      setLibrary(false);
    }

    @Override public FFmpeg get() {
      // The graph calls this once and reuses the result, because the binding is singleton.
      return module.provideFFmpeg();
    }
  }
}
