/*
 * Result screen that shows the word passed in the "code" extra and the score read from the shared
 * preferences. Its single button starts a new Menu and finishes this screen.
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
 * Shown after a right answer: the solved word, handed on as "code", and the total score, which
 * MainActivity's time() has already saved.
 */
public class Win extends AppCompatActivity implements View.OnClickListener
{
	
	Button bmenu;
	TextView tvcode, scorel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.win);
		tvcode=(TextView) findViewById(R.id.tvcode);
		scorel=(TextView) findViewById(R.id.scorel);
		bmenu=(Button)findViewById(R.id.bmenu);
		bmenu.setOnClickListener(this);
		
		// The Intent that starts this screen must carry extras with "code", as the one from
		// MainActivity does.
		Bundle bundle = getIntent().getExtras();
		tvcode.setText(bundle.getString("code"));
		
		SharedPreferences prefs=getSharedPreferences("MyPrefsKey", MODE_PRIVATE);
		// The score is read from the preferences rather than from the Intent, so it already
		// includes the points added for this solve.
		scorel.setText(Integer.toString(prefs.getInt("score", 0))+"\u2605");
	}
	//------------------------------------------------------------------------
	@Override
	public void onClick(View v)
	{
		Intent intent;
		
		switch (v.getId())
		{
		case R.id.bmenu:
			intent=new Intent(this,Menu.class);
			startActivity(intent);
			// Finishing removes Win, so back from the new Menu does not show it again.
			finish();
			break;
		}
	}
}
