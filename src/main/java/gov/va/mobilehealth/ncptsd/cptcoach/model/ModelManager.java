/*
 * Keeps the app's settings and treatment progress in one shared instance, with each value held in
 * a field and saved to the default SharedPreferences by its setter. Construction reads all
 * preferences into fields and then loads the bundled content; the first load makes assignment 1
 * current. The reminder setters re-arm AlarmManager alarms that start the notification services,
 * and each alarm is cancelled before it is set again. deleteUserData cancels reminders, wipes
 * preferences and the database, and then loads everything again. It also builds worksheet
 * responses tied to the current assignment and keeps a per-worksheet counter in preferences.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.reactiveandroid.query.Delete;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.CptType;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.appointment.AppointmentNotificationService;
import gov.va.mobilehealth.ncptsd.cptcoach.appointment.NextAppointmentUpdateService;
import gov.va.mobilehealth.ncptsd.cptcoach.assessment.AssessmentNotificationService;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;
import gov.va.mobilehealth.ncptsd.cptcoach.session.AssignmentNotificationService;
import gov.va.mobilehealth.ncptsd.cptcoach.util.DateUtils;
import gov.va.mobilehealth.ncptsd.cptcoach.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class ModelManager {

    private static final String TAG = "ModelManager";
    /**
     * Shared instance: get creates it on first use, and initSingleton replaces it whenever it is
     * called.
     */
    private static ModelManager sModelManager = null;

    private Context mAppContext;
    private SharedPreferences mPrefs;

    private AppointmentCallbacks mAppointmentCallbacks;

    private boolean mEulaAccepted;
    private boolean mDisclaimerAccepted;
    private boolean mIsCptCMode;
    private boolean mTreatmentTypeSelected;
    private String mProviderName;
    private String mProviderNumber;
    private String mProviderExtension;
    private DateTime mAppointmentDate;
    private boolean mAppointmentReminderEnabled;
    private DateTime mAssignmentReminderDate;
    private boolean mAssignmentReminderEnabled;
    private DateTime mAssessmentReminderDate;
    private boolean mAssessmentReminderEnabled;
    private boolean mAssessmentReminderRepeats;
    private boolean mAppointmentRepeats;
    private boolean mHasReadPPTInstructions;
    /**
     * Cached result of getCurrentAssignment; null means it must be fetched again from the stored
     * assignment number.
     */
    private SessionAssignment mCurrentAssignment;

    /**
     * Always builds a new instance, which again reads all preferences and runs the content load,
     * so callers that still hold the old instance see stale fields.
     */
    public static ModelManager initSingleton(Context c) {
        sModelManager = new ModelManager(c);
        return sModelManager;
    }

    public void setAppointmentCallbacks(AppointmentCallbacks ac) {
        mAppointmentCallbacks = ac;
    }

    public interface AppointmentCallbacks {
        void appointmentDateChanged(DateTime newDate);
    }

    /**
     * Returns null if no instance exists yet and c is null; otherwise the first non-null context
     * passed here is kept by the instance for its whole lifetime.
     */
    public static ModelManager get(Context c) {

        if (sModelManager == null && c != null) {
            initSingleton(c);
        }
        return sModelManager;
    }

    /**
     * loadPrefs must run before loadData, because a first content load calls
     * setCurrentAssignmentNumber, which writes through mPrefs.
     */
    private ModelManager(Context c) {
        mAppContext = c;

        loadPrefs();
        loadData();
    }

    private void loadPrefs() {

        mPrefs = PreferenceManager.getDefaultSharedPreferences(mAppContext);

        mEulaAccepted = mPrefs.getBoolean(mAppContext.getString(R.string.prf_eula_accepted), false);
        mDisclaimerAccepted = mPrefs.getBoolean(mAppContext.getString(R.string.prf_disclaimer_accepted), false);

        // A null type means none was ever chosen; any stored name other than the CPT_C name counts
        // as non-C mode.
        String cptType = mPrefs.getString(mAppContext.getString(R.string.prf_cpt_type), null);
        if (cptType != null) {
            mIsCptCMode = cptType.equals(CptType.CPT_C.getName(mAppContext));
            mTreatmentTypeSelected = true;
        } else {
            mIsCptCMode = false;
            mTreatmentTypeSelected = false;
        }

        mProviderName = mPrefs.getString(mAppContext.getString(R.string.prf_provider_name), null);
        mProviderNumber = mPrefs.getString(mAppContext.getString(R.string.prf_provider_number), null);
        mProviderExtension = mPrefs.getString(mAppContext.getString(R.string.prf_provider_extension), null);

        // 0 stands for "no date", so a date stored as exactly 0 milliseconds would read back as
        // null; the save methods remove the key instead of writing 0.
        long dateMillis = mPrefs.getLong(mAppContext.getString(R.string.prf_appointment_date), 0);
        mAppointmentDate = dateMillis != 0 ? new DateTime(dateMillis) : null;
        mAppointmentRepeats = mPrefs.getBoolean(mAppContext.getString(R.string.prf_appointment_repeats), false);
        mAppointmentReminderEnabled = mPrefs.getBoolean(mAppContext.getString(R.string.prf_appointment_reminder_enabled), false);

        long reminderTimeMillis = mPrefs.getLong(mAppContext.getString(R.string.prf_assignment_reminder_date), 0);
        mAssignmentReminderDate = reminderTimeMillis != 0 ? new DateTime(reminderTimeMillis) : null;
        mAssignmentReminderEnabled = mPrefs.getBoolean(mAppContext.getString(R.string.prf_assignment_reminder_enabled), false);

        reminderTimeMillis = mPrefs.getLong(mAppContext.getString(R.string.prf_assessment_reminder_date), 0);
        mAssessmentReminderDate = reminderTimeMillis != 0 ? new DateTime(reminderTimeMillis) : null;
        mAssessmentReminderEnabled = mPrefs.getBoolean(mAppContext.getString(R.string.prf_assessment_reminder_enabled), false);
        mAssessmentReminderRepeats = mPrefs.getBoolean(mAppContext.getString(R.string.prf_assessment_reminder_repeats), false);

        mHasReadPPTInstructions = mPrefs.getBoolean(mAppContext.getString(R.string.prf_has_read_PPT_instructions), false);
    }

    private void loadData() {

        try {

            // When the loader reports a first load, assignment 1 is made current and gets its
            // session date; any exception is printed and swallowed, so construction still
            // finishes.
            ContentLoader loader = new ContentLoader(mAppContext, "CPT2Content.json");
            boolean didFirstLoad = loader.loadData();

            if (didFirstLoad) {
                setCurrentAssignmentNumber(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancelReminders runs first so its alarm cancels happen before the preferences are wiped. The
     * content load comes after clearDatabase so it works on empty tables. loadPrefs runs last so
     * the fields match the reset preferences and anything the load wrote.
     */
    public void deleteUserData() {

        cancelReminders();

        resetPrefs();
        clearDatabase(mAppContext);

        loadData();
        loadPrefs();
    }

    /**
     * Rows that point to other rows go first: question responses before questions and responses,
     * and responses before worksheets and session assignments. Writing photos, writing assignments
     * and assessments are left alone here.
     */
    public static void resetDatabase() {

        Delete.from(WorksheetEmotion.class).execute();
        Delete.from(WorksheetResponseObject.class).execute();
        Delete.from(WorksheetQuestionResponse.class).execute();
        Delete.from(WorksheetQuestion.class).execute();
        Delete.from(WorksheetResponse.class).execute();
        Delete.from(ToDo.class).execute();
        Delete.from(Worksheet.class).execute();
        Delete.from(SessionAssignment.class).execute();
        Delete.from(Reading.class).execute();
    }

    public static void clearDatabase(Context c) {

        // Beyond resetDatabase, this also removes the user's photo files, writing assignments and
        // every row of the assessments provider, because a null selection matches all rows.
        resetDatabase();
        // The user's writing photos are files named by their rows; both go.
        for (WritingPhoto photo : Select.from(WritingPhoto.class).fetch()) {
            c.deleteFile(photo.filename);
        }
        // The rows are deleted only after the loop, because the loop needs their filenames to find
        // the files.
        Delete.from(WritingPhoto.class).execute();
        Delete.from(WritingAssignment.class).execute();
        c.getContentResolver().delete(CptContract.Assessments.CONTENT_URI, null, null);
    }

    private void cancelReminders() {

        // Clearing the appointment also disarms its update alarm, which would post a notification.
        setAppointmentDate(null);
        // Each setter saves false and then reschedules, and with the flag off no new alarm is set.
        // Disabling the assessment reminder can also roll its stored date forward or clear it.
        setAssessmentReminderEnabled(false);
        setAppointmentReminderEnabled(false);
        setAssignmentReminderEnabled(false);
    }

    /**
     * commit writes synchronously, so the clear finishes before the apply calls below queue their
     * writes.
     */
    private void resetPrefs() {
        
        mPrefs.edit()
                .clear()
                .commit();
        
        // Clearing also wiped these flags, so they are written back as true; the treatment type is
        // set to CPT, which leaves treatmentTypeIsSet true and CPT-C mode off.
        setEulaAccepted(true);
        setDisclaimerAccepted(true);
        setTreatmentType(CptType.CPT);
    }
    
    public boolean isEulaAccepted() {
        return mEulaAccepted;
    }

    public void setEulaAccepted(boolean eulaAccepted) {
        mEulaAccepted = eulaAccepted;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_eula_accepted), mEulaAccepted)
                .apply();
    }

    public boolean isDisclaimerAccepted() {
        return mDisclaimerAccepted;
    }

    public void setDisclaimerAccepted(boolean disclaimerAccepted) {
        mDisclaimerAccepted = disclaimerAccepted;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_disclaimer_accepted), mDisclaimerAccepted)
                .apply();
    }

    public boolean isCptCMode() {
        return mIsCptCMode;
    }

    /**
     * The mode is derived by comparing names, exactly as loadPrefs does, so the field and the
     * stored string stay consistent.
     */
    public void setTreatmentType(CptType type) {
        String typeString = type.getName(mAppContext);

        mPrefs.edit()
                .putString(mAppContext.getString(R.string.prf_cpt_type), typeString)
                .apply();

        mIsCptCMode = typeString.equals(CptType.CPT_C.getName(mAppContext));
        mTreatmentTypeSelected = true;
        // A fresh current assignment tells an open assignment page to rebuild in the new mode.
        mCurrentAssignment = null;
    }

    public boolean treatmentTypeIsSet() {
        return mTreatmentTypeSelected;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        mProviderName = providerName;

        mPrefs.edit()
                .putString(mAppContext.getString(R.string.prf_provider_name), providerName)
                .apply();
    }

    public String getProviderNumber() {
        return mProviderNumber;
    }

    public void setProviderNumber(String providerNumber) {
        mProviderNumber = providerNumber;

        mPrefs.edit()
                .putString(mAppContext.getString(R.string.prf_provider_number), providerNumber)
                .apply();
    }

    public String getProviderExtension() {
        return mProviderExtension;
    }

    public void setProviderExtension(String providerExtension) {
        mProviderExtension = providerExtension;

        mPrefs.edit()
                .putString(mAppContext.getString(R.string.prf_provider_extension), providerExtension)
                .apply();
    }

    /**
     * Example: number "5550100" with extension "12" gives "5550100 Ext. 12". An empty or null
     * extension adds nothing, and a null number returns null even when an extension is stored.
     */
    public String getFormattedProviderNumber() {

        String phoneNumber = getProviderNumber();
        if (phoneNumber != null) {
            String extension = getProviderExtension();
            if (extension != null && extension.length() > 0) {
                phoneNumber += " Ext. " + extension;
            }
        }

        return phoneNumber;
    }

    public DateTime getAppointmentDate() {
        return mAppointmentDate;
    }

    /**
     * A null date removes the stored value and cancels both appointment alarms.
     */
    public void setAppointmentDate(DateTime newDate) {
        mAppointmentDate = newDate;

        saveAppointmentDate();
        updateAppointmentReminder();
    }

    /**
     * Removing the key rather than storing 0 lets loadPrefs read the default 0 and rebuild a null
     * date.
     */
    private void saveAppointmentDate() {

        if (mAppointmentDate != null) {
            mPrefs.edit()
                    .putLong(mAppContext.getString(R.string.prf_appointment_date), mAppointmentDate.getMillis())
                    .apply();

        } else {
            mPrefs.edit()
                    .remove(mAppContext.getString(R.string.prf_appointment_date))
                    .apply();
        }
    }

    public boolean doesAppointmentRepeat() {
        return mAppointmentRepeats;
    }

    public void setAppointmentRepeats(boolean repeats) {
        mAppointmentRepeats = repeats;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_appointment_repeats), mAppointmentRepeats)
                .apply();
    }

    public boolean isAppointmentReminderEnabled() {
        return mAppointmentReminderEnabled;
    }

    public void setAppointmentReminderEnabled(boolean isEnabled) {
        mAppointmentReminderEnabled = isEnabled;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_appointment_reminder_enabled), mAppointmentReminderEnabled)
                .apply();

        updateAppointmentReminder();
    }

    /**
     * Acts only once the date has passed. A repeating appointment moves forward one week per call,
     * for example Monday 10:00 becomes the next Monday 10:00, and a non-repeating one is cleared.
     * Alarms are re-armed, the result is saved, and the listener receives the new date, which may
     * be null.
     */
    public void updateAppointmentDate() {

        if (mAppointmentDate != null && mAppointmentDate.isBeforeNow()) {

            if (mAppointmentRepeats) {
                mAppointmentDate = mAppointmentDate.plusWeeks(1);

            } else {
                mAppointmentDate = null;
            }

            updateAppointmentReminder();
            saveAppointmentDate();

            if (mAppointmentCallbacks != null) {
                mAppointmentCallbacks.appointmentDateChanged(mAppointmentDate);
            }
        }
    }

    /**
     * Both pending intents use request code 0, but they target different services, so they are
     * separate alarms. Each is cancelled before it is set again, which stops a rescheduled date
     * from leaving an old alarm behind.
     */
    public void updateAppointmentReminder() {

        AlarmManager alarmMgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        Intent iConfirm = new Intent(mAppContext, AppointmentNotificationService.class);
        PendingIntent pi = PendingIntent.getService(mAppContext, 0, iConfirm, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmMgr.cancel(pi);
        Intent iUpdate = new Intent(mAppContext, NextAppointmentUpdateService.class);
        PendingIntent pi2 = PendingIntent.getService(mAppContext, 0, iUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
        // A cleared date must not leave the update alarm armed either.
        alarmMgr.cancel(pi2);

        if (mAppointmentDate != null) {

            if (mAppointmentReminderEnabled) {

                // Reminder fires one day ahead: an appointment on Friday at 14:00 gives Thursday
                // at 14:00. It is skipped if that moment has already passed, for example at
                // Thursday 15:00.
                DateTime time = mAppointmentDate.minusDays(1);
                if (time.isAfterNow()) {
                    Log.d(TAG, "appointment reminder scheduled for " + time);
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, time.getMillis(), pi);
                }
            }

            // Update the next appointment date one second after the appointment time has passed.

            alarmMgr.set(AlarmManager.RTC_WAKEUP, mAppointmentDate.getMillis() + 1000, pi2);
        }
    }

    public DateTime getAssignmentReminderDate() {
        return mAssignmentReminderDate;
    }

    /**
     * A null time removes the stored key. The alarm is rescheduled right away either way, so
     * clearing the date cancels the reminder.
     */
    public void setAssignmentReminderDate(DateTime reminderTime) {
        mAssignmentReminderDate = reminderTime;

        if (mAssignmentReminderDate != null) {
            mPrefs.edit()
                    .putLong(mAppContext.getString(R.string.prf_assignment_reminder_date), mAssignmentReminderDate.getMillis())
                    .apply();

        } else {

            mPrefs.edit()
                    .remove(mAppContext.getString(R.string.prf_assignment_reminder_date))
                    .apply();
        }

        updateAssignmentReminder();
    }

    public boolean isAssignmentReminderEnabled() {
        return mAssignmentReminderEnabled;
    }

    public void setAssignmentReminderEnabled(boolean isEnabled) {
        mAssignmentReminderEnabled = isEnabled;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_assignment_reminder_enabled), mAssignmentReminderEnabled)
                .apply();

        updateAssignmentReminder();
    }

    /**
     * Arms a single one-shot alarm, not a repeating one.
     */
    public void updateAssignmentReminder() {

        AlarmManager alarmMgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        Intent iConfirm = new Intent(mAppContext, AssignmentNotificationService.class);
        PendingIntent pi = PendingIntent.getService(mAppContext, 0, iConfirm, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmMgr.cancel(pi);

        if (mAssignmentReminderDate != null && mAssignmentReminderEnabled) {

            // If the time produced by DateUtils.sameTimeToday has already passed, the reminder
            // moves to tomorrow: a time of 08:00 when it is now 09:00 is set for 08:00 the next
            // day.
            DateTime time = DateUtils.sameTimeToday(mAssignmentReminderDate);
            if (time.isBeforeNow()) {
                time = time.plusDays(1);
            }

            Log.d(TAG, "assignment reminder scheduled for " + time);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, time.getMillis(), pi);
        }
    }

    public DateTime getAssessmentReminderDate() {
        return mAssessmentReminderDate;
    }

    /**
     * Unlike the assignment setter, this only saves the date and does not reschedule, because
     * updateAssessmentReminder calls it to store a rolled-forward date.
     */
    public void setAssessmentReminderDate(DateTime reminderTime) {
        mAssessmentReminderDate = reminderTime;

        if (mAssessmentReminderDate != null) {
            mPrefs.edit()
                    .putLong(mAppContext.getString(R.string.prf_assessment_reminder_date), mAssessmentReminderDate.getMillis())
                    .apply();

        } else {
            mPrefs.edit()
                    .remove(mAppContext.getString(R.string.prf_assessment_reminder_date))
                    .apply();
        }
    }

    public boolean isAssessmentReminderEnabled() {
        return mAssessmentReminderEnabled;
    }

    public void setAssessmentReminderEnabled(boolean isEnabled) {
        mAssessmentReminderEnabled = isEnabled;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_assessment_reminder_enabled), mAssessmentReminderEnabled)
                .apply();

        updateAssessmentReminder();
    }

    public boolean doesAssessmentReminderRepeat() {
        return mAssessmentReminderRepeats;
    }

    public void setAssessmentReminderRepeats(boolean repeats) {
        mAssessmentReminderRepeats = repeats;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_assessment_reminder_repeats), mAssessmentReminderRepeats)
                .apply();
    }

    /**
     * A past date is first rolled forward one week if the reminder repeats, or cleared if it does
     * not, and the result is saved. For example, last Tuesday 09:00 becomes this Tuesday 09:00.
     * Only then is an exact alarm set, and only if the reminder is enabled.
     */
    public void updateAssessmentReminder() {

        AlarmManager alarmMgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        Intent iConfirm = new Intent(mAppContext, AssessmentNotificationService.class);
        PendingIntent pi = PendingIntent.getService(mAppContext, 0, iConfirm, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmMgr.cancel(pi);

        DateTime time = getAssessmentReminderDate();

        if (time != null && time.isBeforeNow()) {

            if (mAssessmentReminderRepeats) {
                time = time.plusWeeks(1);
            }

            else {
                time = null;
            }

            setAssessmentReminderDate(time);
        }

        if (time != null && mAssessmentReminderEnabled) {
            Log.d(TAG, "assessment reminder scheduled for " + time);
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, time.getMillis(), pi);
        }
    }

    /**
     * Clears the cache so that getCurrentAssignment reads the new number. The number must match an
     * existing assignment, because the fetched result is dereferenced. Its session date is set
     * only the first time, so returning to an assignment keeps its original date.
     */
    public void setCurrentAssignmentNumber(int number) {
        mCurrentAssignment = null;

        mPrefs.edit()
                .putInt(mAppContext.getString(R.string.prf_current_assignment_number), number)
                .apply();

        SessionAssignment assignment = getCurrentAssignment();
        if (assignment.sessionDate == null) {
            assignment.sessionDate = new Date();
            assignment.save();
        }
    }

    public boolean hasReadPPTInstructions() {
        return mHasReadPPTInstructions;
    }

    public void setHasReadPPTInstructions(boolean b) {
        mHasReadPPTInstructions = b;

        mPrefs.edit()
                .putBoolean(mAppContext.getString(R.string.prf_has_read_PPT_instructions), mHasReadPPTInstructions)
                .apply();
    }

    /**
     * Cached until setCurrentAssignmentNumber or setTreatmentType clears it. With no stored number it uses 1. It is
     * null if no assignment has that number.
     */
    public SessionAssignment getCurrentAssignment() {

        if (mCurrentAssignment == null) {
            // With no stored number this falls back to 1, matching the number set on first load.
            int number = mPrefs.getInt(mAppContext.getString(R.string.prf_current_assignment_number), 1);
            mCurrentAssignment = SessionAssignment.getAssignmentWithNumber(number);
        }

        return mCurrentAssignment;
    }

    /**
     * Returns every assignment numbered below the current one, in ascending order, so the current
     * one is excluded. It needs a current assignment to exist.
     */
    public ArrayList<SessionAssignment> getPreviousAssignments() {

        SessionAssignment currentAssignment = getCurrentAssignment();
        List<SessionAssignment> previousAssignments = Select.from(SessionAssignment.class)
                .where("Number < ?", currentAssignment.number)
                .orderBy("Number")
                .fetch();

        return new ArrayList<>(previousAssignments);
    }

    /**
     * The response is saved before its question responses so that they can refer to it. Each
     * question gets one empty answer row, and then this worksheet's counter goes up by one.
     */
    public WorksheetResponse buildResponseForWorksheet(Worksheet worksheet) {
        WorksheetResponse response = new WorksheetResponse();
        response.worksheet = worksheet;
        response.timestamp = new Date();
        response.isExample = false;
        
        response.sessionAssignment = getCurrentAssignment();
        response.save();

        List<WorksheetQuestion> questions = worksheet.questions();
        for (int i = 0; i < questions.size(); i++) {
            WorksheetQuestion q = questions.get(i);

            WorksheetQuestionResponse qResponse = new WorksheetQuestionResponse();
            qResponse.worksheetResponse = response;
            qResponse.worksheetQuestion = q;

            qResponse.save();
        }

        incNextWorksheetNumberForWorksheet(worksheet);

        Log.d("WorksheetResponse", "new response has " + response.questionResponses().size() + " questions");
        return response;
    }

    /**
     * Finds or creates the one named response for this worksheet and bold title, so repeated calls
     * with the same pattern return the same row. A newly created row gets no timestamp or
     * assignment.
     */
    public WorksheetResponse pptResponseForPattern(WorksheetQuestion pptPattern) {
        Worksheet ws = pptPattern.worksheet;

        // Pull the title in bold out of the question text and use that as the name.
        String title = StringUtils.boldPart(pptPattern.text);

        WorksheetResponse resp = Select.from(WorksheetResponse.class)
                .where("Worksheet == ? AND Name == ?", ws.getId(), title)
                .fetchSingle();

        if (resp == null) {
            resp = new WorksheetResponse();
            resp.worksheet = ws;
            resp.name =  title;
            resp.save();
        }

        return resp;
    }

    /**
     * The counter starts at 1 for a worksheet that has never been used.
     */
    public int nextWorksheetNumberForWorksheet(Worksheet worksheet) {

        return mPrefs.getInt(nextWorksheetNumberKeyForWorksheet(worksheet), 1);
    }

    private void incNextWorksheetNumberForWorksheet(Worksheet worksheet) {

        int num = nextWorksheetNumberForWorksheet(worksheet);

        mPrefs.edit()
                .putInt(nextWorksheetNumberKeyForWorksheet(worksheet), num + 1)
                .apply();
    }

    private String nextWorksheetNumberKeyForWorksheet(Worksheet worksheet) {
        // The key combines the preference name, "_" and the worksheet uid, so each worksheet has
        // its own counter.
        return mAppContext.getString(R.string.prf_next_worksheet_number) + "_" + worksheet.uid;
    }
}
