/*
 * Dagger binding that creates a MainActivity and sets its ffmpeg field. attach has to run before
 * get or injectMembers, because it resolves the FFmpeg binding they read. getDependencies lists
 * that binding only among the member-injection dependencies, since the constructor takes no
 * arguments.
 */
package com.video.reverse.pstr;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<FFmpeg> ffmpeg;

  public MainActivity$$InjectAdapter() {
    // The two keys are the provided type and its members-injection form, and false marks the
    // binding as not a singleton.
    super("com.video.reverse.pstr.MainActivity", "members/com.video.reverse.pstr.MainActivity", false, MainActivity.class);
  }

  @Override public void attach(Linker linker) {
    ffmpeg = (Binding<FFmpeg>) linker.requestBinding("com.github.hiteshsondhi88.libffmpeg.FFmpeg", MainActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(ffmpeg);
  }

  @Override public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainActivity object) {
    object.ffmpeg = ffmpeg.get();
  }

}
