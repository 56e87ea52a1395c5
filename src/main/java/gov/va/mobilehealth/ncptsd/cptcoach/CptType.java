/*
 * Lists the two treatment types, CPT and CPT_C. getName maps each one to its display name from the
 * string resources of the given Context.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.content.Context;

public enum CptType {

    CPT, CPT_C;

    public String getName( Context context ){
        switch (this){
            case CPT:
                return context.getString( R.string.cpt );
            case CPT_C:
                return context.getString( R.string.cpt_c );
            default:
                return null;
        }
    }

}
