/*
 * Persists a worksheet definition that is keyed by a string uid and ordered by Number. It reaches
 * its questions, its user responses and its example responses through queries on its Id. Fixed uid
 * constants drive the isX checks and the color lookup, so a row is recognised only if it carries
 * one of those exact uids. Lookup by uid never returns null: an unknown uid yields an unsaved
 * placeholder that holds only that uid.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.graphics.Color;
import android.util.Log;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Table(database = AppDatabase.class, name = "Worksheets")
public class Worksheet extends Model {

    /**
     * These are the known uid values. The isXWorksheet checks and colorIntForWorksheetUID compare
     * against these exact strings.
     */
    public final static String kWorksheetUIDSPL = "stuckPointLog";
    public final static String kWorksheetUIDABC = "abc";
    public final static String kWorksheetUIDCQ = "challengingQuestions";
    public final static String kWorksheetUIDPPT = "problematicThinking";
    public final static String kWorksheetUIDCB = "challengingBeliefs";

    /**
     * Returns the stored row for the uid. When no row exists, it logs the uid and returns a new,
     * unsaved Worksheet whose only set field is uid, so its Id stays null.
     */
    public static Worksheet getWorksheetWithUID(String uid) {
        Worksheet res = Select.from(Worksheet.class)
                .where("Uid = ?", uid)
                .fetchSingle();
        if (res == null) {
            Log.i("Worksheet", "null worksheet for uid: " + uid);
            res = new Worksheet();
            res.uid = uid;
        }
        return res;
    }

    public static List<Worksheet> getAll() {
        return Select.from(Worksheet.class)
                .orderBy("Number ASC")
                .fetch();
    }

    /**
     * Maps each known uid to a fixed opaque color and any other uid to Color.TRANSPARENT. The uid
     * must not be null, because equals is called on it.
     */
    public static int colorIntForWorksheetUID(String uid) {
        if (uid.equals(kWorksheetUIDSPL)) {
            return Color.rgb(165, 255, 165);
        } else if (uid.equals(kWorksheetUIDABC)) {
            return Color.rgb(162, 236, 255);
        } else if (uid.equals(kWorksheetUIDCQ)) {
            return Color.rgb(255, 255, 150);
        } else if (uid.equals(kWorksheetUIDPPT)) {
            return Color.rgb(255, 150, 150);
        } else if (uid.equals(kWorksheetUIDCB)) {
            return Color.rgb(255, 185, 125);
        } else {
            return Color.TRANSPARENT;
        }
    }

    @PrimaryKey(name = "Id") private Long id;
    @Column(name = "Number") public int number;
    @Column(name = "Title") public String title;
    @Column(name = "ShortTitle") public String shortTitle;
    @Column(name = "Uid") public String uid;
    @Column(name = "Description") public String description;
    @Column(name = "Instructions") public String instructions;


    public Long getId() {
        return id;
    }

    /**
     * Questions are ordered by Uid as text, so a uid ending in 10 sorts before one ending in 2.
     * WorksheetQuestion.isLastQuestion depends on this order.
     */
    public List<WorksheetQuestion> questions() {
        return Select.from(WorksheetQuestion.class)
                .where("Worksheet = ?", getId())
                .orderBy("Uid ASC")
                .fetch();
    }

    /**
     * Returns user responses only (isExample false), newest first.
     */
    public List<WorksheetResponse> responses() {
        return Select.from(WorksheetResponse.class)
                .where("Worksheet = ? AND isExample = ?", getId(), false)
                .orderBy("Timestamp DESC")
                .fetch();
    }

    /**
     * Returns example responses sorted by Name and copied into a new ArrayList.
     */
    public ArrayList<WorksheetResponse> examples() {
        return new ArrayList<>(Select.from(WorksheetResponse.class)
                .where("Worksheet = ? AND isExample = ?", getId(), true)
                .orderBy("Name ASC")
                .fetch());
    }

    /**
     * These checks call equals on uid, so uid must be set; the placeholder from
     * getWorksheetWithUID meets that.
     */
    public boolean isSPLWorksheet() {
        return this.uid.equals(kWorksheetUIDSPL);
    }

    public boolean isABCWorksheet() {
        return this.uid.equals(kWorksheetUIDABC);
    }

    public boolean isCQWorksheet() {
        return this.uid.equals(kWorksheetUIDCQ);
    }

    public boolean isPPTWorksheet() {
        return this.uid.equals(kWorksheetUIDPPT);
    }

    public boolean isCBWorksheet() {
        return this.uid.equals(kWorksheetUIDCB);
    }

    /**
     * Each call runs three separate queries, one each for questions, responses and examples.
     */
    @Override
    public String toString() {
        String result = "\n";
        result += this.title + "\n";
        result += this.uid  + "\n";
        result += this.description  + "\n";
        result += this.instructions  + "\n";
        result += "questions: " + this.questions().size()  + "\n";
        result += "responses: " + this.responses().size()  + "\n";
        result += "examples: " + this.examples().size();
        return result;
    }

    private String questionsString() {
        List<WorksheetQuestion> questions = this.questions();
        String result = "";
        for (int i = 0; i < questions.size(); i++) {
            result = result + questions.get(i);
        }
        return result;
    }


    /**
     * Compares the definition columns and ignores Id. hashCode hashes the same six fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Worksheet worksheet = (Worksheet) o;
        return number == worksheet.number &&
                Objects.equals(title, worksheet.title) &&
                Objects.equals(shortTitle, worksheet.shortTitle) &&
                Objects.equals(uid, worksheet.uid) &&
                Objects.equals(description, worksheet.description) &&
                Objects.equals(instructions, worksheet.instructions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, title, shortTitle, uid, description, instructions);
    }
}
