/*
 * Drives the real activities under Robolectric by clicking their views and checks the results in
 * the views, the started Intents and the "MyPrefsKey" preferences. Each test seeds "score",
 * "niveau" or "temps" as needed, then opens the word screen through jouer, which uses the Intent
 * Menu itself sends. Letters are tapped by text through lettre and taper. Because Win is started
 * from a thread after a delay, attendre polls for it instead of reading it once.
 */
package com.zalratro.dosfotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The three screens as the player goes through them: Menu's play opens the word screen, a right
 * row opens Win, and Win leads back to Menu.
 */
@RunWith(RobolectricTestRunner.class)
public class JeuTest
{
	
	/**
	 * The eleven letter buttons. At niveau 52 all of them carry one letter each.
	 */
	static final int[] LETTRES = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11};
	/**
	 * The nine answer slots. The four-letter word at niveau 12 uses only the first four.
	 */
	static final int[] CASES = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
	SharedPreferences prefs;
	
	@Before
	public void setUp()
	{
		// Gives every media source a 100 ms duration and no preparation delay, so the players the
		// activity creates can be prepared and played under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Same file name and mode as the activities use, so values written here are the ones they
		// read.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsKey", Context.MODE_PRIVATE);
	}
	
	/** Stores niveau, taps Menu's play and opens the word screen with the Intent it sends. */
	MainActivity jouer(int niveau)
	{
		// commit writes synchronously, so niveau is stored before Menu reads it on the click.
		prefs.edit().putInt("niveau", niveau).commit();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.bjouer).performClick();
		// Reusing Menu's own Intent means the step and level extras are the ones Menu computed,
		// not hand-built ones.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}
	
	/** The visible letter button that shows c. */
	static Button lettre(Activity a, char c)
	{
		for (int id : LETTRES)
		{
			Button b = (Button) a.findViewById(id);
			// Hidden buttons are skipped because a used letter is made INVISIBLE. The text is
			// compared ignoring case.
			if (b.getVisibility() == View.VISIBLE && b.getText().toString().equalsIgnoreCase(String.valueOf(c)))
			{
				return b;
			}
		}
		// Fails the test when no visible button shows the letter, for example when it is already
		// used.
		throw new AssertionError("no letter button shows " + c);
	}
	
	static void taper(Activity a, String mot)
	{
		for (char c : mot.toCharArray())
		{
			// Each tap fills the first empty slot, so the letters land in the order of mot.
			lettre(a, c).performClick();
		}
	}
	
	/** The next activity started, waiting for time(), which opens Win from a thread after 500 ms. */
	static Intent attendre(Activity a) throws InterruptedException
	{
		// Up to 50 polls 100 ms apart, about five seconds, well past the 500 ms delay.
		for (int i = 0; i < 50; i++)
		{
			// getNextStartedActivity removes the Intent it returns, so a later call only sees
			// activities started after it.
			Intent intent = shadowOf(a).getNextStartedActivity();
			if (intent != null)
			{
				return intent;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing started");
	}
	
	static String texte(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}
	
	static int visibilite(Activity a, int id)
	{
		return a.findViewById(id).getVisibility();
	}
	
	@Test
	public void menuOuvreLeMotDuNiveau()
	{
		// niveau 20 is the case where (niveau-1)%10 is 9, so the level comes out as 10.
		prefs.edit().putInt("score", 7).putInt("niveau", 20).commit();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		assertEquals("7\u2605", texte(menu, R.id.scorel));
		
		menu.findViewById(R.id.bjouer).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("step", 0));
		assertEquals(10, intent.getIntExtra("level", 0));
		assertTrue(menu.isFinishing());
	}
	
	@Test
	public void ecranDuMot()
	{
		MainActivity a = jouer(12);
		// niveau 12 shows the level, 2, and not the step.
		assertEquals("lv:2", texte(a, R.id.tvlevel));
		for (int i = 0; i < 9; i++)
		{
			// Unused slots are INVISIBLE rather than GONE.
			assertEquals(i < 4 ? View.VISIBLE : View.INVISIBLE, visibilite(a, CASES[i]));
		}
		for (char c : "golf".toCharArray())
		{
			// Only checks that each letter of the word has a visible button, because lettre throws
			// otherwise.
			lettre(a, c);
		}
		assertNotNull(a.findViewById(R.id.iv1).getBackground());
		assertNotNull(a.findViewById(R.id.iv2).getBackground());
	}
	
	@Test
	public void lettreRemplitLaCaseEtLaCaseLaRend()
	{
		MainActivity a = jouer(12);
		Button o = lettre(a, 'o');
		o.performClick();
		lettre(a, 'g').performClick();
		assertEquals("o", texte(a, R.id.tv1));
		assertEquals("g", texte(a, R.id.tv2));
		assertEquals(View.INVISIBLE, o.getVisibility());
		
		a.findViewById(R.id.tv1).performClick();
		// "__" marks an empty slot. Tapping a filled slot gives its letter back to the button.
		assertEquals("__", texte(a, R.id.tv1));
		assertEquals(View.VISIBLE, o.getVisibility());
		// Keeps the current player, because the next tap replaces ourSong. The old player must
		// then be in END, the state after release.
		MediaPlayer son = a.ourSong;
		lettre(a, 'l').performClick();
		assertEquals("l", texte(a, R.id.tv1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(son).getState());
		
		// An empty slot gives nothing back, so the last two letters still fill the row.
		a.findViewById(R.id.tv4).performClick();
		// The row is now l, g, empty, empty, so "of" completes "lgof", which is wrong.
		taper(a, "of");
		assertEquals(View.VISIBLE, visibilite(a, R.id.tvwrong));
	}
	
	@Test
	public void bonneReponseCompteUneFois() throws InterruptedException
	{
		prefs.edit().putInt("score", 25).commit();
		MainActivity a = jouer(12);
		taper(a, "golf");
		assertEquals(Color.GREEN, ((ColorDrawable) a.findViewById(R.id.tv1).getBackground()).getColor());
		assertEquals(View.VISIBLE, visibilite(a, R.id.tvComment));
		Intent win = attendre(a);
		assertEquals(Win.class.getName(), win.getComponent().getClassName());
		assertEquals("golf", win.getStringExtra("code"));
		// 25 plus 10 for the first solve gives 35, and niveau goes from 12 to 13.
		assertEquals(35, prefs.getInt("score", 0));
		assertEquals(13, prefs.getInt("niveau", 0));
		
		// jouer stores niveau 12 again. Solving a word that was already solved adds no points and
		// leaves niveau at 12.
		a = jouer(12);
		taper(a, "golf");
		attendre(a);
		assertEquals(35, prefs.getInt("score", 0));
		assertEquals(12, prefs.getInt("niveau", 0));
	}
	
	@Test
	public void mauvaiseReponse()
	{
		MainActivity a = jouer(12);
		taper(a, "flog");
		assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.tv1).getBackground()).getColor());
		assertEquals(View.VISIBLE, visibilite(a, R.id.tvwrong));
		// The comment shown on a right answer stays hidden.
		assertEquals(View.INVISIBLE, visibilite(a, R.id.tvComment));
	}
	
	@Test
	public void aideEtVoirLeMot()
	{
		prefs.edit().putInt("score", 20).commit();
		MainActivity a = jouer(12);
		a.findViewById(R.id.bHelp).performClick();
		assertEquals(View.VISIBLE, visibilite(a, R.id.lyvoir));
		
		a.findViewById(R.id.bvoir).performClick();
		assertEquals(View.VISIBLE, visibilite(a, R.id.tvcode));
		assertEquals("golf", texte(a, R.id.tvcode));
		// Seeing the word costs 15 points: 20 becomes 5, and the label is updated at once.
		assertEquals(5, prefs.getInt("score", 0));
		assertEquals("5\u2605", texte(a, R.id.scorel));
	}
	
	@Test
	public void bonusDuTemps()
	{
		// Far from any time of day, so the first tap always earns the bonus.
		prefs.edit().putInt("temps", -1000).commit();
		MainActivity a = jouer(12);
		a.findViewById(R.id.bdate).performClick();
		// The bonus adds 5 to a score of 0.
		assertEquals(5, prefs.getInt("score", 0));
		
		a.findViewById(R.id.bdate).performClick();
		// A second tap within the wait only shows the message and adds nothing.
		assertEquals("Wait 3 min", texte(a, R.id.bdate));
		assertEquals(5, prefs.getInt("score", 0));
	}
	
	@Test
	public void retourEtBackOuvrentMenu()
	{
		MainActivity a = jouer(12);
		a.findViewById(R.id.breturn).performClick();
		assertEquals(Menu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		
		a = jouer(12);
		// Back leads to Menu just as the return button does.
		a.onBackPressed();
		assertEquals(Menu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void winMontreLeMotEtMeneAuMenu() throws InterruptedException
	{
		MainActivity a = jouer(12);
		taper(a, "golf");
		Win win = Robolectric.buildActivity(Win.class, attendre(a)).setup().get();
		assertEquals("golf", texte(win, R.id.tvcode));
		// 10 points from the solve, with no score stored before.
		assertEquals("10\u2605", texte(win, R.id.scorel));
		
		win.findViewById(R.id.bmenu).performClick();
		assertEquals(Menu.class.getName(), shadowOf(win).getNextStartedActivity().getComponent().getClassName());
		assertTrue(win.isFinishing());
	}
	
	@Test
	public void estanbulOnzeLettresEtPointInsuffisant() throws InterruptedException
	{
		prefs.edit().putInt("score", 10).commit();
		// niveau 52 gives step (51)/10+1 = 6 and level 51%10+1 = 2.
		MainActivity a = jouer(52);
		for (int id : LETTRES)
		{
			assertEquals(1, texte(a, id).length());
		}
		assertNotNull(a.findViewById(R.id.iv1).getBackground());
		
		a.findViewById(R.id.bvoir).performClick();
		assertEquals(View.VISIBLE, visibilite(a, R.id.tvcode));
		assertEquals("point insuffisant!", texte(a, R.id.tvcode));
		// 10 points are fewer than the 15 needed, so nothing is taken and a message replaces the
		// word.
		assertEquals(10, prefs.getInt("score", 0));
		
		taper(a, "estanbul");
		// The eight letters are found among the eleven buttons, and the solved word travels to Win
		// as "code".
		assertEquals("estanbul", attendre(a).getStringExtra("code"));
	}
}
