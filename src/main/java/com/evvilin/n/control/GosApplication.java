package com.evvilin.n.control;

import android.app.Application;
import android.content.Context;

import com.evvilin.n.control.CommonModule.GosDeploy;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/**
 * The app's Application: hands out its context to the helpers and loads the deploy settings
 * (assets/appConfig.json) into GosDeploy.infoMap when the app starts.
 */
public class GosApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try (Reader reader = new InputStreamReader(getAssets().open("appConfig.json"), "UTF-8")) {
            GosDeploy.infoMap = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("appConfig.json could not be read", e);
        }
    }
}
