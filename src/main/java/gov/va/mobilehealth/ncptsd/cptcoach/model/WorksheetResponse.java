/*
 * Persists one filled-in or example worksheet. It owns its answers (WorksheetQuestionResponse
 * rows) and its emotion ratings (WorksheetEmotion rows) through their WorksheetResponse column.
 * Answers are read fresh from the database on each call and can be grouped into sections by
 * question header. finishResponse writes the topic text into one answer, records reusable response
 * objects and marks the response saved. deleteResponse removes the child rows before the response
 * itself.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Delete;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Table(database = AppDatabase.class, name = "WorksheetResponses")
public class WorksheetResponse extends Model {

    /**
     * Prints the weekday, month and day with 12-hour time and an AM/PM marker, with no year, in
     * the default locale and zone.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d, h:mm a");

    public static List<WorksheetResponse> getAll() {
        return Select.from(WorksheetResponse.class).fetch();
    }

    @PrimaryKey(name = "Id") private Long id;
    @Column(name = "Worksheet") public Worksheet worksheet;
    @Column(name = "SessionAssignment") public SessionAssignment sessionAssignment;
    @Column(name = "Name") public String name;
    @Column(name = "Timestamp") public Date timestamp;
    @Column(name = "IsExample") public boolean isExample;
    @Column(name = "TopicText") public String topicText;
    @Column(name = "Saved") public boolean saved;
    @Column(name = "ExampleReviewed") public boolean exampleReviewed;

    /**
     * timestamp must be set. The Date is passed to the Joda formatter as epoch milliseconds.
     */
    public String getFormattedTimestamp() {
        return DATE_FORMATTER.print(this.timestamp.getTime());
    }

    public Long getId() {
        return id;
    }

    /**
     * The column is qualified with the table name. No ORDER BY is given, and each call returns a
     * new ArrayList.
     */
    public ArrayList<WorksheetQuestionResponse> questionResponses() {
        return new ArrayList<>(Select.from(WorksheetQuestionResponse.class)
                .where("WorksheetQuestionResponses.WorksheetResponse = ?", getId())
                .fetch());
    }

    /**
     * Groups consecutive answers that share a sectionHeader, and a header that returns after a
     * different one opens a new group. For example, headers A, A, B, A give three groups of sizes
     * 2, 1 and 1.
     */
    public List<List<WorksheetQuestionResponse>> questionResponseSections() {
        List<WorksheetQuestionResponse> qrs = questionResponses();
        List<List<WorksheetQuestionResponse>> sections = new ArrayList<>();
        // Starts as null so the first answer always opens a section. sectionHeader must be
        // non-null, because equals is called on it.
        String currentSection = null;
        List<WorksheetQuestionResponse> sectionResponses = null;
        for (int i = 0; i < qrs.size(); i++) {
            WorksheetQuestionResponse qr = qrs.get(i);
            String section = qr.worksheetQuestion.sectionHeader;
            if (!section.equals(currentSection)) {
                sectionResponses = new ArrayList<>();
                sections.add(sectionResponses);
                currentSection = section;
            }
            sectionResponses.add(qr);
        }
        return sections;
    }

    public List<WorksheetEmotion> emotions() {
        return Select.from(WorksheetEmotion.class)
                .where("WorksheetResponse = ?", getId())
                .fetch();
    }

    /**
     * Walks every answer. The cbQ23 answer is overwritten with topicText and saved. Any non-empty
     * answer whose question's createType is set and is not "text" is registered as a
     * WorksheetResponseObject, reusing one with the same type and text. The response itself is
     * saved last, with saved set to true.
     */
    public void finishResponse() {
        // questionResponses() is queried again for the bound check and again for each read, so
        // every pass sees the current table contents.
        for (int i = 0; i < questionResponses().size(); i++) {
            WorksheetQuestionResponse qr = questionResponses().get(i);
            WorksheetQuestion wq = qr.worksheetQuestion;
            if (wq.uid.equals("cbQ23")) {
                qr.textResponse = topicText;
                qr.save();
            } if (wq.createType != null && !wq.createType.equals("text") && qr.textResponse != null && qr.textResponse.length() > 0) {
                    //save new response object
                WorksheetResponseObject wro = WorksheetResponseObject.uniqueResponseObject(wq.createType, qr.textResponse, false);
                // New objects were already saved by their constructor; this save also rewrites an
                // existing object that was found.
                wro.save();
            }
        }
        this.saved = true;
        this.save();
    }

    /**
     * Acts only on responses whose worksheet uid is the CB constant. It deletes the first returned
     * answer only when that answer's question uid is cbQ01, and it needs at least one answer,
     * because get(0) on an empty list throws.
     */
    public void removeEventQuestionFromCBResponse() {
        if (!this.worksheet.uid.equals(Worksheet.kWorksheetUIDCB)) {
            return;
        }
        WorksheetQuestionResponse qr = questionResponses().get(0);
        if (!qr.worksheetQuestion.uid.equals("cbQ01")) {
            return;
        }
        qr.delete();
    }

    /**
     * Deletes the emotions and the answers with bulk queries before deleting the response row, so
     * no child row is left pointing at the removed Id. Shared WorksheetResponseObject rows are
     * left in place.
     */
    public void deleteResponse() {
        Delete.from(WorksheetEmotion.class)
                .where("WorksheetResponse = ?", getId())
                .execute();
        Delete.from(WorksheetQuestionResponse.class)
                .where("WorksheetResponse = ?", getId())
                .execute();
        this.delete();
    }

    private void deleteQuestionResponses() {
        ArrayList<WorksheetQuestionResponse> qrs = this.questionResponses();
        for (int i = 0; i < qrs.size(); i++) {
            qrs.get(i).delete();
        }
    }

    @Override
    public String toString() {
        String result = "\n";
        result += this.name + "\n";
        result += "worksheet: " + this.worksheet.title + "\n";
        result += "questionResponses: " + this.questionResponses().size();
        return result;
    }

    /**
     * Compares the content fields, plus the linked worksheet and session by their own content, and
     * ignores Id. hashCode omits the three booleans, a subset that keeps equal objects hashing
     * alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorksheetResponse that = (WorksheetResponse) o;
        return saved == that.saved &&
                isExample == that.isExample &&
                exampleReviewed == that.exampleReviewed &&
                Objects.equals(name, that.name) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(topicText, that.topicText) &&
                Objects.equals(worksheet, that.worksheet) &&
                Objects.equals(sessionAssignment, that.sessionAssignment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, timestamp, topicText, worksheet, sessionAssignment);
    }
}
