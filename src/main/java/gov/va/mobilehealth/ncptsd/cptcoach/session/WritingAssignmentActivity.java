package gov.va.mobilehealth.ncptsd.cptcoach.session;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ToDo;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingAssignment;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingPhoto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

/**
 * The user writes an assignment on paper and keeps photos of the pages here, in order. Opened for
 * review, it stamps the writing's timestamp, which checks the assignment's daily "Review" row.
 */
public class WritingAssignmentActivity extends FragmentActivity {
    private static final String TAG = "WritingAssignmentActivity";
    public static final String EXTRA_TODO_ID = "TODO_ID";
    public static final String EXTRA_IS_REVIEW = "IS_REVIEW";

    /**
     * onActivityResult checks this request code and ignores results from any other request.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int MAX_PHOTO_WIDTH = 1024;

    private WritingAssignment mWriting;
    private ViewGroup mPhotosContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_assignment);

        long todoId = getIntent().getLongExtra(EXTRA_TODO_ID, -1);
        ToDo todo = ToDo.load(ToDo.class, todoId);
        mWriting = todo.writing;
        String title = WritingAssignment.titleForTaskUid(todo.taskUid);

        TextView instructions = (TextView) findViewById(R.id.writing_instructionsTextView);
        // Only a review opening changes stored data, and it saves before any view is built; a
        // write opening saves nothing here.
        if (getIntent().getBooleanExtra(EXTRA_IS_REVIEW, false)) {
            mWriting.timestamp = new Date();
            mWriting.save();
            getActionBar().setTitle("Review " + title);
            instructions.setText("Read over your " + title + " below. Reading it again each day, "
                    + "and letting yourself feel what comes up, is part of the work.");
        } else {
            getActionBar().setTitle("Write " + title);
            instructions.setText("Write your " + title + " on paper. Then add a photo of each page "
                    + "so you have it with you. Use the buttons under a photo to change its place "
                    + "or remove it.");
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The container must be set before loadPhotos runs, because loadPhotos clears it and then
        // fills it.
        mPhotosContainer = (ViewGroup) findViewById(R.id.writing_photosContainer);
        loadPhotos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onAddPhotoClick(View v) {
        // The user can pick an image from any app that offers one; the result arrives in
        // onActivityResult under REQUEST_PHOTO.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, REQUEST_PHOTO);
    }

    /**
     * Copies the picked image into the app's files directory and adds it after the last photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other requests and results without a content URI stop here, and nothing
        // is written.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The random UUID keeps each copy's name distinct, so a new photo never overwrites an
        // earlier photo's file.
        String filename = "writing_photo_" + UUID.randomUUID();
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = openFileOutput(filename, MODE_PRIVATE)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e(TAG, "photo not copied", e);
            // A failed copy may leave a partial file, so the file is removed and no row is saved
            // that would point at it.
            deleteFile(filename);
            return;
        }

        WritingPhoto photo = new WritingPhoto();
        photo.filename = filename;
        photo.writingAssignment = mWriting;
        // The new photo's index is the count of saved photos: with three saved, it gets 3.
        photo.orderIndex = mWriting.photos().size();
        photo.save();
        loadPhotos();
    }

    private void loadPhotos() {
        // Clearing first stops a rebuild from leaving duplicate rows.
        mPhotosContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The photo is final, so each row's buttons act on the photo that row shows.
        for (final WritingPhoto photo : mWriting.photos()) {
            View row = inflater.inflate(R.layout.include_writing_photo_row, mPhotosContainer, false);
            ((ImageView) row.findViewById(R.id.writing_photo_imageView)).setImageBitmap(loadBitmap(photo.filename));
            row.findViewById(R.id.writing_photo_upButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWriting.movePhotoUp(photo);
                    loadPhotos();
                }
            });
            row.findViewById(R.id.writing_photo_downButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWriting.movePhotoDown(photo);
                    loadPhotos();
                }
            });
            row.findViewById(R.id.writing_photo_deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWriting.deletePhoto(photo, WritingAssignmentActivity.this);
                    loadPhotos();
                }
            });
            mPhotosContainer.addView(row);
        }
    }

    /**
     * Decodes the photo scaled down to about screen width, so several full-size pages fit in memory.
     */
    private Bitmap loadBitmap(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the size into outWidth. Integer division then picks the
        // sample size: a photo 3000 pixels wide gives 3000 / 1024 = 2 and decodes at 1500, while
        // any width up to 2047 gives 1 and decodes at full size.
        options.inJustDecodeBounds = true;
        decode(filename, options);
        options.inSampleSize = Math.max(1, options.outWidth / MAX_PHOTO_WIDTH);
        options.inJustDecodeBounds = false;
        return decode(filename, options);
    }

    private Bitmap decode(String filename, BitmapFactory.Options options) {
        // If the file can't be read, this returns null and the row's ImageView gets no image.
        try (InputStream in = openFileInput(filename)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e(TAG, "photo not read", e);
            return null;
        }
    }
}
