/*
 * Persists one writing assignment row and manages its ordered WritingPhoto rows, which point back
 * to it through their WritingAssignment column. photos() and photoAtIndex() query those rows by
 * this assignment's id. deletePhoto removes a photo's file and row and then renumbers the photos
 * that remain. The two move methods swap OrderIndex with the neighbour one slot away. Because
 * neighbours are found by exact index, the move methods depend on indexes staying contiguous from
 * 0, and deletePhoto restores that.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.content.Context;
import android.util.Log;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;

import java.io.File;
import java.util.Date;
import java.util.List;

@Table(name = "WritingAssignments", database = AppDatabase.class)
public class WritingAssignment extends Model{

    public static final String kWritingAssignmentUIDImpactStatement = "impactStatement";

    public static final String kWritingAssignmentUIDTraumaAccount = "traumaAccount";

    public static final String kWritingAssignmentUIDCompliments = "compliments";

    public static final String kWritingAssignmentUIDWhyItOccurred = "whyItOccurred";

    @PrimaryKey(name = "Id")
    private Long id;

    @SuppressWarnings("unused")
    @Column (name = "Timestamp")
    public Date timestamp;

    /**
     * Maps one of the four kWritingAssignmentUID constants to its display title by string
     * equality. Any other value returns null, and a null uid throws NullPointerException because
     * equals is called on it.
     */
    public static String titleForTaskUid( String uid ) {
        if ( uid.equals(kWritingAssignmentUIDImpactStatement) ) {
            return "Impact Statement";
        }
        if ( uid.equals(kWritingAssignmentUIDTraumaAccount) ) {
            return "Trauma Account";
        }
        if ( uid.equals(kWritingAssignmentUIDCompliments) ) {
            return "Compliments";
        }
        if ( uid.equals(kWritingAssignmentUIDWhyItOccurred) ) {
            return "Why It Occurred";
        }

        return null;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns this assignment's photos sorted by OrderIndex ascending, matched against getId()
     * through the WritingAssignment column.
     */
    public List<WritingPhoto> photos() {
        return Select
                .from(WritingPhoto.class)
                .where("WritingAssignment = ?", getId())
                .orderBy("OrderIndex ASC")
                .fetch();
    }

    /**
     * The steps run in the order file, row, then renumbering. The renumbering reads photos() after
     * the row is deleted, so the removed photo is not counted.
     */
    public void deletePhoto( WritingPhoto writingPhoto, Context context ) {
        // file
        {
            // get the directory for the user's private app storage; these files will be
            // deleted when the app is deleted, etc.
            File photoFile;
            // getFileStreamPath resolves the bare filename inside the app's private files
            // directory.
            photoFile = context.getFileStreamPath(writingPhoto.filename);

            // The delete result is only logged. A false result, such as for a missing file, does
            // not stop the row deletion below.
            boolean result = new File(photoFile.getAbsolutePath()).delete();

            Log.d("WritingAssigment", "photo deleted: " + result);
        }

        // database
        writingPhoto.delete();

        // reset indexes
        {
            int i;
            List<WritingPhoto> photos;

            // Renumbers from 0 in the current order, so photoAtIndex neighbours stay one apart.
            // For example, indexes 0,1,2,3 with 1 deleted leave 0,2,3, which become 0,1,2.
            photos = photos();
            for (i = 0; i < photos.size(); i++) {
                WritingPhoto photo;
                photo = photos.get(i);
                photo.orderIndex = i;
                photo.save();
            }
        }
    }

    public void movePhotoUp( WritingPhoto writingPhoto ) {
        WritingPhoto topPhoto;

        // Index 0 is the top position, so there is no neighbour above.
        if (writingPhoto.orderIndex == 0) {
            return;
        }

        // Swaps indexes with the photo one slot up and saves both rows. For example, a photo at 2
        // and its neighbour at 1 become 1 and 2. A null neighbour leaves both unchanged.
        topPhoto = photoAtIndex( writingPhoto.orderIndex - 1 );
        if (topPhoto != null) {
            topPhoto.orderIndex = writingPhoto.orderIndex;
            writingPhoto.orderIndex = writingPhoto.orderIndex - 1;
            topPhoto.save();
            writingPhoto.save();
        }
    }

    public void movePhotoDown( WritingPhoto writingPhoto ) {
        WritingPhoto photoBelow;

        // No upper bound is checked here. The null check is what keeps the last photo in place,
        // since no row holds its index plus one.
        photoBelow = photoAtIndex( writingPhoto.orderIndex + 1 );
        if (photoBelow != null) {
            photoBelow.orderIndex = writingPhoto.orderIndex;
            writingPhoto.orderIndex = writingPhoto.orderIndex + 1;
            photoBelow.save();
            writingPhoto.save();
        }
    }

    /**
     * Looks up this assignment's photo with exactly the given OrderIndex as a single row.
     */
    private WritingPhoto photoAtIndex( int index ) {
        return Select
                .from(WritingPhoto.class)
                .where("WritingAssignment = ?"
                        + " AND OrderIndex == ?", getId()
                        , index)
                .fetchSingle();
    }
}
