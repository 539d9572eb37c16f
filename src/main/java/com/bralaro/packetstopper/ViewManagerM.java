/*
 * Builds and drives the main screen. The constructor inflates activity_main and styles seven text
 * views, a central image and a rating bar, which the setters then update. Touches on the central
 * image go through onTouch, which records the touched view and feeds the GestureDetector. Its
 * onDown handler plays effect 0, shows a toast and raises _g3Flg, which callers read with
 * getG3Button. formatNetworkText turns a raw count into two-decimal display text, and
 * showProgressDialog shows or dismisses a spinner whose cancellation finishes the activity.
 */
package com.bralaro.packetstopper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class ViewManagerM implements View.OnTouchListener{
	private Context _context;
	private Activity _activity;
	private View _view;
	private ProgressDialog _progressDialog;
	private GestureDetector _gestureDetector;
	TextView txt_TopPos;
	TextView txt_TopSub;
	TextView txt_Center;
	TextView txt_CenSub;
	TextView txt_Bottom;
	TextView txt_BotSub;
	TextView txt_SubSub;
	ImageView img_Center;
	RatingBar rat_Rank;
	boolean _btnFlg = false;

	/**
	 * Set true when the central image is pressed; nothing here clears it, so resetting it through
	 * setG3Button(false) is up to whoever polls getG3Button.
	 */
	boolean _g3Flg = false;

	public boolean getG3Button() {
		return _g3Flg;
	}

	public void setG3Button(boolean flg) {
		_g3Flg = flg;
	}
	public ViewManagerM(Context context) {
		_context = context;
		_activity = (Activity)context;
		// Must run before the findViewById calls below, which return views from this layout.
		_activity.setContentView(R.layout.activity_main);
		_gestureDetector = new GestureDetector(_context,simpleOnGestureListener);

		txt_TopPos = _activity.findViewById(R.id.TopPos_text);
		txt_TopSub = _activity.findViewById(R.id.TopSub_text);
		txt_Center = _activity.findViewById(R.id.Center_text);
		txt_CenSub = _activity.findViewById(R.id.CenSub_text);
		txt_Bottom = _activity.findViewById(R.id.Bottom_text);
		txt_BotSub = _activity.findViewById(R.id.BotSub_text);
		txt_SubSub = _activity.findViewById(R.id.SubSub_text);
		img_Center = _activity.findViewById(R.id.Center_image);
		txt_TopPos.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
		txt_TopSub.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
		txt_Center.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
		txt_CenSub.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
		txt_Bottom.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
		txt_SubSub.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
		// Tag 10 is the value onDown switches on to recognise a press on this image.
		img_Center.setTag(10);
		img_Center.setOnTouchListener(this);

		txt_TopPos.setGravity(Gravity.CENTER);
		txt_TopSub.setGravity(Gravity.CENTER);
		txt_Center.setGravity(Gravity.CENTER);
		txt_CenSub.setGravity(Gravity.CENTER);
		txt_Bottom.setGravity(Gravity.CENTER);
		txt_BotSub.setGravity(Gravity.CENTER);
		txt_SubSub.setGravity(Gravity.CENTER);
		txt_TopPos.setTextSize(12f);
		txt_TopSub.setTextSize(15f);
		txt_Center.setTextSize(30f);
		txt_CenSub.setTextSize(12f);
		txt_Bottom.setTextSize(12f);
		txt_BotSub.setTextSize(9f);
		txt_SubSub.setTextSize(20f);
		// Alpha 255 with zero red, green and blue gives opaque black text.
		setTextViewColor(txt_TopPos,255,0,0,0);
		setTextViewColor(txt_TopSub,255,0,0,0);
		setTextViewColor(txt_Center,255,0,0,0);
		setTextViewColor(txt_CenSub,255,0,0,0);
		setTextViewColor(txt_Bottom,255,0,0,0);
		setTextViewColor(txt_BotSub,255,0,0,0);
		setTextViewColor(txt_SubSub,255,0,0,0);
		txt_TopPos.setText("3G/4G/LTE");
		txt_TopSub.setText("Packet Data");
		txt_Center.setText("-----");
		txt_CenSub.setText("");
		txt_Bottom.setText("Active:\"-----\"");
		txt_BotSub.setText("SSID:\"-----\"");
		txt_SubSub.setText("Unconnected");

		img_Center.setImageResource(R.drawable.enable);
		img_Center.setAlpha(255);

		img_Center = _activity.findViewById(R.id.Center_image);
		rat_Rank = _activity.findViewById(R.id.rank_rating);
        // Five stars in whole steps that the user can change, starting empty.
        rat_Rank.setNumStars(5);
        rat_Rank.setIsIndicator(false);
        rat_Rank.setStepSize(1);
        rat_Rank.setRating(0);
	}

	public void setRating(float f){
		rat_Rank.setRating(f);
	}
	public void setCenterImage(int resid, int alpha){
		img_Center.setImageResource(resid);
		img_Center.setAlpha(alpha);
	}
    public void setTopPosText(String str) {
    	txt_TopPos.setText(str);
    }
    public void setTopSubText(String str) {
    	txt_TopSub.setText(str);
    }
    public void setCenterText(String str) {
    	txt_Center.setText(str);
    }
    public void setCenterText(String str, int t_alpha, int t_r, int t_g, int t_b) {
    	txt_Center.setText(str);
    	txt_Center.setTextColor(Color.argb(t_alpha, t_r, t_g, t_b));
    }
    public void setCenSubText(String str) {
    	txt_CenSub.setText(str);
    }
    public void setBottomText(String str) {
    	txt_Bottom.setText(str);
    }
    public void setBotSubText(String str) {
    	txt_BotSub.setText(str);
    }
    public void setSubSubText(String str) {
    	txt_SubSub.setText(str);
    }
    public void setSubSubText(String str, int t_alpha, int t_r, int t_g, int t_b) {
    	txt_SubSub.setText(str);
    	txt_SubSub.setTextColor(Color.argb(t_alpha, t_r, t_g, t_b));
    }
    public void setTextViewColor(TextView textview, int t_alpha, int t_r, int t_g, int t_b) {
    	textview.setTextColor(Color.argb(t_alpha, t_r, t_g, t_b));
    }

	public String formatNetworkText(Long thisTime){
		float thisTimeF=0;
    	// Divides by one million, so 1234567 becomes 1.23.
    	thisTimeF += thisTime/1000000f;
    	// Values above 999.99 are clamped and then shown as "---.--"; any value that rounds to
    	// 999.99 also gets that placeholder.
    	if(thisTimeF>999.99){
    		thisTimeF=999.99f;
    	}
		String rtaStr = String.format("%.2f", thisTimeF);
		if("999.99".equals(rtaStr)){
			rtaStr="---.--";
		}
		return rtaStr;
	}
	public void showProgressDialog(boolean flg){
		if(flg){
			// A new dialog is built on every call with true and replaces the one held in the
			// field.
			_progressDialog = new ProgressDialog(_context);

			_progressDialog.setTitle("Switching...");
			_progressDialog.setMessage("Please Wait...");
			_progressDialog.setCancelable(true);
			_progressDialog.setIndeterminate(true);
			_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			_progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					CommonCommand.OutputLog("_runFlg","finish1");
					// Cancelling the wait, for example with back, closes the whole activity.
					_activity.finish();
				}});
			_progressDialog.show();
		}
		else{
			// Dismisses the dialog created by the last call with true, so a call with false
			// expects such a call to have come first.
			_progressDialog.dismiss();
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stored so the gesture listener, which only receives MotionEvents, can tell which view
		// was touched.
		_view = view;
		InputMethodManager imManager=(InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard on any touch of the image before the gesture is handled.
		imManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return _gestureDetector.onTouchEvent(event);
	}
	private final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){

		@Override
		public boolean onDown(MotionEvent event) {
			// The tag is cast to Integer as set in the constructor; only 10 has an action, and any
			// other value does nothing.
			int viewID = (Integer) _view.getTag();
			switch(viewID){
			case 10:
				// Effect slot 0 must already be loaded through SoundCommand.SetEffectR, or this
				// press plays nothing useful.
				SoundCommand.PlayEffect(0, 1f);
				CommonCommand.ViewToast(_context,"3G/4G Switching...",Toast.LENGTH_SHORT);
				setG3Button(true);
				break;
			}
			// Returning true from onDown lets the detector keep receiving the rest of the gesture.
			return true;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};
}
