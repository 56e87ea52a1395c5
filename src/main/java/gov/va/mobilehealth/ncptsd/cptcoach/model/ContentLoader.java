/*
 * Reads a JSON content file from the app's assets and, when its "CPTContentVersion" differs from
 * the version saved under "ContentVersion" in the default shared preferences, resets the database
 * through ModelManager and rebuilds the content. The rebuild creates worksheets with their
 * questions, then worksheet examples with emotions and question responses, then readings, then
 * session assignments with their to-dos. Later sections look up rows that earlier ones saved, by
 * uid, so this order matters. Optional fields go through two helpers that turn missing or null
 * values into null or false, while required fields are read directly and throw JSONException.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentLoader {

    private static final String TAG = "ContentLoader";
    /**
     * Used both to open the asset and to reach the default shared preferences.
     */
    private Context mContext;
    /**
     * Asset path passed to the asset manager's open call, so it is relative to the assets folder.
     */
    private String mFilename;

    public ContentLoader(Context context, String filename) {
        mContext = context;
        mFilename = filename;
    }
    
    /**
     * Returns true only when the content was rebuilt, and false when the saved version already
     * matches, in which case the database is not touched.
     */
    public boolean loadData() throws IOException, JSONException{
        String jsonString = loadJSONFromFile();
        JSONObject jsonObject  = new JSONObject(jsonString);
        
        // A missing version key throws here, before the database is reset.
        String cptContentVersion = jsonObject.getString("CPTContentVersion");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // This is null on first run, and equals(null) is false, so a first load always rebuilds.
        String currentVersion = prefs.getString("ContentVersion", null);
        Log.i(TAG, "ContentVersion: " + cptContentVersion + " CurrentVersion: " + currentVersion);

        // For example, file version "2" with saved "1" rebuilds, while "2" with saved "2" returns
        // false.
        if(!cptContentVersion.equals(currentVersion)){

            ModelManager.resetDatabase();
           
            // Worksheets come first because examples and to-dos find worksheets by uid, and
            // readings come before session assignments because reading to-dos find readings by
            // uid.
            JSONObject content = jsonObject.getJSONObject("content");
            createWorksheets(content.getJSONArray("worksheets"));
            createWorksheetExamples(content.getJSONArray("worksheetExamples"));
            createReadings(content.getJSONArray("readings"));
            createSessionAssignments(content.getJSONArray("sessionAssignments"));
           
            // The version is written last with a synchronous commit. If any create step throws,
            // the old version stays saved, and a later call sees a mismatch and resets and
            // rebuilds again.
            prefs.edit().putString("ContentVersion", cptContentVersion).commit();
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Sizes the buffer from available(), reads it in a single read call and decodes it as UTF-8.
     * On IOException it prints the stack trace and returns null.
     */
    private String loadJSONFromFile(){
        String json = null;
        try {
            InputStream is = mContext.getAssets().open(mFilename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Each worksheet is fetched by uid, filled and saved before its questions are created, so the
     * questions link to a saved worksheet. "index" is required, and getInt throws if it is
     * missing.
     */
    private void createWorksheets(JSONArray worksheets) throws JSONException{
        int len = worksheets.length();
        for(int i = 0; i < len; i++){
            
            JSONObject worksheet = worksheets.getJSONObject(i);

            String uid = getNonNullStringFromJSONObject(worksheet, "uid");
            Worksheet worksheetObj = Worksheet.getWorksheetWithUID(uid);
            worksheetObj.title = getNonNullStringFromJSONObject(worksheet, "title");
            worksheetObj.shortTitle = getNonNullStringFromJSONObject(worksheet, "shortTitle");
            worksheetObj.number = worksheet.getInt("index");
            worksheetObj.instructions = getNonNullStringFromJSONObject(worksheet, "instructions");
            worksheetObj.description = getNonNullStringFromJSONObject(worksheet, "description");
            worksheetObj.save();

            // A missing or JSON-null "questions" entry leaves the worksheet with no questions.
            if(!worksheet.isNull("questions")){
                createWorksheetQuestions(worksheet.getJSONArray("questions"), worksheetObj);
            }
        }
    }
    

    /**
     * Each question is a new row linked to the given worksheet. Boolean flags fall back to false
     * when absent, and the JSON keys differ from the field names they fill.
     */
    private void createWorksheetQuestions(JSONArray questions, Worksheet worksheet) throws JSONException {
        int len = questions.length();
        for(int i = 0; i < len; i++){
            
            JSONObject question = questions.getJSONObject(i);

            WorksheetQuestion questionObj = new WorksheetQuestion();
            questionObj.worksheet = worksheet;
            questionObj.uid = getNonNullStringFromJSONObject(question, "uid");
            questionObj.text = getNonNullStringFromJSONObject(question, "text");
            questionObj.createType = getNonNullStringFromJSONObject(question, "createType");
            questionObj.selectType = getNonNullStringFromJSONObject(question, "selectType");
            questionObj.sectionHeader = getNonNullStringFromJSONObject(question, "questionHeader");
            questionObj.setsTopicText = getNonNullBoolFromJSONObject(question, "setsTopicObject");
            questionObj.showsTopicText = getNonNullBoolFromJSONObject(question, "showsTopicObject");
            questionObj.needsRating = getNonNullBoolFromJSONObject(question, "needsRating");
            questionObj.multiEmotion = getNonNullBoolFromJSONObject(question, "multiObject");
            questionObj.save();
        }
    }

    /**
     * Each example becomes a WorksheetResponse marked as an example and stamped with the load
     * time. It is saved before its question responses so they can reference it.
     * "questionResponses" is required.
     */
    private void createWorksheetExamples(JSONArray worksheetExamples) throws JSONException{
        
        int len = worksheetExamples.length();
        for(int i = 0; i < len; i++){
            JSONObject worksheetExample = worksheetExamples.getJSONObject(i);
            String worksheetUID = getNonNullStringFromJSONObject(worksheetExample, "worksheetUID");
            String name = getNonNullStringFromJSONObject(worksheetExample, "name");

            Worksheet worksheet = Worksheet.getWorksheetWithUID(worksheetUID);

            WorksheetResponse worksheetResponse = new WorksheetResponse();
            worksheetResponse.worksheet = worksheet;
            worksheetResponse.name = name;
            worksheetResponse.timestamp = new Date();
            worksheetResponse.isExample = true;
            worksheetResponse.topicText = getNonNullStringFromJSONObject(worksheetExample, "topicObjectValue");
            worksheetResponse.save();

            createExampleQuestionResponses(worksheetExample.getJSONArray("questionResponses"), worksheetResponse, worksheetExample);
        }
        
    }

    private void createExampleQuestionResponses(JSONArray questionResponses, WorksheetResponse worksheetResponse, JSONObject worksheetExample) throws JSONException {
        
        String topicText = null;
        JSONObject topicObject = null;
        // Only CB worksheets read "topicObject" and "selectedEmotions", both of them required. For
        // other worksheets topicObject and topicText stay null.
        if(worksheetResponse.worksheet.isCBWorksheet()){
            topicObject = worksheetExample.getJSONObject("topicObject");
            topicText = getNonNullStringFromJSONObject(topicObject, "text");

            JSONArray emotions = worksheetExample.getJSONArray("selectedEmotions");
            int len = emotions.length();
            for(int i = 0; i < len; i++){

                JSONObject emotionObj = emotions.getJSONObject(i);
                String emotion = getNonNullStringFromJSONObject(emotionObj, "text");

                WorksheetResponseObject responseObject = WorksheetResponseObject.uniqueResponseObject("emotion", emotion, true);
                
                WorksheetEmotion worksheetEmotion = new WorksheetEmotion();
                worksheetEmotion.responseObject = responseObject;
                // Ratings arrive as fractions and are scaled to whole numbers by truncation: 0.75
                // gives 75, and 0.333 gives 33.
                worksheetEmotion.firstRating = (int) (emotionObj.getDouble("firstRating") * 100);
                worksheetEmotion.secondRating = (int) (emotionObj.getDouble("secondRating") * 100);
                worksheetEmotion.worksheetResponse = worksheetResponse;
                worksheetEmotion.save();
            }
        }

        int len = questionResponses.length();
        for(int i = 0; i < len; i++){
            JSONObject questionResponse = questionResponses.getJSONObject(i);
            // The question uid is required, unlike the text response, which may be null.
            String questionUID = questionResponse.getString("questionUID");
            String textResponse = getNonNullStringFromJSONObject(questionResponse, "textResponse");

            WorksheetQuestion worksheetQuestion = WorksheetQuestion.getWorksheetQuestionWithUID(questionUID);
            WorksheetQuestionResponse questionResponseObj = new WorksheetQuestionResponse();
            questionResponseObj.worksheetQuestion = worksheetQuestion;
            questionResponseObj.worksheetResponse = worksheetResponse;
            questionResponseObj.textResponse = textResponse;

            // The topic questions take their text and rating from the example's topic object
            if(questionUID.equals("cbQ02")){
                // The topic text replaces any text response. This relies on "cbQ02" and "cbQ23"
                // appearing only in CB worksheet examples, where topicObject was read above.
                questionResponseObj.textResponse = topicText;
                // For example, a topic firstRating of 0.9 stores 90, and "cbQ23" uses secondRating
                // the same way.
                questionResponseObj.rating = (int) (topicObject.getDouble("firstRating") * 100);
            }
            else if(questionUID.equals("cbQ23")){
                questionResponseObj.textResponse = topicText;
                questionResponseObj.rating = (int) (topicObject.getDouble("secondRating") * 100);
            }
            
            else if(questionResponse.isNull("rating") == false){
                questionResponseObj.rating = (int) (questionResponse.getDouble("rating") * 100);
            }
            questionResponseObj.save();
        }
    }

    /**
     * Readings carry only a title and uid, and the uid is what to-dos later use to find them.
     */
    private void createReadings(JSONArray readings) throws JSONException{
        int len = readings.length();
        for(int i = 0; i < len; i++){
            JSONObject reading = readings.getJSONObject(i);

            Reading readingObj = new Reading();
            readingObj.title = getNonNullStringFromJSONObject(reading, "title");
            readingObj.uid = getNonNullStringFromJSONObject(reading, "uid");
            readingObj.save();
        }
    }

    private void createSessionAssignments(JSONArray sessionAssignments) throws JSONException {
        int len = sessionAssignments.length();
        for(int i = 0; i < len; i++){
            createSessionAssignment(sessionAssignments.getJSONObject(i));
        }
    }

    private void createSessionAssignment(JSONObject sessionAssignment) throws JSONException {

        
        SessionAssignment sessionAssignmentObj = new SessionAssignment();
        // The JSON index is zero-based and the stored number is one-based, so index 0 becomes
        // session 1.
        sessionAssignmentObj.number = sessionAssignment.getInt("index") + 1;
        sessionAssignmentObj.instructions = getNonNullStringFromJSONObject(sessionAssignment, "instructions");
        // The "_c" instructions and to-dos are kept on the same session assignment, with those
        // to-dos flagged isC true.
        sessionAssignmentObj.instructionsC = getNonNullStringFromJSONObject(sessionAssignment, "instructions_c");
        sessionAssignmentObj.save();

        // Both to-do arrays are optional, and a missing or null array is skipped.
        if(!sessionAssignment.isNull("todos")){
            JSONArray todos = sessionAssignment.getJSONArray("todos");
            int len = todos.length();
            for(int i = 0; i < len; i++){
                createToDo(todos.getJSONObject(i), sessionAssignmentObj, false);
            }
        }

        if(!sessionAssignment.isNull("todos_c")){
            JSONArray todos = sessionAssignment.getJSONArray("todos_c");
            int len = todos.length();
            for(int i = 0; i < len; i++){
                createToDo(todos.getJSONObject(i), sessionAssignmentObj, true);
            }
        }
    }

    /**
     * Declares no JSONException because every field is read through the null-tolerant helpers. A
     * missing "taskType" leaves it null, so equals below would fail, which means the key is
     * required in practice.
     */
    private void createToDo(JSONObject todo, SessionAssignment sessionAssignmentObj, boolean isC) {
        
        ToDo toDoObj = new ToDo();
        toDoObj.sessionAssignment = sessionAssignmentObj;
        toDoObj.isC = isC;
        toDoObj.taskType = getNonNullStringFromJSONObject(todo, "taskType");
        toDoObj.taskUid = getNonNullStringFromJSONObject(todo, "taskUID");
        toDoObj.daily = getNonNullBoolFromJSONObject(todo, "daily");

        // Worksheet and example-review tasks both link to the worksheet whose uid is in taskUID.
        if(toDoObj.taskType.equals("worksheet") || toDoObj.taskType.equals("reviewExamples")){
            toDoObj.worksheet = Worksheet.getWorksheetWithUID(toDoObj.taskUid);
        }
        else if(toDoObj.taskType.equals("reading")){
            toDoObj.reading = Reading.getReadingWithUID(toDoObj.taskUid);
        }
        else if(toDoObj.taskType.equals("writingAssignment")){
            // A new empty writing assignment is saved before the to-do so the link refers to a
            // saved row. Task types other than the four named ones get no linked object.
            WritingAssignment writingAssignment = new WritingAssignment();
            writingAssignment.save();
            toDoObj.writing = writingAssignment;
        }
        
        toDoObj.save();
    }
    
    /**
     * Returns null when the key is absent, holds JSON null, or getString throws, because the catch
     * block swallows every exception.
     */
    private String getNonNullStringFromJSONObject(JSONObject obj, String key){
        String str = null;
        try{
            if(!obj.isNull(key)){
                str = obj.getString(key);
            }
        }
        catch(Exception e){
            
        }
        return str;
    }
    
    /**
     * Returns false when the key is absent, holds JSON null, or cannot be read as a boolean.
     */
    private boolean getNonNullBoolFromJSONObject(JSONObject obj, String key){
        boolean b = false;
        try{
            if(!obj.isNull(key)){
                b = obj.getBoolean(key);
            }
        }
        catch(Exception e){

        }
        return b;
    }
}
