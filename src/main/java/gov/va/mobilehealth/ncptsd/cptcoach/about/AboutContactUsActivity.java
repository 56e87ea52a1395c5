/*
 * Shows the contact screen and sends taps on its feedback link, or on the feedback click handler,
 * to a mail app through a mailto intent. onCreate inflates the layout, sets the action bar title
 * and Up arrow, then rewrites the link text. The rewrite has to follow setContentView because it
 * looks up the text view in that layout. Up in the action bar behaves like the Back key.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AboutContactUsActivity extends FragmentActivity {

    /**
     * Appended to "mailto:" when the intent is built; the part after '?' is a subject query whose
     * spaces are encoded as %20.
     */
    static final String CONTACT_US_FEEDBACK_URI = "feedback@support.example?subject=CPT%20Coach%20Android%20feedback";

    private static final String TAG = "AboutContactUs";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_contact_us);

        configureActionBar();

        highlightMailToURL();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void configureActionBar() {
        getActionBar().setTitle(R.string.contact_us);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Copies the text into a SpannableStringBuilder so its spans can be changed. It then swaps
     * each URLSpan for a ClickableSpan over the same start and end, so a tap runs
     * startSendFeedbackActivity instead of opening the span's own URL. With no URLSpan the loop is
     * skipped and the text is set back unchanged.
     */
    private void highlightMailToURL() {
        TextView contactUsText = findViewById(R.id.contact_us_link_text);
        CharSequence text = contactUsText.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int length = text.length();
        for (URLSpan urlSpan : spannableStringBuilder.getSpans(0, length, URLSpan.class)) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startSendFeedbackActivity();
                }
            }, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan),
                                           Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without this, the range would hold two clickable spans, and the URLSpan could be the
            // one that handles the tap.
            spannableStringBuilder.removeSpan(urlSpan);
        }
        contactUsText.setText(spannableStringBuilder);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the link text does
        // not respond to taps.
        contactUsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onSendFeedbackClick(View v) {
        startSendFeedbackActivity();
    }

    private void startSendFeedbackActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + CONTACT_US_FEEDBACK_URI)));
    }
}
