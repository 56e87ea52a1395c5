package gov.va.mobilehealth.ncptsd.cptcoach;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import gov.va.mobilehealth.ncptsd.cptcoach.assessment.AssessmentHomeFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.home.HomeFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.ReadingHomeFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.session.AssignmentDetailFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.util.BackgroundUtil;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetHomeFragment;

/**
 * The root Activity for normal operation of the app, with a tab bar for the
 * top level pages.
 */
public class TabBarActivity extends FragmentActivity implements ActionBar.TabListener, AssignmentDetailFragment.Callbacks
{

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which will
     * keep every loaded fragment in memory. If this becomes too memory
     * intensive, it may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private AppSectionsPagerAdapter mAppSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Tab positions, not in declaration order: Home 0, Assignment 1, Worksheets 2, Readings 3,
     * Assessment 4. They must be distinct and cover 0 to getCount() - 1.
     */
    public static final int TabIndexHome = 0;
    public static final int TabIndexAssessment = 4;
    public static final int TabIndexReadings = 3;
    public static final int TabIndexAssignment = 1;
    public static final int TabIndexWorksheets = 2;

    /**
     * Launch or new-intent actions that choose the opening tab. The appointment action opens Home.
     */
    public static final String ACTION_VIEW_ASSIGNMENT = "ACTION_VIEW_ASSIGNMENT";
    public static final String ACTION_VIEW_ASSESSMENT = "ACTION_VIEW_ASSESSMENT";
    public static final String ACTION_VIEW_APPOINTMENT = "ACTION_VIEW_APPOINTMENT";

    /**
     * Kept equal to the model's current assignment number.
     */
    public int mCurrentAssignmentNumber;

    // change current assignment, update action bar title, notify adapter for
    // current fragment
    @Override
	public void goToAssignmentNumber(final int assignmentNumber)
    {
        // The model is updated before the adapter is told, and the title shows the new number at
        // once, for example "Assignment 3".
        mCurrentAssignmentNumber = assignmentNumber;
        ModelManager.get(this).setCurrentAssignmentNumber(assignmentNumber);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("Assignment " + assignmentNumber);
        BackgroundUtil.doAsync(new Runnable()
        {
            @Override
            public void run()
            {
                mAppSectionsPagerAdapter.notifyAssignmentNumberChanged(assignmentNumber);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabbar);

        // Assumes the model always has a current assignment, since .number is read without a null
        // check.
        mCurrentAssignmentNumber = ModelManager.get(this).getCurrentAssignment().number;

        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(), this);

        // Set up the action bar.
        final ActionBar actionBar = getActionBar();

        // Specify that the Home/Up button should not be enabled.
        actionBar.setHomeButtonEnabled(false);

        // Specify that we will be displaying tabs in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Set up the ViewPager, attaching the adapter and setting up a listener
        // for when the
        // user swipes between sections.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set before any tabs are added.
        mViewPager.setAdapter(mAppSectionsPagerAdapter);
        // Swiping selects the matching tab, and selecting a tab moves the pager in onTabSelected,
        // so the two stay in step.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // When swiping between different sections, select the
                // corresponding tab.
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < mAppSectionsPagerAdapter.getCount(); i++)
        {
            CharSequence contentDesc = mAppSectionsPagerAdapter.getPageTitle(i);
            int resid = 0;
            switch (i)
            {
            case TabIndexHome:
                resid = R.drawable.tabbar_home;
                contentDesc = "Home  Tab";
                break;
            case TabIndexAssessment:
                resid = R.drawable.tabbar_assess;
                contentDesc = "Assessment Tab";
                break;
            case TabIndexReadings:
                resid = R.drawable.tabbar_readings;
                contentDesc = "Readings Tab";
                break;
            case TabIndexAssignment:
                resid = R.drawable.tabbar_sessions;
                contentDesc = "Assignment Tab";
                break;
            case TabIndexWorksheets:
                resid = R.drawable.tabbar_worksheets;
                contentDesc = "Worksheets Tab";
                break;
            }

            // Create a tab with an icon and content description for the page.
            // Also specify this Activity object, which implements the
            // TabListener interface, as the
            // listener for when this tab is selected.
            actionBar.addTab(actionBar.newTab().setIcon(resid).setContentDescription(contentDesc).setTabListener(this));
        }

        // A null or unknown action leaves the pager on its first page.
        String intentAction = this.getIntent().getAction();
        if (intentAction != null)
        {
            if (intentAction.equals(ACTION_VIEW_ASSIGNMENT))
            {
                setPage(TabIndexAssignment);
            }
            else if (intentAction.equals(ACTION_VIEW_ASSESSMENT))
            {
                setPage(TabIndexAssessment);
            }
            else if (intentAction.equals(ACTION_VIEW_APPOINTMENT))
            {
                setPage(TabIndexHome);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Reads the action from the delivered intent; getIntent keeps returning the one that first
        // started the activity.
        String intentAction = intent.getAction();
        if (intentAction != null)
        {
            if (intentAction.equals(ACTION_VIEW_ASSIGNMENT))
            {
                setPage(TabIndexAssignment);
            }
            else if (intentAction.equals(ACTION_VIEW_ASSESSMENT))
            {
                setPage(TabIndexAssessment);
            }
            else if (intentAction.equals(ACTION_VIEW_APPOINTMENT))
            {
                setPage(TabIndexHome);
            }
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
    {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        mViewPager.setCurrentItem(tab.getPosition());

        // The Assignment tab title carries the current number.
        getActionBar().setTitle(mAppSectionsPagerAdapter.getPageTitle(tab.getPosition()));
    }

    public void setPage(int index)
    {
        mViewPager.setCurrentItem(index);

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
    {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
    {
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class AppSectionsPagerAdapter extends FragmentPagerAdapter
    {

        /**
         * Kept so the adapter can remove the cached assignment fragment itself.
         */
        private final FragmentManager mFragmentManager;
        private int mCurrentAssignmentNumber;
        private boolean mAssignmentNumberChanged;
        private AssignmentDetailFragment mCurrentAssignmentFragment;

        public AppSectionsPagerAdapter(FragmentManager fm, Context context)
        {
            super(fm);
            mFragmentManager = fm;
            mCurrentAssignmentNumber = ModelManager.get(context).getCurrentAssignment().number;
        }

        /**
         * Sets the flag, drops the cached fragment, and refreshes the pages. getItemPosition then
         * reports POSITION_NONE for the assignment page, so the pager asks getItem for a new
         * fragment.
         */
        public void notifyAssignmentNumberChanged(int assignmentNumber)
        {
            mCurrentAssignmentNumber = assignmentNumber;
            mAssignmentNumberChanged = true;

            // reset current assignment
            if (mCurrentAssignmentFragment != null)
            {
                // commit is asynchronous, so the removal runs later on the main thread.
                mFragmentManager.beginTransaction().remove(mCurrentAssignmentFragment).commit();
                mCurrentAssignmentFragment = null;
            }

            // force refresh of pages
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {

            case TabIndexHome:
                return new HomeFragment();
            case TabIndexAssessment:
                return new AssessmentHomeFragment();
            case TabIndexReadings:
                return new ReadingHomeFragment();
            case TabIndexAssignment:
                // Returns the cached instance, so the same fragment is reused until the number
                // changes.
                return getCurrentAssignmentFragment();
            case TabIndexWorksheets:
                return new WorksheetHomeFragment();
            default:
                return null;
            }
        }

        private AssignmentDetailFragment getCurrentAssignmentFragment()
        {
            if (mCurrentAssignmentFragment == null)
            {
                // The flag clears only when a new fragment is made, so every refresh before that
                // keeps reporting the old one as gone.
                mAssignmentNumberChanged = false;
                mCurrentAssignmentFragment = new AssignmentDetailFragment();
            }
            return mCurrentAssignmentFragment;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // reset current assignment on number change
            if (object instanceof AssignmentDetailFragment && mAssignmentNumberChanged)
                return POSITION_NONE;
            else
                return POSITION_UNCHANGED;
        }

        @Override
        public int getCount()
        {
            // Must equal the number of TabIndex constants.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {

            case TabIndexHome:
                return "Home";
            case TabIndexAssessment:
                return "Assessment";
            case TabIndexReadings:
                return "Readings";
            case TabIndexAssignment:
                // For example, "Assignment 2" when the current number is 2.
                return "Assignment " + mCurrentAssignmentNumber;
            case TabIndexWorksheets:
                return "Worksheets";
            default:
                return null;
            }
        }
    }

}
