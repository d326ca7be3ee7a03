/*
 * Sets up ACRA crash reporting as soon as the base context attaches, the earliest application
 * callback, so crashes later in startup, including in the activity's onCreate, are caught. Reports
 * are formatted as JSON and name the build config class, and the report toast shows the app name.
 */
package com.evrilia.line;

import android.app.Application;
import android.content.Context;

import game.core.Constants;

import org.acra.ACRA;
import org.acra.annotation.AcraCore;
import org.acra.annotation.AcraMailSender;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.ToastConfigurationBuilder;
import org.acra.data.StringFormat;

@AcraCore(buildConfigClass = Constants.class)
@AcraMailSender(mailTo = "crash-reports@mail.example")
public class MyApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CoreConfigurationBuilder config = new CoreConfigurationBuilder(this);

        config.setBuildConfigClass(Constants.class);
        config.setReportFormat(StringFormat.JSON);

        config.getPluginConfigurationBuilder(ToastConfigurationBuilder.class).setResText(R.string.app_name);
        ACRA.init(this, config);
    }
}
