/*
 * Persists one answer to one question within a worksheet response: a text answer, an optional
 * stuck point text and a rating. It is the join row that both WorksheetQuestion.responses() and
 * WorksheetResponse.questionResponses() query, so it needs both links set to appear in either.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.util.List;
import java.util.Objects;

@Table(database = AppDatabase.class, name = "WorksheetQuestionResponses")
public class WorksheetQuestionResponse extends Model {

    public static List<WorksheetQuestionResponse> getAll() {
        return Select.from(WorksheetQuestionResponse.class).fetch();
    }

    @PrimaryKey(name = "Id") private Long id;
    @Column(name = "TextResponse") public String textResponse;
    @Column(name = "StuckPointText") public String stuckPointText;
    @Column(name = "Rating") public int rating;
    @Column(name = "WorksheetQuestion") public WorksheetQuestion worksheetQuestion;
    @Column(name = "WorksheetResponse") public WorksheetResponse worksheetResponse;

    public Long getId() {
        return id;
    }

    /**
     * Loads all answers of the owning response and compares this answer's question uid with that
     * of the first row returned. The query has no ORDER BY, and it needs at least one answer,
     * because get(0) on an empty list throws.
     */
    public boolean isFirstQuestionResponse() {
        WorksheetQuestionResponse firstQuestionResponse = this.worksheetResponse.questionResponses().get(0);
        return this.worksheetQuestion.uid.equals(firstQuestionResponse.worksheetQuestion.uid);
    }

    /**
     * Reads worksheetQuestion.text, so the question link must be set.
     */
    @Override
    public String toString() {
        return "questionResponse: " + this.textResponse + "\n" +
                "question: " + this.worksheetQuestion.text + "\n" +
                "rating: " + this.rating;
    }

    /**
     * Compares every column except Id, and compares the linked question and response by their own
     * content. hashCode uses the same five fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorksheetQuestionResponse that = (WorksheetQuestionResponse) o;
        if (rating != that.rating) return false;
        if (!Objects.equals(textResponse, that.textResponse)) return false;
        if (!Objects.equals(stuckPointText, that.stuckPointText))
            return false;
        if (!Objects.equals(worksheetQuestion, that.worksheetQuestion))
            return false;
        return Objects.equals(worksheetResponse, that.worksheetResponse);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rating, textResponse, stuckPointText, worksheetQuestion, worksheetResponse);
    }
}
