/*
 * Hosts the fragment for the pattern whose row id arrives in the intent extra; without the extra
 * the id reads -1 and no fragment is returned.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class PPTPatternActivity extends BaseActivity {
   /**
    * Extra key under which callers pass the pattern's row id.
    */
   public static final String EXTRA_PATTERN_ID =
         "PATTERN_ID";

   @Override
   protected Fragment createFragment() {
      // Get pattern id
      long patternId = getIntent().getLongExtra(EXTRA_PATTERN_ID, -1);
      if (patternId != -1) {
         return PPTPatternFragment.newInstance(patternId);
      } else {
         return null;
      }
   }
}
