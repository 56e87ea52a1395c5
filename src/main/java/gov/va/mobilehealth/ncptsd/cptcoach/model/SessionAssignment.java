/*
 * Persists one numbered session assignment. It reaches its to-do rows and its worksheet responses
 * by queries on its Id. The to-do lookup for the IsC flag falls back to the ordinary to-do list
 * when no flagged rows exist. The session date is shown as a weekday, a month and a day.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Table(database = AppDatabase.class, name = "SessionAssignments")
public class SessionAssignment extends Model {

    /**
     * Prints the full weekday name, the full month name and the day without padding, with no year
     * or time, in the default locale and zone.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d");

    /**
     * Looks the assignment up by its Number column, not by its Id, and returns a single row.
     */
    public static SessionAssignment getAssignmentWithNumber(int number) {
        return Select.from(SessionAssignment.class)
                .where("Number = ?", number)
                .fetchSingle();
    }

    @PrimaryKey(name = "Id") private Long id;
    @Column(name = "Number") public int number;
    @Column(name = "Instructions") public String instructions;
    @Column(name = "InstructionsC") public String instructionsC;
    @Column(name = "Notes") public String notes;
    @Column(name = "SessionDate") public Date sessionDate;

    public Long getId() {
        return id;
    }

    public List<ToDo> toDos() {
        return Select.from(ToDo.class)
                .where("SessionAssignment = ? AND IsC = ?", getId(), false)
                .fetch();
    }

    public List<ToDo> toDosC() {
        List<ToDo> res = Select.from(ToDo.class)
                .where("SessionAssignment = ? AND IsC = ?", getId(), true)
                .fetch();
        // When no IsC rows exist, the regular to-do list is returned instead, so the caller still
        // gets items to show.
        if (res == null || res.size() <= 0) {
            res = toDos();
        }
        return res;
    }

    public List<WorksheetResponse> worksheetResponses() {
        return Select.from(WorksheetResponse.class)
                .where("SessionAssignment = ? AND isExample = ?", getId(), false)
                .orderBy("Timestamp ASC")
                .fetch();
    }

    public String getTitle() {
        return "Assignment " + this.number;
    }

    /**
     * Returns null, not an empty string, when no session date is set.
     */
    public String getFormattedDate() {
        if (sessionDate == null) {
            return null;
        }
        return DATE_FORMATTER.print(sessionDate.getTime());
    }


    /**
     * Equality compares the content columns and ignores Id, so two saved rows with identical
     * values are equal. hashCode uses the same five fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionAssignment that = (SessionAssignment) o;
        return number == that.number &&
                Objects.equals(instructions, that.instructions) &&
                Objects.equals(instructionsC, that.instructionsC) &&
                Objects.equals(notes, that.notes) &&
                Objects.equals(sessionDate, that.sessionDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, instructions, instructionsC, notes, sessionDate);
    }
}
