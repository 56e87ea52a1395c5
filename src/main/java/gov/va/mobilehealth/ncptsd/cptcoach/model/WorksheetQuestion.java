/*
 * Persists one question of a worksheet, with type strings and flags that control how it collects
 * and shows answers. Its answers are linked through the WorksheetQuestionResponses table, which
 * responses() reads through a subquery. Its position comes from Worksheet.questions(), which
 * orders by uid. Equality compares every column except Id and accessed, plus the owning worksheet,
 * which compares by its own content.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.text.Html;
import android.text.Spanned;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.util.List;
import java.util.Objects;

@Table(database = AppDatabase.class, name = "WorksheetQuestions")
public class WorksheetQuestion extends Model {

    public static List<WorksheetQuestion> getAll() {
        return Select.from(WorksheetQuestion.class).fetch();
    }

    /**
     * Matches the Uid column exactly.
     */
    public static WorksheetQuestion getWorksheetQuestionWithUID(String uid) {
        return Select.from(WorksheetQuestion.class)
                .where("Uid = ?", uid)
                .fetchSingle();
    }

    @PrimaryKey(name = "Id")
    private Long id;

    @Column(name = "Worksheet") public Worksheet worksheet;
    @Column(name = "Text") public String text;
    @Column(name = "Uid") public String uid;
    /**
     * WorksheetResponse.finishResponse saves a reusable response object of this type unless the
     * type is null or "text".
     */
    @Column(name = "CreateType") public String createType;
    @Column(name = "SelectType") public String selectType;
    @Column(name = "ShowsTopicText") public boolean showsTopicText;
    @Column(name = "SetsTopicText") public boolean setsTopicText;
    @Column(name = "NeedsRating") public boolean needsRating;
    @Column(name = "MultiEmotion") public boolean multiEmotion;
    /**
     * WorksheetResponse.questionResponseSections calls equals on this value to split answers into
     * groups, so it must be non-null there.
     */
    @Column(name = "SectionHeader") public String sectionHeader;
    @Column(name = "Accessed") public boolean accessed;

    public Long getId() {
        return id;
    }

    /**
     * The worksheet responses that hold an answer to this question.
     */
    public List<WorksheetResponse> responses() {
        // The subquery collects response ids from the join rows that point at this question, and
        // the outer query loads those responses. A response linked twice appears only once.
        return Select.from(WorksheetResponse.class)
                .where("Id IN (SELECT WorksheetResponse FROM WorksheetQuestionResponses WHERE WorksheetQuestion = ?)", getId())
                .fetch();
    }

    /**
     * Compares the uid with the last entry of Worksheet.questions(), which is ordered by uid as
     * text. It needs worksheet to be set and at least one question, because get on an empty list
     * throws.
     */
    public boolean isLastQuestion() {
        List<WorksheetQuestion> questions = this.worksheet.questions();
        WorksheetQuestion lastQuestion = questions.get(questions.size() - 1);
        return this.uid.equals(lastQuestion.uid);
    }

    /**
     * Only the uids abcQ03 and cbQ03 qualify. The check does not read the showsTopicText or
     * setsTopicText columns.
     */
    public boolean needsTopicText() {
        return this.uid.equals("abcQ03") || this.uid.equals("cbQ03");
    }

    /**
     * Parses the stored text as HTML, so markup in it becomes styling rather than literal
     * characters.
     */
    public Spanned getFormattedText() {
        return Html.fromHtml(this.text);
    }

    @Override
    public String toString() {
        String result = "";
        result += "\n  " + this.text;
        result += "\n  " + this.uid;
        return result;
    }


    /**
     * accessed is left out of equality. hashCode uses only the non-boolean fields, a subset of
     * those compared, so equal questions still hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorksheetQuestion q = (WorksheetQuestion) o;
        return setsTopicText == q.setsTopicText &&
                showsTopicText == q.showsTopicText &&
                needsRating == q.needsRating &&
                multiEmotion == q.multiEmotion &&
                Objects.equals(text, q.text) &&
                Objects.equals(uid, q.uid) &&
                Objects.equals(createType, q.createType) &&
                Objects.equals(selectType, q.selectType) &&
                Objects.equals(sectionHeader, q.sectionHeader) &&
                Objects.equals(worksheet, q.worksheet);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, uid, createType, selectType, sectionHeader, worksheet);
    }
}
