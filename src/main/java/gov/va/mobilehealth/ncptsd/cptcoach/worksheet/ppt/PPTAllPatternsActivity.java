/*
 * Hosts a new PPTAllPatternsFragment as the screen's content.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class PPTAllPatternsActivity extends BaseActivity {

   @Override
   protected Fragment createFragment() {
      return new PPTAllPatternsFragment();
   }

}
