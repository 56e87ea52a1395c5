package gov.va.mobilehealth.ncptsd.cptcoach.shared;

/**
 * A fragment shown as a ViewPager page, told when its page is selected or left.
 */
public interface PageFragmentLifecycle {
	void onResumeFragment();

	void onPauseFragment();
}
