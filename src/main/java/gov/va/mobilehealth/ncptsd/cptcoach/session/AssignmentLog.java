/*
 * The list is read from ModelManager once, when the builder is made. The dialog's items and the
 * click handler share that same list, so a tapped row's index points straight at its assignment.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.SessionAssignment;

import java.util.List;

/**
 * Dialog builder that lists the assignments before the current one by title and date. Tapping an
 * item passes its number to Callbacks.
 */
public class AssignmentLog extends AlertDialog.Builder {
   public interface Callbacks {
      void previousAssignmentSelected(int number);
   }

   private Callbacks mCallbacks;

   public AssignmentLog(Context context, Callbacks callbacks) {
      super(context);
      mCallbacks = callbacks;

      final List<SessionAssignment> assignments = ModelManager.get(context).getPreviousAssignments();
      String[] textArray = new String[assignments.size()];
      for (int i = 0; i < assignments.size(); i++) {
         SessionAssignment assignment = assignments.get(i);
         String date = assignment.getFormattedDate();
         // With no formatted date, the item is the title alone; otherwise it is the title, a
         // spaced hyphen, then the date.
         textArray[i] = date == null ? assignment.getTitle() : assignment.getTitle() + " - " + date;
      }

      setTitle("Previous Assignments");
      setItems(textArray, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // Here, which is the tapped row's index into the captured list, so the value passed is
            // that assignment's number field.
            mCallbacks.previousAssignmentSelected(assignments.get(which).number);
         }
      });
   }
}
