/*
 * Persists reusable answer values, each a type string plus text, such as stuck points, events,
 * emotions and alternative thoughts. uniqueResponseObject removes duplicates by type and text,
 * creating and immediately saving a new row only when no match exists. emotionForWorksheetResponse
 * finds or builds the WorksheetEmotion that rates this object within one response. Each object
 * records when it was created, and that time orders the listing queries.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.util.Log;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.util.Date;
import java.util.List;

@Table(database = AppDatabase.class, name = "WorksheetResponseObjects")
public class WorksheetResponseObject extends Model {

    public final static String kResponseObjectTypeStuckPoint = "stuckPoint";
    public final static String kResponseObjectTypeEvent = "event";
    public final static String kResponseObjectTypeEmotion = "emotion";
    public final static String kResponseObjectTypeAlternativeThought = "alternativeThought";
    public final static String kResponseObjectTypeText = "text";

    /**
     * Returns a display label for each known type; "text" and unknown types give null. type must
     * not be null, because equals is called on it.
     */
    public static final String nameForObjectType(String type) {
        if (type.equals(kResponseObjectTypeStuckPoint)) {
            return "Stuck Point";
        } else if (type.equals(kResponseObjectTypeEvent)) {
            return "Activating Event";
        } else if (type.equals(kResponseObjectTypeEmotion)) {
            return "Emotion";
        } else if (type.equals(kResponseObjectTypeAlternativeThought)) {
            return "Thought";
        } else {
            return null;
        }
    }

    public static List<WorksheetResponseObject> getAll() {
        return Select.from(WorksheetResponseObject.class)
                .orderBy("Timestamp ASC")
                .fetch();
    }

    /**
     * Returns the non-example objects of one type, newest first by the Timestamp column.
     */
    public static List<WorksheetResponseObject> getAllObjectsOfType(String objectType) {
        return Select.from(WorksheetResponseObject.class)
                .where("ObjectType = ? AND isExample = ?", objectType, false)
                .orderBy("Timestamp DESC")
                .fetch();
    }

    /**
     * The lookup matches type and text only, not isExample, so an existing row with the same text
     * is returned whatever is_example says. When no row matches, the constructor creates a new one
     * and saves it.
     */
    public static WorksheetResponseObject uniqueResponseObject(String type, String text, boolean is_example) {
        WorksheetResponseObject responseObject = Select.from(WorksheetResponseObject.class)
                .where("ObjectType = ? AND Text = ?", type, text)
                .fetchSingle();
        if (responseObject == null) {
            responseObject = new WorksheetResponseObject(type, text, is_example);
        }
        return responseObject;
    }

    @PrimaryKey(name = "Id") private Long id;
    @Column(name = "ObjectType") public String objectType;
    @Column(name = "Text") public String text;
    @Column(name = "IsExample") public boolean isExample;
    /**
     * Defaults to the moment the Java object is constructed.
     */
    @Column(name = "Timestamp") public Date timestamp = new Date();

    public Long getId() {
        return id;
    }

    /**
     * Skips the query while this object has no Id, because an unsaved object cannot be referenced
     * by an emotion row. If nothing is found, it returns a new, unsaved WorksheetEmotion linked to
     * this object and to the given response, with both ratings at 0.
     */
    public WorksheetEmotion emotionForWorksheetResponse(WorksheetResponse worksheetResponse) {
        WorksheetEmotion res = null;
        if (this.getId() != null) {
            res = Select.from(WorksheetEmotion.class)
                    .where("WorksheetResponseObject = ? AND WorksheetResponse = ?", this.getId(), worksheetResponse.getId())
                    .fetchSingle();
        }
        if (res == null) {
            res = new WorksheetEmotion();
            res.responseObject = this;
            res.worksheetResponse = worksheetResponse;
        }
        return res;
    }

    /**
     * Also runs first in the three-argument constructor.
     */
    public WorksheetResponseObject() {}

    /**
     * Saves the row during construction, so every object built this way is persisted at once and
     * gets an Id.
     */
    public WorksheetResponseObject(String type, String text, boolean is_example) {
        this();
        this.objectType = type;
        this.text = text;
        this.isExample = is_example;
        this.save();
        Log.d("WorkshetResponseObject", "new object of type " + type);
    }

}
