/*
 * Builds a picker dialog that lists response objects of one type by their text, titled "Select"
 * plus the type's display name, and reports the tapped object to a callback. Objects come from the
 * caller or, when null, all stored objects of that type. Labels and the click lookup use the same
 * list, so item i always maps to object i.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;

import java.util.List;

public class WorksheetResponseObjectLog extends AlertDialog.Builder {
   public static interface Callbacks {
      public void responseObjectSelected(WorksheetResponseObject ro);
   }

   /**
    * Receives the selected object; called only from the dialog's item click.
    */
   private Callbacks mCallbacks;

   public WorksheetResponseObjectLog(Context context, String type, 
         Callbacks callbacks, List<WorksheetResponseObject> objects) {
      super(context);

      String title = "Select "
            + WorksheetResponseObject.nameForObjectType(type);

      mCallbacks = callbacks;

      // If we're not passed objects, pull them from the model
      if (objects == null) {
         objects = WorksheetResponseObject.getAllObjectsOfType(type);
      }

      String[] textArray = textArrayFromObjects(objects);

      setTitle(title);
      final List<WorksheetResponseObject> logObjects = objects;
      setItems(textArray, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            mCallbacks.responseObjectSelected(logObjects.get(which));
         }
      });
   }

   /**
    * Copies each object's text into an array in list order, so label positions match list
    * positions; an empty list gives an empty array.
    */
   public static String[] textArrayFromObjects(List<WorksheetResponseObject> objects) {
      String[] textArray = new String[objects.size()];
      for (int i = 0; i < objects.size(); i++) {
         textArray[i] = objects.get(i).text;
      }

      return textArray;
   }
}
