/*
 * Seeds the app's SQLite database with fixed, read-only-style example worksheets so the user has
 * filled-in samples to look at. Each public static method takes an already-open writable database
 * and fills one table: four rows in abc_worksheets, four in cq_worksheets, two in ppt_worksheets
 * and eight in cb_worksheets. Every row is built in its own ContentValues, flagged as an example
 * that has not been modified, stamped with one shared creation time, and handed to
 * SQLiteDatabase.insert. The class keeps no state between calls, so the methods can run in any
 * order, but each needs its target table to already exist with the column names used here.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.DateTime;

/**
 * Only static members and a private constructor, so callers use the methods directly on the class
 * without creating an instance.
 */
public class WorksheetUtils {
	private static final String TAG = "WorksheetUtils";	
	/**
	 * Public compile-time constant, so any class that refers to it gets the literal inlined at
	 * compile time; changing it means recompiling those callers. Nothing in this class reads it.
	 */
	public static final String stuckPointParseVariable = "<~StuckPointData~>";
	/**
	 * Private and empty so no instance can be created from outside; the class is a holder for
	 * static helpers only.
	 */
	private WorksheetUtils() {  }
	
	/**
	 * Inserts four example ABC worksheets, each with a title, an activating event, a belief, a
	 * consequence and two response fields. Nothing checks for existing example rows, so calling
	 * this twice on the same database stores every example twice. No transaction is opened here,
	 * so each insert commits on its own unless the caller already holds one.
	 */
	public static final void createAbcExamples(SQLiteDatabase db) {
		// Captured once, before any row is built, so all four rows get the same worksheet_date
		// value instead of times that differ by a few milliseconds.
		DateTime dt = new DateTime();
		// A fresh ContentValues is made for each row, so no key from an earlier row can leak into
		// a later one.
		ContentValues values = new ContentValues();
		// ContentValues keeps this as a Boolean, and when the row is written SQLite stores it as
		// the integer 1; the matching false below becomes 0.
		values.put("example", true);
		// Every seeded row starts as unmodified, so code that reads this column can tell the
		// shipped example text apart from an example the user has edited.
		values.put("modified", false);
		// getMillis gives milliseconds since the Unix epoch, which does not depend on the default
		// time zone that new DateTime() picked up. For example, a seed run exactly one second
		// after the epoch would store 1000.
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Combat Example");
		values.put("activating_event", "I shot a Vietnamese woman while in combat.");
		values.put("belief", "I am a bad person because I killed a helpless civilian.");
		values.put("consequence", "I feel guilty and angry with myself.");
		values.put("belief_response", "No. One mistake does not make me a bad person. People make mistakes, and high stress situations, like combat zones, increase the propbability of such mistakes.");
		values.put("future_response", "I may have made mistakes in my life, but that does not make me a bad person. I may have done things that I regret, but I have also done good things in my life.");		
		// Only the columns put above are named in the insert, so any other column in
		// abc_worksheets gets its default or NULL. The row id returned (-1 on failure) is not
		// checked, so a row that fails to insert does not stop the rows after it.
		db.insert("abc_worksheets", null, values);
		
		
		// Replaced, not cleared, so the previous object (already passed to insert) is left alone
		// and this row starts empty.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Authority Example");
		values.put("activating_event", "My commanding officer making orders that got us into crossfire.");
		values.put("belief", "People in authority cannot be trusted. He put us in harm's way to protect himself.");
		values.put("consequence", "I feel fearful and distrusting. I avoid people in authority or argue with them about their decisions when I have to interact with them.");
		values.put("belief_response", "No. Not all authority figures are necessarily like my commanding officer.");
		values.put("future_response", "People in authority are individuals, and they do not all share the same strengths and weaknesses.");		
		db.insert("abc_worksheets", null, values);
		
		
		// Same pattern as the rows above: the same five text columns plus the two flags and the
		// shared timestamp.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Frustration Example");
		values.put("activating_event", "I build a porch and the railing comes loose.");
		values.put("belief", "I can never do anything right.");
		values.put("consequence", "I get angry and kick the railing. I also feel down and sad because I can't do anything right.");
		values.put("belief_response", "No. It wouldn't hold up in a court of law, because I do SOME things right.");
		values.put("future_response", "There are some things that I do all right. It is not true that I 'never' do anything right.");		
		// As with every insert in this class, the outcome is not checked before the next row is
		// built.
		db.insert("abc_worksheets", null, values);		
		
		// Last ABC example; it reuses the shared dt, so its worksheet_date equals the other three.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Sexual Assault / MST Example");
		values.put("activating_event", "I was raped by a fellow soldier.");
		values.put("belief", "I should have known better than to be alone with him.");
		values.put("consequence", "I feel depressed and ashamed because I think it was my fault. I second guess all my decisions now.");
		values.put("belief_response", "Most of the time I think it does, but sometimes I wonder.");
		values.put("future_response", "Maybe that I couldn't have known? I had known this guy for a while and it had never happened before.");		
		// The method returns once this row is written; any error on it shows only as a -1 row id.
		db.insert("abc_worksheets", null, values);		
	}
	
	/**
	 * Inserts four example challenging-questions worksheets into cq_worksheets. Each row has a
	 * stuck point followed by ten answer columns, from evidence through factors. Like the ABC
	 * seeding, it takes one timestamp for all rows, does not look for earlier copies, and lets
	 * each insert commit separately unless the caller holds a transaction.
	 */
	public static final void createCqExamples(SQLiteDatabase db) {
		// One timestamp for the whole batch, so all four rows sort together on worksheet_date and
		// ties cannot be broken by it.
		DateTime dt = new DateTime();
		// Holds this row's thirteen keys; insert writes only these columns.
		ContentValues values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Accident Example");
		// The stuck point is the belief the rest of the row examines; each later column answers
		// one question about it.
		values.put("stuck_point", "I let the accident happen.");
		// These strings are inserted verbatim. Nothing here escapes or substitutes them, so the %%
		// and &quot; sequences reach the table exactly as typed, and anything reading these
		// columns sees them unchanged.
		values.put("evidence", "FOR: I stood by and watched the accident happen. AGAINST: 1. I wasn&quot;t the one who was assigned the duty. 2. It wasn&quot;t my watch. 3. Others were there too - they did nothing.");
		values.put("belief", "We are what we speak and since I&quot;ve spoken it for 39 years, I take it as a fact. It&quot;s hard to change my belief after I have spoken it so long. It kind of molds into your soul. On the opposite side, the fact is I stood there. But others did too.");
		values.put("interpretations", "I don&quot;t think I&quot;m distorting what happened. It&quot;s just hard to get past it. It&quot;s like a major disappointment in myself. I&quot;ve always picked up the slack, and this time I let it slide. ");
		values.put("thinking_terms", "The fact that this happened and I could have prevented it is either black or white. I erred and a person paid the ultimate price. It was either stop him or let him go. I knew it as no excuse and letting go is very hard.");
		values.put("exaggerated", "Yes; I can&quot;t believe I let this tragedy happen! Disappointment, hurt, mental angst, permanent, death, lost forever.");
		values.put("context", "I guess I&quot;m looking at the bad%%totally. I&quot;m taking full responsibility for it without any thought given to the circumstance of others being there. ");
		values.put("reliable", "Witnessed it for myself.");
		values.put("probability", "It is a high probability because it happened. Even though I still need to let it go.");
		values.put("facts", "But, the facts are that I couldn&quot;t change the accident.");
		values.put("factors", "The beliefs are based on facts.");		
		// Written to cq_worksheets, so the example and modified flags must also exist as columns
		// there, not only in the ABC table.
		db.insert("cq_worksheets", null, values);		
		
		// New object per row, as in the other methods; every row here uses the same keys, so the
		// four rows line up column by column.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Medication Example");
		values.put("stuck_point", "I take antidepressants, so I must be screwed");
		values.put("evidence", "FOR: Other people&quot;s opinions. AGAINST: I feel better when I take them. It gives me time to make better decisions.");
		// Like the other answer strings, this is stored as one text value; the method never splits
		// or parses it.
		values.put("belief", "Habit%%listen to press/others and it seems like the whole world is on Prozac.");
		values.put("interpretations", "I need the medications to feel better.");
		values.put("thinking_terms", "I tell myself if I don%%t take it today then I&quot;ll lose it.");
		values.put("exaggerated", "I use words like &quot;screwed up.&quot;");
		values.put("context", "N/A");
		values.put("reliable", "Not%%it%%s my belief. Professionals feel I need it. Other people tell me it%%s not worth a shit.");
		values.put("probability", "Yes, I could get to a point where I didn%%t need it.");
		values.put("facts", "Feeling is what others think.");
		values.put("factors", "Lots%%it really helps me. The person putting the medication down probably needs medication, too. ");				
		// Insert result ignored, as everywhere in this class.
		db.insert("cq_worksheets", null, values);		
		
		// Third example; same shared timestamp and flag values as the rows before it.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Responsibility Example");
		values.put("stuck_point", "I am responsible for my mom%%s death.");
		values.put("evidence", "FOR: There is what I believe is circumstantial evidence. AGAINST: There is no concrete evidence to this belief.");
		values.put("belief", "It has become a habit.");
		values.put("interpretations", "I blame myself and don%%t give my mom the responsibility for the actions she took.");
		values.put("thinking_terms", "Of course it was all or none; I felt responsible, guilty to the core. But now, I am processing the events, and it%%s not all my fault.");
		values.put("exaggerated", "I am responsible. It%%s all my fault. I should have handled that night differently.");
		values.put("context", "My mom died from her actions.");
		values.put("reliable", "I still feel as though I had some part of it.");
		values.put("probability", "My mom was not an emotionally stable woman and at this point, neither am I.");
		values.put("facts", "Feelings.");
		values.put("factors", "Yes, I am focused more on me than her role. ");		
		// This row commits independently of the two before it when no outer transaction is open.
		db.insert("cq_worksheets", null, values);		
		
		// The title here is free text, and nothing ties it to the titles used by rows in the other
		// tables.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Sexually Assault / MST Example");
		values.put("stuck_point", "It%%s my fault I was raped.");
		// A single long string holds both sides of the evidence, marked by FOR: and AGAINST:
		// inside the text; the code does not store them in separate columns.
		values.put("evidence", "FOR: I feel like I should have been able to see it coming or stop it, but I can%%t see how I could have known. There%%s no evidence in favor of this belief. AGAINST: There%%s no evidence in favor of this belief. It was my friend%%s fault, not mine. Just because I froze at the time doesn%%t mean I wasn%%t clearly saying %%no%% in other ways.");
		values.put("belief", "I%%ve been saying this to myself for so long that it%%s become a habit. I have no facts to support it.");
		values.put("interpretations", "Yes. I blame myself, but when I look at what actually happened, I can%%t come up with things that were my fault.");
		values.put("thinking_terms", "Yes, I feel like it%%s completely my fault. What about the blame my friend deserves?");
		values.put("exaggerated", "Implicitly, I%%m kind of saying it%%s all my fault.");
		values.put("context", "I%%m focused on the fact that I froze while it was happening, which ignores that I froze for a good reason%%I couldn%%t believe my friend was raping me.");
		values.put("reliable", "No one is telling me it%%s my fault but me, so I guess not.");
		values.put("probability", "I am when I tell myself that I wouldn%%t have been raped if I had only done this or that. I don%%t know that thing.");
		values.put("facts", "Feelings.");
		values.put("factors", "Yes, it really doesn%%t matter what I did at the time%%my friend knew I didn%%t want to have sex with him, but he went ahead anyway. ");		
		// Last CQ row; after this the method returns with no summary of how many inserts worked.
		db.insert("cq_worksheets", null, values);		
	}
	
	/**
	 * Inserts two example patterns-of-problematic-thinking worksheets into ppt_worksheets. Each
	 * pattern has a text column and a matching _sp column. The modifier order "final static" means
	 * the same as "static final", and final on a static method only stops a nested subclass from
	 * hiding it, since the private constructor already blocks subclasses declared elsewhere.
	 */
	public final static void createPptExamples(SQLiteDatabase db) {
		// Shared by both rows, so they get identical worksheet_date values.
		DateTime dt = new DateTime();
		// Seventeen keys go into this object: the two flags, the date, the title and seven
		// pattern/_sp pairs.
		ContentValues values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Sexual Assault / MST Example");
		values.put("jumping_conclusions", "If a man is alone with a child, then the man will hurt the child.");
		// Each _sp column is given an empty string rather than left out, so the row stores empty
		// text instead of NULL or a column default. Code that reads these columns sees "" for the
		// examples.
		values.put("jumping_conclusions_sp", "");
		values.put("exaggerating", "I saw a dead body and riots but I didn%%t get hurt and others saw worse so my reaction to the situation was wrong. I was weak.");
		values.put("exaggerating_sp", "");
		values.put("disregarding", "I keep forgetting the fact that the perpetrator had a knife, which is important information about how much control I had.");
		values.put("disregarding_sp", "");
		values.put("oversimplifying", "It was wrong for me to run from the dead body or hide while in Cuba.");
		values.put("oversimplifying_sp", "");
		// No space after the comma here and on the lines below; it changes nothing, since the key
		// and value are separate arguments.
		values.put("over_generalizing","I was raped by my grandfather, so when I see old men that look like him, I think they must be like him.");
		values.put("over_generalizing_sp","");
		values.put("mind_reading","My dad yells now, so I assume he must be angry. But it%%s not true a lot of the times, as he yells sometimes because he is deaf in one ear and going deaf in another. He yells because he doesn%%t know he is yelling.");
		values.put("mind_reading_sp","");
		values.put("emotional_reasoning","I cried and felt guilty when dad yelled at me when I got hurt, so I must have done something wrong.");
		values.put("emotional_reasoning_sp","");
		// First PPT row written; its row id is discarded.
		db.insert("ppt_worksheets", null, values);		
		
		// Second row starts from a fresh object with the same seventeen keys.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Combat Example");
		// One value can hold several sentences; the whole string goes into jumping_conclusions as
		// one text value.
		values.put("jumping_conclusions", "I did a bad job. I didn%%t save my friend and other people also got killed in the battle. But, I did the best I could, and there was no way I could have saved everyone %% that%%s not realistic. I contributed to the fight and in doing so I may have saved some of my friends%% lives. I saved myself too. I guess that%%s not evidence for doing a %%bad%% job. I guess that%%s evidence for doing my job, doing a good job.");
		values.put("jumping_conclusions_sp", "");
		values.put("exaggerating", "I used to say that if I had not been asleep the ambush would not have happened and no one would have died. I would say now that I have minimized the severity and unpredictability of war.");
		values.put("exaggerating_sp", "");
		values.put("disregarding", "I have always felt guilty because I killed people. I have felt bad about myself and have put myself down for years. It didn%%t occur to me to think about the reality of the situation; it was war. I had to kill. That is the nature of war. I may not agree with the war now, or believe in war, but the fact is that it was war and to survive I had to shoot. It was my duty to shoot back and defend our regiment. In feeling guilty and assuming I was bad, I was disregarding an important factor of the situation%%I was disregarding the fact that it was a war. ");
		values.put("disregarding_sp", "");
		values.put("oversimplifying", "Not everyone is good or bad. I may have done some things in my life that were not that good, but that does not make me a bad person.");
		values.put("oversimplifying_sp", "");
		values.put("over_generalizing","That ambush was just one event in the entire war, and one event in my life. Just because that was an awful event doesn%%t mean that I can%%t handle things. It doesn%%t mean I do everything wrong.");
		values.put("over_generalizing_sp","");
		values.put("mind_reading","I have always assumed everyone thought I had let them down. I assumed they thought that I had blown it and allowed the ambush to happen. But now I realize I only imagined that%%I didn%%t really know what they were thinking. Since then I have written to some of the guys and none of them ever thought it was my fault. Boy, I guess I was mind reading.");
		values.put("mind_reading_sp","");
		values.put("emotional_reasoning","Since I have always felt guilty I assumed I was guilty. But feeling something is very different from what is really true. I felt guilty because people got hurt, but that doesn%%t mean it was my fault they got hurt.");
		values.put("emotional_reasoning_sp","");
		// Ends the PPT seeding; the two rows differ only in their text, not in flags or date.
		db.insert("ppt_worksheets", null, values);			
	}
	
	/**
	 * Inserts eight example challenging-beliefs worksheets into cb_worksheets. Each row covers a
	 * situation, the thought and its rating, challenging-question evidence, belief patterns, an
	 * alternative thought with its own rating, and a re-rating of the original thought. All eight
	 * share one timestamp, and none of the inserts is checked.
	 */
	public final static void createCbExamples(SQLiteDatabase db) {
		// Taken once, so all eight rows carry the same worksheet_date.
		DateTime dt = new DateTime();
		// Thirteen keys per row in this table.
		ContentValues values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Air Travel Example");
		values.put("situation", "I have to ride on a plane.");
		values.put("thought", "Air travel is dangerous.");
		// The rating is put as a String, not an int, so ContentValues binds it as text. Whether
		// SQLite then stores it as a number depends on the column's declared type, which the table
		// definition sets.
		values.put("rate", "75");
		values.put("cq_evidence", "Evidence For? People have been killed.  Based on feelings or facts? I am letting myself believe this because I feel scared and not because it is realistic.");
		values.put("cq_belief", "Emotional reasoning: I feel that I will be hurt or killed flying");
		values.put("alternative_thoughts", "The chances are very small that I will be killed or hurt while flying.");
		// Also a plain number in a String, with no percent sign, unlike rerate below.
		values.put("alternative_thoughts_val", "95");
		// The re-rating keeps a trailing % inside the string, so "15%" is stored as text. A reader
		// comparing it with rate (stored as "75") must strip the sign first; here 75 drops to 15.
		values.put("rerate", "15%");
		// First CB row; each of the eight rows below follows the same key set and insert call.
		db.insert("cb_worksheets", null, values);		
		
		// New object so that this row's values cannot mix with the Air Travel row's.
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Combat Example 1");
		values.put("situation", "I led my company into an ambush, and many of my men were killed.");
		values.put("thought", "I should have prevented it %% it is my fault that people were killed.");
		// Values in this table run up to 100, as here; the code does not enforce any range, it
		// just stores the string.
		values.put("rate", "100");
		values.put("cq_evidence", "Evidence For? People were killed. Evidence Against? There was no way to know that there was going to be an ambush%%that%%s the nature of an ambush. To think I should have known it was coming is to ignore the fact that it was an ambush. All or none? No one else would have led their company into an ambush.");
		values.put("cq_belief", "Disregarding important aspects: I haven%%t been paying attention to the fact that it was an ambush. There was no way I could have known. Emotional reasoning: Because I feel guilty, I AM guilty.");
		values.put("alternative_thoughts", "There was no way to see it coming at the time.");
		values.put("alternative_thoughts_val", "85");
		// With rate "100" above, this row goes from 100 to 10 after the challenge.
		values.put("rerate", "10%");
		// Insert result dropped, like the others.
		db.insert("cb_worksheets", null, values);				
		
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Anger Example");
		values.put("situation", "If I express anger, I%%ll be out of control.");
		values.put("thought", "Anger is not right, so it is wrong. ");
		values.put("rate", "50");
		values.put("cq_evidence", "Evidence For? Feeling my anger chokes me because I don%%t let it out. Evidence Against? Even Jesus got angry. I have never been really destructive when I was angry. Extreme or exaggerated? My phrases and words to describe anger are exaggerated.");
		values.put("cq_belief", "Exaggerating or minimizing: Anger is rage instead of what it is%%unpleasant. Emotional reasoning: Because anger feels bad, it is bad/wrong, so I must be, too.");
		// This value holds one bare % as well as a doubled one, and both are stored exactly as
		// written.
		values.put("alternative_thoughts", "Anger is appropriate in some situations. %% 100%");
		values.put("alternative_thoughts_val", "100");
		// This row moves from 50 to 20.
		values.put("rerate", "20%");
		db.insert("cb_worksheets", null, values);						
		
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Sexual Assault Example");
		values.put("situation", "A friend wants to set me up for a date with someone she knows.");
		values.put("thought", "I can%%t get involved with anyone because since this assault I am too afraid to let anyone close enough see how restricted my life has become.");
		values.put("rate", "75");
		// Several questions and answers are packed into one cq_evidence string; the question
		// prompts are part of the text, not separate fields.
		values.put("cq_evidence", "Evidence For? One person I told about the assault while we were dating was very supportive at the time, but became more and more distant after that and finally stopped calling altogether. All or none? Most healthy people would not run from a relationship. Source unreliable? Coming from past negative experience and from an unhealthy person.");
		values.put("cq_belief", "Exaggerating or minimizing: Because 1 date may have had problems, doesn%%t mean others will. Disregarding important aspects: That person was not healthy or secure. Oversimplifying: If I tell someone who can%%t deal with it, it is not necessarily bad because I could find something important about the relationship.");
		values.put("alternative_thoughts", "A date could tell me they don%%t want anything to do with me because I am dealing with having been assaulted.");
		values.put("alternative_thoughts_val", "60");
		// Here the re-rating falls from 75 to 50.
		values.put("rerate", "50%");
		db.insert("cb_worksheets", null, values);								
		
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Domestic Violence Example");
		// The situation column can describe a past event, not only a present one; the code treats
		// it as any other text.
		values.put("situation", "My mom letting her boyfriend beat me for something I didn%%t do when I was younger.");
		values.put("thought", "She never stood up for me or listened to my side of the story.");
		values.put("rate", "90");
		values.put("cq_evidence", "Evidence For? There were so many occasions when he would come home drunk and beat me for just lying in my bed.  My step-brothers got away with a lot and I took the blame. Evidence Against? She didn%%t let him beat me twice. But that was because of evidence it wasn%%t me. Habit or fact? Pretty close to fact, but it was not %%never.%% All or none? Well, not never but a lot. Out of context?  She didn%%t know what to do without someone supporting us financially.");
		values.put("cq_belief", "Exaggerating or minimizing: Maybe a little, but I%%ve been told to suck it up my whole life and she really didn%%t stick up for me most of the time. Disregarding important aspects: My mom was so focused on herself and getting money for us that she couldn%%t or wouldn%%t see she was not taking care of me. Oversimplifying: Maybe, but I have a point! Over-generalizing: Maybe she didn%%t know what to do (food and a house vs. sticking up for me). Mind reading: Maybe she did hear me but didn%%t know what to say. Emotional reasoning: I know I felt ignored.");
		values.put("alternative_thoughts", "It sucks that we had to be in that situation and she couldn%%t pay more attention to me.");
		values.put("alternative_thoughts_val", "100");
		// Rate "90" and rerate "90%" mean no change after the challenge for this example.
		values.put("rerate", "90%");
		db.insert("cb_worksheets", null, values);										
		
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Combat Example 2");
		values.put("situation", "My Lt. sent us down a road that he knew was filled with insurgents.  Four friends were killed because of him.");
		values.put("thought", "He got them killed.");
		values.put("rate", "100");
		// The "20% chance" inside this string is just text; no code here computes or checks it.
		values.put("cq_evidence", "Evidence For? They are dead! Evidence Against? None. Habit or fact? He didn%%t actually kill them. Interpretations not accurate? Insurgents killed them. All or none? Yes. Extreme or exaggerated? I guess. The order didn%%t seem to make sense though- why did we have to go then?  And, there was a pretty good chance we all could have made it. Out of context? I guess I don%%t know if he had pressure (orders) to send us there right then. Low versus high probability? We made the run 4 times before. So 20% chance of dying? Based on feelings or facts? Outrage at not understanding why he made that call.");
		values.put("cq_belief", "Jumping to conclusions: I guess I don%%t know what he thinking when he ordered us there. Exaggerating or minimizing: Yes. Disregarding important aspects: I don%%t know why he made that call. Oversimplifying: We had made the run before there even though it was really dangerous. Emotional reasoning: I was angry and blamed him.");
		values.put("alternative_thoughts", "I hate that my friends died and although it didn%%t seem critical to make that run, I don%%t know what the Lt was thinking or responding to. It was really risky but we had made it safely 4 times previously.");
		values.put("alternative_thoughts_val", "90");
		// This row drops from 100 to 40.
		values.put("rerate", "40%");
		db.insert("cb_worksheets", null, values);												
		
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		values.put("title", "Work Performance Example");
		values.put("situation", "My boss said that I did a good job. ");
		values.put("thought", "She liked my work!");
		values.put("rate", "80");
		// Both ratings are written for this row as well, even though the thought is a positive
		// one.
		values.put("cq_evidence", "Evidence For? She said she liked it and she has criticized my work in the past, so she%%s not just always nice. Evidence Against?  None. Habit or fact? Fact. All or none? Maybe she liked more than she disliked, but on the whole I think she liked it. Extreme or exaggerated? I don%%t think so. Out of context? No. Source unreliable? It was her. Low versus high probability? Based on feelings or facts? Facts. Irrelevant factors? None.");
		values.put("cq_belief", "Jumping to conclusions: No. Exaggerating or minimizing: I don%%t think so. Disregarding important aspects: She was smiling when she said it, so no. Mind reading: She actually said she liked my work. Emotional reasoning:  I sort of think I didn%%t do as good of a job as I had wished, so I don%%t feel great about my job. I can see that I think that based on my feelings rather than what she actually said. ");
		values.put("alternative_thoughts", "She liked my work");
		values.put("alternative_thoughts_val", "90");
		// Goes from 80 to 90, so a re-rating can be higher than the first rating; nothing here
		// requires it to fall.
		values.put("rerate", "90%");
		db.insert("cb_worksheets", null, values);												
		
		values = new ContentValues();
		values.put("example", true);
		values.put("modified", false);
		values.put("worksheet_date", dt.getMillis());
		// The title here differs from the MST titles used in the other tables; each table's titles
		// are independent strings.
		values.put("title", "Sexual Assault / MST");
		values.put("situation", "I was sexually harassed while in the military and have struggled emotionally since then.");
		values.put("thought", "Get over it%%you had to know going in that some of this stuff would happen. It%%s not like you were raped or anything.");
		values.put("rate", "95");
		values.put("cq_evidence", "Evidence For? It could have been worse. I wasn%%t physically injured. Evidence Against? I got really depressed and had trouble working after it happened. It was a big deal. Habit or fact? Habit to tell myself that it should be no big deal. Interpretations not accurate? Yes, I%%m forgetting what it felt like to be in that situation. All or none? Yes. Extreme or exaggerated? Yes. Out of context? I%%m ignoring how awful the things they said & did really were. Source unreliable? Myself%%so yes. Low versus high probability? Doesn%%t apply. Based on feelings or facts? Feelings. Irrelevant factors? Why is comparing my experience to those of others relevant to how this affected me? ");
		values.put("cq_belief", "Jumping to conclusions: Just because it could have been worse doesn%%t mean it was no big deal. Exaggerating or minimizing: Definitely minimizing. Disregarding important aspects: It was a bad situation%%there was no one to help me and I had to see these guys every day. Oversimplifying: Yes%%it was a pretty bad situation to be in, not easy to deal with. Over-generalizing: Doesn%%t apply. Mind reading: Sometimes I think other people might be thinking this. It%%s why I didn%%t report it at the time. Emotional reasoning: I feel ashamed so I think I must be weak to be letting this bother me still.");
		values.put("alternative_thoughts", "This was a really stressful and difficult event. Of course it has taken me a while to get over it.");
		values.put("alternative_thoughts_val", "40");
		// The lowest alternative_thoughts_val in this batch, showing the column can hold any value
		// the example needs.
		values.put("rerate", "20%");
		// Last of the eight CB inserts; the method returns without reporting how many rows were
		// written.
		db.insert("cb_worksheets", null, values);												
		
	}	
}
