/*
 * Runs one round of a word puzzle: two pictures are shown, and the player spells the word they
 * form by tapping lettered buttons into a row of slots. onCreate reads step and level from the
 * intent, picks the matching rows of keyImage and keyword, hides unused slots with textvisivility
 * and deals letters with Letters. onClick then drives the round: a letter button fills the
 * leftmost empty slot found by inter, and a slot button clears itself and gives its letter back.
 * Once limit reaches the word length, texte assembles the guess for comparison. A correct guess
 * calls time, which updates star counts in the MyPrefsKey preferences and opens Win after half a
 * second; the hint and bonus buttons spend or earn stars from the same preferences.
 */
package com.zalratro.dosfotos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{	
	
	/**
	 * tvInter is not looked up at start: inter() points it at the slot the next letter goes into.
	 * b1 to b11 are the letter buttons dealt by Letters(), where bHelp also serves as a marker for
	 * a taken position.
	 */
	Button tvInter, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, bHelp, bReturn, bvoir, bdate;
	/**
	 * tv1 to tv9 are the answer slots, left to right; an empty slot shows the text "__", which
	 * inter() and the slot-clearing code test for.
	 */
	Button tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
	TextView tvcode, scorel, tvlevel, tvComment, tvWrong;
	/**
	 * Sound played on each letter tap; replaced on every click and released in onDestroy.
	 */
	MediaPlayer ourSong;
	/**
	 * Time of the last bonus claim, in seconds counted as in the bdate case, as stored under
	 * "temps"; reloaded on every click.
	 */
	int temps;
	/**
	 * Per step and level, two picture names: each is loaded as a drawable, and their concatenation
	 * is the answer, e.g. "dor" + "mir" gives "dormir". The same concatenation is the per-word
	 * score key in preferences and the "code" extra sent to Win.
	 */
	private String[][][] keyImage = {{{"dor","mir"},{"com","er"},{"pel","ota"},{"ba","ile"},{"estu","diar"},{"jug","ar"},{"rat","on"},{"pla","tano"},{"dif","icil"},{"cama","leon"}},
									{{"ala", "rma"},{"go", "lf"},{"pas", "eo"},{"lu","cha"},{"comp","rar"},{"desp","ertar"},{"det","ener"},{"coc","inar"},{"lig","ero"},{"di","nero"}},
									{{"av", "ion"},{"te", "nis"},{"cab","ello"},{"yo","mismo"},{"com","ida"},{"po","bre"},{"ani","mal"},{"carre","ra"},{"inter","net"},{"cin","e"}},
									{{"hos","pital"},{"li","bro"},{"gra","sa"},{"le","che"},{"be","be"},{"balon","mano"},{"arco","iris"},{"pan","cho"},{"bas","ura"},{"gror","a"}},
									{{"ag","ua"},{"vi","ajar"},{"choco","late"},{"can","ta"},{"git","aar"},{"err","or"},{"prima","vera"},{"es","pere"},{"so","nar"},{"rel","oj"}},
									{{"pap","el"},{"estan","bul"},{"ca","ja"},{"ni","eve"},{"sil","la"},{"abi","erto"},{"fa","lta"},{"cor","bata"},{"esc","ucha"},{"go","lf"}}};
	/**
	 * Same layout as keyImage, with one string per letter of the answer; a row's length sets how
	 * many slots are used, at most nine here. Letters() overwrites the dealt row with "0" entries,
	 * so after onCreate only row lengths are read. One row starts with an uppercase "E", which
	 * still matches because texte() lowercases each slot.
	 */
	private String[][][] keyword = {{{"d","o","r","m","i","r"},{"c","o","m","e","r"},{"p","e","l","o","t","a"},{"b","a","i","l","e"},{"e","s","t","u","d","i","a","r"},{"j","u","g","a","r"},{"r","a","t","o","n"},{"p","l","a","t","a","n","o"},{"d","i","f","i","c","i","l"},{"c","a","m","a","l","e","o","n"}},
									{{"a", "l", "a", "r", "m", "a"},{"g", "o", "l","f"},{"p", "a", "s", "e", "o"},{"l", "u", "c", "h", "a"},{"c","o","m","p","r","a","r"},{"d","e","s","p","e","r","t","a","r"},{"d","e","t","e","n","e","r"},{"c","o","c","i","n","a","r"},{"l","i","g","e","r","o"},{"d","i","n","e","r","o"}},
									{{"a", "v", "i", "o", "n"},{"t", "e", "n", "i", "s"},{"c", "a", "b", "e", "l", "l", "o"},{"y", "o", "m", "i", "s", "m", "o"},{"c", "o", "m", "i", "d", "a"},{"p", "o", "b", "r", "e"},{"a", "n", "i", "m", "a", "l"},{"c", "a", "r", "r", "e", "r", "a"},{"i", "n", "t", "e", "r", "n", "e", "t"},{"c", "i", "n", "e"}},
									{{"h", "o", "s", "p", "i", "t", "a", "l"},{"l", "i", "b", "r", "o"},{"g", "r", "a", "s", "a"},{"l", "e", "c", "h", "e"},{"b", "e", "b", "e"},{"b", "a", "l", "o", "n","m","a","n","o"},{"a", "r", "c", "o", "i", "r", "i", "s"},{"p", "a", "n", "c", "h", "o"},{"b", "a", "s", "u", "r", "a"},{"g", "r", "o", "r", "a"}},
									{{"a", "g", "u", "a"},{"v", "i", "a", "j", "a", "r"},{"c", "h", "o", "c", "o", "l", "a", "t", "e"},{"c", "a", "n", "t", "a"},{"g", "i", "t", "a", "a", "r"},{"e", "r", "r", "o", "r"},{"p", "r", "i", "m", "a", "v", "e", "r", "a"},{"e", "s", "p", "e", "r", "e"},{"s", "o", "n", "a", "r"},{"r", "e", "l", "o", "j"}},
									{{"p", "a", "p", "e", "l"},{"E", "s", "t", "a", "n", "b", "u", "l",},{"c", "a", "j", "a"},{"n", "i", "e", "v", "e"},{"s", "i", "l", "l", "a"},{"a", "b", "i", "e", "r", "t", "o"},{"f", "a", "l", "t","a"},{"c", "o", "r", "b", "a", "t", "a"},{"e", "s", "c", "u", "c", "h", "a"},{"g","o","l", "f"}}};
	/**
	 * The guess read back from the slots by texte(); emptied whenever a slot is cleared.
	 */
	String code = "";
	/**
	 * Stars already earned for the current word, read from preferences in time().
	 */
	int scorelevel;
	/**
	 * Next slot for textvisivility() to hide: 1 means tv9, 2 means tv8, and so on down to tv4. It
	 * is never reset, so textvisivility() is run once per screen.
	 */
	int l =1;
	/**
	 * Number of slots currently holding a letter; letter taps place a letter only while it is
	 * below the word length, and the answer is checked once it equals it.
	 */
	int limit  = 0;
	/**
	 * One flag per letter button, index 0 for b1 up to 10 for b11, set to 1 once that button has
	 * placed a letter; a slot tap only gives a letter back to a flagged, hidden button.
	 */
	int[] ref = new int[]{0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Total stars, stored under "score" and reloaded on each click so the display and the spend
	 * checks use the stored value.
	 */
	int scoretotal;
	/**
	 * step selects the first index of keyImage and keyword, level the second; both arrive counted
	 * from 1, so the table holds values 1 to 6 and 1 to 10.
	 */
	int step = 0;
	int level = 0;
	/**
	 * Count stored under "niveau", raised by time() on the first solve of a word.
	 */
	int niveau = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initialisation() looks up its views, and those views must
		// be bound before textvisivility() and Letters() use them.
		setContentView(R.layout.main);
		initialisation();
		
		// The caller must start this screen with "step" and "level" extras; a missing key reads as
		// 0, which would make the index step-1 equal to -1.
		Bundle bundle = getIntent().getExtras();
		step = bundle.getInt("step");
		level = bundle.getInt("level");

		tvlevel.setText("lv:"+Integer.toString(level));

		// The score lives in the private "MyPrefsKey" file shared with time() and onClick(); 0 is
		// used when nothing has been stored yet.
		SharedPreferences prefs=getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
		scoretotal = prefs.getInt("score", 0);

		scorel.setText(Integer.toString(scoretotal)+"\u2605");

		// textvisivility() needs only the row length, which Letters() leaves unchanged when it
		// overwrites the row's letters.
		textvisivility();
		Letters();
		
		
		// getIdentifier() resolves each picture by its keyImage name among this package's
		// drawables.
		int id1 = getResources().getIdentifier(keyImage[step-1][level-1][0], "drawable", getPackageName());
		int id2 = getResources().getIdentifier(keyImage[step-1][level-1][1], "drawable", getPackageName());
		iv1.setBackgroundResource(id1);
		iv2.setBackgroundResource(id2);
		 // The bonus button is bound and wired here, outside initialisation(), but its clicks
		 // reach the same onClick().
		 bdate = (Button)findViewById(R.id.bdate);
	        bdate.setOnClickListener(this);
	
	}
	
	//------------------------------------------------------------------------
	private void textvisivility()
	{
		// Starts from the word length and hides one slot per pass from the right until the count
		// reaches nine. Example: "golf" has four letters, so five passes hide tv9, tv8, tv7, tv6
		// and tv5, leaving tv1 to tv4 in play. The shortest rows here have four letters, so the
		// final branch for tv4 is reached only by a row of three letters or fewer; the loop relies
		// on each row having at most nine letters.
		int i=keyword[step-1][level-1].length;
		while ((9-i)!=0)
		{
			if (l == 1)
			{
				// INVISIBLE rather than GONE, so the hidden slot keeps its place in the row; the
				// new layout params give it a weight of 1.2.
				tv9.setVisibility(View.INVISIBLE);
				l++;
				i++;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.2F);
				tv9.setLayoutParams(param);
			} 
			else
			{
				if (l == 2) 
				{
					tv8.setVisibility(View.INVISIBLE);
					l++;
					i++;
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.2F);
					tv8.setLayoutParams(param);
				} 
				else
				{
					if (l == 3) 
					{
						tv7.setVisibility(View.INVISIBLE);
						l++;
						i++;
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.2F);
						tv7.setLayoutParams(param);
					} 
					else
					{
						if (l == 4) 
						{
							tv6.setVisibility(View.INVISIBLE);
							l++;
							i++;
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.2F);
							tv6.setLayoutParams(param);
						} 
						else 
						{
							if (l == 5) 
							{
								tv5.setVisibility(View.INVISIBLE);
								l++;
								i++;
								LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.2F);
								tv5.setLayoutParams(param);
							} 
							else 
							{
								// Taken on any pass after the fifth, i.e. for tv4; this slot gets
								// a weight of 1.4 instead.
								tv4.setVisibility(View.INVISIBLE);
								l++;
								i++;
								LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.4F);
								tv4.setLayoutParams(param);
							}
						}
					}
				}
			}
		}
	}
	//------------------------------------------------------------------------
	private void Letters()
	{
		// Local array of the button references: an entry is replaced by bHelp once dealt, so bHelp
		// marks a taken position without changing the real buttons.
		Button button[]={b1,b2,b3,b4,b5,b6,b7,b8,b9,b10,b11};
		String[] alphabet = new String[]{"a" ,"b" ,"c" ,"d" ,"e" ,"f" ,"g" ,"h" ,"i" ,"j" ,"k" ,"l" ,"m" ,"n" ,"o" ,"p" ,"q" ,"r" ,"s" ,"t" ,"u" ,"v" ,"w" ,"x" ,"y" ,"z"};  

		Random rand = new Random();
		int i, j, p;
		//To Get word letters

		for (i=0;i<keyword[step-1][level-1].length;i++)
		{
			// Draws a random letter index not dealt yet; dealt letters are set to "0", so the
			// inner loop redraws until it lands on a remaining one. Repeated letters, such as the
			// two "l" in "cabello", are separate entries, so each gets its own button.
			j = rand.nextInt(keyword[step-1][level-1].length);
			while (keyword[step-1][level-1][j].equals("0"))
			{
				j = rand.nextInt(keyword[step-1][level-1].length);
			}
			// Draws a random button among the eleven that is not yet marked with bHelp; the two
			// loops together deal exactly eleven letters, so a free button always remains.
			p=rand.nextInt(11);
			while (button[p]==bHelp)
			{
				p=rand.nextInt(11);
			}
			button[p].setText(keyword[step-1][level-1][j]);
			button[p]=bHelp;
			// Consumes this letter so it is not dealt twice; this is why the keyword row no longer
			// holds the word afterwards.
			keyword[step-1][level-1][j]="0";
		}
		
		//To get extra letters
		for (i=0;i<11-keyword[step-1][level-1].length;i++)
		{
			j = rand.nextInt(alphabet.length);
			p=rand.nextInt(11);
			while (button[p]==bHelp)
			{
				p=rand.nextInt(11);
			}
			button[p].setText(alphabet[j]);
			button[p]=bHelp;
		}

	}
	//------------------------------------------------------------------------
	private void initialisation()
	{
		// Binds every view of the main layout and routes the letter, slot, help, return and hint
		// buttons to onClick().
		lyvoir = (LinearLayout) findViewById(R.id.lyvoir);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		tvcode=(TextView) findViewById(R.id.tvcode);
		scorel=(TextView) findViewById(R.id.scorel);
		tvlevel=(TextView) findViewById(R.id.tvlevel);

		tvWrong=(TextView) findViewById(R.id.tvwrong);
		tvComment=(TextView) findViewById(R.id.tvComment);
		tv1=(Button) findViewById(R.id.tv1);
		tv2=(Button) findViewById(R.id.tv2);
		tv3=(Button) findViewById(R.id.tv3);
		tv4=(Button) findViewById(R.id.tv4);
		tv5=(Button) findViewById(R.id.tv5);
		tv6=(Button) findViewById(R.id.tv6);
		tv7=(Button) findViewById(R.id.tv7);
		tv8=(Button) findViewById(R.id.tv8);
		tv9=(Button) findViewById(R.id.tv9);
		bReturn=(Button)findViewById(R.id.breturn);
		bvoir=(Button)findViewById(R.id.bvoir);
		b1=(Button)findViewById(R.id.b1);
		b2=(Button)findViewById(R.id.b2);
		b3=(Button)findViewById(R.id.b3);
		b4=(Button)findViewById(R.id.b4);
		b5=(Button)findViewById(R.id.b5);
		b6=(Button)findViewById(R.id.b6);
		b7=(Button)findViewById(R.id.b7);
		b8=(Button)findViewById(R.id.b8);
		b9=(Button)findViewById(R.id.b9);
		b10=(Button)findViewById(R.id.b10);
		b11=(Button)findViewById(R.id.b11);
		bHelp=(Button)findViewById(R.id.bHelp);
		
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		b4.setOnClickListener(this);
		b5.setOnClickListener(this);
		b6.setOnClickListener(this);
		b7.setOnClickListener(this);
		b8.setOnClickListener(this);
		b9.setOnClickListener(this);
		b10.setOnClickListener(this);
		b11.setOnClickListener(this);
		bHelp.setOnClickListener(this);
		bReturn.setOnClickListener(this);
		bvoir.setOnClickListener(this);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv6.setOnClickListener(this);
		tv7.setOnClickListener(this);
		tv8.setOnClickListener(this);
		tv9.setOnClickListener(this);
	}
	
	ImageView iv1;
	ImageView iv2;
	LinearLayout lyvoir;
	//------------------------------------------------------------------------
	private void inter()
	{
		// Scans the slots left to right and points tvInter at the first one showing "__". Example:
		// with tv1 and tv2 filled and tv1 then cleared, the next letter goes back into tv1.
		// Callers run this only while limit is below the word length, so it depends on empty slots
		// showing "__".
		if (tv1.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv1);
        }
		else if(tv2.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv2);
        }
        else if(tv3.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv3);
        }
        else if(tv4.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv4);
        }
        else if(tv5.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv5);
        }
        else if(tv6.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv6);
        }
        else if(tv7.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv7);
        }
        else if(tv8.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv8);
        }
        else if(tv9.getText().toString().contentEquals("__"))
        {
            tvInter =(Button)findViewById(R.id.tv9);
        }
	}
	//------------------------------------------------------------------------	
	//------------------------------------------------------------------------
	private void color1()
	{
		// Turns every slot green, shown when the guess matches.
		tv1.setBackgroundColor(Color.GREEN);
		tv2.setBackgroundColor(Color.GREEN);
		tv3.setBackgroundColor(Color.GREEN);
		tv4.setBackgroundColor(Color.GREEN);
		tv5.setBackgroundColor(Color.GREEN);
		tv6.setBackgroundColor(Color.GREEN);
		tv7.setBackgroundColor(Color.GREEN);
		tv8.setBackgroundColor(Color.GREEN);
		tv9.setBackgroundColor(Color.GREEN);
	}
	//------------------------------------------------------------------------	
	private void color2()
	{
		// Turns every slot red, shown when a full row does not match.
		tv1.setBackgroundColor(Color.RED);
		tv2.setBackgroundColor(Color.RED);
		tv3.setBackgroundColor(Color.RED);
		tv4.setBackgroundColor(Color.RED);
		tv5.setBackgroundColor(Color.RED);
		tv6.setBackgroundColor(Color.RED);
		tv7.setBackgroundColor(Color.RED);
		tv8.setBackgroundColor(Color.RED);
		tv9.setBackgroundColor(Color.RED);
	}
	//------------------------------------------------------------------------	
	private void color3()
	{
		// Restores the normal drawable background when a slot is cleared, undoing either result
		// color.
		tv1.setBackgroundResource(R.drawable.button);
		tv2.setBackgroundResource(R.drawable.button);
		tv3.setBackgroundResource(R.drawable.button);
		tv4.setBackgroundResource(R.drawable.button);
		tv5.setBackgroundResource(R.drawable.button);
		tv6.setBackgroundResource(R.drawable.button);
		tv7.setBackgroundResource(R.drawable.button);
		tv8.setBackgroundResource(R.drawable.button);
		tv9.setBackgroundResource(R.drawable.button);
	}
	//------------------------------------------------------------------------------    
	private void time()
	{
		// Scores a solved word under a key equal to the answer, e.g. "dormir". Only a word holding
		// fewer than 10 stars earns: a first solve takes it from 0 to 10, raises niveau (default
		// 1, so 2 after the first solve) and adds those 10 to the total, e.g. 25 becomes 35. A
		// replayed word already holds 10, so nothing is added.
		SharedPreferences prefs=getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
		scorelevel = prefs.getInt(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1],0);//0 is default
		scoretotal = prefs.getInt("score", 0);
		if (scorelevel<10)
		{
			niveau = prefs.getInt("niveau",1);
			niveau++;
			prefs.edit().putInt("niveau",niveau ).apply();

			scorelevel=scorelevel+10;
			prefs.edit().putInt(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1],scorelevel).apply();
			scoretotal = scoretotal+ scorelevel;
			prefs.edit().putInt("score", scoretotal).apply();
		}
		// The move to Win runs on a separate thread after a 500 ms pause, leaving the green slots
		// on screen meanwhile. It sits in finally, so Win opens whether or not the sleep is
		// interrupted; it receives the answer as "code" and the step as "partie", and this screen
		// finishes.
		Thread timer=new Thread() 
		{
			@Override
			public void run()
			{	
				
				try
				{
					sleep(500);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return;
				}
				finally
				{
					Intent i  = new Intent(MainActivity.this,Win.class);
					i.putExtra("code",keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1]);
					i.putExtra("partie",step);
					startActivity(i);
					finish();
				}
			}
		};
		timer.start();

	}
	//------------------------------------------------------------------------
	private void texte()
	{
		// Rebuilds the guess from scratch by joining the lowercased text of the first length
		// slots, e.g. d, o, r, m, i, r gives "dormir". It is called only once limit equals the
		// word length, so each slot it reads holds a letter.
		code="";

		for(int i=0;i<keyword[step-1][level-1].length;i++)
		{
			if (i==0)
			{
				code=code+tv1.getText().toString().toLowerCase();
			}
			else if(i==1)
			{
				code=code+tv2.getText().toString().toLowerCase();
			}
			else if (i==2)
			{
				code=code+tv3.getText().toString().toLowerCase();
			}
			else if (i==3)
			{
				code=code+tv4.getText().toString().toLowerCase();
			}
			else if (i==4)
			{
				code=code+tv5.getText().toString().toLowerCase();
			}
			else if (i==5)
			{
				code=code+tv6.getText().toString().toLowerCase();
			}
			else if (i==6)
			{
				code=code+tv7.getText().toString().toLowerCase();
			}
			else if (i==7)
			{
				code=code+tv8.getText().toString().toLowerCase();
			}
			else if (i==8)
			{
				code=code+tv9.getText().toString().toLowerCase();
			}

		}
	}
	//------------------------------------------------------------------------
	@Override
	public void onClick(View v)
	{
		// pref here and prefs below are two handles to the same "MyPrefsKey" file.
		SharedPreferences pref = getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
		temps = pref.getInt("temps", 0);
		// A new player is created on every click, before the switch, whichever view was tapped.
		// The one from the click before is released first.
		if (ourSong != null)
		{
			ourSong.release();
		}
		ourSong = MediaPlayer.create(MainActivity.this,R.raw.song);

		SharedPreferences prefs=getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
		scoretotal = prefs.getInt("score", 0);

		// The bounce animation is played on whichever slot is tapped.
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

		Intent intent;
		int k;
		
		// Same order as ref, so ref[k] and button[k] refer to the same letter button.
		Button button[]={b1,b2,b3,b4,b5,b6,b7,b8,b9,b10,b11};
		switch (v.getId()) 
	       
		{
	        
		case R.id.breturn:
			
			// Returns to Menu and closes this round; limit, ref and the slot contents are not
			// saved.
			intent=new Intent(this,Menu.class);
			startActivity(intent);
			finish();
			break;
		
		case R.id.bvoir:
			// Revealing the answer costs 15 stars: with 20 the answer is shown and 5 remain, saved
			// and shown in yellow; with 14 only the refusal text appears and nothing is spent.
			if (scoretotal>=15)
			{			
				lyvoir.setVisibility(View.INVISIBLE);
				tvcode.setVisibility(View.VISIBLE);
				tvcode.setText(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1]);
				scoretotal=scoretotal-15;
				prefs.edit().putInt("score",scoretotal).apply();
				scorel.setText(Integer.toString(scoretotal)+"\u2605");
				scorel.setTextColor(Color.YELLOW);
			}
			else

				{
				tvcode.setVisibility(View.VISIBLE);
				tvcode.setText("point insuffisant!");
				}
			break;
		case R.id.bdate:

			// The time of day becomes seconds using Calendar's 12-hour HOUR field, e.g. 2:30 gives
			// 2*3600 + 30*60 = 9000. A claim pays 5 stars only when this differs from the stored
			// temps by more than 180 seconds either way; at 9100 against a stored 9000 the button
			// shows the wait text instead.
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int hours = cal.get(Calendar.HOUR);
			int minutes = cal.get(Calendar.MINUTE);
			int temp = (hours*3600) + (minutes*60);

			if((temp > (temps + 180))||(temp < (temps - 180)))
			{
				pref.edit().putInt("temps",temp).apply();
				// Both the new time and the raised score are stored; scoretotal itself is not
				// changed here and is reloaded from preferences on the next click.
				prefs.edit().putInt("score", scoretotal+5).apply();
				scorel.setText(Integer.toString(scoretotal+5)+"\u2605");
			}
			else
			{
				bdate.setText("Wait 3 min");
			}
			break;


		case R.id.tv1:
			// Gives the slot's letter back to the first flagged, hidden button, in b1 to b11
			// order, that shows the same letter. With repeated letters either matching button may
			// return, which is harmless since both carry that letter. An empty slot matches no
			// letter button, so nothing is restored.
			tv1.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv1.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			// A cleared slot means the guess is incomplete, so the help layout and both result
			// messages are hidden and the colors reset.
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			// limit counts filled slots. Clearing a filled slot lowers it, so the next letter tap
			// places again through inter(); an empty slot leaves it as it is.
			if (!tv1.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv1.setText("__");

			code="";
			color3();
			break;
		case R.id.tv2:
			tv2.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv2.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv2.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv2.setText("__");

			code="";
			color3();
			break;
		case R.id.tv3:
			tv3.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv3.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv3.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv3.setText("__");

			code="";
			color3();
			break;
		case R.id.tv4:
			tv4.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv4.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv4.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv4.setText("__");

			code="";
			color3();
			break;
		case R.id.tv5:
			tv5.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv5.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv5.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv5.setText("__");

			code="";
			color3();
			break;
		case R.id.tv6:
			tv6.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv6.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv6.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv6.setText("__");

			code="";
			color3();
			break;
		case R.id.tv7:
			tv7.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv7.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv7.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv7.setText("__");

			code="";
			color3();
			break;
		case R.id.tv8:
			tv8.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv8.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv8.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv8.setText("__");

			code="";
			color3();
			break;
		case R.id.tv9:
			tv9.startAnimation(myAnim);
			//retablir les boutons
			for(k=0;k<ref.length;k++)
			{
				if((ref[k]==1) && (tv9.getText().toString().contentEquals(button[k].getText().toString())) && (button[k].getVisibility()==View.INVISIBLE))
				{
					button[k].setVisibility(View.VISIBLE);
					
					break;
				}
				
			}	
			lyvoir.setVisibility(View.INVISIBLE);
			tvComment.setVisibility(View.INVISIBLE);
			tvWrong.setVisibility(View.INVISIBLE);
			if (!tv9.getText().toString().contentEquals("__"))
			{
				limit--;
			}
			tv9.setText("__");

			code="";
			color3();
			break;
		case R.id.b1:
			// The sound plays even when all slots are full. While room remains, the letter goes
			// into the slot picked by inter(), limit rises, ref[0] marks b1 as used, and after a
			// 500 ms pause on this thread b1 is hidden so it cannot be placed twice.
			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();

				tvInter.setText(b1.getText().toString()); //to inter button on text

				limit++;
				ref[0]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}

				b1.setVisibility(View.INVISIBLE);
			}

			// Runs after every letter tap once all slots are filled, including taps that placed
			// nothing, so a full wrong row keeps the wrong message until a slot is cleared.
			// Example: "golf" needs limit 4; the fourth placed letter builds the guess and
			// compares it with keyImage's two halves joined.
			if (limit == keyword[step-1][level-1].length)
			{
				
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					// A match turns the slots green, shows the comment text and hands over to
					// time(); otherwise the slots turn red and the wrong message is shown.
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b2:
			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();
				
				tvInter.setText(b2.getText().toString()); //to inter button on text

				limit++;
				ref[1]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b2.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length) 
			{
				
				// The comment is shown first and then set again by whichever branch follows, so
				// after a wrong guess it ends hidden.
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b3:

			ourSong.start();
			if (limit < keyword[step-1][level-1].length)
			{
				inter();
				
				tvInter.setText(b3.getText().toString()); //to inter button on text
				
				limit++;
				ref[2]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b3.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length)
			{
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b4:
			
			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();
				
				tvInter.setText(b4.getText().toString()); //to inter button on text
				
				limit++;
				ref[3]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b4.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length) 
			{
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b5:
			
			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();
				
				tvInter.setText(b5.getText().toString()); //to inter button on text
				
				limit++;
				ref[4]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b5.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length) 
			{
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b6:
			ourSong.start();
			if (limit < keyword[step-1][level-1].length)
			{
				inter();
				
				tvInter.setText(b6.getText().toString()); //to inter button on text
				
				limit++;
				ref[5]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b6.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length) 
			{
				
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b7:
			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();
				
				tvInter.setText(b7.getText().toString()); //to inter button on text
				code=code+b7.getText().toString();
				limit++;
				ref[6]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b7.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length)
			{
				
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b8:
			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();
				
				tvInter.setText(b8.getText().toString()); //to inter button on text
				
				limit++;
				ref[7]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b8.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length) 
			{
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1]))
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b9:
			ourSong.start();
			if (limit < keyword[step-1][level-1].length)
			{
				inter();
				
				tvInter.setText(b9.getText().toString()); //to inter button on text
				
				limit++;
				ref[8]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b9.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length)
			{
				 
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1])) 
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b10:
			
			ourSong.start();
			if (limit < keyword[step-1][level-1].length)
			{
				inter();
				
				tvInter.setText(b10.getText().toString()); //to inter button on text
				
				limit++;
				
				ref[9]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b10.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length)
			{

				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1]))
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.b11:
			

			ourSong.start();
			if (limit < keyword[step-1][level-1].length) 
			{
				inter();

				tvInter.setText(b11.getText().toString()); //to inter button on text

				limit++;
				ref[10]=1;
				try
				{
					Thread.sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				b11.setVisibility(View.INVISIBLE);
			}

			if (limit == keyword[step-1][level-1].length) 
			{
				
				tvComment.setVisibility(View.VISIBLE);
				texte();
				if (code.contentEquals(keyImage[step-1][level-1][0]+keyImage[step-1][level-1][1]))
				{
					color1();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.VISIBLE);
					tvWrong.setVisibility(View.INVISIBLE);
					time();
				}
				else
				{
					color2();
					lyvoir.setVisibility(View.INVISIBLE);
					tvcode.setVisibility(View.INVISIBLE);
					tvComment.setVisibility(View.INVISIBLE);
					tvWrong.setVisibility(View.VISIBLE);
				}
			}
			break;
		
		// Shows the lyvoir layout; slot taps, the reveal and each answer check hide it again.
		case R.id.bHelp:
			lyvoir.setVisibility(View.VISIBLE);
			
			break;		
        }
	}
	//------------------------------------------------------------------------		
	
	@Override
	public void onBackPressed() {
		// After the default back handling, Menu is started and this screen finishes, as with the
		// return button.
		super.onBackPressed();
		
		Intent intent;
		
		intent=new Intent(this,Menu.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The player of the last click is released with the screen.
		if (ourSong != null)
		{
			ourSong.release();
		}
	}
	
}
