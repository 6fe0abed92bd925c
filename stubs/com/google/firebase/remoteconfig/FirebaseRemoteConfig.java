/*
 * Stand-in for Firebase Remote Config, which no registry serves. The "server" is the JVM's system
 * properties: fetch takes a copy of them, activate makes that copy current a moment later (its task
 * completes on the main looper, as the real activation finishes in the background), and getString
 * answers a parameter from the current copy ("" when unset), so a run chooses the ad ids with -D
 * settings.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties fetched = new Properties();
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = (Properties) System.getProperties().clone();
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        final Properties next = fetched;
        final TaskCompletionSource<Boolean> activation = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                active = next;
                activation.setResult(true);
            }
        });
        return activation.getTask();
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
