/*
 * Persists the two ratings of one emotion within one worksheet response. It links a
 * WorksheetResponseObject, which is the emotion, to a WorksheetResponse.
 * WorksheetResponseObject.emotionForWorksheetResponse finds or builds these rows.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

@Table(database = AppDatabase.class, name = "WorksheetEmotions")
public class WorksheetEmotion extends Model {

    @PrimaryKey(name = "Id") private Long id;
    @Column(name = "WorksheetResponseObject") public WorksheetResponseObject responseObject;
    @Column(name = "FirstRating") public int firstRating;
    @Column(name = "SecondRating") public int secondRating;
    @Column(name = "WorksheetResponse") public WorksheetResponse worksheetResponse;

    public Long getId() {
        return id;
    }

    /**
     * Reads responseObject.text, so responseObject must be set before printing. The nested
     * response appends its own multi-line text.
     */
    @Override
    public String toString() {
        String result = "\n";
        result += "emotion: " + responseObject.text + "\n";
        result += "firstRating: " + firstRating + " ";
        result += "secondRating: " + secondRating + "\n";
        result += "worksheetResponse: " + worksheetResponse;
        return result;
    }

}
