/*
 * Persists one to-do item that belongs to a session assignment. Each item carries a task type
 * string and the IsC flag that SessionAssignment uses to split its two to-do lists. Depending on
 * the task, the item may reference a reading, a worksheet or a writing assignment.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

@Table(database = AppDatabase.class, name = "ToDos")
public class ToDo extends Model {

    /**
     * These are the values stored in taskType, one for each kind of task.
     */
    public final static String kTodoTypeReading = "reading";
    public final static String kTodoTypeWorksheet = "worksheet";
    public final static String kTodoTypeWritingAssignment = "writingAssignment";
    public final static String kTodoTypeNextAppointment = "nextAppointment";
    public final static String kTodoTypeReviewExamples = "reviewExamples";
    public final static String kTodoTypeProviderContact = "providerContact";

    @PrimaryKey(
            name = "Id") private Long id;
    @Column(name = "SessionAssignment") public SessionAssignment sessionAssignment;
    @Column(name = "TaskType") public String taskType;
    @Column(name = "TaskUid") public String taskUid;
    @Column(name = "Daily") public boolean daily;
    @Column(name = "IsC") public boolean isC;
    @Column(name = "Reading") public Reading reading;
    @Column(name = "Worksheet") public Worksheet worksheet;
    @Column(name = "Writing") public WritingAssignment writing;

    public Long getId() {
        return id;
    }

}
