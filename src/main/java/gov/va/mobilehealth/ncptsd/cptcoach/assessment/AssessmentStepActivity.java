/*
 * Walks the user through twenty rated questions, one screen at a time, then stores the answers and
 * their sum as a new assessment row and opens the result screen. The current position stepnum and
 * the pclAnswers array are the shared state. The five rating buttons write a 0–4 value into
 * pclAnswers at stepnum, Next and Previous move stepnum by one, and refreshUI redraws from both.
 * When stepnum reaches twenty, refreshUI inserts the row through the content resolver instead of
 * drawing a question. Both values survive recreation through the saved instance state, but leaving
 * early stores nothing.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;

import org.joda.time.DateTime;

public class AssessmentStepActivity extends FragmentActivity implements View.OnClickListener
{    
	private static final String TAG = "AssignmentViewActivity";
    public static final String ASSIGNMENT_ID_KEY = "assignment_id";
    
    /**
     * Sizes both arrays and is the step at which refreshUI submits; the literal 19 used below is
     * the last index under this count.
     */
    private static final int NQUESTIONS = 20;
    /**
     * Zero-based index of the question on screen; 0 to 19 are questions and 20 means submit.
     */
    private int stepnum=0;
    
    private String [] pclQuestions = new String[NQUESTIONS];
    /**
     * One rating per question, 0 for not at all up to 4 for extremely. Java fills a new array with
     * zeros, so a question never answered reads as 0.
     */
    private int [] pclAnswers = new int[NQUESTIONS];
    /**
     * Free text from the launching intent, stored with the result row.
     */
    private String traumaText = "";
    
	private TextView section_header;
	private TextView questiontext;
    private Button prevquestion;
    private Button nextquestion;
    private RadioButton notatall;
    private RadioButton alittlebit;
    private RadioButton moderately;
    private RadioButton quiteabit;
    private RadioButton extremely;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_assessment_step);
        
        // Restore before any view is drawn so that refreshUI below shows the saved step and its
        // answer.
        if (savedInstanceState != null) {
        	pclAnswers = savedInstanceState.getIntArray("AssessmentAnswers");
        	stepnum = savedInstanceState.getInt("CurrentStep");
        }
        // The launching intent must carry extras, because getString is called on them without a
        // check; AssessmentTakeFragment supplies the trauma text.
        Bundle extras = getIntent().getExtras();
        traumaText = extras.getString("trauma");
        getActionBar().setTitle("Take Assessment");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        TextView v = (TextView) findViewById(R.id.question_intro);
        v.setText(this.getText(R.string.assessment_question_intro));
        pclQuestions[0] = getString(R.string.assessment_question1);
        pclQuestions[1] = getString(R.string.assessment_question2);
        pclQuestions[2] = getString(R.string.assessment_question3);
        pclQuestions[3] = getString(R.string.assessment_question4);
        pclQuestions[4] = getString(R.string.assessment_question5);
        pclQuestions[5] = getString(R.string.assessment_question6);
        pclQuestions[6] = getString(R.string.assessment_question7);
        pclQuestions[7] = getString(R.string.assessment_question8);
        pclQuestions[8] = getString(R.string.assessment_question9);
        pclQuestions[9] = getString(R.string.assessment_question10);
        pclQuestions[10] = getString(R.string.assessment_question11);
        pclQuestions[11] = getString(R.string.assessment_question12);
        pclQuestions[12] = getString(R.string.assessment_question13);
        pclQuestions[13] = getString(R.string.assessment_question14);
        pclQuestions[14] = getString(R.string.assessment_question15);
        pclQuestions[15] = getString(R.string.assessment_question16);
        pclQuestions[16] = getString(R.string.assessment_question17);
        pclQuestions[17] = getString(R.string.assessment_question18);
        pclQuestions[18] = getString(R.string.assessment_question19);
        pclQuestions[19] = getString(R.string.assessment_question20);
        
        section_header = (TextView)findViewById(R.id.stepheader);
        
        questiontext = (TextView) findViewById(R.id.questiontxt);
        
        prevquestion = (Button) findViewById(R.id.prevquestion);
        // Both buttons start disabled; refreshUI then sets their real state for the current step.
        prevquestion.setEnabled(false);
        prevquestion.setOnClickListener(this);
        
        nextquestion = (Button) findViewById(R.id.nextquestion);
        nextquestion.setEnabled(false);
        nextquestion.setOnClickListener(this);

        notatall = (RadioButton) findViewById(R.id.notatall);
        notatall.setOnClickListener(this);
        
        alittlebit = (RadioButton) findViewById(R.id.alittlebit);
        alittlebit.setOnClickListener(this);
        
        moderately = (RadioButton) findViewById(R.id.moderately);
        moderately.setOnClickListener(this);
        
        quiteabit = (RadioButton) findViewById(R.id.quiteabit);
        quiteabit.setOnClickListener(this);
        
        extremely = (RadioButton) findViewById(R.id.extremely);
        extremely.setOnClickListener(this);


        refreshUI();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    	// These keys must match the ones read back in onCreate, or a rotation restarts the quiz at
    	// question 1 with no answers.
    	outState.putIntArray("AssessmentAnswers", pclAnswers);
    	outState.putInt("CurrentStep", stepnum);
    }
    
    /**
     * Redraws the screen for stepnum or, once stepnum is past the last question, saves the
     * assessment and hands off to the result screen. It is called once at creation and after every
     * step change.
     */
    private void refreshUI() {
    	
    	//get rid of next question until we fill in answer
        nextquestion.setEnabled(false);
    	
    	//fix our button state
        if (stepnum==19) {
        	checkPreviousAnswer(stepnum); //enable the next or submit button
        	this.nextquestion.setText("Submit");
        }

    	//process next/submit question
    	if (stepnum>=NQUESTIONS) {
    		// store the finished assessment and show its result
    		int totalscore=0;
    		// Each answer is 0 to 4, so the score runs from 0 to 80; twenty answers of 2 give 40.
    		for (int i=0;i<pclAnswers.length;i++) {
    			totalscore+=pclAnswers[i];
    		}
            ContentValues assessmentValues = new ContentValues();
            assessmentValues.put("trauma_text",traumaText);
            assessmentValues.put("question1", pclAnswers[0]);
            assessmentValues.put("question2", pclAnswers[1]);
            assessmentValues.put("question3", pclAnswers[2]);
            assessmentValues.put("question4", pclAnswers[3]);
            assessmentValues.put("question5", pclAnswers[4]);
            assessmentValues.put("question6", pclAnswers[5]);
            assessmentValues.put("question7", pclAnswers[6]);
            assessmentValues.put("question8", pclAnswers[7]);
            assessmentValues.put("question9", pclAnswers[8]);
            assessmentValues.put("question10", pclAnswers[9]);
            assessmentValues.put("question11", pclAnswers[10]);
            assessmentValues.put("question12", pclAnswers[11]);
            assessmentValues.put("question13", pclAnswers[12]);
            assessmentValues.put("question14", pclAnswers[13]);
            assessmentValues.put("question15", pclAnswers[14]);
            assessmentValues.put("question16", pclAnswers[15]);
            assessmentValues.put("question17", pclAnswers[16]);
            assessmentValues.put("question18", pclAnswers[17]);
            assessmentValues.put("question19", pclAnswers[18]);
            assessmentValues.put("question20", pclAnswers[19]);
            assessmentValues.put("score", totalscore);
            assessmentValues.put("assessment_date", DateTime.now().getMillis());
           
            // Insert returns the new row's URI, whose last path segment is the row id.
            Uri uri = getContentResolver().insert(CptContract.Assessments.CONTENT_URI, assessmentValues);
            
            String [] uriSplit = uri.toString().split("/");
            
            Intent i = new Intent(getApplicationContext(),AssessmentViewActivity.class);
            // For a URI ending in /7 the split leaves "7" last, giving id 7; a non-numeric last
            // segment would make parseLong throw.
            i.putExtra("assessment_id", Long.parseLong(uriSplit[uriSplit.length-1]));
            i.putExtra("show_buttons", true);
            startActivity(i);
            // Finishing drops this screen so Back from the result does not reopen a submitted
            // quiz, and the return skips drawing a question, since pclQuestions has no index 20.
            finish();
            return;
    	}
    	
    	//process previous question
    	if (stepnum==0) prevquestion.setEnabled(false);
    	else prevquestion.setEnabled(true);
    	
    	//process next question
    	if (stepnum<19) this.nextquestion.setText("Next");
    	
 
		// Shown one-based: stepnum 0 reads "Question 1 of 20".
		this.section_header.setText("Question " + (stepnum+1) + " of " + NQUESTIONS);
		
		this.questiontext.setText(pclQuestions[stepnum]);
		
		// Clear all five before checkPreviousAnswer marks the stored rating, so the choice from
		// the previous step does not stay checked.
		notatall.setChecked(false);
		alittlebit.setChecked(false);
		moderately.setChecked(false);
		quiteabit.setChecked(false);
		extremely.setChecked(false);
		checkPreviousAnswer(stepnum);
    }
    
    /**
     * Clears every rating button so the caller can then check exactly one.
     */
    public void uncheckAll() {
    	notatall.setChecked(false);
		alittlebit.setChecked(false);
		moderately.setChecked(false);
		quiteabit.setChecked(false);
		extremely.setChecked(false);
    }
    
    /**
     * Checks the button that matches the stored rating for the given step and enables Next. A
     * value outside 0–4 matches no case and leaves Next as it was. Because unanswered steps hold
     * 0, they show not at all as checked.
     */
    public void checkPreviousAnswer(int stepnum) {
			switch(pclAnswers[stepnum]) {
			case 0: {
				notatall.setChecked(true);
				nextquestion.setEnabled(true);
				break;
			}
			case 1: {
				alittlebit.setChecked(true);
				nextquestion.setEnabled(true);
				break;
			}
			case 2: {
				moderately.setChecked(true);
				nextquestion.setEnabled(true);
				break;
			}
			case 3: {
				quiteabit.setChecked(true);
				nextquestion.setEnabled(true);
				break;
			}
			case 4: {
				extremely.setChecked(true);
				nextquestion.setEnabled(true);
				break;
			}
			}
		
	
    }


	@Override
	public void onClick(View v) {
		// Rating buttons store their value and enable Next; Next and Previous move one step and
		// redraw. Previous cannot take stepnum below 0, because refreshUI disables it at step 0.
		switch(v.getId()) {
		case R.id.notatall: {
			uncheckAll();
			notatall.setChecked(true);
			// Indexed by the current step, so a new choice on a revisited question overwrites the
			// earlier rating.
			pclAnswers[stepnum]=0;
			nextquestion.setEnabled(true);
			break;
		}
		case R.id.alittlebit: {
			uncheckAll();
			alittlebit.setChecked(true);
			pclAnswers[stepnum]=1;
			nextquestion.setEnabled(true);
			break;
		}
		case R.id.moderately: {
			uncheckAll();
			moderately.setChecked(true);
			pclAnswers[stepnum]=2;
			nextquestion.setEnabled(true);
			break;
		}
		case R.id.quiteabit: {
			uncheckAll();
			quiteabit.setChecked(true);
			pclAnswers[stepnum]=3;
			nextquestion.setEnabled(true);
			break;
		}
		case R.id.extremely: {
			uncheckAll();
			extremely.setChecked(true);
			pclAnswers[stepnum]=4;
			nextquestion.setEnabled(true);
			break;
		}
		case R.id.nextquestion: {
			// On step 19 this button reads Submit, and stepping to 20 triggers the save in
			// refreshUI.
			stepnum++;
			refreshUI();
			break;
		}
		case R.id.prevquestion: {
			stepnum--;
			refreshUI();
			break;
		}
		}
	}
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow goes through the same confirmation as Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Answers live only in memory until submission, so Yes discards them, while No or a tap
        // outside the dialog keeps the user on the same question.
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Cancel Assessment?")
            .setMessage("Are you sure you want to cancel this assessment? Your progress will not be saved.")

            .setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }

            })
            .setNegativeButton("No", null)
            .setCancelable(true)
            .show();
    }

}
