/*
 * Runs the timed test of ten questions taken from table angka in random order. Each question is an
 * image phase followed by a four-choice question phase, and the chosen button's jawab column
 * decides which category count rises by one. Two CountDownTimer subclasses drive the phases: each
 * switches the layouts when its seconds reach 1 and starts the next step. soal and id both advance
 * once per loaded question, so handlers read the current row as idAngka[id-1]. After the tenth
 * question, endTes sends the five counts to Hasil.
 */
package com.dratero.butawarna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class mulai extends Activity{

	private ImageView gambar, gsoal,Pola;
	private TextView waktu, soala, soalb, nilai;
	/**
	 * bnormal, btotal, bmerah, bhijau and bmerahHijau are the per-category tallies handed to
	 * Hasil. Each starts at 0 and rises by one per matching answer.
	 */
	private int soal, bnormal, btotal, bmerah, bhijau, id, bmerahHijau;
	private ProgressBar myprogressbar;
	private Button buttonA,buttonB,buttonC,buttonD,tdkada;
	private RelativeLayout LayWaktu,LayGambar;
	private LinearLayout LaySoal,LayPola;
	private String jawaban, countdownText, jawab;
	private boolean normal = true, bmehij=false, btot=false;

	/**
	 * Both phases run for 5000 ms, but each switches when secondsLeft reaches 1, before the full
	 * time has passed.
	 */
	private long ShowImageTime		=5000; /* 1000 = 1 detik */
	private long ShowSoalTime		=5000;
	long secondsLeft;
	private long startTime;	
	int[] idAngka;
	int[] idPola;
	int[] Pilihan = {1,2,3};
	boolean timeout = false;

	private CountDownTimer countDownTimerGambar;
	private CountDownTimer countDownTimerSoal;
	private boolean timerHasStarted = false;
	private boolean end=false;    
	private long interval=1000;
	private database DB = new database(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mulai);
		try {

			DB.openDB();

			LayWaktu			= findViewById(R.id.LayWaktu);
			LayGambar			= findViewById(R.id.LayGambar);
			LaySoal				= findViewById(R.id.LaySoal);
			LayPola				= findViewById(R.id.LayPola);

			Pola     			= findViewById(R.id.Pola);
			gambar				= findViewById(R.id.Gambar);
			waktu 				= findViewById(R.id.Waktu);    
			myprogressbar 		= findViewById(R.id.myprogressbar);
			buttonA				= findViewById(R.id.A);
			buttonB				= findViewById(R.id.B);
			buttonC				= findViewById(R.id.C);
			buttonD				= findViewById(R.id.D);
			tdkada				= findViewById(R.id.TdkAda);

			// idAngka becomes 1..n, where n is the row count of angka, and is shuffled below so
			// each question uses a distinct row. For example, n = 15 yields a random order of ids
			// 1 to 15, of which the first ten are used.
			idAngka = new int[DB.jumlahBarisAngka()];        
			for (int i=0;i<DB.jumlahBarisAngka();i++){
				idAngka[i]=i+1;        	
			}
			idPola = new int[DB.jumlahBarisPola()];        
			for (int i=0;i<DB.jumlahBarisPola();i++){
				idPola[i]=i+1;        	
			} 
			shuffleArray(Pilihan);
			shuffleArray(idAngka);
			shuffleArray(idPola);

			// The first question is loaded here rather than through nextsoal, because nextsoal
			// cancels countDownTimerSoal, which does not exist yet.
			buttonA.setText(DB.ambilPilihan(idAngka[id], "pilihan1"));
			buttonB.setText(DB.ambilPilihan(idAngka[id], "pilihan2"));
			buttonC.setText(DB.ambilPilihan(idAngka[id], "pilihan3"));
			buttonD.setText(DB.ambilPilihan(idAngka[id], "pilihan4"));
			tekanTombol();
			String namafile = DB.ambilGambarAngka(idAngka[id]).trim();
			// The stored image name is looked up as a drawable resource, and an unknown name gives
			// 0.
			int resID 		= getResources().getIdentifier(namafile,"drawable", getPackageName());
			gambar.setBackgroundResource(resID);
			soal  ++;
			id   ++;
			startTime 			= ShowImageTime;
			countDownTimerGambar=new MyCountDownTimerGambar(startTime, interval);
			// Appends the start seconds to the current label text. The first tick, which
			// CountDownTimer delivers right after start, overwrites it.
			waktu.setText(waktu.getText() + String.valueOf(startTime/1000));
			countDownTimerGambar.start();
			// Skips the question without counting anything, using the same layout switch as an
			// answer button.
			tdkada.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					try {			
						LayGambar.setVisibility(v.VISIBLE);
						LaySoal.setVisibility(v.INVISIBLE);
						LayWaktu.setVisibility(v.VISIBLE);
						LayPola.setVisibility(v.INVISIBLE);
						nextsoal();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mulai.this, e.toString(), Toast.LENGTH_LONG).show();}
				}
			});


		} catch (Exception e) {
			// Any setup failure, such as the database copy, is shown as a toast. If it happens
			// before soal is incremented, soal stays 0, and onBackPressed uses that to skip the
			// timer cancels.
			e.printStackTrace();
			Toast.makeText(mulai.this, e.toString(), Toast.LENGTH_LONG).show();}
	}

	public void nextsoal(){
		// soal counts the questions already shown, so at soal = 10 the tenth has been answered or
		// timed out and the test ends.
		if (soal<10) {
			shuffleArray(Pilihan);
			for (int i = 0; i < Pilihan.length; i++) {

			}
			buttonA.setText(DB.ambilPilihan(idAngka[id], "pilihan1"));
			buttonB.setText(DB.ambilPilihan(idAngka[id], "pilihan2"));
			buttonC.setText(DB.ambilPilihan(idAngka[id], "pilihan3"));
			buttonD.setText(DB.ambilPilihan(idAngka[id], "pilihan4"));
			tekanTombol();
			String namafile = DB.ambilGambarAngka(idAngka[id]).trim();
			int resID 		= getResources().getIdentifier(namafile,"drawable", getPackageName());
			gambar.setBackgroundResource(resID);
			soal  ++;
			id   ++;
			// Stops the running question timer so it cannot also call nextsoal when it reaches 1
			// after a button press.
			countDownTimerSoal.cancel();
			startTime 			= ShowSoalTime;

			countDownTimerGambar=new MyCountDownTimerGambar(startTime, interval);
			waktu.setText(waktu.getText() + String.valueOf(startTime/1000));
			countDownTimerGambar.start();

		}else{
			endTes();
		}
	}

	/**
	 * Fisher-Yates shuffle in place: each position from the end swaps with a random index at or
	 * below it, so every order is equally likely.
	 */
	static void shuffleArray(int[] ar)
	{	  

		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--)
		{
			int index = rnd.nextInt(i + 1);
			// Simple swap
			int temp = ar[index];
			ar[index] = ar[i];
			ar[i] = temp;
		}
	}

	/**
	 * Maps 1 and 2 to their column names and any other value to "pilihan3".
	 */
	static String generate(int nomor)
	{	  

		String x;
		if (nomor == 1) {x = "pilihan1";}
		else if (nomor == 2){x = "pilihan2";}
		else {x = "pilihan3";}
		return x;


	}



	/**
	 * Reassigns the four listeners for the current question. Each reads its matching column
	 * (jawab1..jawab4) of the row just loaded, which is idAngka[id-1] because id was already
	 * advanced.
	 */
	public void tekanTombol(){
		buttonA.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{	
				jawab = DB.ambilPilihan(idAngka[id-1], "jawab1");
				bandingJawab();
				jawab = "";
				LayGambar.setVisibility(v.VISIBLE);
				LaySoal.setVisibility(v.INVISIBLE);
				LayWaktu.setVisibility(v.VISIBLE);
				LayPola.setVisibility(v.INVISIBLE);
				nextsoal();	
			}
		});
		buttonB.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				jawab = DB.ambilPilihan(idAngka[id-1], "jawab2");
				bandingJawab();
				jawab = "";
				LayGambar.setVisibility(v.VISIBLE);
				LaySoal.setVisibility(v.INVISIBLE);
				LayWaktu.setVisibility(v.VISIBLE);
				LayPola.setVisibility(v.INVISIBLE);
				nextsoal();
			}  	
		});
		buttonC.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				jawab = DB.ambilPilihan(idAngka[id-1], "jawab3");
				bandingJawab();
				jawab = "";
				LayGambar.setVisibility(v.VISIBLE); 
				LaySoal.setVisibility(v.INVISIBLE);
				LayWaktu.setVisibility(v.VISIBLE);
				LayPola.setVisibility(v.INVISIBLE);
				nextsoal();
			}  	
		});
		buttonD.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				jawab = DB.ambilPilihan(idAngka[id-1], "jawab4");
				bandingJawab();
				jawab = "";
				LayGambar.setVisibility(v.VISIBLE);
				LaySoal.setVisibility(v.INVISIBLE);
				LayWaktu.setVisibility(v.VISIBLE);
				LayPola.setVisibility(v.INVISIBLE);
				nextsoal();
			}
		});  

	}
	/**
	 * Uses an exact, case-sensitive match on the stored text, so any other value, such as the
	 * "Salah Semua" default, adds to no tally.
	 */
	public void bandingJawab()
	{ 	
		if(jawab.equals("Normal") ) {bnormal = bnormal+1;} 

		else if(jawab.equals("Buta Warna Total")) {btotal = btotal+1;} 

		else if(jawab.equals("Buta Warna Merah")) {bmerah = bmerah+1;} 

		else if(jawab.equals("Buta Warna Hijau")) {bhijau = bhijau+1;} 

		else if(jawab.equals("Buta Warna Merah-hijau")) {bmerahHijau = bmerahHijau+1;}

	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setMessage("Yakin ingin Berhenti Simulasi ? ");
		ad1.setCancelable(false);
		ad1.setNegativeButton("Tidak",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {	
			}
		});
		ad1.setPositiveButton("Ya" , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// soal stays 0 only if onCreate failed before the first question loaded, and then
				// no timer had been started.
				if (soal < 1){	
					Intent intent = new Intent(mulai.this,MainActivity.class);
					startActivity(intent);
					finish();	
				}else{
					countDownTimerGambar.cancel();
					// the question timer only exists once the first image phase has ended
					if (countDownTimerSoal != null) {
						countDownTimerSoal.cancel();
					}
					DB.close();
					Intent intent = new Intent(mulai.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		AlertDialog alert = ad1.create();
		alert.show();
	}

	/**
	 * Both timers are cancelled so no later tick touches this finished activity. The bundle keys
	 * are the ones Hasil reads.
	 */
	public void endTes(){
		countDownTimerGambar.cancel();
		countDownTimerSoal.cancel();
		DB.close();
		Intent intent = new Intent(mulai.this,Hasil.class);
		Bundle b = new Bundle();
		b.putInt("bnormal", bnormal);
		b.putInt("btotal", btotal);
		b.putInt("bmerah", bmerah);
		b.putInt("bhijau", bhijau);
		b.putInt("bmerahHijau", bmerahHijau);
		b.putString("jawab", jawab);
		intent.putExtras(b);
		startActivity(intent); 
		finish();
	}


	/**
	 * Image phase timer: it shows the countdown and, at secondsLeft 1, hides the image and shows
	 * the question under a new question timer.
	 */
	public class MyCountDownTimerGambar extends CountDownTimer {
		public MyCountDownTimerGambar(long startTime, long interval) 
		{	super(startTime, interval);
		}


		@Override
		public void onFinish() 
		{
		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			try {

				secondsLeft = millisUntilFinished/1000;    			
				// secondsLeft is whole seconds, truncated, and one less is displayed, e.g. 4600 ms left
				// gives secondsLeft = 4 and shows "03".
				countdownText = String.format("%02d", secondsLeft%60-1); 
				waktu.setText(countdownText);
				// The phase switch happens at secondsLeft == 1, about a second before the timer would
				// finish, which is why onFinish does nothing. The timer is cancelled so it cannot
				// tick again.
				if (secondsLeft==1){
					LayWaktu.setVisibility(View.VISIBLE);
					LayGambar.setVisibility(View.INVISIBLE);
					LaySoal.setVisibility(View.VISIBLE);
					LayPola.setVisibility(View.INVISIBLE);
					countDownTimerGambar.cancel();
					startTime 			= ShowSoalTime;
					countDownTimerSoal=new MyCountDownTimerSoal(startTime, interval);
					waktu.setText(waktu.getText() + String.valueOf(startTime/1000));
					countDownTimerSoal.start();	 }    
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mulai.this, e.toString(), Toast.LENGTH_LONG).show();}

		}    	

	}

	/**
	 * nextsoal, called from this timer's onTick, cancels this same timer, so it stops ticking once
	 * the next image phase starts.
	 */
	public class MyCountDownTimerSoal extends CountDownTimer {
		public MyCountDownTimerSoal(long startTime, long interval) 
		{	super(startTime, interval);
		}


		@Override
		public void onFinish() 

		{

		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			try {

				secondsLeft = millisUntilFinished/1000;    			
				countdownText = String.format("%02d", secondsLeft%60-1);
				waktu.setText(countdownText);  			 

				// If no button is pressed before secondsLeft reaches 1, nothing is counted and the next
				// question starts.
				if (secondsLeft==1){
					LayGambar.setVisibility(View.VISIBLE);
					LaySoal.setVisibility(View.INVISIBLE);
					LayWaktu.setVisibility(View.VISIBLE);
					LayPola.setVisibility(View.INVISIBLE);
					nextsoal();	  }

			}  catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mulai.this, e.toString(), Toast.LENGTH_LONG).show();}
		}

	}	  

}
