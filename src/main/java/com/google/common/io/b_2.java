/*
 * Static wrappers that create temp files and directories with given attributes, build owner-only
 * POSIX permission sets, fetch a notification channel by a fixed id, and enable unbuffered-IO
 * detection on a StrictMode builder.
 */
package com.google.common.io;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/** Helpers that call newer Java and Android APIs. */
public abstract class b_2 {
  public static Path B(Path dir, FileAttribute<?>[] attributes) throws IOException {
    // A null prefix lets the JDK generate the whole directory name.
    return java.nio.file.Files.createTempDirectory(dir, /* prefix= */ null, attributes);
  }

  public static Set<PosixFilePermission> x() {
    // Owner gets read, write and execute, everyone else nothing; D returns the same without
    // execute.
    return PosixFilePermissions.fromString("rwx------");
  }
  
  public static Set<PosixFilePermission> D() {
    return PosixFilePermissions.fromString("rw-------");
  }

  public static NotificationChannel c(NotificationManager notificationManager) {
    return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
  }

  public static Path h(Path dir, FileAttribute<?>[] attributes) throws IOException {
    // Names start with "FileBackedOutputStream"; a null suffix makes the JDK use ".tmp".
    return java.nio.file.Files.createTempFile(dir, "FileBackedOutputStream", null, attributes);
  }

  public static void z(StrictMode.ThreadPolicy.Builder policyBuilder) {
    policyBuilder.detectUnbufferedIo();
  }
}
