/*
 * Sets up process-wide services once, when the Application is created. It builds a ReActiveAndroid
 * configuration that maps the eleven model classes to the database declared by AppDatabase,
 * initializes ReActiveAndroid with it, and then creates the notification channel.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.reactiveandroid.ReActiveAndroid;
import com.reactiveandroid.ReActiveConfig;
import com.reactiveandroid.internal.database.DatabaseConfig;

import gov.va.mobilehealth.ncptsd.cptcoach.model.Reading;
import gov.va.mobilehealth.ncptsd.cptcoach.model.SessionAssignment;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ToDo;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetEmotion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingAssignment;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingPhoto;

public class CPTCoachApp extends  Application {

    @Override
    public void onCreate() {
      super.onCreate();
      // Model classes are registered one by one in this array, so a new model class must be added
      // here to become part of the database configuration.
      DatabaseConfig dbConfig = new DatabaseConfig.Builder(AppDatabase.class)
           .addModelClasses(new Class<?>[] {WorksheetResponseObject.class,
                   Worksheet.class,
                   WritingPhoto.class,
                   ToDo.class,
                   WorksheetResponse.class,
                   WorksheetQuestion.class,
                   Reading.class,
                   WorksheetEmotion.class,
                   WritingAssignment.class,
                   WorksheetQuestionResponse.class,
                   SessionAssignment.class})
              .disableMigrationsChecking()
           .build();
      // Initialization sits in Application.onCreate, which runs before any activity, so the
      // database is ready before any screen touches a model class.
      ReActiveAndroid.init(new ReActiveConfig.Builder(this)
           .addDatabaseConfigs(dbConfig)
           .build());
      // NotificationService posts every notification to the "default" channel, which must exist first.
      ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
           new NotificationChannel("default", getString(R.string.app_name),
                   NotificationManager.IMPORTANCE_DEFAULT));
    }

}
