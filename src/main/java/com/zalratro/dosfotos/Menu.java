/*
 * Start screen that reads the saved score and niveau from the "MyPrefsKey" preferences and shows
 * the score with a star. On play it turns niveau into a step and a level, passes both to
 * MainActivity, and then finishes so that the menu is left off the back stack.
 */
package com.zalratro.dosfotos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Start screen. It shows the total score and one play button, which opens the word that
 * "niveau" points at.
 */
public class Menu extends AppCompatActivity implements View.OnClickListener
{
	
	Button bjouer;
	TextView scorel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.menu);
		scorel=(TextView) findViewById(R.id.scorel);
		bjouer=(Button)findViewById(R.id.bjouer);
		bjouer.setOnClickListener(this);
		
		// The preferences are read on every onCreate, so each new Menu started from Win or
		// MainActivity shows the latest saved score.
		SharedPreferences prefs=getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
		// With no score saved yet, the default 0 is shown as "0★".
		scorel.setText(Integer.toString(prefs.getInt("score", 0))+"\u2605");
	}
	//------------------------------------------------------------------------
	@Override
	public void onClick(View v)
	{
		Intent intent;
		
		switch (v.getId())
		{
		case R.id.bjouer:
			// niveau starts at 1 and MainActivity's time() raises it on each first solve. Ten
			// levels make a step, both 1-based: niveau 12 is step 2, level 2.
			SharedPreferences prefs=getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
			int niveau = prefs.getInt("niveau",1);
			
			intent=new Intent(this,MainActivity.class);
			// The shift by one handles multiples of ten: niveau 20 gives (19)/10+1 = step 2 and
			// (19)%10+1 = level 10, not step 3, level 0.
			intent.putExtra("step",(niveau-1)/10+1);
			intent.putExtra("level",(niveau-1)%10+1);
			startActivity(intent);
			// Finishing here means back from the word screen cannot reach this instance.
			finish();
			break;
		}
	}
}
