/*
 * Runs only if named as the manifest's application class; Firebase then starts once per process.
 */
package common.app;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application base: starts Firebase with the process, before any activity uses it.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
