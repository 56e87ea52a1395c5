/*
 * Maps one photo of a writing assignment: its stored file name, its owning assignment, and its
 * zero-based position, which WritingAssignment reads, swaps and renumbers to keep the photos
 * ordered.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

@SuppressWarnings("unused")
@Table(name = "WritingPhoto", database = AppDatabase.class)
public class WritingPhoto extends Model {

    @PrimaryKey(name="Id")
    private Long id;

    @Column (name = "Filename")
    public String filename;

    @Column (name = "WritingAssignment")
    public WritingAssignment writingAssignment;

    @Column (name = "OrderIndex")
    public int orderIndex;

    public Long getId() {
        return id;
    }
}
